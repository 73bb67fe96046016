package com.tencent.k12gy.module.video;

import com.tencent.k12gy.testing.AppProcess;
import com.tencent.k12gy.testing.Reports;
import com.tencent.tiny.server.TinyServer;
import com.tencent.tiny.server.Vod;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lesson page's tests: the signed-in app on a phone held sideways, and the cloud video service on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h360dp")
public abstract class LessonPageTests {
  protected final Vod vod = TinyServer.get().vod;

  @Before
  public void startApp() throws Exception {
    AppProcess.awaitLocalProxy();
    Reports.start();
    VideoPage.startApp();
  }

  @After
  public void closePages() {
    VideoPage.closeAll();
  }
}
