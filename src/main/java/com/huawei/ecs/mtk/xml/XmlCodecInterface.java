package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.util.Dumpable;

/**
 * Xml codec interface.
 */
public interface XmlCodecInterface extends Dumpable {

    /**
     * Encode object to XML.
     * @param writer XML write object.
     */
    void encode(XmlOutputStream writer);

    /**
     * Decode object from XML.
     * @param reader XML reader object.
     */
    void decode(XmlInputStream reader);
}
