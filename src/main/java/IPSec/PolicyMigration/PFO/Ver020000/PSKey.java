/*
 * Holds one preshared key entry, an address and its key, which is read from and written to a
 * framed begin/end block. parse fills both fields from addr: and key: lines until the exact end
 * line. toString writes the fields back in that order, so its output parses again. Both fields
 * start empty, and each object is keyed by its PFOBase id.
 */
package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 *  Class representing a IKE preshared keys PFO
 */
public class PSKey extends PFOBase implements PFO, PFOParser, PFOString{


    public static final String BEGIN_TOKEN = "begin pskey";
    public static final String END_TOKEN =  "end pskey";
    protected static final String ADDR_TOKEN = "addr:";
    protected static final String KEY_TOKEN = "key:";

    private String addr;
    private String key;

    public PSKey() {
	addr = key = "";
    }

    public PSKey(PSKey pk){
	this.setAddr(pk.getAddr());
	this.setKey(pk.getKey());
    } //  PSKey

    public boolean isA(int type) { return type == PSKEY_OBJECT;}
    public int type() { return PSKEY_OBJECT;}
    public Integer mapKey() { return new Integer(getId()); }
    public boolean hasMapKey() { return true; }

    public String getAddr(){
	return addr;
    } //  getAddr

    public void setAddr(String a){
	addr = a;
    } //  setAddr

    public String getKey(){
	return key;
    } //  getKey

    public void setKey(String k){
	key = k;
    } //  setKey

    public PFO parse(String input) throws PFOParseException, NullPointerException {

	if (input == null) {
	    throw new NullPointerException();
	}

	String token = null;
	StringTokenizer st = new StringTokenizer(input, "\n");

	// A field whose line is absent keeps its previous value, which is empty for a new instance. If
	// a field's line appears twice, the later line wins.
	while (st.hasMoreTokens()) {
	    token = st.nextToken().trim();

	    if (token.startsWith(BEGIN_TOKEN)) {
		continue;
	    }

	    if (token.startsWith(ADDR_TOKEN)) {
		this.setAddr(token.substring(ADDR_TOKEN.length()).trim());
	    }

	    // Checked separately from addr:, with the text after the 4-character prefix trimmed, so
	    // "key:  abc " stores "abc".
	    if (token.startsWith(KEY_TOKEN)) {
		this.setKey(token.substring(KEY_TOKEN.length()).trim());
	    }

	    if (token.equals(END_TOKEN)) {
		return this;
	    }
	}

	// Input lacking the exact end line, empty input included, fails here after any fields already
	// set.
	throw new PFOParseException("Parse error on " + getClass().getName());
    } //  parse

    public String toString() {

	StringBuffer value = new StringBuffer( BEGIN_TOKEN );
	
	value.append( "\n" );
	value.append( ADDR_TOKEN );
	value.append( " " );
	value.append( getAddr() );
	value.append( "\n" );
	value.append( KEY_TOKEN );
	value.append( " " );
	value.append( getKey() );
	value.append( "\n" );
	value.append( END_TOKEN );
	value.append( "\n\n" );

	return value.toString();
    } //toString
} //  PSKey
