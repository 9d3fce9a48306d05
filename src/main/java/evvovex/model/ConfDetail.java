/*
 * Mutable bean holding one conference's descriptive data: title, dial-in and host numbers, access
 * details, owner contact fields, links, size and time limits, status and free text. Each field is
 * set on its own through its setter, with no validation and no checks between fields. Printing
 * uses the toString inherited from ConfBean. Several fields have a setter but no getter in this
 * class: the access code, start time, recording link, status, notes, topic and agenda.
 */
package evvovex.model;

public class ConfDetail
        extends ConfBean {
    /**
     * Every String field starts null and stays null until its setter runs, and each getter returns
     * the stored value unchanged.
     */
    private String title;
    private String dialInNumber;
    private String host;
    private String hostNumber;
    private String accessCode;
    private String password;
    private String webUrl;
    /**
     * The three int fields read 0 until set, because no constructor or initializer assigns them,
     * so a zero here can mean either unset or a real zero.
     */
    private int maxParticipants;
    private int durationMinutes;
    /**
     * Start time is kept here as a raw String with no parsing, while ConfEntry holds its start
     * time as an int, so moving a value between the two needs a conversion.
     */
    private String startTime;
    private String ownerName;
    private String ownerEmail;
    private String ownerPhone;
    private String ownerId;
    private String recordingUrl;
    private String joinUrl;
    private int status;
    private String notes;
    private String topic;
    private String agenda;
    private String summary;

    /**
     * Assigns nothing, so a freshly built bean printed through toString shows only nulls and
     * zeros.
     */
    public ConfDetail() {
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHostNumber() {
        return this.hostNumber;
    }

    public void setHostNumber(String hostNumber) {
        this.hostNumber = hostNumber;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDialInNumber() {
        return this.dialInNumber;
    }

    public void setDialInNumber(String dialInNumber) {
        this.dialInNumber = dialInNumber;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getMaxParticipants() {
        return this.maxParticipants;
    }

    public void setMaxParticipants(int maxParticipants) {
        this.maxParticipants = maxParticipants;
    }

    public int getDurationMinutes() {
        return this.durationMinutes;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerEmail() {
        return this.ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public String getOwnerPhone() {
        return this.ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRecordingUrl(String recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    public String getJoinUrl() {
        return this.joinUrl;
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
