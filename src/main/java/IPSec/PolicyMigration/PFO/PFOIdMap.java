package IPSec.PolicyMigration.PFO;

import java.util.HashMap;
import java.util.Random;

/**
 * Class to generate unique, non-zero ids that do
 * not conflict with keys already in the map
 */
public class PFOIdMap extends HashMap {
  static private final int         MAX_RAND_NUM = 10000;
  private Random rand = new Random();

  /**
   * Unlike HashMap.put, an existing key is never replaced. It returns null and keeps the old
   * value; otherwise it stores and returns the new value.
   */
  public Object put(Object key, Object value) {
    if (containsKey(key)) return null;
    super.put(key, value);
    return value;
  }

  /**
   * Returns an unused key from 1 to 9999 without reserving it. Two calls before a put can return
   * the same key, and with all 9999 keys taken it loops forever.
   */
  public Integer newKey() {
    Integer val = null;
    do {
      val = new Integer(rand.nextInt(MAX_RAND_NUM));
    } while ((val.intValue() == 0) || containsKey(val));
    return val;
  }
}
