/*
 * Horizontal row of an icon, a SeekBar and a second icon, inflated from view_function_seekbar into
 * this layout itself. The inner SeekBar's events go to whichever single listener was last given to
 * setSeekBarListener. Subclasses therefore set their icons and listener after the super
 * constructor has inflated the views. updateUI is an empty hook that subclasses override to pull
 * their own value into the bar.
 */
package com.tencent.k12gy.module.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tencent.k12gy.R;

public class FunctionSeekBar extends LinearLayout {



    private ImageView leftImage = null;
    private ImageView rightImage = null;
    private SeekBar progressSeekBar = null;

    /**
     * Holds one listener at a time; a later setSeekBarListener replaces it, and null stops
     * forwarding.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = null;

    public FunctionSeekBar(Context context) {
        super(context);
        initView();
    }

    public FunctionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void updateUI(){};

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_function_seekbar, this);
        setOrientation(HORIZONTAL);
        leftImage = findViewById(R.id.seekbar_left_img);
        progressSeekBar = findViewById(R.id.progress_seekbar);
        rightImage = findViewById(R.id.seekbar_right_img);
        // The forwarder is installed once, so swapping seekBarListener later needs no
        // re-registration on the SeekBar.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (seekBarListener != null) {
                    seekBarListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBarListener != null) {
                    seekBarListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBarListener != null) {
                    seekBarListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setLeftImage(int resId) {
        // A null icon view throws here; the error is printed and ignored, and the old icon stays.
        try {
            leftImage.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightImage(int resId) {
        try {
            rightImage.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBarListener = listener;
    }

    public void setSeekBarProgress(int progress) {
        if (progressSeekBar != null) {
            // setProgress clamps to the bar's own range from the layout and, when the value
            // changes, notifies the forwarder with fromUser false.
            progressSeekBar.setProgress(progress);
        }
    }
}
