package IPSec.PolicyMigration.PFO.Base;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;

import java.lang.reflect.Array;

public class Policy extends PFOBase implements PFO {

    // Tokens for the beginning and end of the policy object.
    public static final String BEGIN_TOKEN = "begin ipsec";
    public static final String END_TOKEN = "end ipsec";

    // Used for array of transform indexes.
    public static final int MAX_TR_LIST = 8;
    public static final int END_TR_LIST = -2;
    public static final int DROP_TR = -1;
    public static final int CLEAR_TR = 0;

    // Constants for boolean values.
    protected static final int FALSE = 0;
    protected static final int TRUE = 1;

    // Tokens for the fields of a policy object.
    protected static final String TUNNEL_TOKEN = "tunnel:";
    protected static final String TUNNEL_ENDPT_TOKEN = "tunnel_endpt:";
    protected static final String TRANSFORMS_TOKEN = "transforms:";
    protected static final String ID_TOKEN = "polID:";
    protected static final String USE_TOKEN = "useCount:";

    // Default values for the Policy object.
    protected static final String DEFAULT_NAME = "";
    protected static final int DEFAULT_TUNNEL = FALSE;
    protected static final String DEFAULT_ENDPT = "0";
    protected static final int DEFAULT_TRANSFORM = DROP_TR;
    protected static final int DEFAULT_USE = 1;

    // Member variables of the Policy object.
    private String name = DEFAULT_NAME;
    private int tunnel = DEFAULT_TUNNEL;
    private String tunnelEndpt = DEFAULT_ENDPT;
    private int [] transforms = new int[MAX_TR_LIST];
    private int useCount;

    /**
     * Default constructor for the Policy class.
     */
    public Policy() {
        // A new policy's list is {DROP_TR, then END_TR_LIST seven times}: a single drop entry,
        // with terminators filling the remaining slots of the 8.
        transforms[0] = DEFAULT_TRANSFORM;
        for (int i = 1; i < MAX_TR_LIST; i++)
            transforms[i] = END_TR_LIST;
        // Starts at 1, unlike Oakley and Transform, which start at 0.
        useCount = DEFAULT_USE;
    }

    /**
     * @inheritDocs
     */
    public boolean isA(int objectType) {
        return (objectType == POLICY_OBJECT);
    }

    /**
     * @inheritDocs
     */
    public int type() {
        return POLICY_OBJECT;
    }

    /**
     * Keyed by id, like Oakley and Transform.
     */
    public Integer mapKey() {
        return new Integer(getId());
    }

    /**
     * @inheritDocs
     */
    public boolean hasMapKey() {
      return true;
    }

    // Accessor functions.
    public String getName() { return name; }
    public int getTunnel() { return tunnel; }
    public String getTunnelEndpt() { return tunnelEndpt; }
    /**
     * Returns the live array, so writes through it change this policy.
     */
    public int[] getTransforms() { return transforms; }
    public int getUseCount() { return useCount; }

    /**
     * This function sets the name of a policy object.
     * @param name String indicating the name of this policy object.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * This function sets the tunnel state of a policy object.
     * @param tunnel Integer indicating whether this object
     * represents a tunnel mode SA.
     */
    public void setTunnel(int tunnel) {
        this.tunnel = tunnel;
    }

    /**
     * This function sets the tunnel endpoint address
     * of this policy object.
     * @param tunnelEndpt An IP address of a tunnel endpoint.
     */
    public void setTunnelEndpt(String tunnelEndpt) {
        this.tunnelEndpt = tunnelEndpt;
    }

    /**
     * This function sets the bundle list of xforms associated with
     * this policy object.
     * @param values The array of int indexes into the xform table
     * which represents the bundle of transforms used in this policy.
     */
    public void setTransforms(int[] values) {
        // Copies the argument, so later changes to the caller's array do not reach this policy.
        // The new length is the argument's, not MAX_TR_LIST, so readers must stop at END_TR_LIST
        // or at the array length.
        this.transforms = new int[Array.getLength(values)];
        System.arraycopy(values, 0, this.transforms, 0, 
                Array.getLength(values));
    }

    /**
     * This function sets the policy's use count.
     * @param useCount The new use count of this policy.
     */
    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

}
