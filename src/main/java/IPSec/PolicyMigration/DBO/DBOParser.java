/*
 * Turns one string into a DBO, or fails with DBOParseException.
 */
package IPSec.PolicyMigration.DBO;

public interface DBOParser
{
    DBO parse(String object) throws DBOParseException, NullPointerException;
}
