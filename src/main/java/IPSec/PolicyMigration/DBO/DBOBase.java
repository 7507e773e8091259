/*
 * Supplies the stored name, id and config id behind the DBO accessors, plus static helpers that
 * classify an address string and pack an IPv4 address into an int. It has the same accessor
 * signatures as DBO but does not itself declare that interface.
 */
package IPSec.PolicyMigration.DBO;

import java.net.InetAddress;

public class DBOBase
{   
    private static final int DefaultConfigId = 1;
    
    private String name = null;
    
    private int configId;
    private int id;
  
    public DBOBase()
    {
        this.configId = DefaultConfigId;
        this.id = 0;
    }

    public int getConfigId() {
        return this.configId;
    }
    
    public void setConfigId(int configId) {
        this.configId = configId;
    }
    
    public int getId() {
        return this.id;
    }
    
    public Integer getKey() {
        // new Integer gives a fresh object on each call, so keys must be compared with equals, not
        // ==.
        return new Integer(this.id);
    }
    
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /* Return constants for IPv4, IPv6, and Invalid addresses */
    public static int determineAddressFormat(String address) {
        if ((address == null) || (address.length() <= 0))
            return DBO.AddressFormat.AddrInvalid;
        int periodIndex = address.indexOf('.');
        if (periodIndex >= 0)
            return DBO.AddressFormat.AddrV4;
        int colonIndex = address.indexOf(':');
        if (colonIndex >= 0)
            return DBO.AddressFormat.AddrV6;
        return DBO.AddressFormat.AddrInvalid;
    }
    
    public static int inet4AddressToInt(String host) {
        if ((host == null) || (host.length() <= 0))
            return 0;
        
        // Get the InetAddress
        InetAddress inetAddress = null;
        try {
            // May resolve a hostname; any failure returns 0.
            inetAddress = InetAddress.getByName(host);
        } catch (Exception e) { return 0; }
        // Get the byte array representation...
        byte[] address = inetAddress.getAddress();
        // Check the length of the byte array
        if (address.length > 4)
            return 0;
        // Convert address to range.
        int intAddress = 0;
        intAddress |= ((address[0] << 24) & 0xFF000000); // 1st
        intAddress |= ((address[1] << 16) & 0x00FF0000); // 2nd
        intAddress |= ((address[2] << 8) & 0x0000FF00); // 3rd
        intAddress |= ((address[3]) & 0x000000FF); // 4th
        return intAddress;
    }
}
