/*
 * Supplies a data type's points as a collection; marked @Immutable.
 */
package com.tencent.opentelemetry.sdk.metrics.data;

import java.util.Collection;

import javax.annotation.concurrent.Immutable;

@Immutable
interface PointsSource<T extends PointData> {
  Collection<T> getPoints();
}
