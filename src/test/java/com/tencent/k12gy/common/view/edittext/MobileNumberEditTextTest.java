/*
 * Robolectric tests for the phone-number input with its verify button, clear button, tip text and
 * voice-code option, placed on a page ahead of a second field so focus can leave it. A listener
 * writes each verify callback, with the send type at that moment, and each text change into the
 * heard list. The tests set digits, click and move focus, then read visibility, enabled and
 * selected state and button text. The countdown tests advance time with Pages.idleFor through the
 * sixty seconds of waiting and check what the input offers afterwards.
 */
package com.tencent.k12gy.common.view.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.testing.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileNumberEditTextTest {
    private MobileNumberEditText input;
    /**
     * A second focusable view, so focus can move away from the number field and the tip can be
     * checked.
     */
    private EditText nextField;
    private final List<String> heard = new ArrayList<>();

    /** The edit text on a page, with a listener that notes what it hears. */
    @Before
    public void showInput() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        input = new MobileNumberEditText(page);
        nextField = new EditText(page);
        LinearLayout form = new LinearLayout(page);
        form.addView(input);
        form.addView(nextField);
        page.setContentView(form);
        input.setOnVerifyListener(new MobileNumberEditText.OnVerifyListener() {
            // The send type is read inside each callback: 1 for SMS and 2 for voice, as the later
            // assertions expect.
            @Override public void onGetSMSAction() { heard.add("sms " + input.getSendType()); }
            @Override public void onGetAudioPassword() { heard.add("voice " + input.getSendType()); }
            @Override public void onCountdownBegin() { heard.add("begin"); }
            @Override public void onCountdownFinished() { heard.add("finished"); }
        });
        input.setTextChangeListener(() -> heard.add("text"));
    }

    private EditText number() { return input.findViewById(R.id.edit_number); }
    private TextView verify() { return input.findViewById(R.id.btn_verify); }
    private View tip() { return input.findViewById(R.id.text_input_tip); }

    @Test
    public void verifyIsOfferedFromElevenDigitsAndClearEmptiesTheField() {
        assertFalse(verify().isEnabled());
        // Ten digits keep verify off but already show the clear button; the eleventh digit enables
        // verify.
        number().setText("1380000061");
        assertFalse(verify().isEnabled());
        assertEquals(View.VISIBLE, input.findViewById(R.id.btn_clear).getVisibility());
        number().setText("13800000616");
        assertTrue(verify().isEnabled());
        // Each setText fires the text listener once, so two calls give two entries.
        assertEquals("[text, text]", heard.toString());

        input.findViewById(R.id.btn_clear).performClick();
        assertEquals("", input.getEditNumber());
        assertFalse(verify().isEnabled());
        // Clear hides its button with INVISIBLE, not GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, input.findViewById(R.id.btn_clear).getVisibility());
    }

    @Test
    public void aShortNumberShowsTheTipInsteadOfAsking() {
        number().setText("1380000");
        // With only seven digits the click shows the tip, and no SMS request is heard.
        verify().performClick();
        assertEquals(View.VISIBLE, tip().getVisibility());
        assertFalse(heard.contains("sms 1"));

        // While the number is still short, focus in the field hides the tip and leaving the field
        // shows it again.
        number().requestFocus();
        assertEquals(View.INVISIBLE, tip().getVisibility());
        nextField.requestFocus();
        assertEquals(View.VISIBLE, tip().getVisibility());

        // a number fixed by the page counts instead of the field
        input.enableLimitModeWith(true, "13800000617");
        // In limit mode getEditNumber returns the fixed number, and validity and verify follow it
        // instead of the seven digits still typed.
        assertEquals("13800000617", input.getEditNumber());
        assertTrue(input.isNumberValid());
        assertTrue(verify().isEnabled());
    }

    @Test
    public void anSmsCodeRequestCountsDownSixtySecondsThenOffersAgain() {
        number().setText("13800000618");
        verify().performClick();
        assertTrue(heard.contains("sms 1"));
        // The test starts the countdown itself with restartCountDown, after the request has been
        // heard.
        input.restartCountDown();
        Pages.idleFor(1000);
        // During the countdown verify is selected and its text ends with the seconds-left wording.
        assertTrue(verify().isSelected());
        assertTrue(verify().getText().toString().endsWith("秒后重新获取"));
        Pages.idleFor(59_000);
        // After sixty seconds in all, the text returns to the request wording, the selection
        // clears, verify is enabled and onCountdownFinished is heard.
        assertEquals("获取验证码", verify().getText().toString());
        assertFalse(verify().isSelected());
        assertTrue(verify().isEnabled());
        assertTrue(heard.contains("finished"));
    }

    @Test
    public void aVoiceCodeRequestCountsDownInPlaceOfTheVoiceOption() {
        number().setText("13800000619");
        View voice = input.findViewById(R.id.ll_audio_password);
        voice.performClick();
        assertTrue(heard.contains("voice 2"));
        // The voice option disables itself on click until the countdown ends.
        assertFalse(voice.isEnabled());
        input.restartCountDown();
        Pages.idleFor(1000);
        // While counting, the voice option's view is gone and view_no_sms shows the countdown
        // text; the option returns at the end.
        assertEquals(View.GONE, input.findViewById(R.id.view_get_audio_password).getVisibility());
        assertTrue(((TextView) input.findViewById(R.id.view_no_sms)).getText().toString().endsWith("秒后重新获取"));
        Pages.idleFor(59_000);
        assertEquals(View.VISIBLE, input.findViewById(R.id.view_get_audio_password).getVisibility());
        assertTrue(voice.isEnabled());
    }
}
