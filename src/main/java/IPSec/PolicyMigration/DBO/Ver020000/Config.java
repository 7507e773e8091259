/*
 * Holds one policy's global settings for this format and renders them as an SQL update of
 * ipsecConfig. Only the audit directory and audit level are written, matched on the inherited
 * config id; toString writes no other field. The two getters it uses put in defaults, so the
 * output never has an empty directory or the no-message level.
 */
package IPSec.PolicyMigration.DBO.Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOParseException;
import IPSec.PolicyMigration.DBO.DBOParser;
import IPSec.PolicyMigration.DBO.DBOString;

public class Config extends IPSec.PolicyMigration.DBO.Base.Config implements DBO, DBOParser, DBOString
{
	private   String auditDir      = null;
	private   String encryptKey    = null;
	private   String keySig        = null;
	private   boolean autoBoot;
	private   int     auditLevel   = 0;
	private   int     auditLogSize = 0;
	private   int     spddrop      = 0;
	private   int     spdalert     = 0;
	private   int     spimin       = 0;
	private   int     spimax       = 0;

	/**
	 * Sets the key signature and encrypted key together; neither has a setter of its own.
	 */
	public void setPasswordData(String sig, String enc)
	{
		keySig = sig;
		encryptKey = enc;
	}

	public String getAuditDir()
	{
		// Replaces a null or empty directory with the default and stores it, so even after
		// setAuditDir("") the getter returns the default.
		if (auditDir == null || auditDir.length() == 0) auditDir = "/var/adm/ipsec";
		return auditDir;
	}

	public void setAuditDir(String str)
	{
		auditDir = str;
	}

	public int getAuditLevel()
	{
		// A level equal to AuditLevel.AuditNoMessage is raised to AuditAlert and saved, so that
		// level can be set but never read back.
		if (auditLevel == AuditLevel.AuditNoMessage) auditLevel = AuditLevel.AuditAlert;
		return auditLevel;
	}

	public void setAuditLevel(int value)
	{
		auditLevel = value;
	}

	public int getAuditLogSize()
	{
		return auditLogSize;
	}

	public void setAuditLogSize(int value)
	{
		auditLogSize = value;
	}

	public boolean getAutoBoot()
	{
		return autoBoot;
	}

	public void setAutoBoot(boolean value)
	{
		autoBoot = value;
	}

	public String getEncryptKey()
	{
		return encryptKey;
	}

	public String getKeySignature()
	{
		return keySig;
	}

	public int getSpdAlert()
	{
		return spdalert;
	}

	public void setSpdAlert(int newspdalert)
	{
		spdalert = newspdalert;
	}

	public int getSpdDrop()
	{
		return spddrop;
	}

	public void setSpdDrop(int newspddrop)
	{
		spddrop = newspddrop;
	}

	public int getSpiMin()
	{
		return spimin;
	}

	public void setSpiMin(int newspimin)
	{
		spimin = newspimin;
	}

	public int getSpiMax()
	{
		return spimax;
	}

	public void setSpiMax(int newspimax)
	{
		spimax = newspimax;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("update ipsecConfig ").append("set configAuditDir = '").append(getAuditDir()).append("',")
		.append("    configAuditLevel = ").append(getAuditLevel())
		.append(" where configId = ").append(getConfigId())
		.append(";\n");

		return sb.toString();
	}

	public DBO parse(String txt) throws DBOParseException, NullPointerException
	{
		return null;
	}
}
