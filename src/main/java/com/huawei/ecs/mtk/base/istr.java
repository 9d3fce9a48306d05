package com.huawei.ecs.mtk.base;

/**
 * A read-only view of a byte slice: buf[pos, pos + len).
 */
public class istr {
    private final byte[] buf_;

    private final int pos_;

    private final int len_;

    public istr(byte[] buf) {
        this(buf, 0, buf == null ? 0 : buf.length);
    }

    public istr(byte[] buf, int pos, int len) {
        buf_ = buf;
        pos_ = pos;
        len_ = len;
    }

    public byte[] buf() {
        return buf_;
    }

    public int pos() {
        return pos_;
    }

    public int len() {
        return len_;
    }

    public boolean empty() {
        return len_ == 0;
    }

    /**
     * Byte i of the slice, relative to pos.
     */
    public byte get(int i) {
        return buf_[pos_ + i];
    }

    /**
     * A copy of the slice.
     */
    public byte[] getBytes() {
        byte[] b = new byte[len_];
        if (len_ > 0) {
            System.arraycopy(buf_, pos_, b, 0, len_);
        }
        return b;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(len_ * 2);
        for (int i = 0; i < len_; i++) {
            b.append(String.format("%02x", get(i)));
        }
        return b.toString();
    }
}
