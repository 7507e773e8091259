/*
 * Carries one peer's authentication settings for this policy format and writes them as an SQL
 * insert into ipsecAuth. Identities and key text are held as byte arrays and become strings only
 * in toString. Remote addresses, formats and prefix lengths are stored as given. The id comes from
 * the base class counter, and the config id and name come from inherited getters.
 */
package IPSec.PolicyMigration.DBO.Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOParseException;
import IPSec.PolicyMigration.DBO.DBOParser;
import IPSec.PolicyMigration.DBO.DBOString;

public class Auth extends IPSec.PolicyMigration.DBO.Base.Auth implements DBO, DBOParser, DBOString
{
	private   byte[] keytext       = null;
	private   byte[] lclid         = null;
	private   byte[] rmtid         = null;
	private   String rmtaddr1      = null;
	private   String rmtaddr2      = null;
	private   int    exchmode      = 0;
	private   int    lclidfmt      = 0;
	private   int    rmtidfmt      = 0;
	private   int    rmtaddrfmt1   = 0;
	private   int    rmtaddrfmt2   = 0;
	private   int    rmtpfxlen1    = 0;
	private   int    rmtpfxlen2    = 0;

	public Auth()
	{
		super();

		// Empty arrays and strings, not null, let toString read lengths right after construction;
		// passing null to an array setter makes toString throw NullPointerException.
		keytext      = new byte[0];
		lclid        = new byte[0];
		rmtid        = new byte[0];
		rmtaddr1     = "";
		rmtaddr2     = "";
	}

	/**
	 * Returns the held array itself, so changes the caller makes to it show up in later output.
	 */
	public byte[] getKeyText()
	{
		return keytext;
	}

	/**
	 * Keeps the caller's array as given; its length later becomes authKeyTxtLen.
	 */
	public void setKeyText(byte[] value)
	{
		keytext = value;
	}

	public byte[] getLclIdText()
	{
		return lclid;
	}

	public void setLclIdText(byte[] value)
	{
		lclid = value;
	}

	public byte[] getRmtIdText()
	{
		return rmtid;
	}

	public void setRmtIdText(byte[] value)
	{
		rmtid = value;
	}

	public int getExchangeMode()
	{
		return exchmode;
	}

	public void setExchangeMode(int value)
	{
		exchmode = value;
	}

	public int getRmtAddr1Fmt()
	{
		return rmtaddrfmt1;
	}

	public void setRmtAddr1Fmt(int value)
	{
		rmtaddrfmt1 = value;
	}

	public String getRmtAddr1()
	{
		return rmtaddr1;
	}

	public void setRmtAddr1(String str)
	{
		rmtaddr1 = str;
	}

	public int getRmt1Prefix()
	{
		return rmtpfxlen1;
	}

	public void setRmt1Prefix(int value)
	{
		rmtpfxlen1 = value;
	}

	public int getRmtAddr2Fmt()
	{
		return rmtaddrfmt2;
	}

	public void setRmtAddr2Fmt(int value)
	{
		rmtaddrfmt2 = value;
	}

	public String getRmtAddr2()
	{
		return rmtaddr2;
	}

	public void setRmtAddr2(String str)
	{
		rmtaddr2 = str;
	}

	public int getRmt2Prefix()
	{
		return rmtpfxlen2;
	}

	public void setRmt2Prefix(int value)
	{
		rmtpfxlen2 = value;
	}

	public int getLclIdFormat()
	{
		return lclidfmt;
	}

	public void setLclIdFormat(int value)
	{
		lclidfmt = value;
	}

	public int getRmtIdFormat()
	{
		return rmtidfmt;
	}

	public void setRmtIdFormat(int value)
	{
		rmtidfmt = value;
	}
	
	public String toString()
	{
		// An empty array maps straight to an empty string; other bytes decode in the platform
		// default charset. These locals hide the fields of the same name.
		String lclid = (getLclIdText().length == 0 ? "" : new String(getLclIdText()));
		String rmtid = (getRmtIdText().length == 0 ? "" : new String(getRmtIdText()));
		String keytxt = (getKeyText().length == 0 ? "" : new String(getKeyText()));

		StringBuffer sb = new StringBuffer();

		// Sixteen columns are paired in order with sixteen values; text goes inside single quotes
		// and numbers do not. authKeyTxtLen is the byte count of the key array, so a key held as 4
		// bytes that decodes to 3 characters is still written with length 4.
		sb.append("insert into ipsecAuth")
 		.append("(authId,authConfigId,authName,authExchgType,authLclIdFmt,authLclId,authRmtIdFmt,")
 		.append("authRmtId,authRmt1Prefix,authRmtAddr1Fmt,authRmtAddr1,authRmt2Prefix,")
 		.append("authRmtAddr2Fmt,authRmtAddr2,authKeyTxtLen,authKeyTxt ")
 		.append(") values (").append(getId()).append(",")
 		.append(getConfigId()).append(",")
 		.append("'").append(getName()).append("',")
 		.append(getExchangeMode()).append(",")
 		.append(getLclIdFormat()).append(",")
 		.append("'").append(lclid).append("',")
 		.append(getRmtIdFormat()).append(",")
 		.append("'").append(rmtid).append("',")
 		.append(getRmt1Prefix()).append(",")
 		.append(getRmtAddr1Fmt()).append(",")
 		.append("'").append(getRmtAddr1()).append("',")
 		.append(getRmt2Prefix()).append(",")
 		.append(getRmtAddr2Fmt()).append(",")
 		.append("'").append(getRmtAddr2()).append("',")
 		.append(getKeyText().length).append(",")
 		.append("'").append(keytxt).append("'")
 		.append(");\n");

 		return sb.toString();
	}

	public DBO parse(String txt) throws DBOParseException, NullPointerException
	{
		return null;
	}
}
