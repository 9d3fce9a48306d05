/*
 * Paged list of Participant members. The members list is created empty when the object is built
 * and has no setter. getMembers returns that same list, so callers add to it directly.
 */
package evvovex.model;

import java.util.ArrayList;
import java.util.List;

public class ConfRoster
        extends ConfBean {
    private int pageSize;
    private int pageCount;
    private List<Participant> members = new ArrayList();

    public ConfRoster() {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<Participant> getMembers() {
        return this.members;
    }
}
