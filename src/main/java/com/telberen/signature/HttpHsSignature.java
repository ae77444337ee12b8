/*
 * Computes the two x-hs credentials: a user string that is an HMAC of the date keyed by the
 * password, and an app signature keyed by the app secret over seven newline-joined request fields
 * ending with that user string. Setters fill the fields first and sign reads them, so the date and
 * request parts must be set before sign is called.
 */
package com.telberen.signature;

import com.telberen.utils.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * x-hs-* 请求签名.
 * <ul>
 * <li>x-hs-auth = username + ":" + Base64(HmacSHA1(password, date))</li>
 * <li>x-hs-appkey = appkey + ":" + Base64(HmacSHA1(appsecret, method\npath\nquery\nversion\ncontentMd5\ndate\nauth))</li>
 * </ul>
 * 服务端用同一个类按请求中的各项重新计算并比较.
 */
public class HttpHsSignature {
    /**
     * Text fields start empty so unset parts still join as empty lines; only setUriPath and
     * setUriQuery map null back to empty.
     */
    private String method = "";
    private String uriPath = "";
    private String uriQuery = "";
    private String version = "";
    private String contentMd5 = "";
    private String dateString = "";
    private String auth;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath == null ? "" : uriPath;
    }

    public void setUriQuery(String uriQuery) {
        this.uriQuery = uriQuery == null ? "" : uriQuery;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    /** 日期按 RFC 1123 的GMT格式，如 Tue, 15 Nov 1994 08:12:31 GMT */
    public void setDate(Date date) {
        // Locale.US keeps day and month names in English whatever the default locale, and the GMT
        // zone makes the clock part UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        dateString = sdf.format(date);
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getAuth() {
        return auth;
    }

    /**
     * @return 用户认证串，同时记为 getAuth()
     */
    public String auth(String username, String password, String gmtDate) throws Exception {
        // Uses the gmtDate argument, not dateString, so callers must pass the same string they
        // set, or the two HMACs will not match the x-hs-date header.
        auth = username + ":" + hmac(password, gmtDate);
        return auth;
    }

    /**
     * @return 应用签名：appkey:签名
     */
    public String sign(String appkey, String appsecret, String auth) throws Exception {
        // Example with GET, path /a and no query: GET, /a, an empty line, version, contentMd5,
        // date and auth, joined by newlines.
        String text = method + "\n" + uriPath + "\n" + uriQuery + "\n" + version + "\n" + contentMd5 + "\n"
                + dateString + "\n" + auth;
        return appkey + ":" + hmac(appsecret, text);
    }

    private static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        // Key and text are both UTF-8 bytes, and the MAC is returned as Base64 text, so the
        // colon-joined results stay printable.
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.encode(mac.doFinal(text.getBytes("UTF-8")));
    }
}
