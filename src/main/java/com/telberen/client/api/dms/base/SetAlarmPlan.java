/*
 * Uploads an alarm schedule for one device as a list of rules, each holding Period, BeginTime,
 * EndTime and Mode strings. The command sent is "scene", so the request line is "POST
 * /device/<devId>/scene" plus the optional segment. build() serializes Body, including the Rule
 * list, through HSxml inside a <body> element. The Response defines no fields, so after parse()
 * callers can only check whether data is null.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SetAlarmPlan extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "scene";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    public static class Body {
      /**
       * Rule starts as an empty list, so callers add entries through data.body.Rule.add(...), and
       * if none are added the empty list is what reaches toXml.
       */
      public List<RuleStructElement> Rule = new ArrayList<>();

      /**
       * Each element is one schedule rule; all four fields are strings and are passed to the
       * serializer in whatever form the caller sets.
       */
      public static class RuleStructElement {
        public String Period;
        public String BeginTime;
        public String EndTime;
        public String Mode;
      }
    }
  }

  public RequestData data = new RequestData();

  @Override
  public boolean build() {
    String url = data.METHOD +
                 " /device/" +
                 data.devId +
                 "/" +
                 data.CMD;
    if (data.optional != null && !data.optional.isEmpty())
      url += "/" + data.optional;
    
    String str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>";
    HSxml xml = new HSxml();
    str += xml.toXml(data.body);
    str += "</body>";
    return buildDmsApi(url, str);
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

  public static class ResponseData {
  }

  public static class Response extends DmsApiResponse {
    public ResponseData data;

    @Override
    public void parse() {
      HSxml hsx = new HSxml();
      String substr = Utils.getSubString(getBody(), "<body>", "</body>");
      // Data remains null if the reply carries no <body>...</body> span.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
