/*
 * Drives a device's pan-tilt-zoom by POSTing its ptz command with an operation name, integer V and
 * H values, a double Z and a duration string as XML. The caller fills data.devId and data.body,
 * then calls build, which turns them into a request line and an XML body. The Response from
 * createResponse parses the reply into a ResponseData that has no fields.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class ControlPTZ extends DmsApiRequest {
    /**
     * With devId D1 and optional "x" the request line is "POST /device/D1/ptz/x". A null or empty
     * optional adds nothing, giving "POST /device/D1/ptz".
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
        public final String CMD = "ptz";
        public final String METHOD = "POST";

        public String devId;
        public String optional;

        /** body 数据 **/
        public static class Body
        {
            public String Operation;
            public int V;
            public int H;
            public double Z;
            public String Duration;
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

        @Override
        public void parse()
        {
            HSxml hsx = new HSxml();
            // Because ResponseData declares no fields, a successful parse only leaves data
            // non-null. It stays null when the reply has no <body> element, so a non-null data
            // only shows that a body element came back.
            String substr = Utils.getSubString(getBody(), "<body>", "</body>");
            if(substr!=null) {
                data = hsx.fromXml(getBody(), ResponseData.class);
            }
        }
    }
}
