/*
 * Drains a shared CircleBuffer from a read position of its own. After each write the buffer calls
 * onDataWritten, which raises the unread count and wakes any waiting reader. readBuffer and
 * readBufferBlocking take their size from that count under the reader's lock, then copy the bytes
 * from the buffer at readIndex and advance it. The count is capped at the buffer's capacity, so a
 * reader that falls more than a full ring behind loses the older data.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.circlebuffer;

import com.tencent.ai.tvs.util.LogUtil;

public class CircleBufferReader {
    private static final String TAG = "CircleBufferReader";
    public static final int DEFAULT_READ_SIZE = 2048;
    private CircleBuffer buffer;
    /**
     * Count of unread bytes. It is guarded by lock and held between 0 and capacity.
     */
    private volatile int available;
    /**
     * Reused holder for the next index that readFrom reports during readBuffer; readBufferBlocking
     * allocates its own.
     */
    private final int[] indexHolder = new int[1];
    private int readIndex = 0;
    private int capacity;
    String name;
    private Object lock = new Object();

    public CircleBufferReader(CircleBuffer buffer,String name) {
        this.buffer = buffer;
        this.name = name;
        this.capacity = buffer.getCapacity();
        // The reader starts at the buffer's current write position, so it only sees data written
        // after it is created.
        this.reset();
        this.buffer.registerReaderLister(this);
    }

    protected void onDataWritten(int size) {
        synchronized(this.lock) {
            this.available += size;
            // Example: with capacity 640000, available at 639000 and a write of 4096, the total of
            // 643096 is capped to 640000.
            if (this.available > this.capacity) {
                this.available = this.capacity;
            }

            this.available &= -2;
            this.lock.notifyAll();
        }
    }

    public int getIndex(){
        return this.readIndex;
    }


    public int getWriteCnt() {
        synchronized (this.lock) {
            return available;
        }
    }

    /**
     * Reads with the default size of 2048 bytes.
     */
    public byte[] readBuffer() {
        return this.readBuffer(2048);
    }

    /**
     * Waits in slices of readSize/32+1 ms until enough bytes arrive. For example, 2048 gives 65 ms
     * slices. An interrupt ends the wait and returns null. Unlike readBuffer, readSize is not rounded to an
     * even count.
     */
    public byte[] readBufferBlocking(int readSize) {
        synchronized(this.lock) {
            int waitTime = readSize/32 + 1;
            while (readSize > this.available){
                try {
                    this.lock.wait(waitTime);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            if (this.available >= readSize) {
                this.available -= readSize;
            } else {
                if (this.available <= 0) {
                    return null;
                }
                readSize = this.available;
                this.available = 0;
            }
            LogUtil.d(TAG,name + " readBuffer mWriteCnt:" + this.available + ", len:" + readSize);
        }

        int[] indexHolder = new int[1];
        byte[] data = this.buffer.readFrom(this.readIndex, readSize, indexHolder);
        this.readIndex = indexHolder[0];
        // readFrom can return fewer bytes than were taken from the count when it caps at the write
        // index. In that case the reader resynchronises with reset and discards the rest.
        if (data != null && readSize > data.length) {
            this.reset();
        }

        return data;
    }

    public byte[] readReverseBuffer(int rIndex, int length) {
        return this.buffer.readReverseFrom(rIndex, length);
    }

    /**
     * Rounds readSize down to an even number and waits once for up to (readSize/1024+1)*32 ms,
     * which is 96 ms for 2048. It then returns up to readSize of the available bytes, or null if
     * none arrived. An interrupt is only printed, and the read continues.
     */
    public byte[] readBuffer(int readSize) {
        readSize &= -2;
        byte[] data;
        synchronized(this.lock) {
            int waitTime = (readSize / 1024 + 1) * 32;
            if (readSize > this.available) {
                try {
                    this.lock.wait((long) waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if(this.available >= readSize) {
                this.available -= readSize;
            } else {
                if(this.available <= 0) {
                    return null;
                }

                // Partial read: a readSize of 2048 with 1000 bytes available returns 1000 bytes
                // and empties the count.
                readSize = this.available;
                this.available = 0;
            }
        }

        // The holder is cleared first, so a null return from readFrom moves readIndex to 0.
        this.indexHolder[0] = 0;
        data = this.buffer.readFrom(this.readIndex, readSize, this.indexHolder);

        this.readIndex = this.indexHolder[0];

        if(data != null && readSize > data.length) {
            this.reset();
        }

        return data;
    }

    /**
     * Drops the unread count and jumps to the buffer's current write index, rounded down to even.
     */
    public void reset() {
        synchronized(this.lock) {
            this.available = 0;
            int readIndex = this.buffer.getWriteIndex();
            this.readIndex = readIndex & -2;
        }

        LogUtil.d(TAG,name +"|reset: INDEX:" + readIndex);

    }
}
