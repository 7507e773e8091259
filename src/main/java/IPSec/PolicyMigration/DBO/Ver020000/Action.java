/*
 * Adds the action fields for this policy format and renders one action as an SQL insert into
 * ipsecAction. The id comes from the base class counter, the container id is written as
 * actionSaId, and the bitmap text goes out as actionValue.
 */
package IPSec.PolicyMigration.DBO.Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOParseException;
import IPSec.PolicyMigration.DBO.DBOParser;
import IPSec.PolicyMigration.DBO.DBOString;
import IPSec.PolicyMigration.Utility.BitMap;

public class Action extends IPSec.PolicyMigration.DBO.Base.Action implements DBO, DBOParser, DBOString
{
	private   BitMap bitmap        = null;
	private   int    containerid   = 0;
	private   int    priority      = 0;
	private   long   ltsec         = 0;
	private   long   ltkb          = 0;

	public Action()
	{
		super();
		// A fresh BitMap by default means toString finds a bitmap unless setBitmap(BitMap) is
		// later given null.
		bitmap  = new BitMap();
	}

	public int getContainerId()
	{
		return containerid;
	}

	public void setContainerId(int value)
	{
		containerid = value;
	}

	public BitMap getBitmap()
	{
		return bitmap;
	}

	public void setBitmap(BitMap value)
	{
		bitmap = value;
	}

	public void setBitmap(int i)
	{
		// Replaces the current bitmap with a new one built from i rather than changing the one
		// held.
		bitmap = new BitMap(i);
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int value)
	{
		priority = value;
	}

	public long getLifetimeSecs()
	{
		return ltsec;
	}

	public void setLifetimeSecs(long value)
	{
		ltsec = value;
	}

	public long getLifetimeKb()
	{
		return ltkb;
	}

	public void setLifetimeKb(long value)
	{
		ltkb = value;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("insert into ipsecAction");
		// Column names and appended values must stay in the same order; every value is a number or
		// bitmap text, so none is quoted.
		sb.append("(actionId,actionSaId,actionPriority,actionValue,actionLifeSecs,actionLifeKb")
		.append(") values (")
		.append(getId()).append(",")
		.append(getContainerId()).append(",")
		.append(getPriority()).append(",")
		.append(getBitmap().toString()).append(",")
		.append(getLifetimeSecs()).append(",")
		.append(getLifetimeKb()).append(");\n");

		return sb.toString();
	}

	public DBO parse(String txt) throws DBOParseException, NullPointerException
	{
		return null;
	}
}
