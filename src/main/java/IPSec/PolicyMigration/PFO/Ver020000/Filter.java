package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/**
 *  Class to extend <code>Filter</code> class from version 01.00.00 of the PFO library.
 */
public class Filter extends IPSec.PolicyMigration.PFO.Ver010000.Filter implements PFO, PFOParser, PFOString {

    public Filter(){ super(); } // Filter
    public Filter(Filter f){ super(f); } // Filter
    /**
     * Lifts a 01.00.00 Filter into this version.
     */
    public Filter(IPSec.PolicyMigration.PFO.Ver010000.Filter f){ super(f); } // Filter copy
    /**
     * Keyed by getId(), so instances can be stored by id; hasMapKey reports true to match.
     */
    public Integer mapKey() { return new Integer(getId()); }
    public boolean hasMapKey() { return true; }
}
