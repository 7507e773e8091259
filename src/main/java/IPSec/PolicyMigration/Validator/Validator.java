/*
 * Common contract: validate throws on failure, and getAbsolutePath reports the checked value.
 */
package IPSec.PolicyMigration.Validator;

public interface Validator {

    public void validate() throws ValidatorException;
    public String getAbsolutePath();
}
