/*
 * Stands in for the host platform's setting encryption; no part of the product. Its own plain,
 * reversible marking: an encrypted value is "enc:" followed by the Base64 of the UTF-8 text.
 */
package kd.bos.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Encrypters {

    private static final String PREFIX = "enc:";

    private Encrypters() {
    }

    public static String encode(String plain) {
        return PREFIX + Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean isEncrypted(String value) {
        return value != null && value.startsWith(PREFIX);
    }

    public static String decode(String value) {
        return new String(Base64.getDecoder().decode(value.substring(PREFIX.length())), StandardCharsets.UTF_8);
    }
}
