/*
 * Switches one device's breathing light by sending a Status string under the breathing-light
 * command. build() joins the method, "/device/", devId and the command into the request line, adds
 * data.optional as a segment when it is non-empty, and wraps the XML of Body in a <body> root. The
 * Response defines no fields, so it reports only whether the reply had a body span.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class SetBreathingLight extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "breathing-light";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    public static class Body {
      /**
       * Status is sent as free text, with no check in build(), so any value the caller sets
       * reaches the device request.
       */
      public String Status;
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
    
    // The declaration names UTF-8 encoding, and the HSxml output for Body is placed between the
    // <body> tags.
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
      // Data is left null unless getSubString returns a non-null span.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
