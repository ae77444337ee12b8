/*
 * Polls a device's firmware upgrade by issuing a GET on its upgrade-progress command. The XML
 * reply is parsed into a percentage, a status string and a version. The caller sets data.devId,
 * then calls build, which produces the request line and an XML body with no fields. The Response
 * from createResponse fills data from the reply.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class GetUpgradeProgress extends DmsApiRequest {
    /**
     * devId D1 gives "GET /device/D1/upgrade-progress". Optional is appended only when non-null
     * and non-empty. The XML wrapper around the empty Body is sent on this GET as well.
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
        public final String CMD = "upgrade-progress";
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
        /** 升级进度：0~100 **/
        public int Percent;
        /** 状态 1：下载升级包 2：待升级（升级进度完成 100%时，与 1 同时出现） **/
        public String Status;
        /** 固件版本 **/
        public String Version;
    }

    public static class Response extends DmsApiResponse
    {
        public ResponseData data;

        @Override
        public void parse()
        {
            HSxml hsx = new HSxml();
            String substr = Utils.getSubString(getBody(), "<body>", "</body>");
            // Without a <body> element data remains null and no progress can be read. With one,
            // fromXml is handed the full reply body.
            if(substr!=null) {
                data = hsx.fromXml(getBody(), ResponseData.class);
            }
        }
    }
}
