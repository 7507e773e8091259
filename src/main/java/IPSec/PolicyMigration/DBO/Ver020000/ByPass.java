/*
 * Holds one bypass address and its format code and renders them as an SQL insert into ipsecBypass,
 * taking the config id and name from inherited getters. With no constructor here, the base
 * constructor still assigns each id from its counter.
 */
package IPSec.PolicyMigration.DBO.Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOParseException;
import IPSec.PolicyMigration.DBO.DBOParser;
import IPSec.PolicyMigration.DBO.DBOString;

public class ByPass extends IPSec.PolicyMigration.DBO.Base.ByPass implements DBO, DBOParser, DBOString
{
	/**
	 * Stays null until setAddr is called; toString then writes the four letters null inside the
	 * quotes, since StringBuffer appends null that way.
	 */
	private   String addr          = null;
	private   int    addrfmt       = 0;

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

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("insert into ipsecBypass ")
		.append("(bypassId,bypassConfigId,bypassName,bypassAddrFmt,bypassAddr) values(")
		.append(getId()).append(",")
		.append(getConfigId()).append(",")
		.append("'").append(getName()).append("',")
		.append(getAddrFmt()).append(",")
		.append("'").append(getAddr()).append("'")
		.append(");\n");

		return sb.toString();
	}

	public DBO parse(String txt) throws DBOParseException, NullPointerException
	{
		return null;
	}
}
