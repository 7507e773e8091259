/*
 * Abstract TransformBase subtype with no added members, so concrete subclasses implement
 * process().
 */
package IPSec.PolicyMigration.Transform;

public abstract class PFOTransformBase extends
                                       TransformBase implements Runnable,
                                                                TransformProcessor
{
}
