/*
 * Codes video sources as remote 0, local 1, preview 2 and bfcp 3, with but at 4; toString prints
 * the code.
 */
package app;

public enum VideoSource
{
    remote(0),
    local(1),
    preview(2),
    bfcp(3),
    but(4);

    private int value;

    VideoSource(int value)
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
