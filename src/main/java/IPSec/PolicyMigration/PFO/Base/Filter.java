package IPSec.PolicyMigration.PFO.Base;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;

/**
 * Class to represent "filter" PFO
 */
public class Filter extends PFOBase implements PFO {

    // Tokens for the start and end of a filter object.
    public static final String BEGIN_TOKEN = "begin filter";
    public static final String END_TOKEN = "end filter";

    // Constants for boolean and wildcard values.
    protected static final int ALL_PORTS = 0;
    /**
     * FALSE, NO_POLICY and ALL_PORTS all equal 0, so a zero field means off, no policy or any
     * port, depending on the field.
     */
    protected static final int FALSE = 0;
    protected static final int TRUE = 1;
    protected static final int NO_POLICY = 0;
    protected static final String WILDCARD = "0";

    /**
     * Policy type and rule type are kept as these strings, not as numeric codes.
     */
    protected static String FORWARD_POL = "forward";
    protected static String IPSEC_POL = "ipsec";

    /**
     * Known ruleType values; a new Filter uses ORDERED_RULE.
     */
    public static String HASH_RULE = "hash";
    public static String ORDERED_RULE = "ordered";
    public static String DEFAULT_RULE = "default";

    /**
     * Known ruleFor values; a new Filter covers v4 only.
     */
    public static String V4_FILTER = "v4";
    public static String V6_FILTER = "v6";
    public static String V4_V6_FILTER = "both";

    // Tokens used for the fields of a filter object.
    protected static final String RULE_FOR = "ruleFor:";
    protected static final String RULE_TYPE_TOKEN = "ruleType:";
    protected static final String LOCAL_ADDR_TOKEN = "localAddr:";
    protected static final String LOCAL_MASK_TOKEN = "localMask:";
    protected static final String LOCAL_PORT_TOKEN = "localPort:";
    protected static final String REMOTE_ADDR_TOKEN = "remoteAddr:";
    protected static final String REMOTE_MASK_TOKEN = "remoteMask:";
    protected static final String REMOTE_PORT_TOKEN = "remotePort:";
    protected static final String EXCLUSIVE_TOKEN = "exclusive:";
    protected static final String IN_TOKEN = "inbound:";
    protected static final String OUT_TOKEN = "outbound:";
    protected static final String PROTOCOL_TOKEN = "protocol:";
    protected static final String IPSEC_TOKEN = "ipsecPolicy:";
    protected static final String OAKLEY_TOKEN = "oakleyPolicy:";
    protected static final String PATH_TOKEN = "pathPolicy:";
    protected static final String PATH_OAKLEY_TOKEN = "pathOakley:";


    // Default values for filter fields.
    protected static final String DEFAULT_NAME = "";
    protected static final String DEFAULT_POL_TYPE = IPSEC_POL;
    protected static final String DEFAULT_RULE_TYPE = ORDERED_RULE;
    protected static final String DEFAULT_LOCAL = WILDCARD;
    protected static final String DEFAULT_LOCAL_MASK = "0.0.0.0";
    protected static final int DEFAULT_LOCAL_PORT = ALL_PORTS;
    protected static final String DEFAULT_REMOTE = WILDCARD;
    protected static final String DEFAULT_REMOTE_MASK = "0.0.0.0";
    protected static final int DEFAULT_REMOTE_PORT = ALL_PORTS;
    protected static final int DEFAULT_EXCLUSIVE = FALSE;
    protected static final int DEFAULT_PROTOCOL = NO_POLICY;
    protected static final int DEFAULT_IN = TRUE;
    protected static final int DEFAULT_OUT = TRUE;
    protected static final int DEFAULT_IPSEC = NO_POLICY;
    /**
     * Unlike the other defaults this one is public, so classes in other packages can compare
     * against it.
     */
    public static final int DEFAULT_OAKLEY = NO_POLICY;
    protected static final int DEFAULT_PATH = NO_POLICY;
    protected static final int DEFAULT_PATH_OAKLEY = NO_POLICY;

    // Member fields of the filter object.
    private String name = DEFAULT_NAME;
    private String polType = DEFAULT_POL_TYPE;
    private String ruleType = DEFAULT_RULE_TYPE;
    private String local = DEFAULT_LOCAL;
    private String localMask = DEFAULT_LOCAL_MASK;
    private int localPort = DEFAULT_LOCAL_PORT;
    private String remote = DEFAULT_REMOTE;
    private String remoteMask = DEFAULT_REMOTE_MASK;
    private int remotePort = DEFAULT_REMOTE_PORT;
    private int exclusive = DEFAULT_EXCLUSIVE;
    private int protocol = DEFAULT_PROTOCOL;
    /**
     * inbound, outbound and exclusive are int flags using FALSE and TRUE. The setters store any
     * int without checking that it is 0 or 1.
     */
    private int inbound = DEFAULT_IN;
    private int outbound = DEFAULT_OUT;
    /**
     * The four policy fields use 0 (NO_POLICY) for no policy attached.
     */
    private int ipsec = DEFAULT_IPSEC;
    private int oakley = DEFAULT_OAKLEY;
    private int path = DEFAULT_PATH;
    private int pathOakley = DEFAULT_PATH_OAKLEY;
    private String ruleFor = V4_FILTER;

    /**
     * @inheritDocs
     */
    public boolean isA(int objectType) {
        return (objectType == FILTER_OBJECT);
    }

    /**
     * @inheritDocs
     */
    public int type() {
        return FILTER_OBJECT;
    }

    /**
     * @inheritDocs
     */
    public Integer mapKey() {
        return null;	// indicates using array instead of map
    }

    /**
     * @inheritDocs
     */
    public boolean hasMapKey() {
      return false;	// indicates using array instead of map
    }

  	// Accessor functions
    public String getName() { return name; }
    public String getPolType() { return polType; }
    public String getRuleType() { return ruleType; }
    public String getLocal() { return local; }
    public String getLocalMask() { return localMask; }
    public int getLocalPort() { return localPort; }
    public String getRemote() { return remote; }
    public String getRemoteMask() { return remoteMask; }
    public int getRemotePort() { return remotePort; }
    public int getExclusive() { return exclusive; }
    public int getProtocol() { return protocol; }
    public int getInbound() { return inbound; }
    public int getOutbound() { return outbound; }
    public int getIpsec() { return ipsec; }
    public int getOakley() { return oakley; }
    public int getPath() { return path; }
    public int getPathOakley() { return pathOakley; }
    public String getRuleFor() { return ruleFor; }

    /*
     * Mutator functions.
     */

    /**
     * Sets this object's name.
     * @param name A string containing the object's name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the type of this filter object.
     * @param polType A string specifying the type of this filter.
     */
    public void setPolType(String polType) {
        this.polType = polType;
    }

    /**
     * Sets the rule type of this filter object.
     * @param ruleType A string specifying the rule type of this filter.
     */
    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * Sets the local address for this filter object.
     * @param local A string containing an IP address which
     * represents the local address in this filter.
     */
    public void setLocal(String local) {
        // Stored as given; the address is not parsed here, and "0" keeps the wildcard meaning.
        this.local = local;
    }

    /**
     * Sets the mask for the local address in this filter object.
     * @param localMask A string containing an IP address which
     * represents the mask for the local address in this filter.
     */
    public void setLocalMask(String localMask) {
        this.localMask = localMask;
    }

    /**
     * Sets the local port for this filter object.
     * @param localPort An integer for the local port range.
     */
    public void setLocalPort(int localPort) {
        // No range check is done; 0 (ALL_PORTS) means every port.
        this.localPort = localPort;
    }

    /**
     * Sets the remote address for this filter object.
     * @param remote A string containing an IP address which
     * represents the remote address in this filter.
     */
    public void setRemote(String remote) {
        this.remote = remote;
    }

    /**
     * Sets the mask for the remote address in this filter object.
     * @param remoteMask A string containing an IP address which
     * represents the mask for the remote address in this filter.
     */
    public void setRemoteMask(String remoteMask) {
        this.remoteMask = remoteMask;
    }

    /**
     * Sets the remote port for this filter object.
     * @param remotePort An integer for the remote port range.
     */
    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    /**
     * Sets whether matches for this filter object are exclusive.
     * @param exclusive An integer indicating whether this filter
     * is exclusive or not.
     */
    public void setExclusive(int exclusive) {
        this.exclusive = exclusive;
    }

    /**
     * Sets the protocol match for this filter object.
     * @param protocol An integer representing the protocol to be matched.
     */
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * Sets whether inbound connections match this filter object.
     * @param inbound An integer indicating whether to match inbound
     * connections using this filter.
     */
    public void setInbound(int inbound) {
        this.inbound = inbound;
    }

    /**
     * Sets whether outbound connections match this filter object.
     * @param outbound An integer indicating whether to match outbound
     * connections using this filter.
     */
    public void setOutbound(int outbound) {
        this.outbound = outbound;
    }

    /**
     * Sets the IPSec policy for this filter object.
     * @param ipsec An integer representing the IPSec policy
     * associated with this filter.
     */
    public void setIpsec(int ipsec) {
        this.ipsec = ipsec;
    }

    /**
     * Sets the Oakley policy for this filter object.
     * @param oakley An integer representing the Oakley policy
     * associated with this filter.
     */
    public void setOakley(int oakley) {
        this.oakley = oakley;
    }

    /**
     * Sets the path IPSec policy for this filter object.
     * @param path An integer representing the path IPSec
     * policy associated with this filter.
     */
    public void setPath(int path) {
        this.path = path;
    }

    /**
     * Sets the path Oakley policy for this filter object.
     * @param pathOakley An integer representing the path Oakley
     * policy associated with this filter.
     */
    public void setPathOakley(int pathOakley) {
        this.pathOakley = pathOakley;
    }

    /**
     * Sets which type of filter this is.
     * @param ruleFor A string representing the type of filter this is.
     * Known values are v4, v6, or both.
     */
    public void setRuleFor(String ruleFor) {
        // Stored as given; the v4, v6 and both values are not enforced here.
        this.ruleFor = ruleFor;
    }

}
