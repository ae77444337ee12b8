/*
 * Runs CivilClient against an in-process CloudServer that is seeded once per class with one user,
 * one app key and secret, and two alarms. Each test builds the client from EnvironmentInfo and
 * credentials, fills a request's public data fields, calls request, and reads the typed Response.
 * The tests cover civil JSON calls, dms commands with XML and JSON bodies, a body passed through
 * as given, pmms result codes, 401 on bad credentials, signed headers, and null when the host
 * cannot be reached.
 */
package com.telberen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.cip.domain.EnvironmentInfo;
import com.iflytek.cip.logic.CivilClient;
import com.telberen.client.api.civil.group.AddGroup;
import com.telberen.client.api.civil.group.QueryGroupList;
import com.telberen.client.api.civil.user.UserLogin;
import com.telberen.client.api.dms.base.GetAlarmMode;
import com.telberen.client.api.dms.base.GetAlarmPlan;
import com.telberen.client.api.dms.base.PassDahua3;
import com.telberen.client.api.dms.base.SetAlarmMode;
import com.telberen.client.api.dms.base.SetAlarmPlan;
import com.telberen.client.api.dms.common.GetAlarmEffect;
import com.telberen.client.api.dms.common.SetAlarmEffect;
import com.telberen.client.api.pmms.alarm.getRealTimeAlarmList;
import com.telberen.client.api.pmms.user.userLogin;
import com.telberen.server.CloudServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The library's jobs through CivilClient against the cloud stand-in. */
public class CivilClientTest {
    /**
     * Shared by all tests in the class, so state written by one test, such as groups or device
     * settings, stays for later ones; the tests use separate device ids.
     */
    private static CloudServer server;
    private static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        // Two alarms keyed S1 and S2; the pmms test filters on S2.
        server = new CloudServer().addUser("alice", "secret-pw").addApp("app-1", "app-secret")
                .addAlarm("S1", "door open", 2).addAlarm("S2", "smoke", 1);
        host = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Builds the client from instance() for each call with the given password and app secret, so a
     * test can vary either one; the "2" comes back as lastLoginInfo.clientType.
     */
    private static CivilClient client(String password, String appSecret) {
        CivilClient client = CivilClient.instance();
        client.build(new EnvironmentInfo(host, "2", "00:11:22:33:44:55", "push-1", "cip", "app-1", appSecret),
                "alice", password);
        return client;
    }

    @Test
    public void civilCallsFillTheirData() {
        CivilClient client = client("secret-pw", "app-secret");
        UserLogin login = new UserLogin();
        login.data.clientName = "phone";
        // The clientName set on the request comes back in lastLoginInfo.
        UserLogin.Response reply = client.request(login);
        assertEquals(0, reply.apiRetCode);
        assertEquals("alice", reply.data.username);
        assertEquals("phone", reply.data.lastLoginInfo.clientName);
        assertEquals("2", reply.data.lastLoginInfo.clientType);

        AddGroup add = new AddGroup();
        add.data.groupName = "home";
        AddGroup.Response added = client.request(add);
        QueryGroupList query = new QueryGroupList();
        query.data.pageNo = 1;
        query.data.pageSize = 10;
        QueryGroupList.Response list = client.request(query);
        assertEquals(1, list.data.pageCount);
        assertEquals("home", list.data.childGroupInfos.get(0).groupName);
        // The id returned by AddGroup must equal the id listed for that group.
        assertEquals(added.data.groupId, list.data.childGroupInfos.get(0).groupId);
    }

    @Test
    public void dmsXmlCommandsSendXmlAndReadTheReplyBody() {
        CivilClient client = client("secret-pw", "app-secret");
        SetAlarmMode set = new SetAlarmMode();
        set.data.devId = "dev1";
        // AlarmMode and TimeLimit are sent as the command body; GetAlarmMode reads them back from
        // the reply body.
        set.data.body.AlarmMode = "2";
        set.data.body.TimeLimit = 30;
        client.request(set);
        GetAlarmMode get = new GetAlarmMode();
        get.data.devId = "dev1";
        GetAlarmMode.Response mode = client.request(get);
        assertEquals("2", mode.data.AlarmMode);
        assertEquals(30, mode.data.TimeLimit);

        SetAlarmPlan plan = new SetAlarmPlan();
        plan.data.devId = "dev1";
        // Two rules with periods 1 and 64; order is kept, so the second read back is 64.
        for (String period : new String[] {"1", "64"}) {
            SetAlarmPlan.RequestData.Body.RuleStructElement rule = new SetAlarmPlan.RequestData.Body.RuleStructElement();
            rule.Period = period;
            rule.Mode = "1";
            plan.data.body.Rule.add(rule);
        }
        client.request(plan);
        GetAlarmPlan getPlan = new GetAlarmPlan();
        getPlan.data.devId = "dev1";
        GetAlarmPlan.Response rules = client.request(getPlan);
        assertEquals(2, rules.data.Rule.size());
        assertEquals("64", rules.data.Rule.get(1).Period);
    }

    @Test
    public void dmsJsonCommandsRoundTrip() {
        CivilClient client = client("secret-pw", "app-secret");
        SetAlarmEffect set = new SetAlarmEffect();
        set.data.devId = "dev2";
        set.data.body.Sound = "bell";
        client.request(set);
        GetAlarmEffect get = new GetAlarmEffect();
        get.data.devId = "dev2";
        GetAlarmEffect.Response effect = client.request(get);
        assertEquals("bell", effect.data.Sound);
    }

    @Test
    public void dahua3PassesTheCallersBodyAndReturnsTheRawReply() throws Exception {
        PassDahua3 pass = new PassDahua3();
        pass.data.devId = "dev3";
        pass.data.optional = "snap";
        // setBody gives the raw JSON sent, and the reply body is returned unparsed with the
        // optional field and the request echoed.
        pass.setBody("{\"channel\":4}");
        PassDahua3.Response reply = client("secret-pw", "app-secret").request(pass);
        JSONObject raw = new JSONObject(reply.getBody());
        assertEquals("snap", raw.getString("optional"));
        assertEquals(4, raw.getJSONObject("request").getInt("channel"));
    }

    @Test
    public void pmmsCallsReadResultCodeAndRootData() {
        CivilClient client = client("secret-pw", "app-secret");
        userLogin login = new userLogin();
        login.data.body.loginName = "alice";
        login.data.body.loginPassword = "secret-pw";
        // apiRetCode comes from the reply's resultCode; a successful login carries a non-empty
        // token.
        userLogin.Response ok = client.request(login);
        assertEquals(0, ok.apiRetCode);
        assertFalse(ok.data.token.isEmpty());

        login.data.body.loginPassword = "wrong";
        userLogin.Response refused = client.request(login);
        // A wrong password gives resultCode 1 in a normal reply, not a 401.
        assertEquals(1, refused.apiRetCode);

        getRealTimeAlarmList alarms = new getRealTimeAlarmList();
        alarms.data.body.pageSize = 10;
        // The staCodes filter keeps only S2, so exactly one alarm is returned.
        alarms.data.body.queryOption.staCodes = java.util.Arrays.asList("S2");
        getRealTimeAlarmList.Response list = client.request(alarms);
        assertEquals(1, list.data.data.size());
        assertEquals("smoke", list.data.data.get(0).alarmName);
    }

    @Test
    public void badCredentialsAreRefusedAndReported() {
        // Both a wrong password on a civil call and a wrong app secret on a dms call give 401 and
        // null data.
        UserLogin.Response wrongPassword = client("not-the-pw", "app-secret").request(new UserLogin());
        assertEquals(401, wrongPassword.apiRetCode);
        assertNull(wrongPassword.data);
        GetAlarmMode get = new GetAlarmMode();
        get.data.devId = "dev1";
        GetAlarmMode.Response wrongSecret = client("secret-pw", "other-secret").request(get);
        assertEquals(401, wrongSecret.apiRetCode);
        assertNull(wrongSecret.data);
    }

    @Test
    public void everyRequestCarriesTheHsHeaders() throws Exception {
        UserLogin login = new UserLogin();
        // build runs first so that getUri and getBody are ready for sign.
        login.build();
        org.apache.http.client.methods.HttpPost post = new org.apache.http.client.methods.HttpPost(host + login.getUri());
        // Signs locally without contacting the server; sign returns true and sets all five
        // headers.
        assertTrue(login.sign(post, "alice", "pw", "app-1", "app-secret", null));
        for (String h : new String[] {"x-hs-date", "x-hs-apiver", "x-hs-auth", "x-hs-contentmd5", "x-hs-appkey"}) {
            assertTrue(h, post.getFirstHeader(h) != null);
        }
        // The content header holds the md5 hex of the request body.
        assertEquals(com.telberen.utils.Utils.md5hex(login.getBody()), post.getFirstHeader("x-hs-contentmd5").getValue());
    }

    @Test
    public void unreachableServerGivesNull() {
        CivilClient client = client("secret-pw", "app-secret");
        // Nothing normally listens on loopback port 1, so request returns null rather than
        // throwing.
        client.setHost("http://127.0.0.1:1");
        assertNull(client.request(new UserLogin()));
    }
}
