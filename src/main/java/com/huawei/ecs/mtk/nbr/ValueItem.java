/*
 * Pairs an index with a value. dump writes the index as the name, so a Dumpable value is written
 * nested under it.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.util.Dumper;

/**
 * One (index, value) pair of a ComplexValue.
 */
public class ValueItem
{
    private final int idx_;

    private final ValueBase val_;

    public ValueItem(int idx, ValueBase val)
    {
        idx_ = idx;
        val_ = val;
    }

    public ValueBase value()
    {
        return val_;
    }

    public void dump(Dumper dp)
    {
        dp.write(String.valueOf(idx_), val_);
    }
}
