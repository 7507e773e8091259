package IPSec.PolicyMigration.Utility;

/**
 * <p>Title: BitMap </p>
 * <p>Description: A simple class for manipulating 32-bit integers.
 * The SetBit, ClearBit, FlipBit and TestBit methods manipulate the bits
 * specified by the position parameter.  If the position parameter is not
 * in the range of 0 to 31, the method performs no action (TestBit
 * returns false).
 *
 */

public class BitMap
{
  private static final int LOWER = 0x00000000;
  /**
   * Valid positions are 0..31. The check is required because Java uses only the low 5 bits of a
   * shift count, so mask(33) would equal mask(1).
   */
  private static final int UPPER = 0x0000001f;
  private int data;
  //---------------------------------------------------------------------------
  public BitMap()
  {
    data = 0x00000000;
  }
  //---------------------------------------------------------------------------
  public BitMap( int m )
  {
    data = m;
  }
  //---------------------------------------------------------------------------
  public BitMap( Integer m )
  {
    // A null Integer throws NullPointerException.
    data = m.intValue();
  }
  //---------------------------------------------------------------------------
  public int valueOf()
  {
    return data;
  }
  //---------------------------------------------------------------------------
  private boolean checkPosition( int p )
  {
    if ( p < LOWER || p > UPPER )
      return false;
    else
      return true;
  }
  //---------------------------------------------------------------------------
  private int mask( int p )
  {
    int a = 0x00000001;
    // For example, mask(3) is 0x8 and mask(31) is 0x80000000, a negative int.
    return ( a << p );
  }
  //---------------------------------------------------------------------------
  public void SetBit( int p )
  {
    if ( checkPosition( p ) )
      data = (data | mask( p ));
  }
  //---------------------------------------------------------------------------
  public void ClearBit( int p )
  {
    if ( checkPosition( p ) )
      data = (data & ~mask( p ));
  }
  //---------------------------------------------------------------------------
  public void FlipBit( int p )
  {
    if ( checkPosition( p ) )
      data = (data ^ mask( p ));
  }
  //---------------------------------------------------------------------------
  public boolean TestBit( int p )
  {
    if ( checkPosition( p ) )
    {
      // Compared against zero rather than tested for positive, because bit 31 makes the result
      // negative.
      if ( ( data & mask( p )) != 0x0 )
        return true;
      else
        return false;
    }
    else
    {
      // if p is invalid, we are treating this as out of range
      // so we return false.
      //
      return false;
    }
  }
  //---------------------------------------------------------------------------
  public int CountBit()
  {
    int c = 0;

    // Checks all 32 positions; for example, data 0x0000000B gives 3.
    for ( int i = LOWER; i <= UPPER; i++ )
    {
      if ( TestBit( i ) )
        c++;
    }

    return c;
  }
  //---------------------------------------------------------------------------
  public String toString()
  {
    // Signed decimal, so a value with bit 31 set prints as negative, e.g. 0x80000000 gives
    // -2147483648.
    return Integer.toString( data );
  }
  //---------------------------------------------------------------------------
}
