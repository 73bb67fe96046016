/*
 * Checks that a pre-buffer of capacity 8 keeps only the latest eight bytes written, returns them
 * oldest first, and is empty after a read.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J49: the pre-buffer keeps the latest bytes, oldest first. */
public class PreCircleBufferTest {

  @Test
  public void keepsTheLatestBytesOldestFirstThenEmpties() {
    PreCircleBuffer buffer = new PreCircleBuffer(8);
    buffer.writeBuffer(new byte[] {1, 2, 3});
    // Eleven bytes in total exceed the capacity of 8, so bytes 1 to 3 are pushed out.
    buffer.writeBuffer(new byte[] {4, 5, 6, 7, 8, 9, 10, 11});
    assertTrue(buffer.isHasData());
    assertArrayEquals(new byte[] {4, 5, 6, 7, 8, 9, 10, 11}, buffer.readBuffer());
    assertFalse(buffer.isHasData());
    buffer.writeBuffer(new byte[] {1, 2});
    assertArrayEquals(new byte[] {1, 2}, buffer.readBuffer());
  }
}
