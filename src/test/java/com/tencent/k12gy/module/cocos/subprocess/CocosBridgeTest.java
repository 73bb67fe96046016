/*
 * Calls CocosBridge's static methods as the game would and checks the JSON strings they return,
 * each with retCode and errMessage, and a data field for queries. The first test opens the lesson
 * page so that its bridge answers: app and class info, report info, the recording permission and
 * speech recording, with some answers arriving later as evaluated scripts. The second test
 * registers a proxy implementation whose every method throws and checks the error JSON. It then
 * drops the proxy and runs garbage collection until the bridge reports that it has no
 * implementation.
 */
package com.tencent.k12gy.module.cocos.subprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.tencent.k12gy.common.report.K12ReportPageStep;
import com.tencent.k12gy.common.report.K12ReportRefer;
import com.tencent.k12gy.kernel.login.K12LoginState;
import com.tencent.k12gy.module.cocos.K12CocosActivity;
import com.tencent.k12gy.module.resource.K12ResourceNavigateMode;
import com.tencent.k12gy.module.resource.ResourceNavigateManager;
import com.tencent.k12gy.testing.Pages;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.List;

/** J47: the calls the game makes through CocosBridge, answered by the lesson page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class CocosBridgeTest {
  /**
   * The success envelope for calls that return no data.
   */
  private static final String OK = "{\"retCode\":0,\"errMessage\":\"\"}";

  private static JSONObject data(String result) throws Exception {
    JSONObject json = new JSONObject(result);
    assertEquals(0, json.getInt("retCode"));
    // data holds JSON as a string, so it is parsed a second time; for example getClassInfo's data
    // string turns into the object with examId "7".
    return new JSONObject(json.getString("data"));
  }

  private static List<String> scripts() {
    return Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
  }

  @Test
  public void answersTheGameFromTheLessonPage() throws Exception {
    Pages.splashTasksDone();
    // With no next resource, no base info and mode none, getNextSectionInfo reports the lesson and
    // the term as ended and no navigation.
    ResourceNavigateManager.INSTANCE.setNextResourceInfo(null);
    ResourceNavigateManager.INSTANCE.setBaseInfo(null);
    ResourceNavigateManager.INSTANCE.setMode(K12ResourceNavigateMode.none);
    ActivityController<K12CocosActivity> page = Pages.open("cocos", "exam_id", "7", "section_id", "8", "lesson_id", "9");

    JSONObject app = data(CocosBridge.getAppInfo());
    assertEquals("1234567890", app.getString("uin"));
    assertEquals("1.0.0", app.getString("appVersion"));
    assertEquals(1, app.getInt("versionCode"));
    assertEquals("YES", app.getString("isTestEnv"));
    assertEquals("2.4.4", app.getString("cocosVersion"));
    assertEquals("{\"examId\":\"7\",\"sectionId\":\"8\",\"lessonId\":\"9\"}", data(CocosBridge.getClassInfo()).toString());
    // For some calls data is a plain string such as "1" or "0", not nested JSON.
    assertEquals("{\"retCode\":0,\"errMessage\":\"\",\"data\":\"1\"}", CocosBridge.getExamContext());
    assertEquals("{\"retCode\":0,\"errMessage\":\"\",\"data\":\"0\"}", CocosBridge.checkIsLowEnd());
    assertTrue(data(CocosBridge.getCookie()).getString("cookie").startsWith("uid_uin=" + K12LoginState.Companion.getUin() + ";"));
    assertEquals("{\"isLessonEnd\":true,\"isTermEnd\":true,\"isNeedNavigate\":false}",
        data(CocosBridge.getNextSectionInfo()).toString());
    assertEquals("", CocosBridge.getExamExtData());
    assertEquals("", CocosBridge.minimizeWindow());
    assertEquals("", CocosBridge.maximizeWindow());
    assertEquals("", CocosBridge.commitAnswer());
    assertEquals("0", CocosBridge.printLog("hello"));

    // updateReportInfo changes the global refer page and page step. "{}" resets them to "" and
    // -99, and malformed JSON gives retCode -1 with an errMessage that starts with the method's
    // name.
    assertEquals(OK, CocosBridge.updateReportInfo("{\"page\":\"quiz\",\"module\":\"m\",\"position\":\"p\",\"page_step\":4}"));
    assertEquals("quiz", K12ReportRefer.Companion.getMReferPage());
    assertEquals(4, data(CocosBridge.getReportInfo()).getInt("page_step"));
    assertEquals(OK, CocosBridge.updateReportInfo("{}"));
    assertEquals("", K12ReportRefer.Companion.getMReferPage());
    assertEquals(-99, K12ReportPageStep.Companion.getPageStep());
    JSONObject bad = new JSONObject(CocosBridge.updateReportInfo("{page"));
    assertEquals(-1, bad.getInt("retCode"));
    assertTrue(bad.getString("errMessage").startsWith("updateReportInfo "));

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // The call returns "" at once; the answer arrives after a looper pass, as a script that calls
    // the function named by the argument, with status 1 for a granted permission.
    assertEquals("", CocosBridge.checkRecordingAuth("onAuth"));
    Pages.idleFor(0);
    assertEquals("javascript:window.onAuth('{\"status\":1}')", scripts().get(scripts().size() - 1));

    // The speech controller answers the game by script (volume while recording with type 1, the result later).
    int sent = scripts().size();
    assertEquals(OK, CocosBridge.startRecording("good morning", 5, 1));
    String answer = null;
    for (int i = 0; i < 100 && answer == null; i++) {
      Pages.idleFor(50);
      Thread.sleep(50);
      // Only scripts sent after the call are searched, so an earlier onRecord script cannot match.
      for (String script : scripts().subList(sent, scripts().size())) {
        if (script.startsWith("javascript:window.onRecord")) answer = script;
      }
    }
    assertNotNull(answer);
    assertEquals(OK, CocosBridge.stopRecording());
    page.pause().stop().destroy();
  }

  @Test
  public void failingCallsAndCallsWithNoBridgeGiveErrorJson() throws Exception {
    // A minimal owner whose lifecycle is never moved past its initial state.
    LifecycleOwner owner = new LifecycleOwner() {
      final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

      @Override
      public LifecycleRegistry getLifecycle() {
        return lifecycle;
      }
    };
    // Every method of the proxy throws, which the bridge turns into retCode -1 and "<method>
    // failed".
    Cocos2NativeImpl failing = (Cocos2NativeImpl) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {Cocos2NativeImpl.class}, (impl, method, args) -> {
          throw new IllegalStateException("failed");
        });
    // Registers the proxy against the owner's lifecycle, so the bridge's calls now reach it.
    Cocos2NativeBridge.instance.addLifecycle(owner.getLifecycle(), failing);
    assertEquals("{\"retCode\":-1,\"errMessage\":\"getCookie failed\"}", CocosBridge.getCookie());
    assertEquals("{\"retCode\":-1,\"errMessage\":\"startRecording failed\"}", CocosBridge.startRecording("a", 1, 1));

    // The bridge holds the game's implementation weakly: once it is gone, calls find no bridge.
    failing = null;
    String noBridge = "{\"retCode\":-1,\"errMessage\":\"cocos2NativeImpl == null\"}";
    // A GC run is not guaranteed to clear the reference, so the check is repeated up to 50 times,
    // 20 ms apart.
    for (int i = 0; i < 50 && !noBridge.equals(CocosBridge.getAppInfo()); i++) {
      System.gc();
      Thread.sleep(20);
    }
    assertEquals(noBridge, CocosBridge.getAppInfo());
    // updateReportInfo gives the same missing-implementation error as the query calls.
    assertEquals(noBridge, CocosBridge.updateReportInfo("{}"));
  }
}
