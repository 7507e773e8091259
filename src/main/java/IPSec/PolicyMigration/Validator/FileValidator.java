/*
 * Base for file checks: it builds the subject file from the given name, shares it with subclasses,
 * and by default reports its absolute path. isDatabase probes whether the file opens as a sqlite
 * database.
 */
package IPSec.PolicyMigration.Validator;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/* FileValidator subclasses are not required to expose a subject file's absolute path
 */
abstract class FileValidator implements Validator {

    protected String subjectFileName = null;
    protected File subjectFile = null;

    FileValidator(String subjectFileName) {
	super();
	this.subjectFileName = subjectFileName;
	subjectFile = new File(this.subjectFileName);
    }

    public String getAbsolutePath() {
	return subjectFile.getAbsolutePath();
    }

    public boolean isDatabase() throws ValidatorException {
	Runtime rt = Runtime.getRuntime();
	String[] cmd = { "/var/adm/ipsec/migration/sqlite", getAbsolutePath() };
	Process p = null;

	// A missing file counts as not a database, and sqlite is not started.
	if (subjectFile.exists() == false) {
	    return false;
	}

	PrintWriter pw = null;

	try {
            p = rt.exec(cmd);
            pw = new PrintWriter(p.getOutputStream());
	    // Sending .exit and closing input makes sqlite stop at once; an exit status of 0 is then
	    // taken to mean the file is a database.
	    pw.println(".exit");
            pw.close();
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

	if (p.exitValue() == 0) {
	    return true;
	}
	else {
	    return false;
	}
    }
}
