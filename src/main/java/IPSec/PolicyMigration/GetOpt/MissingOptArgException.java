/*
 * Checked GetOptsException subtype that forwards its message unchanged to the parent constructor.
 */
package IPSec.PolicyMigration.GetOpt;

public class MissingOptArgException extends GetOptsException {

	public MissingOptArgException(String message) {
		super(message);
	}
}
