/*
 * Holds the audit level setting as an integer and reads or writes it as a framed begin/end block.
 * parse walks the input line by line, converting the number after level: and stopping at the exact
 * end line. toString writes the same block with the number, not its name. New instances start at
 * the error level, and each object is keyed by its PFOBase id.
 */
package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 *  Class representing a IKE audit level PFO.  The value of level is
 *  represented as an <code>int</code>; <code>auditLevelStrings</code>
 *  holds a name for each level:
 *  <ul>
 *  <li><code>"none"</code>
 *  <li><code>"alert"</code>
 *  <li><code>"error"</code>
 *  <li><code>"warning"</code>
 *  <li><code>"informative"</code>
 *  <li><code>"debug"</code>
 *  </ul>
 *
 *  For example:
 *  <pre>
 *  begin auditlevel
 *  level: 2
 *  end auditlevel
 *  </pre>
 */
public class AuditLevel extends PFOBase implements PFO, PFOParser, PFOString{

    public static final int AuditNoMessage = 0;
    public static final int AuditAlert = 1;
    public static final int AuditError = 2;
    public static final int AuditWarning = 3;
    public static final int AuditInformative = 4;
    public static final int AuditDebug = 5;

    /**
     * Names are indexed by the level constants above, so AuditNoMessage (0) gives "none" and
     * AuditDebug (5) gives "debug".
     */
    public static final String [] auditLevelStrings = {
	"none",
	"alert",
	"error",
	"warning",
	"informative",
	"debug"
    };

    public static final String BEGIN_TOKEN = "begin auditlevel";
    public static final String END_TOKEN =  "end auditlevel";
    protected static final String LEVEL_TOKEN = "level:";

    private int level;

    public AuditLevel() { level = AuditError; } //  AuditLevel

    public AuditLevel(AuditLevel t){
	this.setLevel(t.getLevel());
    } //  AuditLevel

    public boolean isA(int type) { return type == AUDITLEVEL_OBJECT;}
    public int type() { return AUDITLEVEL_OBJECT;}
    public Integer mapKey() { return new Integer(getId()); }
    public boolean hasMapKey() { return true; }

    public int getLevel(){
	return level;
    } //  getLevel

    public void setLevel(int l){
	level = l;
    } //  setLevel

    public PFO parse(String input) throws PFOParseException, NullPointerException {

	if (input == null) {
	    throw new NullPointerException();
	}

	String token = null;
	StringTokenizer st = new StringTokenizer(input, "\n");

	// Trimmed lines are matched in order. A later level: line overrides an earlier one, and
	// nothing after the end line is read.
	while (st.hasMoreTokens()) {

	    token = st.nextToken().trim();

	    if (token.startsWith(BEGIN_TOKEN)) {
		continue;
	    }

	    if ( token.startsWith(LEVEL_TOKEN) ) {
		int val = AuditError;

		try {
		    // For "level: 3", the 6-character prefix is cut and the rest trimmed, giving 3. Text
		    // such as "level: high" aborts the whole parse with PFOParseException.
		    val = Integer.parseInt(token.substring(LEVEL_TOKEN.length()).trim());
		} catch( NumberFormatException e ) {
		    throw new PFOParseException("NumberFormatException on " + getClass().getName());
		}

		this.setLevel(val);
	    }

	    if (token.equals(END_TOKEN)) {
		return this;
	    }
	}

	// Input with no line equal to the end line, including empty input, ends here.
	throw new PFOParseException("Parse error on " + getClass().getName());
    } //  parse

    public String toString() {
	
	StringBuffer value = new StringBuffer( BEGIN_TOKEN );

	value.append("\n");
	value.append(LEVEL_TOKEN);
	value.append(" ");
	value.append( getLevel() );
	value.append( "\n");
	value.append(END_TOKEN);
	value.append("\n\n");

	return value.toString();
    } //toString
} //AuditLevel
