package com.bumptech.glide.s;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class h extends FilterInputStream {
    private static final int END_OF_STREAM = -1;
    private static final int UNSET = Integer.MIN_VALUE;
    private int availableBytes;

    public h(InputStream stream) {
        super(stream);
        this.availableBytes = UNSET;
    }

    // Clamps a requested byte count to what the mark limit still allows; -1 when nothing may be read.
    private long c(long count) {
        if (this.availableBytes == 0) {
            return -1;
        }
        if (this.availableBytes != UNSET && count > ((long) this.availableBytes)) {
            return (long) this.availableBytes;
        }
        return count;
    }

    // Subtracts the consumed bytes from what the mark limit still allows.
    private void o(long count) {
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
        if (c(1) == -1) {
            return -1;
        }
        int read = super.read();
        o(1);
        return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int limit = (int) c((long) count);
        if (limit == -1) {
            return -1;
        }
        count = super.read(buffer, offset, limit);
        o((long) count);
        return count;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        this.availableBytes = UNSET;
    }

    @Override
    public long skip(long count) throws IOException {
        count = c(count);
        if (count == -1) {
            return 0;
        }
        count = super.skip(count);
        o(count);
        return count;
    }
}
