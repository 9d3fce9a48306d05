/*
 * Stores two access-code strings, one active and one deactive, together with int register and
 * right values; setters only, and the ints read 0 until set.
 */
package app.callconfig;

public class ConfMember
{

    private String activeAccessCode;
    private String deactiveAccessCode;
    private int register;
    private int right;

    public void setActiveAccessCode(String activeAccessCode)
    {
        this.activeAccessCode = activeAccessCode;
    }

    public void setDeactiveAccessCode(String deactiveAccessCode)
    {
        this.deactiveAccessCode = deactiveAccessCode;
    }

    public void setRegister(int register)
    {
        this.register = register;
    }

    public void setRight(int right)
    {
        this.right = right;
    }
}
