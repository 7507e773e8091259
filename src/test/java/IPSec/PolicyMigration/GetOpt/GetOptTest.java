/*
 * Checks two of GetOpt's rules with the option string "s:d:r:": an argument may be attached to its
 * letter or be the next word, and the options end at "--" or at the first word that does not start
 * with '-'.
 */
package IPSec.PolicyMigration.GetOpt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/* The option rules of parseArgs' "s:d:r:": where an argument comes from, and where the options end. */
public class GetOptTest {

    @Test
    public void takesAttachedOrNextWordAsArgument() throws Exception {
        // Because 's' is followed by ':', the rest of "-sold.cfg" is its argument. "-d" ends its
        // word, so the next word, "new.db", is taken and skipped.
        GetOpt getopt = new GetOpt(new String[] { "-sold.cfg", "-d", "new.db" }, "s:d:r:");
        assertEquals('s', getopt.getNextOption());
        assertEquals("old.cfg", getopt.getOptionArg());
        assertEquals('d', getopt.getNextOption());
        assertEquals("new.db", getopt.getOptionArg());
        assertEquals(-1, getopt.getNextOption());
    }

    @Test
    public void endsAtDoubleDashOrFirstNonOption() throws Exception {
        // The "--" word is consumed and ends the options, so "-d" is never read.
        GetOpt getopt = new GetOpt(new String[] { "-s", "a", "--", "-d", "b" }, "s:d:r:");
        assertEquals('s', getopt.getNextOption());
        assertEquals(-1, getopt.getNextOption());
        // "extra" does not start with '-', so parsing stops there even though "-d" follows.
        getopt = new GetOpt(new String[] { "-s", "a", "extra", "-d", "b" }, "s:d:r:");
        assertEquals('s', getopt.getNextOption());
        assertEquals(-1, getopt.getNextOption());
    }
}
