package com.tencent.edu.protocol.impl;

import com.tencent.edu.protocol.ICSRequest;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A request to one authority. Each request gets the next sequence number; requests with the same
 * authority and body share a request id. Unless overridden, the reply bytes are the response and
 * a failed send is retried twice.
 */
public abstract class BaseCSRequest<T> implements ICSRequest<T> {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private final String authority;
    private final long sequence = SEQUENCE.incrementAndGet();

    public BaseCSRequest(String authority) {
        this.authority = authority;
    }

    @Override
    public String getAuthority() {
        return authority;
    }

    @Override
    public String getRequestId() {
        return authority + "_" + Arrays.hashCode(getByteData());
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    @Override
    public int getRetry() {
        return 2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResponseHandler<T> getResponseHandler() {
        return data -> (T) data;
    }

    @Override
    public Object getRequestInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("authority", authority);
        info.put("protocol", getProtocol());
        info.put("sequence", sequence);
        return info;
    }
}
