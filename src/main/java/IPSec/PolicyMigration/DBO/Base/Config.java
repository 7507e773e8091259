/*
 * Holds the config type code and id counter, plus static helpers for stored passwords.
 * genStoredKeySignature hashes a password into a signature, and genStoredPassword encrypts the
 * password under that signature. getPassword takes the same steps in reverse, and EncryptEncode
 * and DecodeDecrypt use the bytes it recovers as the key for other text.
 */
package IPSec.PolicyMigration.DBO.Base;

import IPSec.PolicyMigration.DBO.DBO;
import IPSec.PolicyMigration.DBO.DBOBase;
import IPSec.PolicyMigration.Utility.ARC4;
import IPSec.PolicyMigration.Utility.Base64;
import IPSec.PolicyMigration.Utility.MD5;

public class Config extends DBOBase implements DBO
{
    private static int counter = 0;

    public Config()
    {
        super();

        setId(++counter);
    }

    public boolean isA(int what)
    {
        return (what == CONFIG_OBJECT);
    }

    // type code identifying config objects
    public long type()
    {
        return CONFIG_OBJECT;
    }

    // recovers the password bytes from their stored Base64 form
    private static byte[] getPassword(String key, String txt)
    {
		// Null or empty key or text returns null before any decoding is tried.
		if (key == null || txt == null || key.length() <= 0 || txt.length() <= 0)
			return null;

		byte[] fin = Base64.Decode(txt);

		// The key string becomes bytes in the platform default charset, so encoding and recovery
		// must run under the same default.
		return ARC4.Decrypt(key.getBytes(), fin);
    }

    public static String genStoredKeySignature(String pass)
    {
		String ret = null;

		// A null or empty password gives null; otherwise the result is the Base64 text of the
		// digest of its default-charset bytes.
		if (pass != null && pass.length() > 0)
			ret = Base64.Encode(MD5.Digest(pass.getBytes()));

		return ret;
    }

    public static String genStoredPassword(String pass, String keysig)
    {
		String ret = null;

		if ((keysig != null) && (pass != null) && ((keysig.length() > 0) && (pass.length() > 0)))
			ret = Base64.Encode(ARC4.Encrypt(keysig.getBytes(), pass.getBytes()));

		return ret;
    }

    public static String EncryptEncode(String txt, String rndstr, String key)
    {
		if (txt == null || rndstr == null || key == null || txt.length() <= 0 || rndstr.length() <= 0 || key.length() <= 0)
			return null;

		// rndstr is the key handed to getPassword and key is the stored text, so the cipher key is
		// the recovered password, not key itself.
		return Base64.Encode(ARC4.Encrypt(getPassword(rndstr, key), txt.getBytes()));
    }

    public static String DecodeDecrypt(String txt, String rndstr, String key)
    {
		if (txt == null || rndstr == null || key == null || txt.length() <= 0 || rndstr.length() <= 0 || key.length() <= 0)
			return null;

		// Undoes EncryptEncode: Base64 decode, then decrypt with the same recovered password, then
		// build a String in the default charset.
		byte[] bin = Base64.Decode(txt);
		bin = ARC4.Decrypt(getPassword(rndstr, key), bin);

		return new String(bin);
    }
}
