/*
 * Stand-in for sun.misc.BASE64Decoder, the JDK 1.4-8 class that JDK 17 no longer
 * has. Only the member Utility.Base64 calls; hands on to java.util.Base64.
 */
package sun.misc;

import java.io.IOException;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }
}
