/*
 * Holds the encode and decode protocol names of an audio stream; each getter returns exactly what
 * its setter last stored, or null before any set.
 */
package app.callconfig;

public class AudioStreamInfo
{

    private String decodeProtocol;
    private String encodeProtocol;

    public void setDecodeProtocol(String decodeProtocol)
    {
        this.decodeProtocol = decodeProtocol;
    }

    public void setEncodeProtocol(String encodeProtocol)
    {
        this.encodeProtocol = encodeProtocol;
    }

    public String getEncodeProtocol()
    {
        return encodeProtocol;
    }

    public String getDecodeProtocol()
    {
        return decodeProtocol;
    }
}
