/*
 * Each instance serves one screen. The init methods build the JSON envelope and add it to a Volley
 * queue shared by all instances. The reply or error is turned into a SoapResult, which deliver
 * posts to the screen's Handler under the request's what. An instance holds at most one loading
 * dialog: it is replaced by each new request and closed by every delivery. When the device is
 * offline, nothing is sent and the network-down result is posted at once.
 */
package com.iflytek.cip.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.cip.BuildConfig;
import com.iflytek.cip.customview.LoadingDialog;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one request to the route server and posts exactly one Message{what, obj=SoapResult} to
 * the caller's Handler. Envelope: POST {"serviceCode","params":{...},"token"} to the route URL;
 * reply {"flag","data","errorCode","errorName"}. Failures on the client side carry the
 * SysCode.ERROR_CODE / ERROR_NAME pairs.
 */
public class VolleyUtil {

    /**
     * One Gson writes the params and reads the replies for every instance.
     */
    private static final Gson GSON = new Gson();
    /**
     * Created on first use by queue() and then shared by every VolleyUtil.
     */
    private static RequestQueue sQueue;

    private Context mContext;
    private Handler mHandler;
    /**
     * Only the latest dialog is held, and showLoading dismisses the previous one first. Two
     * overlapping requests on one instance therefore share a dialog, which the first reply to
     * arrive closes.
     */
    private LoadingDialog mLoadingDialog;
    /** The what of the request whose loading dialog the user closed with back; -1 for none. */
    private int mCancelWhat = -1;

    public VolleyUtil(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * @param showLoading shows the loading dialog with loadingText until the reply
     * @param cancelable  lets back close that dialog; the request's what then becomes getmCancelWhat()
     */
    public void init(String serviceCode, Map<String, String> params, int what,
                     boolean showLoading, boolean cancelable, String loadingText) {
        // Sends the token and no jsMethod, so the reply's getJsMethod() is null.
        send(serviceCode, params, what, showLoading, cancelable, loadingText, null, true);
    }

    /** As above; the reply's getJsMethod() returns jsMethod. */
    public void init(String serviceCode, Map<String, String> params, int what,
                     boolean showLoading, boolean cancelable, String loadingText, String jsMethod) {
        send(serviceCode, params, what, showLoading, cancelable, loadingText, jsMethod, true);
    }

    /** As init, without the user's token. */
    public void initNoAuth(String serviceCode, Map<String, String> params, int what,
                           boolean showLoading, boolean cancelable, String loadingText, String jsMethod) {
        send(serviceCode, params, what, showLoading, cancelable, loadingText, jsMethod, false);
    }

    public void dismiss() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public int getmCancelWhat() {
        return mCancelWhat;
    }

    public void setmCancelWhat(int cancelWhat) {
        mCancelWhat = cancelWhat;
    }

    private void send(String serviceCode, Map<String, String> params, final int what,
                      boolean showLoading, boolean cancelable, String loadingText,
                      final String jsMethod, boolean auth) {
        // The check comes before any dialog, so an offline call posts NET_NOT_CONNECT from inside
        // init, before init returns.
        if (!isConnected()) {
            deliver(what, new SoapResult(SysCode.ERROR_CODE.NET_NOT_CONNECT, SysCode.ERROR_NAME.NET_NOT_CONNECT), jsMethod);
            return;
        }
        if (showLoading) {
            showLoading(what, cancelable, loadingText);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("serviceCode", serviceCode);
        // The flat params map becomes the nested object, e.g. {"id":"7"} gives
        // "params":{"id":"7"}.
        envelope.add("params", GSON.toJsonTree(params));
        if (auth) {
            // The user's sign-in token, as CIPApplication.getString(SysCode.LOGIN_TOKEN) reads it.
            envelope.addProperty("token", PreferencesUtils.getString(mContext, SysCode.LOGIN_TOKEN, ""));
        }
        // Encoded once as UTF-8, the same charset that getBodyContentType declares, and handed
        // back unchanged by getBody.
        final byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        // A "cip.route.url" system property overrides the build's route URL.
        String url = System.getProperty("cip.route.url", BuildConfig.ROUTE_URL);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String reply) {
                        SoapResult result = null;
                        try {
                            // Gson matches the reply's keys to SoapResult's fields by name. An
                            // empty reply makes fromJson return null, which, like unparsable text,
                            // ends as UNKNOWN_ERROR.
                            result = GSON.fromJson(reply, SoapResult.class);
                        } catch (JsonParseException e) {
                            // reported below as an unknown error
                        }
                        deliver(what, result != null ? result : new SoapResult(
                                SysCode.ERROR_CODE.UNKNOWN_ERROR, SysCode.ERROR_NAME.UNKNOWN_ERROR), jsMethod);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A queue built with this RequestQueue constructor delivers to the main
                        // thread, so both listeners can touch the dialog and the Handler directly.
                        deliver(what, failure(error), jsMethod);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body;
            }
        };
        request.setShouldCache(false);
        queue().add(request);
    }

    private void deliver(int what, SoapResult result, String jsMethod) {
        // Runs for every outcome, offline included. setJsMethod overwrites any jsMethod key the
        // server's reply carried.
        dismiss();
        result.setJsMethod(jsMethod);
        mHandler.sendMessage(mHandler.obtainMessage(what, result));
    }

    private void showLoading(final int what, boolean cancelable, String loadingText) {
        dismiss();
        mLoadingDialog = new LoadingDialog(mContext, TextUtils.isEmpty(loadingText) ? "加载中..." : loadingText);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setClickBack(new LoadingDialog.cancelDialogByBack() {
            @Override
            public void onClickBack() {
                // Back only records what: the request is not cancelled, and its reply is still
                // posted with that what. setmCancelWhat lets the screen clear it, e.g. back to -1.
                mCancelWhat = what;
            }
        });
        mLoadingDialog.show();
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The same test as NetUtil.isNetworkAvailable, made with this instance's context.
        return info != null && info.isConnected();
    }

    private static SoapResult failure(VolleyError error) {
        // The order matters: Volley's NoConnectionError is a NetworkError, so it must be tested
        // before the NetworkError branch, or it would become CONNECT_ERROR.
        if (error instanceof TimeoutError) {
            return new SoapResult(SysCode.ERROR_CODE.TIMEOUT_ERROR, SysCode.ERROR_NAME.TIMEOUT_ERROR);
        }
        if (error instanceof NoConnectionError) {
            return new SoapResult(SysCode.ERROR_CODE.SOCKET_ERROR, SysCode.ERROR_NAME.SOCKET_ERROR);
        }
        // An HTTP error status, such as a 500 that carries a networkResponse, also maps to
        // CONNECT_ERROR. Errors with no response, such as a parse failure, fall through to
        // UNKNOWN_ERROR.
        if (error instanceof NetworkError || error.networkResponse != null) {
            return new SoapResult(SysCode.ERROR_CODE.CONNECT_ERROR, SysCode.ERROR_NAME.CONNECT_ERROR);
        }
        return new SoapResult(SysCode.ERROR_CODE.UNKNOWN_ERROR, SysCode.ERROR_NAME.UNKNOWN_ERROR);
    }

    /** One queue for the app, without a response cache: every request goes to the server. */
    private static synchronized RequestQueue queue() {
        if (sQueue == null) {
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            // start launches the queue's dispatcher threads; nothing here stops them, so the queue
            // runs for as long as the static field holds it.
            sQueue.start();
        }
        return sQueue;
    }
}
