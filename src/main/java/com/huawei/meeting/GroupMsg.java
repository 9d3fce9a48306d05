/*
 * Reads group name, owner, id and member count from XML. The members come from "userIDS" as one
 * unsplit string, and every field keeps its default when parsing fails.
 */
package com.huawei.meeting;

public class GroupMsg extends BaseMsg
{
    private String groupName;
    private String userIds;
    private long groupId = 0;
    private long ownerId = 0;
    private long userCount = 0;
    
    

    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            groupName = param.getString("groupName");
            userIds = param.getString("userIDS");
            groupId = param.getLong("groupID");
            ownerId = param.getLong("ownerID");
            userCount = param.getLong("userCount");
        }
    }

}
