/*
 * Checks AESEncryptorUtils round trips, with null passing through, and that AESUtils.decrypt opens
 * Base64 AES/ECB data keyed by the SHA-256 of a key string, giving null for a wrong key or null
 * input.
 */
package com.iflytek.cip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored account fields' encryption and the Alipay data decryption. */
@RunWith(RobolectricTestRunner.class)
public class CryptoRulesTest {

    @Test
    public void accountFieldEncodingIsReversibleAndKeepsNull() throws Exception {
        // encode must change the text and decode must restore it; an empty string also
        // round-trips.
        String encoded = AESEncryptorUtils.encode("13812345678");
        assertNotEquals("13812345678", encoded);
        assertEquals("13812345678", AESEncryptorUtils.decode(encoded));
        assertEquals("", AESEncryptorUtils.decode(AESEncryptorUtils.encode("")));
        assertNull(AESEncryptorUtils.encode(null));
        assertNull(AESEncryptorUtils.decode(null));
    }

    @Test
    public void alipayDataDecryptsWithItsKeyAndOtherwiseGivesNull() throws Exception {
        // Builds ciphertext as decrypt expects it: the 32-byte SHA-256 digest of the key string as
        // an AES key, ECB mode with PKCS5 padding, and Base64 without line breaks.
        byte[] key = MessageDigest.getInstance("SHA-256").digest("alipay-key".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        String sent = Base64.encodeToString(cipher.doFinal("{\"is_certified\":\"T\"}".getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);

        assertEquals("{\"is_certified\":\"T\"}", AESUtils.decrypt(sent, "alipay-key"));
        // A different key gives null rather than an exception.
        assertNull(AESUtils.decrypt(sent, "other-key"));
        assertNull(AESUtils.decrypt(null, "alipay-key"));
    }
}
