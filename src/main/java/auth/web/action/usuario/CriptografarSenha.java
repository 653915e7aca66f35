/*
 * Turns a password into a fixed 64-character hex digest: SHA-256 over its UTF-8 bytes, with each
 * of the 32 bytes written as two lower-case hex digits.
 */
package auth.web.action.usuario;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digest of a password: SHA-256 of its UTF-8 bytes, written as lower-case hex.
 */
public class CriptografarSenha {

    public static String criptografaSenha(String senha) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(senha.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" keeps the leading zero, so byte 10 gives "0a", and a negative byte such
                // as -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
