/*
 * Implements the ARC4 stream cipher with all state held in static fields, so every caller shares
 * one sbox and index pair. Encrypt rekeys that state with setKey, then XORs each data byte with
 * the next keystream byte from next. Decrypt makes the same call, since XOR with the same
 * keystream restores the input.
 */
package IPSec.PolicyMigration.Utility;

/**
 * <p>Title: ARC4</p>
 * <p>Description: ARC4 Encryption and Decryption</p>
 */

public class ARC4
{
  private static final int SboxLen = 256;
  private static byte sbox[] = new byte[ SboxLen ];
  private static int y,x = 0;
  //---------------------------------------------------------------------------
  private static int next()
  {
    // Masking keeps both indexes in 0..255; sbox bytes are signed, so with y at 0 and sbox[x]
    // holding (byte)200, which reads as -56, the result is -56 & 0xff = 200.
    x = ( x + 1 ) & 0xff;
    y = ( y + sbox[x] ) & 0xff;

    // Swap sbox[x] and sbox[y]
    //
    byte temp = sbox[x];
    sbox[x] = sbox[y];
    sbox[y] = temp;

    // The sum is an index, not a key byte; Encrypt looks up sbox at it to get the keystream byte.
    return ( sbox[x] + sbox[y] ) & 0xff;
  }
  //---------------------------------------------------------------------------
  public static void setKey( byte key[] )
  {
    int i = 0;
    int j = 0;
    int i1 = 0;

    // Initialize sbox
    //
    for ( ; i < 256; i++ )
      sbox[i] = (byte)i;

    // Resets x and y so each key starts its keystream from the beginning.
    y = x = j = i = 0;
    for ( ; i < 256; i++)
    {
      // Key bytes repeat cyclically through i1, so a 3-byte key is used in the order 0,1,2,0 and
      // so on; an empty key would fail on key[0], which Encrypt guards against.
      j = ( key[i1] + sbox[i] + j ) & 0xff;

      // Swap sbox[i] and sbox[j]
      //
      byte temp = sbox[i];
      sbox[i] = sbox[j];
      sbox[j] = temp;

      i1 = ( i1 + 1 ) % key.length;
    }
  }
  //---------------------------------------------------------------------------
  public static byte[] Encrypt( byte[] PwdKey, byte[] data )
  {
    // A null or empty key or data yields null instead of an output buffer.
    if ( PwdKey == null || PwdKey.length <= 0 )
      return null;
    if ( data == null || data.length <= 0 )
      return null;

    byte[] outBuf = new byte[ data.length ];
    ARC4.setKey( PwdKey );

    for ( int i=0; i < data.length; i++ )
      outBuf[i] = (byte)( data[i] ^ sbox[next()] );

    return outBuf;
  }
  //---------------------------------------------------------------------------
  public static byte[] Decrypt( byte[] PwdKey, byte[] data )
  {
    return Encrypt( PwdKey, data );
  }
  //---------------------------------------------------------------------------
}
