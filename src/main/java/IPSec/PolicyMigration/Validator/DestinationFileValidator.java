/*
 * Accepts a destination path that does not exist yet, or an existing file that sqlite opens as a
 * database, and rejects a directory.
 */
package IPSec.PolicyMigration.Validator;

public class DestinationFileValidator extends FileValidator implements Validator {

    public DestinationFileValidator(String subjectFileName) {
	super(subjectFileName);
    }


    public void validate() throws ValidatorException {
        boolean isdb = false;

	try {
	    isdb = isDatabase();
	}
	catch (ValidatorException ve) {
	    throw ve;
	}

        // An existing file passes only when isDatabase reports it as a database.
        if (!isdb && subjectFile.exists()) {
            throw new ValidatorException("The destination file must not exist.");
        }

	if (subjectFile.isDirectory()) {
	    throw new ValidatorException("The destination file must not be a directory.");
        }
    }
}
