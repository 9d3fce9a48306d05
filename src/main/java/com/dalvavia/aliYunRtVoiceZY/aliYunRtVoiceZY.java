/*
 * Bridges a web page to a streaming speech-recognition client, and this class holds all the state
 * between calls. jsmethod_recognizeConfig must run first, since it builds the request and the
 * client that every other entry point and callback uses. Pages register one callback context per
 * event name. The two listener objects then push recognition results, errors, start and stop
 * notices and volume levels to whichever contexts are registered at that moment. An event whose
 * name has no registered context is dropped.
 */
package com.dalvavia.aliYunRtVoiceZY;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.idst.nls.realtime.NlsClient;
import com.alibaba.idst.nls.realtime.NlsListener;
import com.alibaba.idst.nls.realtime.StageListener;
import com.alibaba.idst.nls.realtime.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.realtime.internal.protocol.NlsResponse;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class aliYunRtVoiceZY extends UZModule{
    private Context mContext;
    /**
     * Assigned only in jsmethod_recognizeConfig. Start, stop, isStarted, cancel and
     * onStopRecognizing all call through it.
     */
    private NlsClient mNlsClient;
    private NlsRequest mNlsRequest;

    /**
     * One stored context per event name. Each is set by jsmethod_addEventListener and set back to
     * null by jsmethod_removeEventListener, and a null entry means that event is not delivered.
     */
    private UZModuleContext startRecognizing = null,stopRecognizing =null,volume = null,recognizeResult = null,onError = null;

    public aliYunRtVoiceZY(UZWebView webView) {
        super(webView);
    }
    /**
     * Each call builds a new request and a new client. It replaces the ones stored before, so a
     * page can reconfigure by calling this again.
     */
    public void jsmethod_recognizeConfig(UZModuleContext moduleContext) {
        mContext =moduleContext.getContext();
        String keyId = moduleContext.optString("keyId");
        String keySecret = moduleContext.optString("keySecret");
        String appKey = moduleContext.optString("appKey");
        // An empty or missing appKey falls back to a fixed default app key. Likewise an empty mode
        // falls back to "streaming" just below.
        if("".equals(appKey)){appKey = "nls-service-shurufa16khz";}
        String mode = moduleContext.optString("mode");
        if("".equals(mode)){mode = "streaming";}
        mNlsRequest = new NlsRequest();
        mNlsRequest.setAppkey(appKey);
        NlsClient.openLog(false);
        mNlsRequest.setResponseMode(mode);
        NlsClient.configure(mContext);
        // The client is given both listeners and the request it will use.
        mNlsClient = NlsClient.newInstance(mContext, mRecognizeListener, mStageListener, mNlsRequest);
        // Credentials are set on the same request object the client already holds.
        mNlsRequest.authorize(keyId,keySecret);
    }

    public void jsmethod_recognizeStart(UZModuleContext moduleContext) {
        mNlsClient.start();
    }

    public void jsmethod_recognizeStop(UZModuleContext moduleContext) {
        mNlsClient.stop();
    }

    /**
     * Replies once with {"isStarted": true|false}, passing true as the last argument, unlike the
     * repeated listener events, which pass false.
     */
    public void jsmethod_recognizeIsStarted(UZModuleContext moduleContext) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("isStarted", mNlsClient.isStarted());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, true);
    }

    public void jsmethod_recognizeCancel(UZModuleContext moduleContext) {
        mNlsClient.cancel();
    }

    public void jsmethod_addEventListener(UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        // A missing name yields an empty string, and the call returns without registering
        // anything.
        if(name.length() == 0){
            return;
        }
        switch(name){
            case "startRecognizing":
                // Only the first registration for a name is kept. A later call with the same name
                // is ignored until that name has been removed.
                if(startRecognizing == null){
                    startRecognizing = moduleContext;
                }
                break;
            case "stopRecognizing":
                if(stopRecognizing == null){
                    stopRecognizing = moduleContext;
                }
                break;
            case "volume":
                if(volume == null){
                    volume = moduleContext;
                }
                break;
            case "recognizeResult":
                if(recognizeResult == null){
                    recognizeResult = moduleContext;

                }
                break;
            case "onError":
                if(onError == null){
                    onError = moduleContext;
                }
                break;
            default:
                break;
        }
    }


    public void jsmethod_removeEventListener(UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        if(name.length() == 0){
            return;
        }
        // Unknown names fall to default and change nothing, so removing an unregistered name is
        // harmless.
        switch(name){
            case "startRecognizing":
                if(startRecognizing != null) {
                    startRecognizing = null;
                }
                break;
            case "stopRecognizing":
                if(stopRecognizing != null){
                    stopRecognizing = null;
                }
                break;
            case "volume":
                if(volume != null) {
                    volume = null;
                }
                break;
            case "recognizeResult":
                if(recognizeResult != null) {
                    recognizeResult = null;
                }
                break;
            case "onError":
                if(onError != null) {
                    onError = null;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Sends the status-0 payload to recognizeResult. Every other status goes to onError.
     */
    private NlsListener mRecognizeListener = new NlsListener() {
        @Override
        public void onRecognizingResult(int status, NlsResponse response) {
            switch (status) {
                case 0: //识别成功
                    if(response !=null) {
                        if(response.getResult() != null) {
                            JSONObject ret = null;
                            try {
                                // The result object is first serialised with fastjson and then
                                // reparsed into an org.json object, so the page receives the
                                // result's fields as JSON.
                                ret = new JSONObject(JSON.toJSONString(response.getResult()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (recognizeResult != null) {
                                recognizeResult.success(ret, false);
                            }

                        }
                    }
                    break;

                // Any nonzero status is reported as its bare number. For example, a status of 2
                // sends {"error":2} to the onError context.
                default:                //其他异常
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("error", status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (onError != null) {
                        onError.success(ret, false);
                    }

                    break;
            }

        }

    };

    private StageListener mStageListener = new StageListener() {
        @Override
        //识别开始时回调
        public void onStartRecognizing(NlsClient recognizer) {
            super.onStartRecognizing(recognizer);
            JSONObject ret = new JSONObject();
            try {
                // The page receives {"status":"open"} when recognition begins.
                ret.put("status", "open");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (startRecognizing != null) {
                startRecognizing.success(ret, false);
            }
        }

        @Override
        //识别结束时停止 NlsClient
        public void onStopRecognizing(NlsClient recognizer) {
            super.onStopRecognizing(recognizer);
            // Stops the client whenever the stop stage is reported, whether it began from
            // jsmethod_recognizeStop or elsewhere. The page is then sent {"status":"turn off"}.
            mNlsClient.stop();
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", "turn off");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (stopRecognizing != null) {
                stopRecognizing.success(ret, false);
            }
        }

        @Override
        //获取实时音量
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
            JSONObject ret = new JSONObject();
            try {
                ret.put("volume", volume);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The parameter named volume shadows the field, so the outer instance is named
            // explicitly to reach the stored context.
            if (aliYunRtVoiceZY.this.volume != null) {
                aliYunRtVoiceZY.this.volume.success(ret, false);
            }
        }
    };
}
