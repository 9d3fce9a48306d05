/*
 * One conference in a list, filled by ConfParser.parseConfList for each index. Its fields have
 * setters only, and the two times are ints that read 0 until set.
 */
package evvovex.model;

public class ConfEntry
        extends ConfBean {
    private String confId;
    private String confName;
    /**
     * ConfParser passes -1 as the fallback when parsing both times.
     */
    private int startTime;
    private int endTime;
    private String description;

    public ConfEntry() {
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
