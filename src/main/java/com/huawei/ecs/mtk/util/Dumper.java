/*
 * Writes each line indented by deep_ levels of four spaces. enter raises the level after its
 * opening line and leave lowers it before the closing brace, so the two must be called in pairs.
 * Dumpable values write themselves into the same builder and nest through the same calls.
 */
package com.huawei.ecs.mtk.util;

/**
 * Builds an indented debug text of nested objects.
 */
public class Dumper {
    private final StringBuilder out_ = new StringBuilder();

    private int deep_ = 0;

    public int deep() {
        return deep_;
    }

    public void enter(String name) {
        line(name == null ? "{" : name + " {");
        deep_++;
    }

    public void leave() {
        deep_--;
        line("}");
    }

    public void write(String name, Object value) {
        indent();
        out_.append(name).append(" = ");
        p(value);
        out_.append('\n');
    }

    public void write(String value) {
        line(value);
    }

    public void raw(String text) {
        out_.append(text);
    }

    public void p(Object value) {
        // A Dumpable starts on a new line after "name = " and writes its own lines at the current
        // level.
        if (value instanceof Dumpable) {
            out_.append('\n');
            ((Dumpable) value).dump(this);
        } else {
            out_.append(value);
        }
    }

    private void line(String text) {
        indent();
        out_.append(text).append('\n');
    }

    private void indent() {
        for (int i = 0; i < deep_; i++) {
            out_.append("    ");
        }
    }

    @Override
    public String toString() {
        return out_.toString();
    }
}
