package com.tencent.edu.protocol;

/**
 * A request sent over a CS protocol; its reply bytes are parsed by its response handler.
 */
public interface ICSRequest<T> {
    String getAuthority();

    String getProtocol();

    byte[] getByteData();

    /**
     * Identity used for the reply cache and for offline requests.
     */
    String getRequestId();

    long getSequence();

    /**
     * Number of re-sends after a failure.
     */
    int getRetry();

    ResponseHandler<T> getResponseHandler();

    /**
     * What the debug monitor shows of this request.
     */
    Object getRequestInfo();

    interface ResponseHandler<T> {
        T handleResponse(byte[] data) throws Exception;
    }
}
