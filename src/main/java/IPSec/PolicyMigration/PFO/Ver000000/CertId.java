package IPSec.PolicyMigration.PFO.Ver000000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 * CertId PFO
 */
public class CertId extends IPSec.PolicyMigration.PFO.Base.CertId implements PFO, PFOParser, PFOString{
    /**
     * Default constructor.
     */
    public CertId(){
        super();
    }   // CertId

    /**
     * Copy constructor.
     * @param obj The CertId object to copy
     */
    public CertId(CertId obj){
        // Copies the three fields through their accessors; obj must not be null.
        super();
        setIpAddr(obj.getIpAddr());
        setIdType(obj.getIdType());
        setIdValue(obj.getIdValue());
    }   // CertId

    /**
     * Initializes this CertId with the string received as a parameter.  If the string
     * is not a valid CertId, the appropriate exception is thrown.
     * @param str The string to parse
     * @return The 'this' reference
     */
    public PFO parse(String str) throws PFOParseException, NullPointerException{
        String token = null;
        StringTokenizer tokenizer = null;

        if(str == null)
            throw new NullPointerException();

        // Lines may come in any order and unknown lines are ignored. A repeated key overwrites the
        // earlier value, and fields with no line keep their current values.
        tokenizer = new StringTokenizer(str, "\n");

        while(tokenizer.hasMoreTokens()){
            token = tokenizer.nextToken().trim();

            // The address toString writes after 'begin certid' is not read back; ipAddr is set
            // only from the ipaddress: line.
            if(token.startsWith("begin certid"))
                continue;

            if(token.startsWith("ipaddress:"))
                setIpAddr(token.substring("ipaddress:".length()).trim());

            if(token.startsWith("idtype:"))
                setIdType(Integer.parseInt(token.substring("idtype:".length()).trim()));

            if(token.startsWith("idvalue:"))
                setIdValue(token.substring("idvalue:".length()).trim());

            if(token.equals("end certid"))
                return this;
        }

        // Reached only when no line equals 'end certid' exactly after trimming.
        throw new PFOParseException("Parse error on " + this.getClass().getName());
    }   // parse()

    /**
     * Returns the string representation of this CertId which conforms
     * to PF proposed file format specifications
     * @return The string representation of this CertId.
     */
    public String toString(){
        return  "begin certid " + getIpAddr() + "\n" +
            "ipaddress:" + " " + getIpAddr() + "\n" +
            "idtype:" + " " + getIdType() + "\n" +
            "idvalue:" + " " + getIdValue() + "\n" +
            "end certid" + "\n" + "\n";
    }   // toString()
}
