package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.util.Dumpable;

/**
 * Interface for the binary codecs.
 * It is the base interface to support codecs.
 */
public interface BinaryCodecInterface extends Dumpable
{
    /**
     * Interface to allow this type object encode to the specified stream.
     * Only for user implementation, application programming does not
     * need call it.
     *
     * This interface must be implemented in subclasses.
     *
     * @param stream The stream used to encode this object.
     */
    public void encode(BinaryOutStream stream);

    /**
     * Interface to allow this type object decode from the specified stream.
     * Only for user implementation, application programming does not
     * need call it.
     *
     * This interface must be implemented in subclasses.
     *
     * @param stream The stream used to decode this object.
     */
    public void decode(BinaryInStream stream);
}
