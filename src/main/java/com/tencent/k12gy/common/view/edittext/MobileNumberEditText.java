/*
 * A vertical compound view for entering a phone number and requesting a verification code by SMS
 * or by voice. It inflates its own layout. Text, focus and click listeners all feed the same
 * state: the `limitMode` number source, the `counting` flag and `sendType`. A number is treated as
 * valid when it is empty or has at least 11 characters. The verify button is enabled only when the
 * active number reaches 11 characters and no countdown is running. The host starts the countdown
 * through `restartCountDown`, and the view reports actions and the end of the countdown through
 * `OnVerifyListener`.
 */
package com.tencent.k12gy.common.view.edittext;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

/**
 * 手机号码相关的编辑框控件
 */
public class MobileNumberEditText extends LinearLayout {
    private EditText editNumber;
    private View numberLimitLayout;
    private TextView numberLimitText;
    private View divideView;
    private TextView verifyBtn;
    private TextView inputTipText;
    private View clearBtn;
    private OnVerifyListener verifyListener;
    private OnTextChangeListener textChangeListener;

    /**
     * When true, the number is read from `numberLimitText` instead of the edit box, by
     * `getEditNumber`, `isNumberValid` and `updateVerifyEnabled`.
     */
    private boolean limitMode;
    private CountDownTimer countDownTimer;
    /**
     * Total countdown length in milliseconds, 60000 by default. It is read only when the timer is
     * first built, so a new value does not change a timer that already exists.
     */
    private long countdownInterval = 60 * 1000L;
    /**
     * True from `startCountDown` until `onFinish` or `cancelCountDown`. While it is set, verify
     * clicks are ignored and `updateVerifyEnabled` leaves the button as it is.
     */
    private boolean counting;

    private LinearLayout audioPasswordLayout;//获取语音验证码
    private TextView audioPasswordText;
    private TextView noSmsText;//收不到短信

    /**
     * Set by the click handlers and read by `updateVerifyButton` to choose which views show the
     * countdown.
     */
    private int sendType = 1;// 1发送短信，2发送语音验证码
    private boolean smsAllowed = true;//是否可以发送短信
    private boolean firstBindPhone = true;//是否是第一次绑定

    public MobileNumberEditText(Context context) {
        this(context, null);
    }

    public MobileNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Clearing the text also fires `afterTextChanged`, which recomputes whether the verify button
     * is enabled and notifies the text listener.
     */
    public void cleanInput() {
        editNumber.getText().clear();
        clearBtn.setVisibility(INVISIBLE);
    }

    /**
     * Close the input keyboard
     */
    public void closeInputKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) editNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editNumber.getWindowToken(), 0);
        }
    }

    /**
     * Trigger limit mode
     * @param enable set true to trigger limit mode
     */
    public void enableLimitModeWith(boolean enable, String fixedNumber) {
        // `fixedNumber` is applied only when enabling. Afterwards the verify state and the error
        // display are re-evaluated against whichever source is now active.
        limitMode = enable;
        if (enable) {
            editNumber.setVisibility(GONE);
            clearBtn.setVisibility(GONE);
            divideView.setVisibility(GONE);
            numberLimitLayout.setVisibility(VISIBLE);
            numberLimitText.setText(fixedNumber);
        } else {
            editNumber.setVisibility(VISIBLE);
            clearBtn.setVisibility(INVISIBLE);
            divideView.setVisibility(VISIBLE);
            numberLimitLayout.setVisibility(GONE);
        }
        updateVerifyEnabled();
        checkNumberError();
    }

    /**
     * Enable or disable the ability to use verify function
     * @param enable set true to enable it
     */
    public void enableUseVerifyFunction(boolean enable) {
        verifyBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    public String getEditNumber() {
        return limitMode ? numberLimitText.getText().toString() : editNumber.getText().toString();
    }

    public int getSendType() {
        return sendType;
    }

    public void isFirstBindPhone(boolean first) {
        firstBindPhone = first;
    }

    /**
     * Length is the only check. "" is valid, so no error shows before anything is typed. "1380013"
     * (7 chars) is invalid, and any string of 11 or more characters is valid.
     */
    public boolean isNumberValid() {
        String number = limitMode ? numberLimitText.getText().toString() : editNumber.getText().toString();
        return TextUtils.isEmpty(number) || number.length() >= 11;
    }

    /**
     * Cancelling first clears `counting`; without that, the guard in `startCountDown` would return
     * early. `start()` then runs the countdown again from the full interval.
     */
    public void restartCountDown() {
        cancelCountDown();
        startCountDown();
    }

    public void setCountdownInterval(long countdownInterval) {
        this.countdownInterval = countdownInterval;
    }

    public void setEditNumber(String text) {
        editNumber.setText(text);
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        verifyListener = listener;
    }

    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * Trigger input keyboard
     */
    public void triggerInputKeyboard() {
        // The edit box must be focusable and focused before the soft input is requested. The 500
        // ms delay gives focus time to settle first.
        editNumber.setFocusable(true);
        editNumber.setFocusableInTouchMode(true);
        editNumber.requestFocus();
        editNumber.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editNumber, 0);
                }}
        }, 500L);
    }

    /**
     * The timer ticks once per second. It is created on first use and reused by every later
     * restart.
     */
    private void startCountDown() {
        if (counting) {
            return;
        }
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(countdownInterval, 1000L) {

                @Override
                public void onFinish() {
                    // `counting` is cleared first, so `updateVerifyButton(false, -1)` can reach
                    // `updateVerifyEnabled`. The verify button and the audio entry are then
                    // enabled explicitly.
                    counting = false;
                    updateVerifyButton(false, -1L);
                    audioPasswordLayout.setEnabled(true);
                    verifyBtn.setEnabled(true);
                    if (verifyListener != null) {
                        verifyListener.onCountdownFinished();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, for example 59400 ms gives 59. The countdown is drawn on
                    // the button only for SMS (`sendType` 1); for voice, the countdown goes to
                    // `noSmsText`.
                    updateVerifyButton(sendType == 1, millisUntilFinished / 1000L);
                }
            };
        }
        counting = true;
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            counting = false;
        }
    }

    /**
     * For SMS, the selected state marks an active countdown, and the text switches between the
     * countdown format and the request string. For voice, the button is reset and `noSmsText`
     * shows the countdown while `countdown` is above 0. The -1 passed by `onFinish` brings the
     * audio option back. During a countdown `counting` is still true, so the `updateVerifyEnabled`
     * call at the end returns at once.
     */
    private void updateVerifyButton(boolean enable, long countdown) {
        if (sendType == 1) {
            verifyBtn.setEnabled(true);
            verifyBtn.setSelected(enable);
            verifyBtn.setText(!enable ? getResources().getString(R.string.mobile_number_edit_request_verify) :
                    String.format(getResources().getString(R.string.mobile_number_edit_verify_countdown), countdown));
        } else if (sendType == 2) {
            verifyBtn.setEnabled(true);
            verifyBtn.setText("发送验证码");
            verifyBtn.setSelected(false);
            if (countdown > 0) {
                //显示倒计时
                audioPasswordText.setVisibility(GONE);
                noSmsText.setText(String.format(getResources().getString(R.string.mobile_number_edit_verify_countdown), countdown));
                noSmsText.setTextColor(Color.parseColor("#BBBBBB"));
                noSmsText.setVisibility(VISIBLE);
            } else {//显示语音验证码
                audioPasswordText.setVisibility(VISIBLE);
                noSmsText.setVisibility(GONE);
            }
        }
        if (!enable) {
            updateVerifyEnabled();
        }
    }

    private void updateDivideHeight() {
        ViewGroup.LayoutParams params = divideView.getLayoutParams();
        // The divider is 2dp when focused (`enabled`) or showing an error (`selected`), and 1dp
        // otherwise.
        params.height = PixelUtil.dp2px((divideView.isEnabled() || divideView.isSelected()) ? 2f : 1f,
                divideView.getResources());
        divideView.setLayoutParams(params);
    }

    private void checkNumberError() {
        setEnableErrorDisplay(!isNumberValid());
    }

    /**
     * The tip toggles between `VISIBLE` and `INVISIBLE`, so it keeps its space in the layout once
     * shown.
     */
    private void setEnableErrorDisplay(boolean enable) {
        divideView.setSelected(enable);
        updateDivideHeight();
        inputTipText.setVisibility(enable ? VISIBLE : INVISIBLE);
        inputTipText.setSelected(enable);
    }

    private void updateVerifyEnabled() {
        if (counting) {
            return;
        }
        // Reads the active source. For example, 10 typed digits keep the button disabled, and the
        // 11th enables it.
        boolean availableInput = limitMode ?
                numberLimitText.getText().length() >= 11 :
                editNumber.getText().length() >= 11;
        verifyBtn.setEnabled(availableInput);
    }

    private void setupClearButton() {
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanInput();
            }
        });
    }

    /**
     * Gaining focus hides any error and thickens the divider. Losing focus thins the divider and
     * validates the number. The clear button follows both focus and non-empty text.
     */
    private void setupListeners() {
        editNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEnableErrorDisplay(false);
                    updateDivideState(true);
                } else {
                    updateDivideState(false);
                    checkNumberError();
                }
                updateClearVisibility(hasFocus);
            }
        });
        editNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including those from `setEditNumber` and `cleanInput`.
                updateVerifyEnabled();
                clearBtn.setVisibility(editNumber.getText().length() > 0 ? VISIBLE : INVISIBLE);
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged();
                }
            }
        });
    }

    private void setupVerifyButton() {
        verifyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first so an invalid number shows its error. The click does not
                // start the countdown itself; the host calls `restartCountDown` for that.
                checkNumberError();
                if (!isNumberValid()){
                    return;
                }
                if (counting) {
                    return;
                }
                sendType = 1;
                if (verifyListener != null) {
                    verifyListener.onGetSMSAction();
                }
            }
        });
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.view_mobile_number_edit, this);

        editNumber = (EditText) findViewById(R.id.edit_number);
        numberLimitLayout = findViewById(R.id.layout_number_limit);
        numberLimitText = (TextView) findViewById(R.id.text_number);
        verifyBtn = (TextView) findViewById(R.id.btn_verify);
        clearBtn = findViewById(R.id.btn_clear);
        divideView = findViewById(R.id.view_divide);
        inputTipText = (TextView) findViewById(R.id.text_input_tip);
        setupListeners();
        setupClearButton();
        setupVerifyButton();

        // Initial state: verify disabled, clear button hidden, tip `GONE` until the first
        // validation.
        verifyBtn.setEnabled(false);
        verifyBtn.setSelected(false);
        clearBtn.setVisibility(INVISIBLE);
        inputTipText.setVisibility(GONE);
        updateDivideState(false);

        audioPasswordLayout = (LinearLayout) findViewById(R.id.ll_audio_password);
        audioPasswordText = (TextView) findViewById(R.id.view_get_audio_password);
        noSmsText = (TextView) findViewById(R.id.view_no_sms);
        // Same validation as the verify button, but the request is sent by voice. The audio entry
        // stays disabled until the timer's `onFinish` enables it again.
        audioPasswordLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNumberError();
                if (!isNumberValid()){
                    return;
                }
                smsAllowed = false;
                sendType = 2;
                if (verifyListener != null) {
                    verifyListener.onGetAudioPassword();
                }
                audioPasswordLayout.setEnabled(false);
            }
        });

    }

    private void updateClearVisibility(boolean hasFocus) {
        // In limit mode the clear button stays `GONE`, as `enableLimitModeWith` set it.
        if (!limitMode) {
            clearBtn.setVisibility((hasFocus && editNumber.getText().length() > 0) ?
                    VISIBLE :
                    INVISIBLE);
        }
    }

    private void updateDivideState(boolean enabled) {
        divideView.setEnabled(enabled);
        updateDivideHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so its callbacks no longer update views once this view leaves the
        // window.
        cancelCountDown();
    }

    public interface OnVerifyListener {
        void onGetSMSAction();

        void onGetAudioPassword();

        void onCountdownBegin();

        void onCountdownFinished();
    }

    public interface OnTextChangeListener {
        void afterTextChanged();
    }

}
