/*
 * Lists the recordings on a device that match a channel, a time window, a type and a Need value.
 * build() uses the same path as the other commands here, "POST /device/<devId>/records" with an
 * optional extra segment, and wraps HSxml's serialization of data.body in a <body> element. The
 * reply is parsed into ResponseData, which carries a count and a list of RecordStructElement
 * entries. Each entry describes one file by channel, begin and end time, type, name and length.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QueryRecords extends DmsApiRequest {
  public static class RequestData {
    public final String CMD = "records";
    public final String METHOD = "POST";
    public String devId;
    public String optional;
    public Body body = new Body();

    public static class Body {
      public String ChannelID;
      public String BeginTime;
      public String EndTime;
      public String Type;
      public String Need;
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
    public int RecordNum;
    /**
     * Record is initialised to an empty list, so a freshly constructed ResponseData has zero
     * entries rather than null.
     */
    public List<RecordStructElement> Record = new ArrayList<>();

    /**
     * One entry per recording in the reply; FileLength is an int, so it can't hold a value above
     * Integer.MAX_VALUE.
     */
    public static class RecordStructElement {
      public String ChannelID;
      public String BeginTime;
      public String EndTime;
      public String Type;
      public String Filename;
      public int FileLength;
    }
  }

  public static class Response extends DmsApiResponse {
    public ResponseData data;

    @Override
    public void parse() {
      HSxml hsx = new HSxml();
      String substr = Utils.getSubString(getBody(), "<body>", "</body>");
      // Data is set only when the reply contains a <body>...</body> span; otherwise it stays null,
      // and neither RecordNum nor Record can be read from it.
      if (substr != null)
        data = hsx.fromXml(getBody(), ResponseData.class);
    }
  }
}
