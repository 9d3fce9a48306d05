/*
 * Records the figures of one media connection: codec protocols, sizes and profiles for each
 * direction, picture width and height, the transport type, and bit rate, frame rate, delay, jitter
 * and loss fraction for both send and receive. Each setter stores its argument unchanged. The
 * numeric fields are primitives, unlike AudioRecorder's boxed ones, so before any set they read 0
 * or 0.0f and an unset figure cannot be told from a real zero.
 */
package app.callconfig;

import app.MediaTransType;

public class ConnectionInfo
{

    private String decodeProtocol;
    /**
     * decodeSize and encodeSize are Strings kept apart from the int width and height; nothing here
     * derives one from the other, so they can disagree.
     */
    private String decodeSize;
    private String decoderProfile;
    private String encodeProtocol;
    private String encodeSize;
    private String encoderProfile;
    private int height;
    private MediaTransType mediaTransType;
    private int recvBitRate;
    private float recvDelay;
    private int recvFrameRate;
    private float recvJitter;
    /**
     * Loss fractions are floats with no range check; whatever the caller passes, including
     * negative or NaN values, is stored as is.
     */
    private float recvLossFraction;
    private int sendBitRate;
    private float sendDelay;
    private int sendFrameRate;
    private float sendJitter;
    private float sendLossFraction;
    private int width;

    public void setDecodeProtocol(String decodeProtocol)
    {
        this.decodeProtocol = decodeProtocol;
    }

    public void setDecodeSize(String decodeSize)
    {
        this.decodeSize = decodeSize;
    }

    public void setDecoderProfile(String decoderProfile)
    {
        this.decoderProfile = decoderProfile;
    }

    public void setEncodeProtocol(String encodeProtocol)
    {
        this.encodeProtocol = encodeProtocol;
    }

    public void setEncodeSize(String encodeSize)
    {
        this.encodeSize = encodeSize;
    }

    public void setEncoderProfile(String encoderProfile)
    {
        this.encoderProfile = encoderProfile;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setMediaTransType(MediaTransType mediaTransType)
    {
        this.mediaTransType = mediaTransType;
    }

    public void setRecvBitRate(int recvBitRate)
    {
        this.recvBitRate = recvBitRate;
    }

    public void setRecvDelay(float recvDelay)
    {
        this.recvDelay = recvDelay;
    }

    public void setRecvFrameRate(int recvFrameRate)
    {
        this.recvFrameRate = recvFrameRate;
    }

    public void setRecvJitter(float recvJitter)
    {
        this.recvJitter = recvJitter;
    }

    public void setRecvLossFraction(float recvLossFraction)
    {
        this.recvLossFraction = recvLossFraction;
    }

    public void setSendBitRate(int sendBitRate)
    {
        this.sendBitRate = sendBitRate;
    }

    public void setSendDelay(float sendDelay)
    {
        this.sendDelay = sendDelay;
    }

    public void setSendFrameRate(int sendFrameRate)
    {
        this.sendFrameRate = sendFrameRate;
    }

    public void setSendJitter(float sendJitter)
    {
        this.sendJitter = sendJitter;
    }

    public void setSendLossFraction(float sendLossFraction)
    {
        this.sendLossFraction = sendLossFraction;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }
}
