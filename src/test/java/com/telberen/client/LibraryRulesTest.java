/*
 * Tests the rules the request and response layer rests on: HSxml writing and reading API bodies, a
 * reply that does not parse leaving data null, buildPmmsApi turning "METHOD path" plus JSON into a
 * request, and pmms replies keeping their values. Each test builds its own objects, so no test
 * depends on another or on a running server.
 */
package com.telberen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telberen.client.api.civil.user.UserLogin;
import com.telberen.client.api.dms.base.ControlPTZ;
import com.telberen.client.api.dms.base.GetAlarmPlan;
import com.telberen.client.api.dms.base.SetAlarmPlan;
import com.telberen.client.api.pmms.device.doorOperation;
import com.telberen.client.api.pmms.device.getRealdata;
import com.telberen.client.api.pmms.device.queryCardDeviceList;
import com.telberen.client.api.pmms.user.userLogin;
import com.telberen.utils.HSxml;

import org.json.JSONObject;
import org.junit.Test;

/** The rules the library's jobs rest on. */
public class LibraryRulesTest {

    @Test
    public void hsxmlWritesListsAndTypesAndReadsThemBack() {
        SetAlarmPlan.RequestData.Body body = new SetAlarmPlan.RequestData.Body();
        SetAlarmPlan.RequestData.Body.RuleStructElement rule = new SetAlarmPlan.RequestData.Body.RuleStructElement();
        rule.Period = "3";
        rule.Mode = "a<b";
        body.Rule.add(rule);
        body.Rule.add(new SetAlarmPlan.RequestData.Body.RuleStructElement());
        // A list field becomes one element per item, named after the field, with no wrapper; "<"
        // is escaped to &lt;, and an item with no fields set writes as an empty <Rule></Rule>
        // pair.
        assertEquals("<Rule><Period>3</Period><Mode>a&lt;b</Mode></Rule><Rule></Rule>", new HSxml().toXml(body));
        assertEquals("", new HSxml().toXml(new com.telberen.client.api.dms.base.RecoverSDCard().data.body));

        // Reading accepts an XML declaration and a root element; repeated Rule elements fill the
        // list in document order, and &lt; is decoded back to "<".
        GetAlarmPlan.ResponseData plan = new HSxml().fromXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>"
                + "<Rule><Period>1</Period><Mode>a&lt;b</Mode></Rule><Rule><Period>2</Period></Rule></body>",
                GetAlarmPlan.ResponseData.class);
        assertEquals(2, plan.Rule.size());
        assertEquals("a<b", plan.Rule.get(0).Mode);
        assertEquals("2", plan.Rule.get(1).Period);
        // Unclosed XML makes fromXml return null instead of throwing.
        assertNull(new HSxml().fromXml("<body><Rule>", GetAlarmPlan.ResponseData.class));
    }

    @Test
    public void hsxmlWritesNumbersAndSkipsNulls() {
        ControlPTZ ptz = new ControlPTZ();
        String xml = new HSxml().toXml(ptz.data.body);
        // Null fields are left out entirely, while a number field left at its default is still
        // written, here as "0.0".
        assertFalse(xml.contains("null"));
        assertTrue(xml, xml.contains("<Z>0.0</Z>"));
    }

    @Test
    public void aReplyThatDoesNotParseLeavesDataEmpty() {
        // createResponse gives the API's own Response type; parsing an HTML page as a civil reply
        // leaves data null instead of throwing.
        UserLogin.Response civil = (UserLogin.Response) new UserLogin().createResponse();
        civil.setBody("<html>gateway error</html>");
        civil.parse();
        assertNull(civil.data);
        userLogin.Response pmms = (userLogin.Response) new userLogin().createResponse();
        // Valid JSON without the pmms reply envelope still leaves data null.
        pmms.setBody("{\"token\":\"t\"}");
        pmms.parse();
        assertNull(pmms.data);
    }

    @Test
    public void buildPmmsApiTakesOnlyGetAndPostPrefixes() throws Exception {
        userLogin req = new userLogin();
        // The first argument is the method, one space, then the path; the JSON goes under "data"
        // in an envelope that also carries clientType and appToken.
        assertTrue(req.buildPmmsApi("POST /pmms/b", "{\"x\":1}"));
        assertEquals(TelberenRequest.Method.POST, req.getMethod());
        assertEquals("/pmms/b", req.getUri());
        JSONObject body = new JSONObject(req.getBody());
        assertEquals(1, body.getJSONObject("data").getInt("x"));
        assertTrue(body.has("clientType") && body.has("appToken"));
        // The method prefix is case-sensitive, and only GET and POST are accepted, so "post" and
        // "PUT" both return false.
        assertFalse(req.buildPmmsApi("post /pmms/c", "{}"));
        assertFalse(req.buildPmmsApi("PUT /pmms/c", "{}"));
    }

    @Test
    public void pmmsBodiesLeaveOutANullBodyAndCarryTheDoorUsersText() throws Exception {
        userLogin get = new userLogin();
        // A null body is accepted, and the envelope then has no "data" key at all rather than a
        // null one.
        assertTrue(get.buildPmmsApi("GET /pmms/g", null));
        assertEquals(TelberenRequest.Method.GET, get.getMethod());
        assertFalse(new JSONObject(get.getBody()).has("data"));

        doorOperation door = new doorOperation();
        door.data.body.userName = "alice";
        door.data.body.token = "t-1";
        door.data.body.sessionId = "s-1";
        door.data.body.channelCode = "1000001$7$0$0";
        // build() copies the typed body fields into "data" unchanged, including the "$" separators
        // in channelCode.
        assertTrue(door.build());
        JSONObject data = new JSONObject(door.getBody()).getJSONObject("data");
        assertEquals("alice", data.getString("userName"));
        assertEquals("t-1", data.getString("token"));
        assertEquals("s-1", data.getString("sessionId"));
        assertEquals("1000001$7$0$0", data.getString("channelCode"));
    }

    @Test
    public void pmmsRepliesKeepTextNamesAndFractionalValues() {
        queryCardDeviceList.Response cards = (queryCardDeviceList.Response) new queryCardDeviceList().createResponse();
        cards.setBody("{\"resultCode\":0,\"data\":[{\"channelCode\":\"c1\",\"orgName\":\"North gate\"}]}");
        cards.parse();
        // The pmms list sits under the reply's own "data" key, hence data.data; text with a space
        // such as "North gate" is kept whole.
        assertEquals("North gate", cards.data.data.get(0).orgName);

        getRealdata.Response real = (getRealdata.Response) new getRealdata().createResponse();
        real.setBody("{\"resultCode\":0,\"data\":[{\"signalName\":\"temp\",\"measuredVal\":12.5}]}");
        real.parse();
        // A delta of 0 demands exactly 12.5, so the fraction must survive parsing.
        assertEquals(12.5, real.data.data.get(0).measuredVal, 0);
    }
}
