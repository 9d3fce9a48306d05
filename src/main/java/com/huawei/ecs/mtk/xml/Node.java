/*
 * Holds one XML element in memory and converts between it and text: a name, attributes kept in
 * insertion order with lookup by name, children kept in order and grouped by name, text content,
 * and a link to the next sibling. Parsing goes decode → decodeNode, which calls decodeTag,
 * decodeAttrs, and then either recursive decodeNode for child elements or decodeContent for text
 * or CDATA, with skipBlank stepping over whitespace, comments and processing instructions between
 * tokens. Parse errors throw XmlCodecException carrying a DecodeResults code and a dump of the
 * unparsed text. encode/encode_i write the tree back out, with mode bits choosing line breaks and
 * indentation, and write/read move data between this node and XmlCodecInterface objects through
 * XmlOutputStream and XmlInputStream.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.DataDumper;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Node extends NodeBase implements Dumpable {
    /**
     * Bit flags for the encode mode; the composites are sums of single bits, e.g. FORMATTED 3 =
     * ATTRIB_NEWLINE 1 + ELEMENT_NEWLINE 2, FORMATTEDSAMPLE 15 = 1 + 2 + 4 + 8, FORMATTEDLOG 35 =
     * 32 + 3.
     */
    public static final int ATTRIB_NEWLINE = 1, ELEMENT_NEWLINE = 2,
            EMPTY_VISIBLE = 4, FORMATTED = 3, FORMATTEDALL = 7,
            FORMATTEDLOG = 35, FORMATTEDLOGSAMPLE = 47, FORMATTEDSAMPLE = 15,
            LOG_DUMPING = 32, META_DUMPING = 16, SAMPLE_DUMPING = 8;

    /**
     * Both attribute collections are created lazily by ensureAttrs and stay null until the first
     * attribute is added.
     */
    private List<Attr> attrList;
    private Map<String, Attr> attrMap;
    private Node next;
    /**
     * nodeList holds every child in document order, while nodeMap groups children by name in the
     * same order, so repeated names are allowed.
     */
    private List<Node> nodeList;
    private HashMap<String, ArrayList<Node>> nodeMap;
    private String name;

    /**
     * A null content counts as empty in contentIsEmpty and makes getValue return null.
     */
    private Content content;

    public Node() {
        this(null);
    }

    public Node(String name) {
        this(name, null);
    }

    /**
     * Content is created even for a null value, so a new node has a non-null Content object.
     */
    public Node(String name, String value) {
        this.name = name;
        content = new Content(value);
    }

    public Node createNext() {
        if (next == null)
            next = new Node();
        return next;
    }

    private void ensureAttrs() {
        if (attrList == null)
            attrList = new ArrayList<Attr>();
        if (attrMap == null)
            attrMap = new HashMap<String, Attr>();
    }

    private void ensureNodes() {
        if (nodeList == null)
            nodeList = new ArrayList<Node>();
        if (nodeMap == null)
            nodeMap = new HashMap<String, ArrayList<Node>>();
    }

    public boolean isEmpty() {
        return attrIsEmpty() && nodeIsEmpty() && contentIsEmpty();
    }

    public boolean isSimple() {
        return (attrSize() + nodeSize() == 0);
    }

    public boolean nameIsEmpty() {
        return name == null || name.length() == 0;
    }

    public boolean attrIsEmpty() {
        return attrList == null || attrList.isEmpty();
    }

    public boolean nodeIsEmpty() {
        return nodeList == null || nodeList.isEmpty();
    }

    public boolean contentIsEmpty() {
        return content == null || content.isEmpty();
    }

    public int attrSize() {
        return attrList == null ? 0 : attrList.size();
    }

    public int nodeSize() {
        return nodeList == null ? 0 : nodeList.size();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Node getNext() {
        return (next);
    }

    public void setNext(Node node) {
        next = node;
    }

    public Attr getAttr(String name) {
        return attrMap == null ? null : attrMap.get(name);
    }

    /**
     * Get-or-create: a new Attr inherits this node's dumping setting before it is added.
     */
    public Attr attr(String name) {
        Attr attr = getAttr(name);
        if (attr == null) {
            attr = new Attr(name);
            attr.dumping(dumping());
            addAttr(attr);
        }
        return attr;
    }

    /**
     * An already present name is not appended again, so attrList keeps one entry per name in
     * first-seen position, while the map entry is replaced by the given Attr.
     */
    public void addAttr(Attr attr) {
        ensureAttrs();
        if (attrMap.get(attr.getName()) == null)
            attrList.add(attr);
        attrMap.put(attr.getName(), attr);
    }

    public void setAttr(String name, String value) {
        attr(name).write(value);
    }

    /**
     * Returns the live list, which is null until the first attribute is added.
     */
    public Collection<Attr> attrs() {
        return attrList;
    }

    /**
     * Returns the live child list, null until the first child is added.
     */
    public Collection<Node> children() {
        return nodeList;
    }

    /**
     * Returns all children with this name in insertion order, or null if none were ever added.
     */
    public Collection<Node> getChildren(String name) {
        return nodeMap == null ? null : nodeMap.get(name);
    }

    public Node getChild(String name) {
        Collection<Node> list = getChildren(name);
        // Picks the first child added under this name.
        return list == null || list.isEmpty() ? null : list.iterator().next();
    }

    /**
     * Get-or-create by name; a created child inherits the dumping setting and is appended at the
     * end.
     */
    public Node child(String name) {
        Node child = getChild(name);
        if (child == null) {
            child = new Node(name);
            child.dumping(dumping());
            addChild(child);
        }
        return child;
    }

    public void addChild(Node child) {
        ensureNodes();
        nodeList.add(child);
        // The list for a name is created on first use, so getChildren for that name keeps the same
        // order as nodeList.
        nodeMap.computeIfAbsent(child.getName(), k -> new ArrayList<Node>()).add(child);
    }

    public void setChild(String name, String value) {
        child(name).write(value);
    }

    public void clearChildren() {
        if (nodeList != null)
            nodeList.clear();
        if (nodeMap != null)
            nodeMap.clear();
    }

    @Override
    public void clearValue() {
        if (attrList != null)
            attrList.clear();
        if (attrMap != null)
            attrMap.clear();
        clearChildren();
        setContent(null);
    }

    @Override
    public String getValue() {
        return getContent() != null ? getContent().getValue() : null;
    }

    @Override
    public void setValue(String value) {
        setContent(new Content(value));
    }

    /**
     * Concatenates onto any existing text, so repeated decodeContent calls on one node accumulate;
     * with no prior value it simply sets the text.
     */
    public void appendValue(String value) {
        String old = getValue();
        if (old == null)
            setValue(value);
        else
            setValue(old + value);
    }

    @Override
    public void write(XmlCodecInterface object) {
        // A null object clears the node; otherwise the object encodes itself into this node
        // through an XmlOutputStream that shares the dumping setting.
        if (object == null) {
            clearValue();
        } else {
            XmlOutputStream out = new XmlOutputStream(this);
            out.dumping(dumping());
            object.encode(out);
        }
    }

    @Override
    public XmlCodecInterface read(XmlCodecInterface object,
            Class<? extends XmlCodecInterface> classObject) {
        // An empty node skips decoding and returns the passed object unchanged; otherwise
        // createObject supplies the instance (it may return null) that decodes from this node.
        if (!isEmpty()) {
            XmlInputStream in = new XmlInputStream(this);
            object = createObject(object, classObject);
            if (object != null)
                object.decode(in);
        }
        return object;
    }

    /**
     * Builds the starting indents and delegates to encode_i with siblings enabled. Example: mode
     * FORMATTED, level 1 gives both strings as "\r\n" plus four spaces; mode 0 gives empty strings
     * and compact output.
     */
    public String encode(int mode, int level) {
        StringBuilder builder = new StringBuilder(64);
        StringBuilder indent = new StringBuilder(), terminator = new StringBuilder();
        if ((mode & ATTRIB_NEWLINE) != 0) {
            indent.append("\r\n");
            for (int i = 0; i < level; i++)
                indent.append("    ");
        }
        if ((mode & ELEMENT_NEWLINE) != 0) {
            terminator.append("\r\n");
            for (int i = 0; i < level; i++)
                terminator.append("    ");
        }
        encode_i(builder, mode, indent.toString(), terminator.toString(), true);
        return builder.toString();
    }

    /**
     * currIndent goes before every attribute after the first, nextIndent before the opening tag;
     * acIndent and anIndent are one level deeper and become the child's currIndent and nextIndent.
     */
    public void encode_i(StringBuilder builder, int mode, String currIndent,
            String nextIndent, boolean followSibling) {
        String acIndent = currIndent;
        if ((mode & ATTRIB_NEWLINE) != 0)
            acIndent += "    ";
        String anIndent = nextIndent;
        if ((mode & ELEMENT_NEWLINE) != 0)
            anIndent += "    ";
        builder.append(nextIndent).append('<').append(name);
        if (!this.attrIsEmpty()) {
            // the first attribute stays on the tag line
            boolean firstAttr = true;
            for (Attr attr : attrList) {
                attr.dumping(dumping());
                attr.encode_i(builder, mode, firstAttr ? "" : acIndent);
                firstAttr = false;
            }
        }
        // Self-closing form is used only for an element with no children and no text, dumping off
        // and SAMPLE_DUMPING not set; otherwise an open and close pair is written.
        if ((this.nodeIsEmpty() && this.contentIsEmpty())
                && dumping() == 0
                && (mode & SAMPLE_DUMPING) == 0) {
            builder.append('/').append('>');
        } else {
            builder.append('>');
            if (!this.nodeIsEmpty()) {
                for (Node child : this.nodeList)
                    child.encode_i(builder, mode, acIndent, anIndent, false);
                // Text that follows child elements starts on its own indented line.
                if (!this.contentIsEmpty())
                    builder.append(anIndent);
            }
            if (!this.contentIsEmpty())
                builder.append(XML.encode_cdata(getValue()));
            // The closing tag goes on its own line only when children were written.
            if (!this.nodeIsEmpty())
                builder.append(nextIndent);
            builder.append('<').append('/').append(name).append('>');
        }
        // Each sibling is encoded with followSibling false so it writes only itself while this
        // loop walks the whole chain; nested calls also pass false, so their sibling chains are
        // walked without output.
        Node node = this.next;
        while (node != null) {
            if (followSibling)
                node.encode_i(builder, mode, currIndent, nextIndent, false);
            node = node.next;
        }
    }

    /**
     * Appends attribute names first, then child names, with duplicates kept and null names written
     * as "".
     */
    public void collectNames(List<String> list) {
        if (attrList != null)
            for (Attr node : attrList)
                addOne(list, node.getName());
        if (nodeList != null)
            for (Node node : nodeList)
                addOne(list, node.getName());
    }

    private void addOne(List<String> list, String name) {
        if (name != null)
            list.add(name);
        else
            list.add("");
    }

    /**
     * Stores "" in place of a null value.
     */
    private void addOne(Map<String, String> list, String name, String value) {
        if (value != null)
            list.put(name, value);
        else
            list.put(name, "");
    }

    /**
     * Gives the same answer as isSimple: no attributes and no children, regardless of text.
     */
    public boolean isSimpleNode() {
        return (this.attrList == null || this.attrList.isEmpty())
                && (this.nodeList == null || this.nodeList.isEmpty());
    }

    /**
     * Always throws; the message dumps the input from pos up to the end index len.
     */
    private void CTK_THROW_XML_ERROR_RETURN(DecodeResults err, String xml,
            int pos, int len) throws XmlCodecException {
        throw new XmlCodecException(err, DataDumper.print(xml.substring(pos,
                len).getBytes(), 128));
    }

    private String getEndTag() {
        // Builds the closing tag, e.g. name "item" gives "</item>".
        return new StringBuilder(name.length() + 5).append('<').append('/')
                .append(name).append('>').toString();
    }

    public void decode(String xml) throws XmlCodecException {
        try {
            // Trailing NUL characters are ignored, e.g. "<a/>" followed by two NULs parses with
            // len 4 instead of 6.
            int len = xml.length();
            while (len > 0 && xml.charAt(len - 1) == '\0')
                len--;
            decodeNode(xml, 0, len, true);
        } catch (XmlCodecException e) {
            // An exception carrying XML_DECODE_OK is treated as success and swallowed.
            if (DecodeResults.XML_DECODE_OK != e.getErr())
                throw e;
        }
    }

    /**
     * Parses one element into this node and returns the index just past it; with siblings true it
     * also parses following top-level elements into the next chain.
     */
    private int decodeNode(String xml, int pos, int len, boolean siblings)
            throws XmlCodecException {
        int p = pos;
        Node node = this;
        p = this.decodeTag(xml, p, len);
        if (this.nameIsEmpty())
            CTK_THROW_XML_ERROR_RETURN(
                    DecodeResults.XML_DECODE_TAG_EMPTY, xml, p, len);
        p = this.decodeAttrs(xml, p, len);
        // Self-closing tag: no children or text to read.
        if (xml.startsWith("/>", p)) {
            p += 2;
        } else {
            if (xml.charAt(p) == '>')
                p++;
            // pos marks the start of the text, including leading blanks, so plain text keeps its
            // leading whitespace.
            pos = p;
            p = skipBlank(xml, p, len);
            if (p >= len)
                CTK_THROW_XML_ERROR_RETURN(
                        DecodeResults.XML_DECODE_EOF, xml, p, len);
            String endTagString = getEndTag();
            // Child elements follow when the next token is a tag that is neither CDATA nor this
            // element's end tag; "<a></a>" goes to decodeContent and gets an empty value.
            if (xml.charAt(p) == '<' && !xml.startsWith("<![CDATA[", p)
                    && !xml.startsWith(endTagString, p)) {
                while (p < len) {
                    if (xml.startsWith(endTagString, p)) {
                        p += endTagString.length();
                        break;
                    }
                    Node child = new Node();
                    // Children are parsed with siblings false, so after a child's end tag the
                    // position stays at the next '<' and this loop parses that element as the next
                    // child.
                    p = child.decodeNode(xml, p, len, false);
                    addChild(child);
                    p = skipBlank(xml, p, len);
                    if (p >= len)
                        CTK_THROW_XML_ERROR_RETURN(
                                DecodeResults.XML_DECODE_EOF, xml, p, len);
                }
                p = skipBlank(xml, p, len);
                // After the end tag, stray text is an error, while another element (not a closing
                // tag) is read as a sibling of this node when siblings is true.
                if (p < len && xml.charAt(p) != '<') {
                    CTK_THROW_XML_ERROR_RETURN(
                            DecodeResults.XML_DECODE_UNKNOWN_CHAR, xml, p, len);
                } else if (p < len && !xml.startsWith("</", p)) {
                    while (siblings && p < len) {
                        Node next = new Node();
                        pos = next.decodeNode(xml, p, len, false);
                        // Siblings are chained through next rather than added as children, e.g.
                        // "<a><b/></a><c/>" makes c the next of a.
                        node.next = next;
                        pos = skipBlank(xml, pos, len);
                        p = pos;
                        node = next;
                    }
                }
            } else {
                // For CDATA the text starts at the section itself, without the skipped blanks;
                // plain text starts at pos.
                if (xml.startsWith("<![CDATA[", p))
                    pos = p;
                p = decodeContent(xml, pos, len, endTagString);
            }
        }
        // Handles siblings after a self-closing or text-only top-level element; node == this means
        // the sibling loop above did not run.
        if (siblings && node == this) {
            p = skipBlank(xml, p, len);
            while (p < len && !xml.startsWith("</", p)) {
                Node next = new Node();
                p = skipBlank(xml, next.decodeNode(xml, p, len, false), len);
                node.next = next;
                node = next;
            }
        }
        return (p);
    }

    /**
     * Scans to the end tag for plain text, or just past "]]>" for CDATA, then hands the raw slice
     * (CDATA markers included) to XML.decode_cdata and appends the result.
     */
    int decodeContent(String xml, int pos, int len, String endTagString)
            throws XmlCodecException {
        int p = pos;
        boolean cdata = (xml.startsWith("<![CDATA[", p));
        if (cdata) {
            p += "<![CDATA[".length();
            while (p < len && !xml.startsWith("]]>", p))
                p++;
            if (p < len)
                p += "]]>".length();
        } else {
            while (p < len && !xml.startsWith(endTagString, p))
                p++;
        }
        // Reaching len here means the closing tag is missing, also when "]]>" ends exactly at the
        // end of the input.
        if (p >= len)
            CTK_THROW_XML_ERROR_RETURN(
                    DecodeResults.XML_DECODE_CONTENT_NO_END_TAG, xml, p, len);
        appendValue(XML.decode_cdata(xml.substring(pos, p)));
        // Only whitespace, comments or processing instructions may separate a CDATA section from
        // the end tag; anything else raises CONTENT_TOO_MORE_DATA.
        if (cdata)
            p = skipBlank(xml, p, len);
        if (xml.startsWith(endTagString, p))
            p += endTagString.length();
        else
            CTK_THROW_XML_ERROR_RETURN(
                    DecodeResults.XML_DECODE_CONTENT_TOO_MORE_DATA, xml, p, len);
        return (p);
    }

    /**
     * Reads name="value" pairs until "/>" or ">" and returns the index of that terminator without
     * consuming it. Either quote character is accepted, values are unescaped with XML.unescape,
     * and a repeated name overwrites the earlier value through setAttr.
     */
    int decodeAttrs(String xml, int pos, int len) throws XmlCodecException {
        int p = pos;
        while (p < len) {
            p = skipBlank(xml, p, len);
            if (p >= len)
                CTK_THROW_XML_ERROR_RETURN(
                        DecodeResults.XML_DECODE_ATTR_NO_END_TAG, xml, p, len);
            if (xml.startsWith("/>", p) || xml.charAt(p) == '>')
                break;
            if (!isIdentifyStartChar(xml.charAt(p)))
                CTK_THROW_XML_ERROR_RETURN(
                        DecodeResults.XML_DECODE_ATTR_NOT_IDENTITY_CHAR, xml,
                        p, len);
            pos = p;
            while (p < len && isIdentifyChar(xml.charAt(p)))
                p++;
            if (p >= len)
                CTK_THROW_XML_ERROR_RETURN(
                        DecodeResults.XML_DECODE_ATTR_NO_ASSIGN_CHAR, xml, p,
                        len);
            String name = xml.substring(pos, p);
            p = skipBlank(xml, p, len);
            if (p >= len)
                CTK_THROW_XML_ERROR_RETURN(
                        DecodeResults.XML_DECODE_ATTR_NO_ASSIGN_CHAR, xml, p,
                        len);
            if (xml.charAt(p) != '=')
                CTK_THROW_XML_ERROR_RETURN(
                        DecodeResults.XML_DECODE_ATTR_NOT_ASSIGN_CHAR, xml, p,
                        len);
            p++;
            p = skipBlank(xml, p, len);
            if (p >= len)
                CTK_THROW_XML_ERROR_RETURN(
                        DecodeResults.XML_DECODE_ATTR_NO_QUOTE_CHAR, xml, p,
                        len);
            if (xml.charAt(p) != '"' && xml.charAt(p) != '\'')
                CTK_THROW_XML_ERROR_RETURN(
                        DecodeResults.XML_DECODE_ATTR_NOT_QUOTE_CHAR, xml, p,
                        len);
            char quote = xml.charAt(p);
            pos = p + 1;
            p++;
            // The value ends at the first matching quote, so the other quote character may appear
            // inside it.
            while (p < len && xml.charAt(p) != quote)
                p++;
            if (p >= len)
                CTK_THROW_XML_ERROR_RETURN(
                        DecodeResults.XML_DECODE_ATTR_NO_END_QUOTE_CHAR, xml,
                        p, len);
            String value = xml.substring(pos, p);
            p++;
            setAttr(name, XML.unescape(value));
        }
        // The loop ran out of input without seeing a tag terminator.
        if (p >= len)
            CTK_THROW_XML_ERROR_RETURN(
                    DecodeResults.XML_DECODE_EOF, xml, p, len);
        return p;
    }

    /**
     * Skips leading blanks, requires '<' followed by a name-start character, and returns the index
     * just after the name. Example: "  <ab c='1'>" from 0 gives name "ab" and returns 5; "</"
     * raises TAG_CLOSING, which the child loop relies on never reaching because it checks the end
     * tag first.
     */
    int decodeTag(String xml, int pos, int len) throws XmlCodecException {
        int p = pos;
        pos = p = skipBlank(xml, p, len);
        if (p >= len)
            CTK_THROW_XML_ERROR_RETURN(
                    DecodeResults.XML_DECODE_TAG_NO_BEGIN_CHAR, xml, p, len);
        if (xml.charAt(p) != '<')
            CTK_THROW_XML_ERROR_RETURN(
                    DecodeResults.XML_DECODE_TAG_NOT_BEGIN_CHAR, xml, p, len);
        p++;
        if (p >= len)
            CTK_THROW_XML_ERROR_RETURN(
                    DecodeResults.XML_DECODE_TAG_NO_IDENTIFY_CHAR, xml, p, len);
        if (xml.charAt(p) == '/')
            CTK_THROW_XML_ERROR_RETURN(
                    DecodeResults.XML_DECODE_TAG_CLOSING, xml, p, len);
        if (!isIdentifyStartChar(xml.charAt(p)))
            CTK_THROW_XML_ERROR_RETURN(
                    DecodeResults.XML_DECODE_TAG_NOT_IDENTIFY_CHAR, xml, p, len);
        while (p < len && isIdentifyChar(xml.charAt(p)))
            p++;
        if (p >= len)
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_EOF, xml,
                    p, len);
        setName(xml.substring(pos + 1, p));
        return (p);
    }

    // skips whitespace, comments and processing instructions
    static int skipBlank(String xml, int pos, int len) {
        int p = pos;
        while (p < len) {
            if (isBlankChar(xml.charAt(p))) {
                p++;
                continue;
            }
            // An unterminated comment or processing instruction runs to len, so callers then see p
            // >= len and report end of input.
            if (xml.startsWith("<!--", p)) {
                p += 4;
                while (p < len) {
                    if (xml.startsWith("-->", p)) {
                        p += 3;
                        break;
                    }
                    p++;
                }
            } else if (xml.startsWith("<?", p)) {
                p += 2;
                while (p < len) {
                    if (xml.startsWith("?>", p)) {
                        p += 2;
                        break;
                    }
                    p++;
                }
            } else {
                break;
            }
        }
        return (p);
    }

    private static boolean between(int c, int a, int b) {
        return c >= a && c <= b;
    }

    /**
     * Names start with an ASCII letter, '_' or ':'; any other character, including non-ASCII
     * letters, is rejected.
     */
    public static boolean isIdentifyStartChar(int c) {
        return c == ':'
                || (between(c, 'A', 'Z')) || (c == '_')
                || (between(c, 'a', 'z'));
    }

    /**
     * After the first character, digits, '-' and '.' are also allowed.
     */
    public static boolean isIdentifyChar(int c) {
        return isIdentifyStartChar(c) || c == '-' || c == '.'
                || between(c, '0', '9');
    }

    public static boolean isBlankChar(char c) {
        return (c == ' ') || (c == '\t') || (c == '\r') || (c == '\n');
    }

    /**
     * The returned node is the first top-level element; any further top-level elements hang off it
     * through next.
     */
    public static Node parse(String xml) throws XmlCodecException {
        Node head = new Node();
        head.decode(xml);
        return head;
    }

    /**
     * On a parse error the error is logged and an empty Node is returned, so partially parsed data
     * is discarded and nothing is thrown.
     */
    public static Node fromXml(String text) {
        Node root;
        try {
            root = parse(text);
        } catch (XmlCodecException e) {
            Logger.beginError().p(e).end();
            root = new Node();
        }
        return root;
    }

    public String toFormatted() {
        // Level 1 puts a line break and four spaces before the root tag and indents nested
        // elements by further four-space steps.
        return encode(FORMATTED, 1);
    }

    public String toXml() {
        // Mode 0 writes everything on one line with no indentation.
        return encode(0, 0);
    }

    @Override
    public String toString() {
        return toXml();
    }

    @Override
    public void dump(Dumper d) {
        d.enter(getClass().getName());
        d.write("name", name);
        d.write("attrList", attrList);
        d.write("attrMap", attrMap);
        d.write("nodeList", nodeList);
        d.write("nodeMap", nodeMap);
        d.write("content", content);
        d.write("next", next);
        d.leave();
    }

    /**
     * Error codes carried by XmlCodecException from the parser; XML_DECODE_OK is the one decode
     * treats as success.
     */
    public static enum DecodeResults {
        XML_DECODE_OK,
        XML_DECODE_ELEMENT_END,
        XML_DECODE_TAG_NO_BEGIN_CHAR,
        XML_DECODE_TAG_NOT_BEGIN_CHAR,
        XML_DECODE_TAG_NO_IDENTIFY_CHAR,
        XML_DECODE_TAG_NOT_IDENTIFY_CHAR,
        XML_DECODE_TAG_CLOSING,
        XML_DECODE_TAG_EOF,
        XML_DECODE_TAG_EMPTY,
        XML_DECODE_ATTR_NOT_IDENTITY_CHAR,
        XML_DECODE_ATTR_NO_END_TAG,
        XML_DECODE_ATTR_NO_ASSIGN_CHAR,
        XML_DECODE_ATTR_NOT_ASSIGN_CHAR,
        XML_DECODE_ATTR_NO_QUOTE_CHAR,
        XML_DECODE_ATTR_NOT_QUOTE_CHAR,
        XML_DECODE_ATTR_NO_END_QUOTE_CHAR,
        XML_DECODE_CONTENT_NO_END_TAG,
        XML_DECODE_CONTENT_TOO_MORE_DATA,
        XML_DECODE_UNKNOWN_CHAR,
        XML_DECODE_EOF;
    }
}
