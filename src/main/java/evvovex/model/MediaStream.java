/*
 * Named stream with an int kind. Both fields are stored exactly as given, and kind reads 0 until
 * set.
 */
package evvovex.model;

public class MediaStream
        extends ConfBean {

    private String name;
    private int kind;

    public MediaStream() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return this.kind;
    }
}
