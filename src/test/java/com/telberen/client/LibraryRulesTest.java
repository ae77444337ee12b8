package com.telberen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telberen.client.api.civil.user.UserLogin;
import com.telberen.client.api.dms.base.ControlPTZ;
import com.telberen.client.api.dms.base.GetAlarmPlan;
import com.telberen.client.api.dms.base.SetAlarmPlan;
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
        assertEquals("<Rule><Period>3</Period><Mode>a&lt;b</Mode></Rule><Rule></Rule>", new HSxml().toXml(body));
        assertEquals("", new HSxml().toXml(new com.telberen.client.api.dms.base.RecoverSDCard().data.body));

        GetAlarmPlan.ResponseData plan = new HSxml().fromXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>"
                + "<Rule><Period>1</Period><Mode>a&lt;b</Mode></Rule><Rule><Period>2</Period></Rule></body>",
                GetAlarmPlan.ResponseData.class);
        assertEquals(2, plan.Rule.size());
        assertEquals("a<b", plan.Rule.get(0).Mode);
        assertEquals("2", plan.Rule.get(1).Period);
        assertNull(new HSxml().fromXml("<body><Rule>", GetAlarmPlan.ResponseData.class));
    }

    @Test
    public void hsxmlWritesNumbersAndSkipsNulls() {
        ControlPTZ ptz = new ControlPTZ();
        String xml = new HSxml().toXml(ptz.data.body);
        assertFalse(xml.contains("null"));
        assertTrue(xml, xml.contains("<Z>0.0</Z>"));
    }

    @Test
    public void aReplyThatDoesNotParseLeavesDataEmpty() {
        UserLogin.Response civil = (UserLogin.Response) new UserLogin().createResponse();
        civil.setBody("<html>gateway error</html>");
        civil.parse();
        assertNull(civil.data);
        userLogin.Response pmms = (userLogin.Response) new userLogin().createResponse();
        pmms.setBody("{\"token\":\"t\"}");
        pmms.parse();
        assertNull(pmms.data);
    }

    @Test
    public void buildPmmsApiTakesOnlyGetAndPostPrefixes() throws Exception {
        userLogin req = new userLogin();
        assertTrue(req.buildPmmsApi("POST /pmms/b", "{\"x\":1}"));
        assertEquals(TelberenRequest.Method.POST, req.getMethod());
        assertEquals("/pmms/b", req.getUri());
        JSONObject body = new JSONObject(req.getBody());
        assertEquals(1, body.getJSONObject("data").getInt("x"));
        assertTrue(body.has("clientType") && body.has("appToken"));
        assertFalse(req.buildPmmsApi("post /pmms/c", "{}"));
        assertFalse(req.buildPmmsApi("PUT /pmms/c", "{}"));
    }
}
