/*
 * Wraps a collection of double summary points, with equality and hash decided by that collection
 * alone, so it equals any DoubleSummaryData whose getPoints returns an equal collection.
 */
package com.tencent.opentelemetry.sdk.metrics.data;

import java.util.Collection;
import java.util.Objects;

final class ImmutableDoubleSummaryData extends DoubleSummaryData {

  private final Collection<DoubleSummaryPointData> points;

  ImmutableDoubleSummaryData(Collection<DoubleSummaryPointData> points) {
    // Rejecting null here lets equals, hashCode and toString use the points without further
    // checks.
    Objects.requireNonNull(points, "Null points");
    this.points = points;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DoubleSummaryData) {
      DoubleSummaryData that = (DoubleSummaryData) o;
      return (this.points.equals(that.getPoints()));
    }
    return false;
  }

  @Override
  public Collection<DoubleSummaryPointData> getPoints() {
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
    return "DoubleSummaryData{" + "points=" + points + "}";
  }
}
