package IPSec.PolicyMigration.PFO.Ver010000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class represents a Bypass object in the Ver010000 format
 * of the XML IPSec Configuration Policy.
 *
 * The Bypass object holds configuration parameters
 * for a Bypass section.
 *
 * <p>
 * The Bypass class is serializable in the sense that the IPADDR
 * members will be serialized.
 *
 */
public class Bypass extends PFOBase
    implements PFO, PFOParser, PFOString {

    /**
     * The tokens defined in the policy definition.
     *
     */
    public static final String BEGIN_TOKEN = "begin bypass";

    public static final String END_TOKEN = "end bypass";

    protected static final String IPADDR_TOKEN = "addr: ";

    protected LinkedList bypassList;

    /**
     * Creates an empty Bypass object.
     *
     */
    public Bypass() {

	bypassList = new LinkedList();
    }

    /**
     * Creates a new Bypass object with the exact
     * same settings as byp.
     *
     * @param byp a Bypass object to copy
     */
    public Bypass(Bypass byp){
        // The copy gets its own list, so adding or removing addresses on one object does not
        // affect the other. The address strings themselves are shared.
        bypassList = new LinkedList(byp.bypassList);
    }

    /**
     * This indicates wheather the receiver is a member of the PFOGroup
     * identifed by the <code>which</code> parameter.
     *
     * @param which an identifier of a tree the receiver could be a member of
     * @return true if the object is a member of the PFOGroup
     * @see IPSec.PolicyMigration.PFO.PFOGroup
     */
    public boolean isA(int which) {
	return which == BYPASS_OBJECT;
    }

    /**
     * This defines which PFOGroup the receiver is a member of.
     *
     * @return the id of the PFOGroup the receiver is a memeber of
     * @see IPSec.PolicyMigration.PFO.PFOGroup
     */
    public int type() {
	return BYPASS_OBJECT;
    }

    /**
     * A PFO object is potentially part of a map. This method defines
     * what the receiver's key is for this map.
     *
     * @return an Integer that is to be the receiver's key in a map
     */
    public Integer mapKey() {
	// A bypass section is never keyed in a map. hasMapKey returns false to match this null.
	return null;
    }

    /**
     * This indicates wheater or not the PFO object is part of a map.
     *
     * @return true if the receiver is part of a map.
     */
    public boolean hasMapKey() {
	return false;
    }

     /**
     * Initializes the receiver object from a String representation of
     * a IPSec Policy Bypass.
     * <p>
     * BypassParser initialization capability is provided by the
     * <code>parse</code> method. On successful completion of parsing,
     * the receiver successfully represents the parsed String
     * representation.
     * <p>
     * The String passed as the parameter follows the format outlined in
     * the XML Policy specification.
     * <p>
     * This method assumes the following:
     * <ul>
     *     <li>The "begin bypass" key word is in the first line of
     *         the String.</li>
     *     <li>The "end bypass" key word is in the end of the String.</li>
     *     <li>The remaining lines consist of the key tokens
     *         defined in the format. The ordering of the key tokens
     *         is not important.</li>
     * </ul>
     * <p>
     * If a PFOParseException is thrown, then it is possible that the
     * receiver object has been modified. It is recommended that the
     * receiver is not used further.
     * @param bypassString a String containing the bypass
     *        represented by the receiver.
     * @exception PFOParseException if an error occurs during the parsing of
     *            the String.
     * @exception NullPointerException if the String passed as a
     *            parameter is null or empty String.
     */
    public PFO parse(String bypassString) throws PFOParseException,
	NullPointerException {

	// An empty string is treated like null and also raises NullPointerException.
	if ((bypassString == null) || (bypassString.length() == 0)) {
	    throw new NullPointerException();
	}

	StringTokenizer linesOfInput =
	    new StringTokenizer(bypassString, "\n");
	/* loop through all the lines */
	String currentLine;
	while (linesOfInput.hasMoreTokens()) {
	    currentLine = linesOfInput.nextToken().trim();

	    /* test if the current line matches a key token */
	    /* non-reapeating tokens */
	    if (currentLine.startsWith(this.BEGIN_TOKEN)) {
                // The begin line carries no data, so it is skipped.
                continue;
	    }
	    if (currentLine.startsWith(this.IPADDR_TOKEN)) {
		    // Every addr line appends to the list, so a repeated address is kept twice, in input
		    // order.
		    this.getBypassList().add(
			currentLine.substring(this.IPADDR_TOKEN.length()).trim()
		    );
	    }
	    /* test if we've reached the last line */
	    if (currentLine.equals(this.END_TOKEN)) {
		// Only an exact "end bypass" line finishes parsing. Without one, the addresses read so far
		// stay in the list and a PFOParseException follows.
		return this;
	    }
	} /* end of reading from the input lines */

	/* the end of the bypass section was never reached */
	throw new PFOParseException("Parse error on " + getClass().getName());
    }


    /**
     * Returns a String representation of the receiver.
     * The String is formatted according to the outlined format in
     * the XML policy specification.
     *
     */
    public String toString() {

	/* check if there is any Bypass address */
        if (this.bypassList.isEmpty()) {
            // With no addresses, the whole section, including its begin and end lines, is left out
            // of the output.
            return "";
        }

        String result = this.BEGIN_TOKEN + "\n";
        Iterator it = this.bypassList.iterator();
        while (it.hasNext()) {
            result = result + this.IPADDR_TOKEN +
                it.next() + "\n";
	}

	return result + this.END_TOKEN + "\n\n";
    }

    /**
     * Retrieve the entire list of bypasses out of the bypass section.
     *
     * This method gives access to the receiver's internal object structure.
     * Because access is available to the object, the caller has the ability
     * to introduce invalid or inconsistent information.
     * As a result, if the receiver's list of bypasses is changed
     * through this method, there is no assurance that it will result in a
     * valid Bypass section.
     * @return a List of Strings containing the bypass IP addresses.
     */
    public List getBypassList() {
	// This returns the live list, not a copy, so changes made through it show up in toString.
	return this.bypassList;
    }


}
