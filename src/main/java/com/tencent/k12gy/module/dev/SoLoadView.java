/*
 * A row view showing one shared-library name beside a check box that marks whether it loaded.
 * Every constructor chains to the three-argument form, which inflates the row layout and caches
 * the two child views that setInfo later fills.
 */
package com.tencent.k12gy.module.dev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.k12gy.R;

/**
 * 包括so名称和是否装载成功
 *
 */
public class SoLoadView extends LinearLayout{
    TextView soNameView;
    CheckBox loadedCheckBox;

    public SoLoadView(Context context) {
        this(context, null);
    }

    public SoLoadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child lookups happen during construction, so setInfo works on any instance built
        // through these constructors.
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated layout inside this LinearLayout and
        // returns this view, so the lookups search the new children.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_so_check, this);
        soNameView = itemView.findViewById(R.id.tv_so);
        loadedCheckBox = itemView.findViewById(R.id.checkbox);
    }

    /**
     * Sets both the label and the checked state on each call, so a reused row keeps no stale
     * value.
     */
    public void setInfo(String soName, boolean loadSuccess) {
        soNameView.setText(soName);
        loadedCheckBox.setChecked(loadSuccess);
    }


}
