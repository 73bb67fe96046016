package com.tencent.k12gy.module.video.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.view.dialog.BaseDialog;

import java.util.ArrayList;

public class PopRewardDialog extends BaseDialog {
    private Context context2;
    private ImageView apngImageView;
    private TextView rewardText;
    private LinearLayout textRewardList;
    private TextView textReward1;
    private String imagePath;
    private int imageResId;
    private Handler handler;
    /**
     * Gates onTouchEvent; it stays false until the runnable that show posts with
     * enableDismissDelay fires.
     */
    private boolean canDismiss;
    /**
     * With no extra lines and the second line revealed, auto-dismiss falls at 2200 + 1150 = 3350
     * ms, and tapping works from 1500 ms.
     */
    private int dismissDelay;
    private int fadeInDelay;
    private int enableDismissDelay;
    private final String TAG3 = "PopRewardDialog";

    /**
     * 完成获取奖励框
     */
    public PopRewardDialog(Context context) {
        super(context, R.style.dialog_out);
        context2 = context;
        initViews();
    }

    /** 初始化控件*/
    private void initViews() {
        imageResId = R.drawable.complete;
        imagePath = "reward_apng/complete.png";
        setContentView(R.layout.dialog_reward);
        apngImageView = findViewById(R.id.reward_apng);
        rewardText = findViewById(R.id.reward_text);
        textReward1 = findViewById(R.id.reward_text1);
        textRewardList = findViewById(R.id.reward_text_list);
        // Bound to the looper of the thread that constructs the dialog, so every posted runnable
        // runs there.
        handler = new Handler();
        canDismiss = false;
        dismissDelay = 2200;
        fadeInDelay = 1000;
        enableDismissDelay = 1500;
    }

    /** 追加一行奖励文字，并顺延显示与关闭时间*/
    public void addTextView(String text) {
        // Example: two calls fade their lines in 2000 and 3000 ms after each call, move
        // tap-to-close to 3500 ms and move the auto-dismiss base to 4200 ms.
        dismissDelay += 1000;
        fadeInDelay += 1000;
        enableDismissDelay += 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView tv = getTextView(text);
                tv.setVisibility(View.VISIBLE);
                ViewFadeInOut.viewFadeIn(tv, 250);
            }
        }, fadeInDelay);
    }

    public TextView getTextReward1() {
        return textReward1;
    }

    /**
     * Each call appends a new hidden row to textRewardList, so repeated calls with the same text
     * add duplicates; size 15 is in sp, while the top padding of 8 is in raw pixels.
     */
    public TextView getTextView(String text) {
        TextView textView = new TextView(context2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setTextSize(15);
        textView.setPadding(0, 8, 0, 0);
        textView.setTextColor(context2.getResources().getColor(R.color.white));
        textView.setText(text);
        textView.setVisibility(View.GONE);
        textRewardList.addView(textView);
        return textView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 允许关闭后，触摸即关闭
        if (canDismiss) {
            dismiss();
        }
        // Touches are always consumed, so taps made before canDismiss is set do nothing.
        return true;
    }

    /**
     *
     * @param emojres emoji_List id列表
     * @param isSingleLine 是否为短标题 区分长标题（布局类型不同）
     */
    public void setRewardText(String speText, final int[] emojres, final boolean isSingleLine) {
        // Null text still clears the chosen view, so no stale text remains.
        if (speText == null) {
            if (isSingleLine){
                this.setRewardText("", this.rewardText);
            }else {
                this.setRewardText("", this.textReward1);
            }
            return;
        }
        // The marker is the two characters backslash and dollar; in "Got \$ and \$" the markers
        // sit at 4 and 11, so the spans cover 4–6 and 11–13.
        if (speText.contains("\\$")) {
            ArrayList<Integer> index_list = new ArrayList<>();
            int startIndex = 0;
            while ((startIndex = speText.indexOf("\\$", startIndex)) != -1) {
                index_list.add(startIndex);
                startIndex++;
            }
            SpannableString spannableString = new SpannableString(speText);
            // Fewer icons than markers falls back to empty text; extra icons are ignored.
            if (emojres.length < index_list.size()) {
                if (isSingleLine){
                    this.setRewardText("", this.rewardText);
                }else {
                    this.setRewardText("", this.textReward1);
                }
                return;
            }
            for (int i = 0; i < index_list.size(); i++) {
                // Icons replace markers in order, and each span covers both marker characters.
                spannableString.setSpan(new ImageSpan(getContext(), emojres[i], ImageSpan.ALIGN_BOTTOM),
                        index_list.get(i), index_list.get(i) + 2,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
            if (isSingleLine){
                this.setRewardText(spannableString, this.rewardText);
            }else {
                this.setRewardText(spannableString, this.textReward1);
            }
        } else {
            if (isSingleLine) {
                this.setRewardText(speText, this.rewardText);
            } else {
                this.setRewardText(speText, this.textReward1);
            }
        }
    }

    /** 设置奖励内容显示*/
    public void setRewardText(String toast, TextView rewardTv) {
        if (rewardTv == null) {
            return;
        }
         rewardTv.setText(toast);
    }

    public void setRewardText(SpannableString toast, TextView rewardTv) {
        if (rewardTv == null) {
            return;
        }
        rewardTv.setText(toast);
    }

    /** 显示到屏幕上*/
    @Override
    public void show() {
        super.show();
        try {
            // A missing or unreadable asset throws, which sends control to the catch and dismisses
            // the dialog at once.
            APNGDrawable drawable = APNGDrawable.fromAsset(context2, imagePath);
            LogUtil.logI(TAG3, "%s", drawable);
            apngImageView.setImageDrawable(drawable);
            textReward1.setVisibility(View.GONE);
            ViewFadeInOut.viewFadeIn(rewardText, 400);
            // When the text is not "test2", the second line is bolded unless it contains 已, it is
            // revealed after 1150 ms, and auto-dismiss moves back by the same 1150 ms.
            if (!textReward1.getText().equals("test2")) {
                if (!textReward1.getText().toString().contains("已")) {
                    textReward1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // 延长弹窗显示时间
                dismissDelay += 1150;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textReward1.setVisibility(View.VISIBLE);
                        ViewFadeInOut.viewFadeIn(textReward1, 400);
                    }
                }, 1150);
            }

            // The delays are read now, so addTextView calls made after show do not move these two
            // timers.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canDismiss = true;
                }
            }, enableDismissDelay);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, dismissDelay);
        } catch (Exception e) {
            dismiss();
            LogUtil.logI(TAG3,e.getMessage());
        }

    }

    /** 设置奖励图标*/
    public void setImageView(int resId) {
        imageResId = resId;
    }

    /** 设置奖励图标*/
    public void setImageView(String imgPath) {
        imagePath = imgPath;
    }
}
