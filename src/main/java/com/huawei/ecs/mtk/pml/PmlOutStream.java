package com.huawei.ecs.mtk.pml;

/**
 * Writes "name = value" lines, the form PmlInStream reads.
 */
public class PmlOutStream {
    private final StringBuilder b_ = new StringBuilder();

    public void write(String name, Object value) {
        b_.append(name).append(" = ").append(value).append('\n');
    }

    public String toPml() {
        return b_.toString();
    }
}
