package IPSec.PolicyMigration.PFO;

/**
 * This is the interface for all PFO objects.
 */
public interface PFO {

	/**
	 * Codes returned by type(). Each shown class's isA(t) is true only for its own code, so the
	 * codes must stay distinct. Classes kept in arrays return false from hasMapKey() and null from
	 * mapKey().
	 */
	public static final int XFORM_OBJECT = 1;
	public static final int POLICY_OBJECT = 2;
	public static final int OAKLEY_OBJECT = 3;
	public static final int FILTER_OBJECT = 4;
	public static final int CERTID_OBJECT = 5;

	public static final int VERSION_OBJECT = 6;
	public static final int BYPASS_OBJECT = 7;
	public static final int PASSWORD_OBJECT = 8;
	public static final int AUDITDIR_OBJECT = 9;
	public static final int AUDITLEVEL_OBJECT = 10;
	public static final int PSKEY_OBJECT = 11;

    /**
     * This function lets a user determine whether a <code>PFO</code> object
     * is of a particular type.
     *
     * @param objectType The integer representing the object type.
     *        The integer values for known object types are defined above.
     */
    public boolean isA(int objectType);

    /**
     * This function tells the user what type of <code>PFO</code> an object is.
     * The integer values for known object types are defined above.
     */
    public int type();

    /**
     * This function returns the map key associated with this object type.
     */
    public Integer mapKey();

    /**
	 * @return true if the object uses mapKey, false if array
	 */
    public boolean hasMapKey();

    /**
     * This function fetches the id of the <code>PFO</code>.
     */
    public int getId();

    /**
     * This function allows the user to set the id field of the <code>PFO</code>.
     *
     * @param id The new id field of the <code>PFO</code>.
     */
    public void setId(int id);
}
