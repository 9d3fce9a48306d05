/*
 * Builds a JSON tree from Java values, holding one root that the write calls fill in. Named writes
 * put a member into the root object, and unnamed writes replace the root with a single leaf.
 * Nested codecs and collections are encoded into a child stream with the same format and level,
 * whose root is then stored here. Bit 8 of the format turns on sample mode, where null fields get
 * placeholder values, and bit 0x10 turns on log mode, where fields written as secret are masked.
 * Text output comes from the root value's own encode and format methods.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Base64;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;
import com.huawei.ecs.mtk.xml.Node;

import java.util.Collection;

/// JSON data output stream.
public class JsonOutStream
implements
    Dumpable
{
    
    /**
     * No root, with format 0 and level 0, so neither sample nor log mode is on.
     */
    public JsonOutStream()
    {
        this(null, 0, 0);
    }

    /// To creates an output stream.
    public JsonOutStream(int format, int level)
    {
        this(null, format, level);
    }

    /// To creates a json output stream.
    public JsonOutStream(JsonValue value)
    {
        this(value, 0, 0);
    }

    /// To creates a json output stream.
    public JsonOutStream(JsonValue value, int format, int level)
    {
        this.value_ = value;
        format_ = format;
        level_ = level;
    }

    /// Sets the root value.
    public void value(JsonValue value)
    {
        value_ = value;
    }

    /// Retusn the root value.
    public JsonValue value()
    {
        return value_;
    }

    /**
     * Returns the format.
     * 
     * @return the format.
     */
    public int format()
    {
        return format_;
    }

    /**
     * Returns the level.
     * 
     * @return the level.
     */
    public int level()
    {
        return level_;
    }

    public boolean dumpingSample()
    {
        // E.g. format 0x18 turns on both this and dumpingLog, while 0x10 alone turns on only log
        // mode.
        return ( ( format_ & 8 ) != 0 );
    }

    public boolean dumpingLog()
    {
        return ( ( format_ & 0x10 ) != 0 );
    }

    /// Returns root object.
    public JsonObject object()
    {
        // A root that is null, an array or a leaf is replaced by a new empty object, so mixing
        // named writes with add or with a leaf write drops what was there before.
        if ( ! ( value_ instanceof JsonObject ) ) {
            value_ = new JsonObject();
        }
        return (JsonObject)value_;
    }

    /// Returns root array.
    public JsonArray array()
    {
        // Same rule as object(): a non-array root is discarded and replaced by an empty array.
        if ( ! ( value_ instanceof JsonArray ) ) {
            value_ = new JsonArray();
        }
        return (JsonArray)value_;
    }

    /// Puts a field.
    public void put(String name, JsonValue value)
    {
        object().put(name, value);
    }

    /// Adds a field.
    public void add(JsonValue value)
    {
        array().add(value);
    }

    public void enter(Object that)
    {
    }

    public void leave()
    {
    }

    // Output string to top-node.
    public void write(String name, Boolean value)
    {
        // Null fields are left out unless sample mode is on, in which case false is written. The
        // other named scalar writes follow the same pattern, with ' ', 0 or "" as the placeholder.
        if ( value == null && dumpingSample() ) {
            value = false;
        }
        if ( value != null ) {
            put(name, new JsonBoolean(value));
        }
    }

    /// Puts char value
    public void write(String name, Character value)
    {
        if ( value == null && dumpingSample() ) {
            value = ' ';
        }
        if ( value != null ) {
            put(name, new JsonString(value));
        }
    }

    /// Puts byte value
    public void write(String name, Byte value)
    {
        if ( value == null && dumpingSample() ) {
            value = 0;
        }
        if ( value != null ) {
            put(name, new JsonNumber(value));
        }
    }

    /// Puts short value
    public void write(String name, Short value)
    {
        if ( value == null && dumpingSample() ) {
            value = 0;
        }
        if ( value != null ) {
            put(name, new JsonNumber(value));
        }
    }

    /// Puts int value
    public void write(String name, Integer value)
    {
        if ( value == null && dumpingSample() ) {
            value = 0;
        }
        if ( value != null ) {
            put(name, new JsonNumber(value));
        }
    }

    /// Puts long value
    public void write(String name, Long value)
    {
        if ( value == null && dumpingSample() ) {
            value = 0L;
        }
        if ( value != null ) {
            put(name, new JsonNumber(value));
        }
    }

    /// Puts string value
    public void write(String name, String value)
    {
        if ( value == null && dumpingSample() ) {
            value = "";
        }
        if ( value != null ) {
            put(name, new JsonString(value));
        }
    }

    // Puts string value
    @SuppressWarnings("boxing")
    public void write(String name, String value, boolean secret)
    {
        // In log mode, a secret value is replaced by the text Node.protectedString builds from
        // Util.size of the value. Null values and other modes fall back to the plain write,
        // including its sample placeholder.
        if ( secret && dumpingLog() && value != null ) {
            value = Node.protectedString(Util.size(value));
            put(name, new JsonString(value));
        }
        else {
            write(name, value);
        }
    }

    /// Puts bytes value
    public void write(String name, byte[] value)
    {
        if ( value == null && dumpingSample() ) {
            value = new byte[0];
        }
        if ( value != null ) {
            // Bytes are stored as Base64 text, which is what JsonInStream.read(byte[]) decodes.
            put(name, new JsonString(Base64.encode(value)));
        }
    }

    // Puts bytes value
    @SuppressWarnings("boxing")
    public void write(String name, byte[] value, boolean secret)
    {
        if ( secret && dumpingLog() && value != null ) {
            String data = Node.protectedString(Util.size(value));
            put(name, new JsonString(data));
        }
        else {
            write(name, value);
        }
    }

    /// Puts JsonCodecInterface value.
    public <T extends JsonCodecInterface> void write(String name, T value, Class<? extends T> cls)
    {
        if ( value == null && dumpingSample() ) {
            // In sample mode a default instance is built from cls; if that cannot be created, the
            // field stays absent.
            value = JsonOutStream.create(value, cls);
        }
        if ( value != null ) {
            // The child stream receives the codec's fields through encode, and its root (an
            // object, or null if encode wrote nothing) becomes this member.
            JsonOutStream json = new JsonOutStream(format_, level_);
            json.write(value);
            put(name, json.value());
        }
    }

    /// Puts collection value.
    public <T> void write(String name, Collection<T> value, Class<? extends T> cls)
    {
        if ( value != null ) {
            // Any non-null collection is written, so an empty one gives an empty array rather than
            // being left out.
            JsonOutStream array = new JsonOutStream(new JsonArray(), format_, level_);
            array.write(value);
            put(name, array.value());
        }
        // for sample.
        else if ( dumpingSample() ) {
            JsonOutStream json = new JsonOutStream(format_, level_);
            // The sample array holds one element built from cls. If create returns null, write(T)
            // does nothing and the child root stays null, and that null becomes the single
            // element.
            json.write(JsonOutStream.create((T)null, cls));

            // put array.
            JsonOutStream array = new JsonOutStream(new JsonArray(), format_, level_);
            array.add(json.value());
            put(name, array.value());
        }
    }

    /// Writes boolean(true/false) value.
    public void write(Boolean value)
    {
        // Leaf writes replace the whole root, so fields put earlier are lost; write(Collection)
        // relies on them in its per-element child streams.
        JsonValue leaf = new JsonBoolean(value);
        value(leaf);
    }

    /// Writes a char value.
    public void write(Character value)
    {
        JsonValue leaf = new JsonString(value);
        value(leaf);
    }

    /// Writes a byte value.
    public void write(Byte value)
    {
        JsonValue leaf = new JsonNumber(value);
        value(leaf);
    }

    /// Writes a short value.
    public void write(Short value)
    {
        JsonValue leaf = new JsonNumber(value);
        value(leaf);
    }

    /// Writes a int value.
    public void write(Integer value)
    {
        JsonValue leaf = new JsonNumber(value);
        value(leaf);
    }

    /// Writes a long value.
    public void write(Long value)
    {
        JsonValue leaf = new JsonNumber(value);
        value(leaf);
    }

    /// Writes String value.
    public void write(String value)
    {
        JsonValue leaf = new JsonString(value);
        value(leaf);
    }

    /// Writes a byte array value.
    public void write(byte[] value)
    {
        JsonValue leaf = new JsonString(Base64.encode(value));
        value(leaf);
    }

    /// Writes a JsonCodecInterface.
    public void write(JsonCodecInterface value)
    {
        // A null codec leaves the root unchanged.
        if ( value != null ) {
            value.encode(this);
        }
    }

    /// Write a Collection.
    public <T> void write(Collection<T> collection)
    {
        if ( collection != null ) {
            for ( T value : collection ) {
                // Each element is encoded in a fresh stream and its root appended; a null element
                // leaves that root null, so a null entry is added.
                JsonOutStream json = new JsonOutStream(format_, level_);
                json.write(value);
                add(json.value());
            }
        }
    }

    /// Writes a object.
    public <T> void write(T value)
    {
        if ( value == null ) {
            return;
        }
        // Checked in this order, so a codec class never reaches the scalar branches; any other
        // type throws an unchecked RuntimeException rather than JsonCodecException.
        if ( value instanceof JsonCodecInterface ) {
            write((JsonCodecInterface)value);
        }
        else if ( value instanceof byte[] ) {
            write((byte[])value);
        }
        else if ( value instanceof String ) {
            write((String)value);
        }
        else if ( value instanceof Long ) {
            write((Long)value);
        }
        else if ( value instanceof Integer ) {
            write((Integer)value);
        }
        else if ( value instanceof Short ) {
            write((Short)value);
        }
        else if ( value instanceof Byte ) {
            write((Byte)value);
        }
        else if ( value instanceof Character ) {
            write((Character)value);
        }
        else if ( value instanceof Boolean ) {
            write((Boolean)value);
        }
        else {
            throw new RuntimeException("encoding unsupported type = " + value.getClass().getName());
        }
    }

    /**
     * Creates an object.
     * 
     * @param <T> the object type.
     * @param defValue the default value.
     * @param cls the class type.
     * @return the object.
     */
    public static <T> T create(T defValue, Class<? extends T> cls)
    {
        T result = null;
        try
        {
            // Same rules as JsonInStream.create, but a class that cannot be created gives null
            // instead of an exception.
            result = JsonInStream.create(defValue, cls);
        }
        catch ( JsonCodecException e )
        {
            // nothing.
        }
        return result;
    }

    /**
     * Returns the encoded object.
     * 
     * @return the encoded object.
     */
    public String encode(int format, int level)
    {
        // Delegates to the root value; the format and level passed here are independent of this
        // stream's own fields.
        return value().encode(format, level);
    }

    public String toFormmated()
    {
        return value().toFormatted();
    }

    public String toFormmatedSample()
    {
        return value().toFormattedSample();
    }

    @Override
    public String toString()
    {
        return value().toString();
    }

    @Override
    public void dump(Dumper out)
    {
        out.enter(getClass().getName());
        out.write("value_", value_);
        out.leave();
    }

    private JsonValue value_;
    /**
     * Bit flags read by dumpingSample and dumpingLog, and passed on to every child stream.
     */
    private int format_;
    /**
     * Passed unchanged to child streams; nothing else in this class reads it.
     */
    private int level_;
}
