package com.mivorio.dev65584.app107822;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps skipping until the requested count is reached, reading a single byte
 * whenever the wrapped stream skips nothing.
 */
final class ForceSkipInputStream extends FilterInputStream {
    public ForceSkipInputStream(InputStream in) {
        super(in);
    }

    /**
     * Returns less than count only at end of stream. For example, asking for 10 when the inner
     * stream skips 4 and then 0 reads one byte, giving 5, and continues from there.
     */
    @Override
    public final long skip(long count) throws IOException {
        long position = 0L;

        while (position < count) {
            long skipped = this.in.skip(count - position);
            if (skipped == 0) {
                if (this.read() < 0) {
                    break;
                }
                position += 1L;
            } else {
                position += skipped;
            }
        }
        return position;
    }
}
