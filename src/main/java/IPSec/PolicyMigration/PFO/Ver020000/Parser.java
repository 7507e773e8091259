/*
 * Reads a saved PFO text one record at a time, splitting it on newlines through the inherited
 * StringTokenizer and returning one parsed object for each call to nextElement. Each call skips
 * whitespace-only lines and picks a record kind by the prefix of the first non-blank line. It then
 * collects the record's lines into that kind's buffer and hands the buffered text to a fresh
 * object's parse method. A version record is one line; every other kind runs from its begin line
 * through the first line that starts with its end marker. End of input, an unknown first line and
 * parse failures all leave nextElement as NoSuchElementException.
 */
package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFOParseException;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/*************************************************************************
 * This class parses a saved PFO file and returns the next PFO object in 
 * the sequence.
 *************************************************************************/
public class Parser extends StringTokenizer implements
Enumeration<Object>
{
    /**
     * One buffer per record kind holds the lines of the record being read. Each is replaced by an
     * empty buffer after its record parses, so none carries text from one successful call into the
     * next.
     */
    private StringBuffer transformBuffer;
    private StringBuffer oakleyBuffer;
    private StringBuffer policyBuffer;
    private StringBuffer filterBuffer;
    private StringBuffer certIdBuffer;
    private StringBuffer versionBuffer;
    private StringBuffer bypassBuffer;
    private StringBuffer passwordBuffer;
    private StringBuffer auditDirBuffer;
    private StringBuffer auditLevelBuffer;
    private StringBuffer pskeyBuffer;


    /**
     * Constructor.  
     * @exception NullPointerException  if string is null
     */
    public Parser(String str)
    throws NullPointerException
    {
        // Splitting on newline alone keeps spaces inside a line, so a keyword and its value arrive
        // as one token. Consecutive newlines yield no empty tokens, because StringTokenizer skips
        // runs of delimiters.
        super( str, "\n");
        if (str == null) throw new NullPointerException();
        transformBuffer = new StringBuffer();
        oakleyBuffer = new StringBuffer();
        policyBuffer = new StringBuffer();
        filterBuffer = new StringBuffer();
        certIdBuffer = new StringBuffer();
        versionBuffer = new StringBuffer();
        bypassBuffer = new StringBuffer();
        passwordBuffer = new StringBuffer();
        auditDirBuffer = new StringBuffer();
        auditLevelBuffer = new StringBuffer();
        pskeyBuffer = new StringBuffer();
    }

    /*********************************************************************
    Returns the next element.
    *********************************************************************/
    public Object nextElement()
    throws NoSuchElementException
    {
        int lineNum = 0;

        String tok;

        // The catch rethrows unchanged, so running out of input reaches the caller as the
        // tokenizer's own NoSuchElementException, meaning there are no more records.
        try {
            lineNum++;
            tok = super.nextToken().trim();
            // Lines that hold only spaces, tabs or a lone carriage return survive tokenizing and
            // trim to empty here, so they are skipped. The inherited hasMoreElements still answers
            // true while such lines remain, so a caller can get NoSuchElementException even after
            // it reported more input.
            while (tok.length() == 0) {
                tok = super.nextToken().trim();
                lineNum++;
            }
        } 
        catch (NoSuchElementException e) {
            throw e;
        }

        // A version record is the single line itself, so it is buffered and parsed without
        // searching for an end marker.
        if (tok.startsWith("version:")) {
            versionBuffer.append(tok + "\n");
            Version item = new Version();
            // Parse failures leave as NoSuchElementException, the exception this Enumeration
            // method declares. The message keeps the original exception's class name as a prefix,
            // so a caller can tell a malformed record from the end of input; every parse call
            // below wraps failures the same way.
            try {item = (Version)item.parse(versionBuffer.toString());}
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }
            // The buffer is replaced only after a successful parse, leaving it empty for the next
            // version record.
            versionBuffer = new StringBuffer();
            return item;
        } else if (tok.startsWith("begin transform")) {
            transformBuffer.append(tok + "\n");
            // The begin line was trimmed but the lines read inside are not, so the end marker must
            // start at the very beginning of its line. An indented end line does not stop this
            // loop; the record then takes in following lines until a column-zero end line, or
            // until input runs out and NoSuchElementException is thrown.
            while (!tok.startsWith("end transform")) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                transformBuffer.append(tok + "\n");
            }               
            transformBuffer.append(tok + "\n");
            Transform transform = new Transform();
            // A new object is parsed for each record, so objects returned by earlier calls are not
            // reused or touched by later ones.
            try {transform = (Transform)transform.parse(transformBuffer.toString());}
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            transformBuffer = new StringBuffer();
            return transform;
        } else if (tok.startsWith("begin oakley")) {
            oakleyBuffer.append(tok + "\n");
            while (!tok.startsWith("end oakley")) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                oakleyBuffer.append(tok + "\n");
            }               
            oakleyBuffer.append(tok + "\n");
            Oakley oakley = new Oakley();
            try {oakley = (Oakley)oakley.parse(oakleyBuffer.toString());}
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            oakleyBuffer = new StringBuffer();
            return oakley;
        } else if (tok.startsWith("begin ipsec")) {
            policyBuffer.append(tok + "\n");
            while (!tok.startsWith("end ipsec")) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                policyBuffer.append(tok + "\n");
            }               
            policyBuffer.append(tok + "\n");
            Policy policy = new Policy();
            try {policy = (Policy)policy.parse(policyBuffer.toString());}
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            policyBuffer = new StringBuffer();
            return policy;
        } else if (tok.startsWith("begin filter")) {
            filterBuffer.append(tok + "\n");
            while (!tok.startsWith("end filter")) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                filterBuffer.append(tok + "\n");
            }               
            filterBuffer.append(tok + "\n");
            Filter filter = new Filter();
            try {filter = (Filter)filter.parse(filterBuffer.toString());}
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            filterBuffer = new StringBuffer();
            return filter;
        } else if (tok.startsWith("begin certid")) {
            certIdBuffer.append(tok + "\n");
            while (!tok.startsWith("end certid")) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                certIdBuffer.append(tok + "\n");
            }               
            certIdBuffer.append(tok + "\n");
            CertId certId = new CertId();
            try {certId = (CertId)certId.parse(certIdBuffer.toString());}
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            certIdBuffer = new StringBuffer();
            return certId;
        } else if (tok.startsWith("begin bypass")) {
            bypassBuffer.append(tok + "\n");
            while (!tok.startsWith("end bypass")) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                bypassBuffer.append(tok + "\n");
            }               
            bypassBuffer.append(tok + "\n");
            Bypass bypass = new Bypass();
            try {bypass = (Bypass)bypass.parse(bypassBuffer.toString());}
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            bypassBuffer = new StringBuffer();
            return bypass;
        } else if (tok.startsWith(Password.BEGIN_TOKEN)) {
            passwordBuffer.append(tok + "\n");
            // The end test here is a prefix match, while Password.parse needs a trimmed line equal
            // to END_TOKEN. A line such as "end password x" therefore closes this loop but is not
            // accepted by the parser, and the record fails.
            while (!tok.startsWith(Password.END_TOKEN)) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                passwordBuffer.append(tok + "\n");
            }               
            // The loop has already appended the end line, so the buffer holds it twice.
            // Password.parse returns at the first matching end line and never reads the second
            // copy.
            passwordBuffer.append(tok + "\n");
            Password password = new Password();
            try {
                // Password.parse skips the begin line and takes whatever follows "text:" on a
                // line, trimmed, as the password; with no such line the text stays at its default.
                // It returns itself, so the cast holds, and it throws PFOParseException when no
                // line equals the end marker.
                password = (Password)password.parse(passwordBuffer.toString());
            }
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            passwordBuffer = new StringBuffer();
            return password;
        } else if (tok.startsWith("begin auditdir")) {
            auditDirBuffer.append(tok + "\n");
            while (!tok.startsWith("end auditdir")) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                auditDirBuffer.append(tok + "\n");
            }               
            auditDirBuffer.append(tok + "\n");
            AuditDir auditDir = new AuditDir();
            try {
                auditDir = (AuditDir)auditDir.parse(auditDirBuffer.toString());
            }
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            auditDirBuffer = new StringBuffer();
            return auditDir;
        } else if (tok.startsWith("begin auditlevel")) {
            auditLevelBuffer.append(tok + "\n");
            while (!tok.startsWith("end auditlevel")) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                auditLevelBuffer.append(tok + "\n");
            }               
            auditLevelBuffer.append(tok + "\n");
            AuditLevel auditLevel = new AuditLevel();
            try {
                auditLevel = (AuditLevel)auditLevel.parse(auditLevelBuffer.toString());
            }
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            auditLevelBuffer = new StringBuffer();
            return auditLevel;
		} else if (tok.startsWith("begin pskey")) {
            pskeyBuffer.append(tok + "\n");
            while (!tok.startsWith("end pskey")) {
                try {tok = super.nextToken();}               
                catch (NoSuchElementException e) {
                    throw e;
                }
                pskeyBuffer.append(tok + "\n");
            }               
            pskeyBuffer.append(tok + "\n");
            PSKey pskey = new PSKey();
            try {
                pskey = (PSKey)pskey.parse(pskeyBuffer.toString());
            }
            catch (NullPointerException e) {
                throw new NoSuchElementException("java.lang.NullPointerException: " + e.getMessage());
            } 
            catch (PFOParseException e) {
                throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: " + e.getMessage());
            }                  
            pskeyBuffer = new StringBuffer();
            return pskey;        	
        } else {
            // Any first non-blank line that matches no record prefix, including a stray end line,
            // ends the call with this parse error. The token has already been consumed, so a later
            // call resumes at the following line.
            throw new NoSuchElementException("IPSec.PolicyMigration.PFO.PFOParseException: Parse error at line " + lineNum + " -- '" + tok + "'");
        }
    }
}
