package IPSec.PolicyMigration.PFO.Ver010000;

import IPSec.PolicyMigration.PFO.PFOParseException;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class is used to parse a PFO String and produce single
 * PFO Objects out of it.
 *
 * This class only deals with individual PFO objects in their String
 * format, and does not create other PFO objects (such as the group ones).
 *
 */
public class Parser extends StringTokenizer implements Enumeration<Object> {

    /**
     * There is one buffer per entry kind. Each buffer collects the lines of one entry and is
     * replaced with a new one after that entry parses.
     */
    private StringBuffer transformBuffer;
    private StringBuffer oakleyBuffer;
    private StringBuffer policyBuffer;
    private StringBuffer filterBuffer;
    private StringBuffer certIdBuffer;
    private StringBuffer versionBuffer;
    private StringBuffer bypassBuffer;

    /**
     * Creates a new Parser for the given String.
     * @param toParse The String to be parsed
     * @exception NullPointerException if the <code>toParse</code> parameter
     *         is null.
     */
    public Parser(String toParse) throws NullPointerException{
	// The superclass constructor must run first, so the null check can only follow it.
	super(toParse, "\n");
	if (toParse == null) {
	    throw new NullPointerException();
	}
	transformBuffer = new StringBuffer();
	oakleyBuffer = new StringBuffer();
	policyBuffer = new StringBuffer();
	filterBuffer = new StringBuffer();
	certIdBuffer = new StringBuffer();
	versionBuffer = new StringBuffer();
	bypassBuffer = new StringBuffer();
    }

    /**
     * This method returns the next PFO Object in the String being parsed.
     *
     * This method only looks at individual PFO representations.
     *
     * @return a new object in the PFO hierarchy.
     * @exception NoSuchElementException if no more such objects exist,
     *            or the next entry cannot be parsed.
     */
    public Object nextElement() throws NoSuchElementException {
	Object toReturn = null;
	String currentToken = null;
	int index = 0;

	try{
	    // Tokens are the non-empty lines of the input. Running out of them ends the enumeration
	    // with NoSuchElementException.
	    currentToken = super.nextToken().trim();
	}catch(NoSuchElementException nsee){
	    throw nsee;
	}
	++index;
	if (currentToken.startsWith("version:")){

		// A version entry is a single line, so it is parsed without reading further lines.
		versionBuffer.append(currentToken).append("\n");
		Version v = new Version();
		try{
			v = (Version) v.parse(versionBuffer.toString());
		    }catch(NullPointerException npe){
			throw new NoSuchElementException(NullPointerException.class.getName()
						     + ": " +
						    npe.getMessage());
		}catch(PFOParseException pfope){
			throw new NoSuchElementException(PFOParseException.class.getName() +
							": " + pfope.getMessage());
		}
		versionBuffer = new StringBuffer();
		toReturn = v;

	}


	else if (currentToken.startsWith("begin transform")){
	    transformBuffer.append(currentToken).append("\n");

	    /* read in the rest of the entry */
	    while (!(currentToken.startsWith("end transform"))){
		    try{
			// Inner lines are kept untrimmed, so an end marker is found only when it starts the
			// line with no leading whitespace. If the input runs out first, NoSuchElementException
			// propagates to the caller.
			currentToken = super.nextToken();
		    }catch(NoSuchElementException nsee){
			throw nsee;
		    }
		    transformBuffer.append(currentToken).append("\n");
	    }
	    // The end line is appended a second time. Parse returns at its first occurrence, so the
	    // second copy is never read.
	    transformBuffer.append(currentToken).append("\n");

	    /* parse and return the object */
	    Transform t = new Transform();
	    try{
		// Both failure kinds are rethrown as NoSuchElementException, carrying the original
		// exception's class name and message, because Enumeration.nextElement declares no checked
		// exceptions.
		t = (Transform)t.parse(transformBuffer.toString());
	    }catch(NullPointerException npe){
		throw new NoSuchElementException(NullPointerException.class.getName()
						 + ": " +
						 npe.getMessage());
	    }catch(PFOParseException pfope){
		throw new NoSuchElementException(PFOParseException.class.getName() +
						 ": " + pfope.getMessage());
	    }
	    transformBuffer = new StringBuffer();
	    toReturn = t;
	} else if (currentToken.startsWith("begin oakley")){
	    oakleyBuffer.append(currentToken).append("\n");

	    /* read in the rest of the entry */
	    while (!(currentToken.startsWith("end oakley"))){
		try{
		    currentToken = super.nextToken();
		}catch(NoSuchElementException nsee){
		    throw nsee;
		}
		oakleyBuffer.append(currentToken).append("\n");
	    }
	    oakleyBuffer.append(currentToken).append("\n");

	    /* parse and return the object */
	    Oakley r = new Oakley();
	    try{
		r = (Oakley)r.parse(oakleyBuffer.toString());
	    }catch(NullPointerException npe){
		throw new NoSuchElementException(NullPointerException.class.getName()
						 + ": " +
						 npe.getMessage());
	    }catch(PFOParseException pfope){
		throw new NoSuchElementException(PFOParseException.class.getName() +
						 ": " + pfope.getMessage());
	    }
	    oakleyBuffer = new StringBuffer();
	    toReturn = r;
	} else if (currentToken.startsWith("begin ipsec")){

	    policyBuffer.append(currentToken).append("\n");
	    /* read in the rest of the entry */
	    while (!(currentToken.startsWith("end ipsec"))){
		    try{
			currentToken = super.nextToken();
		    }catch(NoSuchElementException nsee){
			throw nsee;
		    }
		    policyBuffer.append(currentToken).append("\n");
	    }
	    policyBuffer.append(currentToken).append("\n");

	    /* parse and return the object */
	    Policy p = new Policy();
	    try{
		p = (Policy)p.parse(policyBuffer.toString());
	    }catch(NullPointerException npe){
		throw new NoSuchElementException(NullPointerException.class.getName()
						 + ": " +
						 npe.getMessage());
	    }catch(PFOParseException pfope){
		throw new NoSuchElementException(PFOParseException.class.getName() +
						 ": " + pfope.getMessage());
	    }
	    policyBuffer = new StringBuffer();
	    toReturn = p;
	} else if (currentToken.startsWith("begin filter")){

	    filterBuffer.append(currentToken).append("\n");

	    /* read in the rest of the entry */
	    while (!(currentToken.startsWith("end filter"))){
		try{
		    currentToken = super.nextToken();
		}catch(NoSuchElementException nsee){
		    throw nsee;
		}
		filterBuffer.append(currentToken).append("\n");
	    }
	    filterBuffer.append(currentToken).append("\n");

	    /* parse and return the object */
	    Filter f = new Filter();
	    try{
		f = (Filter)f.parse(filterBuffer.toString());
	    }catch(NullPointerException npe){
		throw new NoSuchElementException(NullPointerException.class.getName()
						 + ": " +
						 npe.getMessage());
	    }catch(PFOParseException pfope){
		throw new NoSuchElementException(PFOParseException.class.getName() +
						 ": " + pfope.getMessage());
	    }
		filterBuffer = new StringBuffer();
		toReturn = f;
	}

	else if (currentToken.startsWith("begin certid")){
	    certIdBuffer.append(currentToken).append("\n");

	    while (!(currentToken.startsWith("end certid"))){
		    try{
			currentToken = super.nextToken();
		    }catch(NoSuchElementException nsee){
			throw nsee;
		    }
		    certIdBuffer.append(currentToken).append("\n");
	    }
	    certIdBuffer.append(currentToken).append("\n");

	    CertId c = new CertId();
	    try{
		c = (CertId)c.parse(certIdBuffer.toString());
	    }catch(NullPointerException npe){
		throw new NoSuchElementException(NullPointerException.class.getName()
						 + ": " +
						 npe.getMessage());
	    }catch(PFOParseException pfope){
		throw new NoSuchElementException(PFOParseException.class.getName() +
						 ": " + pfope.getMessage());
	    }
		certIdBuffer = new StringBuffer();
		toReturn = c;
	}
	else if (currentToken.startsWith("begin bypass")){
	    bypassBuffer.append(currentToken).append("\n");

	    while (!(currentToken.startsWith("end bypass"))){
		    try{
			currentToken = super.nextToken();
		    }catch(NoSuchElementException nsee){
			throw nsee;
		    }
		    bypassBuffer.append(currentToken).append("\n");
	    }
	    bypassBuffer.append(currentToken).append("\n");

	    Bypass b = new Bypass();
	    try{
		b = (Bypass)b.parse(bypassBuffer.toString());
	    }catch(NullPointerException npe){
		throw new NoSuchElementException(NullPointerException.class.getName()
						 + ": " +
						 npe.getMessage());
	    }catch(PFOParseException pfope){
		throw new NoSuchElementException(PFOParseException.class.getName() +
						 ": " + pfope.getMessage());
	    }
		bypassBuffer = new StringBuffer();
		toReturn = b;
	}

	else {
		// Any line that does not start a known entry stops the enumeration with an error quoting
		// that line. This includes a line holding only whitespace.
		throw new NoSuchElementException(
			PFOParseException.class.getName() +
			": Parse error at line " + index + " -- '" +
			currentToken + "'");
	}

	return toReturn;
    }
}
