/*
 * Holds one security association record in plain fields and turns it into a single SQL insert
 * statement for the ipsecSa table through toString. Callers fill the fields with setters after
 * construction, in any order. Every field has a zero or null default, so an unfilled record still
 * yields a complete statement. The id and config id come from getId and getConfigId, which are not
 * declared in this class. The action list travels with the record but is never written by
 * toString.
 */
package IPSec.PolicyMigration.DBO.Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOParseException;
import IPSec.PolicyMigration.DBO.DBOParser;
import IPSec.PolicyMigration.DBO.DBOString;

import java.util.LinkedList;

public class PSA extends IPSec.PolicyMigration.DBO.Base.PSA implements DBO,DBOParser,DBOString
{
	private int containerid;

	private long containertype;

	private int kind;

	private int spi;

	private String srcaddr;

	private String dstaddr;

	private int srcaddrfmt;

	private int dstaddrfmt;

	private byte[] ahkey;

	private byte[] espkey;

	private byte[] ivkey;

	private int direction;

	/**
	 * Created empty in the constructor, and getActionList hands out this same object, so callers
	 * add to it directly; it never appears in the insert text.
	 */
	private LinkedList actionList;

	public PSA()
	{
		this.containertype = 0L;
		this.containerid = 0;
		this.direction = 0;
		this.dstaddrfmt = 0;
		this.srcaddrfmt = 0;
		this.spi = 0;
		this.kind = 0;
		this.dstaddr = null;
		this.srcaddr = null;
		this.ivkey = null;
		this.espkey = null;
		this.ahkey = null;
		this.actionList = new LinkedList();
	}

	public LinkedList getActionList()
	{
		return this.actionList;
	}

	public long getContainerType()
	{
		return (containertype);
	}

	public void setContainerType(long containertype)
	{
		this.containertype = containertype;
	}

	public int getContainerId()
	{
		return (containerid);
	}

	public void setContainerId(int containerid)
	{
		this.containerid = containerid;
	}

	public void setSrcAddr(String srcaddr)
	{
		this.srcaddr = srcaddr;
	}

	public void setDstAddr(String dstaddr)
	{
		this.dstaddr = dstaddr;
	}

	public byte[] getAHKey()
	{
		return (ahkey);
	}

	public void setAHKey(byte[] ahkey)
	{
		this.ahkey = ahkey;
	}

	public byte[] getESPKey()
	{
		return (espkey);
	}

	public void setESPKey(byte[] espkey)
	{
		this.espkey = espkey;
	}

	public byte[] getIVKey()
	{
		return (ivkey);
	}

	public void setIVKey(byte[] ivkey)
	{
		this.ivkey = ivkey;
	}

	public int getKind()
	{
		return kind;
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

	public int getSpi()
	{
		return spi;
	}

	public void setSpi(int spi)
	{
		this.spi = spi;
	}

	public int getDirection()
	{
		return direction;
	}

	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	public String toString()
	{
		// Values follow the order of the seventeen listed columns, so a column added to the list
		// needs a value at the same position. Addresses and keys go inside single quotes as they
		// are, and null becomes ''. Each key is written twice: first as its length in bytes, then
		// as its bytes decoded by new String with the platform default charset. A null key gives 0
		// and '', while a 16-byte ESP key gives 16 followed by its decoded text in quotes.
		return new StringBuffer()
			.append("insert into ipsecSa(saId,saConfigId,saContainerId,saContainerType,saKind,saSpi,saDirection,saSrcAddrFmt,saSrcAddr,saDstAddrFmt,saDstAddr,saAHKeyLen,saAHKey,saESPKeyLen,saESPKey,saIVLen,saIV) values (")
			.append(getId())
			.append(",").append(getConfigId())
			.append(",").append(getContainerId())
			.append(",").append(getContainerType())
			.append(",").append(getKind())
			.append(",").append(getSpi())
			.append(",").append(getDirection())
			.append(",").append(getSrcAddrFmt())
			.append(",").append("'").append(getSrcAddr() == null ? "" : getSrcAddr()).append("'")
			.append(",").append(getDstAddrFmt())
			.append(",").append("'").append(getDstAddr() == null ? "" : getDstAddr()).append("'")
			.append(",").append(getAHKey() == null ? 0 : getAHKey().length)
			.append(",").append("'").append(getAHKey() == null ? "" : new String(getAHKey())).append("'")
			.append(",").append(getESPKey() == null ? 0 : getESPKey().length)
			.append(",").append("'").append(getESPKey() == null ? "" : new String(getESPKey())).append("'")
			.append(",").append(getIVKey() == null ? 0 : getIVKey().length)
			.append(",").append("'").append(getIVKey() == null ? "" : new String(getIVKey())).append("')")
			.append(";\n")
			.toString();
	}

	public DBO parse(String src) throws DBOParseException,java.lang.NullPointerException
	{
		return null; //not implemented
	}
}
