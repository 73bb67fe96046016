package com.tencent.ai.tvs.vdpsvoiceinput.circlebuffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J49: the audio ring buffer and its readers across the buffer's end. */
@RunWith(RobolectricTestRunner.class)
public class CircleBufferTest {

  @Test
  public void readsWrapAroundTheEndAndALappedReaderResyncsToTheWriter() {
    CircleBuffer buffer = new CircleBuffer(9);  // kept even: 8
    CircleBufferReader reader = new CircleBufferReader(buffer, "test");
    buffer.writeBuffer(new byte[] {1, 2, 3, 4, 5, 6}, 6);
    assertArrayEquals(new byte[] {1, 2, 3, 4}, reader.readBuffer(4));
    buffer.writeBuffer(new byte[] {7, 8, 9, 10, 11}, 5);  // the odd last byte is dropped
    assertEquals(6, reader.getWriteCnt());
    assertArrayEquals(new byte[] {5, 6, 7, 8, 9, 10}, reader.readBuffer(6));
    assertEquals(2, reader.getIndex());
    // The bytes before a position, back across the end.
    assertArrayEquals(new byte[] {7, 8, 9, 10}, reader.readReverseBuffer(2, 4));

    // The writer laps a reader that did not read: it counts at most one buffer, gets only the bytes up to the
    // write position, and then starts again from there.
    buffer.writeBuffer(new byte[] {11, 12, 13, 14, 15, 16}, 6);
    buffer.writeBuffer(new byte[] {17, 18, 19, 20}, 4);
    assertEquals(8, reader.getWriteCnt());
    assertArrayEquals(new byte[] {19, 20}, reader.readBuffer(8));
    assertEquals(0, reader.getWriteCnt());
    assertEquals(4, reader.getIndex());
    buffer.writeBuffer(new byte[] {21, 22}, 2);
    assertArrayEquals(new byte[] {21, 22}, reader.readBuffer(2));
  }
}
