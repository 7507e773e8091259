/*
 * Checked exception that only carries a message; IllegalOptArgException and MissingOptArgException
 * extend it, so one catch handles both.
 */
package IPSec.PolicyMigration.GetOpt;

public class GetOptsException extends Exception {

	public GetOptsException(String message) {
		super(message);
	}

}
