/*
 * Queries one device for a recording bitmap for a given year, month and channel, and reads the
 * bitmap back as a string. The caller fills data.devId and data.body, then build() turns them into
 * a request line and an XML body for buildDmsApi. createResponse() supplies the Response whose
 * parse() fills data from the reply.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class QueryRecordBitmap extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "record-bitmap";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    public static class Body {
      public int Year;
      public int Month;
      public String ChannelID;
    }
  }

  /**
   * Holds the caller's input; build() reads it and never changes it, so the same instance can be
   * built again after its fields are edited.
   */
  public RequestData data = new RequestData();

  @Override
  public boolean build() {
    // The request line is the method, a space, then the path, so devId "d1" gives "POST
    // /device/d1/record-bitmap".
    String url = data.METHOD +
                 " /device/" +
                 data.devId +
                 "/" +
                 data.CMD;
    // Optional becomes one more path segment, so "x" yields "POST /device/d1/record-bitmap/x"; a
    // null or empty value adds nothing.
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
    public String Bitmap;
  }

  public static class Response extends DmsApiResponse {
    public ResponseData data;

    @Override
    public void parse() {
      HSxml hsx = new HSxml();
      String substr = Utils.getSubString(getBody(), "<body>", "</body>");
      // Data is assigned only when getSubString returns non-null, so a reply without a
      // <body>...</body> span leaves data null; fromXml receives the whole reply body rather than
      // the extracted span.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
