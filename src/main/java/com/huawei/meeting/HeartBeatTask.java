/*
 * Runs on a Timer thread and posts a message with what 0 to
 * Conference.mConferenceheartBeatHandler, skipping the post while that handler is null.
 */
package com.huawei.meeting;

import android.os.Message;

import java.util.TimerTask;

class HeartBeatTask extends TimerTask
{

    @Override
    public void run()
    {
        Message msg = new Message();
        msg.what = 0;
        if (Conference.mConferenceheartBeatHandler != null)
        {
            Conference.mConferenceheartBeatHandler.sendMessage(msg);
        }
        
    }

}
