/*
 * Reads a device's scheduled arming rules by issuing a GET on its scene command. The XML reply is
 * parsed into a list of rules, each with begin and end times, a mode and a repeat period. The
 * caller sets data.devId, then calls build. The Response from createResponse fills its data from
 * the reply's body element.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GetAlarmPlan extends DmsApiRequest {
    /**
     * devId D1 gives "GET /device/D1/scene"; note that the command segment is scene, not a name
     * matching this class. An empty Body still produces the XML declaration and <body> wrapper.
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
        public final String CMD = "scene";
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
        /** 计划任务 **/
        public static class RuleStructElement
        {
            /**
             * 开始时间， 24 小时制, 格式为 HH-MM-SS
             * 如 13-01-02
             */
            public String BeginTime;
            /** 结束时间， 24 小时制, 格式为 HH-MM-SS **/
            public String EndTime;
            /** 模式： 0 撤防 1 在家布防 2 离家布防 **/
            public String Mode;
            /** 重复周期，位掩码的组合： 0x01 周一 0x02 周二 0x04 周三 0x08 周四 0x10 周五 0x20 周六 0x40 周日 **/
            public String Period;
        }

        /**
         * The list is created together with the object, so a freshly constructed ResponseData
         * holds zero rules rather than a null list.
         */
        public List<RuleStructElement> Rule = new ArrayList<RuleStructElement>();
    }

    public static class Response extends DmsApiResponse
    {
        public ResponseData data;

        @Override
        public void parse()
        {
            HSxml hsx = new HSxml();
            String substr = Utils.getSubString(getBody(), "<body>", "</body>");
            // Without a <body> element data stays null, and no rule list exists at all. With one,
            // fromXml receives the full reply body.
            if(substr!=null) {
                data = hsx.fromXml(getBody(), ResponseData.class);
            }
        }
    }
}
