package com.huawei.ecs.mtk.xml;

/**
 * A named attribute value of a Node.
 */
public class Attr extends NodeBase {
    private final String name;

    private String value;

    public Attr(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void clearValue() {
        value = null;
    }

    /**
     * Appends indent + ' name="value"'; a null value is left out unless EMPTY_VISIBLE is set or
     * the attribute is dumping.
     */
    public void encode_i(StringBuilder builder, int mode, String indent) {
        if (value == null && (mode & Node.EMPTY_VISIBLE) == 0 && dumping() == 0) {
            return;
        }
        builder.append(indent).append(' ').append(name).append('=').append('"')
                .append(value == null ? "" : XML.escapeAttr(value)).append('"');
    }

    /**
     * An attribute holds text only.
     */
    @Override
    public void write(XmlCodecInterface object) {
    }

    @Override
    public XmlCodecInterface read(XmlCodecInterface object, Class<? extends XmlCodecInterface> type) {
        return object;
    }
}
