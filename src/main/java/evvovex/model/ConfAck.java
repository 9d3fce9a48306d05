/*
 * Empty bean whose only behaviour is ConfBean's XML-based toString.
 */
package evvovex.model;

public class ConfAck extends ConfBean {
    public ConfAck() {
    }
}
