/*
 * Holds the audit directory setting and reads or writes it as a block framed by begin and end
 * lines. parse scans lines until the exact end line, taking the directory from any dir: line, and
 * toString emits the same block so that parse can read it back. A new instance starts at the
 * default directory, and each object is keyed by its PFOBase id.
 */
package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 *  Class representing a IKE audit directory PFO.
 *
 *  For example:
 *  <pre>
 *  begin auditdir
 *  dir: /var/adm/ipsec
 *  end auditdir
 *  </pre>
 */
public class AuditDir extends PFOBase implements PFO, PFOParser, PFOString{

    public static final String BEGIN_TOKEN = "begin auditdir";
    public static final String END_TOKEN =  "end auditdir";
    protected static final String DIR_TOKEN = "dir:";

    protected static final String DEFAULT_DIR = "/var/adm/ipsec";

    private String dir;

    public AuditDir() {
	dir = DEFAULT_DIR;
    } //  AuditDir

    public AuditDir(AuditDir t){
	this.setDir(t.getDir());
    } //  AuditDir

    public boolean isA(int type) { return type == AUDITDIR_OBJECT;}
    public int type() { return AUDITDIR_OBJECT;}
    public Integer mapKey() { return new Integer(getId()); }
    public boolean hasMapKey() { return true; }

    public String getDir(){
	return dir;
    } //  getDir

    public void setDir(String s){
	dir = s;
    } //  setDir

    public PFO parse(String input) throws PFOParseException, NullPointerException {

	if (input == null) {
	    throw new NullPointerException();
	}

	String token = null;
	StringTokenizer st = new StringTokenizer(input, "\n");

	// Lines are trimmed before matching. If there are several dir: lines, the last one before the
	// end line wins, and lines after the end line are never read.
	while (st.hasMoreTokens()) {
	    token = st.nextToken().trim();

	    if (token.startsWith(BEGIN_TOKEN)) {
		continue;
	    }

	    if (token.startsWith(DIR_TOKEN)) {
		this.setDir(token.substring(DIR_TOKEN.length()).trim());
	    }

	    if (token.equals(END_TOKEN)) {
		return this;
	    }
	}

	// Reached when no line equals the end line, including empty input, so a block without its end
	// line is rejected even if a dir: line was seen.
	throw new PFOParseException("Parse error on " + getClass().getName());
    }

    public String toString() {
	
	StringBuffer value = new StringBuffer(BEGIN_TOKEN);

	value.append("\n");
	value.append(DIR_TOKEN);
	value.append(" ");
	value.append( getDir() );
	value.append( "\n");
	value.append(END_TOKEN);
	value.append("\n\n");

	return value.toString();
    } //toString
} //AuditDir
