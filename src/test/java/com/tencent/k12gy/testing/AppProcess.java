package com.tencent.k12gy.testing;

import com.tencent.k12gy.kernel.login.K12LoginAuthMgr;
import com.tencent.k12gy.kernel.login.K12LoginState;

import java.lang.reflect.Field;

/** The test JVM stands for one app process after another. */
public final class AppProcess {
  private AppProcess() {}

  /**
   * Forgets what a process keeps in memory of its sign-in, as a restart of the app does (Room and the KV store stay):
   * the login manager, which keeps the first channel it is given, takes the next channel registered.
   */
  public static void restart() throws Exception {
    for (Field field : new Field[] {K12LoginAuthMgr.class.getDeclaredField("instance"), K12LoginState.class.getDeclaredField("currentLoginState")}) {
      field.setAccessible(true);
      field.set(null, null);
    }
  }
}
