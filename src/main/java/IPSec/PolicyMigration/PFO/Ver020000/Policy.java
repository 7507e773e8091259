package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/*************************************************************************
 * This class encapsulates an IPSec version 02.00.00 policy.
 * <p>
 *                  Valid Policy BNF
 * <p>
 * <i>
 * Policy                   :=  BEGIN_TOKEN id NEW_TOKEN? VERSION_TOKEN? NAME_TOKEN? DESCRIPTION_TOKEN? INCLUDETYPE_TOKEN INCLUDES (EXCLUDES)? END_TOKEN
 * <p>
 * BEGIN_TOKEN              := [begin] [ipsec]<br>
 * END_TOKEN                := [end] [ipsec]<br>
 * VERSION_TOKEN            := [version]<br>
 * NAME_TOKEN               := [name]<br>
 * DESCRIPTION_TOKEN        := [description]<br>
 * INCLUDETYPE_TOKEN        := [includetype]<br>
 * INCLUDES                 := BEGIN_TOKEN includes: String* END_TOKEN includes<br>
 * EXCLUDES                 := BEGIN_TOKEN excludes: String* END_TOKEN excludes<br>
 * String                   := [0-9a-zA-Z]+<br>
 * </i>
 *************************************************************************/
public class Policy
        extends IPSec.PolicyMigration.PFO.Ver010000.Policy implements PFO,
                   PFOParser,
                   PFOString

{
    /**
     * Constructor.
     */
    public Policy()
    {
        // Declares no state or behaviour of its own. Parsing, output and fields all come from the
        // 01.00.00 Policy, so a 02.00.00 ipsec block has the same layout.
        super();
    }

    /**
     * Copy Constructor.
     */
    public Policy(Policy aPolicy)
    {
        super(aPolicy);
    }

    /**
     * Copy Constructor.
     */
    public Policy(IPSec.PolicyMigration.PFO.Ver010000.Policy aPolicy)
    {
        // Lets a 01.00.00 policy be carried into this version through the inherited copy logic.
        super(aPolicy);
    }
}
