/*
 * Gives bypass objects their type code and an increasing id from a counter shared by every
 * instance, subclasses included.
 */
package IPSec.PolicyMigration.DBO.Base;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;

public class ByPass extends DBOBase implements DBO
{
    private static int counter = 0;

    public ByPass()
    {
        super();

        // Pre-increment from 0 makes the first bypass id 1.
        setId(++counter);
    }

    public boolean isA(int what)
    {
        switch(what)
        {
            case (int) BYPASS_OBJECT:
                return true;
        }

        return false;
    }

    // type code identifying bypass objects
    public long type()
    {
        return BYPASS_OBJECT;
    }
}
