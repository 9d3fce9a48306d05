package evvovex.model;

/**
 * Request for a conference resource; its XML toString is sent to native code.
 */
public class ConfResourceRequest extends ConfBean {
    private String url;
    private String random;
    private String body;

    public ConfResourceRequest() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRandom() {
        return this.random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
