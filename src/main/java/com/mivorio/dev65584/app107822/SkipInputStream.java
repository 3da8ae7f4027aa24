/*
 * Wraps a stream so that skip moves forward as far as asked unless the stream ends. RssEntryWriter
 * places it in front of the bitmap decoder.
 */
package com.mivorio.dev65584.app107822;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipInputStream extends FilterInputStream {

    public SkipInputStream(InputStream in) {
        super(in);
    }

    // Keeps skipping until the requested count is reached, reading single bytes when skip() stalls
    @Override
    public final long skip(long total_bytes_to_skip) throws IOException {
        long total_skipped_bytes = 0L;
        while (total_skipped_bytes < total_bytes_to_skip) {
            long skipped = in.skip(total_bytes_to_skip - total_skipped_bytes);
            if (skipped == 0L) {
                if (read() < 0) {
                    // End of stream stops the loop, so the returned count can be smaller than
                    // requested but never larger.
                    break;
                }
                skipped = 1L;
            }
            total_skipped_bytes += skipped;
        }
        return total_skipped_bytes;
    }

}
