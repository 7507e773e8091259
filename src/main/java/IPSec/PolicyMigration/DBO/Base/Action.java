/*
 * Tags action objects with their type code and numbers each new instance, subclass instances
 * included, from one counter shared by the class.
 */
package IPSec.PolicyMigration.DBO.Base;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;

public class Action extends DBOBase implements DBO
{
    private static int counter = 0;

    public Action()
    {
        super();

        // Pre-increment makes the first action's id 1, then 2, 3 and so on.
        setId(++counter);
    }

    public boolean isA(int what)
    {
        switch(what)
        {
            // The cast lets the type constant serve as an int case label, so only that one code
            // matches.
            case (int) ACTION_OBJECT:
                return true;
        }

        return false;
    }

    // type code identifying action objects
    public long type()
    {
        return ACTION_OBJECT;
    }
}
