/*
 * Identifies which platform's conference topology applies, coded 0 to 2, with 3 as the invalid
 * bound.
 */
package app;

public enum ConfTopology
{
    CALL_E_CONF_TOPOLOGY_UC(0),             // UC平台会议拓扑
    CALL_E_CONF_TOPOLOGY_SMC(1),            // SMC平台会议的拓扑
    CALL_E_CONF_TOPOLOGY_MEDIAX(2),         // Mediax平台会议拓扑
    CALL_E_CONF_TOPOLOGY_BUTT(3);           // 无效边界

    private int value;

    private ConfTopology(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }

    /**
     * The explicit BUTT test and the final fallback return the same constant, so fromValue(3) and
     * fromValue(42) both give CALL_E_CONF_TOPOLOGY_BUTT; only 0, 1 and 2 reach real topologies.
     */
    public static ConfTopology fromValue(int value)
    {
        return (ConfTopology.CALL_E_CONF_TOPOLOGY_UC.getValue() == value) ? ConfTopology.CALL_E_CONF_TOPOLOGY_UC
        : (ConfTopology.CALL_E_CONF_TOPOLOGY_SMC.getValue() == value)     ? ConfTopology.CALL_E_CONF_TOPOLOGY_SMC
        : (ConfTopology.CALL_E_CONF_TOPOLOGY_MEDIAX.getValue() == value)  ? ConfTopology.CALL_E_CONF_TOPOLOGY_MEDIAX
        : (ConfTopology.CALL_E_CONF_TOPOLOGY_BUTT.getValue() == value)    ? ConfTopology.CALL_E_CONF_TOPOLOGY_BUTT
        : ConfTopology.CALL_E_CONF_TOPOLOGY_BUTT;
    }
}
