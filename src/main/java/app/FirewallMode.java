/*
 * Codes the firewall traversal mode as 0 to 2, with 3 invalid; toString yields the code, and there
 * is no getter or int conversion.
 */
package app;

public enum FirewallMode
{
    CALL_E_FIREWALL_MODE_LINE(0),             //线上穿越防火墙模式
    CALL_E_FIREWALL_MODE_STG(1),              //STG系统穿越防火墙模式
    CALL_E_FIREWALL_MODE_INNERSVN(2),         //内网穿越方式
    CALL_E_FIREWALL_MODE_BUTT(3);             //无效值

    private int value;

    private FirewallMode(int value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }
}
