/*
 * Carries long sum points plus a monotonic flag and an aggregation temporality, all fixed at
 * construction and returned as stored. equals matches any LongSumData by comparing the three
 * values through its getters. hashCode combines the same three values in the same order, which
 * keeps the two methods consistent.
 */
package com.tencent.opentelemetry.sdk.metrics.data;

import java.util.Collection;
import java.util.Objects;

final class ImmutableLongSumData extends LongSumData {

  private final Collection<LongPointData> points;
  private final boolean monotonic;
  private final AggregationTemporality aggregationTemporality;

  ImmutableLongSumData(
      Collection<LongPointData> points, boolean monotonic, AggregationTemporality temporality) {
    Objects.requireNonNull(points, "Null points");
    this.points = points;
    this.monotonic = monotonic;
    Objects.requireNonNull(temporality, "Null aggregationTemporality");
    this.aggregationTemporality = temporality;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LongSumData) {
      // Typing the cast as SumData lets the comparison use the shared getters for monotonicity and
      // temporality; the points check relies on the collections' own equals.
      SumData<?> that = (LongSumData) o;
      return (this.points.equals(that.getPoints()))
          && (this.monotonic == that.isMonotonic())
          && (this.aggregationTemporality.equals(that.getAggregationTemporality()));
    }
    return false;
  }

  @Override
  public AggregationTemporality getAggregationTemporality() {
    return aggregationTemporality;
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
    h$ *= 1000003;
    // Uses the constants from Boolean.hashCode, 1231 for true and 1237 for false.
    h$ ^= monotonic ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= aggregationTemporality.hashCode();
    return h$;
  }

  @Override
  public boolean isMonotonic() {
    return monotonic;
  }

  @Override
  public String toString() {
    return "LongSumData{"
        + "points="
        + points
        + ", "
        + "monotonic="
        + monotonic
        + ", "
        + "aggregationTemporality="
        + aggregationTemporality
        + "}";
  }
}
