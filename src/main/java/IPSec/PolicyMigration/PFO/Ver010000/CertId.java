package IPSec.PolicyMigration.PFO.Ver010000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/**
 * This class represents a CertId object in the Ver010000 format
 * of the XML IPSec Configuration Policy.
 *
 * The CertId object holds configuration parameters
 * for a certificate identifier.
 *
 */
public class CertId extends IPSec.PolicyMigration.PFO.Ver000000.CertId
    implements PFO, PFOParser, PFOString {

    /**
     * Creates an empty CertId object.
     *
     */
    public CertId() {
    }

    /**
     * Creates a new CertId object with the exact
     * same settings as <b>c</b>.
     * <p>
     * @param c a CertId object to copy.
     */
    public CertId(IPSec.PolicyMigration.PFO.Ver000000.CertId c){
	super(c);
    }

    /**
     * Both constructors only delegate to the superclass copy. This one is chosen for a Ver010000
     * argument because it is the more specific overload.
     */
    public CertId(CertId id) {
	super(id);
    }

}
