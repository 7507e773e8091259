package IPSec.PolicyMigration.PFO.Base;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;

/**
 * Class to represent "oakley" PFO
 */
public class Oakley extends PFOBase implements PFO {

		// Start and end tokens for the oakley object.
    public static final String BEGIN_TOKEN = "begin oakley";
    public static final String END_TOKEN = "end oakley";

    // Constant indicating no algorithm.
    protected static final int NO_ALGORITHM = 0;

    // Tokens used for values in an Oakley object.
    protected static final String LTSEC_TOKEN = "lt_secs:";
    protected static final String GROUP_TOKEN = "group:";
    protected static final String MAXQM_TOKEN = "maxQM:";
    protected static final String HASH_TOKEN = "hashIndex:";
    protected static final String ENCR_TOKEN = "encrIndex:";
    protected static final String AUTH_TOKEN = "authIndex:";
    protected static final String ID_TOKEN = "polID:";
    protected static final String USE_TOKEN = "useCount:";

    // Default values for an Oakley object.
    protected static final String DEFAULT_NAME = "";
    /**
     * 28800 seconds is 8 hours. The field is long, so setLtsec accepts values beyond the int
     * range.
     */
    protected static final int DEFAULT_LTSEC = 28800;
    /**
     * Group, hash, encryption and authentication default to index 1, not NO_ALGORITHM (0), so a
     * new Oakley already has algorithms chosen.
     */
    protected static final int DEFAULT_GROUP = 1;
    protected static final int DEFAULT_MAXQM = 100;
    protected static final int DEFAULT_HASH = 1;
    protected static final int DEFAULT_ENCR = 1;
    protected static final int DEFAULT_AUTH = 1;
    protected static final int DEFAULT_ID = 0;
    /**
     * A new Oakley starts with use count 0, while a new Policy starts at 1.
     */
    protected static final int DEFAULT_USE = 0;

    // Member variables of the object.
    private String name = DEFAULT_NAME;
    private long ltsec = DEFAULT_LTSEC;
    private int group = DEFAULT_GROUP;
    private long maxQM = DEFAULT_MAXQM;
    private int hashIndex = DEFAULT_HASH;
    private int encrIndex = DEFAULT_ENCR;
    private int authIndex = DEFAULT_AUTH;
    private int useCount = DEFAULT_USE;

    /**
     * @inheritDocs
     */
    public boolean isA(int objectType) {
        return (objectType == OAKLEY_OBJECT);
    }

    /**
     * @inheritDocs
     */
    public int type() {
        return OAKLEY_OBJECT;
    }

    /**
     * @inheritDocs
     */
    public Integer mapKey() {
        // Keyed by id. In a PFOIdMap, a second object with an equal id is not stored: put returns
        // null and the first stays.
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
    public long getLtsec()  { return ltsec; }
    public int getGroup() { return group; }
    public long getMaxQM() { return maxQM; }
    public int getHashIndex() { return hashIndex; }
    public int getEncrIndex() { return encrIndex; }
    public int getAuthIndex() { return authIndex; }
    public int getUseCount() { return useCount; }

    /**
     * Sets the name of this Oakley SA.
     * @param name String that represents the name of this Oakley SA.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the lifetime in seconds of this Oakley SA.
     * @param ltsec Lifetime in seconds of this Oakley SA.
     */
    public void setLtsec(long ltsec) {
        // Stored as given, in seconds; no bound is applied.
        this.ltsec = ltsec;
    }

    /**
     * Sets the group of this Oakley SA.
     * @param group Group of this Oakley SA.
     */
    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * Sets the max. number of quick mode SA's for this Oakley SA.
     * @param maxQM Max. number of quick mode SA's for this Oakley SA.
     */
    public void setMaxQM(long maxQM) {
        this.maxQM = maxQM;
    }

    /**
     * Sets the hash algorithm used by this Oakley SA.
     * @param hashIndex Hash algorithm used by this Oakley SA.
     */
    public void setHashIndex(int hashIndex) {
        this.hashIndex = hashIndex;
    }

    /**
     * Sets the encryption algorithm used by this Oakley SA.
     * @param encrIndex Encryption algorithm used by this Oakley SA.
     */
    public void setEncrIndex(int encrIndex) {
        this.encrIndex = encrIndex;
    }

    /**
     * Sets the authentication algorithm used by this Oakley SA.
     * @param authIndex Authentication algorithm used by this Oakley SA.
     */
    public void setAuthIndex(int authIndex) {
        this.authIndex = authIndex;
    }

    /**
     * Sets this Oakley SA's use count.
     * @param useCount Oakley SA's use count.
     */
    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

}
