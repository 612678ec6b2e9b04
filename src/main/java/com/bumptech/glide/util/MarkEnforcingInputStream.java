/*
 * Caps how far a caller can read or skip after mark(readLimit), so that reset() on the wrapped
 * stream is never asked to go back further than its limit. availableBytes is the shared budget.
 * mark sets it. Each read and skip first clamps its request through getBytesToRead, then subtracts
 * the bytes the wrapped stream really consumed. reset returns the budget to UNSET, which lifts the
 * cap until the next mark.
 */
package com.bumptech.glide.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarkEnforcingInputStream extends FilterInputStream {
    private static final int END_OF_STREAM = -1;
    /**
     * Integer.MIN_VALUE means that no mark is active, either because mark was never called or
     * because reset ran since.
     */
    private static final int UNSET = Integer.MIN_VALUE;
    private int availableBytes;

    public MarkEnforcingInputStream(InputStream stream) {
        super(stream);
        this.availableBytes = UNSET;
    }

    // Clamps a requested byte count to what the mark limit still allows; -1 when nothing may be read.
    private long getBytesToRead(long count) {
        if (this.availableBytes == 0) {
            return -1;
        }
        if (this.availableBytes != UNSET && count > this.availableBytes) {
            return this.availableBytes;
        }
        return count;
    }

    // Subtracts the consumed bytes from what the mark limit still allows.
    private void updateAvailableBytesAfterRead(long count) {
        if (this.availableBytes != UNSET && count != -1) {
            this.availableBytes -= (int) count;
        }
    }

    @Override
    public int available() throws IOException {
        int available;
        if (this.availableBytes == UNSET) {
            available = super.available();
        } else {
            // Example: after mark(10) and 7 bytes read, 3 remain, so with 100 bytes buffered this
            // reports 3.
            available = Math.min(this.availableBytes, super.available());
        }
        return available;
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.availableBytes = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (getBytesToRead(1) == -1) {
            return -1;
        }
        int read = super.read();
        updateAvailableBytesAfterRead(1);
        return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        // Example: with 5 bytes left and count 64 the limit is 5. With 0 left it is -1, and the
        // method reports end of stream without touching the wrapped stream.
        int limit = (int) getBytesToRead(count);
        if (limit == -1) {
            return -1;
        }
        count = super.read(buffer, offset, limit);
        // The wrapped read can return -1, which updateAvailableBytesAfterRead ignores, so the
        // budget never grows.
        updateAvailableBytesAfterRead(count);
        return count;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        this.availableBytes = UNSET;
    }

    @Override
    public long skip(long count) throws IOException {
        count = getBytesToRead(count);
        if (count == -1) {
            // A spent budget reports 0 here, not -1, because skip returns how many bytes it
            // skipped.
            return 0;
        }
        count = super.skip(count);
        updateAvailableBytesAfterRead(count);
        return count;
    }
}
