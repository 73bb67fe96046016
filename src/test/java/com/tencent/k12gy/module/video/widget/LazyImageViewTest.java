/*
 * Checks that LazyImageView drops its drawable when it is set to GONE and has it again when made
 * VISIBLE, with no new call to setImageResource. The view is the content of a set-up activity, so
 * its visibility changes act as they would on screen.
 */
package com.tencent.k12gy.module.video.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.tencent.k12gy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class LazyImageViewTest {

    @Test
    public void dropsItsImageWhileHiddenAndLoadsItAgainWhenShown() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LazyImageView image = new LazyImageView(page);
        page.setContentView(image);
        image.setImageResource(R.drawable.complete);
        image.setVisibility(View.GONE);
        assertNull(image.getDrawable());
        image.setVisibility(View.VISIBLE);
        assertNotNull(image.getDrawable());
    }
}
