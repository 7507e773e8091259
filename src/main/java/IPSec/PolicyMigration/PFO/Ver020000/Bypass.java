package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/**
 *  Class to extend <code>Bypass</code> class from version 01.00.00 of the PFO library.
 */
public class Bypass extends IPSec.PolicyMigration.PFO.Ver010000.Bypass implements PFO, PFOParser, PFOString {

    public Bypass(){ super(); } // Bypass
    public Bypass(Bypass f){ super(f); } // Bypass
    /**
     * Lifts a 01.00.00 Bypass into this version.
     */
    public Bypass(IPSec.PolicyMigration.PFO.Ver010000.Bypass f){ super(f); } // Bypass copy
    /**
     * Keyed by getId(), so instances can be stored by id; hasMapKey reports true to match.
     */
    public Integer mapKey() { return new Integer(getId()); }
    public boolean hasMapKey() { return true; }
}
