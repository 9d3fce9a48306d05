/*
 * Holds a conference's entity and subject strings, its int state, and its users as a list of
 * SettingsHolder objects alongside separate userCount and maxUserCount ints.
 */
package app.callconfig;

import app.SettingsHolder;
import java.util.List;

public class PlayFileInfo
{

    private String confEntity;
    private int confState;
    private String confSubject;
    private int maxUserCount;
    private int userCount;
    private List<SettingsHolder> users;

    public void setConfEntity(String confEntity)
    {
        this.confEntity = confEntity;
    }

    public void setConfState(int confState)
    {
        this.confState = confState;
    }

    public void setConfSubject(String confSubject)
    {
        this.confSubject = confSubject;
    }

    public void setMaxUserCount(int maxUserCount)
    {
        this.maxUserCount = maxUserCount;
    }

    public void setUserCount(int userCount)
    {
        this.userCount = userCount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here; userCount is not
     * updated from it.
     */
    public void setUsers(List<SettingsHolder> users)
    {
        this.users = users;
    }
}
