package IPSec.PolicyMigration.PFO;

/**
 * The base of every <code>PFO</code> class: holds the object's id
 * (the trID or polID of the policy file).
 */
public abstract class PFOBase {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
