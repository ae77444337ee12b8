/*
 * Sends a user's feedback text with a category id and reads back a reply with no fields. build
 * serializes data with Gson and passes it to buildCivilApi under the method name.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class PostFeedback extends CivilApiRequest
{
    public static class RequestData
    {
        /**
         * The category id is a String and is sent as given; if null, Gson leaves the key out.
         */
        public String type;          // The ID corresponding to a feedback （ID:1，Feedback category：A shot of a picture2，Feedback category：Music3，Feedback category： play4，Feedback category：storage5，Feedback category：other）
        public String content;       // User feedback
    }

    /**
     * Empty, so the parsed reply holds nothing, and a reply with any keys still parses.
     */
    public static class ResponseData
    {
    }

    public RequestData data;

    public PostFeedback()
    {
        data = new RequestData();
    }

    @Override
    public boolean build()
    {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.PostFeedback", gson.toJson(data));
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
