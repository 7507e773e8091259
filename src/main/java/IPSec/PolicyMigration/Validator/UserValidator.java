/*
 * Passes only when the process runs as the superuser, read through UnixSystem.
 */
package IPSec.PolicyMigration.Validator;

import com.sun.security.auth.module.UnixSystem;

public class UserValidator implements Validator {


    private UnixSystem ux = null;          // .getUid() == 0 means user is root
    private static final String ERROR_MESSAGE = "Only the superuser can run ipsec_migrate.";
    private static final String USER_NAME = "root";

    public UserValidator() {
	super();
	ux = new UnixSystem();
    }


    public void validate() throws ValidatorException {
	// Both uid 0 and the name root are required, so another account with uid 0 fails.
	if (ux.getUid() == 0L && ux.getUsername().equals(USER_NAME) ) {
	    return;
	}
	else {
	    throw new ValidatorException(ERROR_MESSAGE);
	}
    }


    /**
     * Returns the user name, not a path.
     */
    public String getAbsolutePath() {
	return ux.getUsername();
    }
}
