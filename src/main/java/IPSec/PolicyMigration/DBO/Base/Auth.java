/*
 * Marks auth objects with their type code and gives each new one, subclasses included, an id from
 * a class-wide counter.
 */
package IPSec.PolicyMigration.DBO.Base;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;

public class Auth extends DBOBase implements DBO
{
    private static int counter = 0;
    public Auth()
    {
        super();

        // The counter is separate from the other object kinds, so an auth and an action can both
        // hold id 1.
        setId(++counter);
    }

    public boolean isA(int what)
    {
        switch(what)
        {
            case (int) AUTH_OBJECT:
                return true;
        }

        return false;
    }

    // type code identifying auth objects
    public long type()
    {
        return AUTH_OBJECT;
    }
}
