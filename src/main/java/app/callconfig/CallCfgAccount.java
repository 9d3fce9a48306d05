/*
 * Holds account settings exposed through getters only. No setter or constructor is declared, so
 * each of the four Strings starts as null and sipAccountEnable as TUP_BUT; getLoginMode, for
 * example, returns null until something assigns the field.
 */
package app.callconfig;

import app.TupBoolean;

/**
 * 说明：帐号相关参数配置数据结构。
 * 未设置的项为null、-1(NOT_SET)或TUP_BUT，下发时跳过。
 */
public class CallCfgAccount
{

    private String accountInfo;

    private String loginMode;

    private String labelName;

    private String w3Account;

    private TupBoolean sipAccountEnable = TupBoolean.TUP_BUT;

    public String getAccountInfo()
    {
        return accountInfo;
    }

    public String getLoginMode()
    {
        return loginMode;
    }

    public String getLabelName()
    {
        return labelName;
    }

    public String getW3Account()
    {
        return w3Account;
    }

    public TupBoolean getSipAccountEnable()
    {
        return sipAccountEnable;
    }
}
