/*
 * Converts an older-format IPsec policy file into a script of database statements for the newer
 * format. process runs parse and then write. parse adds the output of an external info command and
 * two greps of the ipsec config file to the input, then sorts each parsed object by type into map
 * and list fields. write turns those collections into DBO records and appends their text to the
 * output buffer inside one transaction. The order matters: preshared keys are encrypted with key
 * material from the config record, and tunnels are collected while rules are built, then written
 * after all rules.
 */
package IPSec.PolicyMigration.Transform.Ver010000Ver020000;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;
import IPSec.PolicyMigration.DBO.Ver020000.Action;
import IPSec.PolicyMigration.DBO.Ver020000.Auth;
import IPSec.PolicyMigration.DBO.Ver020000.ByPass;
import IPSec.PolicyMigration.DBO.Ver020000.Config;
import IPSec.PolicyMigration.DBO.Ver020000.OakleyRule;
import IPSec.PolicyMigration.DBO.Ver020000.PSA;
import IPSec.PolicyMigration.DBO.Ver020000.Rule;
import IPSec.PolicyMigration.DBO.Ver020000.Tunnel;
import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOIdMap;
import IPSec.PolicyMigration.PFO.Ver020000.AuditDir;
import IPSec.PolicyMigration.PFO.Ver020000.AuditLevel;
import IPSec.PolicyMigration.PFO.Ver020000.Bypass;
import IPSec.PolicyMigration.PFO.Ver020000.CertId;
import IPSec.PolicyMigration.PFO.Ver020000.Filter;
import IPSec.PolicyMigration.PFO.Ver020000.Oakley;
import IPSec.PolicyMigration.PFO.Ver020000.PSKey;
import IPSec.PolicyMigration.PFO.Ver020000.Parser;
import IPSec.PolicyMigration.PFO.Ver020000.Password;
import IPSec.PolicyMigration.PFO.Ver020000.Policy;
import IPSec.PolicyMigration.PFO.Ver020000.Transform;
import IPSec.PolicyMigration.PFO.Ver020000.Version;
import IPSec.PolicyMigration.Transform.DBOTransformBase;
import IPSec.PolicyMigration.Transform.TransformException;
import IPSec.PolicyMigration.Transform.TransformProcessor;
import IPSec.PolicyMigration.Utility.BitMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Transform step that holds all parsed and generated state in instance fields. parse fills the
 * fields, and processConfigList, processAuthMap, processFilterList and genRule read them. None of
 * the collections is reset after construction.
 */
public class Xform extends DBOTransformBase implements TransformProcessor {
    /**
     * Input to Config's stored-key-signature and stored-password generation when a password object
     * is present. Its value is never taken from the policy file.
     */
    private static final String mkey = "<MIGRATION_MASTER_KEY>";
    /**
     * Gap between consecutive priorities for oakley rules and filter rules, so they get 10, 20, 30
     * and so on. The default filter rule is given 0 instead.
     */
    private static final int PRIORITY_INCREMENT = 10;

    private Version version           = null;
    private AuditDir auditdir         = null;
    private AuditLevel auditlevel     = null;
    private Password password         = null;
    private Bypass bypass             = null;
    /**
     * Transforms keyed by map key. Policy transform lists and the andWith field both look entries
     * up here by integer index.
     */
    private PFOIdMap transformMap     = null;
    /**
     * Oakley objects in input order. That order sets their rule priorities.
     */
    private LinkedList oakleyList     = null;
    /**
     * Policies keyed by map key. A filter's ipsec value and its path value are both looked up
     * here.
     */
    private PFOIdMap policyMap        = null;
    /**
     * Filters in input order. The default filter is removed from this list before the other
     * filters become rules.
     */
    private LinkedList filterList     = null;
    /**
     * Certid and pskey objects share this one map, so addMap may renumber one of them when their
     * keys collide.
     */
    private PFOIdMap authMap          = null;
    /**
     * Password, audit dir and audit level objects in parse order. processConfigList applies them
     * to theConfig.
     */
    private LinkedList configList     = null;
    /**
     * Rules built by processFilterList, with the default rule always appended last.
     */
    private LinkedList ruleList       = null;
    /**
     * Tunnels built by genTunnel as a side effect of genRule. write emits them after all rules.
     */
    private LinkedList tunnelList     = null;
    /**
     * The single config record. Its key signature and encrypt key are read when encoding preshared
     * keys, so processConfigList must run before processAuthMap.
     */
    private Config theConfig;


    private String readInfo()
      throws IOException,
             InterruptedException
      {
      String command  = "/var/adm/ipsec/migration/infoprev";
      Process process = null;
      final StringWriter writer = new StringWriter();
      Runtime runtime = Runtime.getRuntime();
      try {
          // Runtime.exec splits the string on whitespace and starts the program directly, without
          // a shell.
          process = runtime.exec(command);
          InputStream in = process.getInputStream();
          int c;
          // Each byte read is cast straight to a char, so the text is not decoded with any
          // charset.
          while ((c = in.read()) != -1) {
            writer.write((char)c);
            }
          in.close();
        } catch(IOException exception) {
          throw(exception);
          }

      try {
          // Waits only after stdout has been drained, so a full pipe cannot block the child first.
          // The exit status is not examined.
          process.waitFor();
          } catch(InterruptedException exception) {
            throw(exception);
            }

      // StringTokenizer skips empty tokens, so blank lines vanish from the rewritten output.
      StringTokenizer tokens =
        new StringTokenizer(writer.toString(), "\n");

      StringWriter outputString = new StringWriter();

      while (tokens.hasMoreTokens()) {

          String temp = tokens.nextToken().trim();

          // Lines are trimmed first, so indented "begin" and "end" lines are still recognised.
          if (temp.startsWith("begin")) {
            StringTokenizer temptokens = new StringTokenizer(temp, " ");
            
            // skip to the last token of the line
            while (temptokens.countTokens() > 1) {
              temptokens.nextToken();
              }

            String addr = temptokens.nextToken();
    
            if (!addr.equals("password")) {
              outputString.write("begin pskey" + "\n");
              outputString.write("addr: " + addr + "\n");
              }
            else {
              outputString.write(temp + "\n");
              }
            }

          else if (temp.equals("end")) {
            outputString.write("end pskey" + "\n");
            }

          else {
            outputString.write(temp + "\n");
            }
          }

      return outputString.toString();
      }


    /**
     * Runs grep for AUDIT_DIR lines and wraps the value after the last '=' in an auditdir block.
     * For "AUDIT_DIR=/var/x\n" the tokens are "AUDIT_DIR" and "/var/x\n", and only the second is
     * written. If nothing matches, the result is an empty string and no block is added.
     */
    private String readAuditDir()
      throws IOException,
             InterruptedException
      {
      String command  = "grep ^AUDIT_DIR /etc/rc.config.d/ipsecconf";
      Process process = null;
      final StringWriter writer = new StringWriter();
      Runtime runtime = Runtime.getRuntime();
      try {
          process = runtime.exec(command);
          InputStream in = process.getInputStream();
          int c;
          while ((c = in.read()) != -1) {
            writer.write((char)c);
            }
          in.close();
        } catch(IOException exception) {
          throw(exception);
          }

      try {
          process.waitFor();
          } catch(InterruptedException exception) {
            throw(exception);
            }

      StringTokenizer tokens =
        new StringTokenizer(writer.toString(), "=");

      StringWriter outputString = new StringWriter();

      while (tokens.hasMoreTokens()) {
        String filename = tokens.nextToken();
    
        // After nextToken, a count of zero means the token just read was the last one in the whole
        // output, even when several lines matched.
        if (tokens.countTokens() == 0) {
          outputString.write("begin auditdir" + "\n");
          // The value is not trimmed, so grep's trailing newline is what separates it from the
          // "end auditdir" line.
          outputString.write("dir: " + filename);
          outputString.write("end auditdir" + "\n");
          }
        }

      return outputString.toString();
      }


    /**
     * Returns the position of level in AuditLevel.auditLevelStrings. Null is treated as "error",
     * and any string not in the table falls back to AuditLevel.AuditError. For example, a string
     * at index 2 of the table yields 2.
     */
    private int mapAuditLevel(String level)
      {
      int rc = -1;

      if (level == null) {
        level = "error";
        }

      for (int i=0; i<AuditLevel.auditLevelStrings.length; i++) {
        if (level.equals(AuditLevel.auditLevelStrings[i])) {
          rc = i;
          break;
          }
        }

      if (rc < 0) {
        rc = AuditLevel.AuditError;
        }

      return rc;
      }

    
    /**
     * Same pipeline as readAuditDir, but the text after the last '=' is trimmed and written as the
     * numeric index from mapAuditLevel. A quoted value would keep its quotes, find no match, and
     * map to AuditError.
     */
    private String readAuditLevel()
      throws IOException,
             InterruptedException
      {
      String command  = "grep ^AUDIT_LEVEL /etc/rc.config.d/ipsecconf";
      Process process = null;
      final StringWriter writer = new StringWriter();
      Runtime runtime = Runtime.getRuntime();
      try {
          process = runtime.exec(command);
          InputStream in = process.getInputStream();
          int c;
          while ((c = in.read()) != -1) {
            writer.write((char)c);
            }
          in.close();
        } catch(IOException exception) {
          throw(exception);
          }

      try {
          process.waitFor();
          } catch(InterruptedException exception) {
            throw(exception);
            }

      StringTokenizer tokens =
        new StringTokenizer(writer.toString(), "=");

      StringWriter outputString = new StringWriter();

      while (tokens.hasMoreTokens()) {
        String level = tokens.nextToken();

        if (tokens.countTokens() == 0) {
          outputString.write("begin auditlevel" + "\n");
          outputString.write("level: " +
            mapAuditLevel(level.trim()) + "\n");
          outputString.write("end auditlevel" + "\n");
          }
        }

      return outputString.toString();
      }


    /**
     * Stores pfo under its map key, and silently drops it if hasMapKey is false. On a collision
     * the earlier entry stays. pfo gets a fresh id from map.newKey(), and mapKey() is read again
     * after setId to pick the slot.
     */
    private void addMap(PFO pfo, PFOIdMap map)
      {
      if (pfo.hasMapKey()) {
        if (map.containsKey(pfo.mapKey()) == false) {
          map.put(pfo.mapKey(), pfo);
          }
        else {
          pfo.setId(map.newKey());
          map.put(pfo.mapKey(), pfo);
          }
        }
      }


    /**
     * Only the collections and theConfig are created here. version, bypass, password and the audit
     * fields stay null until parse finds them.
     */
    public Xform()
      {
      super();
      transformMap = new PFOIdMap();
      oakleyList = new LinkedList();
      policyMap = new PFOIdMap();
      filterList = new LinkedList();
      authMap = new PFOIdMap();
      configList = new LinkedList();
      theConfig = new Config();
      ruleList = new LinkedList();
      tunnelList = new LinkedList();
      }


    /**
     * Fills the map and list fields from inputBuffer, the base-class buffer, plus the appended
     * command output. Older-version objects are wrapped by newer-version constructors to convert
     * them. Any object type not in the switch aborts the whole transform.
     */
    private void parse()
      throws TransformException
      {
      /*
       * read the info file and the audit settings and append
       * the result to the input
       */
      try {
        inputBuffer.append(readInfo());
        inputBuffer.append(readAuditDir());
        inputBuffer.append(readAuditLevel());
        }
      catch (Exception e) {
        // do nothing
        }

      Parser pfileParser = new Parser(inputBuffer.toString());
      PFO pfo = null;        

      while (pfileParser.hasMoreElements()) {

        try {
          // A parser that reports more elements but then fails is turned into a
          // TransformException.
          pfo = (PFO) pfileParser.nextElement();
          } catch (NoSuchElementException exception) {
            throw(new TransformException(exception.toString()));
            }

        Transform tVal = null;
	Oakley oVal = null;
	Policy pVal = null;
	Filter fVal = null;
	CertId cVal = null;
	PSKey kVal = null;

        switch (pfo.type()) {

	  case PFO.XFORM_OBJECT: // transform
            tVal = new Transform((IPSec.PolicyMigration.PFO.Ver010000.Transform) pfo);
            addMap(tVal, transformMap);
            break;

          case PFO.POLICY_OBJECT: // policy
            pVal = new Policy((IPSec.PolicyMigration.PFO.Ver010000.Policy) pfo);
            addMap(pVal, policyMap);
            break;

          case PFO.OAKLEY_OBJECT: // oakley
            oVal = new Oakley((IPSec.PolicyMigration.PFO.Ver010000.Oakley) pfo);
            oakleyList.add(oVal);
            break;

          case PFO.FILTER_OBJECT: // filter
            fVal = new Filter((IPSec.PolicyMigration.PFO.Ver010000.Filter) pfo);
            filterList.add(fVal);
            break;

          case PFO.CERTID_OBJECT: // certid
            cVal = new CertId((IPSec.PolicyMigration.PFO.Ver010000.CertId) pfo);
            addMap(cVal, authMap);
	    break;

          case PFO.VERSION_OBJECT: // version
            // A later version object replaces an earlier one.
            version = new Version((IPSec.PolicyMigration.PFO.Ver010000.Version) pfo);
	    break;

          case PFO.BYPASS_OBJECT: // bypass
            // Only the last bypass object is kept, and processByPassList reads its address list.
            bypass = new Bypass((IPSec.PolicyMigration.PFO.Ver010000.Bypass) pfo);
	    break;

          case PFO.PASSWORD_OBJECT: // password
            // Password, audit dir and audit level are cast to newer-version types and copied. Each
            // occurrence is also queued in configList, so repeats are applied in order.
            password = new Password((Password) pfo);
            configList.add(password);
	    break;

          case PFO.AUDITDIR_OBJECT: // audit directory
            auditdir = new AuditDir((AuditDir) pfo);
            configList.add(auditdir);
	    break;

          case PFO.AUDITLEVEL_OBJECT: // audit level
            auditlevel = new AuditLevel((AuditLevel) pfo);
            configList.add(auditlevel);
	    break;

          case PFO.PSKEY_OBJECT: // preshared key
	    kVal = new PSKey((PSKey) pfo);
            addMap(kVal, authMap);
	    break;

          default:
            throw(new TransformException("Unknown policy file object."));
	  }
        }

      }


    /**
     * Applies each queued config object to theConfig in parse order, so a later entry of the same
     * type overwrites an earlier one. For a password entry the key signature and stored password
     * come from mkey alone, not from the parsed object. Anything else in the list aborts with a
     * TransformException.
     */
    private void processConfigList()
      throws TransformException
      {
      Iterator iter = configList.iterator();

      while (iter.hasNext()) {
        PFO pfo = (PFO) iter.next();

        switch(pfo.type()) {
	  case PFO.PASSWORD_OBJECT: // password
            String keySignature =
              Config.genStoredKeySignature(mkey);
            String storedPassword =
              Config.genStoredPassword(mkey, keySignature);
            theConfig.setPasswordData(keySignature, storedPassword);
            break;
          case PFO.AUDITDIR_OBJECT: // audit directory
            AuditDir auditdir = (AuditDir) pfo;
            theConfig.setAuditDir(auditdir.getDir());
            break;
          case PFO.AUDITLEVEL_OBJECT: // audit level
            AuditLevel auditlevel = (AuditLevel) pfo;
            theConfig.setAuditLevel(auditlevel.getLevel());
            break;
          default:
            throw(new TransformException("Unknown config list object."));
          }
        }
      }


    /**
     * Makes one ByPass record per bypass address, using the address as its name and detecting its
     * format from the text. Returns null when no bypass object was parsed, and write skips output
     * in that case.
     */
    private List processByPassList()
      {
      if (bypass != null) {
        List bplist = bypass.getBypassList();

        Iterator iter = bplist.iterator();
        LinkedList outList = new LinkedList();

        while (iter.hasNext()) {
          String addr = (String) iter.next();
          ByPass outBP = new ByPass();
          outBP.setAddr(addr);
          outBP.setName(addr);
          outBP.setAddrFmt(DBOBase.determineAddressFormat(addr));
          outList.add(outBP);
          }

        return outList;
        }

      else {
        return null;
        }
      }


    private List processOakleyList()
      throws TransformException
      {
      Iterator iter = oakleyList.iterator();
      LinkedList outList = new LinkedList();
      int nextPriority = PRIORITY_INCREMENT;

      while (iter.hasNext()) {
        OakleyRule orule = new OakleyRule();

        Oakley oakley = (Oakley) iter.next();
        orule.setName(oakley.getName());
        orule.setAddr(oakley.getRemote());
        if (oakley.getRuleFor().compareTo(Oakley.RULEFOR_V4) == 0) {
          int remote_mask = DBOBase.inet4AddressToInt(oakley.getRemoteMask());
          BitMap bitmask = new BitMap(remote_mask);
          orule.setPrefix(bitmask.CountBit());
          orule.setAddrFmt(DBO.AddressFormat.AddrV4);
          }
        else {
          int prefix = 0;
          try {
            prefix = Integer.parseInt(oakley.getRemoteMask());
            } 
          catch (NumberFormatException e) {
            throw new TransformException(
              "NumberFormatException: Illegal prefix length.");
            }
          orule.setPrefix(prefix);
          orule.setAddrFmt(DBO.AddressFormat.AddrV6);
          }
        orule.setPriority(nextPriority);
        orule.setAuthMethod(oakley.getAuthIndex());
        orule.setEncrMethod(oakley.getEncrIndex());
        orule.setHashMethod(oakley.getHashIndex());
        orule.setMaxQM(oakley.getMaxQM());
        orule.setGroup(oakley.getGroup());
        orule.setLifetime(oakley.getLtsec());

        outList.add(orule);
        nextPriority += PRIORITY_INCREMENT;
        }

      return outList;
      }


    /**
     * Turns every certid and pskey in authMap into an Auth record. The first pass finds the certid
     * whose IP equals CertId.V4_LOOPBACK, removes it, and keeps it as the local identity. Its type
     * and value then fill the local side of every remote certid record. Preshared keys are
     * encrypted with the config's key material.
     */
    private List processAuthMap()
      throws TransformException
      {
      Set keys = authMap.keySet();

      // find local certId and remove it from the key list. we won't
      // need to write this record out.

      CertId localCertId = null;

      Iterator keyiter = keys.iterator();
      while (keyiter.hasNext()) {
	Integer key = (Integer) keyiter.next();
        PFO pfo = (PFO) authMap.get(key);

	if ((pfo.type() == PFO.CERTID_OBJECT) &&
            (((CertId) pfo).getIpAddr().compareTo(CertId.V4_LOOPBACK) == 0)) {
	  // The loop breaks right after the removal, so the iterator is never advanced past the
	  // change. A fresh iterator is taken below.
	  localCertId = (CertId) authMap.remove(key);
	  break;
          }
        }

      keyiter = keys.iterator();
      LinkedList outList = new LinkedList();

      while (keyiter.hasNext()) {
	Integer key = (Integer) keyiter.next();
        
        PFO pfo = (PFO) authMap.get(key);

        Auth auth = new Auth();
        // Every migrated auth record uses main mode.
        auth.setExchangeMode(DBO.AuthExchangeMode.AuthMainMode);

        switch(pfo.type()) {

	  case PFO.CERTID_OBJECT: // certid
	    CertId remoteCertId = (CertId) pfo;

            // Both the local and remote certid values must parse as an address format, or the
            // whole migration fails.
            int lclFormat =
              DBOBase.determineAddressFormat(localCertId.getIdValue());
            int rmtFormat =
              DBOBase.determineAddressFormat(remoteCertId.getIdValue());

	    if (lclFormat == DBO.AddressFormat.AddrInvalid) {
              throw(new TransformException(
                "Local address format in certid = 0."));
	      }
	    if (rmtFormat == DBO.AddressFormat.AddrInvalid) {
              throw(new TransformException(
                "Remote address format in certid = 0."));
	      }

	    auth.setName("migrated_certid_" + remoteCertId.getIdValue());
	    auth.setLclIdFormat(localCertId.getIdType());
	    auth.setLclIdText((localCertId.getIdValue()).getBytes());
	    auth.setRmtIdFormat(remoteCertId.getIdType());
	    auth.setRmtIdText((remoteCertId.getIdValue()).getBytes());
	    // A certid record uses only the first remote address slot, with prefix 32. The second slot
	    // gets an invalid format, prefix 0 and an empty address, and the key text is empty.
	    auth.setRmt1Prefix(32);
	    auth.setRmt2Prefix(0);
	    auth.setRmtAddr1Fmt(rmtFormat);
	    auth.setRmtAddr2Fmt(DBO.AddressFormat.AddrInvalid);
	    auth.setRmtAddr1(remoteCertId.getIpAddr());
	    auth.setRmtAddr2("");
	    auth.setKeyText("".getBytes());
	    break;

	  case PFO.PSKEY_OBJECT: // preshared key
	    PSKey pskey = (PSKey) pfo;

	    auth.setName("migrated_pskey_" + pskey.getAddr());

            int addrfmt = DBOBase.determineAddressFormat(pskey.getAddr());

	    if (addrfmt == DBO.AddressFormat.AddrInvalid) {
              throw(new TransformException(
                "Address format in pskey = 0."));
	      }
            else if (addrfmt == DBO.AddressFormat.AddrV4) {
              // The pskey address fills both remote slots with a full host prefix: 32 bits for V4,
              // or 128 bits for anything else that is valid.
              auth.setRmt1Prefix(32);
              auth.setRmt2Prefix(32);
              auth.setRmtAddr1Fmt(DBO.AddressFormat.AddrV4);
              auth.setRmtAddr2Fmt(DBO.AddressFormat.AddrV4);
	      }
            else {
              auth.setRmt1Prefix(128);
              auth.setRmt2Prefix(128);
              auth.setRmtAddr1Fmt(DBO.AddressFormat.AddrV6);
              auth.setRmtAddr2Fmt(DBO.AddressFormat.AddrV6);
	      }
	    auth.setRmtAddr1(pskey.getAddr());
	    auth.setRmtAddr2(pskey.getAddr());

            // Preshared-key records carry no identities, only the remote address and the key.
            auth.setLclIdFormat(DBO.AuthIdFormat.AuthInvalidFmt);
            auth.setRmtIdFormat(DBO.AuthIdFormat.AuthInvalidFmt);
            auth.setLclIdText("".getBytes());
            auth.setRmtIdText("".getBytes());

            // The key is encrypted with the key signature and encrypt key that processConfigList
            // set on theConfig earlier in write. The result is stored as bytes.
            auth.setKeyText(
              IPSec.PolicyMigration.DBO.Base.Config.EncryptEncode(
                pskey.getKey(),
                theConfig.getKeySignature(),
                theConfig.getEncryptKey()).
            getBytes());
            break;

          default:
            throw(new TransformException("Unknown auth map object."));
          }

        outList.add(auth);
        }

      return outList;
      }


    /**
     * Maps older AH, ESP and HMAC indexes to one ActionTransform bit. AH is tried first and
     * matches only with the HMAC of the same hash. Otherwise the ESP type is combined with the
     * HMAC, for example EspESP3DES with HmacSHA1 gives ESP3DESHMACSHA1. Returns -1 for an ESP type
     * not listed, and callers treat that as a corrupt file.
     */
    private int mapTransformIndexes(int ah, int esp, int auth)
      {
      int rc = -1;

      if ((ah == DBO.AhType.AhAHSHA1) &&
          (auth == DBO.HmacType.HmacSHA1)) {
	return DBO.ActionTransform.AHSHA1;
        }

      if ((ah == DBO.AhType.AhAHMD5) &&
          (auth == DBO.HmacType.HmacMD5)) {
        return DBO.ActionTransform.AHMD5;
        }

      switch(esp) {

        case DBO.EspType.EspESPDES:
          switch(auth) {
            case DBO.HmacType.HmacMD5:
              rc = DBO.ActionTransform.ESPDESHMACMD5;
              break;
            case DBO.HmacType.HmacSHA1:
              rc = DBO.ActionTransform.ESPDESHMACSHA1;
              break;
            default:
              rc = DBO.ActionTransform.ESPDES;
            }
          break;

        case DBO.EspType.EspESP3DES:
          switch(auth) {
            case DBO.HmacType.HmacMD5:
              rc = DBO.ActionTransform.ESP3DESHMACMD5;
              break;
            case DBO.HmacType.HmacSHA1:
              rc = DBO.ActionTransform.ESP3DESHMACSHA1;
              break;
            default:
              rc = DBO.ActionTransform.ESP3DES;
            }
          break;

        case DBO.EspType.EspESPNULL:
          switch(auth) {
            case DBO.HmacType.HmacMD5:
              rc = DBO.ActionTransform.ESPNULLHMACMD5;
              break;
            case DBO.HmacType.HmacSHA1:
              rc = DBO.ActionTransform.ESPNULLHMACSHA1;
              break;
            default:
              rc = DBO.ActionTransform.ESPAES128;
            }
          break;

        case DBO.EspType.EspESPAES128:
          switch(auth) {
            case DBO.HmacType.HmacMD5:
              rc = DBO.ActionTransform.ESPAES128HMACMD5;
              break;
            case DBO.HmacType.HmacSHA1:
              rc = DBO.ActionTransform.ESPAES128HMACSHA1;
              break;
            default:
              rc = DBO.ActionTransform.ESPAES128;
            }
          break;

        default:
          // nothing to do
        }

      return rc;
      }


    /**
     * Builds a tunnel for a rule whose filter has a nonzero path. Returns null if the path is 0 or
     * the referenced policy's tunnel field is 0. The tunnel's source is the rule's first source
     * address, and its destination is the policy's tunnel endpoint. The proxy fields copy the
     * rule's first addresses, ports, prefixes and protocol. The rule's address fields must already
     * be set, which is why genRule calls this last.
     */
    private Tunnel genTunnel(int path, Rule rule)
      throws TransformException
      {
      if (path == 0) {
        return null;
        }

      Integer key = new Integer(path);
      Policy polval = (Policy) policyMap.get(key);

      if (polval.getTunnel() == 0) {
        return null;
        }

      // we've got a path here, generate a tunnel

      Tunnel tunnel = new Tunnel();

      // The name is built from the path number, so path 3 gives "migrated_tunnel_3".
      tunnel.setName("migrated_tunnel_" + key.toString());

      // tunnel source address is just source address of host

      tunnel.setSrcAddr(rule.getSrcAddr1());
      tunnel.setSrcAddrFmt(rule.getSrcAddr1Fmt());

      // A source prefix shorter than a full host, such as 24 on V4, means the source is a subnet.
      // In that case only a warning is printed.
      if (((rule.getSrcAddr1Fmt() == DBO.AddressFormat.AddrV4) &&
           (rule.getSrc1Prefix() < 32)) ||
          ((rule.getSrcAddr1Fmt() == DBO.AddressFormat.AddrV6) &&
           (rule.getSrc1Prefix() < 128))) {

        System.out.println("ipsec_migrate: WARNING! Tunnel source address is a subnet.");
        System.out.println("               Migration may not be exact for tunnel '" +
          tunnel.getName() + "'.");
        }

      // the tunnel endpoint must have the same address format as the source

      String dst_addr = polval.getTunnelEndpt();

      // The endpoint must be in the same address format as the rule's source, so a V6 endpoint on
      // a V4 rule aborts the migration.
      if (DBOBase.determineAddressFormat(dst_addr) !=
        rule.getSrcAddr1Fmt()) {
        throw(new TransformException(
          "Invalid tunnel_endpt address: policy file is corrupt."));
        }

      tunnel.setDstAddrFmt(rule.getSrcAddr1Fmt());
      tunnel.setDstAddr(dst_addr);

      tunnel.setProxyProtocol(rule.getProtocol());
      tunnel.setSrcProxyPort(rule.getSrcPort1());
      tunnel.setDstProxyPort(rule.getDstPort1());
      tunnel.setSrcProxyAddr(rule.getSrcAddr1());
      tunnel.setDstProxyAddr(rule.getDstAddr1());
      tunnel.setSrcProxyAddrFmt(rule.getSrcAddr1Fmt());
      tunnel.setDstProxyAddrFmt(rule.getDstAddr1Fmt());
      tunnel.setSrcProxyPrefix(rule.getSrc1Prefix());
      tunnel.setDstProxyPrefix(rule.getDst1Prefix());

      PSA tpsa = null;
      int actionPriority = 0;

      // The loop stops only at END_TR_LIST, so the policy's array must contain that sentinel.
      int[] transforms = polval.getTransforms();
      int i = 0;

      // -2 ends the list, 0 means bypass, -1 means discard
      while (transforms[i] != Policy.END_TR_LIST) {

        int action = 0;

        // A clear or drop entry sets the kind to no-key and sets the Pass or Discard bit. Any
        // other value is a transform index.
        if (transforms[i] == Policy.CLEAR_TR) {
	  tunnel.setKind(DBO.RuleKind.RuleNoKey);
	  tunnel.getActionBitMap().SetBit(DBO.ActionTransform.Pass);
	  }
        else if (transforms[i] == Policy.DROP_TR) {
	  tunnel.setKind(DBO.RuleKind.RuleNoKey);
	  tunnel.getActionBitMap().SetBit(DBO.ActionTransform.Discard);
          }
        else {
  	  tunnel.setKind(DBO.RuleKind.RuleDynamicKey);
	  tpsa = tunnel.getPSA();

          // The PSA is created on the first real transform and reused for later ones, so all of a
          // tunnel's actions share one PSA. Its container id is the tunnel id at that moment.
          if (tpsa == null) {
            tpsa = new PSA();
            tpsa.setContainerId(tunnel.getId());
            tpsa.setKind(DBO.RuleKind.RuleDynamicKey);
            tpsa.setContainerType(DBO.TUNNEL_OBJECT);
            tunnel.setPSA(tpsa);
            }

          Integer key2 = new Integer(transforms[i]);
	  Transform tval = (Transform) transformMap.get(key2);

          if (tval == null) {
            throw(new TransformException(
              "Reference to non-existent transform: policy file is corrupt."));
            }

          Action chkaction = new Action();

          action = mapTransformIndexes(tval.getAhIndex(),
                                       tval.getEspIndex(),
                                       tval.getHmacIndex());
          if (action < 0) {
            throw(new TransformException(
              "Invalid transform indexes: policy file is corrupt."));
            }

          chkaction.getBitmap().SetBit(action);
          chkaction.setContainerId(tpsa.getId());
          chkaction.setLifetimeKb(tval.getLtkb());
          chkaction.setLifetimeSecs(tval.getLtsec());
          // Actions are numbered from 0 in list order, so a policy's first transform gets 0 and
          // its second gets 1.
          chkaction.setPriority(actionPriority++);
  
          // A positive andWith names a second transform whose bit is added to the same action.
          // Only one such link is followed.
          if (tval.getAndWith() > 0) {
            key2 = new Integer(tval.getAndWith());
            tval = (Transform) transformMap.get(key2);

            if (tval == null) {
              throw(new TransformException(
                "Reference to non-existent transform: policy file is corrupt."));
              }
  
            action=mapTransformIndexes(tval.getAhIndex(),
                                       tval.getEspIndex(),
                                       tval.getHmacIndex());
  
            if (action < 0) {
              throw(new TransformException(
 "Invalid 'andWith' transform indexes: policy file is corrupt."));
              }

            chkaction.getBitmap().SetBit(action);
            }

          // add this (and possibly only this) action
  
          tpsa.getActionList().add(chkaction);
          }

        i++;
        }

      return tunnel;
      }


    /**
     * Builds a Rule from one filter. Address slots 1 and 2 always get the same value, so each side
     * is a single address or subnet. The filter's policy becomes action bits or a PSA with
     * actions, and a nonzero path adds a tunnel to tunnelList.
     */
    private Rule genRule(Filter fval)
      throws TransformException
      {
      Rule rule;

      rule = new Rule();
      rule.setName(fval.getName());

      // normalize the filter

      if (fval.getRuleFor().compareTo(Filter.V4_V6_FILTER) == 0) {
        // This changes fval itself, so every later test in this method treats a V4_V6 filter as a
        // V4 filter.
        fval.setRuleFor(Filter.V4_FILTER);
        }

      // use rule to determine address formats

      if (fval.getRuleFor().compareTo(Filter.V4_FILTER) == 0) {
        rule.setDstAddr1Fmt(DBO.AddressFormat.AddrV4);
        rule.setDstAddr2Fmt(DBO.AddressFormat.AddrV4);
        rule.setSrcAddr1Fmt(DBO.AddressFormat.AddrV4);
        rule.setSrcAddr2Fmt(DBO.AddressFormat.AddrV4);

        int src_mask = DBOBase.inet4AddressToInt(fval.getLocalMask());
        BitMap mask = new BitMap(src_mask);
        rule.setSrc1Prefix(mask.CountBit());
        rule.setSrc2Prefix(mask.CountBit());

        int dst_mask = DBOBase.inet4AddressToInt(fval.getRemoteMask());
        mask = new BitMap(dst_mask);
        rule.setDst1Prefix(mask.CountBit());
        rule.setDst2Prefix(mask.CountBit());
        }
      else {
        rule.setDstAddr1Fmt(DBO.AddressFormat.AddrV6);
        rule.setDstAddr2Fmt(DBO.AddressFormat.AddrV6);
        rule.setSrcAddr1Fmt(DBO.AddressFormat.AddrV6);
        rule.setSrcAddr2Fmt(DBO.AddressFormat.AddrV6);

        int src_mask = 0;

        if (fval.getLocalMask().compareTo("0.0.0.0") == 0) {
          src_mask = 0;
          }
        else {
          try {
            src_mask = Integer.parseInt(fval.getLocalMask());
            }
          catch(NumberFormatException e) {
            throw new TransformException(
              "NumberFormatException: Illegal prefix length.");
            }
          }

        rule.setSrc1Prefix(src_mask);
        rule.setSrc2Prefix(src_mask);

        int dst_mask = 0;

        if (fval.getRemoteMask().compareTo("0.0.0.0") == 0) {
          dst_mask = 0;
          }
        else {
          try {
            dst_mask = Integer.parseInt(fval.getRemoteMask());
            }
          catch(NumberFormatException e) {
            throw new TransformException(
              "NumberFormatException: Illegal prefix length.");
            }
          }

        rule.setDst1Prefix(dst_mask);
        rule.setDst2Prefix(dst_mask);
        }
        
      if ((fval.getRuleFor().compareTo(Filter.V6_FILTER) == 0) &&
          ((fval.getLocal().compareTo("0.0.0.0") == 0) ||
           (fval.getLocal().compareTo("0") == 0))) {

        rule.setSrcAddr1("::");
        rule.setSrcAddr2("::");
        }
      else if ((fval.getRuleFor().compareTo(Filter.V4_FILTER) == 0) &&
               (fval.getLocal().compareTo("0") == 0)) {

        rule.setSrcAddr1("0.0.0.0");
        rule.setSrcAddr2("0.0.0.0");
        }
      else {
        rule.setSrcAddr1(fval.getLocal());
        rule.setSrcAddr2(fval.getLocal());
        }

      if ((fval.getRuleFor().compareTo(Filter.V6_FILTER) == 0) &&
          ((fval.getRemote().compareTo("0.0.0.0") == 0) ||
           (fval.getRemote().compareTo("0") == 0))) {

            rule.setDstAddr1("::");
            rule.setDstAddr2("::");
        }
      else if ((fval.getRuleFor().compareTo(Filter.V4_FILTER) == 0) &&
               (fval.getRemote().compareTo("0") == 0)) {

        rule.setDstAddr1("0.0.0.0");
        rule.setDstAddr2("0.0.0.0");
        }
      else {
        rule.setDstAddr1(fval.getRemote());
        rule.setDstAddr2(fval.getRemote());
        }

      rule.setSrcPort1(fval.getLocalPort());
      rule.setSrcPort2(fval.getLocalPort());
      rule.setDstPort1(fval.getRemotePort());
      rule.setDstPort2(fval.getRemotePort());

      // convert protocol as is

      rule.setProtocol(fval.getProtocol());
      
      // A nonzero exclusive flag sets the exclusive type bit.
      if (fval.getExclusive() != 0) {
        rule.getTypeBitMap().SetBit(DBO.RuleFlags.RuleTypeExclusive);
        }

      int action;
      PSA rpsa = null;
      int actionPriority = 0;

      // An ipsec value of 0 means no policy, so the rule's kind and action bits are left as Rule
      // defaults.
      if (fval.getIpsec() != 0) {
	Integer key = new Integer(fval.getIpsec());
	Policy pval = (Policy) policyMap.get(key);
        if (pval == null) {
          throw(new TransformException(
            "Reference to non-existent policy (" + key.toString() +
              "): policy file is corrupt."));
          }
	  
        int[] transforms = pval.getTransforms();
        int i = 0;

        // -2 ends the list, 0 means bypass, -1 means discard
        while (transforms[i] != Policy.END_TR_LIST) {
	  // This follows the same clear, drop and transform rules as genTunnel, but targets the rule
	  // and its own PSA.
	  if (transforms[i] == Policy.CLEAR_TR) {
	    rule.setKind(DBO.RuleKind.RuleNoKey);
              rule.getActionBitMap().SetBit(DBO.ActionTransform.Pass);
            }
	  else if (transforms[i] == Policy.DROP_TR) {
	    rule.setKind(DBO.RuleKind.RuleNoKey);
            rule.getActionBitMap().SetBit(DBO.ActionTransform.Discard);
	    }
	  else {
	    rule.setKind(DBO.RuleKind.RuleDynamicKey);
              rpsa = rule.getPSA();

              if (rpsa == null) {
                rpsa = new PSA();
                // The PSA is tied to the rule's id at the time it is created.
                rpsa.setContainerId(rule.getId());
                rpsa.setKind(DBO.RuleKind.RuleDynamicKey);
                rpsa.setContainerType(DBO.RULE_OBJECT);
                rule.setPSA(rpsa);
                }

              Integer key2 = new Integer(transforms[i]);
	      Transform tval = (Transform) transformMap.get(key2);
                if (tval == null) {
                  throw(new TransformException(
                    "Reference to non-existent transform: policy file is corrupt."));
	          }

                Action chkaction = new Action();

	        action = mapTransformIndexes(tval.getAhIndex(),
                                             tval.getEspIndex(),
                                             tval.getHmacIndex());
                if (action < 0) {
                  throw(new TransformException(
                    "Invalid transform indexes: policy file is corrupt."));
                  }

                chkaction.getBitmap().SetBit(action);
                chkaction.setContainerId(rpsa.getId());
                chkaction.setLifetimeKb(tval.getLtkb());
                chkaction.setLifetimeSecs(tval.getLtsec());
                chkaction.setPriority(actionPriority++);
  
                if (tval.getAndWith() > 0) {
                  key2 = new Integer(tval.getAndWith());
                  tval = (Transform) transformMap.get(key2);

                  if (tval == null) {
                    throw(new TransformException(
                      "Reference to non-existent transform: policy file is corrupt."));
                    }
  
                  action = mapTransformIndexes(tval.getAhIndex(),
                                               tval.getEspIndex(),
                                               tval.getHmacIndex());
  
                  if (action < 0) {
                    throw(new TransformException(
                    "Invalid 'andWith' transform indexes: policy file is corrupt."));
                    }

                  chkaction.getBitmap().SetBit(action);
                  }

                // add this (and possibly only this) action
  
                rpsa.getActionList().add(chkaction);
                }

            i++; 
            }
          }

      // The tunnel is built from this rule's finished address fields. The tunnel's id and name are
      // copied into the rule.
      if (fval.getPath() != 0) {
        // generate a tunnel out

        Tunnel tunnel = null;

        try {
          tunnel = genTunnel(fval.getPath(), rule);
          } 
        catch (TransformException e) {
          throw e;
          }

        if (tunnel != null) {
          rule.setTunnelId(tunnel.getId());
          rule.setTunnelName(tunnel.getName());
          tunnelList.add(tunnel);
          }
      }

      return rule;
      }


    /**
     * Pulls out the first filter of type DEFAULT_RULE and turns the others into rules with
     * priorities 10, 20 and so on. It then appends the default rule with priority 0. For filters
     * A, default, B, the result is A at 10, B at 20, then default at 0.
     */
    private void processFilterList()
      throws TransformException
      {
      Iterator iter = filterList.iterator();
      Filter defFilter = null;
      Filter fval = null;
      int nextPriority = PRIORITY_INCREMENT;
      Rule rule;

      while (iter.hasNext()) {
        fval = (Filter) iter.next();
        if (fval.getRuleType().compareTo(Filter.DEFAULT_RULE) == 0) {
          defFilter = fval;
          // The loop breaks right after the removal, so the iterator is not used again. Only the
          // first default filter is removed, and any further ones become ordinary rules.
          filterList.remove(fval);
          break;
          }
        }

      iter = filterList.iterator();

      while (iter.hasNext()) {

        fval = (Filter) iter.next();

        // generate a rule

        try {
          rule = genRule(fval);
          }
        catch (TransformException e) {
          throw e;
          }

        rule.setPriority(nextPriority);
        nextPriority += PRIORITY_INCREMENT;
        ruleList.add(rule);

        }

      // insure last rule is the default

      try {
        rule = genRule(defFilter);
        }
      catch (TransformException e) {
        throw e;
	}

      // Priority 0 is set on the default rule, which is always the last entry added to ruleList.
      rule.setPriority(0);
      ruleList.add(rule);
      }


    /**
     * Emits the whole script in one transaction, in this order: config, bypasses, oakley rules,
     * auth records, the delete of the existing default rule, rules, then tunnels. Each rule and
     * tunnel is followed by its PSA and that PSA's actions.
     */
    private void write()
      throws TransformException
      {
      outputBuffer.append("begin transaction;" + "\n");

      try {
        // This must run before processAuthMap, which encodes preshared keys with theConfig's key
        // material.
        processConfigList();
        outputBuffer.append(theConfig.toString());
        }
      catch (TransformException e) {
        throw e;
	}

      List bplist = processByPassList();

      if (bplist != null) {
	Iterator biter = bplist.iterator();
	while (biter.hasNext()) {
          DBO dbo = (DBO) biter.next();
          outputBuffer.append(dbo.toString());
          }
        }

      try {
        List oklist = processOakleyList();
        if (oklist != null) {
	  Iterator oiter = oklist.iterator();
	  while (oiter.hasNext()) {
            DBO dbo = (DBO) oiter.next();
            outputBuffer.append(dbo.toString());
            }
          }
        }
      catch (TransformException e) {
        throw e;
	}

      try {
        List alist = processAuthMap();
        if (alist != null) {
	  Iterator aiter = alist.iterator();
	  while (aiter.hasNext()) {
            DBO dbo = (DBO) aiter.next();
            outputBuffer.append(dbo.toString());
            }
          }
        }
      catch (TransformException e) {
        throw e;
	}

      // Remove any existing default 'permit all' rule. A user rule
      // with the same name and actions is removed as well.

      outputBuffer.append(
	"delete from ipsecRule where ruleName ='default' " +
	"and ruleActions = 1;" +
	"\n");

      try {
        // Builds ruleList and, as a side effect, tunnelList, which are both written below.
        processFilterList();
        }
      catch (TransformException e) {
        throw e;
	}

      // Each rule is written before its PSA, and the PSA before its actions.
      Iterator iter = ruleList.iterator();
      while (iter.hasNext()) {
        Rule rule = (Rule) iter.next();
        outputBuffer.append(rule.toString());
        PSA rpsa = rule.getPSA();
        if (rpsa != null) {
          outputBuffer.append(rpsa.toString());
          Iterator actionIter = rpsa.getActionList().iterator();
          while (actionIter.hasNext()) {
            Action action = (Action) actionIter.next();
            outputBuffer.append(action.toString());
            }
          }
        }

      // Tunnels come after all rules, with the same tunnel, PSA, action nesting.
      iter = tunnelList.iterator();
      while (iter.hasNext()) {
        Tunnel tunnel = (Tunnel) iter.next();
        outputBuffer.append(tunnel.toString());
        PSA rpsa = tunnel.getPSA();
        if (rpsa != null) {
          outputBuffer.append(rpsa.toString());
          Iterator actionIter = rpsa.getActionList().iterator();
          while (actionIter.hasNext()) {
            Action action = (Action) actionIter.next();
            outputBuffer.append(action.toString());
            }
          }
        }

      // The ".exit" line is appended after the commit.
      outputBuffer.append("commit transaction;" + "\n");
      outputBuffer.append(".exit" + "\n");
      }


    /**
     * Runs parse and then write. The synchronized keyword keeps two threads from using one
     * instance's shared fields at the same time. The collections filled by parse are not cleared
     * between calls.
     */
    public synchronized void process()
      throws TransformException
      {
      try {
	parse();
        write();
        }
      catch (TransformException e) {
        throw e;
        }
      }
    }
