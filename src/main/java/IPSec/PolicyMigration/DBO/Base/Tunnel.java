/*
 * Tags tunnel objects with their type code and gives each new instance, subclasses included, an id
 * from a class-wide counter.
 */
package IPSec.PolicyMigration.DBO.Base;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;

public class Tunnel extends DBOBase implements DBO
{
    private static int counter = 0;

    public Tunnel()
    {
        super();

        // Pre-increment from 0 makes the first tunnel id 1.
        setId(++counter);
    }

    public boolean isA(int what)
    {
        switch(what)
        {
            case (int) TUNNEL_OBJECT:
                return true;
        }

        return false;
    }

    // type code identifying tunnel objects
    public long type()
    {
        return TUNNEL_OBJECT;
    }
}
