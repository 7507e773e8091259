package IPSec.PolicyMigration.PFO.Ver000000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 * This class represents a Transform object in the Ver000000 format
 * of the XML IPSec Policy.
 *
 * The Transform object holds configuration parameters
 * for a transform.
 *
 */

public class Transform extends IPSec.PolicyMigration.PFO.Base.Transform
    implements PFO, PFOParser, PFOString {

    /**
     * Creates an empty Transform object.
     *
     */
    public Transform() {
    }

    /**
     * Creates a new Transform object with the exact
     * same settings as <b>t</b>.
     * <p>
     * This constructor does a deep copy of it's parameter (<b>t</b>).
     * <p>
     * @param t a Transform object to copy.
     */
    public Transform(Transform t){
	// Copies every field one by one. A field added to the base class must also be added here, or
	// copies will leave it at its default.
	setName(t.getName());
	setLtsec(t.getLtsec());
	setLtkb(t.getLtkb());
	setType(t.getType());
	setCompIndex(t.getCompIndex());
	setAhIndex(t.getAhIndex());
	setEspIndex(t.getEspIndex());
	setHmacIndex(t.getHmacIndex());
	setId(t.getId());
	setAndWith(t.getAndWith());
	setUseCount(t.getUseCount());
    }

    /**
     * Initializes the receiver object from a String representation of
     * a IPSec Policy Transform.
     * <p>
     * Transform initialization capability is provided by the
     * <code>parse</code> method. On successful completion of parsing,
     * the receiver successfully represents the parsed String
     * representation.
     * <p>
     * The String passed as the parameter follows the format outlined in
     * the XML Policy specification.
     * <p>
     * This method assumes the following:
     * <ul>
     *     <li>The "begin trasform" key word is in the first line of
     *         the String.</li>
     *     <li>The "end trasform" key word is in the end of the String.</li>
     *     <li>The remaining lines consist of the key tokens
     *         defined in the format. The ordering of the key tokens
     *         is not important.</li>
     * </ul>
     * <p>
     * If a PFOParseException is thrown, then it is possible that the
     * receiver object has been modified. It is recommended that the
     * receiver is not used further.
     * @param transformString a String containing the transform
     *        represented by the receiver.
     * @exception PFOParseException if an error occurs during the parsing of
     *            the String.
     * @exception NullPointerException if the String passed as a
     *            parameter is null.
     */
    public PFO parse(String transformString) throws PFOParseException,
	NullPointerException {

	// Null is rejected before any field is touched, so a null input leaves the receiver unchanged.
	if (transformString == null) {
	    throw new NullPointerException();
	}

	// The input is split on newlines only. Each line is trimmed, so indentation and a trailing
	// carriage return are tolerated.
	StringTokenizer linesOfInput =
	    new StringTokenizer(transformString, "\n");
	/* loop through all the lines */
	String currentLine;
	while (linesOfInput.hasMoreTokens()) {
	    currentLine = linesOfInput.nextToken().trim();

	    /* test if the current line matches one of the key tokens */
	    if (currentLine.startsWith("begin transform")) {
		// The rest of the begin line, trimmed, becomes the transform name: "begin transform t1"
		// gives "t1".
		setName(currentLine.
			substring("begin transform".length()).trim());
	    }
	    if (currentLine.startsWith("lt_secs:")) {
		// Keys may come in any order, and a repeated key overwrites the earlier value. For
		// example, "lt_secs: 3600" sets 3600. A value that is not a number makes parseLong or
		// parseInt throw NumberFormatException, which is not wrapped in a PFOParseException.
		setLtsec(Long.parseLong(currentLine.
		    substring("lt_secs:".length()).trim()));
	    }
	    if (currentLine.startsWith("lt_kb:")) {
		setLtkb(Long.parseLong(currentLine.
		    substring("lt_kb:".length()).trim()));
	    }
	    if (currentLine.startsWith("type:")) {
		setType(Integer.parseInt(currentLine.
		    substring("type:".length()).trim()));
	    }
	    if (currentLine.startsWith("compIndex:")) {
		setCompIndex(Integer.parseInt(currentLine.
		    substring("compIndex:".length()).trim()));
	    }
	    if (currentLine.startsWith("ahIndex:")) {
		setAhIndex(Integer.parseInt(currentLine.
		    substring("ahIndex:".length()).trim()));
	    }
	    if (currentLine.startsWith("espIndex:")) {
		setEspIndex(Integer.parseInt(currentLine.
		    substring("espIndex:".length()).trim()));
	    }
	    if (currentLine.startsWith("hmacIndex:")) {
		setHmacIndex(Integer.parseInt(currentLine.
		    substring("hmacIndex:".length()).trim()));
	    }
	    if (currentLine.startsWith("trID:")) {
		setId(Integer.parseInt(currentLine.
		    substring("trID:".length()).trim()));
	    }
	    if (currentLine.startsWith("andWith:")) {
		setAndWith(Integer.parseInt(currentLine.
		    substring("andWith:".length()).trim()));
	    }
	    if (currentLine.startsWith("useCount:")) {
		setUseCount(Integer.parseInt(currentLine.
		    substring("useCount:".length()).trim()));
	    }
	    /* test if we've reached the end of the transform */
	    if (currentLine.equals("end transform")) {
		// Only an exact "end transform" line ends parsing, and any lines after it are ignored.
		// Without it, the exception below is thrown and any fields already read stay set.
		return this;
	    }
	} /* end of reading from the input */

	/* the end of the transform was never reached */
	throw new PFOParseException("Parse error on " + getClass().getName());
    }

    /**
     * Returns a String representation of the receiver.
     * The String is formatted according to the outlined format in
     * the XML policy specification.
     *
     */
    public String toString() {

	// Each key is written with a space after its colon. Parse trims that space, so this text reads
	// back into the same values.
	StringBuffer s = new StringBuffer("begin transform ");

	String LT_SECOND = "lt_secs:";
	String LT_KILOBYTE = "lt_kb:";
	String TYPE = "type:";
	String COMP_INDEX = "compIndex:";
	String AH_INDEX = "ahIndex:";
	String ESP_INDEX = "espIndex:";
	String HMAC_INDEX = "hmacIndex:";
	String ID = "trID:";
	String AND_WITH = "andWith:";
	String USE_COUNT = "useCount:";
	String END_TRANSFORM = "end transform";

	s.append(this.getName()).append("\n")
	    .append(LT_SECOND).append(" ").append(this.getLtsec()).append("\n")
	    .append(LT_KILOBYTE).append(" ").append(this.getLtkb()).append("\n")
	    .append(TYPE).append(" ").append(this.getType()).append("\n")
	    .append(COMP_INDEX).append(" ").append(this.getCompIndex()).append("\n")
	    .append(AH_INDEX).append(" ").append(this.getAhIndex()).append("\n")
	    .append(ESP_INDEX).append(" ").append(this.getEspIndex()).append("\n")
	    .append(HMAC_INDEX).append(" ").append(this.getHmacIndex()).append("\n")
	    .append(ID).append(" ").append(this.getId()).append("\n")
	    .append(AND_WITH).append(" ").append(this.getAndWith()).append("\n")
	    .append(USE_COUNT).append(" ").append(this.getUseCount()).append("\n")
	    .append(END_TRANSFORM).append("\n").append("\n");

	return s.toString();
    }

}
