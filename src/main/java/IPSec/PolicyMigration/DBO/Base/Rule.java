/*
 * Tags rule objects with their type code and numbers each new instance from one counter shared by
 * the class and its subclasses.
 */
package IPSec.PolicyMigration.DBO.Base;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;

public class Rule extends DBOBase implements DBO
{
    /**
     * Starting at 2 with pre-increment, the first rule gets id 3, the next 4.
     */
    private static int counter = 2;

    public Rule()
    {
        super();

        setId(++counter);
    }

    public boolean isA(int what)
    {
        switch(what)
        {
            case (int) RULE_OBJECT:
                return true;
        }

        return false;
    }

    // type code identifying rule objects
    public long type()
    {
        return RULE_OBJECT;
    }
}
