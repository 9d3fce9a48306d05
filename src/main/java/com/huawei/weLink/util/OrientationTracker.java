/*
 * Decides from the proximity sensor, and optionally from device orientation, when to cover the
 * screen with BlackActivity. Proximity readings set inRange, and updateState shows the black
 * screen when inRange and the enabled flag are both true, dismissing it otherwise. With
 * fullTracking, each active state clears enabled, and only a later turn of at least 30 degrees in
 * yaw or 22.5 in pitch or roll sets it again. Orientation comes from rotationSensor when the
 * device has one, else from the accelerometer and magneticSensor readings, and that work is
 * throttled to 300 ms steps through the shared lastEventTime.
 */
package com.huawei.weLink.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.DataConfNotifier;
import com.huawei.weLink.WeLinkActivity;

public class OrientationTracker implements SensorEventListener
{
    private SensorManager sensorManager;

    @SuppressWarnings("FieldCanBeLocal")
    private Sensor proximitySensor;

    private Sensor rotationSensor;
    private Sensor accelerometer;
    private Sensor magneticSensor;
    private boolean fullTracking;
    private StateListener listener;
    /**
     * Nanosecond timestamp of the last event that passed the 300 ms throttle, shared by the
     * rotation path and the accelerometer and magnetic path.
     */
    private long lastEventTime = -1L;
    private float[] accelValues;
    private float[] magneticValues;
    private boolean blackActivityShown = false;
    private final Object lock = new Object();
    private boolean enabled = true;
    private boolean inRange = false;
    /**
     * 360 marks "no reading yet": getOrientation angles converted to degrees lie within ±180, so a
     * real reading never equals it.
     */
    private double lastYaw = 360.0D;
    private double lastPitch = 360.0D;
    private double lastRoll = 360.0D;
    private boolean registered = false;
    private boolean blackActivityVisible = false;

    public OrientationTracker(boolean fullTracking)
    {
        this.fullTracking = fullTracking;

        sensorManager = ((SensorManager) AppInitializer.getApplication().getApplicationContext().getSystemService(Context.SENSOR_SERVICE));
        proximitySensor = sensorManager.getDefaultSensor(8);
        rotationSensor = sensorManager.getDefaultSensor(11);
        accelerometer = sensorManager.getDefaultSensor(1);
        magneticSensor = sensorManager.getDefaultSensor(2);

        accelValues = new float[3];
        magneticValues = new float[3];
    }

    private boolean hasRotationSensor()
    {
        return rotationSensor != null;
    }

    /**
     * Proximity is registered in every mode; the registered flag turns repeated calls into no-ops
     * until stopTracking.
     */
    public void startTracking()
    {
        if (registered)
        {
            LogUI.i("Sensor Tracker Registed");
            return;
        }
        registered = true;
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (fullTracking)
        {
            if (hasRotationSensor())
            {
                sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            else
            {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stopTracking()
    {
        if (!registered)
        {
            LogUI.i("Sensor Tracker unRegisted");
            return;
        }

        registered = false;
        // Re-enabling means the next startTracking begins able to show the black screen even if
        // this session left enabled false.
        setEnabled(true);
        sensorManager.unregisterListener(this);
        updateBlackActivity(false);
    }

    private void throttleRotationEvent(SensorEvent event)
    {
        long diffTime;

        if (lastEventTime == 0)
        {
            lastEventTime = event.timestamp;
        }
        else
        {
            diffTime = event.timestamp - lastEventTime;
            // 300000000 ns is 300 ms; events inside the window are dropped and the timestamp moves
            // only when one is processed, so a 100 Hz stream gives about three computations per
            // second.
            if (diffTime >= 300000000L)
            {
                lastEventTime = event.timestamp;
                computeOrientation(event);
            }
        }
    }

    private static double angleDelta(double a, double b)
    {
        return Math.abs(a - b);
    }

    public boolean isEnabled()
    {
        synchronized (lock)
        {
            return enabled;
        }

    }

    public void setEnabled(boolean enabled)
    {
        synchronized (lock)
        {
            this.enabled = enabled;
        }
    }

    @TargetApi(9)
    private void computeOrientation(SensorEvent sensorEvent)
    {
        // Below API 9 no orientation is derived, so the only effect is to keep tracking enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            setEnabled(true);
        }
        else
        {
            // getRotationMatrixFromVector accepts a 9 or 16 element array, and getOrientation
            // accepts either size.
            float[] matrix = new float[16];
            SensorManager.getRotationMatrixFromVector(matrix, sensorEvent.values);

            float[] values = new float[3];
            SensorManager.getOrientation(matrix, values);

            applyOrientation(values);
        }
    }

    private void applyOrientation(float[] values)
    {
        double azimuth = Math.toDegrees(values[0]);
        double pitch = Math.toDegrees(values[1]);
        double roll = Math.toDegrees(values[2]);
        // The stored angles are replaced on every reading, so the threshold applies between
        // consecutive throttled readings; a slow turn spread over many steps never counts.
        if (isSignificantMove(azimuth, pitch, roll))
        {
            setEnabled(true);
            updateState();
        }
        lastYaw = azimuth;
        lastPitch = pitch;
        lastRoll = roll;
    }

    /**
     * Example: with a maximum range of 5, a reading of 0 is in range and 5 is not, since the bound
     * excludes the maximum.
     */
    private synchronized void handleProximity(SensorEvent event)
    {
        float distance = event.values[0];
        inRange = distance >= 0.0D && distance < event.sensor.getMaximumRange();
        updateState();
    }

    private synchronized void updateState()
    {
        boolean active = isEnabled() && inRange;
        updateBlackActivity(active);
        if (listener != null)
        {
            if (active)
            {
                listener.onActive();
            }
            else
            {
                listener.onInactive();
            }
        }
        // Showing the screen in fullTracking clears enabled, so the next proximity event computes
        // inactive and dismisses it; a later near reading stays inactive until a significant move
        // calls setEnabled(true) and updateState again.
        if ((active) && (fullTracking))
        {
            setEnabled(false);
        }
    }

    public void updateBlackActivity(boolean active)
    {
        if (WeLinkActivity.instance == null)
        {
            return;
        }
        // Without a login session the dismiss broadcast goes out on every call, whatever active
        // is, and blackActivityShown is left as it is.
        if (!NetworkUtil.hasLoginSession())
        {
            dismissBlackActivity(WeLinkActivity.instance);
        }
        else
        {
            if ((active) && (!blackActivityShown))
            {
                // While data sharing is on, a near reading shows nothing and blackActivityShown
                // stays false, so the next active update tries again.
                if(DataConfNotifier.getInstance().isDataSharing()) {
                    return;
                }
                blackActivityShown = true;
                BlackActivity.setCanFinish(true);
                launchBlackActivity();
            }
            else if (!(active) && (blackActivityShown))
            {
                blackActivityShown = false;
                BlackActivity.setCanFinish(false);
                dismissBlackActivity(WeLinkActivity.instance);
            }
        }

    }

    private void launchBlackActivity()
    {
        blackActivityVisible = true;
        Activity weLinkActivity = WeLinkActivity.instance;
        Intent intent = new Intent();
        intent.setClass(weLinkActivity, BlackActivity.class);
        weLinkActivity.startActivity(intent);
        weLinkActivity.overridePendingTransition(0, 0);
    }

    /**
     * Closing is requested by a local broadcast with this action string, so no reference to the
     * black screen is needed.
     */
    public void dismissBlackActivity(final Activity activity)
    {
        blackActivityVisible = false;

        Intent intent = new Intent();
        intent.setAction("com.huawei.blackActivityFinish");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

    }

    /**
     * The checks are separate ifs, but each event has one sensor type, so it reaches one handler.
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_PROXIMITY)
        {
            handleProximity(event);
        }
        if (type == 11)
        {
            throttleRotationEvent(event);
        }
        if (type == 2)
        {
            magneticValues = event.values;
            handleMotionEvent(event);
        }
        if (type == 1)
        {
            accelValues = event.values;
            handleMotionEvent(event);
        }
    }

    private void handleMotionEvent(SensorEvent sensorEvent)
    {
        if (lastEventTime == 0)
        {
            lastEventTime = sensorEvent.timestamp;
        }
        else
        {
            long diffTime = sensorEvent.timestamp - lastEventTime;
            if (diffTime >= 300000000L)
            {
                lastEventTime = sensorEvent.timestamp;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
                {
                    setEnabled(true);
                }
                else
                {
                    float values[] = new float[3];
                    float tempRotationMatrix[] = new float[9];
                    SensorManager.getRotationMatrix(tempRotationMatrix, null, accelValues, magneticValues);
                    SensorManager.getOrientation(tempRotationMatrix, values);

                    // Both value arrays start zeroed; an azimuth of exactly 0, which
                    // getOrientation also returns for an all-zero matrix, is skipped.
                    if (values[0] != 0.0f)
                    {
                        applyOrientation(values);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    { }

    public interface StateListener
    {
        void onActive();

        void onInactive();
    }

    public boolean isUninitialized()
    {
        return (360.0D == lastYaw) || (360.0D == lastPitch) || (360.0D == lastRoll);
    }

    public boolean isSignificantMove(double yaw, double pitch, double roll)
    {
        if (isUninitialized())
        {
            return false;
        }

        // Plain absolute difference with no wrap-around: yaw moving from 179 to -179 gives 358 and
        // counts, while a 20 degree yaw change with pitch and roll steady does not.
        if ((angleDelta(yaw, lastYaw) >= 30.0D) || (angleDelta(pitch, lastPitch) >= 22.5D) || (angleDelta(roll, lastRoll) >= 22.5D))
        {
            return true;
        }

        return false;
    }

    public boolean isBlackActivityVisible()
    {
        return blackActivityVisible;
    }
}
