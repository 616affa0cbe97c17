package com.rennonia.library.net.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps another body and reports every chunk written to the listener; contentType() and contentLength() just delegate.
 */
public class ProgressRequestBody extends RequestBody {

    //实际的待包装请求体
    protected RequestBody body;
    //进度回调接口
    protected ProgressListener listener;
    //统计写入字节数的Sink
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        MediaType type = body.contentType();
        return type;
    }

    @Override
    public long contentLength() {
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned when the wrapped contentLength() throws, so the listener can receive -1 as contentLength.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink per write, so a repeated write counts again from zero.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        body.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would reach neither the sink nor the
        // listener.
        bufferedSink.flush();
    }


    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Counted after the delegate has taken the bytes. The listener must be non-null.
            bytesWritten += byteCount;
            listener.onProgress(bytesWritten, ProgressRequestBody.this.contentLength());
        }
    }

    public interface ProgressListener {

        void onProgress(long bytesWritten, long contentLength);
    }
}
