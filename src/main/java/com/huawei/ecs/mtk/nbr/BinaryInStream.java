/*
 * Decodes a binary message into typed Java values by walking a ValueBase tree that Parser.from
 * builds from the raw bytes. Callers, usually a BinaryCodecInterface.decode implementation, ask
 * for each field by its numeric index. The public read overloads fetch that child, wrap it in a
 * fresh BinaryInStream and run the matching private reader on it, which falls back to the supplied
 * default when the child is absent. Nested objects, collections and maps recurse the same way, so
 * the indices and nesting must match what BinaryOutStream wrote.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stream implementation used to decode the binary API.
 */
public class BinaryInStream implements Dumpable
{
    /**
     * Assistant constructor to construct from ValueBase object.
     *
     * @param v        The v object provided by internal process.
     */
    public BinaryInStream(ValueBase v) {
        // Used for each child when reading nested fields; a null v makes every read on this stream
        // return its default.
        value_ = v;
    }

    /**
     * Constructor to create this binary decoding stream.
     *
     * @param bs       The bytes array that will be decoded.
     *
     * @throws CodecException   if raised any exception.
     */
    public BinaryInStream(byte[] bs) throws CodecException {
        init(bs);
    }

    /**
     * Constructor to create this binary decoding stream.
     *
     * @param bs       The bytes array that will be decoded.
     *
     * @throws CodecException   if raised any exception.
     */
    public BinaryInStream(istr bs) throws CodecException {
        init(bs);
    }

    /**
     * Assistant initializer
     *
     * @param bs       The bytes array that will be decoded.
     *
     * @throws CodecException   if raised any exception.
     */
    public void init(byte[] bs) throws CodecException {
        init(new istr(bs));
    }

    /**
     * Assistant initializer
     *
     * @param bs       The bytes array that will be decoded.
     *
     * @throws CodecException   if raised any exception.
     */
    public void init(istr bs) throws CodecException {
        // Parsing happens once here; every later read only navigates the resulting tree.
        value_ = Parser.from(bs);
    }

    /**
     * Get value at specified index.
     *
     * @param index  specified index.
     */
    private ValueBase get(int index) {
        // Returns the child stored under index, or null when this stream holds no value; the
        // wrapping stream in each read(index, ...) overload then treats the field as absent.
        return (value_ != null)? value_.get(index) : null;
    }

    /**
     * Each indexed overload follows the same pattern: a missing field leaves the child stream
     * empty and the default comes back unchanged, e.g. read(3, 7) returns 7 when the sender never
     * wrote index 3.
     */
    public boolean read(int index, boolean defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public char read(int index, char defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public byte read(int index, byte defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public short read(int index, short defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public int read(int index, int defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public long read(int index, long defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public Boolean read(int index, Boolean defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public Character read(int index, Character defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public Byte read(int index, Byte defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public Short read(int index, Short defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public Integer read(int index, Integer defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public Long read(int index, Long defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public String read(int index, String defaultValue) throws CodecException {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public Bytes read(int index, Bytes defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    public byte[] read(int index, byte[] defaultValue) {
        return new BinaryInStream(get(index)).read(defaultValue);
    }
    /**
     * dest names the class to decode into when defaultValue is null; when a default object is
     * given, its runtime type picks the decoder instead.
     */
    public <T> T read(int index, T defaultValue, Class<? extends T> dest) throws CodecException {
        return new BinaryInStream(get(index)).read(defaultValue, dest);
    }
    /**
     * Decodes a nested list whose items are each decoded as type dest.
     */
    public <T> Collection<T> read(int index, Collection<T> defaultValue, Class<? extends T> dest) throws CodecException {
        return new BinaryInStream(get(index)).read(defaultValue, dest);
    }

    private boolean is_null() {
        return value_ == null;
    }

    private istr value_string()    { return is_null()? null : value_.value_string(); }
    private List<ValueItem> value_list() { return is_null()? null : value_.value_list(); }

    /**
     * The primitive readers only assert a non-empty payload, since a primitive has no null to
     * return; a boolean is true when its first byte is non-zero.
     */
    private boolean read(boolean defaultValue) {
        boolean r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            assert(s != null && !s.empty());
            r = s.get(0) != 0;
        }
        return r;
    }
    private char read(char defaultValue) {
        char r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            assert(s != null && !s.empty());
            // The encoded integer comes back as a long and is narrowed by a cast, so an encoded 65
            // becomes 'A'.
            long v = BinaryStream.readInt(s);
            r = (char)v;
        }
        return r;
    }
    private byte read(byte defaultValue) {
        byte r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            assert(s != null && !s.empty());
            // Narrowing keeps only the low 8 bits, so an encoded 300 reads as byte 44.
            long v = BinaryStream.readInt(s);
            r = (byte)v;
        }
        return r;
    }
    private short read(short defaultValue) {
        short r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            assert(s != null && !s.empty());
            long v = BinaryStream.readInt(s);
            r = (short)v;
        }
        return r;
    }
    private int read(int defaultValue) {
        int r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            assert(s != null && !s.empty());
            long v = BinaryStream.readInt(s);
            r = (int)v;
        }
        return r;
    }
    private long read(long defaultValue) {
        long r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            assert(s != null && !s.empty());
            long v = BinaryStream.readInt(s);
            r = v;
        }
        return r;
    }
    /**
     * Boxed readers differ from the primitive ones: a field that is present but carries an empty
     * payload decodes to null rather than to the default.
     */
    private Boolean read(Boolean defaultValue) {
        Boolean r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            if (s == null || s.empty())
                r = null;
            else
                r = s.get(0) != 0;
        }
        return r;
    }
    private Character read(Character defaultValue) {
        Character r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            if (s == null || s.empty()) {
                r = null;
            }
            else {
                long v = BinaryStream.readInt(s);
                r = (char)v;
            }
        }
        return r;
    }
    private Byte read(Byte defaultValue) {
        Byte r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            if (s == null || s.empty()) {
                r = null;
            }
            else {
                long v = BinaryStream.readInt(s);
                r = (byte)v;
            }
        }
        return r;
    }
    private Short read(Short defaultValue) {
        Short r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            if (s == null || s.empty()) {
                r = null;
            }
            else {
                long v = BinaryStream.readInt(s);
                r = (short)v;
            }
        }
        return r;
    }
    private Integer read(Integer defaultValue) {
        Integer r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            if (s == null || s.empty()) {
                r = null;
            }
            else {
                long v = BinaryStream.readInt(s);
                r = (int)v;
            }
        }
        return r;
    }
    private Long read(Long defaultValue) {
        Long r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            if (s == null || s.empty()) {
                r = null;
            }
            else {
                long v = BinaryStream.readInt(s);
                r = v;
            }
        }
        return r;
    }
    /**
     * A present but empty field yields "" rather than the default or null; otherwise the bytes
     * from pos for len bytes are decoded with BinaryStream.DEFAULT_CHARSET.
     */
    private String read(String defaultValue) throws CodecException {
        String r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            if (s == null || s.empty()) {
                r = new String(); // empty string.
            }
            else {
                try {
                    r = new String(s.buf(), s.pos(), s.len(), BinaryStream.DEFAULT_CHARSET);
                }
                catch(UnsupportedEncodingException e) {
                    Logger.beginError().p(e).end();
                    // The charset failure is logged and then rethrown as the checked
                    // CodecException.
                    throw new CodecException(e.toString());
                }
            }
        }
        return r;
    }
    /**
     * When the caller passes a Bytes object it is filled in place with assign and that same
     * instance is returned; a new Bytes is made only when the default is null.
     */
    private Bytes read(Bytes defaultValue) {
        if (!is_null()) {
            istr s = value_string();
            if (defaultValue == null) {
                defaultValue = new Bytes(s);
            }
            else {
                defaultValue.assign(s);
            }
        }
        return defaultValue;
    }
    private byte[] read(byte[] defaultValue) {
        byte[] r = defaultValue;
        if (!is_null()) {
            istr s = value_string();
            if (s == null)
                r = null;
            else
                r = s.getBytes();
        }
        return r;
    }
    /**
     * Makes sure there is an object to dispatch on, then decodes by its runtime type, checking
     * BinaryCodecInterface first and Boolean last; any other type raises CodecException.
     */
    @SuppressWarnings("unchecked")
    private <T> T read(T defaultValue, Class<? extends T> dest) throws CodecException {
        T r = create(defaultValue, dest);
        // When only a default object is passed, its own class serves as dest for the casts below.
        if (dest == null && r != null) dest = (Class<? extends T>) r.getClass();
        if (r != null) {
                 // The object built by create is decoded in place, so a codec class read through
                 // this path must have an accessible no-argument constructor for newInstance.
                 if (r instanceof BinaryCodecInterface) r = dest.cast(read((BinaryCodecInterface)r));
            else if (r instanceof Bytes ) r = dest.cast(read((Bytes )r));
            else if (r instanceof byte[]) r = dest.cast(read((byte[])r));
            else if (r instanceof String) r = dest.cast(read((String)r));
            else if (r instanceof Long   ) r = dest.cast(read((Long   )r));
            else if (r instanceof Integer) r = dest.cast(read((Integer)r));
            else if (r instanceof Short  ) r = dest.cast(read((Short  )r));
            else if (r instanceof Byte   ) r = dest.cast(read((Byte   )r));
            else if (r instanceof Character) r = dest.cast(read((Character)r));
            else if (r instanceof Boolean) r = dest.cast(read((Boolean)r));
            else throw new CodecException("decoding unsupported type = "+dest.getName());
        }

        return r;
    }

    /**
     * Create T's object.
     * by newInstance() if not null or supported type newInstance().
     * @throws CodecException if raised any exception.
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(T r, Class<? extends T> dest) throws CodecException {
        // Instantiation happens only when there is no default object but a target class. Boxed
        // numbers and Boolean have no no-argument constructor, so newInstance throws
        // InstantiationException and a zero value is built instead: create(null, Integer.class)
        // gives 0, which the generic reader then uses as the default, so an absent Integer field
        // read that way returns 0, not null. String.class succeeds and gives "". Array classes
        // such as byte[] also throw and end in the unsupported-type CodecException.
        if (r == null && dest != null) {
            try {
                r = dest.newInstance();
            } catch (InstantiationException e) {
                    // native type not support newInstance().
                    // we will crate new object by the new + cast.
                    if (dest == Long.class     ) r = dest.cast(new Long   (0L));
                    else if (dest == Integer.class  ) r = dest.cast(new Integer(0));
                    else if (dest == Short.class    ) r = dest.cast(new Short   ((short)0));
                    else if (dest == Byte.class     ) r = dest.cast(new Byte    ((byte) 0));
                    else if (dest == Character.class) r = dest.cast(new Character((char) 0));
                    else if (dest == Boolean.class  ) r = dest.cast(new Boolean (false));
                    else throw new CodecException("creating unsupported type = "+dest.getName());
            } catch (IllegalAccessException e) {
                // A constructor that exists but cannot be accessed is reported as CodecException.
                throw new CodecException(e.toString());
            }
        }

        return r;
    }

    @SuppressWarnings("unchecked")
    private <T> Collection<T> read(Collection<T> defaultValue, Class<? extends T> dest) throws CodecException {
        Collection<T> r = defaultValue;
        if (!is_null()) {
            List<ValueItem> list = value_list();
            // A value with no item list leaves the default untouched; otherwise items are appended
            // to the caller's collection, or to a new ArrayList when none was given.
            if (list != null) {
                if (r == null) r = new ArrayList<T>();
                for (ValueItem i : list) {
                    BinaryInStream is = new BinaryInStream(i.value());
                    // Each item is decoded with a null default, so create builds a fresh object
                    // per element from dest; items that decode to null are dropped, and the result
                    // can be shorter than the encoded list.
                    T x = is.read((T)null, dest);
                    if (x != null) r.add(x);
                }
            }
        }
        return r;
    }
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <K, V> Map<K, V> read(Map<K, V> defaultValue, Class<? extends K> kDest, Class<? extends V> vDest) throws CodecException {
        Map<K, V> r = defaultValue;
        if (!is_null()) {
            List<ValueItem> list = value_list();
            if (list != null) {
                // A TreeMap is used when no map is given, so keys must be mutually comparable.
                // Keys and values come from indices 1 and 2 of each entry, matching
                // BinaryOutStream's entry encoding; an entry whose key decodes to null is skipped,
                // while a null value is still stored.
                if (r == null) r = new TreeMap();
                for (ValueItem i : list) {
                    BinaryInStream is = new BinaryInStream(i.value());
                    K k = is.read(1, (K)null, kDest); // 1 is the map key index
                    V v = is.read(2, (V)null, vDest); // 2 is the map value index
                    if (k != null) r.put(k, v);
                }
            }
        }
        return r;
    }
    /**
     * Read the BinaryCodecInterface derived from current value.
     *
     * @param trailer The reference object of the specified.
     * @return The trailer object value self.
     * @throws CodecException  on error.
     */
    @SuppressWarnings("unchecked")
    public <T extends BinaryCodecInterface> T read(T trailer) throws CodecException {
        // decode needs an existing object to fill, so a null trailer is rejected.
        if (trailer == null) throw new CodecException("not allocated");

        // decode receives this stream and pulls its own fields by index through the read(index,
        // ...) overloads.
        trailer.decode(this);
        return trailer;
    }

    public void dump(Dumper d) {
        // Dumps the held value tree under the class name.
        d.enter(getClass().getName());
        d.write("value", value_);
        d.leave();
    }

    /**
     * The ValueBase object holding the decoded data.
     */
    private ValueBase value_; // the internal data holder.
}
