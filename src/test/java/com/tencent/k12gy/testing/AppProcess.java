package com.tencent.k12gy.testing;

import com.tencent.k12gy.kernel.login.K12LoginAuthMgr;
import com.tencent.k12gy.kernel.login.K12LoginState;

import app.player.assist.PlayerManager;
import app.player.assist.proxy.ProxyController;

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

  /** Starts the player's local proxy, whose fixed port another test process may hold until it ends. */
  public static void awaitLocalProxy() throws InterruptedException {
    ProxyController proxy = PlayerManager.getInstance().proxyController;
    for (long end = System.currentTimeMillis() + 900_000; proxy.serverSocket == null; Thread.sleep(2_000)) {
      if (System.currentTimeMillis() > end) throw new IllegalStateException("the local proxy's port stays taken");
      proxy.start();
    }
  }
}
