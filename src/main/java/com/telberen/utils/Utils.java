/*
 * Static helpers for files, substrings, random text and MD5 hex digests; randomString supplies the
 * WSSE nonce, and md5hex supplies the body and password hashes used in signing.
 */
package com.telberen.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Utils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return 文件全文(UTF-8)，文件不存在或不可读时为null
     */
    public static String readTxtfile(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @return src 中 begin 与其后第一个 end 之间的文本；任一缺失时为null
     */
    public static String getSubString(String src, String begin, String end) {
        if (src == null) {
            return null;
        }
        // Example: src "<a>x</a>", begin "<a>" and end "</a>" give x; only the first begin counts,
        // and end is searched only after it.
        int from = src.indexOf(begin);
        if (from < 0) {
            return null;
        }
        from += begin.length();
        int to = src.indexOf(end, from);
        return to < 0 ? null : src.substring(from, to);
    }

    public static String randomString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            // Each character is drawn from the 62 letters and digits with SecureRandom; len 0
            // gives an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * @return UTF-8 字节的 MD5 小写十六进制串；null 按空串计算
     */
    public static String md5hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two unsigned lower-case hex digits, so -1 becomes ff
                // and the 16-byte digest always gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
