package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The xml input stream, reading data items from a parsed XML node.
 */
public class XmlInputStream implements Dumpable {

    /**
     * The backend xml Node.
     */
    private Node node_;

    /**
     * The backend xml Node.
     * @return Node.
     */
    public Node node() {
        // The node may be null when the stream is built from a null node. Attribute, child and
        // content lookups then return null and the typed readers return their defaults. encode,
        // toXml and toFormatted, however, require a non-null node.
        return node_;
    }

    /**
     * Create from a XML document node.
     * @param $node XML node.
     */
    public XmlInputStream(Node $node) {
        node_ = $node;
    }

    /**
     * Create from an input string.
     * @param $xml input string.
     * @throws XmlCodecException .
     */
    public XmlInputStream(String $xml) throws XmlCodecException {
        // Parse failures propagate as XmlCodecException; parse(String) is the variant that returns
        // null instead.
        node_ = Node.parse($xml);
    }

    /**
     * Parse from string.
     * @param xml XML string.
     * @return The stream, or null if parsing failed.
     */
    public static XmlInputStream parse(String xml) {
        // Any exception from parsing, not only XmlCodecException, is logged together with the
        // whole input text and turned into null.
        XmlInputStream $ret;
        try {
            $ret = new XmlInputStream(xml);
        }
        catch (Exception e) {
            Logger.beginError().p(e).p("xml = ").p(xml).end();
            $ret = null;
        }
        return $ret;
    }

    /**
     * Get attribute item
     * @param $name Name of item
     * @return Desired item or null if not found.
     */
    public Attr getAttr(String $name) {
        return (node() == null) ? null : node().getAttr($name);
    }

    /**
     * Get child item
     * @param $name Name of item
     * @return Desired item or null if not found.
     */
    public Node getChild(String $name) {
        return (node() == null) ? null : node().getChild($name);
    }

    /**
     * Get children items list of the same name.
     * @param $name Name of item
     * @return Desired item or null if not found.
     */
    public Collection<Node> getChildren(String $name) {
        return (node() == null) ? null : node().getChildren($name);
    }

    /**
     * Get content item
     * @return Desired item or null if not found.
     */
    public Content getContent() {
        return (node() == null) ? null : node().getContent();
    }

    /**
     * Enter array node.
     * Preserved interface.
     * @param $object Object to be scanning
     * @param $name Item name to be scanning
     */
    public void enter(Object $object, String $name) {
        // No action needed when reading.
    }

    /**
     * Leave array node.
     * Preserved interface.
     */
    public void leave() {
        // No action needed when reading.
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Boolean attr(int flags, String name, Boolean def, String desc) {
        // No attr, field, field_attr or content reader uses flags or desc; only the name and def
        // affect the result. A missing attribute yields def. A present one is parsed from its
        // value with def passed on as the fallback, so malformed text can still throw.
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Character attr(int flags, String name, Character def, String desc) {
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Byte attr(int flags, String name, Byte def, String desc) {
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Short attr(int flags, String name, Short def, String desc) {
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Integer attr(int flags, String name, Integer def, String desc) {
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Long attr(int flags, String name, Long def, String desc) {
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Float attr(int flags, String name, Float def, String desc) {
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Double attr(int flags, String name, Double def, String desc) {
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public String attr(int flags, String name, String def, String desc) {
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * GET XML ATTRIBUTES.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public byte[] attr(int flags, String name, byte[] def, String desc) {
        Attr attr = getAttr(name);
        return (attr == null) ? def : attr.read(def);
    }

    /**
     * Get boolean of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The boolean.
     */
    public Boolean field(int flags, String name, Boolean def, String desc) {
        Node node = getChild(name);
        // A missing child yields def. A present child is parsed from its own value with def as the
        // fallback.
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get character of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The character.
     */
    public Character field(int flags, String name, Character def, String desc) {
        Node node = getChild(name);
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get byte of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The byte.
     */
    public Byte field(int flags, String name, Byte def, String desc) {
        Node node = getChild(name);
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get short of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The short.
     */
    public Short field(int flags, String name, Short def, String desc) {
        Node node = getChild(name);
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get integer of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The integer.
     */
    public Integer field(int flags, String name, Integer def, String desc) {
        Node node = getChild(name);
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get long of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The long.
     */
    public Long field(int flags, String name, Long def, String desc) {
        Node node = getChild(name);
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get float of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The float.
     */
    public Float field(int flags, String name, Float def, String desc) {
        Node node = getChild(name);
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get double of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The double.
     */
    public Double field(int flags, String name, Double def, String desc) {
        Node node = getChild(name);
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get string of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The string.
     */
    public String field(int flags, String name, String def, String desc) {
        Node node = getChild(name);
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get binary of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The binary.
     */
    public byte[] field(int flags, String name, byte[] def, String desc) {
        Node node = getChild(name);
        return (node == null) ? def : node.read(def);
    }

    /**
     * Get XmlCodecInterface of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @param taste Class of the item.
     * @return The XmlCodecInterface.
     */
    public XmlCodecInterface field(int flags, String name, XmlCodecInterface def, String desc,
            Class<? extends XmlCodecInterface> taste) {
        Node node = getChild(name);
        // def is handed to Node.read as the object to decode into, and the returned object may be
        // a different one.
        return (node == null) ? def : node.read(def, taste);
    }

    /**
     * Get item list from the children of a named sub node.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param def Default value of the item.
     * @param subname Node name of sub list items.
     * @param desc Description of the item.
     * @param taste Class of the item.
     * @return The item list.
     */
    public <T> Collection<T> field(int flags, String name, Collection<T> def, String subname, String desc,
            Class<T> taste) {
        Node node = getChild(name);
        // subname is not checked: every child of the named node is read as an item, whatever its
        // tag.
        return (node == null) ? def : input(node.children(), def, taste);
    }

    /**
     * Get item list of the named sub nodes.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the items.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @param taste Class of the item.
     * @return The item list.
     */
    public <T> Collection<T> field_list(int flags, String name, Collection<T> def, String desc, Class<T> taste) {
        Node node = node();
        // Unlike the overload above, the items are the direct children of this node that carry the
        // given name, with no wrapper node.
        return (node == null) ? def : input(node.getChildren(name), def, taste);
    }

    /**
     * Read items from a list of nodes.
     * @param nodes Nodes of the items.
     * @param def Default value of the item.
     * @param taste Class of the item.
     * @return The item list, or def if there are no nodes.
     */
    private static <T> Collection<T> input(Collection<Node> nodes, Collection<T> def, Class<T> taste) {
        Collection<T> out;
        // With no nodes, def is returned untouched and may be null. Otherwise a non-null def is
        // cleared and refilled in place. The caller's collection is therefore modified and must
        // support clear and add. A null def is replaced by a new ArrayList.
        if ((nodes == null) || nodes.isEmpty()) {
            out = def;
        }
        else {
            if (def == null) {
                out = new ArrayList<T>();
            }
            else {
                out = def;
                out.clear();
            }
            for (Node node : nodes) {
                // Each item starts from null, so nothing from def is reused. taste must be a type
                // Node.read can decode. An item that reads as null is still added.
                T item = node.read((T)null, taste);
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Get boolean of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The boolean.
     */
    public Boolean field_attr(int flags, String name, String attr, Boolean def, String desc) {
        // A missing child and a missing attribute on a present child both yield def.
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get character of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The character.
     */
    public Character field_attr(int flags, String name, String attr, Character def, String desc) {
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get byte of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The byte.
     */
    public Byte field_attr(int flags, String name, String attr, Byte def, String desc) {
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get short of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The short.
     */
    public Short field_attr(int flags, String name, String attr, Short def, String desc) {
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get integer of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The integer.
     */
    public Integer field_attr(int flags, String name, String attr, Integer def, String desc) {
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get long of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The long.
     */
    public Long field_attr(int flags, String name, String attr, Long def, String desc) {
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get float of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The float.
     */
    public Float field_attr(int flags, String name, String attr, Float def, String desc) {
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get double of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The double.
     */
    public Double field_attr(int flags, String name, String attr, Double def, String desc) {
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get string of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The string.
     */
    public String field_attr(int flags, String name, String attr, String def, String desc) {
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get binary of a named sub node attribute.
     * @param flags Item IN or OUT flag.
     * @param name Node name of the item.
     * @param attr Attribute name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return The binary.
     */
    public byte[] field_attr(int flags, String name, String attr, byte[] def, String desc) {
        Attr out = getChildAttr(name, attr);
        return (out == null) ? def : out.read(def);
    }

    /**
     * Get child attribute.
     * @param name Child name of the attribute.
     * @param attr Attribute name.
     * @return The attribute or null if not found.
     */
    private Attr getChildAttr(String name, String attr) {
        Node child = getChild(name);
        return (child == null) ? null : child.getAttr(attr);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Boolean content(int flags, String name, Boolean def, String desc) {
        Content body = getContent();
        // This reads this node's own content, not a child's; name plays no part in the lookup.
        return (body == null) ? def : body.read(def);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Character content(int flags, String name, Character def, String desc) {
        Content body = getContent();
        return (body == null) ? def : body.read(def);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Byte content(int flags, String name, Byte def, String desc) {
        Content body = getContent();
        return (body == null) ? def : body.read(def);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Short content(int flags, String name, Short def, String desc) {
        Content body = getContent();
        return (body == null) ? def : body.read(def);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Integer content(int flags, String name, Integer def, String desc) {
        Content body = getContent();
        return (body == null) ? def : body.read(def);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Long content(int flags, String name, Long def, String desc) {
        Content body = getContent();
        return (body == null) ? def : body.read(def);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Float content(int flags, String name, Float def, String desc) {
        Content body = getContent();
        return (body == null) ? def : body.read(def);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public Double content(int flags, String name, Double def, String desc) {
        Content body = getContent();
        return (body == null) ? def : body.read(def);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public String content(int flags, String name, String def, String desc) {
        Content body = getContent();
        return (body == null) ? def : body.read(def);
    }

    /**
     * CONTENT OF XML.
     * 
     * @param flags Coding item flags.
     * @param name Item name.
     * @param def Default value of the item.
     * @param desc Description of the item.
     * @return Parsed item.
     */
    public byte[] content(int flags, String name, byte[] def, String desc) {
        Content body = getContent();
        return (body == null) ? def : body.read(def);
    }

    /**
     * Decode an object from this stream.
     * 
     * @param obj Object to decode into, or null to create one.
     * @param taste Class of the object.
     * @return The decoded object.
     */
    public <T extends XmlCodecInterface> T read(T obj, Class<T> taste) {
        T out = obj;
        try {
            // createObject returns null when taste cannot be instantiated. The
            // NullPointerException that decode then throws is caught here, so the result is null.
            // Any other exception during decoding is logged and the result is also null, so a
            // half-filled object is never returned.
            out = NodeBase.createObject(out, taste);
            out.decode(this);
        }
        catch (Exception e) {
            Logger.beginError().p(e).end();
            out = null;
        }
        return out;
    }

    /**
     * Encode node to xml bytes.
     * @param flag Encode format flag.
     * @param depth Down depth.
     * @return Encoded XML string.
     */
    public String encode(int flag, int depth) {
        return node().encode(flag, depth);
    }

    /**
     * Compress the xml into a single line.
     * @return The compressed one line xml format.
     */
    public String toXml() {
        return node().toXml();
    }

    /**
     * Format output.
     * @return The formatted output string.
     */
    public String toFormatted() {
        return node().toFormatted();
    }

    @Override
    public String toString() {
        return toFormatted();
    }

    @Override
    public void dump(Dumper out) {
        // Encodes with the log dump level as the format flag and the dumper's current depth.
        out.raw(encode(NodeBase.DUMP_LOG, out.deep()));
    }
}
