/*
 * Holds a nested enum naming three conversation kinds.
 */
package com.huawei.weLink.media;

public class ConversationTypes {
    public enum ConversationType {
        IM_CHAT, TOPIC_LIST, PUBNO_CHAT
    }
    
}
