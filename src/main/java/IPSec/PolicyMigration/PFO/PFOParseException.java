package IPSec.PolicyMigration.PFO;

/**
 * This class represents an exception that gets thrown if a <code>PFO</code> object fails
 * to be parsed from an input stream.
 */
public class PFOParseException extends Exception {

	/**
	 * A checked exception, so every caller of a parse must handle or declare a failure.
	 */
	public PFOParseException(String message) {
		super(message);
	}

}
