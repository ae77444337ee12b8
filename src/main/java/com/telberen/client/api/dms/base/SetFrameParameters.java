/*
 * Sets frame parameters on one device by sending a Direction string under the frame-params
 * command. The request line is built from data.METHOD, devId and data.CMD, with data.optional
 * appended as an extra segment when it is non-empty. The body is HSxml's form of Body inside a
 * <body> root. The Response has no fields, so parse() yields either an empty ResponseData or null.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class SetFrameParameters extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "frame-params";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    public static class Body {
      /**
       * Direction is the only parameter and is sent as the caller sets it; build() applies no
       * default or range check.
       */
      public String Direction;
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
    // An optional of "x" gives "POST /device/<devId>/frame-params/x".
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
      // A reply without a <body>...</body> span leaves data null.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
