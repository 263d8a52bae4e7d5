package com.nd.erp.todo.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells a {@link ProgressRequestListener} how many bytes of it have been
 * written.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final ProgressRequestListener mListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (mListener != null) {
                    mListener.onRequestProgress(written, total, written == total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        mRequestBody.writeTo(buffered);
        buffered.flush();
    }
}
