package com.huawei.ecs.mtk.xml;

/**
 * Malformed XML text; getErr tells what the parser met (null when not known).
 */
public class XmlCodecException extends Exception {
    private final Node.DecodeResults err;

    public XmlCodecException() {
        this(null, null);
    }

    public XmlCodecException(Node.DecodeResults err, String text) {
        super(err + (text == null ? "" : " : " + text));
        this.err = err;
    }

    public Node.DecodeResults getErr() {
        return err;
    }
}
