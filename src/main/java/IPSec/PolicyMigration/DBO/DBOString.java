/*
 * Redeclares toString, which every class already inherits from Object, so implementers need not
 * override it.
 */
package IPSec.PolicyMigration.DBO;

public interface DBOString
{
    String toString();
}
