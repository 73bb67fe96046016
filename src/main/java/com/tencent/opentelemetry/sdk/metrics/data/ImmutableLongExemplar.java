/*
 * Records one long measurement sample with its filtered attributes, a timestamp in epoch
 * nanoseconds, and span and trace id strings. The constructor rejects null for the three object
 * fields so that equals, hashCode and toString can use them directly. equals accepts any
 * LongExemplar and compares all five values through its getters.
 */
package com.tencent.opentelemetry.sdk.metrics.data;

import com.tencent.opentelemetry.api.common.Attributes;

import java.util.Objects;

final class ImmutableLongExemplar extends LongExemplar {

  private final Attributes filteredAttributes;
  private final long epochNanos;
  private final String spanId;
  private final String traceId;
  private final long value;

  ImmutableLongExemplar(
      Attributes filteredAttributes, long epochNanos, String spanId, String traceId, long value) {
    Objects.requireNonNull(filteredAttributes, "Null filteredAttributes");
    this.filteredAttributes = filteredAttributes;
    this.epochNanos = epochNanos;
    Objects.requireNonNull(spanId, "Null spanId");
    this.spanId = spanId;
    Objects.requireNonNull(traceId, "Null traceId");
    this.traceId = traceId;
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LongExemplar) {
      LongExemplar that = (LongExemplar) o;
      return (this.filteredAttributes.equals(that.getFilteredAttributes()))
          && (this.epochNanos == that.getEpochNanos())
          && (this.spanId.equals(that.getSpanId()))
          && (this.traceId.equals(that.getTraceId()))
          && (this.value == that.getValue());
    }
    return false;
  }

  @Override
  public long getEpochNanos() {
    return epochNanos;
  }

  @Override
  public Attributes getFilteredAttributes() {
    return filteredAttributes;
  }

  @Override
  public String getSpanId() {
    return spanId;
  }

  @Override
  public String getTraceId() {
    return traceId;
  }

  @Override
  public long getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= filteredAttributes.hashCode();
    h$ *= 1000003;
    // Folds the long into 32 bits as Long.hashCode does: the high half is XORed into the low half,
    // and the compound assignment keeps only the low 32 bits. For epochNanos 0x100000005, the high
    // half 1 XORed with the whole gives 0x100000004, which contributes 4.
    h$ ^= (epochNanos >>> 32) ^ epochNanos;
    h$ *= 1000003;
    h$ ^= spanId.hashCode();
    h$ *= 1000003;
    h$ ^= traceId.hashCode();
    h$ *= 1000003;
    // Same folding as for epochNanos, so two values that differ only in their high 32 bits still
    // fold to different ints.
    h$ ^= (value >>> 32) ^ value;
    return h$;
  }

  @Override
  public String toString() {
    return "LongExemplar{"
        + "filteredAttributes="
        + filteredAttributes
        + ", "
        + "epochNanos="
        + epochNanos
        + ", "
        + "spanId="
        + spanId
        + ", "
        + "traceId="
        + traceId
        + ", "
        + "value="
        + value
        + "}";
  }
}
