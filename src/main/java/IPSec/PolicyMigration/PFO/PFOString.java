package IPSec.PolicyMigration.PFO;

/**
 * Classes that implement this interface will give back
 * their data as a printable string
 */
public interface PFOString {
  /**
   * Object already provides toString, so any class satisfies this interface without overriding it.
   */
  public String toString();
}
