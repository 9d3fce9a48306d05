/*
 * Stand-in for Apache Cordova's PluginResult (the modified Cordova 6.2.3 this code uses is not
 * served): a status and a message encoded for the page, as Cordova encodes them.
 */
package org.apache.cordova;

import org.json.JSONObject;

public class PluginResult {

    public enum Status {
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        INVALID_ACTION,
        ERROR,
        JSON_EXCEPTION
    }

    private final Status status;
    private final String encodedMessage;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, status.name());
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.encodedMessage = JSONObject.quote(message);
    }

    public PluginResult(Status status, boolean b) {
        this.status = status;
        this.encodedMessage = Boolean.toString(b);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.encodedMessage = message.toString();
    }

    public void setKeepCallback(boolean b) {
        this.keepCallback = b;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public Status getStatus() {
        return status;
    }

    /** The message as the page receives it: JSON text. */
    public String getMessage() {
        return encodedMessage;
    }
}
