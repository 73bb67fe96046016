/*
 * Keeps the most recent capacity bytes written, overwriting the oldest once full, and returns them
 * oldest first. It has no locks, so calls need to come from one thread or be synchronized by the
 * caller.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.util;

public class PreCircleBuffer {
    private byte[] buffer;
    private int writeIndex = 0;
    private int capacity = 0;
    private boolean wrapped = false;
    private boolean hasData = false;

    public PreCircleBuffer(int size) {
        this.buffer = new byte[size];
        this.capacity = size;
    }

    /**
     * Empties the buffer by resetting its indexes and flags; the array contents are not cleared.
     */
    public void cancel() {
        this.wrapped = false;
        this.hasData = false;
        this.writeIndex = 0;
    }

    public boolean isHasData() {
        return this.hasData;
    }

    /**
     * Returns the bytes in write order and empties the buffer. Example: with capacity 8, after 10
     * bytes are written writeIndex is 2, so the result is slots 2..7 then 0..1, which are the last
     * 8 bytes written.
     */
    public byte[] readBuffer() {
        byte[] data;
        if(this.wrapped) {
            data = new byte[this.capacity];
            System.arraycopy(this.buffer, this.writeIndex, data, 0, this.capacity - this.writeIndex);
            System.arraycopy(this.buffer, 0, data, this.capacity - this.writeIndex, this.writeIndex);
        } else {
            data = new byte[this.writeIndex];
            System.arraycopy(this.buffer, 0, data, 0, data.length);
        }

        this.writeIndex = 0;
        this.wrapped = false;
        this.hasData = false;
        return data;
    }

    /**
     * Null or empty input is ignored and leaves hasData unchanged.
     */
    public void writeBuffer(byte[] data) {
        if(data != null && data.length > 0) {
            int len = data.length;

            for(int i = 0; i < len; ++i) {
                if(this.writeIndex < this.capacity) {
                    this.buffer[this.writeIndex++] = data[i];
                } else {
                    this.writeIndex = 0;
                    this.wrapped = true;
                    this.buffer[this.writeIndex++] = data[i];
                }
            }

            this.hasData = true;
        }
    }
}
