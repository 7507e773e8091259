package IPSec.PolicyMigration.PFO.Ver010000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/**
 * This class represents a Transform object in the Ver010000 format
 * of the XML IPSec Configuration Policy.
 *
 * The Transform object holds configuration parameters
 * for a transform.
 *
 */

public class Transform extends IPSec.PolicyMigration.PFO.Ver000000.Transform
    implements PFO, PFOParser, PFOString {

    /**
     * Creates an empty Transform object.
     *
     */
    public Transform() {
    }

    /**
     * Creates a new <code>Transform</code> instance using the parameter <code>t</code>
     * as its prototype. This constructor simply calls
     * the similar constructor of the inherited class.
     *
     * @param t an instance of the inherited class to be used as a
     * prototype for the construction of this new object.
     */
    public Transform(IPSec.PolicyMigration.PFO.Ver000000.Transform t){
	// This version adds no fields, so converting a Ver000000 transform is the superclass's
	// field-by-field copy.
	super(t);
    }

    /**
     * Creates a new Transform object with the exact
     * same settings as <b>t</b>.
     * <p>
     * @param t a Transform object to copy.
     */
     public Transform(Transform t){
        // This overload is chosen for a Ver010000 argument and performs the same superclass copy.
        super(t);
     }

}
