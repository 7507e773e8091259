package IPSec.PolicyMigration.PFO.Ver020000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/*************************************************************************
 * This class represents an IKE transform.
 * <p>
 *                      Valid Transform BNF
 * <p>
 * <i>
 * Transform := BeginToken
 *              DescToken
 *              CodeToken
 *              HashToken
 *              EncryptToken
 *              DHToken
 *              AuthToken
 *              ExpireBytesToken
 *              ExpireSecToken
 *              KeysizeToken
 *              EndToken
 * <p>
 * BeginToken        := [begin] [transform]<br>
 * EndToken          := [end] [transform]<br>
 * DescToken         := [desc] : String<br>
 * CodeToken         := [code] : String<br>
 * HashToken         := [hash] : String<br>
 * DHToken           := [diffie] [hellman] : String<br>
 * AuthToken         := [auth] [method] : String<br>
 * ExpireBytesToken  := [expire] [bytes] : String<br>
 * ExpireSecToken    := [expire] [seconds] : String<br>
 * KeysizeToken      := [keysize] : String<br>
 * String            := [0-9a-zA-Z]+<br>
 * </i>
 *************************************************************************/
public class Transform
    extends IPSec.PolicyMigration.PFO.Ver010000.Transform
    implements PFO,
                   PFOParser,
                   PFOString
{
    /**
     * Constructor.
     */
    public Transform()
    {
        // Declares nothing beyond the 01.00.00 transform. parse and toString are inherited, so
        // both versions read and write transform blocks the same way.
        super();
    }

    /**
     * Copy Constructor.
     */
    public Transform(Transform aTransform)
    {
        super(aTransform);
    }

    /**
     * Copy Constructor.
     */
    public Transform(IPSec.PolicyMigration.PFO.Ver010000.Transform aTransform)
    {
        // Accepts a 01.00.00 transform so parsed data can be moved to this version. A 02.00.00
        // argument picks the more specific constructor above, with the same effect.
        super(aTransform);
    }

} /* EOF Transform.java */
