package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOBase;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/*************************************************************************
 * This class encapsulates an IKE password.
 * <p>
 *                 Valid Password BNF
 * <p>
 * <i>
 * Password := BeginToken
 *               TextKeyword COLON String
 *             END
 * <p>
 * BeginToken      := [BEGIN] [password]<br>
 * TextKeyword     := [text]<br>
 * String          := [0-9a-zA-Z]+<br>
 * </i>
 *************************************************************************/
public class Password
        extends PFOBase
        implements PFO,
                   PFOParser,
                   PFOString
{
    /**
     * Parser finds the block by prefix match on BEGIN_TOKEN, but parse below needs END_TOKEN to
     * equal a whole trimmed line.
     */
    public static final String BEGIN_TOKEN = "begin password";
    public static final String END_TOKEN = "end password";

    protected static final String TEXT_TOKEN = "text:";

    protected static final String DEFAULT_TEXT = "";

    private String text;

    /**
     * Constructor.
     */
    public Password()
    {
        super();
        // A new object has empty text, and parse keeps it if the block has no text line.
        text = DEFAULT_TEXT;
    }

    /**
     * Copy Constructor.
     */
    public Password(Password aPassword)
    {
        super();
        // Throws NullPointerException if aPassword is null.
        setText(aPassword.getText());
    }

    /**
     * Determines if this object is a specified type.
     * @param aType type
     */
    public boolean isA(int aType)
    {
        return (aType == PASSWORD_OBJECT)
            ? true
            : false ;

    }

    /**
     * Returns the type of this object.
     */
    public int type()
    {
        return PASSWORD_OBJECT;
    }

    /**
     * Returns the key to be used in a Map.
     */
    public Integer mapKey()
    {
        return new Integer(getId());
    }

    /**
     * Returns whether or not this object has a map key.
     */
    public boolean hasMapKey()
    {
        return true;
    }

    //
    // =================================================================
    // Accessors and Mutators
    // =================================================================
    //

    /**
     * Getter - text field.
     */
    public String getText()
    {
        return text;
    }

    /**
     * Setter - text field.
     */
    public void setText(String str)
    {
        text = str;
    }

    //
    // =================================================================
    // PFOParser Methods
    // =================================================================
    //

    /**
     * Parse this object from a string.
     * @param str String to parse
     * @exception PFOParseException If there's a problem parsing the string
     * or if a mandatory field is missing.
     * @exception NullPointerException If str is null
     * @return This object
     */
    public PFO parse(String str)
            throws PFOParseException, NullPointerException
    {
        if (str == null)
            throw new NullPointerException();

        StringTokenizer tokens = new StringTokenizer(str, "\n");

        String tok;

        while (tokens.hasMoreTokens()) {
            tok = tokens.nextToken().trim();

            // Lines are trimmed first, so indented markers and CRLF endings are accepted here.
            if (tok.startsWith(BEGIN_TOKEN))
                continue;

            // Each text line overwrites the previous one, so the last wins. The value is stored
            // as-is after trimming, inner spaces included.
            if (tok.startsWith(TEXT_TOKEN)) {

                setText(
                        tok.substring(
                                TEXT_TOKEN.length()).trim());

            }

            // Only an exact "end password" line completes the parse; "end password x" is read
            // past. With no such line, PFOParseException is thrown once lines run out.
            if (tok.equals(END_TOKEN))
                return this;
        }

        throw new PFOParseException("Parse error on " + this.getClass().getName());
    }

    //
    // =================================================================
    // PFOString Methods
    // =================================================================
    //

    /**
     * Get this object as a string.
     * @return String
     */
    public String toString()
    {
        // parse trims off the space after the colon. Outer whitespace is lost: " ab " is written
        // as "text:  ab " and read back as "ab". A null text is written as "null". The trailing
        // empty line separates blocks.
        return
                BEGIN_TOKEN + "\n" +
                TEXT_TOKEN + " " + getText() + "\n" +
                END_TOKEN + "\n" + "\n";
    }
} /* EOF Password.java */
