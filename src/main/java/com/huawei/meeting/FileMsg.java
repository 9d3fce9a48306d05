/*
 * Reads file transfer details from XML, namely names, path, sender and receiver ids, size and
 * status. Keys must match exactly as written, such as "recieverUserId". A missing string value
 * stays null and a missing number stays 0.
 */
package com.huawei.meeting;

public class FileMsg extends BaseMsg
{
    private String fileName = null;
    private String filePathName = null;
    private String senderUserName = null;
    private long senderUserId = 0;
    private long recieverUserId = 0;
    private int size = 0;
    private int status = 0;

    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            fileName = param.getString("fileName");
            filePathName = param.getString("filePathName");
            senderUserName = param.getString("senderUserName");
            senderUserId = param.getLong("senderUserId");
            recieverUserId = param.getLong("recieverUserId");
            size = param.getInt("size");
            status = param.getInt("status");      
        }
        
    }
    
    
}
