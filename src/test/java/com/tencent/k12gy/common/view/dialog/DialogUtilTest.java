/*
 * Robolectric tests for the app's dialogs, each built over a plain activity that is created before
 * every test. They call the dialog factories, then check the shown texts, which buttons and
 * dividers are visible, which listeners ran and in what order, and whether a dialog is still
 * showing after a click or back press. The heard list records listener calls as they happen, so
 * one assertion on its string form checks both which callbacks ran and their order. Custom
 * layouts, the loading dialog's need for an activity, the common frame's close button and the
 * fullscreen window flags are covered too.
 */
package com.tencent.k12gy.common.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.testing.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    private Activity page;
    /**
     * Filled by listeners in call order; JUnit makes a new test instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void openPage() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Finds the view with the given id, casts it to TextView and returns its text as a String.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twoButtonDialogShowsItsTextsAndAnswersEachButtonAndBack() {
        // The left listener only records, while the right one also dismisses, so the showing
        // checks after each click tell which button closes the dialog.
        EduCustomizedDialog dialog = DialogUtil.createDialog(page, "Update", "A new version is ready", "Later", "Update now",
                (d, which) -> heard.add("left " + which), (d, which) -> {
                    heard.add("right " + which);
                    d.dismiss();
                });
        dialog.setOnBackPressListener(d -> heard.add("back"));
        dialog.show();
        assertEquals("Update", text(dialog, R.id.dialog_title));
        assertEquals("A new version is ready", text(dialog, R.id.dialog_msg_text));
        assertEquals("Later", dialog.getLeftBtn().getText().toString());

        // The left click leaves the dialog showing, since its listener never dismisses it.
        dialog.getLeftBtn().performClick();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        dialog.getRightBtn().performClick();
        // Each listener receives LEFT or RIGHT as its which argument, and the order shows that
        // back was heard between the two clicks.
        assertEquals("[left LEFT, back, right RIGHT]", heard.toString());
        assertFalse(dialog.isShowing());

        // an empty title is hidden
        EduCustomizedDialog untitled = DialogUtil.createDialog(page, "", "message", "a", "b", null, null);
        assertEquals(View.GONE, untitled.findViewById(R.id.dialog_title).getVisibility());
    }

    @Test
    public void oneButtonDialogsHideTheRightButtonAndCloseWhenAsked() {
        // The final true makes the one-button dialog close itself on its click; the QUI variant
        // below gets a null listener and stays showing.
        EduCustomizedDialog closing = DialogUtil.createOneBtnDialog(page, "Done", "Saved", "OK", true);
        closing.show();
        assertEquals(View.GONE, closing.getRightBtn().getVisibility());
        // With the right button gone, the vertical divider is hidden along with it.
        assertEquals(View.GONE, closing.findViewById(R.id.dialog_vert_divider).getVisibility());
        closing.getLeftBtn().performClick();
        assertFalse(closing.isShowing());

        EduCustomizedDialog staying = DialogUtil.createOneBtnQUIDialog(page, "Done", "Saved", "OK", null);
        staying.show();
        staying.getLeftBtn().performClick();
        assertTrue(staying.isShowing());
    }

    @Test
    public void customizedDialogsHoldTheGivenLayout() {
        // The given layout is placed inside customized_view_layout and the message text is hidden;
        // tv_center_toast is a view from that layout.
        EduCustomizedDialog custom = DialogUtil.createCustomizedDialog(page, R.layout.layout_toast, "Pick", "No", "Yes", null, null);
        View holder = custom.findViewById(R.id.customized_view_layout);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertTrue(custom.findViewById(R.id.tv_center_toast) != null);
        assertEquals(View.GONE, custom.findViewById(R.id.dialog_msg_text).getVisibility());

        // The fully customized form shows only the layout, with the bottom button zone hidden.
        EduCustomizedDialog bare = DialogUtil.createFullyCustomizedDialog(page, R.layout.layout_toast);
        assertEquals(View.GONE, bare.findViewById(R.id.dialog_bottom_btn_zone).getVisibility());
    }

    @Test
    public void loadingDialogNeedsAPageAndOnlyItsCallerClosesIt() {
        // An application context is not an activity, so no loading dialog is made and null comes
        // back.
        assertNull(CommonLoadingDialog.createLoadingDialog(RuntimeEnvironment.getApplication(), "Loading"));
        EduCustomizedDialog loading = CommonLoadingDialog.createLoadingDialog(page, "Loading");
        loading.show();
        assertEquals("Loading", text(loading, R.id.tv_wording));
        // Back does not close the loading dialog; only the dismiss call from its holder does.
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        loading.dismiss();
        assertFalse(loading.isShowing());

        // nothing shows over a page that is finishing
        page.finish();
        // Unlike the application-context case, a dialog object is still returned for the finishing
        // page; only its show has no visible effect.
        EduCustomizedDialog late = CommonLoadingDialog.createLoadingDialog(page, "Loading");
        late.show();
        assertFalse(late.isShowing());
    }

    @Test
    public void commonDialogFramesItsContentAndItsCloseButtonCloses() {
        // The anonymous subclass overrides the close hook; recording isShowing inside it shows the
        // dialog is already dismissed when the hook runs.
        EduCommonDialog dialog = new EduCommonDialog(page) {
            @Override
            protected void onCloseClicked() {
                heard.add("closed " + isShowing());
            }
        };
        TextView content = new TextView(page);
        dialog.setContentView(content);
        dialog.show();
        // setContentView puts the given view inside dlg_content_layout instead of making it the
        // window's root.
        assertEquals(R.id.dlg_content_layout, ((View) content.getParent()).getId());
        dialog.findViewById(R.id.dlg_bottom_close).performClick();
        assertEquals("[closed false]", heard.toString());
    }

    @Test
    public void fullscreenDialogHidesTheNavigationBarAndTakesFocusAgain() {
        FullscreenBaseDialog dialog = new FullscreenBaseDialog(page);
        dialog.setContentView(new TextView(page));
        dialog.show();
        Pages.idleFor(0);
        assertTrue(dialog.isShowing());
        // The window must end focusable, with the FLAG_NOT_FOCUSABLE bit clear, and with the
        // hide-navigation bit set in the decor view's system UI flags.
        assertEquals(0, dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                dialog.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
