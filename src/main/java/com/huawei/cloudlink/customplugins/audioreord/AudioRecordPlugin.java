/*
 * A Cordova plugin that lets JavaScript start and stop audio recording into a given file path and
 * ask whether recording permissions are held. A start call saves its arguments and callback, then
 * either records at once or asks for permissions, and the permission result resumes the same
 * start. While recording, a Timer sends the current amplitude back through the saved callback.
 * Stop, page reset and destroy all share one teardown that stops the recorder and cancels the
 * timer.
 */
package com.huawei.cloudlink.customplugins.audioreord;

import android.Manifest;
import android.content.pm.PackageManager;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.media.audio.AudioRecordManager;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecordPlugin extends CordovaPlugin {

    private static final String ACTION_START_RECORD_AUDIO = "startRecordAudio";   //自定义
    private static final String ACTION_STOP_RECORD_AUDIO = "stopRecordAudio";     //自定义
    /**
     * Answered at once with a boolean OK result and does not touch the stored callback.
     */
    private static final String ACTION_HAS_PERMISSION = "has_permission";
    private static final int BEGIN_RECORD_AUDIO_REQ_CODE = 0;
    private AudioRecordManager audioRecordManger;
    private JSONArray args;
    private CallbackContext callbackContext;
    /**
     * Created lazily by startRecord and set to null on stop, because a cancelled Timer cannot take
     * new tasks.
     */
    private Timer timer;

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) {
        // Both values are kept because the permission callback later runs startRecord with them.
        // Each start call replaces the previous ones.
        boolean validAction = true;
        if (action.equals(ACTION_START_RECORD_AUDIO)) {
            this.callbackContext = callbackContext;
            this.args = args;
            if (this.hasPermission()) {
                this.startRecord();
            } else {
                this.requestPermission();
            }
        }else  if(action.equals(ACTION_STOP_RECORD_AUDIO)){
            stopRecordAudio();
            // the stop action is reported as handled
            validAction = true;
        } else if(action.equals(ACTION_HAS_PERMISSION)){
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,hasPermission()));
        }
        else {
            // Returning false tells Cordova the action is unknown.
            validAction = false;
        }
        return validAction;
    }

    /**
     * Both permissions must be granted; any exception from the check is treated as not granted.
     */
    private boolean hasPermission() {
        try {
            return cordova.hasPermission(Manifest.permission.RECORD_AUDIO) &&
                    cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {

            return false;
        }
    }

    private void requestPermission() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        cordova.requestPermissions(this, BEGIN_RECORD_AUDIO_REQ_CODE, permissions);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
        // The first denied entry sends an error to the saved callback, and recording does not
        // start. An empty result array falls through and starts recording.
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                callbackContext.sendPluginResult(new PluginResult(
                        PluginResult.Status.ERROR, "User has denied permission"));
                return;
            }
        }
        this.startRecord();
    }

    private void startRecord() {

        try {

            // args[0] must be an object with a "filePath" string. If it or the key is missing, the
            // JSONException below sends a JSON_EXCEPTION result instead.
            Object tmp = args.getJSONObject(0);

            audioRecordManger = AudioRecordManager.createInstance(((JSONObject) tmp).getString("filePath"));
            audioRecordManger.startRecording();

            if (timer == null) {
                timer = new Timer();
            }

            // periodically reports the current recording volume to JS
            TimerTask task = new TimerTask() {
                @Override
                public void run() {

                    try
                    {
                        // The recorder is read through getInstance() on the timer thread, and a
                        // null instance just skips that tick.
                        if(AudioRecordManager.getInstance()==null)
                        {
                            return;
                        }

                        double volume = AudioRecordManager.getInstance().getAmplitude();

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("volume", volume);
                        PluginResult result = new PluginResult(PluginResult.Status.OK, jsonObject);
                        // Keeping the callback lets the same JS callback receive every later
                        // volume update.
                        result.setKeepCallback(true);
                        callbackContext.sendPluginResult(result);
                    }
                    catch (Exception exception) {
                        // Catching here keeps an exception in one tick from ending the timer
                        // thread and the later updates.
                        LogUI.e("nativeSendAudioVolumeToJs exception=" + exception.toString());
                    }
                }
            };
            // First report after 10 ms, then every 500 ms, which is about two volume updates a
            // second.
            timer.schedule(task, 10, 500);

        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }

    private void stopRecordAudio(){

        // The manager reference is kept after stopping, so repeated stop calls reach stopRecording
        // again.
        if(audioRecordManger!=null){
            audioRecordManger.stopRecording();
        }

        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public void onReset() {
        // Runs when the web page resets, so recording and updates don't outlive the page that
        // started them.
        stopRecordAudio();
    }

    @Override
    public void onDestroy() {
        stopRecordAudio();
    }

}
