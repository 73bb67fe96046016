/*
 * Checks the password input: the field starts masked by a password transformation and the privacy
 * button unmasks it. An error message replaces the tip and marks it selected, and the next edit
 * brings back the tip and clears the selection. The clear button empties the field and hides
 * itself.
 */
package com.tencent.k12gy.common.view.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.k12gy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobilePasswordEditTextTest {

    @Test
    public void masksUntilToggledAndAnEditClearsTheError() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MobilePasswordEditText input = new MobilePasswordEditText(page);
        page.setContentView(input);
        EditText field = input.findViewById(R.id.edit_password);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        input.findViewById(R.id.btn_privacy).performClick();
        assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The tip is set first, so the edit has a message to return to once the error is cleared.
        input.setInputTipMessage("6 to 16 characters");
        input.setInputErrorMessage("wrong password");
        TextView tip = input.findViewById(R.id.text_input_tip);
        assertEquals("wrong password", tip.getText().toString());
        assertTrue(tip.isSelected());
        field.setText("secret1");
        assertEquals("6 to 16 characters", tip.getText().toString());
        assertFalse(tip.isSelected());
        assertEquals("secret1", input.getEditPassword());

        input.findViewById(R.id.btn_clear).performClick();
        assertEquals("", input.getEditPassword());
        // INVISIBLE rather than GONE keeps the button's space in the row.
        assertEquals(View.INVISIBLE, input.findViewById(R.id.btn_clear).getVisibility());
    }
}
