/*
 * Drives the app's account screens end to end under Robolectric against a local HTTP route server,
 * checking toasts, stored preferences, the account database and what the server replies. Before
 * every test, setUp starts the server and publishes its URL in the cip.route.url system property,
 * and tearDown stops the server and clears the property; route() reads the property to query the
 * server directly. signIn() builds LoginActivity and the sign-in page it starts, fills and submits
 * that page, then hands its result back by hand. logIn() also waits until the application reports
 * a session. draw() turns a digit string into one touch stroke on the gesture pad.
 */
package com.iflytek.cip.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.gesture.LocusPassWordView;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.props.BaseUiListener;
import com.iflytek.cip.service.MyService;
import com.iflytek.cip.util.AESEncryptorUtils;
import com.iflytek.cip.util.SysCode;
import com.iflytek.mserver.RouteServer;
import com.iflytek.uaac.activity.UccpLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Login, gesture password, password reset, avatar and phone changes, settings and log out, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Service codes sent in the serviceCode field of route()'s envelope; FIND_USER_CERTIFY has
     * package access rather than private, so other classes in the package can use it.
     */
    private static final String EXIT_LOGIN = "8f948266714d4f91953e571bc613760c";
    private static final String CHECK_PSW = "3cbfc5b346fd40cc848fc8d1d007888f";
    static final String FIND_USER_CERTIFY = "5eaaef1ea4dd48258e28910ab8b42ae6";

    private CIPApplication app;

    @Before
    public void setUp() throws Exception {
        // A new server is started before every test and stopped after it, and its URL goes into
        // the property that route() reads for each request.
        System.setProperty("cip.route.url", RouteServer.start());
        app = (CIPApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keep one test's endpoint from being reused
        // by the next.
        RouteServer.stop();
        System.clearProperty("cip.route.url");
    }

    @Test
    public void logInThroughTheSignInPage() throws Exception {
        // Back on the sign-in page closes the login screen.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // LoginActivity starts the sign-in page for a result as soon as it is set up; its intent
        // is taken so the page can be built as a real activity.
        Intent page = shadowOf(first).getNextStartedActivityForResult().intent;
        UccpLoginActivity sso = Robolectric.buildActivity(UccpLoginActivity.class, page).setup().get();
        sso.onBackPressed();
        // Robolectric does not pass results between separately built activities, so the page's
        // result code and intent are delivered to LoginActivity by hand.
        shadowOf(first).receiveResult(page, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
        assertTrue(first.isFinishing());

        // A wrong password: the server refuses the token and the screen closes with its reason.
        LoginActivity wrong = signIn("13800000001", "654321");
        // The token check finishes asynchronously, so the toast and login state are read only
        // after the screen has finished.
        HomeJobsTest.await(wrong::isFinishing);
        assertEquals("登录凭证无效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isLogin());

        // A leftover gesture password is planted first; a successful login must clear it to an
        // empty string, which the wait condition below checks.
        app.setString("gesture_pwd", "stale");
        LoginActivity right = signIn("13800000001", "123456");
        HomeJobsTest.await(() -> right.isFinishing() && "".equals(app.getString("gesture_pwd")));
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.isLogin());
        assertEquals("u1001", app.getString("userId"));
        assertEquals("13800000001", app.getString("loginName"));
        assertEquals("13800000001", app.getString("userPhone"));
        assertEquals("0", app.getString("user_certify"));
        // The lookup key is the login name passed through AESEncryptorUtils.encode, not the plain
        // name.
        CIPAccount stored = new CIPAccountDao(app).getAccountByLoginName(AESEncryptorUtils.encode("13800000001"));
        assertNotNull(stored);
        // The row found by login name must not carry the user's real name, while the user-info
        // record read next must carry it.
        assertNotEquals("张三", stored.getName());
        assertEquals("张三", new CIPAccountDao(app).getUserInfo().getName());
    }

    @Test
    public void qqSignInOfAnUnboundAccountAsksForThePhone() throws Exception {
        // The sign-in page intent is taken off the queue so that the next started activity checked
        // below is the phone-completion screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).getNextStartedActivityForResult();
        // Simulates a finished QQ authorisation with third-party type "1" and an openid that the
        // test expects to be bound to no account.
        new BaseUiListener(login, "1", null, new Handler(login)).onComplete(new JSONObject().put("openid", "qq-7"));
        // peek rather than get, so polling does not consume the intent read on the next line.
        HomeJobsTest.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent phone = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(CompletePhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("qq-7", phone.getStringExtra("openId"));
        assertEquals("1", phone.getStringExtra("thirdType"));
    }

    @Test
    public void setAndCheckAGesturePassword() throws Exception {
        logIn();
        LoginByGesturesActivity set = Robolectric.buildActivity(LoginByGesturesActivity.class).setup().get();
        LocusPassWordView pad = set.findViewById(R.id.locus_paassword_lpv);
        // Three points are under the four-point minimum, so the pad only toasts and no first
        // pattern is kept.
        draw(pad, "012");
        assertEquals("最少连接4个点", ShadowToast.getTextOfLatestToast());
        // A valid first pattern is kept and the label asks for it once more.
        draw(pad, "01258");
        assertEquals(set.getString(R.string.gestures_repeat_please), ((TextView) set.findViewById(R.id.login_toast)).getText().toString());
        // A different second pattern is refused; the first one is still pending, so drawing it
        // again next completes the set-up.
        draw(pad, "03678");
        assertEquals(set.getString(R.string.gestures_repeat_error), ShadowToast.getTextOfLatestToast());
        draw(pad, "01258");
        HomeJobsTest.await(set::isFinishing);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // The status flag key is the login name with gesture_status appended.
        assertEquals("01258", app.getString("gesture_pwd"));
        assertTrue(app.getBoolean("13800000001gesture_status", false));
        // Queries the server with the user's login name and id; its reply must contain the new
        // pattern, so the pattern was uploaded.
        assertTrue(route("aecd9dc314ce422cb323f324de768cc0", "{\"loginName\":\"13800000001\",\"userId\":\"u1001\"}").contains("01258"));

        // Checking, as the route plugin opens it: five wrong tries bring up the reset offer.
        Intent check = new Intent().putExtra(SysCode.GESTURES_SETTING, false).putExtra("gesture_password", app.getString("gesture_pwd"));
        // With GESTURES_SETTING false and the stored pattern passed in, the screen checks a
        // gesture instead of setting one.
        LoginByGesturesActivity verify = Robolectric.buildActivity(LoginByGesturesActivity.class, check).setup().get();
        pad = verify.findViewById(R.id.locus_paassword_lpv);
        // Four wrong tries only toast and must not open the reset popup yet; the fifth wrong try
        // opens it.
        for (int i = 0; i < 4; i++) {
            draw(pad, "36785");
            assertEquals(verify.getString(R.string.gestures_vertufy_error), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(app).getLatestPopupWindow());
        draw(pad, "36785");
        PopupWindow reset = shadowOf(app).getLatestPopupWindow();
        assertTrue(reset.isShowing());
        // Past the limit even the right gesture is refused and the reset offer comes back.
        reset.dismiss();
        // After the limit the same activity refuses even the right pattern, so gesture_vertify
        // stays false and the dismissed popup is shown again.
        draw(pad, "01258");
        assertFalse(verify.isFinishing());
        assertFalse(app.getBoolean("gesture_vertify", false));
        assertTrue(reset.isShowing());
        // A newly built check screen accepts the right pattern at once, so the limit reached above
        // does not carry over to it.
        verify = Robolectric.buildActivity(LoginByGesturesActivity.class, check).setup().get();
        draw(verify.findViewById(R.id.locus_paassword_lpv), "01258");
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(app.getBoolean("gesture_vertify", false));

        // Leaving the set-up screen with Back marks the gesture as not set.
        LoginByGesturesActivity leave = Robolectric.buildActivity(LoginByGesturesActivity.class).setup().get();
        // Built without extras, the screen is in set-up mode as in the first part of this test;
        // leaving it with Back stores the status "-1".
        leave.onBackPressed();
        assertTrue(leave.isFinishing());
        assertEquals("-1", app.getString(SysCode.GESTURES_STATUS));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        EditText phone = forget.findViewById(R.id.forget_editTelephone);
        EditText code = forget.findViewById(R.id.forget_editInputCode);
        EditText password = forget.findViewById(R.id.forget_editInputPass);
        Button getCode = forget.findViewById(R.id.forget_btnCode);
        Button submit = forget.findViewById(R.id.forget_btnSubmit);
        // A ten-digit number is rejected with a toast on the first click.
        phone.setText("1380000001");
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        getCode.performClick();
        // The code request is asynchronous: the wait ends when the server has issued a code for
        // the number and the code-sent toast has appeared.
        HomeJobsTest.await(() -> RouteServer.smsCode("13800000001") != null && ShadowToast.getTextOfLatestToast().startsWith("验证码"));
        assertEquals("验证码已发送，请耐心等待", ShadowToast.getTextOfLatestToast());
        // While the countdown runs the button is not clickable and its label ends with the
        // seconds-left suffix.
        assertFalse(getCode.isClickable());
        assertTrue(getCode.getText().toString().endsWith("秒后重新发送"));

        code.setText(RouteServer.smsCode("13800000001"));
        // Five characters is under the six-character minimum, so submit stops at a toast.
        password.setText("abc12");
        submit.performClick();
        assertEquals("密码长度需在6-20位之间", ShadowToast.getTextOfLatestToast());
        password.setText("abc123");
        // The eye icon switches between shown and masked text; two clicks leave the password
        // masked again.
        forget.findViewById(R.id.forget_imageEye).performClick();
        assertEquals(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        forget.findViewById(R.id.forget_imageEye).performClick();
        assertEquals(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
        // The agreement starts accepted: the first tap turns it off and makes submit unclickable,
        // and the second turns it back on.
        forget.findViewById(R.id.resetpass_txtAccept).performClick();
        assertFalse(submit.isClickable());
        forget.findViewById(R.id.resetpass_txtAccept).performClick();
        assertTrue(submit.isClickable());
        // The protocol link opens ProtocolActivity on the bundled agreement page.
        forget.findViewById(R.id.resetpass_txtProtocol).performClick();
        Intent protocol = shadowOf(forget).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("file:///android_asset/register_deal.html", protocol.getStringExtra("url"));

        // Submits the code the server issued with the six-character password.
        submit.performClick();
        HomeJobsTest.await(forget::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        assertEquals("13800000001", shadowOf(forget).getResultIntent().getStringExtra("phoneNumber"));
        // The server's password check must accept the new password, so the reset reached the
        // server.
        assertTrue(route(CHECK_PSW, "{\"userName\":\"13800000001\",\"password\":\"abc123\"}").contains("\"flag\":true"));
    }

    @Test
    public void changeTheAvatarAndThePhoneOnMyInfo() throws Exception {
        logIn();
        // The controller is kept so the screen can be stopped now and restarted later, which is
        // when it shows the changed phone.
        ActivityController<MyInfoActivity> myInfo = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity info = myInfo.get();
        // The third TextView picked by ResultScreensTest.child (index 2) shows the phone.
        assertEquals("13800000001", ResultScreensTest.child(info, TextView.class, 2).getText().toString());

        // The gallery's content: image is copied to a file that ClipImageActivity reads; its clip shows here.
        ResultScreensTest.child(info, Button.class, 1).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The image file comes from CertifyJobsTest.photo and is served under a content: URI
        // through the shadow content resolver, so the screen has to read it through the resolver.
        File image = new File(CertifyJobsTest.photo("picked.png"));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(image));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent clip = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        // The file handed to ClipImageActivity must hold exactly the bytes of the picked image.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(Paths.get(clip.getStringExtra("IMAGE_PATH"))));
        Activity clipper = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        clipper.findViewById(R.id.cropImage_ok).performClick();
        HomeJobsTest.await(clipper::isFinishing);
        ImageView avatar = ResultScreensTest.child(info, ImageView.class, 0);
        // The avatar stays empty until the clipper's result reaches MyInfoActivity, which happens
        // only when it is delivered by hand next.
        assertNull(avatar.getDrawable());
        shadowOf(info).receiveResult(clip, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
        assertNotNull(((BitmapDrawable) avatar.getDrawable()).getBitmap());

        ResultScreensTest.child(info, Button.class, 2).performClick();
        Intent phone = shadowOf(info).getNextStartedActivity();
        assertEquals(PhonePswActivity.class.getName(), phone.getComponent().getClassName());
        // Pausing and stopping MyInfoActivity here lets restart().resume() at the end run its
        // return path.
        myInfo.pause().stop();
        PhonePswActivity check = Robolectric.buildActivity(PhonePswActivity.class, phone).setup().get();
        EditText password = check.findViewById(R.id.edt_psw);
        View submit = check.findViewById(R.id.psw_submit);
        // Submit stays disabled until a password is typed.
        assertFalse(submit.isEnabled());
        password.setText("654321");
        submit.performClick();
        // A wrong password only toasts and leaves the check screen open.
        HomeJobsTest.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
        password.setText("123456");
        submit.performClick();
        HomeJobsTest.await(check::isFinishing);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ModifyTelephoneActivity.class.getName(), next.getComponent().getClassName());
        // The checked password is passed on to the phone-change screen.
        assertEquals("123456", next.getStringExtra("password"));

        // The new number gets a code; a wrong code is refused, the right one changes the phone.
        ModifyTelephoneActivity change = Robolectric.buildActivity(ModifyTelephoneActivity.class, next).setup().get();
        ResultScreensTest.child(change, EditText.class, 0).setText("13900000009");
        ResultScreensTest.child(change, Button.class, 0).performClick();
        HomeJobsTest.await(() -> RouteServer.smsCode("13900000009") != null && "验证码已发送，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        EditText code = ResultScreensTest.child(change, EditText.class, 1);
        // One extra digit makes a code that cannot match the issued one.
        code.setText(RouteServer.smsCode("13900000009") + "0");
        ResultScreensTest.child(change, Button.class, 1).performClick();
        HomeJobsTest.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        code.setText(RouteServer.smsCode("13900000009"));
        ResultScreensTest.child(change, Button.class, 1).performClick();
        HomeJobsTest.await(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("13900000009", app.getString("userPhone"));
        // The server's certification record for the current token must now hold the new number.
        assertTrue(route(FIND_USER_CERTIFY, "{\"token\":\"" + app.getString("token") + "\"}").contains("13900000009"));

        // Coming back to the stopped screen must show the new phone.
        myInfo.restart().resume();
        assertEquals("13900000009", ResultScreensTest.child(info, TextView.class, 2).getText().toString());
    }

    @Test
    public void changeSettingsAndSeeTheForcedUpdate() throws Exception {
        // Signed out there is no ID number to match: the gesture switch refuses any.
        SettingActivity signedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Signed out, the gesture switch asks for an ID number in a popup and refuses any value
        // typed there.
        signedOut.findViewById(R.id.cb_gestures_btn).performClick();
        View ask = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) ask.findViewById(R.id.dialog_common_et)).setText("36050219900101001X");
        ask.findViewById(R.id.dialog_btnOK).performClick();
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());

        // The user has been certified, so the account carries an ID number; the installed app is old.
        route("82f2a4c6fece49e19b159c5877dcde25", "{\"userId\":\"u1001\",\"sfzh\":\"36050219900101001X\",\"name\":\"张三\"}");
        logIn();
        // A lower installed versionName than the server's makes the new-version marker show once
        // the check returns.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "V0.9";
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HomeJobsTest.await(() -> setting.findViewById(R.id.tv_new_version).getVisibility() == View.VISIBLE);

        CheckBox message = setting.findViewById(R.id.cb_message);
        assertTrue(message.isChecked());
        // Message notifications start on; unchecking stores "0".
        message.performClick();
        assertEquals("0", app.getString("message_status"));

        setting.findViewById(R.id.clean_cache).performClick();
        // Clearing the cache waits for the confirm button of the popup.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_btnOK).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已清除缓存"));

        setting.findViewById(R.id.connect_us).performClick();
        assertEquals(ConnectUsActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(R.id.version_update).performClick();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // This version is a forced update: neither the back arrow nor the system Back finishes the
        // screen, and the arrow shows a toast.
        update.findViewById(R.id.ll_back).performClick();
        assertEquals("该版本是强制更新版本，请确认更新", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
        update.onBackPressed();
        assertFalse(update.isFinishing());
        // The update button starts MyService to download the package under the given file name.
        update.findViewById(R.id.btn_update).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), download.getComponent().getClassName());
        assertEquals("CIP.apk", download.getStringExtra("apk_name"));

        // The gesture switch asks for the ID number first.
        setting.findViewById(R.id.cb_gestures_btn).performClick();
        View dialog = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.dialog_common_et)).setText("360502199001010011");
        dialog.findViewById(R.id.dialog_btnOK).performClick();
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_common_et)).setText("36050219900101001X");
        dialog.findViewById(R.id.dialog_btnOK).performClick();
        Intent gesture = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(LoginByGesturesActivity.class.getName(), gesture.getComponent().getClassName());
        // The gesture screen's success is delivered by hand, and the checkbox then shows the
        // switch as on.
        shadowOf(setting).receiveResult(gesture, Activity.RESULT_OK, null);
        assertTrue(((CheckBox) setting.findViewById(R.id.cb_gestures)).isChecked());

        // Switching it off again clears it on the server.
        setting.findViewById(R.id.cb_gestures_btn).performClick();
        dialog = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.dialog_common_et)).setText("36050219900101001X");
        dialog.findViewById(R.id.dialog_btnOK).performClick();
        // Turning the switch off closes the settings screen after the server clears the gesture,
        // and the per-user status flag becomes false.
        HomeJobsTest.await(setting::isFinishing);
        assertEquals("手势密码清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getBoolean("13800000001gesture_status", true));
    }

    @Test
    public void logOutOnMyInfoAfterARefusal() throws Exception {
        // HomeActivity stays alive through the test so its web page can be checked for the logout
        // script call, and it is destroyed at the end.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeJobsTest.awaitHomeArea();
        logIn();
        HomeJobsTest.awaitHomeArea();
        // The page is the first child of the home_web_view container.
        WebView page = (WebView) ((ViewGroup) home.get().findViewById(R.id.home_web_view)).getChildAt(0);

        // The session was ended elsewhere: the server refuses and the user stays logged in.
        route(EXIT_LOGIN, "{\"token\":\"" + new CIPAccountDao(app).getAccountByUserId("u1001").getToken() + "\"}");
        MyInfoActivity refused = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        ResultScreensTest.child(refused, Button.class, 0).performClick();
        HomeJobsTest.await(() -> SysCode.STRING.EXIT_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.isLogin());
        // A failed log out must not run the page's loginOut script.
        assertNotEquals("javascript: loginOut()", shadowOf(page).getLastLoadedUrl());

        logIn();
        HomeJobsTest.awaitHomeArea();
        // The token is saved before logging out so the server can be asked afterwards whether it
        // still holds.
        String session = new CIPAccountDao(app).getAccountByUserId("u1001").getToken();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        ResultScreensTest.child(info, Button.class, 0).performClick();
        HomeJobsTest.await(info::isFinishing);
        assertFalse(app.isLogin());
        // Log out empties the token and certification preferences, not just the login flag.
        assertEquals("", app.getString("token"));
        assertEquals("", app.getString("user_certify"));
        assertEquals("javascript: loginOut()", shadowOf(page).getLastLoadedUrl());
        // The server must no longer accept the old token.
        assertTrue(route(FIND_USER_CERTIFY, "{\"token\":\"" + session + "\"}").contains("\"flag\":false"));
        home.destroy();
    }

    /** Signs in the seeded personal user. */
    private void logIn() {
        // Uses the personal user's password that the first test shows is accepted.
        LoginActivity login = signIn("13800000001", "123456");
        HomeJobsTest.await(() -> login.isFinishing() && app.isLogin());
    }

    /** Draws the pattern (point indexes 0-8, row by row) on the pad with one finger stroke. */
    private static void draw(LocusPassWordView pad, String pattern) {
        // The pad is taken as a centred square 3x3 grid: a cell is a third of the shorter side,
        // and left and top centre the grid in a non-square view. For a 300 by 360 pad, cell is
        // 100, left 0 and top 30, so point 5 (row 1, column 2) is touched at x 250, y 180.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2;
        float top = (pad.getHeight() - cell * 3) / 2;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int p = pattern.charAt(i) - '0';
            // Only the first point presses down and the rest are moves, so the whole pattern is
            // one stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, left + cell * (p % 3 + 0.5f), top + cell * (p / 3 + 0.5f), 0));
        }
        // The lift ends the stroke; idling the main looper then runs whatever the pad posted, so
        // toasts and stored values are ready for the asserts.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts one request to the route server as VolleyUtil does and returns the reply text. */
    static String route(String serviceCode, String params) throws Exception {
        // Each call opens its own connection to the URL in cip.route.url; writing a body makes
        // HttpURLConnection send a POST.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("cip.route.url")).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // params is inserted unquoted, so callers pass a JSON object literal.
            out.write(("{\"serviceCode\":\"" + serviceCode + "\",\"params\":" + params + "}").getBytes(UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            // The whole reply is read as UTF-8 text, so callers can search it for fields with
            // contains().
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /** Opens the login screen and signs in on the sign-in page it starts; returns the login screen. */
    static LoginActivity signIn(String user, String password) {
        // The returned LoginActivity may not be finished yet; callers wait for its asynchronous
        // token check themselves.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent page = shadowOf(login).getNextStartedActivityForResult().intent;
        // Fails fast if LoginActivity opens anything other than the sign-in page.
        assertEquals(UccpLoginActivity.class.getName(), page.getComponent().getClassName());
        UccpLoginActivity sso = Robolectric.buildActivity(UccpLoginActivity.class, page).setup().get();
        ((EditText) sso.getWindow().getDecorView().findViewWithTag("uaac_user")).setText(user);
        ((EditText) sso.getWindow().getDecorView().findViewWithTag("uaac_password")).setText(password);
        // The page's fields and button are found by view tag, not by resource id.
        sso.getWindow().getDecorView().findViewWithTag("uaac_login").performClick();
        // Delivers the sign-in page's result, as in the first test, so LoginActivity goes on to
        // check the token.
        shadowOf(login).receiveResult(page, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
        return login;
    }
}
