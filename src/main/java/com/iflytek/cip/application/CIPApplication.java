/*
 * Sets up application-wide state: a static block maps hybrid plugin names to implementation
 * classes, and onCreate opens the database, configures the server API and debug or publish mode,
 * then checks the stored login. Other startup work runs only when callers ask for it. initLazy
 * starts speech, map and location services, initPush starts push, and initHTML or initHTMLStart
 * unpack the bundled cip.zip into internal storage. The remaining methods wrap shared preferences,
 * read values from a switch-type JSON string, and hand out the last location fix, which the
 * listener stores.
 */
package com.iflytek.cip.application;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.exception.ExceptionHandler;
import com.iflytek.android.framework.base.BaseApplication;
import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.ConfigUtil;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.mobileXCorebusiness.base.utils.FileManager;
import com.iflytek.mobilex.hybrid.ConfigParser;
import com.iflytek.mobilex.uniform.ServerAPI;
import com.iflytek.pushclient.PushManager;
import com.melratec.fairy.core.FairyGlobal;
import com.melratec.fairy.core.PluginLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CIPApplication extends BaseApplication {

    /**
     * Raw JSON text set by saveSwitchType and parsed again on every getSwitchType call; while it
     * is blank, every lookup returns "".
     */
    private String mSwitchType = "";
    /**
     * Replaced with a new empty list on every onCreate.
     */
    public List<String> downUrls;

    /**
     * Null until initBdLocation runs, so the location listener and getBdLocation need initLazy or
     * initBdLocation to have been called first.
     */
    public LocationClient mLocClient;
    public DbHelper db;
    public Map<String, String> params = new HashMap<String, String>();
    private ExceptionHandler exceptionHandler;
    private CIPAccountDao cipAccountDao;
    /**
     * Last fix delivered by the location listener; stays null until the first callback arrives.
     */
    private BDLocation bdLocation;

    // 注册混合开发插件
    static {
        // A static initializer runs once when the class loads, so every name-to-class pair is
        // registered before any instance method of this application runs.
        ConfigParser.registerPlugins("PluginWhiteList", "com.iflytek.mobilex.plugin.whitelist.PluginWhiteList");
        ConfigParser.registerPlugins("BasePlugin", "com.iflytek.mobilex.hybrid.plugin.PluginAndroid");
        ConfigParser.registerPlugins("RoutePlugin", "com.iflytek.mobilex.plugin.uniform.PluginUniform");
        ConfigParser.registerPlugins("ImagePlugin", "com.iflytek.mobilex.plugin.image.PluginImage");
        ConfigParser.registerPlugins("StoragePlugin", "com.iflytek.mobilex.hybrid.prefer.PluginPrefer");
        ConfigParser.registerPlugins("AudioPlugin", "com.iflytek.mobilex.hybrid.audio.PluginAudio");
        ConfigParser.registerPlugins("FilePlugin", "com.iflytek.mobilex.hybrid.file.PluginFile");
        ConfigParser.registerPlugins("GeoPlugin", "com.iflytek.croods.cross.geo.PluginGeo");
        ConfigParser.registerPlugins("SharePlugin", "com.iflytek.croods.cross.share.PluginShare");
        ConfigParser.registerPlugins("DownloadPlugin", "com.iflytek.croods.cross.download.PluginDownload");
        ConfigParser.registerPlugins("LivenessPlugin", "com.iflytek.croods.cross.liveness.PluginLiveness");
        ConfigParser.registerPlugins("UploadPlugin", "com.iflytek.croods.cross.upload.PluginUpload");
        ConfigParser.registerPlugins("QRCodePlugin", "com.iflytek.croods.cross.qrcode.PluginQRCode");
        ConfigParser.registerPlugins("UserPlugin", "com.iflytek.cip.plugins.UserPlugin");
        ConfigParser.registerPlugins("CIPRoutePlugin", "com.iflytek.cip.plugins.CIPRoutePlugin");
        ConfigParser.registerPlugins("WaitViewPlugin", "com.iflytek.cip.plugins.WaitViewPlugin");
        ConfigParser.registerPlugins("CustomImagePlugin", "com.iflytek.cip.plugins.ImagePlugin");
        ConfigParser.registerPlugins("CustomPlugin", "com.iflytek.cip.plugins.CustomPlugin");
        ConfigParser.registerPlugins("MapPlugin", "com.iflytek.cip.plugins.MapPlugin");
        ConfigParser.registerPlugins("PluginDeepLink", "com.iflytek.cip.plugins.CustomDeepLinkPlugin");
        ConfigParser.registerPlugins("myPlugin", "com.iflytek.cip.plugins.MyPlugin");
        ConfigParser.registerPlugins("QuesHelpPlugin", "com.iflytek.cip.plugins.QuesHelpPlugin");
        ConfigParser.registerPlugins("UccpWebInsidePlugin", "com.iflytek.uaac.plugin.UccpWebInsidePlugin");
        ConfigParser.registerPlugins("StoragePlugin", "com.iflytek.uaac.plugin.PluginPrefer");
        ConfigParser.registerPlugins("UccpWebPlugin", "com.iflytek.cip.plugins.UccpWebPlugin");
        ConfigParser.registerPlugins("FileUploadPlugin", "com.iflytek.cip.plugins.FileUploadPlugin");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        downUrls = new ArrayList<String>();
        db = new DbHelper(getApplicationContext());
        db.init(ConfigUtil.DATABASE, ConfigUtil.DATABASE_VERSION);
        // The DAO must be assigned before isLogin below, because isLogin dereferences it.
        cipAccountDao = new CIPAccountDao(this);
        initConfigure();
        // Called for its side effect: a stale or incomplete session is wiped from preferences at
        // startup. The returned value is ignored here.
        isLogin();
    }

    public boolean isLogin(){
        // Both lookups read the same "userId" key, and the one-argument getString also defaults to
        // "".
        String loginName = getString("userId", "");
        CIPAccount account = cipAccountDao.getAccountByUserId(getString("userId"));
        // A session counts only when all three hold: the stored userId is non-empty, the DAO finds
        // an account for it, and that account's id is not blank. For example, userId "42" with no
        // matching row gives a null account, so every session key is cleared and false is
        // returned.
        if(StringUtils.isEmpty(loginName) || account == null || StringUtils.isBlank(account.getId())){
            setString("userId", "");
            setString("userPhone", "");
            setString("user_certify", "");
            setString("loginName", "");
            setString("is_volunteer", "");
            setString("positionX", "");
            setString("positionY", "");
            setString("invite_code", "");
            setString("login_name_value", "");
            setString("password_value", "");
            setString("token", "");
            // The logout path also raises the refresh flag, which getIsRefresh reads.
            setIsRefresh("isRefresh", true);
            return false;
        }
        return true;
    }

    private void initConfigure(){
        // The server API is initialised before the mode switch, so it is ready in either mode.
        ServerAPI.getInstance().init(this, "http://203.0.113.10:8800/mserver", true);
        // 正式发版版本为PUBLISH，调试版本为DEBUG
        switch (ConfigUtil.DEV_MODE) {
            // A DEV_MODE value that matches neither case skips both calls, leaving the parser in
            // its default mode.
            case ConfigUtil.DevMode.PUBLISH:
                ConfigParser.openPublish(this);
                break;
            case ConfigUtil.DevMode.FAST_DEV:
                ConfigParser.openDebugger();
                break;
        }
    }

    public void initLazy() {
        // Not called from onCreate, so a caller must run it. The speech utility gets "appid="
        // followed by the msc_app_id resource, then the map SDK starts, and initBdLocation creates
        // and starts the location client.
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.msc_app_id));
        SDKInitializer.initialize(this);
        initBdLocation();
    }

    public void initPush() {
        // startWork runs only while push is disabled, so repeated calls do not start it again.
        if (!PushManager.isPushEnabled(this)) {
            PushManager.startWork(this, getString(R.string.msc_app_id));
        }
    }

    public boolean checkHTML() {
        try {
            // Reports only whether the files/cip/ directory exists, not whether it holds a
            // complete unpack. Any exception is logged and yields false.
            String localFilePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/";
            File file = new File(localFilePath);
            return file.exists();
        }catch (Exception e){
            Log.i("copy",e.getMessage().toString());
        }
        return false;
    }

    public void initHTML(final Handler handler) {
        try {
            String localFilePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/";
            // The old cip directory is deleted before it is recreated, so files from an earlier
            // unpack are not mixed with the new ones.
            FileManager.deleteFileFromPath(getApplicationContext().getFilesDir().getAbsolutePath() + "/cip");
            File file = new File(localFilePath);
            if (!file.exists())
            {
                file.mkdirs();
            }
            copyAsset(CIPApplication.this, "cip.zip");
            // Extraction goes into the files directory root, not into cip/, so entries land
            // according to their paths inside the archive.
            FileManager.unZip(getApplicationContext().getFilesDir().getAbsolutePath() + "/cip.zip", getApplicationContext().getFilesDir().getAbsolutePath() + "/");
            // COPY_DONE is sent on both the success path and the catch path, so a caller waiting
            // on the handler is released either way.
            handler.sendEmptyMessage(SysCode.HANDLE_MSG.COPY_DONE);
        }catch (Exception e){
            Log.i("copy",e.getMessage().toString());
            handler.sendEmptyMessage(SysCode.HANDLE_MSG.COPY_DONE);
        }
    }

    /**
     * Same delete, copy and unzip steps as initHTML, but it sends no message, so failures are only
     * logged.
     */
    public void initHTMLStart() {
        try {
            String localFilePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/";
            FileManager.deleteFileFromPath(getApplicationContext().getFilesDir().getAbsolutePath() + "/cip");
            File file = new File(localFilePath);
            if (!file.exists())
            {
                file.mkdirs();
            }
            copyAsset(CIPApplication.this, "cip.zip");
            FileManager.unZip(getApplicationContext().getFilesDir().getAbsolutePath() + "/cip.zip", getApplicationContext().getFilesDir().getAbsolutePath() + "/");
        }catch (Exception e){
            Log.i("copy",e.getMessage().toString());
        }
    }

    /**
     * 拷贝assets目录下的文件到app内部存储空间
     *
     * @param fileName 文件名
     * @return 成功返回true，失败返回false
     */
    private Boolean CopyAssetsFile(String fileName, String outPutPath) {
        // Copies the asset in 1 KB chunks to outPutPath/fileName, overwriting any existing file.
        // Any exception, such as a missing parent directory for a nested name, yields false.
        Boolean isSuccess = true;
        AssetManager asset = getAssets();
        try {
            InputStream in = asset.open(fileName);
            String newFileName = outPutPath + "/" + fileName;
            OutputStream out = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 拷贝assets目录下的文件夹到app内部存储空间
     *
     * @param dirName 文件名
     * @return 成功返回true，失败返回false
     */
    private Boolean CopyAssetsDir(String dirName, String outPutPath) {
        Boolean isSuccess = true;
        String[] fileNames = null;
        try {
            // An empty listing is treated as a plain file and handed to CopyAssetsFile. A list
            // failure returns false at once.
            fileNames = getResources().getAssets().list(dirName);
        } catch (IOException e) {
            return false;
        }
        if (fileNames.length == 0) {
            isSuccess = CopyAssetsFile(dirName, outPutPath);
            if (isSuccess == false) {
                return false;
            } else {
                return true;
            }
        } else {
            // Recursion keeps the same outPutPath and extends dirName, so the output mirrors asset
            // paths. For example, "web" with children index.html and js creates out/web, copies
            // web/index.html to out/web/index.html, then recurses into web/js.
            File fileExistenceJudgment = new File(outPutPath + "/" + dirName);
            // Children are copied only when the target directory did not exist yet. An existing
            // directory copies nothing and returns true.
            if (!fileExistenceJudgment.exists()) {
                boolean mkdir = fileExistenceJudgment.mkdir();
                if (mkdir == false) {
                    isSuccess = false;
                    return isSuccess;
                }

                // The copy stops at the first child that fails and returns false.
                for (int i = 0; i < fileNames.length; i++) {
                    isSuccess = CopyAssetsDir(dirName + "/" + fileNames[i], outPutPath);
                    if (isSuccess == false) {
                        return isSuccess;
                    }
                }
            }
        }
        return isSuccess;
    }

    public void initBdLocation(){
        // Each call builds a new client and registers the shared listener on it.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(bdLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setProdName("com.iflytek.cip");
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The scan interval is 6000 ms, but the listener stops the client after the first fix.
        option.setScanSpan(6000); // 设置定位间隔
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 描述：copy assets 文件
     *
     * @param context
     * @param path
     */
    private void copyAsset(Context context, String path) {
        try {
            // Writes the asset to files/<path>, replacing any existing file. Errors are only
            // logged, so a failed copy surfaces later when the unzip step runs.
            String localFilePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + path;
            File file = new File(localFilePath);

            InputStream in = getAssets().open(path);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int length = -1;
            while ((length = in.read(buf)) != -1) {
                out.write(buf, 0, length);
            }
            out.flush();
            in.close();
            out.close();
        } catch (Exception e) {
            Log.i("", e.getMessage().toString());
        }
    }

    /**
     * Not called from onCreate, so the image loader is usable only after a caller runs this.
     */
    public void init() {
        // ///////////////////////////////////// for uil load image ////////////////////////////////////
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Android calls attachBaseContext before onCreate, so the plugin loader is set up before
        // the database and login steps run.
        super.attachBaseContext(base);
        FairyGlobal.setLocalHtmlenable(true);
        PluginLoader.initLoader(this);
    }

    @Override
    public Context getBaseContext(){
        // Every getBaseContext call goes through the plugin loader's fix-up instead of returning
        // the raw base context.
        return PluginLoader.fixBaseContextForReceiver(super.getBaseContext());
    }

    public String getString(String key){
        return PreferencesUtils.getString(this, key, "");
    }

    public String getString(String key, String def) {
        return PreferencesUtils.getString(this, key, def);
    }

    public void setString(String key, String val){
        PreferencesUtils.putString(this, key, val);
    }

    public void setBoolean(String key, boolean val) {
        PreferencesUtils.putBoolean(this, key, val);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as true here, unlike the two-argument overload, where the caller
        // picks the default.
        return PreferencesUtils.getBoolean(this, key, true);
    }

    public boolean getBoolean(String key, boolean def) {
        return PreferencesUtils.getBoolean(this, key, def);
    }

    /**
     * Writes exactly like setBoolean, as a plain boolean preference under the given key.
     */
    public void setIsRefresh(String key, boolean val) {
        PreferencesUtils.putBoolean(this, key, val);
    }

    public boolean getIsRefresh(String key) {
        // A missing key falls back to PreferencesUtils' own default.
        return PreferencesUtils.getBoolean(this, key);
    }

    public boolean isCertify() {
        // Because this calls isLogin, an invalid session is also cleared from preferences. The
        // user counts as certified only when user_certify is exactly "1".
        return isLogin() && "1".equals(getString("user_certify"));
    }

    public void saveSwitchType(String typeJson) {
        mSwitchType = typeJson;
    }

    /**
     * index is a key into the stored JSON object. For example, with {"home":"2"},
     * getSwitchType("home") returns "2". A blank stored string returns "" without parsing.
     */
    public String getSwitchType(String index) {
        String type = "";
        if (StringUtils.isBlank(mSwitchType)) {
            type = "";
        } else {
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(mSwitchType).getAsJsonObject();
            if (object != null) {
                type = object.get(index).getAsString();
            }
        }
        return type;
    }

    // 百度定位回调，收到一次定位后停止定位
    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Stores the fix and stops the client, so no further updates arrive until
            // requestLocation is called or the client is restarted.
            bdLocation = location;
            mLocClient.stop();
        }
    };

    public BDLocation getBdLocation(boolean refresh){
        // A refresh only asks for a new fix, and the cached value is returned at once. The new
        // location arrives later through the listener, so this call may still return the previous
        // fix or null.
        if(refresh){
            mLocClient.requestLocation();
        }
        return this.bdLocation;
    }
}
