package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.util.Dumpable;

import java.util.List;

/**
 * A parsed binary value: simple (bytes) or complex (indexed items).
 */
public interface ValueBase extends Dumpable
{
    boolean simple();

    boolean has(int idx);

    ValueBase get(int idx);

    istr value_string();

    List<ValueItem> value_list();
}
