/*
 * Sends the upgrade command to one device, naming the Package to install in the XML body. build()
 * builds "POST /device/<devId>/upgrade", plus data.optional as a segment when set, wraps the
 * serialized Body in a <body> root and passes both to buildDmsApi. The Response defines no fields,
 * so only whether data is null after parse() carries information.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class UpgradeDevice extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "upgrade";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    public static class Body {
      /**
       * Package is the only body field and goes out unchanged, so build() does no validation on
       * it.
       */
      public String Package;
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
    // A null or empty optional leaves the path at "/upgrade"; any other value becomes the final
    // segment.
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
      // Data is assigned only when the reply contains a body span; otherwise it stays null.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
