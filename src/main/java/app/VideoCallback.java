/*
 * Single-method callback that receives a call's video parameters along with source and rotate
 * ints.
 */
package app;

import mimenia.VideoCallBackParam;

public interface VideoCallback
{
    void onVideoCallback(int callId, int source, int rotate, VideoCallBackParam param);
}
