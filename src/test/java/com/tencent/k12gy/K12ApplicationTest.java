package com.tencent.k12gy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.k12gy.common.kv.KvDb;
import com.tencent.k12gy.common.kv.UserKv;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.log.Process;

import io.flutter.embedding.engine.FlutterEngineCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class K12ApplicationTest {

  @Test
  public void startRunsTheFiveTasks() {
    Application app = RuntimeEnvironment.getApplication();
    assertSame(app, K12ApplicationKt.getAppContext());
    // KVPluginInitTask: the store is open
    assertEquals("", UserKv.INSTANCE.getString("start_missing_key", ""));
    // FlutterInitTask: the engine waits in the cache for the main page
    assertNotNull(FlutterEngineCache.getInstance().get("mjflutter_engine"));
    // K12OTReportTask ran before LogInitTask: an error log goes on to telemetry without failing
    LogUtil.logE("K12ApplicationTest", "error log after start");
    assertEquals(Process.MAIN, LogUtil.getCurrentProcessName());
    // CrashReportInitTask: native crashes go to the app's "tomb" folder
    assertEquals(app.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath(), CrashReport.crashDir);
  }

  @Test
  public void kvStoreKeepsAValueAcrossARestart() {
    UserKv.INSTANCE.put("start_kept_key", "kept");
    KvDb.Companion.init(RuntimeEnvironment.getApplication());
    assertEquals("kept", UserKv.INSTANCE.getString("start_kept_key", ""));
  }
}
