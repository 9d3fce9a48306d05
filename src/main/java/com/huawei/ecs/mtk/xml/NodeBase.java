package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Root class of XML supported class.
 * 
 * <p>This class implements some common calcs for nodes.</p>
 * 
 */
public abstract class NodeBase {

    /**
     * Dump level: sample.
     */
    public final static int DUMP_SAMPLE = 1;

    /**
     * Dump level: meta.
     */
    public final static int DUMP_META = 2;

    /**
     * Dump level: log.
     */
    public final static int DUMP_LOG = 3;

    /**
     * Protected string.
     */
    public static final String PROTECTED_VALUE = "********";

    /**
     * Current log item level.
     */
    private int dumping_;

    /**
     * Get log dump level.
     * @return 0 or DUMP_SAMPLE | DUMP_META | DUMP_LOG
     */
    public int dumping() {
        // Zero means the node is not a dump item. Any non-zero level makes write(null) keep the
        // current value instead of clearing it.
        return dumping_;
    }

    /** 
     * Set log dump level
     * @param d DUMP_SAMPLE | DUMP_META | DUMP_LOG
     */
    public void dumping(int d) {
        // No range check is made and any int is stored. This class only tests whether the level is
        // zero or not.
        dumping_ = d;
    }

    /**
     * Get attribute raw value.
     * @return attribute raw value.
     */
    public abstract String getValue();

    /**
     * Set attribute raw value.
     * @param value attribute raw value.
     */
    public abstract void setValue(String value);

    /**
     * Clear attribute raw value.
     */
    public abstract void clearValue();

    /**
     * Encode boolean to a content or attribute.
     * @param $var Boolean value to encode.
     */
    public void write(Boolean $var) {
        // Every typed write follows one pattern: XML.write turns the value into text and setValue
        // stores it. For the boxed types and String, a null value becomes a null raw value.
        setValue(XML.write($var));
    }

    /**
     * Decode boolean from a content or attribute.
     * @param $var Boolean value to be parsed.
     * @return Parsed boolean.
     */
    public Boolean read(Boolean $var) {
        // Every typed read parses the raw value with XML.read and passes the argument on as the
        // default. The default is returned when the raw value is null, or when it is empty for any
        // type except String. Malformed numeric text throws NumberFormatException.
        return XML.read(getValue(), $var);
    }

    /**
     * Encode character to a content or attribute.
     * @param $var Character value to encode.
     */
    public void write(Character $var) {
        setValue(XML.write($var));
    }

    /**
     * Decode character from a content or attribute.
     * @param $var Character value to be parsed.
     * @return Parsed character.
     */
    public Character read(Character $var) {
        return XML.read(getValue(), $var);
    }

    /**
     * Encode byte to a content or attribute.
     * @param $var Byte value to encode.
     */
    public void write(Byte $var) {
        setValue(XML.write($var));
    }

    /**
     * Decode byte from a content or attribute.
     * @param $var Byte value to be parsed.
     * @return Parsed byte.
     */
    public Byte read(Byte $var) {
        return XML.read(getValue(), $var);
    }

    /**
     * Encode short to a content or attribute.
     * @param $var Short value to encode.
     */
    public void write(Short $var) {
        setValue(XML.write($var));
    }

    /**
     * Decode short from a content or attribute.
     * @param $var Short value to be parsed.
     * @return Parsed short.
     */
    public Short read(Short $var) {
        return XML.read(getValue(), $var);
    }

    /**
     * Encode integer to a content or attribute.
     * @param $var integer value to encode.
     */
    public void write(Integer $var) {
        setValue(XML.write($var));
    }

    /**
     * Decode integer from a content or attribute.
     * @param $var integer value to be parsed.
     * @return Parsed integer.
     */
    public Integer read(Integer $var) {
        return XML.read(getValue(), $var);
    }

    /**
     * Encode long to a content or attribute.
     * @param $var Long value to encode.
     */
    public void write(Long $var) {
        setValue(XML.write($var));
    }

    /**
     * Decode long from a content or attribute.
     * @param $var Long value to be parsed.
     * @return Parsed long.
     */
    public Long read(Long $var) {
        return XML.read(getValue(), $var);
    }

    /**
     * Encode float to a content or attribute.
     * @param $var Float value to encode.
     */
    public void write(Float $var) {
        setValue(XML.write($var));
    }

    /**
     * Decode float from a content or attribute.
     * @param $var Float value to be parsed.
     * @return Parsed float.
     */
    public Float read(Float $var) {
        return XML.read(getValue(), $var);
    }

    /**
     * Encode double to a content or attribute.
     * @param $var Double value to encode.
     */
    public void write(Double $var) {
        setValue(XML.write($var));
    }

    /**
     * Decode double from a content or attribute.
     * @param $var Double value to be parsed.
     * @return Parsed double.
     */
    public Double read(Double $var) {
        return XML.read(getValue(), $var);
    }

    /**
     * Encode string to a content or attribute.
     * @param $var String to encode.
     */
    public void write(String $var) {
        setValue(XML.write($var));
    }

    /**
     * Decode string from a content or attribute.
     * @param $var String value to be parsed.
     * @return Parsed string.
     */
    public String read(String $var) {
        return XML.read(getValue(), $var);
    }

    /**
     * Encode byte array to a content or attribute.
     * @param $var Binary byte array.
     */
    public void write(byte[] $var) {
        setValue(XML.write($var));
    }

    /**
     * Decode byte array from a content or attribute.
     * @param $var Byte array string be parsed.
     * @return Parsed byte array.
     */
    public byte[] read(byte[] $var) {
        return XML.read(getValue(), $var);
    }

    /**
     * Get a protected string.
     * <p>Normal input</p>
     * <p><code>a = Node.protectedString(a.length());</code></p>
     * @param $len Length of the original string to be protected, e.g. password.
     * @return Protected string.
     */
    public static String protectedString(int $len) {
        // Below 8, the result has one mask character per input character, so 5 gives "*****". From
        // 8 up, the mask stays 8 wide and the length is appended, so 12 gives "********[12]". Zero
        // or a negative length gives "". The capacity covers the mask plus a two-digit length in
        // brackets; longer numbers just grow the builder.
        StringBuilder $ret = new StringBuilder(PROTECTED_VALUE.length() + 4);
        if ($len < PROTECTED_VALUE.length()) {
            for (int $i = 0; $i < $len; ++$i) {
                $ret.append(PROTECTED_VALUE.charAt(0));
            }
        }
        else {
            $ret.append(PROTECTED_VALUE).append('[').append($len).append(']');
        }
        return $ret.toString();
    }

    /**
     * Encode object to a content or attribute, PUBLIC interface.
     * @param $var Object item to be encoded.
     */
    public <T> void write(T $var) {
        // Null never reaches the type tests below. It clears the value only when dumping() is 0.
        if ($var == null) {
            // items with a dump level keep their value
            if (dumping() == 0) {
                clearValue();
            }
        }
        else if ($var instanceof XmlCodecInterface) {
            // Each cast picks the specific overload at compile time; without it the call would
            // resolve back to this generic method and recurse without end. XmlCodecInterface is
            // tested first because any class may implement it. The remaining types are final
            // classes, so their relative order does not matter.
            write((XmlCodecInterface)$var);
        }
        else if ($var instanceof byte[]) {
            write((byte[])$var);
        }
        else if ($var instanceof String) {
            write((String)$var);
        }
        else if ($var instanceof Double) {
            write((Double)$var);
        }
        else if ($var instanceof Float) {
            write((Float)$var);
        }
        else if ($var instanceof Long) {
            write((Long)$var);
        }
        else if ($var instanceof Integer) {
            write((Integer)$var);
        }
        else if ($var instanceof Short) {
            write((Short)$var);
        }
        else if ($var instanceof Byte) {
            write((Byte)$var);
        }
        else if ($var instanceof Character) {
            write((Character)$var);
        }
        else if ($var instanceof Boolean) {
            write((Boolean)$var);
        }
        else {
            // class or class[].
            throw new RuntimeException("encoding unsupported type = " + $var.getClass().getName());
        }
    }

    /**
     * Decode object from a content or attribute, PUBLIC interface.
     * @param $var Input object or default value.
     * @param type Class object of the object.
     * @return Parsed object, maybe the input object or a new object of the class.
     */
    @SuppressWarnings("unchecked") 
    public <T> T read(T $var, Class<? extends T> type) {
        T $ret;
        // type must not be null, because isAssignableFrom throws NullPointerException on null.
        // Codec types match by assignability, so subclasses are accepted. Every other branch needs
        // the exact class, so Number.class or int.class falls through to the RuntimeException.
        if (XmlCodecInterface.class.isAssignableFrom(type)) {
            Class<? extends XmlCodecInterface> $typeXci = (Class<? extends XmlCodecInterface>)type;
            // $var must be null or an instance of type; any other object fails these casts with
            // ClassCastException.
            $ret = (T)read((XmlCodecInterface)$var, $typeXci);
        }
        else if (byte[].class == type) {
            $ret = (T)read((byte[])$var);
        }
        else if (String.class == type) {
            $ret = (T)read((String)$var);
        }
        else if (Double.class == type) {
            $ret = (T)read((Double)$var);
        }
        else if (Float.class == type) {
            $ret = (T)read((Float)$var);
        }
        else if (Long.class == type) {
            $ret = (T)read((Long)$var);
        }
        else if (Integer.class == type) {
            $ret = (T)read((Integer)$var);
        }
        else if (Short.class == type) {
            $ret = (T)read((Short)$var);
        }
        else if (Byte.class == type) {
            $ret = (T)read((Byte)$var);
        }
        else if (Character.class == type) {
            $ret = (T)read((Character)$var);
        }
        else if (Boolean.class == type) {
            $ret = (T)read((Boolean)$var);
        }
        else {
            // class or class[].
            throw new RuntimeException("decoding unsupported type = " + type.getName());
        }
        return $ret;
    }

    /**
     * Encode XmlCodecInterface object to node.
     * @param $var XmlCodecInterface object to be encoded.
     */
    public abstract void write(XmlCodecInterface $var);

    /**
     * Decode XmlCodecInterface object form node.
     * @param $var Input XmlCodecInterface derived object.
     * @param type Class object of $var
     * @return Parsed object, maybe not equal to $var.
     */
    public abstract XmlCodecInterface read(XmlCodecInterface $var, Class<? extends XmlCodecInterface> type);

    /**
     * Create a new object if needed.
     * <p>This method create a new object if input is null, otherwise just do nothing.</p>
     * @param $var Input object, not use or using as return value.
     * @param type Object class.
     * @return Original input object or a new object.
     */
    public static <T> T createObject(T $var, Class<? extends T> type) {
        // Requires an accessible no-argument constructor. Any failure is only logged and null is
        // returned, including an exception thrown by the constructor itself, so callers get null
        // rather than an exception. A null type returns $var unchanged.
        if (($var == null) && (type != null)) {
            try {
                $var = type.newInstance();
            }
            catch (InstantiationException e) {
                Logger.beginError().p(e).end();
            }
            catch (IllegalAccessException e) {
                Logger.beginError().p(e).end();
            }
            catch (Exception e) {
                Logger.beginError().p(e).end();
            }
        }
        return $var;
    }
}
