/*
 * Converts between bytes and Base64 text with the JDK's internal sun.misc encoder and decoder, and
 * strips whitespace from encoded output so the result is one unbroken string.
 */
package IPSec.PolicyMigration.Utility;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * <p>Title: Base64</p>
 * <p>Description: Base64 encoding and decoding</p>
 */

public class Base64
{
  private static BASE64Encoder encoder = new BASE64Encoder();
  private static BASE64Decoder decoder = new BASE64Decoder();
  //---------------------------------------------------------------------------
  private static String removeWhiteSpace( String enStr )
  {
    String s = "";
    // The tokenizer splits on its default delimiters (space, tab, newline, carriage return, form
    // feed); joining the pieces removes any line breaks the encoder inserts.
    StringTokenizer st = new StringTokenizer( enStr );

    try
    {
      while ( st.hasMoreElements() )
        s += st.nextToken().trim();
    }
    catch ( NoSuchElementException nse )
    {
      // If tokenizing fails, the input is returned unchanged.
      return enStr;
    }

    return s.trim();
  }
  //---------------------------------------------------------------------------
  public static String Encode( byte[] enBuf )
  {
    // Null or empty input yields null rather than an empty string.
    if ( enBuf == null || enBuf.length <= 0 )
      return null;

    return removeWhiteSpace( encoder.encode( enBuf ) );
  }
  //---------------------------------------------------------------------------
  public static byte[] Decode( String PfoStr )
  {
    // Null or empty text yields null, the same result as a decoding failure, so callers cannot
    // tell the two cases apart.
    if ( PfoStr == null || PfoStr.length() <= 0 )
      return null;

    try
    {
      return decoder.decodeBuffer( PfoStr );
    }
    // a decoding failure yields null
    //
    catch ( IOException iox )
    {
      return null;
    }
  }
  //---------------------------------------------------------------------------
}
