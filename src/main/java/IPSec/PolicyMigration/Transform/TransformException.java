/*
 * Checked exception that a transform's process() may throw, carrying a detail message.
 */
package IPSec.PolicyMigration.Transform;

public class TransformException extends Exception
{
  public
  TransformException(String detail)
  {
    super(detail);
  }
}
