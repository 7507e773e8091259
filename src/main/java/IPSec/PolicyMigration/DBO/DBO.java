/*
 * Defines the common contract for migration policy objects: a name, an id, a configuration id, a
 * boxed key and a long type code, with isA checking a type bit. The long constants are the type
 * codes for the eight object kinds, and the nested final classes group the integer codes that
 * object fields take, such as protocols, cipher and hash choices, audit levels and address
 * formats. In every group that has an invalid member that member is 0, except RuleProtocol, where
 * 0 means all protocols and -1 is invalid. Interface fields are implicitly public static final and
 * member classes implicitly public static, so each is read as DBO.Group.Name.
 */
package IPSec.PolicyMigration.DBO;

public interface DBO
{
    // Member List
    final static long AUTH_OBJECT = 33822585L;
    final static long BYPASS_OBJECT = 135665992L;  
    final static long OAKLEY_OBJECT = 84351316L;
    final static long PSA_OBJECT = 16849209L;
    final static long TUNNEL_OBJECT = 151590992L;
    final static long RULE_OBJECT = 68688134L;
    final static long CONFIG_OBJECT = 102176121L;
    final static long ACTION_OBJECT = 19142728L;
    
    
    boolean isA(int typeBit);
    /**
     * Returns a long, the same type as the object-kind codes declared above.
     */
    long type();
    /**
     * Boxed so it can key a collection; DBOBase builds it from the id.
     */
    Integer getKey();
    
    public String getName();
    public void setName(String name);
    
    /**
     * DBOBase starts each object with config id 1 and id 0.
     */
    public int getConfigId();
    public void setConfigId(int configId);
    
    public int getId();
    public void setId(int id);
    
    /* Flags Constants */
    final class RuleFlags {
        /**
         * The values run 0 to 3 in order, so they are not single-bit masks: 0 has no bit and 3 is
         * 1 and 2 combined.
         */
        public static final int RuleTypeMIP6 = 0;
        public static final int RuleTypeMIP6Clr = 1;
        public static final int RuleTypeExclusive = 2;
        public static final int RuleTypeDHCPv6 = 3;
    }
    
    /* Protocol Constants */
    final class RuleProtocol {
        /**
         * The named protocols use their IP protocol numbers; -1 marks invalid because 0 is taken
         * by All.
         */
        public static final int RuleProtocolInvalid = -1;
        public static final int RuleProtocolAll = 0;
        public static final int RuleProtocolTCP = 6;
        public static final int RuleProtocolUDP = 17;
        public static final int RuleProtocolICMP = 1;
        public static final int RuleProtocolIGMP = 2;
        public static final int RuleProtocolICMPv6 = 58;
    }
    
    /* ESP Type Constants */
    final class EspType {
        /**
         * Values skip numbers (2, 3, 11, 12), so they are codes to match by name, not positions in
         * a table.
         */
        public static final int EspInvalid = 0;

        public static final int EspESPDES = 2;
        public static final int EspESP3DES = 3;
        public static final int EspESPNULL = 11;
        public static final int EspESPAES128 = 12;
    }

    /* AH Type Constants */
    final class AhType {
        public static final int AhInvalid = 0;
        public static final int AhAHMD5 = 2;
        public static final int AhAHSHA1 = 3;
    }

    /* Hmac Type Constants */
    final class HmacType {
        /**
         * Same numbering as the MD5 and SHA1 entries of HashType below.
         */
        public static final int HmacInvalid = 0;
        public static final int HmacMD5 = 1;
        public static final int HmacSHA1 = 2;
    }
    
    /* IKE Type Constants */
    final class AuthType {
        public static final int AuthTypeInvalid = 0;
        public static final int AuthTypePSKey = 1;
        public static final int AuthTypeRSA = 3;
    }

    final class EncrType {
        public static final int EncrInvalid = 0;
        public static final int EncrDESCBC = 1;
        public static final int Encr3DESCBC = 5;
    }
    
    final class HashType {
        public static final int HashInvalid = 0;
        public static final int HashHMACMD5 = 1;
        public static final int HashHMACSHA1 = 2;
        public static final int HashTIGER = 3;
    }
   
    final class QmGroup {
        public static final int QmInvalid = 0;
        public static final int QmGroup1 = 1;
        public static final int QmGroup2 = 2;
    }

    /**
     * Rise from 0, no message, to 5, debug.
     */
    final class AuditLevel {
        public static final int AuditNoMessage = 0;
        public static final int AuditAlert = 1;
        public static final int AuditError = 2;
        public static final int AuditWarning = 3;
        public static final int AuditInformative = 4;
        public static final int AuditDebug = 5;
    }
    
    final class AuthExchangeMode {
        public static final int AuthInvalidMode = 0;
        /**
         * Main mode is 2 and aggressive mode 4; 1 and 3 have no name.
         */
        public static final int AuthMainMode = 2;
        public static final int AuthAggrMode = 4;
    }

    final class AuthIdFormat {
        public static final int AuthInvalidFmt = 0;
        public static final int AuthIPv4AddrFmt = 1;
        public static final int AuthFQDNFmt = 2;
        public static final int AuthUserFQDNFmt = 3;
        public static final int AuthIPv4SubnetFmt = 4;
        public static final int AuthIPv6AddrFmt = 5;
        public static final int AuthIPv6SubnetFmt = 6;
        public static final int AuthIPv4RangeFmt = 7;
        public static final int AuthIPv6RangeFmt = 8;
        public static final int AuthDerAsn1DnFmt = 9;
        public static final int AuthDerAsn1GnFmt = 10;
        public static final int AuthKeyIdFmt = 11;
    }
    
    /* SA Direction */
    final class PSADirection {
        public static final int PSaDirectionInvalid = 0;
        public static final int PSaDirectionOutbound = 1;
        public static final int PSaDirectionInbound = 2;
    }
    
    /* Rule Kind Constants */
    final class RuleKind {
        public static final int RuleInvalid = 0;
        public static final int RuleManualKey = 1;
        public static final int RuleDynamicKey = 2;
        public static final int RuleNoKey = 3;
    }

    /* Address Format Constants */
    final class AddressFormat {
        /**
         * The codes that DBOBase.determineAddressFormat returns.
         */
        public static final int AddrInvalid = 0;
        public static final int AddrV4 = 2;
        public static final int AddrV6 = 22;
    }
    
    /* Action Constants */
    final class ActionTransform {
        /**
         * Contiguous from 0 to 17: the first five are plain packet verdicts, and each of the rest
         * names one AH or ESP transform, the ESP ones with or without an HMAC.
         */
        public static final int Pass = 0;
        public static final int Discard = 1;
        public static final int NoAction = 2;
        public static final int Forward = 3;
        public static final int NoForward = 4;
        public static final int AHMD5 = 5;
        public static final int AHSHA1 = 6;
        public static final int ESPDES = 7;
        public static final int ESPDESHMACMD5 = 8;
        public static final int ESPDESHMACSHA1 = 9;
        public static final int ESP3DES = 10;
        public static final int ESP3DESHMACMD5 = 11;
        public static final int ESP3DESHMACSHA1 = 12;
        public static final int ESPAES128 = 13;
        public static final int ESPAES128HMACMD5 = 14;
        public static final int ESPAES128HMACSHA1 = 15;
        public static final int ESPNULLHMACMD5 = 16;
        public static final int ESPNULLHMACSHA1 = 17;
    }
}
