/*
 * Encodes primitive, boxed, string and byte-array values into a self-describing binary stream kept
 * in a ByteStream, and decodes them back. Each value the typed writers emit starts with a header
 * byte. Its low nibble counts the little-endian length bytes that follow, and its high nibble is
 * 0xf0 for text. The payload of that length comes next, while a lone zero header marks null.
 * Integers and booleans use the same shape with a single length byte, so Parser can walk the bytes
 * without knowing the types. Values must be read back in the order they were written, and every
 * typed reader returns its default argument once the stream is exhausted.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.ByteStream;
import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.io.UnsupportedEncodingException;

/**
 * 二进制流, 常量配置与相关编解码接口
 */
public
class BinaryStream
    implements Dumpable
{
    ///////////////////////////////////////////////////////////////////////////
    static public final byte TAG_DUMMY = 0;
    static public final byte TAG_INVALID = (byte)0xff;

    /**
     * Charset used by write(String) to encode and by read(String) and SimpleValue.dump to decode,
     * so both sides stay in agreement.
     */
    static public final String DEFAULT_CHARSET = new String("UTF-8");

    /**
     * Three-byte marker that Parser looks for to open a nested group of indexed values; the group
     * is closed by NEST_END.
     */
    static public final byte[] NEST_BEGIN = { (byte)0xff, 0x01, 0x28 };
    static public final byte[] NEST_END = { (byte)0xff, 0x01, 0x29 };

    ///////////////////////////////////////////////////////////////////////////
    private ByteStream bs_;

    ///////////////////////////////////////////////////////////////////////////
    public BinaryStream()
    {
        // Empty stream for writing; the encoded result is taken afterwards with getBytes or str.
        bs_ = new ByteStream();
    }

    ///////////////////////////////////////////////////////////////////////////
    public BinaryStream(byte[] buf)
    {
        // Wraps an already encoded array so the read methods can decode it.
        bs_ = new ByteStream( new istr( buf ) );
    }

    ///////////////////////////////////////////////////////////////////////////
    public BinaryStream(istr buf)
    {
        bs_ = new ByteStream( buf );
    }

    ///////////////////////////////////////////////////////////////////////////
    public byte[] getBytes()
    {
        // Returns the encoded content as a byte array taken from str().
        return str().getBytes();
    }

    ///////////////////////////////////////////////////////////////////////////
    public istr str()
    {
        return bs_.str();
    }

    ///////////////////////////////////////////////////////////////////////////
    public void reset()
    {
        bs_.reset();
    }

    ///////////////////////////////////////////////////////////////////////////
    public boolean eof()
    {
        // True once no unread bytes remain; every typed reader checks it first and returns its
        // default instead of decoding.
        return bs_.eof();
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeRaw(int c)
    {
        // Only the low eight bits of c are written, so writeRaw(0x1f3) emits the single byte 0xf3.
        bs_.write( (byte)(c & 0xff) );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeRaw(istr buf)
    {
        bs_.write( buf );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeRaw(byte[] buf)
    {
        bs_.write( buf );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeRaw(byte[] buf,int size)
    {
        bs_.write( buf, size );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeRaw(byte[] buf,int pos,int size)
    {
        bs_.write( buf, pos, size );
    }

    ///////////////////////////////////////////////////////////////////////////
    public byte readByte()
        throws CodecException
    {
        // Raw reads ignore the header format; the typed readers are built on them.
        return bs_.readByte();
    }

    ///////////////////////////////////////////////////////////////////////////
    public istr readBytes(int count)
        throws CodecException
    {
        // Returns a slice of count bytes, which later decoding reads through its buf, pos and len.
        return bs_.readBytes( count );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(boolean val)
    {
        // Boolean layout is three bytes: header 1 (one length byte), length 1, then 0x01 or 0x00,
        // which is exactly the shape read(boolean) expects.
        writeRaw( 1 );
        writeRaw( 0x1 );
        writeRaw( val ? 0x01 : 0x00 );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(char val)
    {
        // A char is widened to short and goes through the integer path, so a char of value 65
        // becomes 01 01 41.
        write( (short)val );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(byte val)
    {
        // The byte is sign-extended to short first, so -1 is written as 01 02 ff ff, and
        // read(byte) narrows it back to -1.
        write( (short)val );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(short val)
    {
        // Header 1 says one length byte follows; writeInt fills at most buf.length bytes, and that
        // count becomes the length byte, followed by exactly that many value bytes.
        writeRaw( 1 );
        byte[] buf = new byte[2];
        // For example, 200 needs two bytes c8 00, giving 01 02 c8 00 on the stream.
        byte size = writeInt( buf, val );
        writeRaw( size );
        writeRaw( buf, size );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(int val)
    {
        // Same layout as write(short) with room for four bytes: 300 is written as 01 02 2c 01, and
        // -1 as 01 04 ff ff ff ff.
        writeRaw( 1 );
        byte[] buf = new byte[4];
        byte size = writeInt( buf, val );
        writeRaw( size );
        writeRaw( buf, size );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(long val)
    {
        // A negative long always fills all eight bytes, because its set top bit keeps the
        // unsigned-shifted value nonzero until the buffer is full.
        writeRaw( 1 );
        byte[] buf = new byte[8];
        byte size = writeInt( buf, val );
        writeRaw( size );
        writeRaw( buf, size );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeNull()
    {
        // Null is a single zero header byte, which the boxed, string and array readers turn back
        // into null.
        writeRaw( 0 );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(Boolean val)
    {
        // Boxed writers emit the null marker for null and otherwise the same bytes as the
        // primitive writer, so a primitive reader can read a non-null boxed value.
        if ( val == null ) writeNull();
        else write( val.booleanValue() );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(Character val)
    {
        if ( val == null ) writeNull();
        else write( val.charValue() );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(Byte val)
    {
        if ( val == null ) writeNull();
        else write( val.byteValue() );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(Short val)
    {
        if ( val == null ) writeNull();
        else write( val.shortValue() );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(Integer val)
    {
        if ( val == null ) writeNull();
        else write( val.intValue() );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(Long val)
    {
        if ( val == null ) writeNull();
        else write( val.longValue() );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(String val)
    {
        if ( val == null ) writeNull();
        else
        {
            byte[] buf = null;
            // If encoding fails, the error is logged and buf stays null, so writeText emits the
            // null marker instead of the string.
            try { buf = val.getBytes( DEFAULT_CHARSET ); }
            catch (UnsupportedEncodingException ex) {
                Logger.beginError().p( ex ).end();
            }
            writeText( buf );
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(Bytes val)
    {
        // Writes the content of Bytes as a non-text buffer through write(istr).
        if ( val == null ) writeNull();
        else write( val.str() );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(istr val)
    {
        // Writes only the window of the backing array given by the istr's pos and len.
        if ( val == null ) writeNull();
        else write( val.buf(), val.pos(), val.len() );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(byte[] val)
    {
        if ( val == null ) writeNull();
        else write( val, val.length );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeText(byte[] val)
    {
        // Same as write(byte[]) except that the header gets the text flag.
        if ( val == null ) writeNull();
        else writeText( val, val.length );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(byte[] val,int size)
    {
        write( val, 0, size );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeText(byte[] val,int size)
    {
        writeText( val, 0, size );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void write(byte[] val,int pos,int len)
    {
        writeBuf( val, pos, len, false );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeText(byte[] val,int pos,int len)
    {
        writeBuf( val, pos, len, true );
    }

    ///////////////////////////////////////////////////////////////////////////
    public void writeBuf(byte[] val,int pos,int len,boolean text)
    {
        // Core buffer encoder behind every byte-array, istr and string write; pos and len must lie
        // within val.
        if ( val == null )
            writeNull();
        else if ( len == 0 ) //特殊情况: 空字符串
        {
            // An empty buffer is written as 01 00 (one length byte holding zero), text or not, so
            // readers get a zero-length value rather than null.
            writeRaw( 1 );
            writeRaw( 0 );
        }
        else {
            // Length bytes come from writeInt with room for four, giving 1 to 4 bytes; a text of
            // 300 bytes yields header 0xf2, then 2c 01, then the 300 payload bytes.
            byte[] buf = new byte[4];
            byte s = writeInt(buf, len);
            int h = s;
            if ( text )
                h |= 0xf0;
            writeRaw( h );
            writeRaw( buf, s );
            writeRaw( val, pos, len );
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    private byte readLos() throws CodecException
    {
        // Reads one header byte and keeps only its low nibble, the count of length bytes, dropping
        // the text flag; header 0xf2 gives 2, and end of stream gives 0.
        byte t = 0;
        if ( !eof() )
            t = (byte)(readByte() & 0xf);
        return t;
    }

    ///////////////////////////////////////////////////////////////////////////
    private int readLength(byte los) throws CodecException
    {
        // Up to fifteen length bytes can be requested; a length that decodes negative or above
        // Integer.MAX_VALUE raises CodecException before any payload is read.
        long len = readInt( readBytes( los ) );
        if ( len < 0 || len > Integer.MAX_VALUE )
            throw new CodecException( "invalid length: " + len );
        return (int)len;
    }

    ///////////////////////////////////////////////////////////////////////////
    public boolean read(boolean def)
        throws CodecException
    {
        // Expects the three-byte layout of write(boolean); the asserts run only when assertions
        // are enabled, and any nonzero value byte means true.
        boolean rt = def;
        if (! eof() ) {
            byte los = readLos();
            assert los == 1;
            byte siz0 = readByte();
            assert siz0 == 0x1;
            rt = ( readByte() == 0x00 ? false : true );
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public char read(char def)
        throws CodecException
    {
        char rt = def;
        // Checks eof itself and then reuses read(short), so the value is narrowed from the decoded
        // long through short to char.
        if (! eof() )
            rt = (char) read((short)def);
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public byte read(byte def)
        throws CodecException
    {
        byte rt = def;
        if (! eof() )
            rt = (byte) read((short)def);
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public short read(short def)
        throws CodecException
    {
        short rt = def;
        if (! eof() ) {
            byte los = readLos();
            assert los == 1;
            // The length byte gives the number of little-endian value bytes; the decoded long is
            // narrowed, so ff ff gives -1, and 01 02 c8 00 gives 200.
            byte siz = readByte();
            assert siz > 0 && siz <= 8;
            rt = (short) readInt( readBytes(siz) );
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public int read(int def)
        throws CodecException
    {
        int rt = def;
        if (! eof() ) {
            byte los = readLos();
            assert los == 1;
            // Narrowing restores negatives: ff ff ff ff decodes to 4294967295 and casts to -1.
            byte siz = readByte();
            assert siz > 0 && siz <= 8;
            rt = (int) readInt( readBytes(siz) );
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public long read(long def)
        throws CodecException
    {
        long rt = def;
        if (! eof() ) {
            byte los = readLos();
            assert los == 1;
            byte siz = readByte();
            assert siz > 0 && siz <= 8;
            // Eight bytes decode to the full 64-bit value, so negatives written by write(long)
            // come back unchanged.
            rt = readInt( readBytes(siz) );
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public Boolean read(Boolean def)
        throws CodecException
    {
        Boolean rt = def;
        if (! eof() ) {
            byte los = readLos();
            // A zero header is the null marker from writeNull and yields null; any other header
            // must follow the three-byte boolean layout.
            if ( los == 0 )
                rt = null;
            else {
                assert los == 1;
                byte siz0 = readByte();
                assert siz0 == 0x1;
                rt = ( readByte() == 0x00 ? false : true );
            }
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public Character read(Character def)
        throws CodecException
    {
        Character rt = def;
        if (! eof() ) {
            byte los = readLos();
            // The null marker gives null; otherwise decoding matches read(short), then narrows to
            // char.
            if ( los == 0 )
                rt = null;
            else {
                assert los == 1;
                byte siz = readByte();
                assert siz > 0 && siz <= 8;
                long lng = readInt(readBytes(siz));
                rt = (char)lng;
            }
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public Byte read(Byte def)
        throws CodecException
    {
        Byte rt = def;
        if (! eof() ) {
            byte los = readLos();
            if ( los == 0 )
                rt = null;
            else {
                assert los == 1;
                byte siz = readByte();
                assert siz > 0 && siz <= 8;
                long lng = readInt(readBytes(siz));
                rt = (byte)lng;
            }
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public Short read(Short def)
        throws CodecException
    {
        Short rt = def;
        if (! eof() ) {
            byte los = readLos();
            if ( los == 0 )
                rt = null;
            else {
                assert los == 1;
                byte siz = readByte();
                assert siz > 0 && siz <= 8;
                long lng = readInt(readBytes(siz));
                rt = (short)lng;
            }
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public Integer read(Integer def)
        throws CodecException
    {
        Integer rt = def;
        if (! eof() ) {
            byte los = readLos();
            if ( los == 0 )
                rt = null;
            else {
                assert los == 1;
                byte siz = readByte();
                assert siz > 0 && siz <= 8;
                // As in read(int), four bytes ff ff ff ff narrow to -1 here.
                long lng = readInt(readBytes(siz));
                rt = (int)lng;
            }
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public Long read(Long def)
        throws CodecException
    {
        Long rt = def;
        if (! eof() ) {
            byte los = readLos();
            if ( los == 0 )
                rt = null;
            else {
                assert los == 1;
                byte siz = readByte();
                assert siz > 0 && siz <= 8;
                // The decoded long needs no narrowing for this type.
                rt = readInt(readBytes(siz));
            }
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public String read(String def)
        throws CodecException
    {
        String rt = def;
        if (! eof() ) {
            // The text flag in the high nibble is dropped by readLos, so a non-text buffer is
            // decoded as a string too.
            byte los = readLos();
            if ( los == 0 )
                rt = null;
            else {
                // An empty string written as 01 00 gives length 0 and reads back as a zero-length
                // String, not null.
                int len = readLength( los );
                istr buf = readBytes( len );
                // Decoding failure is logged and rethrown as CodecException, whereas write(String)
                // falls back to writing null.
                try { rt = new String( buf.buf(), buf.pos(), buf.len(), DEFAULT_CHARSET ); }
                catch (UnsupportedEncodingException ex) {
                    Logger.beginError().p( ex ).end();
                    throw new CodecException( ex.toString() );
                }
            }
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public Bytes read(Bytes def)
        throws CodecException
    {
        Bytes rt = def;
        if (! eof() ) {
            byte los = readLos();
            if ( los == 0 )
                rt = null;
            else {
                int len = readLength( los );
                // The Bytes object is built from the istr slice just read.
                rt = new Bytes( readBytes( len ) );
            }
        }
        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////
    public byte[] read(byte[] def)
        throws CodecException
    {
        byte[] val = def;
        if (! eof() ) {
            byte los = readLos();
            if ( los == 0 )
                val = null;
            else {
                int len = readLength( los );
                istr src = readBytes( len );
                // Converts the read slice to an array through istr.getBytes.
                val = src.getBytes();
            }
        }
        return val;
    }

    ///////////////////////////////////////////////////////////////////////////
    static public long readInt(istr buf)
    {
        // Decodes only the istr's window of its backing array.
        return readInt( buf.buf(), buf.pos(), buf.len() );
    }

    ///////////////////////////////////////////////////////////////////////////
    static public long readInt(byte[] buf)
    {
        // A null array counts as zero length, so the result is 0 rather than an exception.
        return readInt( buf, buf == null ? 0 : buf.length );
    }

    ///////////////////////////////////////////////////////////////////////////
    static public long readInt(byte[] buf,int size)
    {
        return readInt( buf, 0, size );
    }

    ///////////////////////////////////////////////////////////////////////////
    static public long readInt(byte[] buf,int pos,int len)
    {
        // Little-endian decode that folds bytes from last to first, so buf[pos] ends up least
        // significant: c8 00 gives 0x00, then 0xc8, i.e. 200. Empty input gives 0, and bytes
        // beyond the eighth are shifted out of the long.
        long val = 0;
        if ( len > 0 ) {
            for ( --len; len >= 0; --len )
                val = (val << 8) | (buf[pos + len] & 0xff);
        }
        return val;
    }

    ///////////////////////////////////////////////////////////////////////////
    static public byte writeInt(byte[] buf,long val)
    {
        // Writes val little-endian and returns the byte count, stopping when buf is full or when
        // the remaining value is zero and the last byte has its top bit clear: 5 gives 05, 0 gives
        // 00, and 200 gives c8 00 because 0xc8 alone has its top bit set.
        byte i = 0;
        byte b = 0;
        do {
            b = (byte)(val & 0xff);
            buf[i++] = b;
            val = val >>> 8;
        } while ((val != 0 || b < 0) && i < buf.length);
        return i;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void dump(Dumper dp)
    {
        // Dumps the underlying stream.
        dp.p( bs_ );
    }
}
