/*
 * Fetches app version info for Android and iOS clients: base and latest version, update notes and
 * a download address for each. The request with no fields is sent as {} through build, and the
 * Response maps the reply's android and ios keys to the two nested classes.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetAppVersionInfo extends CivilApiRequest
{
    public static class RequestData
    {
    }

    public static class ResponseData
    {
        public Android android;
        public Ios ios;

        /**
         * Both objects exist before parsing, so a reply lacking one key still leaves a non-null
         * object with null fields.
         */
        public ResponseData()
        {
            android = new Android();
            ios = new Ios();
        }

        public static class Android
        {
            /**
             * Versions stay Strings; in yy.mm.dd form, with two digits per part, plain text order
             * matches date order, e.g. 24.03.01 sorts before 24.11.20.
             */
            public String baseVersion;        // Base version, format: yy.mm.dd
            public String lastVersion;        // Updated version, format: yy.mm.dd
            public String updateInfo;         // Update information
            public String apkUrl;             // Download Address
        }

        /**
         * Same fields as Android, including apkUrl.
         */
        public static class Ios
        {
            public String baseVersion;        // Base version, format: yy.mm.dd
            public String lastVersion;        // Updated version, format: yy.mm.dd
            public String updateInfo;         // Update information
            public String apkUrl;             // Download Address
        }
    }

    public RequestData data;

    public GetAppVersionInfo()
    {
        data = new RequestData();
    }

    @Override
    public boolean build()
    {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.GetAppVersionInfo", gson.toJson(data));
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
                // Parsing errors are printed and leave data as it was.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
