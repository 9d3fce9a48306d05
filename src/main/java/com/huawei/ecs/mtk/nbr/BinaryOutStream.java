/*
 * Encodes typed values into a byte buffer as a sequence of index-tagged fields that BinaryInStream
 * reads back. Each indexed write emits the index through writeRaw and then the value through a
 * shared BinaryStream. Codec objects, collections, whole maps and map entries are each wrapped
 * between NEST_BEGIN and NEST_END markers, with collection items tagged 0 and entry keys and
 * values tagged 1 and 2. A BinaryCodecInterface object takes part by writing its own fields back
 * into this stream from its encode method.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.Collection;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The stream implementation used to encode the binary API.
 */
public class BinaryOutStream implements Dumpable
{
    /**
     * Constructor to create this binary encoding stream.
     */
    public BinaryOutStream() {
    }

    /**
     * Get the binary data buffer.
     *
     * @return The binary buffer bytes.
     */
    public byte[] getBytes() {
        // Returns the bytes written since construction or the last reset, taken from the buffer's
        // istr view.
        return str().getBytes();
    }

    /**
     * Get the binary data buffer.
     *
     * @return istr   The binary buffer.
     */
    public istr str() {
        return bs_.str();
    }

    /**
     * Reset to initial state.
     */
    public void reset() {
        // Clears the buffer so the same stream can encode another message.
        bs_.reset();
    }
    private void writeRaw(int i) { bs_.writeRaw(i); }
    private void writeRaw(byte[] b) { bs_.writeRaw(b); }
    private void nestBegin() { writeRaw(BinaryStream.NEST_BEGIN); }
    private void nestEnd() { writeRaw(BinaryStream.NEST_END); }

    /**
     * Primitive fields are always written, so the reader never falls back to its default for them.
     */
    public void write(int index, boolean value) { writeRaw(index); write(value); }
    public void write(int index, char value) { writeRaw(index); write(value); }
    public void write(int index, byte value) { writeRaw(index); write(value); }
    public void write(int index, short value) { writeRaw(index); write(value); }
    public void write(int index, int value) { writeRaw(index); write(value); }
    public void write(int index, long value) { writeRaw(index); write(value); }
    /**
     * Reference-typed fields are skipped entirely when null, leaving no index in the output; the
     * reader then returns its default for that index.
     */
    public void write(int index, Boolean value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, Character value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, Byte value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, Short value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, Integer value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, Long value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, String value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, Bytes value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, istr value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, byte[] value) { if (value != null) { writeRaw(index); write(value); } }
    public void write(int index, byte[] value, int position) { if (value != null) { writeRaw(index); write(value, position); } }
    public void write(int index, byte[] value, int position, int length) { if (value != null) { writeRaw(index); write(value, position, length); } }
    public void write(int index, BinaryCodecInterface value) { if (value != null) { writeRaw(index); write(value); } }
    public <T> void write(int index, Collection<T> value) { if (value != null) { writeRaw(index); write(value); } }
    public <K, V> void write(int index, Map<K, V> value) { if (value != null) { writeRaw(index); write(value); } }
    private <K, V> void write(int index, Entry<K, V> value) { if (value != null) { writeRaw(index); write(value); } }
    /**
     * Chosen for collection items and entry keys and values, whose static type is generic; nulls
     * are dropped here, so a list [a, null, b] is encoded as two items.
     */
    private <T> void write(int index, T   value) { if (value != null) { writeRaw(index); write(value); } }

    private void write(boolean value) { bs_.write(value); }
    private void write(char value) { bs_.write(value); }
    private void write(byte value) { bs_.write(value); }
    private void write(short value) { bs_.write(value); }
    private void write(int value) { bs_.write(value); }
    private void write(long value) { bs_.write(value); }
    private void write(Boolean value) { bs_.write(value); }
    private void write(Character value) { bs_.write(value); }
    private void write(Byte value) { bs_.write(value); }
    private void write(Short value) { bs_.write(value); }
    private void write(Integer value) { bs_.write(value); }
    private void write(Long value) { bs_.write(value); }
    private void write(String value) { bs_.write(value); }
    private void write(Bytes value) { bs_.write(value); }
    private void write(istr value) { bs_.write(value); }
    private void write(byte[] value) { bs_.write(value); }
    private void write(byte[] value, int position) { bs_.write(value, position); }
    private void write(byte[] value, int position, int length) { bs_.write(value, position, length); }
    /**
     * Each element is tagged 0 and dispatched by runtime type through write(T); an element that is
     * itself a Collection or Map is not in that dispatch and raises RuntimeException.
     */
    private <T> void write(Collection<T> value)
    {
        nestBegin();
        if (value != null) {
            for (T x : value) write(0, x);
        }
        nestEnd();
    }
    private <K, V> void write(Map<K, V> value)
    {
        nestBegin();
        if (value != null) {
            // The map becomes a nested list of entries, each entry tagged 0 and itself nested.
            for (Entry<K, V> x : value.entrySet()) write(0, x);
        }
        nestEnd();
    }
    private <K, V> void write(Entry<K, V> value)
    {
        nestBegin();
        if (value != null) {
            // Indices 1 and 2 must match the ones BinaryInStream's map reader asks for.
            write(1, value.getKey()); // 1 is the map key index
            write(2, value.getValue()); // 2 is the map value index
        }
        nestEnd();
    }
    private <T> void write(T value)
    {
        if (value == null)
            writeRaw(0); // empty item.
        else {
                 // Codec objects are tested first so they get their own nested block, then the
                 // byte and string types, then the boxed values; anything else throws.
                 if (value instanceof BinaryCodecInterface) write((BinaryCodecInterface) value);
            else if (value instanceof Bytes ) write((Bytes )value);
            else if (value instanceof byte[]) write((byte[])value);
            else if (value instanceof String) write((String)value);
            else if (value instanceof Long   ) write((Long   )value);
            else if (value instanceof Integer) write((Integer)value);
            else if (value instanceof Short  ) write((Short  )value);
            else if (value instanceof Byte   ) write((Byte   )value);
            else if (value instanceof Character) write((Character)value);
            else if (value instanceof Boolean) write((Boolean)value);
            else throw new RuntimeException("encoding unsupported type = "+value.getClass().getName());
        }
    }
    /**
     * Write the BinaryCodecInterface object to stream.
     *
     * @param trailer The source writes to the binary object.
     */
    public void write(BinaryCodecInterface trailer) {
        // A null trailer is written as the raw 0 empty-item marker instead of a nested block.
        if (trailer == null) {
            writeRaw(0); // empty item.
        }
        else {
            // The markers surround the trailer's own indexed fields so the reader sees them as one
            // child value.
            nestBegin();
            trailer.encode(this);
            nestEnd();
        }
    }

    public void dump(Dumper d) {
        // Dumps the encoded buffer under the class name.
        d.enter(getClass().getName());
        d.write("buffer", bs_.str());
        d.leave();
    }

    /**
     * The binary stream base operation object.
     */
    private BinaryStream bs_ = new BinaryStream();
}
