/*
 * Tags Oakley rule objects with their type code and numbers each new instance from one counter for
 * the class and its subclasses.
 */
package IPSec.PolicyMigration.DBO.Base;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;

public class OakleyRule extends DBOBase implements DBO
{
    private static int counter = 0;

    public OakleyRule()
    {
        super();

        // Pre-increment makes the first rule's id 1, the next 2.
        setId(++counter);
    }

    public boolean isA(int what)
    {
        switch(what)
        {
            case (int) OAKLEY_OBJECT:
                return true;
        }

        return false;
    }

    // type code identifying oakley rule objects
    public long type()
    {
        return OAKLEY_OBJECT;
    }
}
