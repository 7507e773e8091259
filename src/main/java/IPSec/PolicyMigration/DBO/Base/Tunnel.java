package IPSec.PolicyMigration.DBO.Base;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;

public class Tunnel extends DBOBase implements DBO
{
    private static int counter = 0;

    public Tunnel()
    {
        super();

        setId(++counter);
    }

    public boolean isA(int what)
    {
        switch(what)
        {
            case 151590992:
                return true;
        }

        return false;
    }

    // type code identifying tunnel objects
    public long type()
    {
        return 151590992L;
    }
}
