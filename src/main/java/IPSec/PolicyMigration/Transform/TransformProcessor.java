/*
 * Declares process(), the conversion step a transform runs between reading input and writing
 * output.
 */
package IPSec.PolicyMigration.Transform;

public interface TransformProcessor
{
  public void process() throws TransformException;
}
