/*
 * Stores a camera's index, name and orient value through setters only; the ints default to 0.
 */
package app.callconfig;

public class CameraInfo
{

    private int index;
    private String name;
    private int orient;

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOrient(int orient)
    {
        this.orient = orient;
    }
}
