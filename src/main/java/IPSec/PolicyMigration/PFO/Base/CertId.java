package IPSec.PolicyMigration.PFO.Base;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Class to represent "certid" PFO
 */
public class CertId extends PFOBase implements PFO {

    // Token for start and end of object.
    public static final String BEGIN_TOKEN = "begin certid";
    public static final String END_TOKEN = "end certid";

    // Tokens for fields of the CertId object.
    protected static final String IPADDR_TOKEN = "ipaddress:";
    protected static final String IDTYPE_TOKEN = "idtype:";
    protected static final String IDVALUE_TOKEN = "idvalue:";

    // Possible IKE identity types
    protected static final int ID_IPV4_ADDR = 1;
    protected static final int ID_FQDN = 2;
  	protected static final int ID_USER_FQDN = 3;
    /**
     * The codes are not consecutive (9 follows 3), so they cannot serve as array indices.
     */
    protected static final int ID_DER_ASN1_DN = 9;

    // Default V4 loopback address.
    public static final String V4_LOOPBACK = "127.0.0.1";

    // Member fields.
    private String ipAddr;
    private int idType;
    private String idValue;

    /**
     * Default constructor for a CertId.
     */
    public CertId() {
        // If the local host lookup fails, the loopback address is used, so ipAddr always ends up
        // with a value here.
        try {
            ipAddr = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            ipAddr = V4_LOOPBACK;
        }
        // The default identity is this host's IPv4 address, so idValue starts equal to ipAddr.
        idType = ID_IPV4_ADDR;
        idValue = ipAddr;
    }

    /**
     * @inheritdocs
     */
    public boolean isA(int objectType) {
        return (objectType == CERTID_OBJECT);
    }

    /**
     * @inheritdocs
     */
    public int type() {
        return CERTID_OBJECT;
    }

    /**
     * @inheritdocs
     */
    public Integer mapKey() {
      // Null pairs with hasMapKey() returning false: a CertId is held in an array, not keyed by
      // id.
      return null;
    }

    /**
     * @inheritdocs
     */
    public boolean hasMapKey() {
      return false;
    }

    // Accessor functions.
    public String getIpAddr() { return ipAddr; }
    public int getIdType() { return idType; }
    public String getIdValue() { return idValue; }

    // Mutator functions.
    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }
    public void setIdType(int idType) {
        this.idType = idType;
    }
    public void setIdValue(String idValue) {
        this.idValue = idValue;
    }

}
