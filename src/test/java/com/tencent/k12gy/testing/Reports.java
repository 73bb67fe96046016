package com.tencent.k12gy.testing;

import static org.robolectric.Shadows.shadowOf;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.report.K12Report;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** The analytics events that K12Report hands to the Beacon stand-in. */
public final class Reports {
  private Reports() {}

  /** Starts reporting as the splash's K12ReportInitTask does, forgetting the events kept so far. */
  public static void start() {
    K12Report.INSTANCE.init(RuntimeEnvironment.getApplication());
    BeaconReport beacon = BeaconReport.getInstance();
    synchronized (beacon) {
      beacon.events.clear();
    }
  }

  /** The events kept since start() for the given pages, once the sub thread has sent those queued. */
  public static List<BeaconEvent> ofPages(String... pages) {
    return kept(event -> Arrays.asList(pages).contains(event.params.get("page")));
  }

  /** The events kept since start() with the given event code, once the sub thread has sent those queued. */
  public static List<BeaconEvent> ofCode(String code) {
    return kept(event -> code.equals(event.code));
  }

  private static List<BeaconEvent> kept(Predicate<BeaconEvent> wanted) {
    shadowOf(ThreadMgr.getInstance().getSubThreadHandler().getLooper()).idle();
    List<BeaconEvent> found = new ArrayList<>();
    BeaconReport beacon = BeaconReport.getInstance();
    synchronized (beacon) {
      for (BeaconEvent event : beacon.events) {
        if (wanted.test(event)) found.add(event);
      }
    }
    return found;
  }
}
