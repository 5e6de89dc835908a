/*
 * Encrypts a string with an RSA public key supplied as Base64 of an X.509 (SubjectPublicKeyInfo)
 * encoding, using PKCS#1 v1.5 padding, and returns the ciphertext as Base64. Any failure prints
 * the stack trace and returns null.
 */
package com.priralio.vestigedeal.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {
    public static String encrypt(String stringToEncrypt, String publicKeyString) {
        try {
            KeyFactory keyFact = KeyFactory.getInstance("RSA");

            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(publicKeyString, Base64.DEFAULT));

            PublicKey pubKey = keyFact.generatePublic(x509KeySpec);

		/* Cipher is not thread safe */
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // A single doFinal call means the UTF-8 input must fit in one RSA block, which is the
            // key size in bytes minus 11. For a 2048-bit key that is 245 bytes; longer input
            // throws, and the method returns null.
            byte[] res = cipher.doFinal(stringToEncrypt.getBytes("UTF-8"));

            // Base64.DEFAULT breaks the output into lines of 76 characters and ends it with a
            // newline.
            String dataEncrypted = Base64.encodeToString(res, Base64.DEFAULT);

            return dataEncrypted;

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

    }
}
