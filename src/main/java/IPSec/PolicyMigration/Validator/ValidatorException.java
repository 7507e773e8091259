/*
 * Checked exception that carries the failure message of any validation step.
 */
package IPSec.PolicyMigration.Validator;

public class ValidatorException extends Exception {

    public ValidatorException(String message) {
        super(message);
    }
}
