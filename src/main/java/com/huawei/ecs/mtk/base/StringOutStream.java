/*
 * Each call appends to one StringBuilder and returns the same object, so a chain builds a single
 * string; end and toString both give what has been appended so far.
 */
package com.huawei.ecs.mtk.base;

/**
 * A chained string builder: begin().p(a).p(b).end().
 */
public class StringOutStream {
    private final StringBuilder b_ = new StringBuilder();

    public static StringOutStream begin() {
        return new StringOutStream();
    }

    public <T> StringOutStream p(T obj) {
        b_.append(obj);
        return this;
    }

    public StringOutStream nl() {
        b_.append('\n');
        return this;
    }

    public String end() {
        return b_.toString();
    }

    @Override
    public String toString() {
        return b_.toString();
    }
}
