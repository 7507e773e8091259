package IPSec.PolicyMigration.DBO.Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOParseException;
import IPSec.PolicyMigration.DBO.DBOParser;
import IPSec.PolicyMigration.DBO.DBOString;

public class OakleyRule extends IPSec.PolicyMigration.DBO.Base.OakleyRule implements DBO, DBOParser, DBOString
{
	private   String addr          = null;
	private   long   maxqm         = 0;
	private   long   lifetime      = 0;
	private   int    addrfmt       = 0;
	private   int    priority      = 0;
	private   int    group         = 0;
	private   int    prefix        = 0;
	private   int    authmethod    = 0;
	private   int    encrmethod    = 0;
	private   int    hashmethod    = 0;

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int value)
	{
		priority = value;
	}

	public int getGroup()
	{
		return group;
	}

	public void setGroup(int value)
	{
		group = value;
	}

	public long getLifetime()
	{
		return lifetime;
	}

	public void setLifetime(long value)
	{
		lifetime = value;
	}

	public long getMaxQM()
	{
		return maxqm;
	}

	public void setMaxQM(long value)
	{
		maxqm = value;
	}

	public int getEncrMethod()
	{
		return encrmethod;
	}

	public void setEncrMethod(int value)
	{
		encrmethod = value;
	}

	public int getHashMethod()
	{
		return hashmethod;
	}

	public void setHashMethod(int value)
	{
		hashmethod = value;
	}

	public int getAuthMethod()
	{
		return authmethod;
	}

	public void setAuthMethod(int value)
	{
		authmethod = value;
	}

	public int getAddrFmt()
	{
		return addrfmt;
	}

	public void setAddrFmt(int value)
	{
		addrfmt = value;
	}

	public String getAddr()
	{
		return addr;
	}

	public void setAddr(String str)
	{
		addr = str;
	}

	public int getPrefix()
	{
		return prefix;
	}

	public void setPrefix(int value)
	{
		prefix = value;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("insert into ipsecOakley")
		.append("(oakleyId,oakleyConfigId,oakleyName,oakleyPriority,oakleyAddrFmt,")
		.append("oakleyPrefix,oakleyAddr,oakleyLifetime,oakleyMaxQM,oakleyGroup,")
		.append("oakleyHashMethod,oakleyEncrMethod,oakleyAuthMethod) values (")
		.append(new Integer(getId()).toString()).append(",")
		.append(new Integer(getConfigId()).toString()).append(",")
		.append("'").append(getName()).append("',")
		.append(new Integer(getPriority()).toString()).append(",")
		.append(new Integer(getAddrFmt()).toString()).append(",")
		.append(new Integer(getPrefix()).toString()).append(",")
		.append("'").append(getAddr()).append("',")
		.append(new Long(getLifetime()).toString()).append(",")
		.append(new Long(getMaxQM()).toString()).append(",")
		.append(new Integer(getGroup()).toString()).append(",")
		.append(new Integer(getHashMethod()).toString()).append(",")
		.append(new Integer(getEncrMethod()).toString()).append(",")
		.append(new Integer(getAuthMethod()).toString())
		.append(");\n");

		return sb.toString();
	}

	public DBO parse(String txt) throws DBOParseException, NullPointerException
	{
		return null;
	}
}
