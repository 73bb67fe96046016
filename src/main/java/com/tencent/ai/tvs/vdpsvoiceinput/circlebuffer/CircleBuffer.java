/*
 * Holds a fixed-size ring of bytes that a writer fills and any number of CircleBufferReader
 * objects drain, each from its own position. writeBuffer copies bytes under the write lock,
 * wrapping to index 0 at the end, and then tells every registered reader how many bytes arrived.
 * Readers keep their own read index and call readFrom or readReverseFrom, which copy under the
 * read lock. Capacity, write lengths and the write index are kept even, so two-byte units are
 * never split. reset rewinds the write index and then resets each reader.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.circlebuffer;

import com.tencent.ai.tvs.util.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CircleBuffer {
    private static final String TAG = "CircleBuffer";
    public static final int INVALID_READ_COUNT = -2;
    /**
     * Upper bound on capacity: any larger requested size is clamped to 640000 bytes.
     */
    private static int MAX_BUFFER_SIZE = 640000;
    private byte[] buffer;
    private int capacity;
    /**
     * The write index only advances by even counts and wraps to 0 at an even capacity, so it stays
     * even.
     */
    private volatile int writeIndex;
    private long totalWritten;
    private boolean wrapped = false;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * A copy-on-write list lets writeBuffer and reset iterate the readers while others register or
     * unregister.
     */
    private List<CircleBufferReader> readers = new CopyOnWriteArrayList();

    public CircleBuffer(int size) {
        // keep the size even
        int bufferSize = size & -2;
        // Example: a size of 700001 becomes 700000 and is then clamped to 640000, while a size of
        // 1 becomes 0 and gives an empty ring.
        bufferSize = bufferSize > MAX_BUFFER_SIZE ? MAX_BUFFER_SIZE : bufferSize;
        this.buffer = new byte[bufferSize];
        this.capacity = bufferSize;
        this.totalWritten = 0L;
    }

    protected int getCapacity() {
        return this.capacity;
    }

    protected int getWriteIndex() {
        return this.writeIndex & -2;
    }

    /**
     * Copies up to rSize bytes starting at rIndex and stores the index after the last byte read in
     * nextRIndex[0]. It returns null for a non-positive size or an index past capacity, and an
     * index equal to capacity is treated as 0.
     */
    protected byte[] readFrom(int rIndex, int rSize, int[] nextRIndex) {
        if (rSize <= 0) {
            LogUtil.d("CircleBuffer", "rSize<= 0");
            return null;
        } else if (rIndex > this.capacity) {
            LogUtil.d("CircleBuffer", "read index(" + rIndex + ") >= max size " + this.capacity);
            return null;
        } else {
            if (rIndex == this.capacity) {
                rIndex = 0;
            }

            this.lock.readLock().lock();
            int wIndex = this.writeIndex & -2;
            // A request larger than the whole ring is cut to the capacity.
            rSize = rSize > this.capacity ? this.capacity : rSize;
            byte[] data;
            // When the reader is behind the writer in the same lap, the read is capped at the
            // write index so no unwritten bytes are returned. Example: rIndex 100, wIndex 500 and
            // rSize 1000 yield 400 bytes, and the next index is 500.
            if (rIndex < wIndex) {
                if (rIndex + rSize > wIndex) {
                    LogUtil.e("CircleBuffer", "Error: rindex:" + rIndex + ", writeIndex:" + wIndex + ", size:" + rSize);
                    rSize = wIndex - rIndex;
                }

                data = new byte[rSize];
                System.arraycopy(this.buffer, rIndex, data, 0, rSize);
                rIndex += rSize;
            } else if (rSize + rIndex > this.capacity) {
                // read wraps around the end of the buffer
                data = new byte[rSize];
                // Example: with capacity 1000, rIndex 900 and rSize 300, bytes 900..999 and then
                // 0..199 are copied, and the next index is 200.
                System.arraycopy(this.buffer, rIndex, data, 0, this.capacity - rIndex);
                System.arraycopy(this.buffer, 0, data, this.capacity - rIndex, rSize - (this.capacity - rIndex));
                rIndex = rSize - (this.capacity - rIndex);
            } else {
                // rIndex is at or past the write index and the read ends before capacity, so these
                // bytes come from the previous lap.
                data = new byte[rSize];
                System.arraycopy(this.buffer, rIndex, data, 0, rSize);
                rIndex += rSize;
            }

            // The caller keeps this index; the buffer itself stores no read position.
            nextRIndex[0] = rIndex;
            this.lock.readLock().unlock();
            return data;
        }
    }

    /**
     * Returns the rSize bytes that end just before rIndex, in write order, wrapping backwards past
     * index 0 when needed. The result is not checked against the write index.
     */
    protected byte[] readReverseFrom(int rIndex, int rSize) {
        if (rSize <= 0) {
            LogUtil.d("CircleBuffer", "rSize<= 0");
            return null;
        } else if (rIndex > this.capacity) {
            LogUtil.d("CircleBuffer", "read index(" + rIndex + ") >= max size " + this.capacity);
            return null;
        } else {
            if (rIndex == this.capacity) {
                rIndex = 0;
            }

            this.lock.readLock().lock();
            byte[] data = new byte[rSize];
            if (rSize <= rIndex) {
                System.arraycopy(this.buffer, rIndex - rSize, data, 0, rSize);
            } else {
                // Example: with capacity 1000, rIndex 100 and rSize 300, bytes 800..999 fill the
                // first 200 slots and bytes 0..99 fill the last 100.
                int size = rSize - rIndex;
                System.arraycopy(this.buffer, 0, data, size, rIndex);
                System.arraycopy(this.buffer, this.capacity - size, data, 0, size);
            }

            this.lock.readLock().unlock();
            return data;
        }
    }

    /**
     * Null and duplicate registrations are ignored. The CircleBufferReader constructor registers
     * the reader itself.
     */
    public void registerReaderLister(CircleBufferReader reader) {
        if (reader != null && !this.readers.contains(reader)) {
            this.readers.add(reader);
        }

    }

    /**
     * The write index is cleared under the write lock, and the readers are reset after the lock is
     * released. Each reader then picks up write index 0 and drops its unread count.
     */
    public void reset() {
        this.lock.writeLock().lock();
        this.writeIndex = 0;
        this.lock.writeLock().unlock();
        Iterator iterator = this.readers.iterator();

        while(iterator.hasNext()) {
            CircleBufferReader reader = (CircleBufferReader)iterator.next();
            reader.reset();
        }

    }

    public void unRegisterReaderLister(CircleBufferReader reader) {
        if (reader != null && this.readers.contains(reader)) {
            this.readers.remove(reader);
        }

    }

    /**
     * A write whose size exceeds capacity is dropped entirely, and an odd size loses its last
     * byte. Readers are told the even length only after the write lock is released.
     */
    public void writeBuffer(byte[] data, int size) {
        if (data != null && size > 0) {
            if (size > this.capacity) {
                return;
            }

            this.lock.writeLock().lock();
            int len = size & -2;

            for(int i = 0; i < len; ++i) {
                // Example: with capacity 1000, writeIndex 990 and len 20, bytes fill 990..999 and
                // then 0..9, leaving writeIndex at 10.
                if (this.writeIndex < this.capacity) {
                    this.buffer[this.writeIndex] = data[i];
                    ++this.writeIndex;
                } else {
                    this.wrapped = true;
                    this.writeIndex = 0;
                    this.buffer[this.writeIndex] = data[i];
                    ++this.writeIndex;
                }
            }

            this.totalWritten += (long)len;
            this.lock.writeLock().unlock();
            Iterator iterator = this.readers.iterator();

            while(iterator.hasNext()) {
                CircleBufferReader reader = (CircleBufferReader)iterator.next();
                reader.onDataWritten(len);
            }
        }

    }
}
