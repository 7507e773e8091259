/*
 * Checks that a file is a database whose stored version meets a minimum. readVersion runs the
 * sqlite program on the file, pipes it a query for the version and keeps the raw output in
 * versionString. validate then checks its form with RevisionValidator, turns the digit-only form
 * into a number and compares it with Constants.MinimumDbVersionValue. After a successful validate,
 * getAbsolutePath returns the digit-only version rather than a file path.
 */
package IPSec.PolicyMigration.Validator;

import IPSec.PolicyMigration.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class DbFileInspector extends FileValidator implements Validator {


    // Starts as the defaultVersion property; replaced by the version read from the database
    private String versionString = Constants.Properties.getProperty("defaultVersion");


    public DbFileInspector(String subjectFileName) {
	super(subjectFileName);
    }


    // Reads the version ID from the database in subjectFile through sqlite
    // versionString is set to the raw output of the query
    private void readVersion() throws ValidatorException {
	StringWriter buf = new StringWriter();
	Runtime rt = Runtime.getRuntime();
	String[] cmd = { "/var/adm/ipsec/migration/sqlite", subjectFile.getAbsolutePath() };
	Process p = null;
	int icx = -1;
	PrintWriter pw = null;

	try {
            p = rt.exec(cmd);
            pw = new PrintWriter(p.getOutputStream());
	    InputStream istream = p.getInputStream();
	    // Closing the process input right after the query gives sqlite end of input, so it exits
	    // and the read loop below can reach end of stream.
	    pw.println("select versionString from ipsecVersion;");
	    pw.close();
            while ((icx = istream.read()) != -1) {
                buf.write((char)icx);
            }
            istream.close();
	}
        catch (IOException ioe) {
	    throw new ValidatorException("IOException: " + ioe.getMessage());
        }
	try {
	    p.waitFor();
	}
	catch (InterruptedException ie) {
	    throw new ValidatorException("InterruptedException: " + ie.getMessage());
	}
	versionString = buf.toString();
    }

    public void validate() throws ValidatorException {
	try {
	    readVersion();
	}
	catch (ValidatorException ve) {
	    throw ve;
	}
	RevisionValidator rv = new RevisionValidator(versionString, "Ill-formed database revision.");
	try {
	    rv.validate();
	}
	catch (ValidatorException ve) {
	    throw ve;
	}
	// Drops the last character of the raw output, normally the newline after the query result;
	// this trimmed text is used only in error messages.
	String ver = versionString.substring(0, versionString.length() - 1);
	versionString = rv.getAbsolutePath();
	Long lver = null;
	try {
	    // For example, output "01.02.03\n" reduces to "010203", which parses as 10203.
	    lver = new Long(versionString);
	}
	catch (NumberFormatException nfe) {
	    throw new ValidatorException("Database " + subjectFile.getAbsolutePath() + " ver = " + ver + " is invalid.");
	}
	if (lver.longValue() < Constants.MinimumDbVersionValue) {
	    throw new ValidatorException("Database " + subjectFile.getAbsolutePath() + " ver = " + ver + " is invalid.");
	}
    }

    public String getAbsolutePath() {
	if (versionString == null) {
	    return Constants.DefaultDbVersionValue;
	}
	return versionString;
    }
}
