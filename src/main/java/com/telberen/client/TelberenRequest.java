/*
 * Base for every API request: subclasses fill method, uri, body and content type in build(), and
 * the client then calls one of two sign methods on the already formed HTTP request. The WSSE
 * variant writes a UsernameToken digest. The x-hs variant builds an HttpHsSignature from the HTTP
 * request's method, raw path and query plus the body's MD5. Both return false instead of throwing,
 * and the client turns that into an IOException.
 */
package com.telberen.client;

import com.telberen.signature.HttpHsSignature;
import com.telberen.utils.Base64;
import com.telberen.utils.Utils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Telberen API 请求基类：子类在 build() 中设置方法、uri、请求体与内容类型，
 * TelberenClient 发送前调用 sign() 为 HTTP 请求加签名头。
 */
public abstract class TelberenRequest {
    public enum Method { GET, POST }

    /**
     * With these defaults, a subclass that only sets uri and body sends JSON by POST.
     */
    private Method method = Method.POST;
    private String uri;
    private String body;
    private String contentType = "application/json";

    /**
     * 生成请求：设置方法、uri、请求体.
     * @return 正确生成返回true
     */
    public abstract boolean build();

    /**
     * @return 与本请求对应的回复对象
     */
    public abstract TelberenResponse createResponse();

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * WSSE 签名：客户端mac为空时不加签名头.
     */
    public boolean sign(HttpRequestBase req, String clientMac, String clientPasswordMd5, String gmtDate) {
        // No MAC means no WSSE headers at all, yet the request is still reported as signed.
        if (clientMac == null || clientMac.isEmpty()) {
            return true;
        }
        // A null gmtDate means now, formatted in UTC as date T time Z; a caller may pass a fixed
        // value to reproduce a digest.
        if (gmtDate == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            gmtDate = sdf.format(new Date());
        }
        try {
            String nonce = Utils.randomString(32);
            // PasswordDigest is Base64 of SHA-1 over nonce, Created and password MD5 concatenated
            // as UTF-8; the same nonce and Created go into the header, so the server can recompute
            // it.
            String digest = Base64.encode(MessageDigest.getInstance("SHA-1")
                    .digest((nonce + gmtDate + clientPasswordMd5).getBytes("UTF-8")));
            req.setHeader("Authorization", "WSSE profile=\"UsernameToken\"");
            req.setHeader("X-WSSE", "UsernameToken Username=\"" + clientMac + "\", PasswordDigest=\"" + digest
                    + "\", Nonce=\"" + nonce + "\", Created=\"" + gmtDate + "\"");
        } catch (Exception e) {
            TelberenClientEnvironment.getLogger().e("TelberenRequest wsse sign fail: " + e);
            return false;
        }
        return true;
    }

    /**
     * x-hs-* 签名：用户认证串 x-hs-auth，应用签名 x-hs-appkey.
     */
    public boolean sign(HttpRequestBase req, String username, String password, String appkey, String appsecret,
            String gmtDate) {
        HttpHsSignature hhs = new HttpHsSignature();
        hhs.setMethod(req.getMethod());
        hhs.setUriPath(req.getURI().getRawPath());
        hhs.setUriQuery(req.getURI().getRawQuery());
        hhs.setVersion("1.0");
        // Only POST bodies are hashed, and GET sends the hash of an empty string; the hash covers
        // the body string, which the client also encodes as UTF-8 in the entity.
        hhs.setContentMd5(Utils.md5hex("POST".equals(req.getMethod()) ? getBody() : ""));
        // With no date given, setDate formats now in RFC 1123 form and that exact string is read
        // back, so x-hs-date, the auth HMAC and the app signature all share one value.
        if (gmtDate == null) {
            hhs.setDate(new Date());
            gmtDate = hhs.getDateString();
        } else {
            hhs.setDateString(gmtDate);
        }
        try {
            // auth must come first because its result is the last line of the text signed with the
            // app secret.
            String auth = hhs.auth(username, password, gmtDate);
            req.setHeader("x-hs-date", gmtDate);
            req.setHeader("x-hs-apiver", hhs.getVersion());
            req.setHeader("x-hs-auth", auth);
            req.setHeader("x-hs-contentmd5", hhs.getContentMd5());
            req.setHeader("x-hs-appkey", hhs.sign(appkey, appsecret, auth));
        } catch (Exception e) {
            TelberenClientEnvironment.getLogger().e("TelberenRequest sign fail: " + e);
            return false;
        }
        return true;
    }
}
