/*
 * Hosts a local HTML comments page in a web view, plus a native bottom bar for writing replies.
 * The page calls the registered "myCommentsPlugin" with "reply" or "SubmitForm". execute turns
 * each call into a message on mHandler, and the work then runs in handleMessage. A reply message
 * opens the bar and stores toCommentId, majorId and majorType, which submitCommenting later sends
 * along with the typed text; its completion message hides the bar and reloads the page. SubmitForm
 * requests go through requestCommon with what code 12386, and their results are passed back into
 * the page through mAppView.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CustomDataStatusView;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.JsRequest;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.NetUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyPreferences;
import com.iflytek.mobilex.hybrid.PluginEntry;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements Handler.Callback because mHandler is built with this activity as its callback, so
 * plugin messages and VolleyUtil results both end up in handleMessage.
 */
public class MyCommentsActivity extends BaseWebActivity implements Handler.Callback,
        View.OnClickListener{

    private CustomDataStatusView statusView;
    private LinearLayout webLayout;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    private Gson gson;
    private CIPAccountDao cipAccountDao;
    /**
     * Filled in onCreate only when a user id is stored and an account row exists for it; otherwise
     * it stays empty.
     */
    private String token = "";
    private CIPApplication application;
    private CIPAccount cipAccount;
    private AutoLinearLayout commentSendRl;
    private EditText commentSendEt;
    private Button sendBtn;
    private TextView shadowLl;
    /**
     * Request code for the login screen opened when a user with no stored user id presses send.
     */
    private static final int SEND_COMMENT = 0x001;
    /**
     * Reply target state: the LODEMCA_CODE1 case in handleMessage writes these fields, and
     * submitCommenting reads them. majorType starts as "1" and falls back to "1" whenever a reply
     * gives a blank type.
     */
    private String toCommentId = "";
    private String toCommentName = "";
    private String majorId = "";
    private String majorType = "1";


    /**
     * 评论列表
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomments_list);
        // Must run before txtChangeListener and the shadowLl listener below, because both use
        // views that initView looks up.
        initView();

        // The handler is created on the main thread with this as callback, and VolleyUtil receives
        // it, so request results are delivered to handleMessage.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        gson = new Gson();
        cipAccountDao = new CIPAccountDao(this);
        application = (CIPApplication) getApplication();

        CIPAccount account = cipAccountDao.getAccountByUserId(
                application.getString("userId"));

        // The account lookup runs even when userId is empty, but a token is taken only when userId
        // is non-empty and an account row was found.
        if(!TextUtils.isEmpty(application.getString("userId")) && account!=null){
            token = account.getToken();
        }

        statusView = (CustomDataStatusView) findViewById(R.id.cdsv_data);
        // The status view is made visible in handleMessage when there is no network. Tapping it
        // hides the view, shows the web layout again and reloads the page.
        statusView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusView.setVisibility(View.GONE);
                        webLayout.setVisibility(View.VISIBLE);
                        refreshHtml();
                    }
                }
        );

        refreshHtml();
        // Replaces the activity-wide listener that initView set on shadowLl, so tapping the shadow
        // hides the bar directly instead of going through onClick.
        shadowLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomComment(v);
            }
        });

        txtChangeListener();

    }

    @Override
    protected ViewGroup buildWebContainer() {
        return (ViewGroup) findViewById(R.id.web_view);
    }

    private void initView() {
        commentSendRl = (AutoLinearLayout) findViewById(R.id.rl_comment_send);
        commentSendRl.setOnClickListener(this);
        shadowLl = (TextView) findViewById(R.id.ll_shadow);
        shadowLl.setOnClickListener(this);
        commentSendEt = (EditText) findViewById(R.id.et_comment_send);
        commentSendEt.setOnClickListener(this);
        sendBtn = (Button) findViewById(R.id.btn_send);
        sendBtn.setOnClickListener(this);

        webLayout = (LinearLayout) findViewById(R.id.web_view);
    }

    private void refreshHtml(){
        String areaCode = application.getString("area_encode", "");
        if (!TextUtils.isEmpty(areaCode)) {
            File f = new File(this.getApplicationContext().
                    getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode);
            if (f.exists()) {
                loadUrl("file://"+ this.getApplicationContext().
                        getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode
                        + "/page/my-comments.html");
            } else {
                loadUrl("file://"+ this.getApplicationContext().
                        getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1"
                        + "/page/my-comments.html");
            }
        } else {
            loadUrl("file://"+ this.getApplicationContext().
                    getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1"
                    + "/page/my-comments.html");

        }
    }

    public void txtChangeListener() {
        commentSendEt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // The send button is enabled only when the trimmed text is non-empty. Example: "  "
            // disables it and " a" enables it.
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(commentSendEt.getText().toString().trim())) {
                    sendBtn.setEnabled(true);
                    sendBtn.setClickable(true);
                    sendBtn.setBackgroundResource(R.drawable.send_button_bg_ok);
                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setClickable(false);
                    sendBtn.setBackgroundResource(R.drawable.send_button_bg_no);
                }
            }
        });
    }

    /**
     * Shows the keyboard and the bar right away. Requesting focus and moving the cursor to the end
     * of any existing text run 1000 ms later, on a new main-thread Handler.
     */
    public void popBottomComment(View view) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(MyCommentsActivity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
        commentSendRl.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                commentSendEt.requestFocus();
                commentSendEt.setSelection(commentSendEt.getText().length());
            }
        }, 1000);
    }

    /**
     * Hides the keyboard using the given view's window token, then hides the bar. The typed text
     * is left as it is.
     */
    public void hideBottomComment(View view) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(MyCommentsActivity.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        commentSendRl.setVisibility(View.GONE);
    }


    @Override
    protected void loadConfig(IFlyPreferences iFlyPreferences, List<PluginEntry> pluginEntries) {
        super.loadConfig(iFlyPreferences, pluginEntries);
        // Registers the plugin under the name the page uses to reach execute.
        pluginEntries.add(new PluginEntry("myCommentsPlugin", new MyCommentsPlugin()));
    }


    /**
     * Does no network work on the bridge call itself. Each known action is handed to mHandler, and
     * execute returns false for any action other than "reply" and "SubmitForm".
     */
    public class MyCommentsPlugin extends AbsPlugin {

        @Override
        public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
            boolean success = true;

            JsRequest jsRequest = new JsRequest();
            Map<String, String> dataMap = new HashMap<>();

            // If rawArgs is not valid JSON, Gson throws here before any message is sent.
            jsRequest = gson.fromJson(rawArgs, JsRequest.class);

           String isAuth = jsRequest.getIsAuth();

            if (TextUtils.equals("reply", action)) {
                Message msg = new Message();
                msg.what = SysCode.HANDLE_MSG.LODEMCA_CODE1;
                // "reply" forwards the raw JSON, and handleMessage parses it again. "SubmitForm"
                // forwards the callback as well, so its callback id can route the result.
                msg.obj = rawArgs;
                mHandler.sendMessage(msg);
            } else if (StringUtils.isEquals("SubmitForm", action)) {

                Message msg = new Message();
                msg.what = SysCode.HANDLE_MSG.LODEMCA_CODE2;
                msg.obj = callbackContext;
                // rawArgs travels in the message's data bundle because obj already holds the
                // callback.
                msg.getData().putString("rawArgs", rawArgs);
                mHandler.sendMessage(msg);
            } else {
                success = false;
            }
            return success;
        }
    }

    /**
     * An isAuth of exactly "true" sends the user's token. Any other value, including null, sends
     * none. jsMethod is passed on so the result can reach that page method.
     */
    private void requestCommon(String url, int what, Map<String,
            String> data, String jsMethod,String isAuth){

        if("true".equals(isAuth)){
            mVolleyUtil.init(url, data,what,
                    true, true, "加载中...", jsMethod);
        }else{
            mVolleyUtil.initNoAuth(url, data,what,
                    true, true, "加载中...", jsMethod);
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_send and login_btnBack are acted on. Clicks on the bar and the edit text reach
        // this method but match no case.
        switch (v.getId()) {
            case R.id.login_btnBack:
                this.finish();
                break;
            case R.id.btn_send:
                // With no stored user id, login opens for a result and the typed text stays in the
                // box.
                if (TextUtils.isEmpty(application.getString("userId"))) {
                    Intent intent = new Intent(MyCommentsActivity.this,
                            LoginActivity.class);
                    intent.putExtra("app_intent", "LoginActivity");
                    startActivityForResult(intent, SEND_COMMENT);
                } else {
                    submitCommenting(commentSendEt.getText().toString());
                }
                break;
        }
    }

    /**
     * Builds the submit request. The content is sent untrimmed and isAdmin is fixed at "0".
     * majorId and toCommentId stay empty until a reply sets them, and are null if that reply's
     * params lacked the keys.
     */
    private void submitCommenting(String content) {
        Map<String, String> dataMap = new HashMap<>();

        dataMap.put("content", content);
        dataMap.put("isAdmin", "0");
        dataMap.put("majorId", majorId);
        dataMap.put("majorType", majorType);
        dataMap.put("toCommentId", toCommentId);
        // Re-reads the account at send time, so a login that happened after onCreate still
        // supplies the current token.
        cipAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));
        if (!TextUtils.isEmpty(application.getString("userId")) && cipAccount != null) {
            dataMap.put("token", cipAccount.getToken());
        } else {
            dataMap.put("token", "");
        }

        // Completion arrives as message SUBMIT_COMMENT.
        mVolleyUtil.init(SysCode.REQUEST_CODE.SUBMIT_COMMENT,
                dataMap, SysCode.HANDLE_MSG.SUBMIT_COMMENT, true, true, "正在提交信息，请稍后...");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // LODEMCA_CODE2 comes from the SubmitForm action. Its callback id becomes jsMethod for
            // requestCommon.
            case SysCode.HANDLE_MSG.LODEMCA_CODE2 : {
                // The obj field is the CallbackContext that the SubmitForm branch of execute put
                // there.
                CallbackContext callbackContext = (CallbackContext) msg.obj;
                JsRequest jsRequest = gson.fromJson(msg.getData().getString("rawArgs"), JsRequest.class);

                String isAuth = jsRequest.getIsAuth();

                // Passing what code 12386 makes the result return to the 12386 case below, with
                // the callback id as its jsMethod.
                requestCommon(jsRequest.getRequestCode(), 12386, jsRequest.getParams(),
                        callbackContext.getCallbackId(), isAuth);
            }
                break;
           // LODEMCA_CODE1 comes from the "reply" action. It opens the bar and records which comment and
           // major item the next send targets.
           case SysCode.HANDLE_MSG.LODEMCA_CODE1 :
                JsRequest jsRequest = new JsRequest();
                Map<String, String> dataMap = new HashMap<>();
                String rawArgs = (String)msg.obj;
                // Parses the raw JSON a second time to get the reply's params: id, name, majorId
                // and majorType.
                jsRequest = gson.fromJson(rawArgs, JsRequest.class);
                dataMap = jsRequest.getParams();
                // The edit text is focused before popBottomComment so the keyboard attaches to it.
                commentSendEt.requestFocus();
                popBottomComment(commentSendEt);
                toCommentId = dataMap.get("id");
                toCommentName = dataMap.get("name");
                majorId = dataMap.get("majorId");
                String type = dataMap.get("majorType");
                // Example: a majorType of "2" is kept, while "" or a missing key resets it to "1".
                if (StringUtils.isNotBlank(type)){
                    majorType = type;
                }else {
                    majorType = "1";
                }
                // Clearing the text also disables the send button through the text watcher.
                commentSendEt.setText("");
                // An empty or missing name is shown as "用户" in the hint.
                if (StringUtils.isEmpty(toCommentName)){
                    toCommentName = "用户";
                }
                commentSendEt.setHint("回复"+toCommentName+"的评论");

                break;
            // Completion of submitCommenting: closes the bar, clears the text, shows a toast and
            // reloads the page so it can list the new comment.
            case SysCode.HANDLE_MSG.SUBMIT_COMMENT:
                hideBottomComment(commentSendEt);
                commentSendEt.setText("");
                BaseToast.showToastNotRepeat(this, "发送成功", SysCode.TOAST_TIME);
                refreshHtml();
                break;
            // A reply is passed to the page's callback. Otherwise only the no-network state is
            // acted on.
            case 12386:
                SoapResult result = (SoapResult) msg.obj;
                if (result.isFlag()) {
                    // The page callback is invoked by loading a javascript URL that
                    // CommUtil.formatJsMethod builds from the callback id and the response data.
                    mAppView.loadUrl(CommUtil.formatJsMethod(result.getJsMethod(), result.getData()));
                }
                // This network check runs whether or not the request succeeded.
                if (!NetUtil.isNetworkAvailable(this)) {
                    statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                    statusView.setTextViewTextTwo("轻点屏幕重试");
                    statusView.setImageViewResource(R.drawable.no_network);
                    statusView.setVisibility(View.VISIBLE);
                    webLayout.setVisibility(View.GONE);
                }
                break;
            default:
                if (!NetUtil.isNetworkAvailable(this)) {
                    statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                    statusView.setTextViewTextTwo("轻点屏幕重试");
                    statusView.setImageViewResource(R.drawable.no_network);
                    statusView.setVisibility(View.VISIBLE);
                    webLayout.setVisibility(View.GONE);
                }
                break;
        }

        // Returning false lets Handler's own handleMessage run as well, and for a plain Handler
        // that method does nothing.
        return false;
    }

    @Override
    public void onDestroy() {
        // mVolleyUtil is null only if onCreate did not get as far as creating it.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

}
