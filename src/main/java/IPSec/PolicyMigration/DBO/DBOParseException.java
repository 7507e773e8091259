/*
 * Checked exception that carries the message of a failed DBO parse.
 */
package IPSec.PolicyMigration.DBO;

public class DBOParseException extends Exception {
    public DBOParseException(String errMsg)
    {
        super(errMsg);
    }
}
