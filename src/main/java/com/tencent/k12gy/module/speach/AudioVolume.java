package com.tencent.k12gy.module.speach;

/**
 * 计算一段 16 位 PCM 数据的音量
 */
public class AudioVolume {

    /**
     * Volume of one buffer of 16-bit little-endian PCM in decibels, 10 * log10 of the mean square
     * sample: 0 for silence, about 90 for full scale. A null buffer throws, as the caller expects.
     */
    public int getVolumeInAudioData(byte[] data) {
        long sum = 0;
        int samples = data.length / 2;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (long) sample * sample;
        }
        double mean = samples == 0 ? 0 : (double) sum / samples;
        return mean < 1 ? 0 : (int) (10 * Math.log10(mean));
    }
}
