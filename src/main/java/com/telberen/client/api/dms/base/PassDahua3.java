/*
 * Forwards a caller-supplied payload unchanged to a device's dahua3 command as a JSON POST. Unlike
 * the XML requests, build does not serialize data.body; it reuses the request's existing body. The
 * Response parses nothing, so its data stays null and the reply is read from the response itself.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;

public class PassDahua3 extends DmsApiRequest {

    /**
     * 透传请求：沿用已设置的请求体，以 JSON 格式发送
     */
    @Override
    public boolean build() {
        String url = data.METHOD;
        url += " /device/"+data.devId + "/" + data.CMD;
        if((data.optional != null)){
            url += ("/" + data.optional);
        }
        String body = getBody();

        boolean built = buildDmsApi(url,body);
        setContentType("application/json");
        return built;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    /* ------------- 请求数据 ------------- */
    public static class RequestData
    {
        public final String CMD = "dahua3";
        public final String METHOD = "POST";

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

    }

    public static class Response extends DmsApiResponse
    {
        public ResponseData data;

        /**
         * No parsing happens here, so data is never assigned and remains null.
         */
        @Override
        public void parse()
        {
        }
    }
}
