/*
 * Stand-in for sun.misc.BASE64Encoder, the JDK 1.4-8 class that JDK 17 no longer
 * has. Only the member Utility.Base64 calls; hands on to java.util.Base64.
 */
package sun.misc;

public class BASE64Encoder {

    /**
     * Lines end in \r\n here, where sun.misc used the platform line separator.
     */
    public String encode(byte[] data) {
        return java.util.Base64.getMimeEncoder().encodeToString(data);
    }
}
