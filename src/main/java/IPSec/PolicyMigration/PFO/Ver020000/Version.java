package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/*************************************************************************
 * This class represents the version 02.00.00 information.
 * <p>
 *                           Valid Version BNF
 * <p>
 * <i>
 * Version                :=  [version : number]<br>
 * <p>
 * number                 :=  ['0'-'9']+
 *</i>
 *************************************************************************/
public class Version
        extends IPSec.PolicyMigration.PFO.Ver010000.Version
        implements PFO,
                   PFOParser,
                   PFOString
{
    private static final String VERSION = "02.00.00";

    /**
     * Constructor.
     */
    public Version()
    {
        super();
        // Must follow the super call so this version replaces whatever the parent constructor set.
        setVersion(VERSION);
    }

    /**
     * Copy Constructor.
     */
    public Version(Version aVersion)
    {
        super(aVersion);
        // Set after copying, so a fresh copy reports 02.00.00 regardless of the source's version.
        setVersion(VERSION);
    }

    /**
     * Copy Constructor.
     */
    public Version(IPSec.PolicyMigration.PFO.Ver010000.Version aVersion)
    {
        super(aVersion);
        setVersion(VERSION);
    }

    /**
     * Returns the key to be used in a Map.
     */
    public Integer mapKey()
    {
        // Keyed by id, the same way as Password.
        return new Integer(getId());
    }

    /**
     * Returns whether or not this object has a map key.
     */
    public boolean hasMapKey()
    {
        return true;
    }

} /* EOF Version.java */
