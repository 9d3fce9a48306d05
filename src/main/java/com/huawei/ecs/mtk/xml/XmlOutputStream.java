package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.util.Collection;

/**
 * XML输出流。将对象的属性、字段和内容写入关联的XML节点。
 */
public class XmlOutputStream implements Dumpable
{
    /** XML节点对象 */
    private Node node;

    /**
     * 构造方法。使用默认节点构造XML输出流对象。
     */
    public XmlOutputStream()
    {
        // The node starts without a name; enter() sets the name later, and only once.
        node = new Node();
    }

    /**
     * 构造方法。使用指定打包状态的节点构造XML输出流对象。
     * 
     * @param type int 节点的打包状态。1表示空值也按默认值写入，3表示写入日志。
     */
    public XmlOutputStream(int type)
    {
        node = new Node();
        // Mode 1 writes null values as type defaults. Mode 3 is log mode, where sensitive values
        // are masked. Any other value makes both dumping() and dumpingLog() false, so null values
        // are skipped.
        node.dumping(type);
    }

    /**
     * 构造方法。使用指定标签名称的节点构造XML输出流对象。
     * 
     * @param tag String 标签名称。
     */
    public XmlOutputStream(String tag)
    {
        node = new Node(tag);
    }

    /**
     * 构造方法。使用指定节点构造XML输出流对象。
     * 
     * @param node Node 指定节点对象。
     */
    public XmlOutputStream(Node node)
    {
        // The assert only runs when assertions are enabled. A null node stored here is replaced by
        // node() on first access.
        assert (node != null);
        this.node = node;
    }

    /**
     * 获取字符输出流关联的节点对象。
     * 
     * @return Node 节点对象。
     */
    public Node node()
    {
        // Creates the node on demand, so every accessor that goes through node() gets a non-null
        // node.
        if (node == null)
            node = new Node();
        return node;
    }

    /**
     * 获取当前节点是否处于数据打包状态。
     * 
     * @return boolean 是否处于数据打包状态。
     */
    public boolean dumping()
    {
        // Only mode 1 counts as packing. Log mode (3) does not fill in defaults, so null values
        // are skipped there.
        return node().dumping() == 1;
    }

    /**
     * 获取当前节点是否处于日志打印状态。
     * 
     * @return boolean 是否处于日志打印状态。
     */
    public boolean dumpingLog()
    {
        // Log mode is the only mode in which the sensitive overloads replace values with a
        // placeholder.
        return node().dumping() == 3;
    }

    /**
     * 设置当前节点处于指定打包状态。
     * 
     * @param dumping int 节点的打包状态。
     */
    public void dumping(int dumping)
    {
        node().dumping(dumping);
    }

    /**
     * 获取指定名称的当前节点属性对象。
     * 
     * @param name String 属性名称。
     * @return Attr 指定属性对象。
     */
    public Attr attr(String name)
    {
        return node().attr(name);
    }

    /**
     * 获取指定名称的当前节点的子节点对象。
     * 
     * @param name String 子节点名称。
     * @return Node 指定子节点对象。
     */
    public Node child(String name)
    {
        return node().child(name);
    }

    /**
     * 如果没有设置过根节点标记名称，则用指定的标记名称作为根节点名称。
     * 如果已经有的根节点名称，则不能再修改（参数中的标记内容被忽略）。
     * 
     * @param uri 对象，当前实现不使用。
     * @param tag 标记名称。
     */
    public void enter(Object uri, String tag)
    {
        // The name can be set only once. A null or empty tag is ignored, and uri is not read.
        if ( tag != null && tag.length() != 0 && node.nameIsEmpty() )
            node.setName(tag);
    }

    /**
     * 离开当前节点。默认实现不做任何处理，子类可以覆盖该方法。
     */
    public void leave()
    {
    }

    // 保存域的方法。

    /**
     * 将指定的属性保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的属性名称。
     * @param value Boolean 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void attr(int id, String tag, Boolean value, String desc)
    {
        // In mode 1 a null becomes the type default (false, ' ', 0, "" or an empty array), so the
        // attribute is always present. In any other mode a null writes nothing.
        if ( value == null && dumping() )
            value = false;
        if ( value != null )
            attr(tag).write(value);
    }

    /**
     * A null becomes a space in packing mode.
     */
    public void attr(int id, String tag, Character value, String desc)
    {
        if ( value == null && dumping() )
            value = ' ';
        if ( value != null )
            attr(tag).write(value);
    }

    /**
     * Same null rule as the Boolean overload; a null becomes 0.
     */
    public void attr(int id, String tag, Byte value, String desc)
    {
        if ( value == null && dumping() )
            value = 0;
        if ( value != null )
            attr(tag).write(value);
    }

    public void attr(int id, String tag, Short value, String desc)
    {
        if ( value == null && dumping() )
            value = 0;
        if ( value != null )
            attr(tag).write(value);
    }

    public void attr(int id, String tag, Integer value, String desc)
    {
        if ( value == null && dumping() )
            value = 0;
        if ( value != null )
            attr(tag).write(value);
    }

    public void attr(int id, String tag, Long value, String desc)
    {
        if ( value == null && dumping() )
            value = 0L;
        if ( value != null )
            attr(tag).write(value);
    }

    public void attr(int id, String tag, Float value, String desc)
    {
        if ( value == null && dumping() )
            value = 0f;
        if ( value != null )
            attr(tag).write(value);
    }

    public void attr(int id, String tag, Double value, String desc)
    {
        if ( value == null && dumping() )
            value = 0d;
        if ( value != null )
            attr(tag).write(value);
    }

    /**
     * A null becomes the empty string only in packing mode.
     */
    public void attr(int id, String tag, String value, String desc)
    {
        if ( value == null && dumping() )
            value = "";
        if ( value != null )
            attr(tag).write(value);
    }

    /**
     * 将指定的属性保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的属性名称。
     * @param value String 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     * @param sensitive: 数据是否为敏感。
     */
    public void attr(int id, String tag, String value, String desc, boolean sensitive)
    {
        // Masking applies only in log mode and only to non-null values. The placeholder is built
        // from Util.size(value), so the length is logged but the content is not. All other cases,
        // including null, go through the ordinary overload.
        if ( dumpingLog() && sensitive && value != null )
            attr(tag).write(Node.protectedString(Util.size(value)));
        else
            attr(id, tag, value, desc);
    }

    /**
     * In packing mode a null becomes a zero-length array.
     */
    public void attr(int id, String tag, byte[] value, String desc)
    {
        if ( value == null && dumping() )
            value = new byte[0];
        if ( value != null )
            attr(tag).write(value);
    }

    /**
     * 将指定的属性保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的属性名称。
     * @param value byte[] 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     * @param sensitive: 数据是否为敏感。
     */
    public void attr(int id, String tag, byte[] value, String desc, boolean sensitive)
    {
        // Same masking rule as the String overload, with the size taken from the array.
        if ( dumpingLog() && sensitive && value != null )
            attr(tag).write(Node.protectedString(Util.size(value)));
        else
            attr(id, tag, value, desc);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value Boolean 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, Boolean value, String desc)
    {
        // A field is written as a child element named tag, where attr writes an attribute. The
        // null rules are the same.
        if ( value == null && dumping() )
            value = false;
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value Character 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, Character value, String desc)
    {
        if ( value == null && dumping() )
            value = ' ';
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value Byte 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, Byte value, String desc)
    {
        if ( value == null && dumping() )
            value = 0;
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value Short 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, Short value, String desc)
    {
        if ( value == null && dumping() )
            value = 0;
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value Integer 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, Integer value, String desc)
    {
        if ( value == null && dumping() )
            value = 0;
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value Long 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, Long value, String desc)
    {
        if ( value == null && dumping() )
            value = 0L;
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value Float 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, Float value, String desc)
    {
        if ( value == null && dumping() )
            value = 0f;
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value Double 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, Double value, String desc)
    {
        if ( value == null && dumping() )
            value = 0d;
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value String 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, String value, String desc)
    {
        if ( value == null && dumping() )
            value = "";
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value String 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     * @param sensitive: 数据是否为敏感。
     */
    public void field(int id, String tag, String value, String desc, boolean sensitive)
    {
        // Masks in log mode only; otherwise falls back to the plain String field rule.
        if ( dumpingLog() && sensitive && value != null )
            child(tag).write(Node.protectedString(Util.size(value)));
        else
            field(id, tag, value, desc);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value byte[] 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     */
    public void field(int id, String tag, byte[] value, String desc)
    {
        if ( value == null && dumping() )
            value = new byte[0];
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value byte[] 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     * @param sensitive: 数据是否为敏感。
     */
    public void field(int id, String tag, byte[] value, String desc, boolean sensitive)
    {
        if ( dumpingLog() && sensitive && value != null )
            child(tag).write(Node.protectedString(Util.size(value)));
        else
            field(id, tag, value, desc);
    }

    /**
     * 将指定的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段名称。
     * @param value T 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     * @param tpc Class<? extends T> 对象类型对象，该对象必须支持XmlCodecInterface接口。
     */
    @SuppressWarnings("unchecked")
    public <T extends XmlCodecInterface> void field(int id, String tag, T value, String desc, Class<? extends T> tpc)
    {
        // In packing mode a null is replaced by an object created from tpc, so the child element
        // still appears with default content.
        if ( dumping() && value == null )
            value = (T) Node.createObject(value, tpc);
        if ( value != null )
            child(tag).write(value);
    }

    /**
     * 将指定的列表类型的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段列表的名称。
     * @param value Collection<T> 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     * @param subTag String 列表节点子节点名称。
     * @param tpc Class<? extends T> 对象默认类型对象。当列表为空时，按照对象默认类型生成一个默认对象保存到对应的父节点中。
     */
    public <T> void field(int id, String tag, Collection<T> value, String desc, String subTag, Class<? extends T> tpc)
    {
        // If the value is null outside packing mode, the existing child is left untouched.
        // Otherwise the child's children are cleared and rebuilt from the collection.
        if ( value != null || dumping() )
            write(child(tag), value, subTag, tpc);
    }

    /**
     * 将指定的列表类型的字段保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段项的名称。
     * @param value Collection<T> 输出流保存字段域对象，当对象为空时如果节点不处于保存存状态（保存日志等）则不保存。
     * @param desc String 描述信息。
     * @param tpc Class<? extends T> 对象默认类型对象。当列表为空时，按照对象默认类型生成一个默认对象保存到对应的父节点中。
     */
    public <T> void field_list(int id, String tag, Collection<T> value, String desc, Class<? extends T> tpc)
    {
        // Items are appended as repeated elements named tag directly under the current node, with
        // no wrapper and no clearing. This is why several list fields can share one node.
        if ( value != null || dumping() )
            append(node(), value, tag, tpc);
    }

    /**
     * 将指定的字段标志保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段的名称。
     * @param attr String 属性名称。
     * @param value String 字段值属性的内容，当为空时如果节点不处于打包状态则不保存任何内容。
     * @param desc String 描述信息。
     * @param sensitive: 数据是否为敏感。
     */
    public void field_attr(int id, String tag, String attr, String value, String desc, boolean sensitive)
    {
        // In packing mode a null value is still passed to write on the attribute.
        if ( dumpingLog() && sensitive && value != null )
            child(tag).attr(attr).write(Node.protectedString(Util.size(value)));
        else if ( value != null || dumping() )
            child(tag).attr(attr).write(value);
    }

    /**
     * 将指定的字段标志保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前域的字段的名称。
     * @param attr String 属性名称。
     * @param value byte[] 字段值属性的内容，当为空时如果节点不处于打包状态则不保存任何内容。
     * @param desc String 描述信息。
     * @param sensitive: 数据是否为敏感。
     */
    public void field_attr(int id, String tag, String attr, byte[] value, String desc, boolean sensitive)
    {
        if ( dumpingLog() && sensitive && value != null )
            child(tag).attr(attr).write(Node.protectedString(Util.size(value)));
        else if ( value != null || dumping() )
            child(tag).attr(attr).write(value);
    }

    /**
     * 将指定节点内容保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前节点的名称。
     * @param value T 字段值属性的内容，当为空时如果节点不处于打包状态则不保存任何内容。
     * @param desc String 描述信息。
     */
    public <T> void content(int id, String tag, T value, String desc)
    {
        // Content goes into the current node itself, not into a child; tag is not read.
        if ( value != null || dumping() )
            node().write(value);
    }

    /**
     * 将指定节点内容保存成字符串形式。当对象为空时不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前节点的名称。
     * @param value String 字段值属性的内容，当为空时不保存任何内容。
     * @param desc String 描述信息。
     * @param sensitive: 数据是否为敏感。
     */
    public void content(int id, String tag, String value, String desc, boolean sensitive)
    {
        // Taken together, the two checks mean a plain String is written only when it is non-null,
        // whatever the mode.
        if ( dumpingLog() && sensitive && value != null )
            node().write(Node.protectedString(Util.size(value)));
        else if ( (value != null || dumping()) && value != null )
            node().write(value);
    }

    /**
     * 将指定节点内容保存成字符串形式。当对象为空时，如果节点不处于保存存状态（保存日志等）则不保存。
     * 
     * @param id int ID号，当前XML节点流方法的实现不使用ID号。
     * @param tag String 输出流流保存节点时直接使用标记名称，为当前节点的名称。
     * @param value byte[] 字段值属性的内容，当为空时如果节点不处于打包状态则不保存任何内容。
     * @param desc String 描述信息。
     * @param sensitive: 数据是否为敏感。
     */
    public void content(int id, String tag, byte[] value, String desc, boolean sensitive)
    {
        // Unlike the String overload, a null array is still written in packing mode.
        if ( dumpingLog() && sensitive && value != null )
            node().write(Node.protectedString(Util.size(value)));
        else if ( value != null || dumping() )
            node().write(value);
    }

    //
    // 基本方法。
    //

    /**
     * 序列化操作，将指定节点的子节点设置成指定的列表内容。
     * 
     * @param node Node 指定节点对象。
     * @param value Collection<T> 列表对象。
     * @param tag String 要设置的子节点的名称。
     * @param tpc Class<? extends T> 对象默认类型对象。当列表为空时，按照对象默认类型生成一个默认对象保存到对应的父节点中。
     */
    private static <T> void write(Node node, Collection<T> value, String tag, Class<? extends T> tpc)
    {
        // 1. 清空表格原有值。
        node.clearChildren();

        // 2. 增加子列表的数据。
        append(node, value, tag, tpc);
    }

    /**
     * 序列化操作，将指定节点的子节点按列表格式设置增加的列表内容。
     * 
     * @param node Node 指定节点对象。
     * @param value Collection<T> 列表对象。
     * @param tag String 要设置的子节点的名称。
     * @param tpc Class<? extends T> 对象默认类型对象。当列表为空时，按照对象默认类型生成一个默认对象保存到对应的父节点中。
     */
    @SuppressWarnings("unchecked")
    private static <T> void append(Node node, Collection<T> value, String tag, Class<? extends T> tpc)
    {
        // 1. 增加新的子列表数据。
        // 有可能原来的数据没有清空（来自于多个列表字段共享同一个节点的情况）。
        if ( value != null )
        {
            // Each item gets its own node, which inherits the parent's mode so that nulls nested
            // inside the item follow the same rule.
            for ( T item : value )
            {
                Node child = new Node(tag);
                child.dumping(node.dumping());
                child.write(item);
                node.addChild(child);
            }
        }

        // 2. 生成一个默认对象。
        else if ( node.dumping() == 1 )
        {
            // A null list in mode 1 produces a default entry created from tpc, so the list element
            // still shows its shape.
            Node child = new Node(tag);
            child.dumping(node.dumping());
            T obj = (T) Node.createObject(null, tpc);
            child.write(obj);
            node.addChild(child);
        }
    }

    /**
     * 将指定对象编码到当前输出流。
     * 
     * @param value XmlCodecInterface 保存对象。
     */
    public void write(XmlCodecInterface value)
    {
        // A null is ignored. Otherwise the object encodes itself back into this stream, and nested
        // calls write into the same node.
        if ( value != null )
            value.encode(this);
    }

    /**
     * 将当前节点编码成XML数据。
     * 
     * @param xmlFormat int XML格式控制。
     * @param deepth int 初始缩进层数。
     * @return String XML数据。
     */
    public String encode(int xmlFormat, int deepth)
    {
        return node().encode(xmlFormat, deepth);
    }

    /**
     * 将当前节点编码成XML数据。
     * 
     * @return String XML数据。
     */
    public String toXml()
    {
        return node().toXml();
    }

    /**
     * 将当前节点编码成XML数据。
     * 
     * @return String XML数据。
     */
    public String toFormatted()
    {
        return node().toFormatted();
    }

    @Override
    public String toString()
    {
        // Returns the formatted encoding, not the compact one.
        return toFormatted();
    }

    @Override
    public void dump(Dumper dumper)
    {
        // Dumps always use format 3, indented to the dumper's current depth.
        dumper.raw(encode(3, dumper.deep()));
    }
}
