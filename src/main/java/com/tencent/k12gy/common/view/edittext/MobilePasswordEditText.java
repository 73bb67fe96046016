/*
 * Builds a vertical password input from an inflated layout with a text field, a show/hide toggle,
 * a clear button, a divider line and a tip line. Field events drive the shared state. Focus
 * enables the divider, each text change refreshes the clear button and resets the tip line, and
 * the toggle flips privacyHidden along with the text transformation. Callers switch the tip line
 * between three displays (tip, error and input error), which differ only in the selected states of
 * the divider and tip view. The divider is 2 dp thick while enabled or selected and 1 dp
 * otherwise. The constructor inflates and wires everything, so no setup call is needed before use.
 */
package com.tencent.k12gy.common.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.utils.PixelUtil;
import com.tencent.k12gy.R;

public class MobilePasswordEditText extends LinearLayout {
    /**
     * Called after each edit of the field, including the one made by cleanInput, with no text
     * passed; callers read the value through getEditPassword.
     */
    public interface OnTextChangeListener {
        void afterTextChanged();
    }

    private EditText editText;
    private View privacyButton;
    private View clearButton;
    private View dividerView;
    private TextView inputTipView;
    private String inputTipMessage;

    /**
     * True while the text is masked; the toggle's selected state mirrors it.
     */
    private boolean privacyHidden;
    /**
     * Shared by both error displays and set through setErrorMessage or setInputErrorMessage.
     */
    private String errorMessage;

    private OnTextChangeListener textChangeListener;

    public MobilePasswordEditText(Context context) {
        this(context, null);
    }

    public MobilePasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobilePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Thickness follows the divider's flags: focus sets enabled, the input-error display sets
     * selected, and either one gives 2 dp while neither gives 1 dp. Every state change calls this,
     * because changing the flags alone does not resize the view.
     */
    private void updateDividerHeight() {
        ViewGroup.LayoutParams params = dividerView.getLayoutParams();
        params.height = PixelUtil.dp2px(dividerView.isEnabled() || dividerView.isSelected() ? 2.0F : 1.0F, dividerView.getResources());
        dividerView.setLayoutParams(params);
    }

    private void bindClearButton() {
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanInput();
            }
        });
    }

    private void bindEditText() {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onDividerFocusChange(hasFocus);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the button's layout space, so the field's width stays the same
                // as the button appears and disappears.
                clearButton.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Any edit replaces a shown error with the tip and resets the divider, so an error
                // display lasts only until the user types.
                showInputTipDisplay();

                if (null != textChangeListener) {
                    textChangeListener.afterTextChanged();
                }
            }

        });
    }

    private void bindPrivacyButton() {
        privacyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrivacyStatus(!privacyHidden);
            }
        });
    }

    /**
     * The child views must be looked up before the bind methods run, since their listeners and the
     * initial state calls below use these fields. The field starts masked, with the clear button
     * hidden and a thin unfocused divider.
     */
    private void initView() {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.view_mobile_password_edit,
                this);

        editText = (EditText) findViewById(R.id.edit_password);
        privacyButton = findViewById(R.id.btn_privacy);
        clearButton = findViewById(R.id.btn_clear);
        dividerView = findViewById(R.id.view_divide);
        inputTipView = (TextView) findViewById(R.id.text_input_tip);

        bindEditText();
        bindClearButton();
        bindPrivacyButton();

        setPrivacyStatus(true);
        clearButton.setVisibility(INVISIBLE);
        onDividerFocusChange(false);
    }

    private void onDividerFocusChange(boolean hasFocus) {
        dividerView.setEnabled(hasFocus);
        updateDividerHeight();
    }

    /**
     * Hidden uses the password transformation to mask each character; shown uses
     * HideReturnsTransformationMethod, which displays the text as typed.
     */
    private void setPrivacyStatus(boolean hide) {
        privacyHidden = hide;
        privacyButton.setSelected(hide);
        editText.setTransformationMethod(hide ?
                PasswordTransformationMethod.getInstance() :
                HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Clearing the Editable also fires the text watcher, so the tip reset and the listener call
     * happen there as well; the two lines after it set the same state directly.
     */
    public void cleanInput() {
        editText.getText().clear();
        clearButton.setVisibility(INVISIBLE);
        showInputTipDisplay();
    }

    public void closeInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Turning privacy off both reveals the text and removes the toggle with GONE, so the user
     * cannot mask it again. Turning it on masks the text and shows the toggle.
     */
    public void enablePrivacyFunction(boolean privacy) {
        setPrivacyStatus(privacy);
        privacyButton.setVisibility(privacy ? VISIBLE : GONE);
    }

    public String getEditPassword() {
        return editText.getText().toString();
    }

    public void setEditHintMessage(String message) {
        editText.setHint(message);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        showErrorDisplay();
    }

    public void setInputErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        showInputErrorDisplay();
    }

    public void setInputTipMessage(String inputTipMessage) {
        this.inputTipMessage = inputTipMessage;
        showInputTipDisplay();
    }

    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * Puts errorMessage in the selected tip view while the divider stays thin unless the field has
     * focus.
     */
    public void showErrorDisplay() {
        dividerView.setSelected(false);
        updateDividerHeight();
        inputTipView.setSelected(true);
        inputTipView.setText(errorMessage);
    }

    /**
     * Same as showErrorDisplay except that the divider is selected, which makes it 2 dp thick
     * whether or not the field has focus.
     */
    public void showInputErrorDisplay() {
        dividerView.setSelected(true);
        updateDividerHeight();
        inputTipView.setSelected(true);
        inputTipView.setText(errorMessage);
    }

    public void showInputTipDisplay() {
        dividerView.setSelected(false);
        updateDividerHeight();
        inputTipView.setSelected(false);
        inputTipView.setText(inputTipMessage);
    }

    /**
     * Makes the field focusable and requests focus first; showSoftInput then runs 500 ms later
     * from the field's message queue, after that focus request.
     */
    public void triggerInputKeyboard() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        }, 500);
    }
}
