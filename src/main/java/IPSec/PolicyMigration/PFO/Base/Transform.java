package IPSec.PolicyMigration.PFO.Base;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;

/**
 * Class to represent "transform" PFO
 */
public class Transform extends PFOBase implements PFO {

  // Token for start and end of object.
  public static final String BEGIN_TOKEN = "begin transform";
  public static final String END_TOKEN = "end transform";

  // Constants indicating infinite lifetimes and
  // no AND or algorithm settings.
  protected static final int INFINITE_LT = 0;
  protected static final int NO_ALGORITHM = 0;
  protected static final int NO_AND = 0;
  // Constant indicating that this is part of an ANDed transform.
  protected static final int ANDED_TYPE = 2;

  // Tokens used for XForm parameters.
  protected static final String LTSEC_TOKEN = "lt_secs:";
  protected static final String LTKB_TOKEN = "lt_kb:";
  protected static final String TYPE_TOKEN = "type:";
  protected static final String COMP_TOKEN = "compIndex:";
  protected static final String AH_TOKEN = "ahIndex:";
  protected static final String ESP_TOKEN = "espIndex:";
  protected static final String HMAC_TOKEN = "hmacIndex:";
  protected static final String ID_TOKEN = "trID:";
  protected static final String AND_TOKEN = "andWith:";
  protected static final String USE_TOKEN = "useCount:";

  // Default values for the Transform Object.
  protected static final String DEFAULT_NAME = "";
  /**
   * 28800 seconds is 8 hours, the same default lifetime as Oakley.
   */
  protected static final int DEFAULT_LTSEC = 28800;
  protected static final int DEFAULT_LTKB = 0;
  /**
   * -1 marks a type not yet set, distinct from ANDED_TYPE (2).
   */
  protected static final int DEFAULT_TYPE = -1;
  /**
   * Compression, AH, ESP and HMAC default to 0, which equals NO_ALGORITHM.
   */
  protected static final int DEFAULT_COMP = 0;
  protected static final int DEFAULT_AH = 0;
  protected static final int DEFAULT_ESP = 0;
  protected static final int DEFAULT_HMAC = 0;
  /**
   * 0 equals NO_AND, so a new transform is not ANDed with another.
   */
  protected static final int DEFAULT_AND = 0;
  protected static final int DEFAULT_USE = 0;

  // Member variables of the class.
  private String name = DEFAULT_NAME;
  private long ltsec = DEFAULT_LTSEC;
  private long ltkb = DEFAULT_LTKB;
  private int type = DEFAULT_TYPE;
  private int compIndex = DEFAULT_COMP;
  private int ahIndex = DEFAULT_AH;
  private int espIndex = DEFAULT_ESP;
  private int hmacIndex = DEFAULT_HMAC;
  private int andWith = DEFAULT_AND;
  private int useCount = DEFAULT_USE;

  /**
  * @inheritDocs
  */
  public boolean isA(int objectType) {
    return (objectType == XFORM_OBJECT);
  }

  /**
  * @inheritDocs
  */
  public int type() {
    return XFORM_OBJECT;
  }

  /**
  * @inheritDocs
  */
  public Integer mapKey() {
    // Keyed by id, like Oakley and Policy; getId() comes from the shared base class.
    return new Integer(getId());
  }

  /**
  * @inheritDocs
  */
  public boolean hasMapKey() {
  	return true;
  }

  // Accessor functions.
  public String getName() {return name;}
  public long getLtsec() { return ltsec; }
  public long getLtkb() { return ltkb; }
  public int getType() { return type; }
  public int getCompIndex() { return compIndex; }
  public int getAhIndex() { return ahIndex; }
  public int getEspIndex() { return espIndex; }
  public int getHmacIndex() { return hmacIndex; }
  public int getAndWith() { return andWith; }
  public int getUseCount() { return useCount; }

  /*
  * Mutator functions.
  */

  /**
   * Sets the name of this IPSec xform.
   * @param name The String that describes the name.
   */
  public void setName(String name) {
    this.name = name;
    return;
  }

  /**
   * Sets the lifetime in seconds of this xform.
   * @param ltsec The Lifetime value in seconds.
   */
  public void setLtsec(long ltsec) {
    this.ltsec = ltsec;
    return;
  }

  /**
   * Sets the lifetime in kilobytes of this xform.
   * @param ltkb The byte lifetime of this xform.
   */
  public void setLtkb(long ltkb) {
    // Unit is kilobytes; 0 keeps the infinite meaning of INFINITE_LT.
    this.ltkb = ltkb;
    return;
  }

  /**
   * Sets the type of this IPSec xform.
   * @param type The integer that describes the type.
   */
  public void setType(int type) {
    // Stored as given; -1 (DEFAULT_TYPE) still reads as unset afterwards.
    this.type = type;
    return;
  }

  /**
   * Sets the compression algorithm for this xform.
   * @param compIndex Compression algorithm for this xform.
   */
  public void setCompIndex(int compIndex) {
    this.compIndex = compIndex;
    return;
  }

  /**
   * Sets the AH algorithm for this xform.
   * @param ahIndex The AH algorithm used by this xform.
   */
  public void setAhIndex(int ahIndex) {
    this.ahIndex = ahIndex;
    return;
  }

  /**
   * Sets the ESP algorithm for this xform.
   * @param espIndex The ESP algorithm used by this xform.
   */
  public void setEspIndex(int espIndex) {
    this.espIndex = espIndex;
    return;
  }

  /**
   * Sets the HMAC algorithm used by this xform.
   * @param hmacIndex Mac algorithm used by this xform.
   */
  public void setHmacIndex(int hmacIndex) {
    this.hmacIndex = hmacIndex;
    return;
  }

  /**
   * Sets the index of a xform which is ANDed to this xform.
   * A value of 0 indicates no ANDing.
   * @param andWith Index of xform made by ANDing.
   */
  public void setAndWith(int andWith) {
    this.andWith = andWith;
    return;
  }

  /**
   * Sets the use count of a xform. 
   * @param useCount Xform's use count.
   */
  public void setUseCount(int useCount) {
    this.useCount = useCount;
    return;
  }

}
