/*
 * Abstract TransformBase subtype that adds no members, so subclasses still supply process().
 */
package IPSec.PolicyMigration.Transform;

public abstract class DBOTransformBase extends
                                       TransformBase implements Runnable,
                                                                TransformProcessor
{
}
