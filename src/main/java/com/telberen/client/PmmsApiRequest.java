/*
 * Base for PMMS requests: it wraps request data in a JSON envelope and signs the outgoing HTTP
 * request. A subclass calls one of the buildPmmsApi variants, and they all end in the private
 * overload that sets the method, URI, JSON body and content type. Later, one of the two sign
 * overloads adds either WSSE headers or x-hs-* headers to the Apache request. Client type and app
 * token come from the static TelberenClientEnvironment values at the time the envelope is built.
 */
package com.telberen.client;

import com.telberen.signature.HttpHsSignature;
import com.telberen.utils.Base64;
import com.telberen.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PmmsApiRequest  extends TelberenRequest {
    /**
     * Logger is fetched once, when the instance is created, so a later setLogger call does not
     * reach requests that already exist.
     */
    private BaseLogger logger = TelberenClientEnvironment.getLogger();

    /**
     * 生成API接口.
     * @param methodAndUri 格式形如：
     *        GET /endpoint
     *        POST /endpoint
     * @param body 请求数据
     * @return 正确生成返回true;
     */
    public boolean buildPmmsApi(String methodAndUri, String body) {
        // Splits the verb from the path by prefix length. "GET /devices" becomes
        // buildPmmsApiGet("/devices"), and "POST /devices" becomes "/devices" plus the body.
        // Lowercase verbs or a missing space fall into the error branch. A GET ignores the body.
        if (methodAndUri.startsWith("GET ")) {
            return buildPmmsApiGet(methodAndUri.substring(4));
        } else if (methodAndUri.startsWith("POST ")) {
            return buildPmmsApiPost(methodAndUri.substring(5), body);
        } else {
            logger.e("PmmsApiRequest build methodAndUri malformat");
            return false;
        }
    }

    /**
     * 生成GET API接口, 实参是不带方法名的协议uri.
     * @return 正确生成返回true;
     */
    public boolean buildPmmsApiGet(String uri) {
        return buildPmmsApi(TelberenRequest.Method.GET, uri, null);
    }

    /**
     * 生成POST API接口, 请求数据为null.
     * @return 正确生成返回true;
     */
    public boolean buildPmmsApiPost(String uri) {
        return buildPmmsApi(TelberenRequest.Method.POST, uri, null);
    }

    /**
     * 生成POST API接口, 实参是不带方法名的协议uri.
     * @param uri API 协议uri
     * @param body API 请求数据
     * @return 正确生成返回true;
     */
    public boolean buildPmmsApiPost(String uri, String body) {
        return buildPmmsApi(TelberenRequest.Method.POST, uri, body);
    }

    /**
     * 生成API接口.
     * @param method 方法: METHOD_GET or METHOD_POST
     * @param uri API 协议uri
     * @param body API 请求数据
     * @return 正确生成返回true;
     */
    private boolean buildPmmsApi(TelberenRequest.Method method, String uri, String body) {
        // The envelope is {"clientType":..., "appToken":..., "data":{...}}. The body is parsed
        // into a nested object rather than sent as a string.
        JSONObject message = new JSONObject();

        if (uri == null) {
            logger.e("PmmsApiRequest build uri null");
            return false;
        }

        // A null body leaves "data" out. A body that is not a JSON object prints its trace and
        // the request is not built.
        try {
            message.put("clientType", TelberenClientEnvironment.getClientType());
            message.put("appToken", TelberenClientEnvironment.getAppToken());
            if (body != null) {
                message.put("data", new JSONObject(body));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // 设置连接
        setMethod(method);
        setUri(uri);
        setBody(message.toString());
        setContentType("application/json");

        return true;
    }

    @Override
    public boolean sign(HttpRequestBase req, String clientMac, String clientPasswordMd5, String gmtDate) {
    	// An empty MAC returns true without adding any header, so the request goes out unsigned.
    	if (clientMac.isEmpty()) {
    		return true;
    	}

        if(gmtDate == null) { 
            // 缺少时间时取GMT机器时间
            SimpleDateFormat sdf =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            gmtDate = sdf.format(new Date());
        }

        // The digest is Base64(SHA-1(nonce + created + clientPasswordMd5)). The same nonce and
        // created values are also written into X-WSSE next to the digest.
        String nonce = Utils.randomString(32);
        String passwordDigest = base64sha1(nonce + gmtDate + clientPasswordMd5);
        req.setHeader("Authorization", "WSSE profile=\"UsernameToken\"");
        req.setHeader("X-WSSE", "UsernameToken Username=\""+clientMac+"\", "
                + "PasswordDigest=\"" + passwordDigest + "\", "
                + "Nonce=\"" + nonce + "\", "
                + "Created=\"" + gmtDate + "\"");
        return true;
    }

    @Override
    public boolean sign(HttpRequestBase req, String username, String password, String appkey, String appsecret,
            String gmtDate) {
    	
    	HttpHsSignature hhs = new HttpHsSignature();
    	
    	hhs.setMethod(req.getMethod());
    	hhs.setUriPath(req.getURI().getRawPath());
    	hhs.setUriQuery(req.getURI().getRawQuery());
    	
    	hhs.setVersion("1.0");
    	
    	// Content MD5 covers an empty string for GET and the body for POST. Any other method
    	// leaves it unset.
    	if (req.getMethod().equals("GET")) {
    		hhs.setContentMd5(Utils.md5hex(""));
    	}
    	else if (req.getMethod().equals("POST")) {
    		hhs.setContentMd5(Utils.md5hex(this.getBody()));
    	}
        
        // When no date is given, the string is read back from hhs after setting the current time,
        // so the header and the signature use the same text.
        if(gmtDate == null) {
        	// 缺少时间时取GMT机器时间
        	hhs.setDate(new Date());
        	gmtDate = hhs.getDateString();
        }
        else {
        	hhs.setDateString(gmtDate);
        }

        try {
        	String auth = hhs.auth(username, password, gmtDate);
        	String sign = hhs.sign(appkey, appsecret, auth);
        	
        	// setHeader replaces an earlier header of the same name, so x-hs-auth ends up holding
        	// the value returned by auth(). An exception from auth or sign skips all of these
        	// headers and returns false.
        	req.setHeader("x-hs-date", gmtDate);
        	req.setHeader("x-hs-apiver", hhs.getVersion());
        	req.setHeader("x-hs-auth", hhs.getAuth());
        	req.setHeader("x-hs-contentmd5", hhs.getContentMd5());
        	req.setHeader("x-hs-appkey", sign);
        	req.setHeader("x-hs-auth", auth);
        }
        catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }
        
    	return true;
    }

    /**
     * Returns null if the SHA-1 algorithm is unavailable. The input is encoded with the platform
     * default charset.
     */
    private String base64sha1(final String str) {
        String sEncodedStr = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] dest = md.digest(str.getBytes());

            sEncodedStr = Base64.encode(dest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sEncodedStr;
    }
}
