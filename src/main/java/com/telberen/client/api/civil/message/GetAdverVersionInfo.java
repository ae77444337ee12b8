package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * Fetches two kinds of advertising info, each with a version, remark and links. The request body
 * has no fields, build sends it as {} under the method name, and the reply maps into ResponseData.
 */
public class GetAdverVersionInfo extends CivilApiRequest
{
    public static class  ResponseData
    {
        /**
         * Gson matches JSON keys to field names exactly, so these capitalized names expect
         * capitalized keys in the reply.
         */
        public CustomAdverStruct CustomAdver;     // Customer Notice Info
        public CommonAdverStruct  CommonAdver;    // Video Ad Info

        // Video Ad Info
        public static class CommonAdverStruct
        {
            public String lastVersion;       // Advertising content version, format: yymmddhhmm
            public String remark;            // Advertising Content Description
            public String url;               // Advertising content address
            public String picUrl;
        }

        // Customer Notice Info
        public static class CustomAdverStruct
        {
            public String lastVersion;       // Ad content version, format: YYMMDDHHMM
            public String remark;            // Advertising Content Description
            public String url;               // Advertising content address
            public String picUrl;
        }

        /**
         * Both structs are made up front, so a reply missing either key still leaves a non-null
         * struct whose fields are null.
         */
        public ResponseData()
        {
            CustomAdver = new CustomAdverStruct();
            CommonAdver = new CommonAdverStruct();
        }
    }

    public RequestData data;

    public GetAdverVersionInfo()
    {
        data = new RequestData();
    }

    @Override
    public boolean build()
    {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.GetAdverVersionInfo", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse()
    {
        return new Response();
    }

    public static class Response extends CivilApiResponse
    {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata)
        {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the trace is printed and data keeps its former value.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty class that Gson writes as {}; declaring it after Response is allowed in Java.
     */
    public static class RequestData
    {
    }
}
