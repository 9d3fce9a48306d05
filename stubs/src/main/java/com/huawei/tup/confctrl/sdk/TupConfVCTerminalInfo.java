/*
 * Stand-in for the conference-control SDK's VC terminal data (the SDK is not served).
 */
package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.Ccsitecalllanguagetype;
import com.huawei.tup.confctrl.Ccsitecallterminaltype;

import java.util.List;

public class TupConfVCTerminalInfo {
    private String terminalID;
    private int terminalIDLength;
    private int numberLen;
    private String pucNumber;
    private String uri;
    private int uriLen;
    private Ccsitecallterminaltype terminalType;
    private int udwSiteBandwidth;
    private Ccsitecalllanguagetype languageType;
    private String terminalIPAddr;
    private int ipType;
    private String internationCode;
    private int internationCodeLen;
    private String nationCode;
    private int nationCodeLen;
    private int telcount;
    private List<String> telNum;

    public String getTerminalID() {
        return terminalID;
    }

    public int getTerminalIDLength() {
        return terminalIDLength;
    }

    public int getNumberLen() {
        return numberLen;
    }

    public String getPucNumber() {
        return pucNumber;
    }

    public void setPucNumber(String pucNumber) {
        this.pucNumber = pucNumber;
    }

    public String getURI() {
        return uri;
    }

    public int getURILen() {
        return uriLen;
    }

    public Ccsitecallterminaltype getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(Ccsitecallterminaltype terminalType) {
        this.terminalType = terminalType;
    }

    public int getUdwSiteBandwidth() {
        return udwSiteBandwidth;
    }

    public Ccsitecalllanguagetype getLanguageType() {
        return languageType;
    }

    public void setLanguageType(Ccsitecalllanguagetype languageType) {
        this.languageType = languageType;
    }

    public String getTerminalIPAddr() {
        return terminalIPAddr;
    }

    public int getIpType() {
        return ipType;
    }

    public String getInternationCode() {
        return internationCode;
    }

    public int getInternationCodeLen() {
        return internationCodeLen;
    }

    public String getNationCode() {
        return nationCode;
    }

    public int getNationCodeLen() {
        return nationCodeLen;
    }

    public int getTelcount() {
        return telcount;
    }

    public List<String> getTelNum() {
        return telNum;
    }

    public void setTelNum(List<String> telNum) {
        this.telNum = telNum;
    }
}
