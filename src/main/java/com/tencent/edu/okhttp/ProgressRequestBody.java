/*
 * Wraps another RequestBody so that, while OkHttp writes it, each chunk passed to the sink is
 * counted and reported to a Listener as a whole percentage of the wrapped body's length; the
 * length and media type come from the wrapped body.
 */
package com.tencent.edu.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    public interface Listener {
        void onProgress(int rate);
    }

    private RequestBody body;
    private Listener listener;
    private CountingSink countingSink;

    public ProgressRequestBody(RequestBody body, Listener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // An IOException from the wrapped body's length is printed and turned into -1, which
        // CountingSink treats as an unknown length, so nothing is reported.
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink for each writeTo starts bytesWritten at 0, so a body written twice
        // reports from 0 again.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        body.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // Percent of the wrapped body written so far, e.g. 512 of 2048 bytes gives 25. The
            // wrapped body's contentLength() is asked again on every write. Nothing is reported
            // when the length is unknown.
            long length = contentLength();
            if (length != -1) {
                listener.onProgress((int) (bytesWritten * 100f / length));
            }
        }
    }
}
