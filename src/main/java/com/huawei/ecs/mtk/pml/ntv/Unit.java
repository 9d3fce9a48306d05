package com.huawei.ecs.mtk.pml.ntv;

/**
 * One named value of a PML document; a missing entry is a null unit.
 */
public class Unit {
    private final String name_;

    private final String value_;

    public Unit(String name, String value) {
        name_ = name;
        value_ = value;
    }

    public String name() {
        return name_;
    }

    public boolean is_null() {
        return value_ == null;
    }

    public String valueString() {
        return value_;
    }
}
