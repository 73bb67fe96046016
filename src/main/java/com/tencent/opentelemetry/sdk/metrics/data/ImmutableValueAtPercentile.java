/*
 * Pairs a percentile with the value observed at it; both are stored as given, with no range check.
 */
package com.tencent.opentelemetry.sdk.metrics.data;

final class ImmutableValueAtPercentile extends ValueAtPercentile {

  private final double percentile;

  private final double value;

  ImmutableValueAtPercentile(double percentile, double value) {
    this.percentile = percentile;
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ValueAtPercentile) {
      ValueAtPercentile that = (ValueAtPercentile) o;
      // Comparing raw bit patterns instead of using == makes NaN equal to NaN and keeps 0.0 apart
      // from -0.0, which matches the bits-based hashCode.
      return (Double.doubleToLongBits(this.percentile) == Double.doubleToLongBits(that.getPercentile()))
          && (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.getValue()));
    }
    return false;
  }

  @Override
  public double getPercentile() {
    return percentile;
  }

  @Override
  public double getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds each double's 64-bit pattern to an int the way Double.hashCode does, so values that
    // equals finds equal always give equal hashes.
    h$ ^= (int) ((Double.doubleToLongBits(percentile) >>> 32) ^ Double.doubleToLongBits(percentile));
    h$ *= 1000003;
    h$ ^= (int) ((Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value));
    return h$;
  }

  @Override
  public String toString() {
    return "ValueAtPercentile{"
        + "percentile=" + percentile + ", "
        + "value=" + value
        + "}";
  }
}
