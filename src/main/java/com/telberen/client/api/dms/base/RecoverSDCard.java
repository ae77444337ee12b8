/*
 * Sends the sdcard-recover command to one device, with no parameters beyond the device id and the
 * optional path segment. build() still serializes the empty Body through HSxml inside a <body>
 * element before calling buildDmsApi. parse() reads a single Result string from the reply when the
 * reply carries a <body> span.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class RecoverSDCard extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "sdcard-recover";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    /**
     * Body has no fields, so the request body holds only what HSxml emits for an object without
     * fields, inside the hand-written <body> root.
     */
    public static class Body {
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
    // An empty optional string is treated like null, so the path ends at "/sdcard-recover" in both
    // cases.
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
    public String Result;
  }

  public static class Response extends DmsApiResponse {
    public ResponseData data;

    @Override
    public void parse() {
      HSxml hsx = new HSxml();
      String substr = Utils.getSubString(getBody(), "<body>", "</body>");
      // Data stays null when the reply lacks a <body>...</body> span, so a null data means no
      // Result was read.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
