/*
 * Checked GetOptsException subtype that passes its message unchanged to the parent constructor.
 */
package IPSec.PolicyMigration.GetOpt;

public class IllegalOptArgException extends GetOptsException {
	public IllegalOptArgException(String message) {
		super(message);
	}
}
