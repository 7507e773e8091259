/*
 * Splits a PF file into typed blocks as an Enumeration. Each nextElement call reads the next line,
 * picks the block type from its "begin" prefix, collects lines up to the matching "end" line in
 * that type's buffer, and hands the buffer to a new Transform, Oakley, Policy, Filter or CertId to
 * parse. hasMoreElements is inherited from StringTokenizer and only reports whether any line
 * remains. Parse failures leave as NoSuchElementException, carrying the original exception's class
 * name and message.
 */
package IPSec.PolicyMigration.PFO.Ver000000;

import IPSec.PolicyMigration.PFO.PFOParseException;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Parses PFO, returning PFO types.
 */
public class Parser extends StringTokenizer implements Enumeration<Object>{
    /**
     * One buffer per block type holds the raw lines of the block being read; each is replaced by a
     * fresh buffer after its block parses, so the next block of that type starts empty.
     */
    private StringBuffer transformBuffer;
    private StringBuffer oakleyBuffer;
    private StringBuffer policyBuffer;
    private StringBuffer filterBuffer;
    private StringBuffer certIdBuffer;
    
    /**
     * Constructor
     * @param str The PF file string to parse
     * @throws NullPointerException if string is null
     */
    public Parser(String str) throws NullPointerException{
        // With newline as the only delimiter each token is a whole line, and since StringTokenizer
        // returns no empty tokens, blank lines between blocks are skipped.
        super(str, "\n");
        if(str == null)
            throw new NullPointerException();

        transformBuffer = new StringBuffer();
        oakleyBuffer = new StringBuffer();
        policyBuffer = new StringBuffer();
        filterBuffer = new StringBuffer();
        certIdBuffer = new StringBuffer();
    }   // Parser

    /**
     * Parses the next complete PFO in the buffer
     * @return The next available PFO in the buffer
     * @throws NoSuchElementException if unable to parse
     */
    public Object nextElement() throws NoSuchElementException{
        String token = null;
        int lineCnt = 0;
        Transform trans = null;
        Oakley oak = null;
        Policy pol = null;
        Filter fltr = null;
        CertId cid = null;

        try{
            // The first line of a block is trimmed before matching, so begin lines may be
            // indented; when no lines remain nextToken throws NoSuchElementException, which ends
            // the enumeration.
            token = super.nextToken().trim();
        }   // try
        catch(NoSuchElementException ex){
            throw ex;
        }   // catch()

        lineCnt++;

        if(token.startsWith("begin transform")){
            transformBuffer.append(token + "\n");
            // Lines inside a block are not trimmed, so the end marker must start its line with no
            // leading whitespace; a block with no end line ends in NoSuchElementException from
            // nextToken.
            while(!token.startsWith("end transform")){
                try{
                    token = super.nextToken();
                }   // try
                catch(NoSuchElementException ex){
                    throw ex;
                }   // catch()
                transformBuffer.append(token + "\n");
            }   // while()

            transformBuffer.append(token + "\n");
            trans = new Transform();

            try{
                trans = (Transform)trans.parse(transformBuffer.toString());
            }   // try
            catch(NullPointerException cex){
                // The block parser's failures are rethrown as NoSuchElementException, the
                // exception Enumeration callers expect, with the original class name kept as a
                // message prefix.
                throw new NoSuchElementException("java.lang.NullPointerException: " + cex.getMessage());
            }   // catch
            catch(PFOParseException pex){
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + pex.getMessage());
            }   // catch()

            transformBuffer = new StringBuffer();
            return trans;
        }   // if()

        if(token.startsWith("begin oakley")){
            oakleyBuffer.append(token + "\n");
            while(!token.startsWith("end oakley")){
                try{
                    token = super.nextToken();
                }   // try
                catch(NoSuchElementException ex){
                    throw ex;
                }   // catch()
                oakleyBuffer.append(token + "\n");
            }   // while()

            // The end line now sits in the buffer twice; Oakley.parse returns at the first line
            // that trims to "end oakley", so the copy is never read.
            oakleyBuffer.append(token + "\n");
            oak = new Oakley();

            try{
                oak = (Oakley)oak.parse(oakleyBuffer.toString());
            }   // try
            catch(NullPointerException cex){
                throw new NoSuchElementException("java.lang.NullPointerException: " + cex.getMessage());
            }   // catch
            catch(PFOParseException pex){
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + pex.getMessage());
            }   // catch()

            oakleyBuffer = new StringBuffer();
            return oak;
        }   // if()

        // Blocks opened by "begin ipsec" become Policy objects.
        if(token.startsWith("begin ipsec")){
            policyBuffer.append(token + "\n");
            while(!token.startsWith("end ipsec")){
                try{
                    token = super.nextToken();
                }   // try
                catch(NoSuchElementException ex){
                    throw ex;
                }   // catch()
                policyBuffer.append(token + "\n");
            }   // while()

            policyBuffer.append(token + "\n");
            pol = new Policy();

            try{
                // NumberFormatException from a bad numeric value is not caught here and passes to
                // the caller unchanged.
                pol = (Policy)pol.parse(policyBuffer.toString());
            }   // try
            catch(NullPointerException cex){
                throw new NoSuchElementException("java.lang.NullPointerException: " + cex.getMessage());
            }   // catch
            catch(PFOParseException pex){
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + pex.getMessage());
            }   // catch()

            policyBuffer = new StringBuffer();
            return pol;
        }   // if()

        if(token.startsWith("begin filter")){
            filterBuffer.append(token + "\n");
            while(!token.startsWith("end filter")){
                try{
                    token = super.nextToken();
                }   // try
                catch(NoSuchElementException ex){
                    throw ex;
                }   // catch()
                filterBuffer.append(token + "\n");
            }   // while()

            filterBuffer.append(token + "\n");
            fltr = new Filter();

            try{
                fltr = (Filter)fltr.parse(filterBuffer.toString());
            }   // try
            catch(NullPointerException cex){
                throw new NoSuchElementException("java.lang.NullPointerException: " + cex.getMessage());
            }   // catch
            catch(PFOParseException pex){
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + pex.getMessage());
            }   // catch()

            filterBuffer = new StringBuffer();
            return fltr;
        }   // if()

        if(token.startsWith("begin certid")){
            certIdBuffer.append(token + "\n");
            while(!token.startsWith("end certid")){
                try{
                    token = super.nextToken();
                }   // try
                catch(NoSuchElementException ex){
                    throw ex;
                }   // catch()
                certIdBuffer.append(token + "\n");
            }   // while()

            certIdBuffer.append(token + "\n");
            cid = new CertId();

            try{
                cid = (CertId)cid.parse(certIdBuffer.toString());
            }   // try
            catch(NullPointerException cex){
                throw new NoSuchElementException("java.lang.NullPointerException: " + cex.getMessage());
            }   // catch
            catch(PFOParseException pex){
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + pex.getMessage());
            }   // catch()

            certIdBuffer = new StringBuffer();
            return cid;
        }   // if()

        // A line that opens no known block ends up here, including a line of only spaces, which
        // trims to empty; the message quotes the trimmed line.
        throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: Parse error at line " + lineCnt + " -- '" + token + "'");
    }   // nextElement()
}
