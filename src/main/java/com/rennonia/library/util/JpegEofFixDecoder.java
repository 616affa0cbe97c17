/*
 * Hooks into the image loader's base decoder so each downloaded image stream is wrapped before
 * decoding. When the wrapped stream runs out, the wrapper returns 0xFF and then 0xD9 instead of
 * end-of-stream. A JPEG cut off before its end-of-image marker therefore still ends in one.
 */
package com.rennonia.library.util;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * JPEG EOF marker(0xFF D9)问题修复
 */
public class JpegEofFixDecoder extends BaseImageDecoder {
    public JpegEofFixDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }

    @Override
    protected InputStream getImageStream(ImageDecodingInfo imageDecodingInfo)
            throws IOException {
        // Fetches the stream the same way the base decoder would, from the same URI and downloader
        // extra.
        InputStream stream = imageDecodingInfo.getDownloader().getStream(
                imageDecodingInfo.getImageUri(),
                imageDecodingInfo.getExtraForDownloader());
        // A null from the downloader passes through unwrapped.
        return stream == null ? null : new EofMarkerStream(stream);
    }

    private class EofMarkerStream extends InputStream {

        private static final int JPEG_MARKER_PREFIX = 0xFF;
        private static final int JPEG_EOI = 0xD9;

        private final InputStream wrapped;
        /**
         * 0 until the underlying stream first reports its end, then 1 for good.
         */
        private int markerState;

        private EofMarkerStream(InputStream wrapped) {
            this.wrapped = wrapped;
            markerState = 0;
        }

        @Override
        public int read() throws IOException {
            // Example: underlying bytes A, B, then -1 are read as A, B, 0xFF, and every call after
            // that returns 0xD9. This wrapper never returns -1. Only single-byte read is
            // overridden, so the bulk reads inherited from InputStream also pass through here one
            // byte at a time.
            int read = wrapped.read();
            if (read == -1) {
                if (markerState > 0) {
                    read = JPEG_EOI;
                } else {
                    markerState++;
                    read = JPEG_MARKER_PREFIX;
                }
            }
            return read;
        }

        @Override
        public void close() throws IOException {
            // Closing the wrapper closes the downloader's stream too.
            wrapped.close();
        }
    }
}
