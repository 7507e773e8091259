/*
 * Reuses the version 01.00.00 CertId behaviour unchanged and adds only a map key taken from the
 * PFOBase id. Objects can be copied from either the newer or the older CertId type.
 */
package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/**
 *  Class to extend <code>CertId</code> class from version 01.00.00 of the PFO library.
 */
public class CertId extends IPSec.PolicyMigration.PFO.Ver010000.CertId implements PFO, PFOParser, PFOString {

    public CertId(){ super(); }
    public CertId(CertId f){ super(f); }
    public CertId(IPSec.PolicyMigration.PFO.Ver010000.CertId f){ super(f); }
    public Integer mapKey() { return new Integer(getId()); }
    public boolean hasMapKey() { return true; }
}
