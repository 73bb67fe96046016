package com.tencent.k12gy.module.user.feedback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.tencent.k12gy.R
import com.tencent.k12gy.databinding.ActivityFeedbackWebBinding
import com.tencent.k12gy.kernel.webview.K12WebView
import com.tencent.k12gy.module.user.UserInfoMgr
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.Dart
import com.tencent.k12gy.testing.Pages
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class FeedbackWebActivityTest {
    companion object {
        /**
         * signIns++ yields the count and then raises it, so the first test logs in with the prefix
         * followed by 0, the next by 1, and so on.
         */
        private var signIns = 0
    }

    /**
     * The post URL is compared with this decoded form even though open() is given the title
     * encoded, so the page decodes the address before posting.
     */
    private val helpUrl = "https://support.qq.com/product/YOUR_PRODUCT_ID?title=帮助与反馈&action_bar=1"
    private lateinit var page: FeedbackWebActivity
    private lateinit var web: WebView

    /** A number of its own for each test: the verification service sends a number three codes at most. */
    @Before
    fun signIn() = AppUser.phoneLogin("1380000068" + signIns++)

    /** Flutter pushes page "feedback" with the page's address (its title encoded), encoded, as its nativeParams. */
    private fun open(url: String) {
        page = AppUser.push("feedback", "nativeParams=" + URLEncoder.encode(url, "UTF-8")) as FeedbackWebActivity
        // The K12WebView holds the real WebView as its first child, and the shadow calls in the
        // tests need that inner view.
        web = Pages.find(page.window.decorView, K12WebView::class.java).getChildAt(0) as WebView
    }

    /**
     * The binding sits on the view two parents above the WebView; either !! fails the test if no
     * binding or view model is set.
     */
    private fun vm() = DataBindingUtil.findBinding<ActivityFeedbackWebBinding>(web.parent.parent as android.view.View)!!.vm!!

    /** The page calls the bridge, as its script does by loading a jsbridge:// URL. */
    private fun call(method: String, params: String) {
        // Handing the URL to shouldOverrideUrlLoading is how the client sees a bridge navigation:
        // the method is the path and the JSON parameters go URL-encoded in p; settle() then runs
        // what the call posted.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "jsbridge://feedback/$method?p=" + Uri.encode(params) + "#1")
        AppUser.settle()
    }

    @Test
    fun postsTheUserToTheFeedbackPageUnderItsTitle() {
        // Sets the name and head that the form sends as nickname and avatar.
        Dart.call("/common_method_mjflutter", "user/updateUserInfo", Dart.map("name", "小明", "head", "https://cdn.example/head.png"))
        open("https://support.qq.com/product/YOUR_PRODUCT_ID?title=" + URLEncoder.encode("帮助与反馈", "UTF-8") + "&action_bar=1")
        assertEquals("帮助与反馈", page.supportActionBar!!.customView.findViewById<TextView>(R.id.action_bar_center_title).text.toString())
        val post = vm().postData.get()!!
        assertEquals(helpUrl, post.url)
        // Splits the body on & and the first =, leaving the values encoded, which is why nickname
        // and avatar are compared with their URL-encoded forms.
        val form = post.data.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals(UserInfoMgr.uin.toString(), form["openid"])
        assertEquals(UserInfoMgr.uin.toString(), form["customInfo"])
        assertEquals(URLEncoder.encode("小明", "UTF-8"), form["nickname"])
        assertEquals(URLEncoder.encode("https://cdn.example/head.png", "UTF-8"), form["avatar"])
        // Two values joined by a comma, which appears in the form as %2C.
        assertEquals("1.0.0%2C1", form["clientVersion"])
        assertEquals("1", form["d-wx-push"])
    }

    @Test
    fun anotherAddressGetsNoUserData() {
        open("https://support.example/faq?title=" + URLEncoder.encode("常见问题", "UTF-8"))
        // Any address other than the help one gets a post whose url is empty.
        assertEquals("", vm().postData.get()!!.url)
    }

    @Test
    fun chosenImageGoesBackToThePage() {
        open(helpUrl)
        // Storage is granted so the chooser intent can be read right after the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var chosen: Array<Uri>? = null
        // Returning true means the page's request is taken; the lambda records the URIs the page
        // is answered with.
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, null))
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("image/*", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        val picked = Uri.parse("content://media/external/images/2")
        // The picked image comes back as the result's data and reaches the callback as a
        // one-element array.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), chosen)
    }

    @Test
    fun cameraPhotoGoesBackToThePage() {
        open(helpUrl)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val camera = ResolveInfo()
        camera.activityInfo = ActivityInfo()
        camera.activityInfo.packageName = "camera.example"
        camera.activityInfo.name = "camera.example.Shoot"
        // Registering a camera activity makes the chooser carry exactly one initial intent, the
        // capture intent, as single() requires.
        shadowOf(page.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        var chosen: Array<Uri>? = null
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, null))
        val chooser = shadowOf(page).nextStartedActivity
        val capture = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val photo = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the camera writes the photo to EXTRA_OUTPUT and returns no intent
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(photo), chosen)
    }

    @Test
    fun refusedStorageAnswersThePageWithNoFile() {
        open(helpUrl)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val answers = mutableListOf<Array<Uri>?>()
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, { answers.add(it) }, null))
        // Idles briefly so the permission request is made before it is answered as refused.
        Pages.idleFor(100)
        Pages.answerPermissions(page, false)
        // A refusal answers the callback exactly once, with null rather than an empty array.
        assertEquals(listOf<Array<Uri>?>(null), answers)
    }

    @Test
    fun theBridgeTakesBackAndClosesThePage() {
        open(helpUrl)
        shadowOf(web).pushEntryToHistory("https://support.qq.com/product/YOUR_PRODUCT_ID")
        shadowOf(web).pushEntryToHistory("https://support.qq.com/product/YOUR_PRODUCT_ID/faq")
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        AppUser.settle()
        // With history to go back to, the back key goes back in the WebView once instead of
        // closing the page.
        assertEquals(1, shadowOf(web).goBackInvocations)

        // Once the script asks to intercept back, the key no longer goes back; the page instead
        // loads a script call firing the leftTitleClicked event callback.
        call("interceptBackEvent", "{\"enable\":1}")
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(shadowOf(web).lastLoadedUrl.contains("mqq.execEventCallback(\"leftTitleClicked\""))

        call("pageLoaded", "{}")
        call("showBackBtn", "{}")
        // pageLoaded and showBackBtn set the view model's flags, and only closePage finishes the
        // activity.
        assertTrue(vm().pageLoaded.get() && vm().backBtnVisible.get())
        assertFalse(page.isFinishing)
        call("closePage", "{}")
        assertTrue(page.isFinishing)
    }
}
