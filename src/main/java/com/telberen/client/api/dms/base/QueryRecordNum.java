/*
 * Asks a device how many recordings match a channel, a time window and a type, and reads the count
 * back as RecordNum. build() sends "POST /device/<devId>/record-num", plus data.optional as an
 * extra segment when set, with the serialized Body wrapped in a <body> element. All Body fields
 * are strings, so BeginTime, EndTime and Type go out in whatever text form the caller gives them.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class QueryRecordNum extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "record-num";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    public static class Body {
      public String ChannelID;
      public String BeginTime;
      public String EndTime;
      public String Type;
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
    
    // The XML declaration and the <body> root are written by hand, and HSxml's output for Body
    // sits between the opening and closing tags.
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
    /**
     * RecordNum is a primitive int, so callers can't tell a count of zero from an unset value by
     * this field alone.
     */
    public int RecordNum;
  }

  public static class Response extends DmsApiResponse {
    public ResponseData data;

    @Override
    public void parse() {
      HSxml hsx = new HSxml();
      String substr = Utils.getSubString(getBody(), "<body>", "</body>");
      // If the reply has no <body>...</body> span, data stays null, so callers must check it
      // before reading RecordNum.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
