/*
 * Sets the alarm effect of one device by sending a Sound string under the alarm-effect command.
 * The request follows the shared pattern: method and path from data, an optional extra segment,
 * and an XML body from data.body. The reply defines no fields, so after parse() the only thing
 * Response.data tells a caller is whether it is null.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class SetAlarmEffect extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "alarm-effect";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    public static class Body {
      /**
       * Sound is a string and goes into the XML exactly as the caller sets it; a null Sound is
       * passed to toXml as is.
       */
      public String Sound;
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

  /**
   * ResponseData has no fields, so parse() yields only an empty object or null.
   */
  public static class ResponseData {
  }

  public static class Response extends DmsApiResponse {
    public ResponseData data;

    @Override
    public void parse() {
      HSxml hsx = new HSxml();
      String substr = Utils.getSubString(getBody(), "<body>", "</body>");
      // A non-null data here means only that the reply contained a <body>...</body> span.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
