/*
 * Name and number pair held in a ConfRoster member list. Both Strings start null and are stored
 * exactly as given.
 */
package evvovex.model;

public class Participant
        extends ConfBean {
    private String name;
    private String number;

    public Participant() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
