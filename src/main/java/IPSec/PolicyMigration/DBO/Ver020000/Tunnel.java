/*
 * Holds one tunnel record, made of its endpoint addresses, the proxy selector addresses with their
 * prefixes, ports and protocol, a kind code and an action BitMap. It writes the record as one SQL
 * insert statement for the ipsecTunnel table through toString. Fields start at zero, null or an
 * empty BitMap, and setters fill them in any order. toString reads every field through its getter,
 * wraps each text value in single quotes after escapeLiteral doubles its quotes, and appends
 * numbers bare. The attached PSA is held by reference only and is not part of the statement.
 */
package IPSec.PolicyMigration.DBO.Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOParseException;
import IPSec.PolicyMigration.DBO.DBOParser;
import IPSec.PolicyMigration.DBO.DBOString;
import IPSec.PolicyMigration.Utility.BitMap;

public class Tunnel extends IPSec.PolicyMigration.DBO.Base.Tunnel implements DBO,DBOParser,DBOString
{
	private int kind;

	private String srcaddr;

	private String dstaddr;

	private int srcaddrfmt;

	private int dstaddrfmt;

	private String srcpxyaddr;

	private String dstpxyaddr;

	private int srcpxyaddrfmt;

	private int dstpxyaddrfmt;

	private int srcpxyprefix;

	private int dstpxyprefix;

	private int srcpxyport;

	private int dstpxyport;

	private int pxyprotocol;

	/**
	 * Begins as an empty BitMap. Both setters replace the object, the int one by wrapping the
	 * value. toString writes its toString output unquoted into tunnelActions, so a null here makes
	 * toString throw NullPointerException.
	 */
	private BitMap actions;

	/**
	 * Reached only through getPSA and setPSA; toString does not read it.
	 */
	private PSA psa;

	public Tunnel()
	{
		this.dstpxyport = 0;
		this.srcpxyport = 0;
		this.dstpxyprefix = 0;
		this.srcpxyprefix = 0;
		this.dstpxyaddrfmt = 0;
		this.srcpxyaddrfmt = 0;
		this.dstaddrfmt = 0;
		this.srcaddrfmt = 0;
		this.kind = 0;
		// The proxy protocol defaults to RuleProtocol.RuleProtocolInvalid rather than 0, so a
		// tunnel with no protocol set writes that constant into tunnelPxyProtocol.
		this.pxyprotocol = RuleProtocol.RuleProtocolInvalid;
		this.dstpxyaddr = null;
		this.srcpxyaddr = null;
		this.dstaddr = null;
		this.srcaddr = null;
		this.psa = null;
		this.actions = new BitMap();
	}

	public PSA getPSA()
	{
		return (psa);
	}

	public void setPSA(PSA psa)
	{
		this.psa = psa;
	}

	public void setSrcAddr(String srcaddr)
	{
		this.srcaddr = srcaddr;
	}

	public void setDstAddr(String dstaddr)
	{
		this.dstaddr = dstaddr;
	}

	public void setSrcProxyAddr(String srcpxyaddr)
	{
		this.srcpxyaddr = srcpxyaddr;
	}


	public void setDstProxyAddr(String dstpxyaddr)
	{
		this.dstpxyaddr = dstpxyaddr;
	}


	public int getKind()
	{
		return (kind);
	}

	public void setKind(int kind)
	{
		this.kind = kind;
	}

	public int getSrcAddrFmt()
	{
		return (srcaddrfmt);
	}

	public void setSrcAddrFmt(int srcaddrfmt)
	{
		this.srcaddrfmt = srcaddrfmt;
	}

	public int getDstAddrFmt()
	{
		return (dstaddrfmt);
	}

	public void setDstAddrFmt(int dstaddrfmt)
	{
		this.dstaddrfmt = dstaddrfmt;
	}

	public String getSrcAddr()
	{
		return (srcaddr);
	}

	public String getDstAddr()
	{
		return (dstaddr);
	}

	public int getSrcProxyAddrFmt()
	{
		return (srcpxyaddrfmt);
	}

	public void setSrcProxyAddrFmt(int srcpxyaddrfmt)
	{
		this.srcpxyaddrfmt = srcpxyaddrfmt;
	}

	public int getDstProxyAddrFmt()
	{
		return (dstpxyaddrfmt);
	}

	public void setDstProxyAddrFmt(int dstpxyaddrfmt)
	{
		this.dstpxyaddrfmt = dstpxyaddrfmt;
	}

	public String getSrcProxyAddr()
	{
		return (srcpxyaddr);
	}

	public String getDstProxyAddr()
	{
		return (dstpxyaddr);
	}

	public int getSrcProxyPrefix()
	{
		return (srcpxyprefix);
	}

	public void setSrcProxyPrefix(int srcpxyprefix)
	{
		this.srcpxyprefix = srcpxyprefix;
	}

	public int getDstProxyPrefix()
	{
		return (dstpxyprefix);
	}

	public void setDstProxyPrefix(int dstpxyprefix)
	{
		this.dstpxyprefix = dstpxyprefix;
	}

	public BitMap getActionBitMap()
	{
		return (actions);
	}

	public void setActionBitMap(BitMap actions)
	{
		this.actions = actions;
	}

	public void setActionBitMap(int value)
	{
		this.actions = new BitMap(value);
	}

	public int getSrcProxyPort()
	{
		return (srcpxyport);
	}

	public void setSrcProxyPort(int srcpxyport)
	{
		this.srcpxyport = srcpxyport;
	}

	public int getDstProxyPort()
	{
		return (dstpxyport);
	}

	public void setDstProxyPort(int dstpxyport)
	{
		this.dstpxyport = dstpxyport;
	}

	public int getProxyProtocol()
	{
		return (pxyprotocol);
	}

	public void setProxyProtocol(int pxyprotocol)
	{
		this.pxyprotocol = pxyprotocol;
	}

	public String toString()
	{
		// The eighteen values follow the order of the column list, so a column change there must
		// be matched at the same position. A null name or address becomes the empty literal '',
		// and a name such as a'b is written as 'a''b'.
		return new StringBuffer()
			.append("insert into ipsecTunnel(tunnelId,tunnelConfigId,tunnelName,tunnelKind,tunnelSrcAddrFmt,tunnelSrcAddr,tunnelDstAddrFmt,tunnelDstAddr,tunnelSrcPxyAddrFmt,tunnelSrcPxyPrefix,tunnelSrcPxyAddr,tunnelDstPxyAddrFmt,tunnelDstPxyPrefix,tunnelDstPxyAddr,tunnelPxySrcPort,tunnelPxyDstPort,tunnelPxyProtocol,tunnelActions) values (")
			.append(getId())
			.append(",").append(getConfigId())
			.append(",").append("'").append(escapeLiteral(getName())).append("'")
			.append(",").append(getKind())
			.append(",").append(getSrcAddrFmt())
			.append(",").append("'").append(escapeLiteral(getSrcAddr())).append("'")
			.append(",").append(getDstAddrFmt())
			.append(",").append("'").append(escapeLiteral(getDstAddr())).append("'")
			.append(",").append(getSrcProxyAddrFmt())
			.append(",").append(getSrcProxyPrefix())
			.append(",").append("'").append(escapeLiteral(getSrcProxyAddr())).append("'")
			.append(",").append(getDstProxyAddrFmt())
			.append(",").append(getDstProxyPrefix())
			.append(",").append("'").append(escapeLiteral(getDstProxyAddr())).append("'")
			.append(",").append(getSrcProxyPort())
			.append(",").append(getDstProxyPort())
			.append(",").append(getProxyProtocol())
			.append(",").append(getActionBitMap().toString())
			.append(");\n")
			.toString();
	}

	/**
	 * Null gives an empty string, and each single quote is doubled so the value stays inside its
	 * quoted literal; Rule uses the same rule.
	 */
	private static String escapeLiteral(String value)
	{
		return (value == null ? "" : value.replace("'", "''"));
	}

	public DBO parse(String src) throws DBOParseException,java.lang.NullPointerException
	{
		return null; //not implemented
	}
}
