package com.huawei.weLink.qrcode.decode;

import com.google.zxing.Result;

/**
 * 
 * <b>Application performing operation:</b>DecodeCallback <br>
 */
public interface DecodeCallback {
    /**
     * onDecodeSuccess
     * 
     * @param rawResult
     * 
     */
    void onDecodeSuccess(Result rawResult);
    
    /**
     * onDecodeFailed
     * 
     * @param code
     * @param msg
     * 
     */
    void onDecodeFailed(int code, String msg);
}
