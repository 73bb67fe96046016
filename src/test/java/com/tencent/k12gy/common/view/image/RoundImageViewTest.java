/*
 * Checks that a RoundImageView made with a 48 by 48 size replaces a set bitmap drawable with one
 * whose bitmap is 48 by 48, here from a 100 by 100 source, while a color drawable is kept as the
 * very same object.
 */
package com.tencent.k12gy.common.view.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundImageViewTest {

    @Test
    public void aBitmapIsRedrawnAtTheViewsSizeAndOtherDrawablesStayAsGiven() {
        RoundImageView face = new RoundImageView(RuntimeEnvironment.getApplication(), 48, 48);
        face.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        Bitmap shown = ((BitmapDrawable) face.getDrawable()).getBitmap();
        assertEquals(48, shown.getWidth());
        assertEquals(48, shown.getHeight());

        ColorDrawable plain = new ColorDrawable(0xFF00FF00);
        face.setImageDrawable(plain);
        // assertSame checks identity, so any wrapping or copying of a non-bitmap drawable would
        // fail here.
        assertSame(plain, face.getDrawable());
    }
}
