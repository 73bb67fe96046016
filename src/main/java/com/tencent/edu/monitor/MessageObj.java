package com.tencent.edu.monitor;

/**
 * One message for the debug monitor: dir 0 is a request, 1 its response.
 */
public class MessageObj {
    public final int id;
    public final int dir;
    public final int code;
    public final String authority;
    public final String remarks;
    public final String json;

    public MessageObj(int id, int dir, int code, String authority, String remarks, String json) {
        this.id = id;
        this.dir = dir;
        this.code = code;
        this.authority = authority;
        this.remarks = remarks;
        this.json = json;
    }
}
