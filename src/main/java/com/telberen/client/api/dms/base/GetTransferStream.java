/*
 * Asks a device for the address of a forwarded sub-device stream by issuing a GET on its
 * transfer-stream command. The XML reply is parsed into a single Resource string. The caller sets
 * data.devId, then calls build, which produces the request line and an XML body with no fields.
 * The Response from createResponse fills data from the reply.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

/**
 * 查询转发子设备视频流在设备端的地址，获取后即可直接像 IPC 一样进行实况/回放/预览等操作
 */
public class GetTransferStream extends DmsApiRequest {
    /**
     * devId D1 gives "GET /device/D1/transfer-stream". A non-empty optional is appended as one
     * more path segment; a null or empty optional is skipped. An empty Body is still sent inside
     * the <body> wrapper.
     */
    @Override
    public boolean build() {
        String url = data.METHOD;
        url += " /device/"+data.devId + "/" + data.CMD;
        if((data.optional != null) && !data.optional.isEmpty()){
            url += ("/" + data.optional);
        }
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>";
        body +=  new HSxml().toXml(data.body);
        body += "</body>";

        return buildDmsApi(url,body);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    /* ------------- 请求数据 ------------- */
    public static class RequestData
    {
        public final String CMD = "transfer-stream";
        public final String METHOD = "GET";

        public String devId;
        public String optional;

        /** body 数据 **/
        public static class Body
        {
        }
        public Body body = new Body();
    }
    public RequestData data = new RequestData();

    /* ------------- 回复数据 ------------- */
    public static class ResponseData
    {
        /** 设备流地址，与 MediaServer 规则一致 **/
        public String Resource;
    }

    public static class Response extends DmsApiResponse
    {
        public ResponseData data;

        @Override
        public void parse()
        {
            HSxml hsx = new HSxml();
            String substr = Utils.getSubString(getBody(), "<body>", "</body>");
            // data stays null if the reply has no <body>…</body> pair, so callers must check
            // before reading Resource. fromXml receives the full body, not the substring.
            if(substr!=null) {
                data = hsx.fromXml(getBody(), ResponseData.class);
            }
        }
    }
}
