package com.telberen.client;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PmmsApiResponse extends TelberenResponse {
    private BaseLogger logger = TelberenClientEnvironment.getLogger();

    @Override
    public void parse() {
        JSONObject root;
        try {
            root = new JSONObject(getBody());
            // resultCode must be an integer. If it is missing, the JSONException skips parse(root)
            // and apiRetCode keeps its earlier value.
            apiRetCode = root.getInt("resultCode");
            if (root != null) {
                parse(root);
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
