/*
 * Collects one call's statistics through setters that each store their argument unchanged: byte
 * totals and per-packet averages, active and abnormity times, delay, jitter and loss values,
 * continuous-loss runs, level readings, scores, codec and version strings, local and remote IPs,
 * the call id, conference index and a callEndNotify int. Five readings have send-prefixed twins:
 * jitter, lost, mos, noise level and speech level; delayValue, netLostValue and rtpLossValue have
 * none. Every numeric field is a primitive, so an unset reading is 0.
 */
package app.callconfig;

public class NetStats
{

    private int abnormityTime;
    private int activeTime;
    private String audioCodec;
    private int avgBytesRecvPerPkt;
    private int avgBytesSendPerPkt;
    /**
     * bytesRecv and bytesSend are ints, so they hold at most 2,147,483,647; a larger byte count
     * narrowed to int by the caller wraps negative, e.g. 3,000,000,000 becomes -1,294,967,296
     * before it reaches the setter.
     */
    private int bytesRecv;
    private int bytesSend;
    private int callEndNotify;
    private int callId;
    private String confIndex;
    private int delayValue;
    /**
     * fiveSecMaxContinueLoss and maxContinueLoss are separate ints; neither is computed from the
     * other or from lostValue here, so each must be set on its own.
     */
    private int fiveSecMaxContinueLoss;
    private String hmeVersion;
    private int jitterValue;
    private String localIp;
    private int lostValue;
    private int maxContinueLoss;
    /**
     * mosValue and sendMosValue are the only float fields; every other reading is an int, so
     * fractional delay, jitter or loss values cannot be kept.
     */
    private float mosValue;
    private int netLostValue;
    private int noiseLevel;
    private String remoteIp;
    private int rtpLossValue;
    private int sendJitterValue;
    private int sendLostValue;
    private float sendMosValue;
    private int sendNoiseLevel;
    private int sendSpeechLevel;
    private int speechLevel;

    public void setAbnormityTime(int abnormityTime)
    {
        this.abnormityTime = abnormityTime;
    }

    public void setActiveTime(int activeTime)
    {
        this.activeTime = activeTime;
    }

    public void setAudioCodec(String audioCodec)
    {
        this.audioCodec = audioCodec;
    }

    public void setAvgBytesRecvPerPkt(int avgBytesRecvPerPkt)
    {
        this.avgBytesRecvPerPkt = avgBytesRecvPerPkt;
    }

    public void setAvgBytesSendPerPkt(int avgBytesSendPerPkt)
    {
        this.avgBytesSendPerPkt = avgBytesSendPerPkt;
    }

    public void setBytesRecv(int bytesRecv)
    {
        this.bytesRecv = bytesRecv;
    }

    public void setBytesSend(int bytesSend)
    {
        this.bytesSend = bytesSend;
    }

    public void setCallEndNotify(int callEndNotify)
    {
        this.callEndNotify = callEndNotify;
    }

    public void setCallId(int callId)
    {
        this.callId = callId;
    }

    public void setConfIndex(String confIndex)
    {
        this.confIndex = confIndex;
    }

    public void setDelayValue(int delayValue)
    {
        this.delayValue = delayValue;
    }

    public void setFiveSecMaxContinueLoss(int fiveSecMaxContinueLoss)
    {
        this.fiveSecMaxContinueLoss = fiveSecMaxContinueLoss;
    }

    public void setHmeVersion(String hmeVersion)
    {
        this.hmeVersion = hmeVersion;
    }

    public void setJitterValue(int jitterValue)
    {
        this.jitterValue = jitterValue;
    }

    public void setLocalIp(String localIp)
    {
        this.localIp = localIp;
    }

    public void setLostValue(int lostValue)
    {
        this.lostValue = lostValue;
    }

    public void setMaxContinueLoss(int maxContinueLoss)
    {
        this.maxContinueLoss = maxContinueLoss;
    }

    public void setMosValue(float mosValue)
    {
        this.mosValue = mosValue;
    }

    public void setNetLostValue(int netLostValue)
    {
        this.netLostValue = netLostValue;
    }

    public void setNoiseLevel(int noiseLevel)
    {
        this.noiseLevel = noiseLevel;
    }

    public void setRemoteIp(String remoteIp)
    {
        this.remoteIp = remoteIp;
    }

    public void setRtpLossValue(int rtpLossValue)
    {
        this.rtpLossValue = rtpLossValue;
    }

    public void setSendJitterValue(int sendJitterValue)
    {
        this.sendJitterValue = sendJitterValue;
    }

    public void setSendLostValue(int sendLostValue)
    {
        this.sendLostValue = sendLostValue;
    }

    public void setSendMosValue(float sendMosValue)
    {
        this.sendMosValue = sendMosValue;
    }

    public void setSendNoiseLevel(int sendNoiseLevel)
    {
        this.sendNoiseLevel = sendNoiseLevel;
    }

    public void setSendSpeechLevel(int sendSpeechLevel)
    {
        this.sendSpeechLevel = sendSpeechLevel;
    }

    public void setSpeechLevel(int speechLevel)
    {
        this.speechLevel = speechLevel;
    }
}
