package com.huawei.ecs.mtk.util;

/**
 * An object that can write its state to a Dumper.
 */
public interface Dumpable {
    void dump(Dumper dumper);
}
