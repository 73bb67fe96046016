package com.tencent.k12gy.module.video.repository;

/**
 * Exam push parsed by ExamInfoUtils; the field names are the ones its reader uses.
 */
public class ExamInfo {
    public String e;
    public long f;
    public int h;
    public int i;
    public int j;
    public int k;
    public int l;
    public String m;
    public byte[] o;
    public int p;
    public int q;
}
