/*
 * Records audio stream figures for one channel, each written through its own setter that stores
 * the argument unchanged. Every numeric field is a boxed Integer or Float, so a field never set
 * stays null and a setter given null clears it, which lets a reader tell "no value" apart from a
 * reading of zero. Receive and send figures are kept as parallel fields.
 */
package app.callconfig;

import app.MediaTransType;
import app.TupBoolean;

public class AudioRecorder
{

    /**
     * calling uses TupBoolean rather than boolean, so it can also be null when unset.
     */
    private TupBoolean calling;
    private Integer channelId;
    private String decodeProtocol;
    private String encodeProtocol;
    private MediaTransType mediaTransType;
    private Integer recvBitRate;
    private Float recvDelay;
    private Float recvJitter;
    private Float recvLossFraction;
    private Float recvNetLossFraction;
    /**
     * recvTotalLostPacket is the one receive figure without a send-side counterpart; the five
     * other receive figures each match a send-prefixed field.
     */
    private Integer recvTotalLostPacket;
    private Integer sendBitRate;
    private Float sendDelay;
    private Float sendJitter;
    private Float sendLossFraction;
    private Float sendNetLossFraction;

    public void setCalling(TupBoolean calling)
    {
        this.calling = calling;
    }

    public void setChannelId(Integer channelId)
    {
        this.channelId = channelId;
    }

    public void setDecodeProtocol(String decodeProtocol)
    {
        this.decodeProtocol = decodeProtocol;
    }

    public void setEncodeProtocol(String encodeProtocol)
    {
        this.encodeProtocol = encodeProtocol;
    }

    public void setMediaTransType(MediaTransType mediaTransType)
    {
        this.mediaTransType = mediaTransType;
    }

    public void setRecvBitRate(Integer recvBitRate)
    {
        this.recvBitRate = recvBitRate;
    }

    public void setRecvDelay(Float recvDelay)
    {
        this.recvDelay = recvDelay;
    }

    public void setRecvJitter(Float recvJitter)
    {
        this.recvJitter = recvJitter;
    }

    public void setRecvLossFraction(Float recvLossFraction)
    {
        this.recvLossFraction = recvLossFraction;
    }

    public void setRecvNetLossFraction(Float recvNetLossFraction)
    {
        this.recvNetLossFraction = recvNetLossFraction;
    }

    public void setRecvTotalLostPacket(Integer recvTotalLostPacket)
    {
        this.recvTotalLostPacket = recvTotalLostPacket;
    }

    public void setSendBitRate(Integer sendBitRate)
    {
        this.sendBitRate = sendBitRate;
    }

    public void setSendDelay(Float sendDelay)
    {
        this.sendDelay = sendDelay;
    }

    public void setSendJitter(Float sendJitter)
    {
        this.sendJitter = sendJitter;
    }

    public void setSendLossFraction(Float sendLossFraction)
    {
        this.sendLossFraction = sendLossFraction;
    }

    public void setSendNetLossFraction(Float sendNetLossFraction)
    {
        this.sendNetLossFraction = sendNetLossFraction;
    }
}
