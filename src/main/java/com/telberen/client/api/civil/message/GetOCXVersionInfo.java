/*
 * Fetches the latest OCX version, its update notes and download path, for a given config key.
 * build serializes data with Gson for buildCivilApi, and the Response from createResponse maps the
 * reply's OCX object.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetOCXVersionInfo extends CivilApiRequest
{
    public static class  ResponseData
    {
        /**
         * The JSON key must be OCX, matching this field name exactly.
         */
        public OCXStruct OCX;      // ocx version information

        public static class OCXStruct
        {
           public String lastVersion;        // The latest version value format: yymmdd
           public String updateInfo;         // update content
           public String ocxUrl;             // OCX download path
        }

        /**
         * Created ahead of parsing so data.OCX is non-null even when the reply has no OCX key.
         */
        public ResponseData()
        {
            OCX = new OCXStruct();
        }
    }

    public static class RequestData
    {
        /**
         * Left out of the sent JSON when null, so the body is then {}.
         */
        public String configKey;     // Configure Keys
    }

    public RequestData data;

    public GetOCXVersionInfo()
    {
        data = new RequestData();
    }

    @Override
    public boolean build()
    {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.GetOCXVersionInfo", gson.toJson(data));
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
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
