package com.tencent.k12gy.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for work that other threads (channel, coroutines, Room) hand back to the paused main looper. */
public final class Looping {
  private Looping() {}

  /** Runs the main looper's due tasks until the condition holds; fails after timeoutMs of real time. */
  public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
    long end = System.currentTimeMillis() + timeoutMs;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in " + timeoutMs + " ms");
      Thread.sleep(10);
    }
  }
}
