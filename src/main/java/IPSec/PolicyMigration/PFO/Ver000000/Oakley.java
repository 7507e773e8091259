/*
 * Reads and writes one oakley block of the PF text format, over the inherited oakley fields. parse
 * matches each trimmed line against a fixed set of keys and stores values through setters until
 * the exact "end oakley" line, and toString writes the same keys so its output parses back. The
 * copy constructor moves the same nine values through getters and setters.
 */
package IPSec.PolicyMigration.PFO.Ver000000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 * Oakley PFO
 * 
 * @see IPSec.PolicyMigration.PFO.Base.Oakley
 */
public class Oakley extends IPSec.PolicyMigration.PFO.Base.Oakley implements PFO, PFOParser, PFOString{

    public Oakley(){
    }   // Oakley

    /**
     * Copy constructor
     */
    public Oakley(Oakley obj){
        setName(obj.getName());
        setLtsec(obj.getLtsec());
        setGroup(obj.getGroup());
        setMaxQM(obj.getMaxQM());
        setHashIndex(obj.getHashIndex());
        setEncrIndex(obj.getEncrIndex());
        setAuthIndex(obj.getAuthIndex());
        setId(obj.getId());
        setUseCount(obj.getUseCount());
    }   // Oakley

    /**
     * Initializes this Oakley with the string passed as a parameter.  If
     * the function fails, an exception is thrown.
     * @param str The PF string representation to parse
     * @return The 'this' reference
     * @exception IPSec.PolicyMigration.PFO.PFOParseException
     */
    public PFO parse(String str) throws PFOParseException, NullPointerException{
        StringTokenizer tokenizer = null;
        String token = null;

        if(str == null)
            throw new NullPointerException();

        // Blank lines are dropped by StringTokenizer; each line is trimmed, keys are
        // case-sensitive, and every line is tested against every key.
        tokenizer = new StringTokenizer(str,"\n");

        while(tokenizer.hasMoreTokens()){
            token = tokenizer.nextToken().trim();

            if(token.startsWith("begin oakley"))
                setName(token.substring("begin oakley".length()).trim());

            // lt_secs and maxQM are read with Long.parseLong, the other numbers with
            // Integer.parseInt; a bad number throws NumberFormatException out of parse uncaught.
            if(token.startsWith("lt_secs:"))
                setLtsec(Long.parseLong(token.substring("lt_secs:".length()).trim()));

            if(token.startsWith("group:"))
                setGroup(Integer.parseInt(token.substring("group:".length()).trim()));

            if(token.startsWith("maxQM:"))
                setMaxQM(Long.parseLong(token.substring("maxQM:".length()).trim()));

            if(token.startsWith("hashIndex:"))
                setHashIndex(Integer.parseInt(token.substring("hashIndex:".length()).trim()));

            if(token.startsWith("encrIndex:"))
                setEncrIndex(Integer.parseInt(token.substring("encrIndex:".length()).trim()));

            if(token.startsWith("authIndex:"))
                setAuthIndex(Integer.parseInt(token.substring("authIndex:".length()).trim()));

            // The file key polID feeds the inherited id, matching the key toString writes.
            if(token.startsWith("polID:"))
                setId(Integer.parseInt(token.substring("polID:".length()).trim()));

            if(token.startsWith("useCount:"))
                setUseCount(Integer.parseInt(token.substring("useCount:".length()).trim()));

            if(token.equals("end oakley"))
                return this;

        }//while

        // Input without the exact end line, including empty input, ends here; values read before
        // that stay set.
        throw new PFOParseException("Parse error on " + this.getClass().getName());
    }   // parse()

    /**
     * Return the PF string representation of Oakley <i>name</i>.
     */
    public String toString(){
        // Only one newline follows "end oakley"; a reader that splits on newlines and skips empty
        // lines, as Parser does, needs no blank line between blocks.
        return
            "begin oakley " + getName() + "\n" +
            "lt_secs:" + " " + getLtsec() + "\n" +
            "group:" + " " + getGroup() + "\n" +
            "maxQM:" + " " + getMaxQM() + "\n" +
            "hashIndex:" + " " + getHashIndex() + "\n" +
            "encrIndex:" + " " + getEncrIndex() + "\n" +
            "authIndex:" + " " + getAuthIndex() + "\n" +
            "polID:" + " " + getId() + "\n" +
            "useCount:" + " " + getUseCount() + "\n" +
            "end oakley" + "\n";
    }   // toString()
}
