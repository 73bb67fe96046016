/*
 * Cuts a byte stream into fixed 2048-byte frames. write joins the input to the bytes left over
 * from earlier calls, emits one Task per complete frame and keeps the remainder for the next call.
 * When stopMode is 3 or 4 it also adds a final type 12 task that carries the leftover bytes. Tasks
 * come from a free pool that callers refill with addTask. The list that write returns is the same
 * object each time and is cleared on every write, so it must be consumed before the next call.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.util;

import java.util.concurrent.CopyOnWriteArrayList;

public class Frame {
    private static final int FRAME_SIZE = 2048;
    /**
     * Number of bytes held in buffer that have not yet filled a frame; it stays between 0 and
     * 2047.
     */
    private int pendingLength = 0;
    private byte[] buffer = new byte[2048];
    /**
     * -1 means no type has been seen since construction or since the last tail flush.
     */
    private int lastType = -1;
    /**
     * Pool of reusable Tasks; takes and returns are synchronized on the list itself.
     */
    private final CopyOnWriteArrayList<Task> freeTasks = new CopyOnWriteArrayList();
    private final CopyOnWriteArrayList<Task> outputTasks = new CopyOnWriteArrayList();
    public static final int TYPE_DATA = 10;
    public static final int TYPE_END = 11;
    public static final int TYPE_FLUSH = 12;

    public Frame() {
    }

    /**
     * Copies at most len bytes, limited to the room left in both arrays. Any exception, such as
     * one from a null array, is swallowed.
     */
    private void copyBytes(byte[] src, int offset, byte[] dst, int dstpos, int len) {
        try {
            int todo = Math.min(src.length - offset, dst.length - dstpos);
            if(len > todo) {
                len = todo;
            }

            if(len == 0) {
                return;
            }

            System.arraycopy(src, offset, dst, dstpos, len);
        } catch (Throwable ignored) {
            ;
        }

    }

    /**
     * A change of type discards any partial frame, so bytes of different types never share a
     * frame.
     */
    private void updateState(int type) {
        if(this.lastType != -1 && this.lastType != type) {
            this.pendingLength = 0;
        }

        this.lastType = type;
    }

    /**
     * Each loop pass emits one frame: the first combines the pending bytes with the head of the
     * input, and later frames take input from startPos*2048-pendingLength. Example: with 500
     * pending bytes and 5000 input bytes, frames are pending plus input[0..1548) and then
     * input[1548..3596). The remaining input[3596..5000), 1404 bytes, becomes the new pending
     * data.
     */
    private void fillFrames(int id, int type, byte[] input, int inputLength, int stopMode) {
        int leftSize = this.pendingLength + inputLength;

        int startPos;
        for(startPos = 0; leftSize >= 2048; ++startPos) {
            Frame.Task task;
            synchronized(this.freeTasks) {
                if(this.freeTasks.size() > 0) {
                    task = this.freeTasks.remove(0);
                } else {
                    task = new Frame.Task();
                }
            }

            // Modes 3 and 4 are turned into 2 and 0 for data frames; the tail task built by
            // flushTail keeps the original value.
            if(stopMode == 3) {
                stopMode = 2;
            }

            if(stopMode == 4) {
                stopMode = 0;
            }

            task.bindData(id, type, startPos == 0?0:startPos * 2048 - this.pendingLength, this.buffer, this.pendingLength, input, stopMode);
            this.outputTasks.add(task);
            // Mode 1 marks only the first frame of a call, and later frames carry 2.
            if(stopMode == 1) {
                stopMode = 2;
            }

            // In the same way, type 10 applies only to the first frame and the rest carry 11.
            if(type == 10) {
                type = 11;
            }

            leftSize -= 2048;
        }

        // After full frames, the leftover bytes replace the pending buffer. With no full frame,
        // the input is appended after the pending bytes.
        if(startPos > 0) {
            this.storeBytes(startPos * 2048 - this.pendingLength, input, leftSize, false);
        } else if(input != null) {
            this.storeBytes(this.pendingLength, input, inputLength, true);
        }

    }

    /**
     * For stopMode 3 or 4, emits one type 12 task that holds a copy of the pending bytes, or no
     * data when nothing is pending. It then clears the pending state so the next write starts
     * fresh.
     */
    private void flushTail(int id, int stopMode) {
        if(stopMode == 3) {
            Frame.Task task;
            synchronized(this.freeTasks) {
                if(this.freeTasks.size() > 0) {
                    task = this.freeTasks.remove(0);
                } else {
                    task = new Frame.Task();
                }
            }

            task.bindData(id, 12, this.pendingLength > 0?this.buffer:null, this.pendingLength, stopMode);
            this.outputTasks.add(task);
            this.lastType = -1;
            this.pendingLength = 0;
        } else if(stopMode == 4) {
            Frame.Task task;
            synchronized(this.freeTasks) {
                if(this.freeTasks.size() > 0) {
                    task = this.freeTasks.remove(0);
                } else {
                    task = new Frame.Task();
                }
            }

            task.bindData(id, 12, this.pendingLength > 0?this.buffer:null, this.pendingLength, stopMode);
            this.outputTasks.add(task);
            this.lastType = -1;
            this.pendingLength = 0;
        }

    }

    private void storeBytes(int pos, byte[] src, int length, boolean append) {
        if(append) {
            this.pendingLength += length;
            this.copyBytes(src, 0, this.buffer, pos, length);
        } else {
            this.pendingLength = length;
            this.copyBytes(src, pos, this.buffer, 0, length);
        }

    }

    /**
     * Clears a used Task and puts it back in the pool; write never returns tasks to the pool by
     * itself.
     */
    public void addTask(Frame.Task task) {
        task.clearData();
        synchronized(this.freeTasks) {
            this.freeTasks.add(task);
        }
    }

    public CopyOnWriteArrayList<Frame.Task> write(int id, int type, byte[] input, int inputSize, int stopMode) {
        this.updateState(type);
        this.outputTasks.clear();

        // Exceptions during framing are swallowed, and whatever tasks were built before the
        // failure are returned.
        try {
            this.fillFrames(id, type, input, inputSize, stopMode);
            this.flushTail(id, stopMode);
        } catch (Throwable ignored) {
            ;
        }

        return this.outputTasks;
    }

    public class Task {
        public int frameIndex = 0;
        public int offset = 0;
        public int length;
        public byte[] data;
        public int type;

        public Task() {
            this.length = 2048;
            this.data = new byte[this.length];
        }

        /**
         * Fills all 2048 bytes of the frame: pending bytes followed by input when a partial frame
         * is pending, otherwise 2048 bytes of input from offset. The id, type and stopMode
         * arguments end up in frameIndex, offset and type.
         */
        public void bindData(int id, int type, int offset, byte[] before, int beforeSize, byte[] current, int stopMode) {
            if(offset == 0 && beforeSize > 0 && beforeSize < this.length) {
                Frame.this.copyBytes(before, offset, this.data, 0, beforeSize);
                Frame.this.copyBytes(current, offset, this.data, beforeSize, this.length - beforeSize);
            } else if(offset == 0) {
                if(beforeSize > this.length) {
                    Frame.this.copyBytes(before, offset, this.data, 0, this.length);
                } else {
                    Frame.this.copyBytes(current, offset, this.data, 0, this.length);
                }
            } else {
                Frame.this.copyBytes(current, offset, this.data, 0, this.length);
            }

            this.frameIndex = id;
            this.offset = type;
            this.type = stopMode;
        }

        /**
         * Restores length to 2048, and grows data back to 2048 if a tail bindData made it smaller.
         */
        public void clearData() {
            this.frameIndex = 0;
            this.offset = 0;
            this.length = 2048;
            this.type = 0;
            this.offset = 0;
            if(this.data.length < this.length) {
                this.data = new byte[this.length];
            }

        }

        /**
         * Used for tail tasks: it keeps the given length and replaces data with a fresh copy, so a
         * pooled task's array can shrink below 2048. When no data is passed, the previous array
         * stays.
         */
        public void bindData(int frameIndex, int offset, byte[] data, int length, int type) {
            this.frameIndex = frameIndex;
            this.offset = offset;
            this.length = length;
            this.type = type;
            if(data != null && length > 0) {
                this.data = new byte[length];
                Frame.this.copyBytes(data, 0, this.data, 0, length);
            }

        }
    }
}
