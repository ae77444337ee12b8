package com.telberen.client;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PmmsApiResponse extends TelberenResponse {
    private BaseLogger logger = TelberenClientEnvironment.getLogger();

    @Override
    public void parse() {
        JSONObject obj;
        try {
            obj = new JSONObject(getBody());
            // resultCode must be an integer. If it is missing, the JSONException skips parse(obj)
            // and apiRetCode keeps its earlier value.
            apiRetCode = obj.getInt("resultCode");
            if (obj != null) {
                parse(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            logger.e("PmmsApiResponse parse fail.");
        }
    }

    @Override
    public String getDateHeader() {
        // This is the same header name that sign() uses for the request date.
        return "x-hs-date";
    }

    public abstract void parse(JSONObject jsonObject);
}
