package com.huawei.ecs.mtk.base;

/**
 * An owned copy of a byte slice.
 */
public class Bytes {
    private istr str_;

    public Bytes(istr src) {
        assign(src);
    }

    public istr str() {
        return str_;
    }

    /**
     * Replaces the content with a copy of src (null gives an empty buffer).
     */
    public void assign(istr src) {
        str_ = new istr(src == null ? new byte[0] : src.getBytes());
    }

    @Override
    public String toString() {
        return str_.toString();
    }
}
