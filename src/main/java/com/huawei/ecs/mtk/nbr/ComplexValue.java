/*
 * Holds one nested group decoded by Parser: the children in the order they appeared, each tagged
 * with its one-byte index, plus a map from index to value for lookup. add keeps both views in
 * step, and dump walks the ordered list inside one nested Dumper section.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public
class ComplexValue
    implements ValueBase
{
    ///////////////////////////////////////////////////////////////////////////
    private List<ValueItem> data_ = new LinkedList<ValueItem>();

    /**
     * If an index repeats, the list keeps every entry but the map keeps only the last value; a
     * child may be null, in which case has returns true and get returns null.
     */
    private Map<Integer, ValueBase> map_ = new HashMap<Integer, ValueBase>();

    ///////////////////////////////////////////////////////////////////////////
    ComplexValue()
    {
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public boolean simple()
    {
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public boolean has(int idx)
    {
        return map_.containsKey( idx );
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public ValueBase get(int idx)
    {
        return map_.get( idx );
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public istr value_string()
    {
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public List<ValueItem> value_list()
    {
        // Returns the live list, so changes made through it do not reach map_.
        return data_;
    }

    ///////////////////////////////////////////////////////////////////////////
    public void add(int idx,ValueBase val)
    {
        data_.add( new ValueItem( idx, val ) );
        map_.put(idx, val);
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void dump(Dumper dp)
    {
        dp.enter( null );
        for ( ValueItem i : data_ )
            i.dump( dp );
        dp.leave();
    }
}
