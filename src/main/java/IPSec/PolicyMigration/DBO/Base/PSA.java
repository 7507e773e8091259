/*
 * Gives PSA objects their type code and an increasing id, starting at 1, from a counter shared by
 * all instances and subclasses.
 */
package IPSec.PolicyMigration.DBO.Base;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;

public class PSA extends DBOBase implements DBO
{
    private static int counter = 0;

    public PSA()
    {
        super();

        setId(++counter);
    }

    public boolean isA(int what)
    {
        switch(what)
        {
            case (int) PSA_OBJECT:
                return true;
        }

        return false;
    }

    // type code identifying PSA objects
    public long type()
    {
        return PSA_OBJECT;
    }
}
