/*
 * Sets the alarm mode of one device, sending AlarmMode together with TimeLimit. build() composes
 * "POST /device/<devId>/alarm-mode", appends data.optional as a further segment when it is
 * non-empty, and posts the XML form of Body. The Response defines no fields, so callers learn only
 * whether a body span came back.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class SetAlarmMode extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "alarm-mode";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    public static class Body {
      public String AlarmMode;
      /**
       * TimeLimit is a primitive int, so it is 0 when the caller leaves it unset, and that 0 is
       * the value toXml receives.
       */
      public int TimeLimit;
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
    // With optional "a", the line becomes "POST /device/<devId>/alarm-mode/a"; a null or empty
    // value leaves it unchanged.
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
      // Data is assigned only when getSubString finds a body span; otherwise it remains null.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
