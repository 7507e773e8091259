/*
 * Rejects a source path that is missing, not a regular file, unreadable or empty, each with its
 * own message. The checks run in that order and stop at the first failure.
 */
package IPSec.PolicyMigration.Validator;

public class SourceFileValidator extends FileValidator implements Validator {


    public SourceFileValidator(String subjectFileName) {
	super(subjectFileName);
    }


    public void validate() throws ValidatorException {
	if (subjectFile.exists() == false) {
	    throw new ValidatorException("The source file must exist.");
	}
	if (subjectFile.isFile() == false) {
	    throw new ValidatorException("The source file must be a regular file.");
	}
	if (subjectFile.canRead() == false) {
	    throw new ValidatorException("The source file must be readable.");
	}
	// A zero-length file fails even though it exists and is readable.
	if (subjectFile.length() == 0L) {
	    throw new ValidatorException("The source file must not be empty.");
	}
	if (subjectFile.isDirectory()) {
	    throw new ValidatorException("The source file must not be a directory.");
        }
    }
}
