/*
 * Reads and writes one filter block of the PF text format, on top of the inherited filter fields.
 * parse splits its input on newlines, trims each line, and stores the value of any line that
 * starts with a known key through an inherited setter, returning this at the exact line "end
 * filter". toString emits the same keys one per line, so its output can be fed back into parse.
 * The copy constructor fills a new Filter through the same setters, so all three paths share the
 * base-class state.
 */
package IPSec.PolicyMigration.PFO.Ver000000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 * Filter PFO
 * 
 * @see IPSec.PolicyMigration.PFO.Base.Filter
 */
public class Filter extends IPSec.PolicyMigration.PFO.Base.Filter implements PFO, PFOParser, PFOString{
    public Filter(){
    }   // Filter

    //* Copy constructor
    public Filter(Filter obj){
        // Copies each of the eighteen values that toString writes, one by one through the
        // inherited getters and setters.
        setName(obj.getName());
        setPolType(obj.getPolType());
        setRuleType(obj.getRuleType());
        setLocal(obj.getLocal());
        setLocalMask(obj.getLocalMask());
        setLocalPort(obj.getLocalPort());
        setRemote(obj.getRemote());
        setRemoteMask(obj.getRemoteMask());
        setRemotePort(obj.getRemotePort());
        setExclusive(obj.getExclusive());
        setProtocol(obj.getProtocol());
        setInbound(obj.getInbound());
        setOutbound(obj.getOutbound());
        setIpsec(obj.getIpsec());
        setOakley(obj.getOakley());
        setPath(obj.getPath());
        setPathOakley(obj.getPathOakley());
        setRuleFor(obj.getRuleFor());
    }   // Filter

    /**
     * Initializes this Filter with the string passed as a parameter.  If
     * the function fails, an exception is thrown.
     * @param str The string representation of this Filter
     * @exception IPSec.PolicyMigration.PFO.PFOParseException
     */
    public PFO parse(String str) throws PFOParseException, NullPointerException{
        StringTokenizer tokenizer = null;
        String token = null;

        if(str == null)
            throw new NullPointerException();

        // StringTokenizer returns no empty tokens, so blank lines never reach the checks; trimming
        // lets keys be indented, and lines are matched anywhere in the text, even before the begin
        // line.
        tokenizer = new StringTokenizer(str,"\n");

        while(tokenizer.hasMoreTokens()){
            token = tokenizer.nextToken().trim();

            // The checks are separate ifs rather than else-if, so each line is tested against
            // every key; keys are case-sensitive and must open the trimmed line, so "begin filter
            // web" gives the name "web".
            if(token.startsWith("begin filter"))
                setName(token.substring("begin filter".length()).trim());

            if(token.startsWith("ruleType:")){
                String str0 = token.substring("ruleType:".length()).trim();
                // The value joins two parts with an underscore, as toString writes it: "ruleType:
                // ABC_DEF" sets polType "ABC" and ruleType "DEF". With no underscore neither is
                // set and both keep their earlier values; with more than two parts only the first
                // two are used.
                StringTokenizer tktype = new StringTokenizer(str0, "_");
                if(tktype.countTokens() > 1){
                    setPolType(tktype.nextToken());
                    setRuleType(tktype.nextToken());
                }
            }//if

            if(token.startsWith("ruleFor:"))
                setRuleFor(token.substring("ruleFor:".length()).trim());
            
            if(token.startsWith("localAddr:"))
                setLocal(token.substring("localAddr:".length()).trim());

            if(token.startsWith("localMask:"))
                setLocalMask(token.substring("localMask:".length()).trim());

            if(token.startsWith("localPort:"))
                setLocalPort(Integer.parseInt(token.substring("localPort:".length()).trim()));

            if(token.startsWith("remoteAddr:"))
                setRemote(token.substring("remoteAddr:".length()).trim());

            if(token.startsWith("remoteMask:"))
                setRemoteMask(token.substring("remoteMask:".length()).trim());

            if(token.startsWith("remotePort:"))
                setRemotePort(Integer.parseInt(token.substring("remotePort:".length()).trim()));

            if(token.startsWith("exclusive:"))
                setExclusive(Integer.parseInt(token.substring("exclusive:".length()).trim()));

            if(token.startsWith("inbound:"))
                setInbound(Integer.parseInt(token.substring("inbound:".length()).trim()));

            if(token.startsWith("outbound:"))
                setOutbound(Integer.parseInt(token.substring("outbound:".length()).trim()));

            if(token.startsWith("protocol:"))
                setProtocol(Integer.parseInt(token.substring("protocol:".length()).trim()));

            if(token.startsWith("ipsecPolicy:"))
                setIpsec(Integer.parseInt(token.substring("ipsecPolicy:".length()).trim()));

            if(token.startsWith("oakleyPolicy:"))
                setOakley(Integer.parseInt(token.substring("oakleyPolicy:".length()).trim()));

            if(token.startsWith("pathPolicy:"))
                setPath(Integer.parseInt(token.substring("pathPolicy:".length()).trim()));

            if(token.startsWith("pathOakley:"))
                setPathOakley(Integer.parseInt(token.substring("pathOakley:".length()).trim()));

            // Only an exact match ends the block, tested after the other keys on the same line;
            // any text after the end line is never read.
            if(token.equals("end filter"))
                return this;

        }//while

        // Reached when the input runs out without the end line, including empty input; values
        // already stored stay set on this object.
        throw new PFOParseException("Parse error on " + this.getClass().getName());
    }   // parse()

    /**
     * Returns the string representation of this Filter, with one
     * data element per line, with no commas or semicolons
     * between the individual values.
     * @return The string representation of Filter <i>name</i>.
     */
    public String toString(){
        // Line order here is free, because parse matches by key, not position; the trailing blank
        // line separates blocks and is skipped again by StringTokenizer on reading.
        return
            "begin filter " + getName() + "\n" +
            "ruleFor:" + " " + getRuleFor() + "\n" +
            "ruleType:" + " " + getPolType() + "_" + getRuleType() + "\n" +
            "localAddr:" + " " + getLocal() + "\n" +
            "localMask:" + " " + getLocalMask() + "\n" +
            "localPort:" + " " + getLocalPort() + "\n" +
            "remoteAddr:" + " " + getRemote() + "\n" +
            "remoteMask:" + " " + getRemoteMask() + "\n" +
            "remotePort:" + " " + getRemotePort() + "\n" +
            "exclusive:" + " " + getExclusive() + "\n" +
            "inbound:" + " " + getInbound() + "\n" +
            "outbound:" + " " + getOutbound() + "\n" +
            "protocol:" + " " + getProtocol() + "\n" +
            "ipsecPolicy:" + " " + getIpsec() + "\n" +
            "oakleyPolicy:" + " " + getOakley() + "\n" +
            "pathPolicy:" + " " + getPath() + "\n" +
            "pathOakley:" + " " + getPathOakley() + "\n" +
            "end filter" + "\n" +  "\n";
    }   // toString()
}
