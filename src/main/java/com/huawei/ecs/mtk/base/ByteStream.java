/*
 * Bytes are appended at end_ and read from pos_, both inside buf_ from beg_ onward, so beg_ <=
 * pos_ <= end_ holds after construction. Writes grow the array through ensure. Reads return istr
 * slices that point into buf_ rather than copies, so a slice taken before a growing write keeps
 * pointing at the old array. A stream built from an istr reads that slice and then appends after
 * it in the same array.
 */
package com.huawei.ecs.mtk.base;

import com.huawei.ecs.mtk.nbr.CodecException;

/**
 * A growable output buffer with a read cursor over what it holds.
 */
public class ByteStream {
    /**
     * Backing array; it is replaced by a larger one when a write does not fit.
     */
    private byte[] buf_;

    /**
     * Start of the held data; it does not change after construction, and reset moves both cursors
     * back here.
     */
    private int beg_;

    /**
     * One past the last written byte; the next write lands here.
     */
    private int end_;

    /**
     * Read cursor; reads throw once it reaches end_, and advance stops there.
     */
    private int pos_;

    public ByteStream() {
        buf_ = new byte[64];
    }

    /**
     * Reads from src; writes append after it.
     */
    public ByteStream(istr src) {
        buf_ = src == null ? new byte[0] : src.buf();
        beg_ = src == null ? 0 : src.pos();
        end_ = beg_ + (src == null ? 0 : src.len());
        pos_ = beg_;
    }

    /**
     * The data held, from its start to the end of what was written.
     */
    public istr str() {
        return new istr(buf_, beg_, end_ - beg_);
    }

    public void reset() {
        end_ = beg_;
        pos_ = beg_;
    }

    public boolean eof() {
        return pos_ >= end_;
    }

    public void write(byte b) {
        ensure(1);
        buf_[end_++] = b;
    }

    public void write(istr s) {
        if (s != null) {
            write(s.buf(), s.pos(), s.len());
        }
    }

    public void write(byte[] b) {
        if (b != null) {
            write(b, 0, b.length);
        }
    }

    public void write(byte[] b, int size) {
        write(b, 0, size);
    }

    public void write(byte[] b, int pos, int size) {
        ensure(size);
        System.arraycopy(b, pos, buf_, end_, size);
        end_ += size;
    }

    public byte readByte() throws CodecException {
        if (eof()) {
            throw new CodecException("end of data");
        }
        return buf_[pos_++];
    }

    public istr readBytes(int n) throws CodecException {
        // n == 0 gives an empty slice; a negative n, or more bytes than remain, throws and leaves
        // pos_ unchanged.
        if (n < 0 || n > end_ - pos_) {
            throw new CodecException("need " + n + " bytes, have " + (end_ - pos_));
        }
        istr s = new istr(buf_, pos_, n);
        pos_ += n;
        return s;
    }

    /**
     * True when the unread data starts with b; the cursor does not move.
     */
    public boolean match(byte[] b) {
        if (b.length > end_ - pos_) {
            return false;
        }
        for (int i = 0; i < b.length; i++) {
            if (buf_[pos_ + i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public void advance(int n) {
        // Clamped at end_, so advancing past the data only reaches eof.
        pos_ = Math.min(end_, pos_ + n);
    }

    private void ensure(int n) {
        // New size is the larger of double the old size and the size needed, plus 16. For example,
        // a 64-byte array holding 60 bytes that gets 10 more becomes max(128, 70) + 16 = 144. Only
        // the bytes below end_ are copied.
        if (end_ + n > buf_.length) {
            byte[] b = new byte[Math.max(buf_.length * 2, end_ + n) + 16];
            System.arraycopy(buf_, 0, b, 0, end_);
            buf_ = b;
        }
    }

    @Override
    public String toString() {
        return str().toString();
    }
}
