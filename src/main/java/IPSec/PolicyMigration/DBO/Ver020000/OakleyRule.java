/*
 * Holds one Oakley rule for this policy format and renders it as an SQL insert into ipsecOakley.
 * The rule covers a peer address with its format and prefix, a priority and group, a lifetime and
 * quick-mode limit, and three method codes. The id comes from the base class counter, and the
 * config id and name from inherited getters. Setters store values unchecked, so unset fields are
 * written as zero.
 */
package IPSec.PolicyMigration.DBO.Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOParseException;
import IPSec.PolicyMigration.DBO.DBOParser;
import IPSec.PolicyMigration.DBO.DBOString;

public class OakleyRule extends IPSec.PolicyMigration.DBO.Base.OakleyRule implements DBO, DBOParser, DBOString
{
	/**
	 * Stays null until setAddr; toString then writes the text null in the oakleyAddr column.
	 */
	private   String addr          = null;
	/**
	 * maxqm and lifetime are longs and are written as plain decimal numbers.
	 */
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

		// Thirteen columns are matched in order by thirteen values, with name and address
		// single-quoted and the rest as numbers. The method codes go out as hash, encryption, then
		// authentication, the reverse of the order in which the fields are declared.
		sb.append("insert into ipsecOakley")
		.append("(oakleyId,oakleyConfigId,oakleyName,oakleyPriority,oakleyAddrFmt,")
		.append("oakleyPrefix,oakleyAddr,oakleyLifetime,oakleyMaxQM,oakleyGroup,")
		.append("oakleyHashMethod,oakleyEncrMethod,oakleyAuthMethod) values (")
		.append(getId()).append(",")
		.append(getConfigId()).append(",")
		.append("'").append(getName()).append("',")
		.append(getPriority()).append(",")
		.append(getAddrFmt()).append(",")
		.append(getPrefix()).append(",")
		.append("'").append(getAddr()).append("',")
		.append(getLifetime()).append(",")
		.append(getMaxQM()).append(",")
		.append(getGroup()).append(",")
		.append(getHashMethod()).append(",")
		.append(getEncrMethod()).append(",")
		.append(getAuthMethod())
		.append(");\n");

		return sb.toString();
	}

	public DBO parse(String txt) throws DBOParseException, NullPointerException
	{
		return null;
	}
}
