/*
 * Runs a demo that starts a CloudServer seeded with one user, one app and one alarm, then builds
 * the CivilClient singleton against it. It then sends one request from each API family through
 * client.request and prints each reply's data as JSON with Gson. The families are civil login, dms
 * alarm mode, the dms JSON alarm effect, the Dahua pass-through and the pmms real-time alarm list.
 * build must run before any request, and each Set on device "dev1" is followed by a Get on the
 * same id.
 */
package com.telberen.client;

import com.iflytek.cip.domain.EnvironmentInfo;
import com.iflytek.cip.logic.CivilClient;
import com.telberen.client.api.civil.user.UserLogin;
import com.telberen.client.api.dms.base.GetAlarmMode;
import com.telberen.client.api.dms.base.PassDahua3;
import com.telberen.client.api.dms.base.SetAlarmMode;
import com.telberen.client.api.dms.common.GetAlarmEffect;
import com.telberen.client.api.dms.common.SetAlarmEffect;
import com.telberen.client.api.pmms.alarm.getRealTimeAlarmList;
import com.telberen.server.CloudServer;
import com.google.gson.Gson;

/** The README's library example: one API of each family through CivilClient against the cloud stand-in. */
public class LibraryExample {
    public static void main(String[] args) throws Exception {
        // The user "alice"/"pw" and the app "app-1"/"secret" seeded here are the same values
        // passed to build below, so changing one side alone breaks the login.
        CloudServer server = new CloudServer().addUser("alice", "pw").addApp("app-1", "secret").addAlarm("S1", "door open", 2);
        CivilClient client = CivilClient.instance();
        // server.start() is evaluated inside the argument list, so the server is already running
        // when build receives its return value.
        client.build(new EnvironmentInfo(server.start(), "2", "00:11:22:33:44:55", "push-1", "cip", "app-1", "secret"), "alice", "pw");
        Gson gson = new Gson();

        UserLogin login = new UserLogin();
        login.data.clientName = "example";
        // request returns a general response that must be cast to the API's own Response type to
        // reach data; casting to another API's type throws ClassCastException.
        System.out.println("civil UserLogin: " + gson.toJson(((UserLogin.Response) client.request(login)).data));

        SetAlarmMode mode = new SetAlarmMode();
        mode.data.devId = "dev1";
        mode.data.body.AlarmMode = "2";
        client.request(mode);
        GetAlarmMode getMode = new GetAlarmMode();
        getMode.data.devId = "dev1";
        System.out.println("dms GetAlarmMode: " + gson.toJson(((GetAlarmMode.Response) client.request(getMode)).data));

        SetAlarmEffect effect = new SetAlarmEffect();
        effect.data.devId = "dev1";
        effect.data.body.Sound = "bell";
        client.request(effect);
        GetAlarmEffect getEffect = new GetAlarmEffect();
        getEffect.data.devId = "dev1";
        System.out.println("dms json GetAlarmEffect: " + gson.toJson(((GetAlarmEffect.Response) client.request(getEffect)).data));

        PassDahua3 pass = new PassDahua3();
        pass.data.devId = "dev1";
        // This API takes its body as raw JSON text through setBody rather than typed fields, and
        // its reply is read back as text with getBody instead of data.
        pass.setBody("{\"channel\":1}");
        System.out.println("dahua3: " + ((PassDahua3.Response) client.request(pass)).getBody());

        getRealTimeAlarmList alarms = new getRealTimeAlarmList();
        alarms.data.body.pageSize = 10;
        System.out.println("pmms getRealTimeAlarmList: " + gson.toJson(((getRealTimeAlarmList.Response) client.request(alarms)).data));
        server.stop();
    }
}
