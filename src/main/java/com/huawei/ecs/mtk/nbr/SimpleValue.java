/*
 * Leaf node of the parsed tree that keeps the raw payload bytes of one segment and whether its
 * header carried the text flag. It reports no children, value_string and data expose the payload,
 * and dump prints text as a UTF-8 string and anything else as raw bytes.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumper;

import java.io.UnsupportedEncodingException;
import java.util.List;

public
class SimpleValue
    implements ValueBase
{
    ///////////////////////////////////////////////////////////////////////////
    private istr data_;

    /**
     * Set from the header's high nibble; it changes how dump prints the payload and is exposed by
     * textual().
     */
    private boolean textual_;

    ///////////////////////////////////////////////////////////////////////////
    SimpleValue()
    {
        // A value with no payload and no text flag.
        this( null, false );
    }

    ///////////////////////////////////////////////////////////////////////////
    SimpleValue(istr buf,boolean textual)
    {
        data_ = buf;
        textual_ = textual;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public boolean simple()
    {
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public boolean has(int idx)
    {
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public ValueBase get(int idx)
    {
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public istr value_string()
    {
        // Null when Parser read a zero-length payload, as for an empty string.
        return data_;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public List<ValueItem> value_list()
    {
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    public istr data()
    {
        return data_;
    }

    ///////////////////////////////////////////////////////////////////////////
    public boolean textual()
    {
        return textual_;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void dump(Dumper dp)
    {
        if ( textual_ )
        {
            // A null text payload, which an empty string produces, prints as the literal null.
            if ( data_ == null )
                dp.raw( "null" );
            else {
                try {
                    dp.p( new String( data_.buf(), data_.pos(), data_.len(), BinaryStream.DEFAULT_CHARSET ) );
                }
                catch (UnsupportedEncodingException ex) {
                    // On decode failure only the log entry is written, and nothing is printed for
                    // this value.
                    Logger.beginError().p( ex ).end();
                }
            }
        }
        else
            dp.p( data_ );
    }
}
