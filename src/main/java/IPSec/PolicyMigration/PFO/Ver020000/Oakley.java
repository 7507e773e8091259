package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/**
 *  Class to extend <code>Oakley</code> class from version 01.00.00 of the PFO library.
 */
public class Oakley extends IPSec.PolicyMigration.PFO.Ver010000.Oakley implements PFO, PFOParser, PFOString {

    public Oakley(){ super(); } // Oakley
    public Oakley(Oakley f){ super(f); } // Oakley
    /**
     * Lifts a 01.00.00 Oakley into this version. mapKey and hasMapKey are inherited unchanged.
     */
    public Oakley(IPSec.PolicyMigration.PFO.Ver010000.Oakley f){ super(f); } // Oakley copy
}
