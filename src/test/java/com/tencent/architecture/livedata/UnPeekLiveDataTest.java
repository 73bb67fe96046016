/*
 * Adds two forever observers at different times and checks that the later one never receives the
 * value set before it subscribed, while values set afterwards reach every observer still
 * registered.
 */
package com.tencent.architecture.livedata;

import static org.junit.Assert.assertEquals;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** UnPeekLiveData hands an observer only the values set after it started observing. */
public class UnPeekLiveDataTest {

  /**
   * Runs architecture tasks inline and reports every thread as main, so setValue is allowed here
   * and postValue delivers at once.
   */
  @Before
  public void runOnThisThread() {
    ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
      @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
      @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
      @Override public boolean isMainThread() { return true; }
    });
  }

  @After
  public void restore() {
    // Passing null puts the default executor back for other tests.
    ArchTaskExecutor.getInstance().setDelegate(null);
  }

  @Test
  public void noReplayToLaterObserver() {
    UnPeekLiveData<String> data = new UnPeekLiveData<>();
    List<String> early = new ArrayList<>();
    List<String> late = new ArrayList<>();
    Observer<String> earlyObserver = early::add;
    data.observeForever(earlyObserver);
    data.setValue("a");
    data.observeForever(late::add);
    // Delivered immediately through the inline executor, so both observers get b before the early
    // one is removed.
    data.postValue("b");
    data.removeObserver(earlyObserver);
    data.setValue("c");
    assertEquals(Arrays.asList("a", "b"), early);
    assertEquals(Arrays.asList("b", "c"), late);
  }
}
