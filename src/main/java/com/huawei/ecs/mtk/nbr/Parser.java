/*
 * Builds a tree of values from an encoded buffer without knowing the types that were written. A
 * group framed by NEST_BEGIN and NEST_END becomes a ComplexValue, and any other item is read as
 * one length-prefixed segment and becomes a SimpleValue. from returns only the first top-level
 * value, and parseValue recurses for each indexed child.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.ByteStream;
import com.huawei.ecs.mtk.base.istr;

//---------------------------------------------------------------------------
//简单的序列化数据解析器
//不对数据结构解析定位信息, 二进制内容分为简单数据和复杂数据两种
//通过递归逐层解析, 最后返回代表信息结构的根节点
//---------------------------------------------------------------------------
public
class Parser
{
    //-----------------------------------------------------------------------
    public static ValueBase from(istr buf)
        throws CodecException
    {
        Parser p = new Parser( buf );
        return p.parseValue();
    }

    //-----------------------------------------------------------------------
    private ByteStream iptr_;

    //-----------------------------------------------------------------------
    private Parser(istr buf)
    {
        iptr_ = new ByteStream( buf );
    }

    //-----------------------------------------------------------------------
    //是否数据已结束
    private boolean eof()
    {
        return iptr_.eof();
    }

    //-----------------------------------------------------------------------
    //解析一个值 (简单数据或嵌套的复杂数据)
    private ValueBase parseValue()
        throws CodecException
    {
        ValueBase val = null;
        if ( !eof() && iptr_.match( BinaryStream.NEST_BEGIN ) )
        {
            iptr_.advance( BinaryStream.NEST_BEGIN.length );
            ComplexValue cmx = new ComplexValue();
            val = cmx;
            // After the opening marker, each child is an index byte followed by a value, repeated
            // until the closing marker; running out of data ends the group without error.
            while ( !eof() && !iptr_.match( BinaryStream.NEST_END ) )
            {
                // The index is read unsigned, so 0xff becomes 255; a child that decodes to null is
                // still stored under its index.
                int idx = iptr_.readByte() & 0xff;
                cmx.add( idx, parseValue() );
            }
            // The closing marker is skipped only if data remains, so a truncated group is returned
            // as far as it was read.
            if ( !eof() )
                iptr_.advance( BinaryStream.NEST_END.length );
        }
        else {
            Segment sgm = readSegment();
            // A null segment, from the null marker or truncated input, becomes a null value rather
            // than an empty SimpleValue.
            val = sgm == null ? null : new SimpleValue( sgm.buf_, sgm.textual_ );
        }
        return val;
    }

    //-----------------------------------------------------------------------
    class Segment
    {
        /**
         * Keeps the text flag from the header's high nibble and the payload; buf_ stays null when
         * the payload length is zero.
         */
        boolean textual_ = false;
        istr buf_ = null;
    }

    //-----------------------------------------------------------------------
    private Segment readSegment()
        throws CodecException
    {
        Segment rt = null;
        if ( !eof() ) {
            byte first = iptr_.readByte();
            // A header byte that is the last byte of the input yields null.
            if ( !eof() ) {
                rt = new Segment();
                rt.textual_ = (first & 0xf0) == 0xf0;
                byte siz = (byte)( first & 0x0f );
                // A zero low nibble is the null marker written by BinaryStream.writeNull.
                if ( siz == 0 )
                {
                    //没有长度信息, 视为空值
                    rt = null;
                }
                else {
                    istr blen = iptr_.readBytes( siz );
                    // If input ends right after the length bytes, the segment has no payload; 01
                    // 01 05 gives the payload 05, while 01 00 gives a segment whose buf_ is null.
                    if ( !eof() ) {
                        long lng = BinaryStream.readInt( blen );
                        if ( lng < 0 || lng > Integer.MAX_VALUE )
                            throw new CodecException( "invalid length: " + lng );
                        int len = (int)lng;
                        if ( len != 0 ) {
                            assert len > 0;
                            rt.buf_ = iptr_.readBytes( len );
                        }
                    }
                }
            }
        }
        return rt;
    }
}
