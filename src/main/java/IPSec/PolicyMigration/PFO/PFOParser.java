package IPSec.PolicyMigration.PFO;

/**
 * This interface defines the one critical function that a class
 * must implement when parsing <code>PFO</code> objects.
 */
public interface PFOParser {

	/**
	 * This routine fetches the next PFOObject from the line
	 * that follows the current line.
	 *
	 * @param currentLine is the current line
	 * @return A <code>PFO</code> object parsed from the input stream.
	 * @exception PFOParseException is thrown on a failure of the parse.
	 */
    public PFO parse(String currentLine) throws PFOParseException, NullPointerException;

}
