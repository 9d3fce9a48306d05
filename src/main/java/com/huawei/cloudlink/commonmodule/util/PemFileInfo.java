package com.huawei.cloudlink.commonmodule.util;

/**
 * Result of FileUtils.extractPemFiles; a name stays empty when no entry with that file name was
 * seen in the archive.
 */
public class PemFileInfo {

    //pem证书名称
    private String certName = "";

    //pem证书key
    private String keyName = "";

    //模式，默认为"0"
    private String mode = "0";

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
