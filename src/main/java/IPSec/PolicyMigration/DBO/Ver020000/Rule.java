/*
 * Holds one traffic selector rule and writes it as one SQL insert statement for the ipsecRule
 * table through toString. A rule has two source and two destination address slots, each with its
 * own format code and prefix, plus port pairs, protocol, priority, tunnel and interface names, and
 * two BitMap fields. Setters fill the fields after construction in any order. toString reads them
 * all back through the getters and quotes each text value after escapeLiteral. The linked PSA is
 * kept by reference only and does not appear in the statement.
 */
package IPSec.PolicyMigration.DBO.Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOParseException;
import IPSec.PolicyMigration.DBO.DBOParser;
import IPSec.PolicyMigration.DBO.DBOString;
import IPSec.PolicyMigration.Utility.BitMap;

public class Rule extends IPSec.PolicyMigration.DBO.Base.Rule implements DBO,DBOParser,DBOString
{
	/**
	 * Reached only through getPSA and setPSA; toString never reads it.
	 */
	private PSA psa;

	private int priority;

	private String srcaddr1;

	private String dstaddr1;

	private int srcprefix1;

	private int dstprefix1;

	private String srcaddr2;

	private String dstaddr2;

	private int srcprefix2;

	private int dstprefix2;

	private int srcport1;

	private int srcport2;

	private int dstport1;

	private int dstport2;

	private int kind;

	/**
	 * Starts as an empty BitMap from the constructor. Either setter replaces the whole object, and
	 * toString writes its toString output unquoted into ruleType, so it must not be null when
	 * toString is called.
	 */
	private BitMap typebits;

	private int srcaddr1fmt;

	private int dstaddr1fmt;

	private int srcaddr2fmt;

	private int dstaddr2fmt;

	private int protocol;

	/**
	 * Handled the same way as typebits but written into ruleActions; the int setter wraps the
	 * value in a new BitMap.
	 */
	private BitMap actions;

	private String tunnelname;

	private int tunnelid;

	private String ifname;

	public Rule()
	{
		this.psa = null;
		this.actions = new BitMap();
		this.typebits = new BitMap();
		this.ifname = null;
		this.tunnelname = null;
		this.dstaddr2 = null;
		this.dstaddr1 = null;
		this.srcaddr2 = null;
		this.srcaddr1 = null;
		this.tunnelid = 0;
		this.dstaddr2fmt = 0;
		this.srcaddr2fmt = 0;
		this.dstaddr1fmt = 0;
		this.srcaddr1fmt = 0;
		this.kind = 0;
		this.dstport2 = 0;
		this.dstport1 = 0;
		this.srcport2 = 0;
		this.srcport1 = 0;
		this.dstprefix2 = 0;
		this.srcprefix2 = 0;
		this.dstprefix1 = 0;
		this.srcprefix1 = 0;
		this.priority = 0;
		// The other numeric fields start at 0, but protocol starts at the RuleProtocolInvalid
		// constant, and that value reaches ruleProtocol if setProtocol is never called.
		this.protocol = RuleProtocol.RuleProtocolInvalid;
	}

	public PSA getPSA()
	{
		return (psa);
	}

	public void setPSA(PSA psa)
	{
		this.psa = psa;
	}


	public void setSrcAddr1(String srcaddr1)
	{
		this.srcaddr1 = srcaddr1;
	}


	public void setDstAddr1(String dstaddr1)
	{
		this.dstaddr1 = dstaddr1;
	}


	public void setSrcAddr2(String srcaddr2)
	{
		this.srcaddr2 = srcaddr2;
	}


	public void setDstAddr2(String dstaddr2)
	{
		this.dstaddr2 = dstaddr2;
	}


	public void setTunnelName(String tunnelname)
	{
		this.tunnelname = tunnelname;
	}

	public void setIfName(String ifname)
	{
		this.ifname = ifname;
	}

	public int getPriority()
	{
		return (priority);
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public int getKind()
	{
		return (kind);
	}

	public void setKind(int kind)
	{
		this.kind = kind;
	}

	/**
	 * Returns the held object itself, so changes made through it show up in the next toString.
	 */
	public BitMap getTypeBitMap()
	{
		return (typebits);
	}

	public void setTypeBitMap(int value)
	{
		this.typebits = new BitMap(value);
	}

	public void setTypeBitMap(BitMap typebits)
	{
		this.typebits = typebits;
	}

	public int getSrcAddr1Fmt()
	{
		return (srcaddr1fmt);
	}

	public void setSrcAddr1Fmt(int srcaddr1fmt)
	{
		this.srcaddr1fmt = srcaddr1fmt;
	}

	public int getDstAddr1Fmt()
	{
		return (dstaddr1fmt);
	}

	public void setDstAddr1Fmt(int dstaddr1fmt)
	{
		this.dstaddr1fmt = dstaddr1fmt;
	}

	public int getSrcAddr2Fmt()
	{
		return (srcaddr2fmt);
	}

	public void setSrcAddr2Fmt(int srcaddr2fmt)
	{
		this.srcaddr2fmt = srcaddr2fmt;
	}

	public int getDstAddr2Fmt()
	{
		return (dstaddr2fmt);
	}

	public void setDstAddr2Fmt(int dstaddr2fmt)
	{
		this.dstaddr2fmt = dstaddr2fmt;
	}

	public String getSrcAddr1()
	{
		return (srcaddr1);
	}

	public String getDstAddr1()
	{
		return (dstaddr1);
	}

	public String getSrcAddr2()
	{
		return (srcaddr2);
	}

	public String getDstAddr2()
	{
		return (dstaddr2);
	}

	public int getSrc1Prefix()
	{
		return (srcprefix1);
	}

	public void setSrc1Prefix(int srcprefix1)
	{
		this.srcprefix1 = srcprefix1;
	}

	public int getDst1Prefix()
	{
		return (dstprefix1);
	}

	public void setDst1Prefix(int dstprefix1)
	{
		this.dstprefix1 = dstprefix1;
	}

	public int getSrc2Prefix()
	{
		return (srcprefix2);
	}

	public void setSrc2Prefix(int srcprefix2)
	{
		this.srcprefix2 = srcprefix2;
	}

	public int getDst2Prefix()
	{
		return (dstprefix2);
	}

	public void setDst2Prefix(int dstprefix2)
	{
		this.dstprefix2 = dstprefix2;
	}

	public int getSrcPort1()
	{
		return (srcport1);
	}

	public void setSrcPort1(int srcport1)
	{
		this.srcport1 = srcport1;
	}

	public int getDstPort1()
	{
		return (dstport1);
	}

	public void setDstPort1(int dstport1)
	{
		this.dstport1 = dstport1;
	}

	public int getSrcPort2()
	{
		return (srcport2);
	}

	public void setSrcPort2(int srcport2)
	{
		this.srcport2 = srcport2;
	}

	public int getDstPort2()
	{
		return (dstport2);
	}

	public void setDstPort2(int dstport2)
	{
		this.dstport2 = dstport2;
	}

	public int getProtocol()
	{
		return (protocol);
	}

	public void setProtocol(int protocol)
	{
		this.protocol = protocol;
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

	public String getTunnelName()
	{
		return (tunnelname);
	}

	public int getTunnelId()
	{
		return (tunnelid);
	}

	public void setTunnelId(int tunnelid)
	{
		this.tunnelid = tunnelid;
	}

	public String getIfName()
	{
		return (ifname);
	}

	public String toString()
	{
		// These locals shadow the fields and turn a missing name into an empty string before it is
		// escaped.
		String tunnelname = (this.getTunnelName() == null ? "" : this.getTunnelName());
		String ifname = (this.getIfName() == null ? "" : this.getIfName());

		// Twenty-seven values are appended in the order of the column list, so a column added
		// there needs a value at the same position. The name literal's closing quote carries its
		// own comma, which is why kind is appended without one. Every text value goes through
		// escapeLiteral inside single quotes, while numbers and the two BitMap strings are
		// appended bare.
		return new StringBuffer()
			.append("insert into ipsecRule(ruleId,ruleConfigId,ruleName,ruleKind,ruleType,rulePriority,ruleProtocol,ruleActions,ruleSrcAddr1Fmt,ruleSrc1Prefix,ruleSrcAddr1,ruleSrcAddr2Fmt,ruleSrc2Prefix,ruleSrcAddr2,ruleSrcPort1,ruleSrcPort2,ruleDstAddr1Fmt,ruleDst1Prefix,ruleDstAddr1,ruleDstAddr2Fmt,ruleDst2Prefix,ruleDstAddr2,ruleDstPort1,ruleDstPort2,ruleTunnelName,ruleTunnelId,ruleIfName) values (")
			.append(getId())
			.append(",").append(getConfigId())
			.append(",").append("'").append(escapeLiteral(getName())).append("',")
			.append(getKind())
			.append(",").append(getTypeBitMap().toString())
			.append(",").append(getPriority())
			.append(",").append(getProtocol())
			.append(",").append(getActionBitMap().toString())
			.append(",").append(getSrcAddr1Fmt())
			.append(",").append(getSrc1Prefix())
			.append(",").append("'").append(escapeLiteral(getSrcAddr1())).append("'")
			.append(",").append(getSrcAddr2Fmt())
			.append(",").append(getSrc2Prefix())
			.append(",").append("'").append(escapeLiteral(getSrcAddr2())).append("'")
			.append(",").append(getSrcPort1())
			.append(",").append(getSrcPort2())
			.append(",").append(getDstAddr1Fmt())
			.append(",").append(getDst1Prefix())
			.append(",").append("'").append(escapeLiteral(getDstAddr1())).append("'")
			.append(",").append(getDstAddr2Fmt())
			.append(",").append(getDst2Prefix())
			.append(",").append("'").append(escapeLiteral(getDstAddr2())).append("'")
			.append(",").append(getDstPort1())
			.append(",").append(getDstPort2())
			.append(",").append("'").append(escapeLiteral(tunnelname)).append("'")
			.append(",").append(getTunnelId())
			.append(",").append("'").append(escapeLiteral(ifname)).append("'")
			.append(");\n")
			.toString();
	}

	/**
	 * Makes a value fit inside a single-quoted SQL literal by doubling each single quote, so a'b
	 * becomes a''b. It turns null into an empty string, which gives '' in the statement.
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
