/*
 * Reads Java values out of a parsed JSON tree held as a single root value. The root comes either
 * from a ready JsonValue or from text given to JsonParser, which accepts only an object or an
 * array at the top. Named reads look the name up in the root object and wrap that member (or null)
 * in a fresh child stream. They then run the matching unnamed read on it, so nested data is walked
 * by building one short-lived stream per level. Unnamed reads return the caller's default when the
 * root is null, and throw JsonCodecException when its JSON type does not fit the requested Java
 * type.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.Collection;

//input data stream.
//
public class JsonInStream
implements
    Dumpable
{
    /**
     * Wraps an existing tree as given, without checking it; a null root makes every read return
     * its default.
     */
    public JsonInStream(JsonValue root)
    {
        value_ = root;
    }

    // Parses the json text into the root value.
    public JsonInStream(String json)
    throws JsonCodecException
    {
        value_ = JsonParser.from(json);
    }

    /**
     * Builds an empty instance from the "__class__" member of the root object, or of the first
     * element when the root is an array. An empty array, a null root or a leaf root gives null.
     * Only the instance is created here; its fields are filled by a later read or decode.
     */
    public Object createObject()
    {
        Object result = null;
        if ( value() == null ) {
            return result;
        }

        // is object.
        if ( value() instanceof JsonObject ) {
            result = object().createObject();
        }

        // is array.
        else if ( value() instanceof JsonArray ) {
            JsonArray array = array();
            if ( array.size() > 0 ) {
                // Only the first element decides the class; later elements are not looked at.
                JsonObject obj = (JsonObject)array.at(0);
                result = obj.createObject();
            }
        }
        return result;
    }

    // parse
    public static JsonInStream parse(String json)
    {
        // Unlike the constructor, any parse failure is logged together with the input text and
        // null is returned, so callers must check for null.
        JsonInStream result = null;
        try
        {
            result = new JsonInStream(json);
        }
        catch ( Exception e )
        {
            Logger.beginError().p(e).p("json = ").p(json).end();
        }
        return result;
    }

    public JsonValue value()
    {
        return value_;
    }

    /**
     * Returns null rather than converting when the root is not an object; get and the named reads
     * depend on this.
     */
    public JsonObject object()
    {
        return ( value_ instanceof JsonObject ) ? (JsonObject)value_ : null;
    }

    public JsonArray array()
    {
        return ( value_ instanceof JsonArray ) ? (JsonArray)value_ : null;
    }

    /**
     * A missing member, a member holding JSON null (the parser stores it as Java null) and a
     * non-object root all give null here, so the named reads fall back to their defaults in all
     * three cases.
     */
    public JsonValue get(String name)
    {
        JsonObject object = object();
        if ( object == null ) {
            return null;
        }
        return object.get(name);
    }

    /**
     * Empty: calls are accepted and change nothing.
     */
    public void enter(Object that)
    {
    }

    public void leave()
    {
    }

    // Reads from an object.
    public Boolean read(String name, Boolean defValue)
    throws JsonCodecException
    {
        // The child stream carries only the member, so the unnamed read below checks its type;
        // e.g. {"ok":true} read as "ok" gives true, and a missing "ok" gives defValue.
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue);
    }

    public Character read(String name, Character defValue)
    throws JsonCodecException
    {
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue);
    }

    public Byte read(String name, Byte defValue)
    throws JsonCodecException
    {
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue);
    }

    public Short read(String name, Short defValue)
    throws JsonCodecException
    {
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue);
    }

    public Integer read(String name, Integer defValue)
    throws JsonCodecException
    {
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue);
    }

    public Long read(String name, Long defValue)
    throws JsonCodecException
    {
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue);
    }

    public String read(String name, String defValue)
    throws JsonCodecException
    {
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue);
    }

    public byte[] read(String name, byte[] defValue)
    throws JsonCodecException
    {
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue);
    }

    /**
     * For a JsonCodecInterface default, the instance is decoded in place and returned, so the
     * caller's object is changed.
     */
    public <T> T read(String name, T defValue, Class<? extends T> cls)
    throws JsonCodecException
    {
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue, cls);
    }

    public <T> Collection<T> read(String name, Collection<T> defValue, Class<? extends T> cls)
    throws JsonCodecException
    {
        JsonInStream is = new JsonInStream(get(name));
        return is.read(defValue, cls);
    }

    // Returns if value is null.
    public boolean is_null()
    {
        return value() == null;
    }

    // Reads a boolean(true/false)value.
    public Boolean read(Boolean defValue)
    throws JsonCodecException
    {
        // Only a JsonBoolean is accepted; a number or a string such as "true" throws.
        if ( ! is_null() ) {
            if ( ! ( value() instanceof JsonBoolean ) ) {
                throw new JsonCodecException("not boolean value");
            }
            JsonBoolean value = (JsonBoolean)value();
            defValue = value.getValue();
        }
        return defValue;
    }

    // Reads a char value.
    public Character read(Character defValue)
    throws JsonCodecException
    {
        if ( ! is_null() ) {
            if ( ! ( value() instanceof JsonString ) ) {
                throw new JsonCodecException("not char value");
            }
            JsonString value = (JsonString)value();
            String str = value.getValue();
            // An empty string gives null instead of the default; "ab" gives 'a' and the rest of
            // the text is dropped.
            if ( str.length() < 1 ) {
                defValue = null;
            }
            else {
                defValue = str.charAt(0);
            }
        }
        return defValue;
    }

    // Reads a byte value.
    public Byte read(Byte defValue)
    throws JsonCodecException
    {
        if ( ! is_null() ) {
            if ( ! ( value() instanceof JsonNumber ) ) {
                throw new JsonCodecException("not byte value");
            }
            JsonNumber value = (JsonNumber)value();
            String str = value.getValue();
            // Null text, as set by JsonNumber.fromString("null"), gives null rather than the
            // default.
            if ( str == null ) {
                defValue = null;
            }
            else {
                // Text such as "300" or "1.5" is reported as JsonCodecException.
                try
                {
                    defValue = Byte.valueOf(str);
                }
                catch ( NumberFormatException e )
                {
                    throw new JsonCodecException("not byte value");
                }
            }
        }
        return defValue;
    }

    // Reads a short value.
    public Short read(Short defValue)
    throws JsonCodecException
    {
        if ( ! is_null() ) {
            if ( ! ( value() instanceof JsonNumber ) ) {
                throw new JsonCodecException("not short value");
            }
            JsonNumber number = (JsonNumber)value();
            String str = number.getValue();
            if ( str == null ) {
                defValue = null;
            }
            else {
                // Same as the byte case: out-of-range or non-integer text throws
                // JsonCodecException.
                try
                {
                    defValue = Short.valueOf(str);
                }
                catch ( NumberFormatException e )
                {
                    throw new JsonCodecException("not short value");
                }
            }
        }
        return defValue;
    }

    // Reads a int value.
    public Integer read(Integer defValue)
    throws JsonCodecException
    {
        if ( ! is_null() ) {
            if ( ! ( value() instanceof JsonNumber ) ) {
                throw new JsonCodecException("not int value");
            }
            JsonNumber number = (JsonNumber)value();
            String str = number.getValue();
            if ( str == null ) {
                defValue = null;
            }
            else {
                try
                {
                    // Integer.valueOf takes only decimal integer text in range, so "1.5", "1e3" or
                    // "3000000000" end in JsonCodecException.
                    defValue = Integer.valueOf(str);
                }
                catch ( NumberFormatException e )
                {
                    throw new JsonCodecException("not int value");
                }
            }
        }
        return defValue;
    }

    // Reads a long value.
    public Long read(Long defValue)
    throws JsonCodecException
    {
        if ( ! is_null() ) {
            if ( ! ( value() instanceof JsonNumber ) ) {
                throw new JsonCodecException("not long value");
            }
            JsonNumber number = (JsonNumber)value();
            String str = number.getValue();
            if ( str == null ) {
                defValue = null;
            }
            else {
                try
                {
                    defValue = Long.valueOf(str);
                }
                catch ( NumberFormatException e )
                {
                    throw new JsonCodecException("not long value");
                }
            }
        }
        return defValue;
    }

    // Reads a String value.
    public String read(String defValue)
    throws JsonCodecException
    {
        if ( ! is_null() ) {
            if ( ! ( value() instanceof JsonString ) ) {
                throw new JsonCodecException("not string value");
            }
            JsonString jstr = (JsonString)value();
            defValue = jstr.getValue();
        }
        return defValue;
    }

    // Reads a byte array value.
    public byte[] read(byte[] defValue)
    throws JsonCodecException
    {
        if ( ! is_null() ) {
            if ( ! ( value() instanceof JsonString ) ) {
                throw new JsonCodecException("not bytes value");
            }
            JsonString jstr = (JsonString)value();
            String str = jstr.getValue();
            if ( str == null ) {
                defValue = null;
            }
            else {
                // The string is taken as Base64 text and decoded to raw bytes.
                defValue = Base64.decode(str);
            }
        }
        return defValue;
    }

    // Reads an object value.
    public <T> T read(T defValue, Class<? extends T> cls)
    throws JsonCodecException
    {
        if ( ! is_null() ) {
            // create keeps a non-null default and otherwise makes a new instance of cls, so the
            // branches below dispatch on the runtime type of that instance. The JsonCodecInterface
            // test comes first, so codec classes never fall into the scalar branches. E.g. a null
            // default with Integer.class becomes 0 from create, and then the number text is parsed
            // by read(Integer).
            T value = JsonInStream.create(defValue, cls);
            if ( value != null ) {
                if ( value instanceof JsonCodecInterface ) {
                    value = cls.cast(read((JsonCodecInterface)value));
                }
                else if ( value instanceof byte[] ) {
                    value = cls.cast(read((byte[])value));
                }
                else if ( value instanceof String ) {
                    value = cls.cast(read((String)value));
                }
                else if ( value instanceof Long ) {
                    value = cls.cast(read((Long)value));
                }
                else if ( value instanceof Integer ) {
                    value = cls.cast(read((Integer)value));
                }
                else if ( value instanceof Short ) {
                    value = cls.cast(read((Short)value));
                }
                else if ( value instanceof Byte ) {
                    value = cls.cast(read((Byte)value));
                }
                else if ( value instanceof Character ) {
                    value = cls.cast(read((Character)value));
                }
                else if ( value instanceof Boolean ) {
                    value = cls.cast(read((Boolean)value));
                }
                else {
                    // Any other type, such as a class that can be created but is not a codec, is
                    // rejected here.
                    throw new JsonCodecException("decoding unsupported type = " + cls.getName());
                }
            }
            defValue = value;
        }
        return defValue;
    }

    // Reads a collection.
    public <T> Collection<T> read(Collection<T> defValue, Class<? extends T> cls)
    throws JsonCodecException
    {
        if ( ! is_null() ) {
            // A non-null defValue is reused and cleared after the array check. A non-array value
            // therefore throws before the caller's collection is touched.
            JsonArray array = array();
            if ( array == null ) {
                throw new JsonCodecException("not array value");
            }
            Collection<T> result = defValue;
            if ( result == null ) {
                result = new ArrayList<T>();
            }
            else {
                result.clear();
            }
            // Each element is read through its own child stream with a null default, so every
            // element is freshly created from cls. Elements that come back null are skipped, e.g.
            // [1,null,2] with Integer.class yields [1, 2].
            for ( JsonValue field : array.getElements() ) {
                JsonInStream subIn = new JsonInStream(field);
                T element = subIn.read((T)null, cls);
                if ( element != null ) {
                    result.add(element);
                }
            }
            defValue = result;
        }
        return defValue;
    }

    // Reads an JsonCodecInterface
    public <T extends JsonCodecInterface> T read(T defValue)
    throws JsonCodecException
    {
        // decode is handed this stream, so the object's own decode reads its members by name from
        // this root; a null target cannot be filled and is rejected.
        if ( defValue == null ) {
            throw new JsonCodecException("not allocated");
        }
        defValue.decode(this);
        return defValue;
    }

    // Creats an object
    public static <T> T create(T defValue, Class<? extends T> cls)
    throws JsonCodecException
    {
        // A non-null default is returned unchanged and a null cls gives null. Otherwise cls is
        // built with its no-argument constructor. Classes without one, such as the boxed number
        // types, end in InstantiationException and get zero, '\0' or false below.
        if ( defValue == null ) {
            if ( cls == null ) {
                defValue = null;
            }
            else {
                try
                {
                    defValue = cls.newInstance();
                }
                catch ( InstantiationException e )
                {
                    // These fallbacks are what let read(T, cls) handle scalar element types in
                    // collections.
                    if ( cls == Long.class ) {
                        Long value = new Long(0);
                        defValue = cls.cast(value);
                    }
                    else if ( cls == Integer.class ) {
                        Integer value = new Integer(0);
                        defValue = cls.cast(value);
                    }
                    else if ( cls == Short.class ) {
                        Short value = new Short((short)0);
                        defValue = cls.cast(value);
                    }
                    else if ( cls == Byte.class ) {
                        Byte value = new Byte((byte)0);
                        defValue = cls.cast(value);
                    }
                    else if ( cls == Character.class ) {
                        Character value = new Character('\0');
                        defValue = cls.cast(value);
                    }
                    else if ( cls == Boolean.class ) {
                        Boolean value = new Boolean(false);
                        defValue = cls.cast(value);
                    }
                    else {
                        // Any other class without a usable no-argument constructor cannot be
                        // created.
                        throw new JsonCodecException("creating unsupported type = " + cls.getName());
                    }
                }
                catch ( IllegalAccessException e )
                {
                    throw new JsonCodecException(e.toString());
                }
            }
        }
        return defValue;
    }

    @SuppressWarnings("boxing")
    @Override
    public String toString()
    {
        // Text form of the root through toFormatted, or "null" for an empty stream.
        return ( value_ == null ) ? "null" : value_.toFormatted();
    }

    // Dumps
    public void dump(Dumper out)
    {
        // Dumper output lists the root value under this class's name.
        out.enter(getClass().getName());
        out.write("value_", value_);
        out.leave();
    }

    private JsonValue value_;
}
