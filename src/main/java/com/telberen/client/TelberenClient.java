/*
 * Holds the host and credentials and turns a TelberenRequest into one HTTP exchange. build() fills
 * method, uri and body, and the request is wrapped as GET or POST. It is signed with x-hs headers
 * when an appKey is set and with WSSE otherwise, then sent, and the reply is stored in the
 * request's own response object and parsed. Every request sent through the same client uses the
 * same credentials, so setAuth or setAuthWithMd5 must run before request.
 */
package com.telberen.client;

import com.telberen.utils.Utils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Telberen API 客户端：生成、签名、发送请求并解析回复.
 */
public class TelberenClient {
    private String host;
    private String username;
    private String password;
    private String appKey;
    private String appSecret;

    public void setHost(String host) {
        // A host without a scheme separator gets plain HTTP; the request's uri is appended
        // directly, so it must begin with its own slash.
        this.host = host.contains("://") ? host : "http://" + host;
    }

    /** 设置认证信息，密码原样用于签名 */
    public void setAuth(String userNumber, String password, String appKey, String appSecret) {
        this.username = userNumber;
        this.password = password;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /** 设置认证信息，签名使用密码的MD5 */
    public void setAuthWithMd5(String userName, String password, String appKey, String appSecret) {
        setAuth(userName, Utils.md5hex(password), appKey, appSecret);
    }

    /** 设置认证信息，沿用已设置的appKey与appSecret */
    public void setAuthWithMd5(String userNumber, String password) {
        // Reuses the appKey and appSecret already stored; if none were set they stay null and
        // request falls back to WSSE signing.
        setAuthWithMd5(userNumber, password, appKey, appSecret);
    }

    /**
     * 发送请求.
     * @param timeout 连接与读取超时，毫秒
     * @return 已解析的回复；HTTP状态码存入 apiRetCode，回复体中的返回码会覆盖它
     * @throws IOException 请求生成、签名失败或网络错误
     */
    @SuppressWarnings("unchecked")
    public <T extends TelberenResponse> T request(TelberenRequest request, int timeout) throws IOException {
        // build() must run first because it is what sets the uri and method read below.
        if (!request.build()) {
            throw new IOException("request build failed");
        }
        String url = host + request.getUri();
        HttpRequestBase http;
        if (request.getMethod() == TelberenRequest.Method.GET) {
            http = new HttpGet(url);
        } else {
            HttpPost post = new HttpPost(url);
            // GET requests never carry a body, and a POST whose body is null is sent without an
            // entity.
            if (request.getBody() != null) {
                post.setEntity(new StringEntity(request.getBody(), ContentType.create(request.getContentType(), "UTF-8")));
            }
            http = post;
        }
        http.setHeader("Content-Type", request.getContentType());
        // The choice rests only on appKey being non-null; in the WSSE branch the user name is
        // replaced by the client MAC from TelberenClientEnvironment.
        boolean signed = appKey != null
                ? request.sign(http, username, password, appKey, appSecret, null)
                : request.sign(http, TelberenClientEnvironment.getClientMac(), password, null);
        if (!signed) {
            throw new IOException("request sign failed");
        }
        http.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout)
                .setConnectionRequestTimeout(timeout).build());
        // A fresh HTTP client is created and closed for each call, so no connection is reused;
        // non-2xx statuses do not throw and reach parse like any other reply.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse reply = client.execute(http);
            TelberenResponse response = request.createResponse();
            // The HTTP status is stored before parse so that subclasses such as CivilApiResponse
            // can overwrite it with the body's code.
            response.setApiRetCode(reply.getStatusLine().getStatusCode());
            response.setBody(reply.getEntity() == null ? "" : EntityUtils.toString(reply.getEntity(), "UTF-8"));
            response.parse();
            // The cast is unchecked: if the caller's T differs from what createResponse returned,
            // the ClassCastException surfaces at the caller's assignment.
            return (T) response;
        }
    }
}
