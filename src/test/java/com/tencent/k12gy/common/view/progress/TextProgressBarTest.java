/*
 * Checks that TextProgressBar reads its four styled attributes into background, progress and text
 * colors and text size, and that it keeps progress between zero and max whenever either one
 * changes.
 */
package com.tencent.k12gy.common.view.progress;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import com.tencent.k12gy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextProgressBarTest {

    @Test
    public void readsItsAttributesAndKeepsProgressWithinMax() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textProgressBg, "#FF112233")
                .addAttribute(R.attr.textProgressColor, "#FF445566")
                .addAttribute(R.attr.textProgressTextColor, "#FF778899")
                .addAttribute(R.attr.textProgressTextSize, "20px")
                .build();
        TextProgressBar bar = new TextProgressBar(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(0xFF112233, bar.getProgressBarBgColor());
        assertEquals(0xFF445566, bar.getProgressColor());
        assertEquals(0xFF778899, bar.getTextColor());
        assertEquals(20f, bar.getTextSize(), 0f);

        // With max at 100, 150 is clamped down to 100 and -5 is clamped up to 0.
        bar.setProgress(150);
        assertEquals(100, bar.getProgress());
        bar.setProgress(-5);
        assertEquals(0, bar.getProgress());
        bar.setProgress(80);
        // Lowering max to 50 pulls the progress of 80 down to 50; a max of 0 is then ignored, so
        // max stays 50.
        bar.setMax(50);
        assertEquals(50, bar.getProgress());
        bar.setMax(0);
        assertEquals(50, bar.getMax());
    }
}
