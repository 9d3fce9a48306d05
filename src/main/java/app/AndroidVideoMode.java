/*
 * Maps five Android video modes to fixed int codes 0 to 4; getValue returns the code, and toString
 * prints that code instead of the constant name.
 */
package app;

public enum AndroidVideoMode
{
    HME_V_ANDROID_MODE_CLASSIC(0),
    HME_V_ANDROID_MODE_VT(1),
    HME_V_ANDROID_MODE_NATIVE_RCS(2),
    HME_V_ANDROID_MODE_STB(3),
    HME_V_ANDROID_MODE_H264_CAMERA(4);

    private int value;

    private AndroidVideoMode(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }
}
