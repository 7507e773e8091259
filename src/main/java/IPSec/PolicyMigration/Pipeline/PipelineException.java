/*
 * Checked exception carrying a message about pipeline setup or a transform failure.
 */
package IPSec.PolicyMigration.Pipeline;

public class PipelineException extends Exception
{
  public
  PipelineException(String detail) {
    super(detail);
  }
}
