/*
 * Parsed header and entries of a conference list. ConfParser sets count first, then reads it back
 * through getCount to bound the loop that builds the entries. Start sequence, remain flag and
 * entries have setters only.
 */
package evvovex.model;

import evvovex.core.TupBool;

import java.util.List;

public class ConfListResult extends ConfBean {
    private int count;
    private int startSeq;
    private TupBool remain;
    private List<ConfEntry> entries;

    public ConfListResult() {
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartSeq(int startSeq) {
        this.startSeq = startSeq;
    }

    public void setRemain(TupBool remain) {
        this.remain = remain;
    }

    public void setEntries(List<ConfEntry> entries) {
        this.entries = entries;
    }
}
