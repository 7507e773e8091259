package IPSec.PolicyMigration.Validator;

import IPSec.PolicyMigration.Constants;

import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.util.StringTokenizer;

/**
 * Requires lines starting with "begin transform" and "end transform" within the first 25 lines,
 * and takes the revision from a "version:" line.
 */
public class SourceFileInspector extends FileValidator implements Validator {


    private static String BEGIN_TOKEN = "begin transform";
    private static String END_TOKEN   = "end transform";
    private static String VERSION_TOKEN = "version:";


    // The first 25 lines of the file, searched for the version line
    // and a "begin transform" / "end transform" pair
    private String fragment = null;

    // Starts as the defaultVersion property; replaced by the version found in the file
    private String versionString = Constants.Properties.getProperty("defaultVersion");


    public SourceFileInspector(String subjectFileName) {
	super(subjectFileName);
    }


    private void readFile() throws IOException {
	int icx;
	int idx = 0;
	StringWriter buf = new StringWriter();

	try {
	    // Read the first 25 lines
	    FileReader fr = new FileReader(subjectFile);
	    // Stops after the 25th newline has been copied. The character read for the final test is
	    // dropped. FileReader uses the platform default charset.
	    while ( (icx = fr.read()) != -1 && idx < 25) {
		if ((char)icx == '\n') {
		    idx++;
		}
		buf.write(icx);
	    }
	    fr.close();
	    buf.close();
	}
	catch (IOException ioe) {
	    throw ioe;
	}
        fragment = buf.toString();
    }


    /**
     * Check the existence of at least a matching "begin transform" "end transform" pair
     */
    public void validate() throws ValidatorException {

	String nextLine = null;
	boolean foundBegin = false;
	boolean foundEnd = false;

	try {
	    readFile();
	}
	catch (IOException ioe) {
	    throw new ValidatorException("The source file cannot be read.");
	}

	if (fragment == null) {
	    // source file is empty
	    throw new ValidatorException("The source file is empty.");
	}

        // Splits on "\n" only, so a CRLF "\r" stays on each line. startsWith still matches, and
        // the version value is trimmed.
        StringTokenizer st = new StringTokenizer(fragment, "\n");
	while (st.hasMoreTokens()) {
	    nextLine = st.nextToken();
	    if (nextLine.startsWith(BEGIN_TOKEN)) {
	        foundBegin = true;
	    }
	    if (nextLine.startsWith(END_TOKEN)) {
	        // Scanning stops at the first end line. A begin line and any version line must come
	        // before it, and a later version line overrides an earlier one.
	        foundEnd = true;
		break;
	    }
	    if (nextLine.startsWith(VERSION_TOKEN) ) {
		versionString = nextLine.substring(VERSION_TOKEN.length()).trim();
	    }
	}
	if ( ! (foundBegin && foundEnd) ) {
	    throw new ValidatorException("The source file is corrupt or not a valid policy file.");
	}
	// Throws an exception if the value of versionString is garbage
	Validator rv = new RevisionValidator(versionString, "Ill-formed source revision.");
	try {
	    rv.validate();
	}
	catch (ValidatorException ve) {
	    throw ve;
	}
	versionString = rv.getAbsolutePath();
    }


    /**
     * Returns the reduced revision after validate, or DefaultVersionValue when versionString is
     * null.
     */
    public String getAbsolutePath() {
	if (versionString == null) {
	    return Constants.DefaultVersionValue;
	}
	return versionString;
    }
}
