/*
 * Mutable summary of a conference listing: a total, a title and subtitle, paging numbers, a
 * duration limit and four lists of MediaStream. Each list is created empty when the object is
 * built and has a getter but no setter. Callers therefore fill each list in place through the
 * returned reference and never meet a null list.
 */
package evvovex.model;

import java.util.ArrayList;
import java.util.List;

public class ConfSummary extends ConfBean {
    /**
     * The int fields read 0 until their setters run. Nothing ties totalCount to the sizes of the
     * lists, so keeping them consistent is up to the caller.
     */
    private int totalCount;
    private List<MediaStream> participants = new ArrayList();
    private String title;
    private String subtitle;
    private int pageSize;
    private List<MediaStream> actives = new ArrayList();
    private int pageNumber;
    private List<MediaStream> hosts = new ArrayList();
    private int maxDuration;
    private List<MediaStream> mediaStreams = new ArrayList();

    public ConfSummary() {
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MediaStream> getParticipants() {
        return this.participants;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<MediaStream> getActives() {
        return this.actives;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<MediaStream> getHosts() {
        return this.hosts;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public List<MediaStream> getMediaStreams() {
        return this.mediaStreams;
    }
}
