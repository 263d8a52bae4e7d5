/*
 * Hosts a WebView form page and connects its JavaScript to native pickers, camera, recorder and
 * file upload. onCreate loads the toast strings, builds the WebView through initWebView, registers
 * a local receiver for recording-upload results and binds UploadFileService. initWebView either
 * loads the page at once, when form HTML templates for version "2.0" exist in the local database,
 * or starts a data download and waits for a JsDataGetAction broadcast before loading. Bridge
 * methods on the "SOPMethod" object post their work to the main handler, usually record the page
 * callback in callBackName and start a child activity. onActivityResult and the upload listener
 * callbacks then answer the page by loading javascript: URLs. uploadLocalPaths collects every
 * local path an upload was started or reported for, and reUploadFile accepts only those paths.
 */
package com.nd.erp.esop.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.erp.common.data.SharedPreferencesHelper;
import com.erp.common.util.DateHelper;
import com.erp.common.util.ImageHelper;
import com.erp.common.util.PDescHelper;
import com.erp.common.util.ToastHelper;
import com.erp.common.web.INDWebViewClient;
import com.erp.common.web.NDWebChromeClient;
import com.erp.service.app.NDApp;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.common.EnvConfig;
import com.erp.service.common.GxUpServiceTask;
import com.erp.service.util.IOHelper;
import com.erp.service.util.JSONHelper;
import com.erp.service.view.UmengBaseActivity;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.base.activity.CoChoiceAlbumListActivity;
import com.nd.cloud.org.OrgTempCache;
import com.nd.cloud.org.SyncService;
import com.nd.cloud.org.activity.CoOrgDepartmentChoiceActivity;
import com.nd.cloud.org.activity.CoOrgPeopleChoiceActivity;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.library.rxbus.RxBus;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.erp.esop.common.DBSynDataUtil;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.common.EsopWebViewClient;
import com.nd.erp.esop.common.IntentHelp;
import com.nd.erp.esop.common.RecordHelper;
import com.nd.erp.esop.da.CloudFormDBManager;
import com.nd.erp.esop.entity.Department;
import com.nd.erp.esop.entity.FormHtml;
import com.nd.erp.esop.entity.PersonEntity;
import com.nd.erp.esop.pop.RecordPop;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.INativeContext;
import com.tbruyelle.rxpermissions.RxPermissions;

import nd.erp.android.app.SysContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * sop主界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class SopWebDetailActivity extends UmengBaseActivity implements INDWebViewClient, GxUpServiceTask.MyIDataProcessListener, RecordPop.OnRecordStateGetListener {

    public static String guid="";

    /**
     * Set in onServiceConnected and null until the binding completes; the record bridge method
     * does nothing while it is null.
     */
    private UploadFileService uploadFileService;

    private WebView view;
    /**
     * Created on the thread that builds the activity (the main thread), so bridge methods can post
     * WebView and UI work onto it instead of running it on the JavaScript bridge thread.
     */
    private Handler handler = new Handler();

    /**
     * Built in initWebView from the intent extras; loaded there when templates are already stored,
     * otherwise later by JsDataGetReceiver.
     */
    private String url;

    private String userName;
    private String userDepName;

    private String companyid;
    private String uid;
    private String userID;
    private String noCompetenceApprovalForm;
    private String noCompetenceSubForm;
    /**
     * Target file of the camera started by the takePhoto bridge method; saved across recreation
     * and cleared once its upload has started, so a later TAKEPHOTO_BACK result with no path falls
     * through to the album handling.
     */
    private String curTakePhotoPath;
    private String pkey;
    private String voucherCode;
    private String title;
    private String pageCode;

    /**
     * Name of the page function that receives picker and upload results; shared by several bridge
     * methods, so the most recent call decides where the next result goes.
     */
    private String callBackName;

    private String curTaskId;

    /**
     * File name, without directory, of the recording last started or stopped by recordPlay;
     * compared with the next request to toggle between play and stop.
     */
    private String curVideoName = "";

    /**
     * Full path of the recording last passed to recordPlay, reported back with status "finish"
     * when RecordHelper says playback ended.
     */
    private String curPlayFilePath = "";

    /**
     * Request codes for startActivityForResult; TAKEPHOTO_BACK serves both the WebView file
     * chooser and the takePhoto bridge method, and onActivityResult tells them apart by whether
     * mUploadMessage is pending.
     */
    public static final int TAKEPHOTO_BACK = 1;
    public static final int CHOOSEPHOTO_BACK = 2;
    public static final int CHOOSEPERSON_CODE = 3;
    public static final int RECORDFILE_CODE = 4;
    public static final int SELECTDEPARTMENT_CODE = 5;
    public static final int FILE_SELECT_CODE = 6;

    //录音回调中的日期格式
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * Upload file names are timestamps to the second with this pattern, so two uploads started
     * within the same second get the same name.
     */
    private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Camera output path chosen by createCameraIntent; used as the file chooser result when the
     * returned intent carries no data Uri.
     */
    private String filePath;

    //标识js是否已经加载
    private boolean hasLoadedJs = false;

    // 用来在文件选择后调用浏览器中js方法给当前选中的文件赋值
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Toast text for closeActivity code "1"; the two permission texts below serve codes "2" and
     * "3".
     */
    private String netException;

    //js数据获取广播接收者
    private JsDataGetReceiver jsDataGetReceiver = new JsDataGetReceiver();

    /**
     * Plays recordings for recordPlay; created at the end of initWebView, after the page load is
     * started.
     */
    private RecordHelper mRecordHelp;

    /**
     * Recording popup currently shown, if any; onKeyDown skips the page's returnBack while it is
     * visible.
     */
    private RecordPop mRecordPop;

    /**
     * Maps a selected local file path to the component name the page sent with uploadFile, so
     * every later status callback for that path can be tagged with it.
     */
    private HashMap<String, String> componentNameHash = new HashMap<String, String>();

    // 本界面发起过上传的本地文件路径，重新上传只允许这些文件
    private final Set<String> uploadLocalPaths = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Component name from the latest uploadFile call; copied into componentNameHash when the
     * chosen file's path is known.
     */
    private String componentName = "";

    /**
     * Collects the data download subscriptions from initData so onDestroy can cancel them
     * together.
     */
    private CompositeSubscription mCompositeSubscription=new CompositeSubscription();

    /**
     * 保存调用系统相机拍照生成的图片地址
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending camera file path, because the activity can be recreated while the
        // camera app is in front and onActivityResult needs the path afterwards.
        outState.putString("filePath", curTakePhotoPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取调用系统相机拍照生成图片的地址
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the path saved above before any pending onActivityResult for TAKEPHOTO_BACK is
        // delivered.
        curTakePhotoPath = savedInstanceState.getString("filePath");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the sopView WebView looked up below.
        setContentView(com.nd.app.factory.fjsygzxx.R.layout.cloud_esop_main);

        Resources resources = this.getResources();
        netException = resources.getString(R.string.CloudEsop_NetException);
        noCompetenceApprovalForm = resources.getString(R.string.CloudEsop_NoCompetenceApprovalForm);
        noCompetenceSubForm = resources.getString(R.string.CloudEsop_NoCompetenceSubForm);
        // hasLoadedJs starts false for each new activity instance, so this branch runs on a fresh
        // onCreate.
        if(!hasLoadedJs) {
            view = (WebView) findViewById(R.id.sopView);
            initWebView();
        }

        // 注册文件上传结果广播接收者
        LocalBroadcastManager.getInstance(this).registerReceiver(mRecordFilePathGetReceiver, new IntentFilter("com.nd.erp.cloudesop.UpFileSuccessAction"));
        // 绑定上传服务
        bindService(new Intent(this, UploadFileService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // 防止被回收
        checkUid();

        // 使文件能共享
        setAllowUniversalAccessFromFileURLs(view);

        // JavaScript, DOM storage, an application cache in the app cache directory and file access
        // are all enabled before any page is loaded.
        WebSettings settings = view.getSettings();
        // 支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // App cache limit of 1024 * 1024 * 8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        // 支持文件读写
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        view.setFocusable(true);
        view.requestFocus();
        // Downloads are not stored here; downFile hands each download URL to another app.
        view.setDownloadListener(downFile);
        view.setScrollBarStyle(0);

        // The bridge object is added before loadUrl so the page finds SOPMethod when it starts.
        registerJS();

        // Setting intf routes navigation through listeningURLJump, which decides whether a URL
        // loads here, in another app, or closes the activity.
        EsopWebViewClient client = new EsopWebViewClient(this); // 回调接口赋值实例
        client.intf = this;
        view.setWebViewClient(client);

        // All three openFileChooser overloads behave the same: keep the WebView callback, ask for
        // camera and microphone, then open the combined chooser under TAKEPHOTO_BACK or, if
        // refused, answer the page with null so its file input is released.
        view.setWebChromeClient(new NDWebChromeClient(this, new WebChromeClient()) {

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                // With RxPermissions, a request for several permissions emits one Boolean that is
                // true only when all of them are granted.
                RxPermissions.getInstance(SopWebDetailActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if(granted) {
                            startActivityForResult(createDefaultOpenableIntent(), TAKEPHOTO_BACK);// 1
                        }else{
                            Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                            releaseUploadMessage(null);
                        }
                    }
                });

            }

            // Same flow as the one-argument overload; acceptType is not used to filter the
            // chooser.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                RxPermissions.getInstance(SopWebDetailActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if(granted) {
                            startActivityForResult(createDefaultOpenableIntent(), TAKEPHOTO_BACK);// 1
                        }else{
                            Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                            releaseUploadMessage(null);
                        }
                    }
                });
            }

            // Same flow again; acceptType and capture do not change the chooser that is opened.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                RxPermissions.getInstance(SopWebDetailActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if(granted) {
                            startActivityForResult(createDefaultOpenableIntent(), TAKEPHOTO_BACK);// 1
                        }else{
                            Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                            releaseUploadMessage(null);
                        }
                    }
                });
            }
        });

        // pageCode, pkey and title come from the starting intent; null extras are put into the URL
        // as the text "null".
        Intent data = getIntent();
        pageCode = data.getStringExtra("pageCode");
        pkey = data.getStringExtra("pkey");
        voucherCode = data.getStringExtra("voucherCode");
        title = data.getStringExtra("title");

        // The user id and company id come from CloudPersonInfoBz, not from the intent.
        userID = CloudPersonInfoBz.getUcUid(); // 当前程序运行用户的用户编号

        userName = data.getStringExtra("userName");
        userDepName = data.getStringExtra("userDepName");
        companyid = CloudPersonInfoBz.getUcOid();

        // 是否是抄送传过来的
        boolean isCopy = data.getBooleanExtra("isCopy", false);
        // Copy requests add "#RequireType=2". For pageCode P, user U, pkey K and company C the URL
        // ends "mobile/MobileSOP.htm?pagecode=P#userid=U#pkey=K#companyid=C"; everything after the
        // first # reaches the page as one fragment string.
        if(!isCopy) {
            url = EsopConfig.getJSRemoteUrl() + "mobile/MobileSOP.htm" + "?pagecode=" + pageCode + "" + "#userid=" + userID + "#pkey=" + pkey + "#companyid=" + companyid;
        }else{
            url = EsopConfig.getJSRemoteUrl() + "mobile/MobileSOP.htm" + "?pagecode=" + pageCode + "" + "#userid=" + userID + "#pkey=" + pkey + "#companyid=" + companyid+"#RequireType=2";
        }
        // 注册js数据获取广播接收者
        registerReceiver(jsDataGetReceiver, new IntentFilter("com.nd.erp.cloudesop.JsDataGetAction"));

        // Any stored template for this company and version "2.0" counts as the scripts being
        // available.
        List<FormHtml> formHtmls = CloudFormDBManager.getFormHtmls(this, CloudPersonInfoBz.getUcOid(), "2.0");
        //判断js是否下载完成
        if(formHtmls.size() > 0) {
            hasLoadedJs = true;
            view.loadUrl(url);
        } else {
            // Without templates the page waits; JsDataGetReceiver loads the URL once the download
            // broadcast arrives.
            initData();
        }

        // Of the listener callbacks only onPlayFinished reaches the page, as a "finish" status for
        // curPlayFilePath.
        mRecordHelp = new RecordHelper();
        mRecordHelp.setmRecordListener(new RecordHelper.RecordListener() {
            @Override
            public void onRecordFinished(int recordSeconds) {
            }

            @Override
            public void onRecordSeconds(int recordSeconds) {
            }

            @Override
            public void recordTimePassedLimit(int recordSeconds) {
            }

            @Override
            public void onPlayFinished() {
                SopWebDetailActivity.this.recordPlayCallBack(curPlayFilePath, "finish");
            }
        });
    }
    /**
     * Fetches user info first; only when the uid and oid are obtained does it start the page code
     * init, the form update sync and the template download, then start SyncService. Subscriptions
     * it gets back are added to mCompositeSubscription for cancellation in onDestroy; synFormHtmls
     * returns none to keep.
     */
    private void initData() {
        //下载基础数据和模板数据
        Subscription downloadSubscription = CloudPersonInfoBz.initUserInfo(this, new CloudPersonInfoBz.OnUserExternalInfoGetListener() {
            @Override
            public void onUserExternalInfoGetted(boolean b) {

            }

            @Override
            public void onUidAndOidGetted(boolean hasGetted) {
                if(hasGetted) {
                    //初始化三级单据数据
                    Subscription subscription = EsopConfig.initPageCodes(AppFactory.instance().getApplicationContext());
                    mCompositeSubscription.add(subscription);
                    //更新数据库单据模板数据
                    Subscription subscriptTmp = DBSynDataUtil.synUpdateForms(AppFactory.instance().getApplicationContext(), CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), null);
                    if(subscriptTmp != null) {
                        mCompositeSubscription.add(subscriptTmp);
                    }
                    //下载js模板数据
                    DBSynDataUtil.synFormHtmls(AppFactory.instance().getApplicationContext(), CloudPersonInfoBz.getUcOid(), "2.0");
                    startService(new Intent(AppFactory.instance().getApplicationContext(), SyncService.class));//同步组织服务
                }
            }
        });
        mCompositeSubscription.add(downloadSubscription);
    }

    /**
     * Hands the result to the WebView once and clears the callback, so a second call is a no-op; a
     * null result tells the page that nothing was chosen.
     */
    private void releaseUploadMessage(Uri result) {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    // 上传文件名：已带扩展名的不再重复添加
    private static String uploadFileName(String name, String fileType) {
        // Leaves a name that already ends with "." plus the type unchanged, e.g. "a.jpg" with
        // "jpg" stays "a.jpg"; otherwise fileType is appended as is, with no dot inserted.
        return name.endsWith("." + fileType) ? name : name + fileType;
    }

    // 创建文件上传的intent
    private Intent createDefaultOpenableIntent() {
        // The main intent picks any openable content, while camera and sound recorder are offered
        // as extra choices; building the camera intent also sets filePath as a side effect.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooser = createChooserIntent(createCameraIntent(),
                createSoundRecorderIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    // 创建录音文件上传的intent
    private Intent createSoundRecorderIntent() {
        // Standard sound recorder action; its result Uri comes back in the intent data.
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    private Intent createChooserIntent(Intent... intents) {
        // EXTRA_INITIAL_INTENTS adds the camera and recorder entries in front of the apps that
        // match EXTRA_INTENT.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    // 创建相机调用的intent
    private Intent createCameraIntent() {
        // Creates ERPMobile/photo under external storage and names the file with the pattern
        // yyyy-MM-dd_HH-mm-ss plus ".jpg", so the camera writes to a known path that
        // onActivityResult can fall back on.
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        filePath = Environment.getExternalStorageDirectory() + "/ERPMobile/photo";
        // The directory has to exist before the camera app writes into it.
        IOHelper.createDir(filePath);
        filePath = filePath + "/" + DateHelper.format("yyyy-MM-dd_HH-mm-ss", new Date()) + ".jpg";
        File file = new File(filePath);
        Uri imageUri = Uri.fromFile(file);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return cameraIntent;
    }

    /**
     * 使文件能共享
     *
     * @param webView
     */
    void setAllowUniversalAccessFromFileURLs(WebView webView) {
        // Called through reflection only on API 16 and above; every exception is printed and
        // swallowed, so WebView setup continues even if the call fails.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 防止uid被回收
     */
    private void checkUid() {
        // 防止被回收
        if (0 == NDApp.uid && NDApp.context != null) {
            // Runs only when NDApp.uid is 0 while NDApp.context exists, reinitialising NDApp and
            // restoring sid and uid from the "UidAndSid" preferences.
            NDApp.init();
            SharedPreferencesHelper helper = new SharedPreferencesHelper(this, "UidAndSid");
            NDApp.sid = helper.getStringValue("sid", "");
            NDApp.uid = helper.getLongValue("uid");
        }
    }

    /**
     * 注册js回调
     */
    private void registerJS() {
        // js调用android方法回调
        view.addJavascriptInterface(new SopJSInterface(), "SOPMethod");
    }

    /**
     * 监听sop中的url跳转，可以直接监听到原生sop的跳转
     */
    @Override
    public boolean listeningURLJump(WebView view, String url) {
        // Returning true means this method handled the URL itself; it returns false only after
        // loading the URL into this WebView.
        boolean result = true;
        // A URL ending with the return action closes the page instead of loading.
        if (url.endsWith("/api/cloudoffice/formcenter/action=return")) {
            finish();
        } else if (url.indexOf("http://erp.example/Report/sop.htm?action=openDialog&uid=") != -1) {
            int uidStartIndex = url.indexOf("uid=");
            String selectID = url.substring(uidStartIndex + 4);
        } else if (!isOwnPage(url)) {
            // 其他网站的页面交给浏览器打开，不在带原生接口的本界面中加载
            try {
                // Pages outside the form and interface hosts open in another app; if none can
                // handle the URL, the exception is printed and nothing loads.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Own pages load here, where the SOPMethod bridge is available to them.
            view.loadUrl(url);
            result = false;
        }
        return result;
    }

    /**
     * 是否为本应用的页面：表单页面或接口所在主机上的地址
     */
    private static boolean isOwnPage(String url) {
        // Delegates the origin test to SysContext.startsWithOrigin with both the script host and
        // the check host.
        return SysContext.startsWithOrigin(url, EsopConfig.getJSRemoteUrl(), EsopConfig.getCheckUrl());
    }

    /**
     * 获取从系统相机拍照和系统相册选择图片，录音文件返回来的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pending WebView file chooser takes priority over the bridge's own TAKEPHOTO_BACK
        // handling; returning early keeps the two flows apart.
        if (requestCode == TAKEPHOTO_BACK && mUploadMessage != null) {
            // Cancelled gives null; a returned data Uri (gallery, recorder, file app) wins;
            // otherwise the camera file from createCameraIntent is used.
            releaseUploadMessage(resultCode != RESULT_OK ? null : (data != null && data.getData() != null) ? data.getData() : Uri.fromFile(new File(filePath)));
            return;
        }
        // Cancelled pickers send nothing back to the page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKEPHOTO_BACK: // 拍照的回调
                    // Result of the takePhoto bridge method; without a saved path the case falls
                    // through to album handling.
                    if (!TextUtils.isEmpty(curTakePhotoPath)) {

                        FileOutputStream fos = null;
                        try {
                            File file = new File(curTakePhotoPath);
                            // The photo is decoded with ImageHelper using the value 4 and written
                            // back over the same file as JPEG at quality 80; the file stream is
                            // opened only if decoding returned a bitmap.
                            Bitmap b =  ImageHelper.getLoacalBitmap(curTakePhotoPath, 4);
                            fos = b != null ? new FileOutputStream(file) : null;

                            if (null != fos) {
                                b.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                                // Recording the path first lets reUploadFile accept this file
                                // later.
                                uploadLocalPaths.add(curTakePhotoPath);
                                String fileName = fileDateFormat.format(new Date());
                                // Uploaded under a timestamp name with ".jpg"; this activity
                                // receives the progress and result callbacks.
                                GxUpServiceTask gxUpServiceTask = new GxUpServiceTask(SopWebDetailActivity.this, CloudPersonInfoBz.getUcUid(), curTakePhotoPath, fileName + ".jpg", true, this);
                                gxUpServiceTask.startUpLoadFile(EnvConfig.getCurEnvType());
                                curTakePhotoPath = "";
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.flush();
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        return;
                    }
                    // 没有拍照路径时继续按相册选择结果处理
                case CHOOSEPHOTO_BACK:
                    // The album picker returns an ArrayList of local paths under "result"; each
                    // one gets its own upload task.
                    List<String> result = data == null ? null : data.getStringArrayListExtra("result");
                    if(result != null && result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            uploadLocalPaths.add(result.get(i));
                            String fileName = fileDateFormat.format(new Date());
                            GxUpServiceTask gxUpServiceTask = new GxUpServiceTask(SopWebDetailActivity.this, CloudPersonInfoBz.getUcUid(), result.get(i), fileName + ".jpg", true, this);
                            gxUpServiceTask.startUpLoadFile(EnvConfig.getCurEnvType());
                        }
                    }
                    break;
                case CHOOSEPERSON_CODE:
                    List<OrgPeople> orgPeoples;
                    // The people picker either returns the selection under "result" or leaves it
                    // in OrgTempCache.
                    if (data.hasExtra("result")) {
                        orgPeoples = (ArrayList<OrgPeople>) data.getSerializableExtra("result");
                    } else {
                        orgPeoples = OrgTempCache.getInstance().getPeoplesAndSet(null);
                    }

                    // Only id, as a string, and name are passed on to the page.
                    ArrayList<PersonEntity> personEntities = new ArrayList<PersonEntity>();
                    for(int i = 0; i < orgPeoples.size(); i++) {
                        PersonEntity personEntity = new PersonEntity();
                        personEntity.setPersonId("" + orgPeoples.get(i).getPersonId());
                        personEntity.setSPersonName(orgPeoples.get(i).getSPersonName());
                        personEntities.add(personEntity);
                    }
                    String s = JSONHelper.serialize(personEntities);
                    // Single quotes are escaped so the JSON fits inside the quoted JavaScript
                    // argument, e.g. O'Neil becomes O\'Neil.
                    view.loadUrl("javascript:" + callBackName + "('" + s.replace("'", "\\'") + "')");
                    break;
                case SELECTDEPARTMENT_CODE:
                    // The single picked department is wrapped in a one-element list so the page
                    // receives an array, as with people.
                    OrgDepartment orgDepartment = (OrgDepartment) data.getSerializableExtra("result");
                    ArrayList<Department> departmentEntities = new ArrayList<Department>();
                    Department department = new Department();
                    department.setDepId(orgDepartment.getDepId());
                    department.setSDepName(orgDepartment.getDepName());
                    departmentEntities.add(department);
                    String depStr = JSONHelper.serialize(departmentEntities);
                    view.loadUrl("javascript:" + callBackName + "('" + depStr.replace("'", "\\'") + "')");
                    break;
                case FILE_SELECT_CODE: // 文件浏览的回调
                    // The chosen Uri must resolve to a file path; when getPath returns null no
                    // upload starts.
                    Uri uri = data.getData();
                    String path = getPath(this, uri);
                    if (path == null) {
                        break;
                    }

                    String fileName = fileDateFormat.format(new Date());

                    // The extension is the text after the last dot: "report.v2.pdf" gives ss
                    // ending in "pdf" and an upload name of timestamp plus ".pdf"; a path with no
                    // dot gives the bare timestamp.
                    String[] ss = path.split("\\.");

                    // Stored under the path before the upload starts, so its first status callback
                    // can already include the component name.
                    componentNameHash.put(path, componentName);
                    uploadLocalPaths.add(path);

                    GxUpServiceTask gxUpServiceTask = new GxUpServiceTask(SopWebDetailActivity.this, CloudPersonInfoBz.getUcUid(), path, (ss != null && ss.length > 1) ? (fileName + "." + ss[ss.length - 1]) : fileName, true, this);
                    gxUpServiceTask.startUpLoadFile(EnvConfig.getCurEnvType());

                    break;
            }
        }
    }

    /**
     * 根据文件内容uri获取文件路径
     * @param context
     * @param uri
     * @return
     */
    private String getPath(final Context context, final Uri uri) {
        // Content Uris are resolved through the "_data" column; any exception, such as a provider
        // without that column, is swallowed and ends in null. File Uris return their path, and
        // other schemes return null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    @Override
    public void onUpFilePathGetted(String filePathRet, String localFilePath) {
        // Called when an upload finishes with the server path; the last "/" segment of that path
        // is used as the file name in the JSON.
        uploadLocalPaths.add(localFilePath);
        String fileJsonStr = "";
        String[] ss = filePathRet.split("/");
        JSONObject jsonObject = new JSONObject();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size, so no pixels are loaded; for files BitmapFactory
        // cannot decode, outWidth and outHeight stay -1.
        BitmapFactory.decodeFile(localFilePath, options);

        try {
            String componentName = componentNameHash.get(localFilePath);
            if(componentName != null) {
                jsonObject.put("componentName", componentName);
            }
            String fileType = getFileType(localFilePath);
            jsonObject.put("fileType", fileType);
            jsonObject.put("w", options.outWidth);
            jsonObject.put("h", options.outHeight);
            jsonObject.put("src", filePathRet);
            jsonObject.put("fileName", uploadFileName(ss[ss.length - 1], fileType));
            jsonObject.put("fileSize", new File(localFilePath).length());
            // "key" is the local path, the same value the status callbacks send, so the page can
            // match them up.
            jsonObject.put("key", localFilePath);
            fileJsonStr = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only files under EsopConfig.path are renamed, in that directory, to the server file
        // name.
        if(localFilePath.contains(EsopConfig.path)){
            File file = new File(localFilePath);
            file.renameTo(new File(EsopConfig.path + ss[ss.length - 1]));
        }

        if(view != null) {
            // Goes to whichever callback the most recent bridge call stored in callBackName.
            view.loadUrl("javascript:" + callBackName + "('" + fileJsonStr + "')");
        }
    }

    @Override
    public void onNotifyProgress(String baseUrl, String localFilePath, boolean isWeb, long upLoadedSize, long size) {
        // Reports progress through the fixed page function upLoadStateCallback rather than
        // callBackName.
        uploadLocalPaths.add(localFilePath);
        JSONObject jsonObject = new JSONObject();
        try {
            String componentName = componentNameHash.get(localFilePath);
            if(componentName != null) {
                jsonObject.put("componentName", componentName);
            }
            String fileType = getFileType(localFilePath);
            jsonObject.put("fileType", fileType);
            String[] ss = localFilePath.split("/");
            jsonObject.put("fileName", uploadFileName(ss[ss.length - 1], fileType));
            jsonObject.put("key", localFilePath);
            jsonObject.put("state", "uploading");
            // Whole percent by integer division, e.g. 512 of 2048 bytes gives 25, sent as a
            // string.
            jsonObject.put("progress", (upLoadedSize * 100) / size + "");
            jsonObject.put("fileSize", size);
            view.loadUrl("javascript:" + "upLoadStateCallback" + "('" + jsonObject.toString() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyPostFail(String baseUrl, String localFilePath, boolean isWeb, Exception e) {
        // Same message shape as progress, with state "uploadFail" and no size or progress.
        uploadLocalPaths.add(localFilePath);
        JSONObject jsonObject = new JSONObject();
        try {
            String componentName = componentNameHash.get(localFilePath);
            if(componentName != null) {
                jsonObject.put("componentName", componentName);
            }
            String fileType = getFileType(localFilePath);
            jsonObject.put("fileType", fileType);
            String[] ss = localFilePath.split("/");
            jsonObject.put("fileName", uploadFileName(ss[ss.length - 1], fileType));
            jsonObject.put("key", localFilePath);
            jsonObject.put("state", "uploadFail");
            view.loadUrl("javascript:" + "upLoadStateCallback" + "('" + jsonObject.toString() + "')");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNotifyBeginExecute(String baseUrl, String localFilePath, boolean isWeb) {
        // Sent when the upload starts, with the current local file size.
        uploadLocalPaths.add(localFilePath);
        JSONObject jsonObject = new JSONObject();
        try {
            String componentName = componentNameHash.get(localFilePath);
            if(componentName != null) {
                jsonObject.put("componentName", componentName);
            }
            String fileType = getFileType(localFilePath);
            jsonObject.put("fileType", fileType);
            String[] ss = localFilePath.split("/");
            jsonObject.put("fileName", uploadFileName(ss[ss.length - 1], fileType));
            jsonObject.put("key", localFilePath);
            jsonObject.put("state", "startUpload");
            jsonObject.put("fileSize", new File(localFilePath).length());
            view.loadUrl("javascript:" + "upLoadStateCallback" + "('" + jsonObject.toString() + "')");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNotifyPostExecute(String baseUrl, String localFilePath, boolean isWeb, Object result) {
        // Success status carries no file name; the server path reaches the page separately through
        // onUpFilePathGetted.
        uploadLocalPaths.add(localFilePath);
        JSONObject jsonObject = new JSONObject();
        try {
            String componentName = componentNameHash.get(localFilePath);
            if(componentName != null) {
                jsonObject.put("componentName", componentName);
            }
            String fileType = getFileType(localFilePath);
            jsonObject.put("fileType", fileType);
            jsonObject.put("key", localFilePath);
            jsonObject.put("state", "uploadSuccess");
            view.loadUrl("javascript:" + "upLoadStateCallback" + "('" + jsonObject.toString() + "')");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 根据文件路径获取文件类型
     *
     * @param filePath 文件路径
     * @return 文件后缀名，无法识别时为jpg
     */
    private String getFileType(String filePath) {
        // "a.jpg" gives jpg, "rec.wav" gives wav, "doc.PDF" gives "PDF" with its case kept, and a
        // path with no dot falls back to jpg.
        String fileType = "jpg";
        if (filePath.endsWith(".jpg")) {
            fileType = "jpg";
        } else if (filePath.endsWith(".wav")) {
            fileType = "wav";
        } else {
            String[] ss = filePath.split("\\.");
            fileType = ss.length > 1 ? ss[ss.length - 1] : "jpg";
        }
        return fileType;
    }

    /**
     * 录音播放回调
     * @param filePath
     * @param status
     */
    private void recordPlayCallBack(String filePath, String status) {
        // Status is "play", "stop" or "finish"; the page function recordPlayCallBack receives the
        // path and status as JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("src", filePath);
            jsonObject.put("status", status);
            view.loadUrl("javascript:recordPlayCallBack ('" + jsonObject.toString() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecordOperationGet(String event) {
        // Only a cancel is passed on, as an empty recordCallBack, so the page can clear its
        // pending recording state.
        if(event.equals("cancel")) {
            view.loadUrl("javascript:recordCallBack('')");
        }
    }

    /**
     * js可调用的方法
     *
     */
    public class SopJSInterface {

        // 用于更新数据的
        @android.webkit.JavascriptInterface
        public void update(INativeContext context, JSONObject param) {
            // Not posted to the handler, so it runs on the bridge thread; it sends event 2001 with
            // true on RxBus and asks RxTab to update.
            Log.i("ErpMainWorkBench", "----------更新数据");
            RxBus.getInstance().send(2001, true);
            RxTab.getInstance().update();
        }

        /**
         * 关闭页面 状态说明 为1的时候是服务器异常 为2的时候是没有权限提交表单 为3的时候是没有权限审批表单
         */
        @android.webkit.JavascriptInterface
        public void closeActivity(final String para, final String callback) {
            // Always stores isJumpApprove "1" in the GrowUpData preferences before closing; para
            // "1", "2" and "3" show the network or permission toasts, and any other value closes
            // silently.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    SharedPreferences sp = SopWebDetailActivity.this.getSharedPreferences("GrowUpData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("isJumpApprove", "1");
                    editor.commit();

                    if (para.equals("1")) {
                        ToastHelper.displayToastShort(SopWebDetailActivity.this, netException);
                    } else if (para.equals("2")) {
                        ToastHelper.displayToastShort(SopWebDetailActivity.this, noCompetenceSubForm);
                    } else if (para.equals("3")) {
                        ToastHelper.displayToastShort(SopWebDetailActivity.this, noCompetenceApprovalForm);
                    }

                    finish();
                }
            });
        }

        /**
         * 上传文件
         *
         * @param para
         */
        @android.webkit.JavascriptInterface
        public void uploadFile(final String para, final String callback) {
            // If para has no componentName, the previous component name stays in use; the chosen
            // file comes back as FILE_SELECT_CODE.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBackName = callback;
                    try {
                        JSONObject jsonObject = new JSONObject(para);
                        componentName = jsonObject.getString("componentName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*"); // 设置类型，我这里是任意类型，任意后缀的可以这样写。
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), FILE_SELECT_CODE);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "请安装文件管理器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * 回收语音播放资源
         *
         */
        @android.webkit.JavascriptInterface
        public void recycle(String para, final String callback) {
            // Only stops playback; the recorder itself is released in onDestroy.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 回收播放音频资源
                    if (mRecordHelp != null) {
                        mRecordHelp.stopPlayRecorder();
                    }

                }
            });
        }

        /**
         * 加密para并回调给js
         *
         * @param para
         * @param callback
         */
        @android.webkit.JavascriptInterface
        public void encrypt(final String para, final String callback) {
            // A failed encryption still calls the page callback, with an empty string.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String str = "";
                    try {
                        str = PDescHelper.encrypt(para);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    view.loadUrl("javascript:" + callback + "('" + str + "')");
                }
            });
        }

        /**
         * 解密para并回调给js
         *
         * @param para
         * @param callback
         */
        @android.webkit.JavascriptInterface
        public void decrypt(final String para, final String callback) {
            // A failed decryption likewise answers with an empty string.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String str = "";
                    try {
                        str = PDescHelper.decrypt(para);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    view.loadUrl("javascript:" + callback + "('" + str + "')");
                }
            });
        }

        /**
         * js调用语音接口
         * @param para
         * @param callback
         */
        @android.webkit.JavascriptInterface
        public void record(final String para, final String callback) {
            // Needs the bound upload service and does nothing before it is connected; an open
            // popup is dismissed first so only one is shown. The page's recordCallBack is called
            // by mRecordFilePathGetReceiver or, on cancel, by onRecordOperationGet.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(uploadFileService != null) {
                        uploadFileService.setCurFileName("");

                        // 弹出录音对话框
                        if (mRecordPop != null) {
                            mRecordPop.dismiss();
                        }
                        mRecordPop = new RecordPop(SopWebDetailActivity.this, uploadFileService, SopWebDetailActivity.this);
                        mRecordPop.show(view);
                    }
                }
            });
        }

        /**
         * js调用语音播放
         * @param filePath
         * @param callback
         */
        @android.webkit.JavascriptInterface
        public void recordPlay(final String filePath, final String callback) {
            // Requests are compared by file name only: the first tap on "a.wav" plays it, a second
            // tap while it plays stops it, and a third plays it again; a different name always
            // starts playing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String[] s = filePath.split("/");
                    curPlayFilePath = filePath;
                    if(s.length > 0) {
                        if(curVideoName.equals(s[s.length - 1])) {
                            if(mRecordHelp.isPlaying()) {
                                mRecordHelp.stopPlayRecorder();
                                curVideoName = s[s.length - 1];
                                SopWebDetailActivity.this.recordPlayCallBack(filePath, "stop");
                            }else{
                                mRecordHelp.playRecorder(filePath);
                                curVideoName = s[s.length - 1];
                                SopWebDetailActivity.this.recordPlayCallBack(filePath, "play");
                            }
                        }else{
                            mRecordHelp.playRecorder(filePath);
                            curVideoName = s[s.length - 1];
                            SopWebDetailActivity.this.recordPlayCallBack(filePath, "play");
                        }
                    }
                }
            });

        }

        /**
         * 从相册选择图片接口 para 表示js传过来的参数 callback 进行android代码调用完成后js执行的回调方法
         */
        @android.webkit.JavascriptInterface
        public void choosePhoto(final String para, final String callback) {
            // Opens the album list; the chosen paths come back under CHOOSEPHOTO_BACK and are
            // uploaded one by one.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBackName = callback;
                    Intent intent = new Intent(SopWebDetailActivity.this, CoChoiceAlbumListActivity.class);
                    startActivityForResult(intent, CHOOSEPHOTO_BACK);
                }
            });
        }

        /**
         * 选择部门的基础功能接口 para 表示js传过来的参数 callback 进行android代码调用完成后js执行的回调方法
         */
        @android.webkit.JavascriptInterface
        public void selectDepartment(final String para, final String callback) {
            // The department ids from para are sent under the include and exclude people-id keys;
            // if para cannot be parsed, the picker opens with only the extras set before the
            // error.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    callBackName = callback;
                    Intent departmentIntent = new Intent(SopWebDetailActivity.this, CoOrgDepartmentChoiceActivity.class);
                    try {
                        JSONObject jsonObject = new JSONObject(para);
                        departmentIntent.putExtra("multiple_choice", true);
                        departmentIntent.putExtra("include_org_people_id", jsonObject.getString("include_org_dept_id"));
                        departmentIntent.putExtra("exclude_org_people_id", jsonObject.getString("exclude_org_dept_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    startActivityForResult(departmentIntent, SELECTDEPARTMENT_CODE);
                }
            });
        }

        /**
         * 摄影头基础功能接口 para 表示js传过来的参数 callback 进行android代码调用完成后js执行的回调方法
         */
        @android.webkit.JavascriptInterface
        public void takePhoto(final String para, final String callback) {
            // Needs camera permission; the output file is created empty under EsopConfig.path
            // before the camera starts, and its path is saved in curTakePhotoPath for
            // onActivityResult and for activity recreation.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBackName = callback;
                    RxPermissions.getInstance(SopWebDetailActivity.this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if(granted) {
                                EsopConfig.checkAndCreateCloudOfficeFile();

                                curTakePhotoPath = EsopConfig.path + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

                                File tmpFile = new File(curTakePhotoPath);
                                if (!tmpFile.exists()) {
                                    try {
                                        tmpFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Uri imageUri = Uri.fromFile(tmpFile);
                                Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
                                it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(it, TAKEPHOTO_BACK);
                            }else{
                                Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * 选人的基础功能接口 para 表示js传过来的参数 callback 进行android代码调用完成后js执行的回调方法
         */
        @android.webkit.JavascriptInterface
        public void selectPerson(final String para, final String callback) {
            // Single selection with state "1"; the result comes back under CHOOSEPERSON_CODE.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBackName = callback;
                    Intent selectIntent = new Intent(SopWebDetailActivity.this.getApplication(), CoOrgPeopleChoiceActivity.class);
                    selectIntent.putExtra("state", "1");
                    try {
                        JSONObject jsonObject = new JSONObject(para);
                        selectIntent.putExtra("include_org_people_id", jsonObject.getString("include_org_people_id"));
                        selectIntent.putExtra("exclude_org_people_id", jsonObject.getString("exclude_org_people_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    startActivityForResult(selectIntent, CHOOSEPERSON_CODE);
                }
            });
        }

        /**
         * 多选人员接口 para 表示js传过来的参数 callback 进行android代码调用完成后js执行的回调方法
         **/
        @android.webkit.JavascriptInterface
        public void selectMultiplePerson(final String para, final String callback) {
            // Same as selectPerson, but with multiple_choice set; both answer through
            // CHOOSEPERSON_CODE.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBackName = callback;
                    Intent selectIntent = new Intent(SopWebDetailActivity.this.getApplication(), CoOrgPeopleChoiceActivity.class);
                    selectIntent.putExtra("multiple_choice", true);
                    selectIntent.putExtra("state", "1");
                    try {
                        JSONObject jsonObject = new JSONObject(para);
                        selectIntent.putExtra("include_org_people_id", jsonObject.getString("include_org_people_id"));
                        selectIntent.putExtra("exclude_org_people_id", jsonObject.getString("exclude_org_people_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    startActivityForResult(selectIntent, CHOOSEPERSON_CODE);
                }
            });
        }

        /**
         * 催办接口
         *
         * @param para
         * @param callback
         */
        @android.webkit.JavascriptInterface
        public void urge(final String para, final String callback) {
            // Needs LPerson, LFormInstanceId and LPersonName in para; a missing key prints the
            // error and nothing opens.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBackName = callback;
                    try {
                        JSONObject jsonObject = new JSONObject(para);
                        IntentHelp.toUrge(SopWebDetailActivity.this, jsonObject.getString("LPerson"), jsonObject.getString("LFormInstanceId"), jsonObject.getString("LPersonName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 获取主机地址接口
         *
         */
        @android.webkit.JavascriptInterface
        public void getHostUrl(String para, final String callback) {
            // Replies through the page function getHostUrlCallBack with EsopConfig.getCheckUrl().
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl("javascript:getHostUrlCallBack('" + EsopConfig.getCheckUrl() + "')");
                }
            });
        }

        /**
         * lookPerson 查看人员基础信息Activity接口 para 表示js传过来的参数 callback 进行android代码调用完成后js执行的回调方法
         */
        @android.webkit.JavascriptInterface
        public void lookPerson(final String para, final String callBack) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppFactory.instance().goPage(SopWebDetailActivity.this.getApplication(), "cmp://com.nd.cloudoffice.org/displayPeopleById?org_people_id=" + para);
                }
            });
        }

        /**
         * 重新上传文件
         * @param jsonParams
         * @param callBack
         */
        @android.webkit.JavascriptInterface
        public void reUploadFile(final String jsonParams, final String callBack) {
            // Only paths already in uploadLocalPaths are uploaded again; any other key returns
            // without an answer to the page.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParams);

                        String localPath = jsonObject.getString("key");
                        if (!uploadLocalPaths.contains(localPath)) {
                            return;
                        }

                        String fileName = "";
                        String fileType = jsonObject.getString("fileType");
                        // The new name is a fresh timestamp plus the extension, e.g. fileType
                        // "pdf" gives timestamp plus ".pdf".
                        if(fileType.equals("jpg")) {
                            fileName = fileDateFormat.format(new Date()) + ".jpg";
                        }else if(fileType.equals("wav")) {
                            fileName = fileDateFormat.format(new Date()) + ".wav";
                        }else {
                            fileName = fileDateFormat.format(new Date()) + "." + fileType;
                        }

                        GxUpServiceTask gxUpServiceTask = new GxUpServiceTask(SopWebDetailActivity.this, CloudPersonInfoBz.getUcUid(), localPath, fileName, true, SopWebDetailActivity.this);
                        gxUpServiceTask.startUpLoadFile(EnvConfig.getCurEnvType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 无权限回调
         *
         * @param jsonParams
         * @param callBack
         */
        @android.webkit.JavascriptInterface
        public void formNoPermission(final String jsonParams, final String callBack) {
            // LflowState "4" or "5" sends the local formNoPermissionAction broadcast with the form
            // instance id; after parsing succeeds the activity always finishes, while a parse
            // error leaves it open.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParams);
                        String formInstanceId = jsonObject.getString("formInstanceId");
                        String LflowState = jsonObject.getString("LflowState");//如果4 或者5 则无提交计划权限，
                        //更新建表数据
                        if (LflowState.equals("4") || LflowState.equals("5")) {
                            Intent intent = new Intent("com.nd.erp.cloudesop.formNoPermissionAction");
                            intent.putExtra("formInstanceId", formInstanceId);
                            LocalBroadcastManager.getInstance(SopWebDetailActivity.this).sendBroadcast(intent);
                        }
                        SopWebDetailActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void getFormHtml(final String jsonParams, final String callBack) {
            // type 1 returns the edit HTML, 2 the detail HTML and 3 the head HTML; an empty
            // template sends no callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParams);

                        Long pageCode = jsonObject.getLong("pageCode");
                        int type = jsonObject.getInt("type");
                        FormHtml formHtml = CloudFormDBManager.getFormHtml(SopWebDetailActivity.this, CloudPersonInfoBz.getUcOid(), "2.0", pageCode);

                        if(type == 1) {//1表单编辑页
                            if(!TextUtils.isEmpty(formHtml.getEditHtml())) {
                                // Backslashes are escaped first so the backslashes added for
                                // quotes and control characters are not doubled; then a ' becomes
                                // \' and a newline becomes the two characters \n, which keeps the
                                // HTML inside one JavaScript string.
                                view.loadUrl("javascript:" + callBack + "('" + formHtml.getEditHtml().replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "\\\\'").replaceAll("\\n","\\\\n").replaceAll("\\r", "\\\\r").replaceAll("\\t", "\\\\t") + "')");
                            }
                        }else if(type == 2) {//2表单详情页
                            if(!TextUtils.isEmpty(formHtml.getDetailHtml())) {
                                view.loadUrl("javascript:" + callBack + "('" + formHtml.getDetailHtml().replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "\\\\'").replaceAll("\\n","\\\\n").replaceAll("\\r", "\\\\r").replaceAll("\\t", "\\\\t") + "')");
                            }
                        }else if(type == 3) {//3表单head页面
                            if(!TextUtils.isEmpty(formHtml.getHeadHtml())) {
                                view.loadUrl("javascript:" + callBack + "('" + formHtml.getHeadHtml().replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "\\\\'").replaceAll("\\n","\\\\n").replaceAll("\\r", "\\\\r").replaceAll("\\t", "\\\\t") + "')");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * On connection takes the service from its binder and also starts it when it is not already
     * running; onDestroy both unbinds and stops it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                uploadFileService = ((UploadFileService.UpFileBinder) service).getService();

                if(!uploadFileService.isStarted()) {
                    startService(new Intent(SopWebDetailActivity.this, UploadFileService.class));
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Any download the page starts is handed to another app with ACTION_VIEW on its URL.
     */
    private DownloadListener downFile = new DownloadListener() {

        /**
         * URL:下载链接 userAgent: 类型（IE,FIREFOX,OPERA）contentDisposition: 文件描述,含有名称
         * mimetype：文件内容类型 contentLength:文件大小
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url); // 指定网址
            Intent intent = new Intent(Intent.ACTION_VIEW, uri); // 指定Action
            startActivity(intent); // 开启Activity

        }

    };

    // js数据获取广播接收者
    private class JsDataGetReceiver extends BroadcastReceiver {

        /**
         * Loads the page only once, even if the download broadcast arrives more than once.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.nd.erp.cloudesop.JsDataGetAction")) {
                if(!hasLoadedJs) {
                    hasLoadedJs = true;
                    view.loadUrl(url);
                }
            }
        }
    }

    private BroadcastReceiver mRecordFilePathGetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports a finished recording upload: the server file name and path, duration, time
            // in yyyy/MM/dd HH:mm and size go to the page's recordCallBack.
            if (intent.getAction().equals("com.nd.erp.cloudesop.UpFileSuccessAction")) {
                String fileServerPath = intent.getStringExtra("fileServerPath");
                String localPath = intent.getStringExtra("localPath");
                if (localPath != null) {
                    uploadLocalPaths.add(localPath);
                }

                String fileJsonStr = "";
                String[] ss = fileServerPath.split("/");

                //生成要返回的json串
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("fileName", ss[ss.length - 1]);
                    jsonObject.put("src", fileServerPath);
                    // Duration is rounded up to whole seconds with a minimum of 1: 2300 ms gives
                    // 3, 400 ms gives 1 and 0 ms gives 1.
                    int seconds = (int) Math.max(Math.ceil(mRecordHelp.getPlayMillSeconds(localPath) / 1000.0f), 1);
                    jsonObject.put("time", seconds);
                    jsonObject.put("date", simpleDateFormat.format(new Date()));
                    jsonObject.put("fileSize", new File(localPath).length());
                    fileJsonStr = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                File file = new File(localPath);
                // The local recording is renamed under EsopConfig.path to the server file name.
                file.renameTo(new File(EsopConfig.path + ss[ss.length - 1]));

                view.loadUrl("javascript:recordCallBack('" + fileJsonStr + "')");
            }
        }
    };

    //返回键点击时
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The first back press is consumed and passed to the page's returnBack, which decides
        // whether to close; while the recording popup is showing the press is consumed with no
        // action, and repeated presses go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {//返回键
            if(view != null) {
                if(mRecordPop == null || !mRecordPop.isShowing()) {
                    view.loadUrl("javascript:returnBack('')");
                }
            }
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        // Each receiver is unregistered from the manager it was registered with, local or global.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRecordFilePathGetReceiver);
        unregisterReceiver(jsDataGetReceiver);

        // Unbinds and then stops the upload service, cancels pending downloads and releases the
        // recorder before the activity is destroyed.
        unbindService(serviceConnection);
        stopService(new Intent(this, UploadFileService.class));
        hasLoadedJs = false;
        mCompositeSubscription.unsubscribe();

        if(mRecordHelp != null) {
            mRecordHelp.stopPlayRecorder();
            mRecordHelp.destroyRecorder();
        }
        super.onDestroy();
    }
}
