/*
 * Holds the version string of a policy file, which is read from and written as a single "version:"
 * line. parse fills an instance in place, and toString writes the same line back followed by a
 * blank line. A new instance starts at 01.00.00, and unlike the other objects it reports no map
 * key.
 */
package IPSec.PolicyMigration.PFO.Ver010000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 *  Class representing a version PFO
 *  <p>
 *  For example:
 *  <pre>
 *  version: 01.00.00
 *
 *  </pre>
 */
public class Version extends PFOBase implements PFO, PFOParser, PFOString{

    public static final String VERSION_TOKEN = "version:";
    private static final String VERSION = "01.00.00";
    
    private String version;
  
    public boolean isA(int type) { return type == VERSION_OBJECT;}
    public int type() { return VERSION_OBJECT;}
    public Integer mapKey() { return null; }
    public boolean hasMapKey() { return false; }
    
    public PFO parse(String input) throws PFOParseException, NullPointerException {

	if ( (input == null) || 
	     (input.length() == 0) ) {
	    throw new NullPointerException();
	}

	String token = null;
	// Only the first token is read. StringTokenizer skips empty lines, so "\n\nversion: 02" yields
	// "version: 02", while input made only of newlines has no token and raises PFOParseException
	// instead of NullPointerException.
	StringTokenizer st = new StringTokenizer(input, "\n");

	if (st.hasMoreTokens()) {
	    token = st.nextToken().trim();

	    // If the first line lacks the prefix, the version keeps its earlier value and parse still
	    // succeeds. For "version: 01.00.00" the 8-character prefix is cut and the rest trimmed to
	    // "01.00.00".
	    if (token.startsWith(VERSION_TOKEN)) {
		this.setVersion(token.substring(VERSION_TOKEN.length()).trim());
	    }
	} else {
	    throw new PFOParseException("Parse error on " + getClass().getName());
	}

	return this;
    }
    
    public Version(){
	super();
	version = VERSION;
    } //  Version

    public Version(Version v){
	super();
	this.setVersion(v.getVersion());
    } //  Version

    public String toString() {
	StringBuffer value = new StringBuffer( VERSION_TOKEN );

	value.append(" ");
	value.append(getVersion());
	value.append("\n\n");

	return value.toString();
    } //toString

    public String getVersion(){ return version; }

    public void setVersion(String v){ version = v; }

}
