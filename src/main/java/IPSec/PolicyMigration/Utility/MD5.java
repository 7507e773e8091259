/*
 * Computes the MD5 digest of a byte array through the JDK's MessageDigest, returning null rather
 * than throwing when no MD5 provider is available.
 */
package IPSec.PolicyMigration.Utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>Title: MD5</p>
 * <p>Description: MD5 message digest</p>
 */

public class MD5
{
  //---------------------------------------------------------------------------
  public static byte[] Digest( byte[] data )
  {
    try
    {
      // Each call gets its own MessageDigest, so calls share no state; the result is 16 bytes.
      return MessageDigest.getInstance( "MD5" ).digest( data );
    }
    catch ( NoSuchAlgorithmException nsa )
    {
      return null;
    }
  }
  //---------------------------------------------------------------------------
}
