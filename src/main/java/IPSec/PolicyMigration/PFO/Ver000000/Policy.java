/*
 * Reads and writes one ipsec block of the PF text format, over the inherited policy fields. parse
 * stores each keyed line through setters until the exact "end ipsec" line, turning the
 * comma-separated transforms value into a fixed-size int array padded with END_TR_LIST. toString
 * walks that array up to the first END_TR_LIST and writes DROP_TR in place of an empty list.
 */
package IPSec.PolicyMigration.PFO.Ver000000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 * Policy PFO
 * 
 * @see IPSec.PolicyMigration.PFO.Base.Policy
 */
public class Policy extends IPSec.PolicyMigration.PFO.Base.Policy implements PFO, PFOParser, PFOString{

    public Policy(){

    }   // Policy

    /**
     * Copy constructor
     */
    public Policy(Policy obj){
        setName(obj.getName());
        setTunnel(obj.getTunnel());
        setTunnelEndpt(obj.getTunnelEndpt());
        setTransforms(obj.getTransforms());
        setId(obj.getId());
        setUseCount(obj.getUseCount());
    }   // Policy

    /**
     * Initializes this Policy with the string passed as a parameter.  If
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

        // Blank lines are dropped by StringTokenizer; each line is trimmed and tested against
        // every key.
        tokenizer = new StringTokenizer(str,"\n");

        while(tokenizer.hasMoreTokens()){
            token = tokenizer.nextToken().trim();

            if(token.startsWith("begin ipsec"))
                setName(token.substring("begin ipsec".length()).trim());

            if(token.startsWith("tunnel:"))
                setTunnel(Integer.parseInt(token.substring("tunnel:".length()).trim()));

            if(token.startsWith("tunnel_endpt:"))
                setTunnelEndpt(token.substring("tunnel_endpt:".length()).trim());

            if(token.startsWith("transforms:")){
                // Every slot is preset to END_TR_LIST, then values fill from index 0 with spaces
                // trimmed: "transforms: 3, 5" gives {3, 5, END_TR_LIST, ...}, and an empty value
                // leaves every slot unused. More than MAX_TR_LIST values throws
                // ArrayIndexOutOfBoundsException, and a non-numeric one NumberFormatException.
                int[] trans = new int[MAX_TR_LIST];
                String transStr = token.substring("transforms:".length()).trim();
                StringTokenizer interior = new StringTokenizer(transStr, ",");
                for(int i = 0; i < MAX_TR_LIST; ++i)
                    trans[i] = END_TR_LIST;  // initialize transforms as not used

                for(int i = 0; interior.hasMoreTokens(); ++i)
                    trans[i] = Integer.parseInt(interior.nextToken().trim());

                setTransforms(trans);
            }   // if()

            if(token.startsWith("polID:"))
                setId(Integer.parseInt(token.substring("polID:".length()).trim()));

            if(token.startsWith("useCount:"))
                setUseCount(Integer.parseInt(token.substring("useCount:".length()).trim()));

            if(token.equals("end ipsec"))
                return this;

        }//while

        // Input without the exact end line ends here; values already read stay set.
        throw new PFOParseException("Parse error on " + this.getClass().getName());
    }   // parse()

    /**
     * Return the PF string representation of Policy <i>name</i>.
     */
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(
            "begin ipsec " + getName() + "\n" +
            "tunnel:" + " " + getTunnel() + "\n" +
            "tunnel_endpt:" + " " + getTunnelEndpt() + "\n" +
            "transforms:" + " ");

        int[] trans = getTransforms();

        // For {3, 5, END_TR_LIST, ...} the loop writes "3", a comma since the next slot is used,
        // then "5", and stops at END_TR_LIST, giving "transforms: 3,5".
        for(int i = 0; i < MAX_TR_LIST; ++i){
            // An empty list, END_TR_LIST in the first slot, is written as DROP_TR rather than as
            // nothing.
            if(i == 0 && trans[i] == END_TR_LIST){
                buffer.append(DROP_TR);
                break;
            }
            if(trans[i] == END_TR_LIST)
                break;
            buffer.append(trans[i]);
            if(i < 7 && trans[i+1] != END_TR_LIST)
                buffer.append(",");
        }   // for()

        // The polID key is what parse reads back into setId.
        buffer.append("\n" +
            "polID: " + getId() + "\n" +
            "useCount:" + " " + getUseCount() + "\n" +
            "end ipsec" + "\n" +  "\n");

        return buffer.toString();
    }   // toString()
}
