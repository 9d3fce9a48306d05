/*
 * Holds BFCP data-stream settings read through getters; int fields start at NOT_SET, TupBoolean
 * fields at TUP_BUT, and String fields at null. With no setters or constructor declared, a fresh
 * instance returns those starting values, e.g. getDataTactic() returns -1 and getDataArq() returns
 * TUP_BUT.
 */
package app.callconfig;

import app.TupBoolean;

/**
 * 说明：BFCP辅流（数据）相关参数配置数据结构。
 * 未设置的项为null、-1(NOT_SET)或TUP_BUT，下发时跳过。
 */
public class CallCfgBfcp
{

    /**
     * NOT_SET must stay declared above the fields that use it, because Java rejects an initializer
     * that names a later-declared field by its simple name. It is a per-instance field, not a
     * static constant, so each object holds its own copy.
     */
    private int NOT_SET = -1;

    private int bfcpDataNetLossRate = NOT_SET;

    private String h264QualityLevelTable;

    private String bfcpParam;

    private String bfcpPort;

    private String bfcpTlsParam;

    private String dataLevel;

    private TupBoolean dataArq = TupBoolean.TUP_BUT;

    private int dataTactic = NOT_SET;

    private String dataCodec;

    private TupBoolean dataErrorCorrecting = TupBoolean.TUP_BUT;

    private String dataFrameSize;

    private String dataDataRate;

    private String dataFrameRate;

    /**
     * dataKeyFrameInterval is an int starting at -1, while frame size, frame rate and data rate
     * are Strings starting at null.
     */
    private int dataKeyFrameInterval = NOT_SET;

    private String dataArs;

    private String dataPortRange;

    private String dataHdAccelerate;

    private String dataAdjTable;

    public int getBfcpDataNetLossRate()
    {
        return bfcpDataNetLossRate;
    }

    public String getH264QualityLevelTable()
    {
        return h264QualityLevelTable;
    }

    public String getBfcpParam()
    {
        return bfcpParam;
    }

    public String getBfcpPort()
    {
        return bfcpPort;
    }

    public String getBfcpTlsParam()
    {
        return bfcpTlsParam;
    }

    public String getDataLevel()
    {
        return dataLevel;
    }

    public TupBoolean getDataArq()
    {
        return dataArq;
    }

    public int getDataTactic()
    {
        return dataTactic;
    }

    public String getDataCodec()
    {
        return dataCodec;
    }

    public TupBoolean getDataErrorCorrecting()
    {
        return dataErrorCorrecting;
    }

    public String getDataFrameSize()
    {
        return dataFrameSize;
    }

    public String getDataDataRate()
    {
        return dataDataRate;
    }

    public String getDataFrameRate()
    {
        return dataFrameRate;
    }

    public int getDataKeyFrameInterval()
    {
        return dataKeyFrameInterval;
    }

    public String getDataArs()
    {
        return dataArs;
    }

    public String getDataPortRange()
    {
        return dataPortRange;
    }

    public String getDataHdAccelerate()
    {
        return dataHdAccelerate;
    }

    public String getDataAdjTable()
    {
        return dataAdjTable;
    }
}
