package com.tencent.k12gy.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12gy.R;

/**
 * 可以自定义实现dialog的通用的dialog
 */
public class EduCustomizedDialog extends BaseDialog {
    /**
     * Filled only by setContentView. Setters that use these views need a layout containing the
     * title, message, left and right button ids.
     */
    private TextView titleView;
    private Button leftBtn;
    private Button rightBtn;
    private OnDialogBtnClickListener leftListener;
    private OnDialogBtnClickListener rightListener;
    private OnDialogBackPressedListener backPressedListener;
    private TextView msgView;

    /**
     * Ready-made button listener that only closes the dialog. A button with no listener does
     * nothing on click and leaves the dialog open.
     */
    public static final OnDialogBtnClickListener DISMISS_ON_CLICK = new OnDialogBtnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, DialogBtn whichBtn) {
            dialog.dismiss();
        }
    };

    public enum DialogBtn{
        LEFT,RIGHT,
    }

    public static interface OnDialogBtnClickListener{
        void onClick(DialogInterface dialog, DialogBtn whichBtn);
    }

    public static interface OnDialogBackPressedListener{
        void onBackPress(DialogInterface dialog);
    }


    public EduCustomizedDialog(Context context) {
        super(context);
    }

    /**
     * Call after setContentView, because the container is looked up in the current content view.
     * The view is inflated with a null parent, so layout_ attributes on its root are dropped and
     * addView gives it default params.
     */
    EduCustomizedDialog addCustomizedView(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(layoutId, null);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.customized_view_layout);
        // Shown here so the container appears only when custom content is added.
        layout.setVisibility(View.VISIBLE);
        layout.addView(v);
        return this;
    }

    /**
     * Enable or disable the left button
     * @param enabled the enable or disable flag
     * @return self
     */
    public EduCustomizedDialog enableLeftBtn(boolean enabled) {
        leftBtn.setEnabled(enabled);
        return this;
    }

    /**
     * Enable or disable the only one button(the left or right)
     * @param enabled the enable or disable flag
     * @return self
     */
    public EduCustomizedDialog enableOnlyOneBtn(boolean enabled) {
        // Single-button mode (setOnlyOneBtn) keeps the left button, so this toggles that button.
        return enableLeftBtn(enabled);
    }

    /**
     * Enable or disable the right button
     * @param enabled the enable or disable flag
     * @return self
     */
    public EduCustomizedDialog enableRightBtn(boolean enabled) {
        rightBtn.setEnabled(enabled);
        return this;
    }

    /**
     * Like addCustomizedView, but also hides the horizontal divider and the whole button zone. The
     * dialog then shows only the custom view, and the left and right buttons cannot be clicked.
     */
    EduCustomizedDialog addCustomizedViewHideBottom(int layoutId) {
        addCustomizedView(layoutId);
        View v = this.findViewById(R.id.dialog_horz_divider);
        v.setVisibility(View.GONE);
        View v1 = this.findViewById(R.id.dialog_bottom_btn_zone);
        v1.setVisibility(View.GONE);
        return this;
    }



    /**
     * Get the left button of the dialog
     * @return the button
     */
    public Button getLeftBtn(){
        return leftBtn;
    }

    /**
     * Get the msg TextView of the dialog
     * @return the TextView
     */
    public TextView getMsgTextView(){
        return msgView;
    }

    /**
     * Get the right button of the dialog
     * @return the button
     */
    public Button getRightBtn() {
        return rightBtn;
    }

    @Override
    public void onBackPressed() {
        // Default handling (cancel when cancelable) runs first. The listener is called afterwards,
        // whether or not the dialog was cancelable.
        super.onBackPressed();
        if (backPressedListener != null) {
            backPressedListener.onBackPress(this);
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The standard views are looked up after super has inflated the layout, so they come from
        // the new content view.
        titleView = this.findViewById(R.id.dialog_title);
        msgView = this.findViewById(R.id.dialog_msg_text);
        leftBtn = this.findViewById(R.id.dialog_left_btn);
        rightBtn = this.findViewById(R.id.dialog_right_btn);
        // Any missing id stops here, before click wiring and hiding. Fields for views that were
        // found stay set; setters for missing ones get a null view.
        if (titleView == null || msgView == null || leftBtn == null || rightBtn == null) {
            return;
        }
        // Listeners are read at click time, so they can be set or replaced after the layout is
        // applied.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(EduCustomizedDialog.this, DialogBtn.LEFT);
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(EduCustomizedDialog.this, DialogBtn.RIGHT);
                }
            }
        });
        // Title and message start hidden. setTitle and setMsg show them only for non-empty text.
        titleView.setVisibility(View.GONE);
        msgView.setVisibility(View.GONE);
    }

    public EduCustomizedDialog setCustomizedBackground(Drawable drawable) {
        this.findViewById(R.id.dialog_root_view).setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * Set customized background with customized resource id
     * @param resId resource id
     * @return self
     */
    public EduCustomizedDialog setCustomizedBackground(int resId) {
        // The resource is resolved through the context's resources, then passed to the Drawable
        // overload.
        return setCustomizedBackground(getContext().getResources().getDrawable(resId));
    }

    /**
     * Set the left button
     * @param text the title of the button
     * @param listener the click listener of the button
     */
    public EduCustomizedDialog setLeftBtn(String text, OnDialogBtnClickListener listener) {
        setLeftBtnText(text);
        setLeftBtnClickListener(listener);
        return this;
    }

    /**
     * Set the click listener of the left button
     * If not set, do nothing
     * @param listener the listener
     */
    public EduCustomizedDialog setLeftBtnClickListener(OnDialogBtnClickListener listener) {
        leftListener = listener;
        return this;
    }

    /**
     * Set the color of the left button
     * @param color the text color
     * @return self
     */
    public EduCustomizedDialog setLeftBtnColor(int color) {
        leftBtn.setTextColor(color);
        return this;
    }

    /**
     * Set the color state list of the left button
     * @param c the text colors
     * @return self
     */
    public EduCustomizedDialog setLeftBtnColorStateList(ColorStateList c) {
        leftBtn.setTextColor(c);
        return this;
    }

    /**
     * Set the text of the left button
     * @param text the text of the button
     */
    public EduCustomizedDialog setLeftBtnText(String text) {
        leftBtn.setText(text);
        return this;
    }

    /**
     * Set the text of the left button
     * @param resId the resId of the text
     */
    public void setLeftBtnText(int resId) {
        // Returns void, so unlike the String overload it cannot be chained.
        this.setLeftBtnText(getContext().getString(resId));
    }

    /**
     * Set the msg of the dialog
     */
    public EduCustomizedDialog setMsg(int resId) {
        this.setMsg(getContext().getString(resId));
        return this;
    }

    /**
     * Set the msg of the dialog
     */
    public EduCustomizedDialog setMsg(String msg) {
        msgView.setText(msg);
        // Null or empty text hides the message so it takes no space.
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public EduCustomizedDialog setMsgMaxLines(int maxLines) {
        // Single-line mode is turned off first, because single-line mode would keep the text to
        // one line whatever maxLines says.
        msgView.setSingleLine(false);
        msgView.setMaxLines(maxLines);
        return this;
    }

    public EduCustomizedDialog setMsgPosition(int gravity) {
        msgView.setGravity(gravity);
        return this;
    }

    public EduCustomizedDialog setOnBackPressListener(OnDialogBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
        return this;
    }

    /**
     * Set one and only one button for the dialog
     * @param text the text of the button
     * @param listener the click listener of the button
     */
    public EduCustomizedDialog setOnlyOneBtn(String text, OnDialogBtnClickListener listener) {
        leftBtn.setText(text);
        // The lone button gets the alert button background. The vertical divider and right button
        // are hidden, and no method here shows them again; setRightBtn only sets text and
        // listener.
        leftBtn.setBackgroundResource(R.drawable.dialog_alert_btn_bg);
        leftListener = listener;
        View centerDivider = this.findViewById(R.id.dialog_vert_divider);
        centerDivider.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        return this;
    }

    /**
     * Set the right button
     * @param text the title of the button
     * @param listener the click listener of the button
     */
    public EduCustomizedDialog setRightBtn(String text, OnDialogBtnClickListener listener) {
        setRightBtnText(text);
        setRightBtnClickListener(listener);
        return this;
    }

    /**
     * Set the listener of the right button
     * If not set, do nothing
     * @param listener the listener
     */
    public EduCustomizedDialog setRightBtnClickListener(OnDialogBtnClickListener listener) {
        rightListener = listener;
        return this;
    }

    /**
     * Set the color of the right button
     * @param color the text color
     * @return self
     */
    public EduCustomizedDialog setRightBtnColor(int color) {
        rightBtn.setTextColor(color);
        return this;
    }

    /**
     * Set the color state list of the right button
     * @param c the text colors
     * @return self
     */
    public EduCustomizedDialog setRightBtnColorStateList(ColorStateList c) {
        rightBtn.setTextColor(c);
        return this;
    }

    /**
     * Set the text of the right button
     * @param text the text of the button
     */
    public EduCustomizedDialog setRightBtnText(String text) {
        rightBtn.setText(text);
        return this;
    }

    /**
     * Set the text of the right button
     * @param resId the resId of the text
     */
    public void setRightBtnText(int resId) {
        this.setRightBtnText(getContext().getString(resId));
    }

    /**
     * Set the title of the dialog
     */
    public EduCustomizedDialog setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Set the title with a string in inner string resources
     *
     * @param resId the string resource id
     */
    @Override
    public void setTitle(int resId) {
        // Overrides Dialog.setTitle(int) so resource titles go to the custom title view rather
        // than the window title.
        setTitle(getContext().getString(resId));
    }


    public EduCustomizedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public EduCustomizedDialog(Context context, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


}
