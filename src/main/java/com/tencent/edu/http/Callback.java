package com.tencent.edu.http;

/**
 * Listener given to every HttpClient request method for its result.
 */
public interface Callback {
    /**
     * Called once the response has been received.
     */
    void onSuccess(Response response);

    /**
     * Called when the request fails.
     */
    void onFailure(Throwable throwable);
}
