/*
 * Exposes one native call that passes the Android device model string, on a lazily created
 * instance shared through synchronized getInstance.
 */
package mimenia;

/**
 * 媒体音频接口，单例
 */
public class TupmediaAudio
{
    private static TupmediaAudio instance = null;
    
    /**
     * 设置设备型号
     * 
     * @param szDeviceModel
     * @return
     */
    public native int SetAndroidDeviceModel(String szDeviceModel);
    
    public synchronized static TupmediaAudio getInstance()
    {
        if (instance == null)
        {
            instance = new TupmediaAudio();
        }
        return instance;
    }
}
