/*
 * Holds a node's text as one string that may be null. isEmpty treats null and the empty string
 * alike, and toString returns the raw value, null included.
 */
package com.huawei.ecs.mtk.xml;

/**
 * The text content of a Node.
 */
public class Content extends NodeBase {
    private String value;

    public Content(String value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return value == null || value.length() == 0;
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
     * Content holds text only.
     */
    @Override
    public void write(XmlCodecInterface object) {
    }

    /**
     * Returns the given object unchanged, as there are no child nodes to decode into it.
     */
    @Override
    public XmlCodecInterface read(XmlCodecInterface object, Class<? extends XmlCodecInterface> type) {
        return object;
    }

    @Override
    public String toString() {
        return value;
    }
}
