/*
 * Stores a name and an int level, each replaced by its setter on every call.
 */
package app;

public class SettingsHolder
{
    private String name;

    private int level;

    public void setName(String accessNbr)
    {
        name = accessNbr;
    }

    public void setLevel(int type)
    {
        level = type;
    }
}
