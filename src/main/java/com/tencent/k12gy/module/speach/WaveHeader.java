/*
 * Builds the 44-byte RIFF/WAVE header from public fields that the caller fills in before calling
 * getHeader. Ints and shorts are written little-endian, and four-character ids are written one
 * byte per char, in header order, ending with the data chunk size.
 */
package com.tencent.k12gy.module.speach;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 创建wave的文件头数据
 */
public class WaveHeader {
    public final char riffId[] = {'R', 'I', 'F', 'F'};
    public int riffSize;
    public char waveId[] = {'W', 'A', 'V', 'E'};
    public char fmtId[] = {'f', 'm', 't', ' '};
    public int fmtSize;
    public short audioFormat;
    public short numChannels;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public char dataId[] = {'d', 'a', 't', 'a'};
    public int dataSize;

    /**
     * Writes only the low byte of each char.
     */
    private void writeChars(ByteArrayOutputStream bos, char[] id) {
        for (int i = 0; i < id.length; ++i) {
            bos.write(id[i]);
        }
    }

    /**
     * Shifts isolate each byte and store them lowest first, so 16000 (0x3E80) is written as 80 3E
     * 00 00.
     */
    private void writeInt(ByteArrayOutputStream bos, int n) throws IOException {
        byte[] buf = new byte[4];
        buf[3] = (byte) (n >> 24);
        buf[2] = (byte) ((n << 8) >> 24);
        buf[1] = (byte) ((n << 16) >> 24);
        buf[0] = (byte) ((n << 24) >> 24);

        bos.write(buf);
    }

    /**
     * Writes the low two bytes of n, lowest first; higher bits are dropped.
     */
    private void writeShort(ByteArrayOutputStream bos, int n) throws IOException {
        byte[] buf = new byte[2];
        buf[1] = (byte) ((n << 16) >> 24);
        buf[0] = (byte) ((n << 24) >> 24);

        bos.write(buf);
    }

    /**
     * Fields left unset are written as zero. The pieces add up to 4+4+4+4+4+2+2+4+4+2+2+4+4 = 44
     * bytes.
     */
    public byte[] getHeader() throws IOException {
        byte[] ret;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        writeChars(bos, riffId);
        writeInt(bos, riffSize);
        writeChars(bos, waveId);
        writeChars(bos, fmtId);
        writeInt(bos, fmtSize);
        writeShort(bos, audioFormat);
        writeShort(bos, numChannels);
        writeInt(bos, sampleRate);
        writeInt(bos, byteRate);
        writeShort(bos, blockAlign);
        writeShort(bos, bitsPerSample);
        writeChars(bos, dataId);
        writeInt(bos, dataSize);
        bos.flush();
        ret = bos.toByteArray();
        bos.close();

        return ret;
    }
}
