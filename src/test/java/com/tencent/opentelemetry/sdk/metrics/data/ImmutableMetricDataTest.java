/*
 * Checks that ImmutableLongSumData equals and hashes by value, and that a null temporality is
 * refused with a NullPointerException naming the field. It also checks that
 * ImmutableValueAtPercentile compares its double by bit pattern.
 */
package com.tencent.opentelemetry.sdk.metrics.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Collections;

public class ImmutableMetricDataTest {

    @Test
    public void metricDataAreEqualByValueAndRefuseMissingParts() {
        ImmutableLongSumData sum = new ImmutableLongSumData(Collections.emptyList(), true, AggregationTemporality.DELTA);
        ImmutableLongSumData same = new ImmutableLongSumData(Collections.emptyList(), true, AggregationTemporality.DELTA);
        assertEquals(sum, same);
        assertEquals(sum.hashCode(), same.hashCode());
        // Only the boolean differs here, so it takes part in equality.
        assertNotEquals(sum, new ImmutableLongSumData(Collections.emptyList(), false, AggregationTemporality.DELTA));
        assertEquals("Null aggregationTemporality",
                assertThrows(NullPointerException.class, () -> new ImmutableLongSumData(Collections.emptyList(), true, null)).getMessage());

        // doubles compare by their bits: NaN equals NaN, 0.0 is not -0.0
        assertEquals(new ImmutableValueAtPercentile(Double.NaN, 1), new ImmutableValueAtPercentile(Double.NaN, 1));
        // In Java, 0.0 == -0.0 is true, but the two have different bits; NaN is the reverse case.
        assertNotEquals(new ImmutableValueAtPercentile(0.0, 1), new ImmutableValueAtPercentile(-0.0, 1));
    }
}
