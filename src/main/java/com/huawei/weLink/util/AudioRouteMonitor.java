/*
 * Keeps wired and Bluetooth headset connection flags for the app's audio routing. Both flags are
 * seeded from AudioManager and the default BluetoothAdapter when the object is built, and
 * register() then lets system broadcasts update them. The receiver writes the flags on the
 * getInstance() singleton, not on whatever object it belongs to. On each recognized connect or
 * disconnect it dispatches event 100034, with 1 or 0, through the app listener registry.
 * getAudioRoute reads the flags, and register and unregister add and remove the same receiver
 * field.
 */
package com.huawei.weLink.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;

/**
 * 音频设备监听(有线、蓝牙)
 */
public class AudioRouteMonitor
{
    /**
     * Created lazily by getInstance under the class lock; the receiver below updates the flags of
     * this instance.
     */
    private static AudioRouteMonitor instance;
    /**
     * matched stays true only for a recognized state change, and isConnected starts true, so
     * connect cases report 1 without an extra assignment.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            boolean matched = true;
            boolean isConnected = true;

            if (intent == null)
            {
                LogUI.e("intent is null return ");
                return;
            }

            String action = intent.getAction();
            if (TextUtils.isEmpty(action))
            {
                LogUI.e("action is null or 0-length return ");
                return;
            }

            // Only STATE_OFF is acted on; turning on or other adapter states change nothing and
            // dispatch nothing, so the Bluetooth flag becomes true only through the headset
            // connection broadcast below.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF)
                {
                    getInstance().bluetoothHeadsetOn = false;
                    isConnected = false;
                    LogUI.i("debug info 蓝牙关闭");
                }
                else
                {
                    matched = false;
                }
            }
            else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
            {
                // Intermediate states such as connecting, and a missing extra (-1), fall to the
                // else branch and are ignored.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (state == BluetoothProfile.STATE_DISCONNECTED)
                {
                    getInstance().bluetoothHeadsetOn = false;
                    isConnected = false;
                    LogUI.i("debug info 蓝牙耳机断开");
                }
                else if (state == BluetoothProfile.STATE_CONNECTED)
                {
                    getInstance().bluetoothHeadsetOn = true;
                    LogUI.i("debug info 蓝牙耳机连接");
                }
                else
                {
                    matched = false;
                }
            }
            else if (action.equals(Intent.ACTION_HEADSET_PLUG))
            {
                // The plug broadcast carries "state" 0 for unplugged and 1 for plugged; a missing
                // extra gives -1 and is ignored.
                int state = intent.getIntExtra("state", -1);
                switch (state)
                {
                    //拔出
                    case 0:
                    {
                        getInstance().wiredHeadsetOn = false;
                        isConnected = false;
                        LogUI.i("debug info 拔出耳机");
                        break;
                    }
                    //插入
                    case 1:
                    {
                        getInstance().wiredHeadsetOn = true;
                        LogUI.i("debug info 插入耳机");
                        break;
                    }
                    default:
                        matched = false;
                        break;
                }
            }
            else
            {
                // The other registered actions, SCO audio state change and becoming noisy, arrive
                // here and dispatch nothing.
                matched = false;
            }

            if (matched)
            {
                // Example: plugging a headset sets wiredHeadsetOn and dispatches (100034, 1), and
                // turning Bluetooth off dispatches (100034, 0). The payload carries no device
                // type; getAudioRoute gives that.
                AppContext.getInstance().getListenerRegistry().dispatch(Integer.valueOf(100034), Integer.valueOf(isConnected ? 1 : 0));
            }
        }
    };

    private AudioManager audioManager;
    private boolean wiredHeadsetOn;
    private boolean bluetoothHeadsetOn;

    /**
     * The check and the creation run under the class lock, so concurrent first callers share one
     * instance.
     */
    public static AudioRouteMonitor getInstance()
    {
        synchronized (AudioRouteMonitor.class)
        {
            if (instance == null)
            {
                instance = new AudioRouteMonitor();
            }
        }

        return instance;
    }

    /**
     * Seeds the flags, since the receiver only sees later changes. Bluetooth counts as on for any
     * headset profile state other than disconnected, connecting included; with no adapter it is
     * false.
     */
    public AudioRouteMonitor()
    {
        audioManager = (AudioManager) AppInitializer.getContext().getSystemService(Context.AUDIO_SERVICE);
        wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothHeadsetOn = adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * 取消广播监听
     */
    public void unregister()
    {
        // Must follow a register() call on this instance; Android throws IllegalArgumentException
        // for a receiver that is not registered.
        AppInitializer.getContext().unregisterReceiver(receiver);
    }

    /**
     * 注册广播监听
     */
    public void register()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        // The BLUETOOTH permission argument limits delivery to broadcasts from senders holding
        // that permission.
        AppInitializer.getContext().registerReceiver(receiver, intentFilter, Manifest.permission.BLUETOOTH, null);
    }

    /**
     *
     * @return
     * 0 扬声器
     * 1 耳机
     * 2 蓝牙耳机
     */
    public int getAudioRoute()
    {
        // Wired takes priority: with both connected the result is 1, with only Bluetooth 2, with
        // neither 0.
        return wiredHeadsetOn ? 1 : bluetoothHeadsetOn ? 2 : 0;
    }
}
