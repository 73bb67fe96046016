/*
 * Wraps a collection of long gauge points; equality and hash depend only on that collection, and
 * equals matches any LongGaugeData, not just this class.
 */
package com.tencent.opentelemetry.sdk.metrics.data;

import java.util.Collection;
import java.util.Objects;

final class ImmutableLongGaugeData extends LongGaugeData {

  private final Collection<LongPointData> points;

  ImmutableLongGaugeData(Collection<LongPointData> points) {
    // A null collection fails here rather than later in equals, hashCode or toString.
    Objects.requireNonNull(points, "Null points");
    this.points = points;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LongGaugeData) {
      LongGaugeData that = (LongGaugeData) o;
      return (this.points.equals(that.getPoints()));
    }
    return false;
  }

  @Override
  public Collection<LongPointData> getPoints() {
    return points;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= points.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LongGaugeData{" + "points=" + points + "}";
  }
}
