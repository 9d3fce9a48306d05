/*
 * Round-trips one sample object through the codec library's JSON, XML and tagged binary encodings.
 * The tests also check that malformed or cut-off input raises each format's own exception. Basket
 * implements all three interfaces over the same two fields: a name full of characters that need
 * escaping and a list of three strings. Each round-trip test writes basket(), reads the data into
 * a fresh Basket and compares the two with assertSame. The remaining tests pin parser details: key
 * order and empty containers in JSON, the error code for an unquoted XML attribute, the order of
 * repeated children, and sample mode's placeholder for a null list.
 */
package com.huawei.ecs.mtk;

import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonCodecInterface;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.nbr.BinaryCodecInterface;
import com.huawei.ecs.mtk.nbr.BinaryInStream;
import com.huawei.ecs.mtk.nbr.BinaryOutStream;
import com.huawei.ecs.mtk.nbr.CodecException;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.Node;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlCodecInterface;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class CodecTest {
    /** An object with a list of three items, coded the three ways. */
    public static class Basket implements JsonCodecInterface, XmlCodecInterface, BinaryCodecInterface {
        String name;
        Collection<String> items;

        @Override
        public void encode(JsonOutStream out) {
            out.write("name", name);
            out.write("items", items, String.class);
        }

        @Override
        public void decode(JsonInStream in) throws JsonCodecException {
            // The null default is the value name gets when the key is absent; the cast selects the
            // String overload.
            name = in.read("name", (String) null);
            // The element class tells the reader to build the items as Strings.
            items = in.read("items", (Collection<String>) null, String.class);
        }

        @Override
        public void encode(XmlOutputStream out) {
            out.field(0, "name", name, null);
            // Writes one repeated "item" element per list entry.
            out.field_list(0, "item", items, null, String.class);
        }

        @Override
        public void decode(XmlInputStream in) {
            name = in.field(0, "name", (String) null, null);
            items = in.field_list(0, "item", null, null, String.class);
        }

        @Override
        public void encode(BinaryOutStream out) {
            // Binary fields are identified by the tags 1 and 2, and decode must read them back
            // with the same numbers.
            out.write(1, name);
            out.write(2, items);
        }

        @Override
        public void decode(BinaryInStream in) {
            try {
                name = in.read(1, (String) null);
                items = in.read(2, (Collection<String>) null, String.class);
            } catch (CodecException e) {
                // This decode declares no checked exception, so CodecException is wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void dump(Dumper dumper) {
        }
    }

    private static Basket basket() {
        Basket b = new Basket();
        // Angle brackets, an ampersand, quotes and a non-ASCII letter exercise escaping in each
        // format.
        b.name = "fruit <&> \"\u00e9\"";
        b.items = Arrays.asList("apple", "pear", "plum");
        return b;
    }

    private static void assertSame(Basket expected, Basket actual) {
        assertEquals(expected.name, actual.name);
        // Copied into ArrayLists so the comparison ignores which Collection class each decoder
        // returns.
        assertEquals(new ArrayList<>(expected.items), new ArrayList<>(actual.items));
    }

    @Test
    public void jsonRoundTrip() throws Exception {
        JsonOutStream out = new JsonOutStream();
        out.write(basket());
        String text = out.toString();
        // Keys come out sorted, items before name, with the quotes escaped and é written as is.
        assertEquals("{\"items\":[\"apple\",\"pear\",\"plum\"],\"name\":\"fruit <&> \\\"\u00e9\\\"\"}", text);
        assertSame(basket(), new JsonInStream(text).read(new Basket()));
        // the indented form parses to the same tree
        assertEquals(text, new JsonInStream(out.toFormmated()).value().toString());
        // an empty list is written as [] and read back, as is an empty object
        Basket empty = basket();
        empty.items = new ArrayList<>();
        JsonOutStream emptyOut = new JsonOutStream();
        emptyOut.write(empty);
        assertSame(empty, new JsonInStream(emptyOut.toString()).read(new Basket()));
        // Whitespace inside an empty object is dropped when the object is written back.
        assertEquals("{}", new JsonInStream("{ }").value().toString());
    }

    @Test
    public void xmlRoundTrip() throws Exception {
        // "basket" names the root element.
        XmlOutputStream out = new XmlOutputStream("basket");
        out.write(basket());
        String xml = out.toXml();
        Basket back = new Basket();
        back.decode(new XmlInputStream(xml));
        assertSame(basket(), back);
    }

    @Test
    public void binaryRoundTrip() throws Exception {
        BinaryOutStream out = new BinaryOutStream();
        out.write(basket());
        // The same bytes are decoded whole here and then, cut short by 8 bytes, in the check
        // below.
        byte[] bytes = out.getBytes();
        assertSame(basket(), new BinaryInStream(bytes).read(new Basket()));
        // a string cut short raises the codec's exception
        assertThrows(CodecException.class, () -> new BinaryInStream(Arrays.copyOf(bytes, bytes.length - 8)));
    }

    @Test
    public void malformedTextRaisesCodecExceptions() {
        // A missing comma between the members.
        assertThrows(JsonCodecException.class, () -> new JsonInStream("{\"a\":1 \"b\":2}"));
        // A missing colon after the key.
        assertThrows(JsonCodecException.class, () -> new JsonInStream("{\"a\" 1}"));
        // The closing tag does not match the open child b.
        assertThrows(XmlCodecException.class, () -> new XmlInputStream("<a><b>1</a>"));
        XmlCodecException e = assertThrows(XmlCodecException.class, () -> Node.parse("<a x=1></a>"));
        // The error code tells an unquoted attribute value apart from other parse failures.
        assertEquals(Node.DecodeResults.XML_DECODE_ATTR_NOT_QUOTE_CHAR, e.getErr());
    }

    @Test
    public void truncatedTextRaisesCodecExceptions() {
        // The object ends right after a comma.
        assertThrows(JsonCodecException.class, () -> new JsonInStream("{\"a\":1,"));
        // The array is never closed.
        assertThrows(JsonCodecException.class, () -> new JsonInStream("[1"));
        // The root element a is never closed.
        assertThrows(XmlCodecException.class, () -> Node.parse("<a><b>1</b>"));
    }

    @Test
    public void repeatedChildrenKeepOrderAndFirst() throws Exception {
        Node node = Node.parse("<a><b>1</b><b>2</b><b>3</b></a>");
        // getChildren keeps every b in document order.
        assertEquals(3, node.getChildren("b").size());
        // getChild returns the first matching child.
        assertEquals("1", node.getChild("b").getValue());
        // sample mode writes one default entry for a null list
        XmlOutputStream sample = new XmlOutputStream(1);
        // The cast selects the List overload for the null argument.
        sample.field_list(0, "item", (List<String>) null, null, String.class);
        // Sample mode writes one placeholder entry in place of the null list.
        assertEquals(1, sample.node().nodeSize());
    }
}
