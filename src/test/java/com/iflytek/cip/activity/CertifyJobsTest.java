/*
 * Runs the certification, legal person, avatar and photo preview screens against a RouteServer
 * started fresh for each test. signIn writes the account and the sign-in keys as the login job
 * leaves them, and photo writes small PNG files for the image screens. A started screen is
 * followed by reading its intent and building the target with it, and results are passed back with
 * receiveResult. Checks that wait on a server reply go through HomeJobsTest.await, while local
 * validation is asserted right after the click.
 */
package com.iflytek.cip.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.PhotoUtil;
import com.iflytek.cip.util.SysCode;
import com.iflytek.mserver.RouteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

/** Real-name certification, legal person details, avatar and photo preview, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class CertifyJobsTest {

    private CIPApplication app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server address; tearDown stops the server and clears both
        // properties, so a leftover cancel flag cannot reach the next test.
        System.setProperty("cip.route.url", RouteServer.start());
        app = (CIPApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        RouteServer.stop();
        System.clearProperty("cip.route.url");
        System.clearProperty("alipay.auth.cancel");
    }

    @Test
    public void certifyThroughAlipayAfterACancel() {
        signIn("u1001", "13800000001", "张三", "0", "");
        Activity screen = Robolectric.buildActivity(CertifyChannelActivity.class).setup().get();

        // With alipay.auth.cancel set, the first tap must end in the cancel toast; the flag is
        // cleared before the second tap.
        System.setProperty("alipay.auth.cancel", "true");
        screen.findViewById(R.id.alipay_certify_rl).performClick();
        HomeJobsTest.await(() -> "操作已取消".equals(ShadowToast.getTextOfLatestToast()));

        System.clearProperty("alipay.auth.cancel");
        screen.findViewById(R.id.alipay_certify_rl).performClick();
        // Success finishes the screen with RESULT_OK; the certified flag and the stored number,
        // with an upper-case X, are checked next.
        HomeJobsTest.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("您已通过支付宝实名账户认证", ShadowToast.getTextOfLatestToast());
        // The account is read back from the server, the phone included.
        assertEquals("1", app.getString("user_certify"));
        CIPAccount stored = new CIPAccountDao(app).getAccountByUserId("u1001");
        assertEquals("36050219900101001X", stored.getSfzh());
        assertEquals("13800000001", stored.getMOBILE_PHONE());
    }

    @Test
    public void certifyWithNameAndIdNumberAfterAWrongCheckDigitAndARefusal() throws Exception {
        signIn("u1001", "13800000001", "张三", "0", "");
        Activity screen = Robolectric.buildActivity(CertifyConfirmActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.certify_agree_protocol)).setChecked(true);
        ((EditText) screen.findViewById(R.id.name_edit)).setText("张三");
        EditText number = screen.findViewById(R.id.no_edit);
        number.setText("360502199001010011");
        // This number fails the app's own check, so the toast is asserted at once, with no await.
        screen.findViewById(R.id.certify_sure).performClick();
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());

        // Another resident's number passes the check as type 2, but the server refuses it.
        number.setText("360502198505050029");
        screen.findViewById(R.id.certify_sure).performClick();
        // peek leaves the intent in place, so the getNext call that follows still returns it.
        HomeJobsTest.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Activity refused = Robolectric.buildActivity(CertifyActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // The button picked by ResultScreensTest.child submits the check; a refusal shows the
        // toast and leaves the screen open for another try.
        ResultScreensTest.child(refused, Button.class, 0).performClick();
        HomeJobsTest.await(() -> "姓名与身份证号不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());

        // A lower-case x is accepted; the intent keeps the number as typed, while the stored
        // account and the server record below hold an upper-case X.
        number.setText("36050219900101001x");
        screen.findViewById(R.id.certify_sure).performClick();
        HomeJobsTest.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CertifyActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("1", check.getStringExtra("type"));
        assertEquals("36050219900101001x", check.getStringExtra("sfzh"));
        Activity certify = Robolectric.buildActivity(CertifyActivity.class, check).setup().get();
        ResultScreensTest.child(certify, Button.class, 0).performClick();
        HomeJobsTest.await(certify::isFinishing);
        assertEquals("1", app.getString("user_certify"));
        assertEquals("36050219900101001X", new CIPAccountDao(app).getAccountByUserId("u1001").getSfzh());
        // The server's own certification record, queried with the current token, must hold the
        // same number.
        assertTrue(LoginJobsTest.route(LoginJobsTest.FIND_USER_CERTIFY,
                "{\"token\":\"" + app.getString(SysCode.LOGIN_TOKEN) + "\"}").contains("36050219900101001X"));

        // The confirm screen sees CertifyActivity's outcome only once it is passed in here; it
        // then swaps to the success layout and reports RESULT_OK itself.
        shadowOf(screen).receiveResult(check, shadowOf(certify).getResultCode(), null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.certify_success_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.certify_layout).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        screen.findViewById(R.id.certify_protocol).performClick();
        Intent protocol = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertTrue(protocol.getStringExtra("url").endsWith("/page/real_name_authentication_protocol.html"));
    }

    @Test
    public void legalPersonCertifiedAfterAnExpiredDateAndARefusal() throws Exception {
        // The credit code passed here is the one the legal person screen must prefill.
        signIn("u1002", "13800000002", "新余星火科技有限公司", "1", "91360500MA35X0001G");
        Activity screen = Robolectric.buildActivity(LegalPersonInfoActivity.class).setup().get();
        assertEquals("91360500MA35X0001G",
                ((EditText) screen.findViewById(R.id.legal_person_company_shxydmz)).getText().toString());
        ((EditText) screen.findViewById(R.id.legal_person_name)).setText("李四");
        EditText card = screen.findViewById(R.id.legal_person_card);
        card.setText("36050219900101001X");

        screen.findViewById(R.id.chooseTime).performClick();
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.datePickerStart)).updateDate(2020, 2, 5);
        // The picker was given month index 2; DatePicker months count from zero, so confirming
        // gives March, shown as 2020-03-05.
        dates.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's posted work so that the chosen date reaches toWhen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2020-03-05", ((TextView) screen.findViewById(R.id.toWhen)).getText().toString());
        screen.findViewById(R.id.register_btnRegister).performClick();
        // The past expiry date is refused locally, before any screen is started.
        assertEquals("请输入正确有效期", ShadowToast.getTextOfLatestToast());

        // Ticking long term hides the date row; the expiry extra checked below is then empty.
        screen.findViewById(R.id.isLongTerm).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ly).getVisibility());
        // The card is another resident's: the server refuses it.
        screen.findViewById(R.id.register_btnRegister).performClick();
        // The certify screen is started directly by the tap, so its intent is read without
        // awaiting.
        Activity refused = Robolectric.buildActivity(LegalPersonCertifyActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        ResultScreensTest.child(refused, Button.class, 0).performClick();
        HomeJobsTest.await(() -> "姓名与身份证号不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());

        card.setText("360502198505050029");
        screen.findViewById(R.id.register_btnRegister).performClick();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LegalPersonCertifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("legal_person_time"));
        assertEquals("新余星火科技有限公司", next.getStringExtra("legal_person_company_name"));
        Activity certify = Robolectric.buildActivity(LegalPersonCertifyActivity.class, next).setup().get();
        ResultScreensTest.child(certify, Button.class, 0).performClick();
        HomeJobsTest.await(certify::isFinishing);
        assertEquals("360502198505050029", new CIPAccountDao(app).getAccountByUserId("u1002").getLEGAL_REPRESENTATIVE_IDCARD());
        // Signing in again as the company stores the card as text, as the certification did.
        app.setString("LOGIN_TYPE", "1");
        LoginActivity again = LoginJobsTest.signIn("13800000002", "123456");
        HomeJobsTest.await(again::isFinishing);
        // The card stored by certification must stay the same after a fresh company login, both
        // locally and on the server.
        assertEquals("360502198505050029", new CIPAccountDao(app).getAccountByUserId("u1002").getLEGAL_REPRESENTATIVE_IDCARD());
        assertTrue(LoginJobsTest.route(LoginJobsTest.FIND_USER_CERTIFY,
                "{\"token\":\"" + app.getString(SysCode.LOGIN_TOKEN) + "\"}").contains("360502198505050029"));

        // Passing the certify screen's result back finishes the info screen.
        shadowOf(screen).receiveResult(next, shadowOf(certify).getResultCode(), null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void avatarClippedAndCroppedAfterAFailedUpload() throws Exception {
        String photo = photo("avatar.png");
        // With no one signed in yet, the first confirm fails; the same screen succeeds once signIn
        // has run.
        Activity clip = Robolectric.buildActivity(ClipImageActivity.class,
                new Intent().putExtra("IMAGE_PATH", photo)).setup().get();
        clip.findViewById(R.id.cropImage_ok).performClick();
        HomeJobsTest.await(() -> "修改头像失败".equals(ShadowToast.getTextOfLatestToast()));

        signIn("u1001", "13800000001", "张三", "0", "");
        clip.findViewById(R.id.cropImage_ok).performClick();
        HomeJobsTest.await(clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The result carries the saved file's path, which must point at a non-empty file.
        assertTrue(new File(shadowOf(clip).getResultIntent().getStringExtra("IMAGE_PATH")).length() > 0);

        // The crop screen gets the same source picture and must also return a non-empty file.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().putExtra("IMAGE_PATH", photo)).setup().get();
        crop.findViewById(R.id.cropImage_ok).performClick();
        HomeJobsTest.await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("IMAGE_PATH")).length() > 0);
    }

    @Test
    public void photoPreviewUntickedByMistakeThenRetickedAndCompleted() throws Exception {
        // PhotoUtil is a shared singleton, and the preview screen reads the three paths added
        // here.
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            PhotoUtil.getsInstance().add(photo(name));
        }
        Activity screen = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        TextView complete = screen.findViewById(R.id.tv_image_choice_count_another);
        // The complete label and tv_count both start from the three added pictures.
        assertEquals("完成(3/5)", complete.getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());

        // Unticking the current picture removes it from PhotoUtil and the label drops to 2;
        // ticking it again brings both back to 3.
        screen.findViewById(R.id.iv_choice_artwork).performClick();
        assertEquals("完成(2/5)", complete.getText().toString());
        assertEquals(2, PhotoUtil.getsInstance().getDatas().size());
        screen.findViewById(R.id.iv_choice_artwork).performClick();
        assertEquals("完成(3/5)", complete.getText().toString());
        assertEquals(3, PhotoUtil.getsInstance().getDatas().size());

        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_imageView)).setCurrentItem(1);
        // Pager index 1 shows as position 2, counting from one.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_position)).getText().toString());
        complete.performClick();
        assertEquals(3, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** Signs in as the login job leaves it: the sign-in token and user id kept, the account stored with a token the server takes. */
    private void signIn(String id, String loginName, String name, String authStatus, String uscCode) {
        // The token is the login name joined to the password 123456, in URL-safe Base64 without
        // padding; LoginJobsTest.signIn later uses that same password.
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString((loginName + ":123456").getBytes(UTF_8));
        CIPAccount account = new CIPAccount();
        account.setId(id);
        account.setLoginName(loginName);
        account.setName(name);
        account.setAUTH_STATUS(authStatus);
        account.setUSC_CODE(uscCode);
        account.setToken(token);
        new CIPAccountDao(app).saveOrUpdateAccount(account);
        // The user id and token go into the app store next to the database row, so screens that
        // read either one find the same account.
        app.setString("userId", id);
        app.setString(SysCode.LOGIN_TOKEN, token);
    }

    /** A small picture saved as a file, as the camera or album hands it over. */
    static String photo(String name) throws Exception {
        // Writes a 120 by 160 solid blue PNG at full quality into the app cache; reusing a name
        // overwrites the file.
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
