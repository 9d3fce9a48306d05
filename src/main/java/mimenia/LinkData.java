/*
 * Holds a send result and the address type, address, port and protocol of a local and a remote
 * endpoint as plain mutable fields. Values go in through setters with no checks and come back out
 * only through toString. Unset ints therefore print as 0 and unset addresses print as null.
 */
package mimenia;

/**
 * linkdata
 * 
 *
 */
public class LinkData
{
    /**
     * Stores whatever int the caller passes, including negative values; nothing here interprets
     * it.
     */
    private int sendLinkResult;
    
    private int localAddressType;
    
    private String localAddress;
    
    private int localPort;
    
    private int localProtocal;
    
    private int remoteAddressType;
    
    private String remoteAddress;
    
    private int remotePort;
    
    private int remoteProtocal;
    
    public void setSendLinkResult(int sendLinkResult)
    {
        this.sendLinkResult = sendLinkResult;
    }
    
    public void setLocalAddressType(int localAddressType)
    {
        this.localAddressType = localAddressType;
    }
    
    public void setLocalAddress(String localAddress)
    {
        this.localAddress = localAddress;
    }
    
    public void setLocalPort(int localPort)
    {
        this.localPort = localPort;
    }
    
    public void setLocalProtocal(int localProtocal)
    {
        this.localProtocal = localProtocal;
    }
    
    public void setRemoteAddressType(int remoteAddressType)
    {
        this.remoteAddressType = remoteAddressType;
    }
    
    public void setRemoteAddress(String remoteAddress)
    {
        this.remoteAddress = remoteAddress;
    }
    
    public void setRemotePort(int remotePort)
    {
        this.remotePort = remotePort;
    }
    
    public void setRemoteProtocal(int remoteProtocal)
    {
        this.remoteProtocal = remoteProtocal;
    }
    
    @Override
    public String toString()
    {
        // String concatenation renders a null address as the text null instead of throwing, so a
        // partly filled instance can still be logged.
        return "LinkData [sendLinkResult=" + sendLinkResult + ", localAddressType=" + localAddressType
                + ", localAddress=" + localAddress + ", localPort=" + localPort + ", localProtocal=" + localProtocal
                + ", remoteAddressType=" + remoteAddressType + ", remoteAddress=" + remoteAddress + ", remotePort="
                + remotePort + ", remoteProtocal=" + remoteProtocal + "]";
    }
}
