/*
 * Checks how the reward dialog builds its text and both ways it closes. A touch closes it only
 * after it has been shown for a while, and it also closes by itself after a fixed time. Time moves
 * only through Pages.idleFor, so the thresholds checked are exact.
 */
package com.tencent.k12gy.module.video.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.testing.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopRewardDialogTest {

    private static MotionEvent touch() {
        // A single ACTION_DOWN at (1, 1), stamped with the current uptime.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
    }

    @Test
    public void showsTheRewardClosesOnTouchAfterAMomentAndByItself() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PopRewardDialog reward = new PopRewardDialog(page);
        // One drawable is passed with the text, and exactly one ImageSpan must come out of it.
        reward.setRewardText("得到\\$x2", new int[]{R.drawable.complete}, true);
        Spanned text = (Spanned) ((TextView) reward.findViewById(R.id.reward_text)).getText();
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        reward.show();
        assertTrue(reward.isShowing());
        Pages.idleFor(1000);
        // A touch at 1,000 ms is ignored, and one at 1,500 ms closes the dialog, so the touch
        // threshold lies between the two.
        reward.onTouchEvent(touch());
        assertTrue(reward.isShowing());
        Pages.idleFor(500);
        reward.onTouchEvent(touch());
        assertFalse(reward.isShowing());

        PopRewardDialog left = new PopRewardDialog(page);
        left.show();
        // A dialog left alone is still showing at 3,349 ms and gone at 3,350 ms.
        Pages.idleFor(3349);
        assertTrue(left.isShowing());
        Pages.idleFor(1);
        assertFalse(left.isShowing());
    }
}
