/*
 * Base bean that sends toString through XmlCodec.toXml, so every subclass prints that way.
 */
package evvovex.model;

import evvovex.sdk.XmlCodec;

public class ConfBean {
    @Override
    public String toString() {
        return XmlCodec.toXml(this);
    }
}
