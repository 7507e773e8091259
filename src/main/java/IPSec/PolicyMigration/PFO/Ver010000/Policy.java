package IPSec.PolicyMigration.PFO.Ver010000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/**
 * This class represents am IPSec policy object in the Ver010000 format
 * of the XML IPSec Policy.
 *
 * The Policy object holds configuration parameters
 * for a complete XML IPSec Policy.
 * A policy contains all of the IPSec settings that will take effect
 * when a filter has matched an IP packet.
 *
 */
public class Policy extends IPSec.PolicyMigration.PFO.Ver000000.Policy
    implements PFO, PFOParser, PFOString {

    /**
     * Creates an empty Policy object.
     *
     */
    public Policy() {
    }

    /**
     * Creates a new <code>Policy</code> instance using the parameter <code>p</code>
     * as its prototype. This constructor simply calls
     * the similar constructor of the inherited class.
     *
     * @param p an instance of the inherited class to be used as a
     * prototype for the construction of this new object.
     */
    public Policy(IPSec.PolicyMigration.PFO.Ver000000.Policy p){
	// Converts a Ver000000 policy. All fields come from the superclass constructor, because this
	// class adds none.
	super(p);
    }

    /**
     * Creates a new Policy object with the exact
     * same settings as <b>p</b>.
     * <p>
     * @param p a Policy object to copy.
     */
     public Policy(Policy p){
      // Copy constructor for a policy of this version. It uses the same delegation.
      super(p);
     }

 }
