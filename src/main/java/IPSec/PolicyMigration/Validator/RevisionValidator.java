/*
 * Checks that a string is a dotted revision of three two-digit fields. On success it replaces the
 * string with the six digits joined together, which getAbsolutePath then returns.
 */
package IPSec.PolicyMigration.Validator;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/*
 * Validates revisions of the form "aa.bb.cc" (or "a.bb.cc", which is
 * padded with a leading '0'), where aa, bb, cc are exactly 2 decimal digits.
 * A valid revision is reduced to "aabbcc".
 */

public class RevisionValidator implements Validator {

    /**
     * Holds the trimmed input until validate succeeds, then the digit-only form.
     */
    private String version = null;
    private boolean isValid = false;
    private String ERROR_MESSAGE = "Ill-formed destination version.";

    public RevisionValidator(String absRevision) {
	version = absRevision.trim();
	isValid = false;
	ERROR_MESSAGE = "Ill-formed destination version.";
    }

    public RevisionValidator(String absRevision, String errorMessage) {
	version = absRevision.trim();
	isValid = false;
	ERROR_MESSAGE = errorMessage;
    }

    public void validate() throws ValidatorException {

	String result = "";

	// Three two-digit fields and two dots make 8 characters; 7 allows a single-digit first field.
	if (version.length() != 7 && version.length() != 8) { 
	    throw new ValidatorException(ERROR_MESSAGE);
	}
	if (version.length() == 7) {
	    // For example, "1.02.03" becomes "01.02.03" and ends as "010203".
	    version = '0' + version;
	}

	StringTokenizer st = new StringTokenizer(version, ".");
	int numtokens = st.countTokens();
	// StringTokenizer skips empty tokens, so "01..0203" yields two tokens and fails here.
	if (numtokens != 3) {
	    throw new ValidatorException(ERROR_MESSAGE);
	}

        try {
	    while(st.hasMoreTokens()) {
	        String token = st.nextToken();
		if (token == null || token.length() != 2) {
		    throw new ValidatorException(ERROR_MESSAGE);
	        }
	        else {
	    	    if (Character.isDigit(token.charAt(0))) {
	        	if (Character.isDigit(token.charAt(1))) {
	    		    result += token;
			}
			else {
	    		    throw new ValidatorException(ERROR_MESSAGE);
			}
	    	    }
	    	    else {
	    		throw new ValidatorException(ERROR_MESSAGE);
		    }
	        }
	    }
        }
        catch(NoSuchElementException nsee) {
	    throw new ValidatorException(ERROR_MESSAGE);
        }
        isValid = true;
	version = result;
    }

    public String getAbsolutePath() {
	// Returns null until validate has succeeded.
	if (isValid) {
	    return version;
	}
	return null;
    }
}
