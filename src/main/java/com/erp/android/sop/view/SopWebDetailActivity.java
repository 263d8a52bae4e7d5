/*
 * Hosts the local asset page MobileSOP.htm in a WebView container and links it to native features.
 * onCreate builds the layout, and initWebView sets up the delegate, the WebView settings,
 * file-chooser handling and two injected JavaScript modules, reads the launch extras and then
 * loads the page. SOPMethod calls from the page post work to the main-thread handler and answer by
 * running a JavaScript function named in the request. JSHostUtil answers synchronously.
 * File-chooser and e-signature requests leave state in fields (pending upload callbacks, the
 * camera file path, the callback name), which onActivityResult reads and then resets.
 */
package com.erp.android.sop.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.erp.android.erpInterfaceImp.ERPCallOtherModel;
import com.erp.android.sop.R;
import com.erp.android.sop.bz.BzCurrentUser;
import com.erp.android.sop.common.EsopConfig;
import com.erp.android.sop.util.CacheHelper;
import com.erp.common.data.SharedPreferencesHelper;
import com.erp.common.util.DateHelper;
import com.erp.common.util.ImageHelper;
import com.erp.common.util.PDescHelper;
import com.erp.common.util.ToastHelper;
import com.erp.common.web.INDWebViewClient;
import com.erp.common.web.NDWebChromeClient;
import com.erp.service.app.NDApp;
import com.erp.service.app.SysContext;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.util.IOHelper;
import com.nd.cloudoffice.library.rxbus.RxBus;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The lint suppression covers setJavaScriptEnabled(true) in initWebView. INDWebViewClient supplies
 * listeningURLJump, which applies the same navigation rules as
 * AppFactoryWebViewCallback.shouldOverrideUrlLoading.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SopWebDetailActivity extends CommonBaseCompatActivity implements INDWebViewClient {
    /**
     * 当前的人员code
     */
    private String mCurrentPeopleCode;
    /**
     * Set to the bundled form page just before it is loaded. It is not read anywhere else.
     */
    private String url;
    /**
     * Created while the activity is constructed, so posted runnables run on that thread. Each
     * SOPMethod call uses it so that the WebView is only touched from the UI thread.
     */
    private Handler handler = new Handler();
    private String title;

    /**
     * Set only inside getInitData. setGUID reuses it, so before getInitData runs it is null and is
     * joined into the string as the text null.
     */
    private String uid;
    /**
     * userID, userName and userDepName come from the launch extras of the same names and are
     * passed unchanged to the page's init callback.
     */
    private String userID;
    private String userName;
    private String userDepName;
    /**
     * 当前的单据名称
     */
    private String pageCode;
    /**
     * 当前单据的单号
     */
    private String voucherCode;
    /**
     * Never null after initWebView: a missing value or the literal text null becomes an empty
     * string, which getInitData relies on when it calls replaceAll on it.
     */
    private String externalData;
    /**
     * 新的webview
     */
    private WebContainerDelegate mDelegate;
    /**
     * 新的webviewCallback
     */
    private IWebView.IWebClient mWebViewCallback;

    private LinearLayout mLlytContainer;

    /**
     * Pending callback from the one-argument and older openFileChooser overloads. It receives a
     * single Uri, or null when the pick is cancelled or fails.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, which receives an array. While it is non-null,
     * onShowFileChooser refuses new requests, so every result path must clear it.
     */
    private ValueCallback<Uri[]> mUploadMessages;
    /**
     * Request code that links the chooser started by the file-chooser overloads to its branch in
     * onActivityResult.
     */
    private final int REQUEST_PREMISS_PHOTOANDRECORD = 1;
    /**
     * Target path for a camera photo. createCameraIntent sets it each time a chooser is built, and
     * onActivityResult empties it after a successful delivery.
     */
    private String filePath;
    /**
     * Static, so one value is shared by all instances of this activity. setGUID writes it and
     * getInitData reads it, and both join it into the encrypted string.
     */
    public static String guid = "";

    /**
     * Request code the e-signature page is opened with. onActivityResult uses it to pick the
     * signature branch.
     */
    private final int SignatureCode = 5;
    /**
     * JavaScript function name saved by signature(). onActivityResult calls it later with the
     * signature data, so it must be set before that result arrives.
     */
    private String callBackName;
    /**
     * Holds the preference-writing subscription started by closeActivity. onDestroy clears it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates through a themed inflater so the layout gets the CommonBase theme whatever
        // theme the activity has.
        LayoutInflater themeInflater = StyleUtils.getThemeInflater(this, R.style.CommonBase_Theme);
        View inflate = themeInflater.inflate(R.layout.esop_main, null);
        setContentView(inflate);
        mLlytContainer = (LinearLayout) this.findViewById(R.id.wb_content);

        // Must run after mLlytContainer is found, because initWebView adds the delegate's view to
        // it.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending work first, then destroys the WebView container and drops the
        // references. Calls made after this point find mDelegate null.
        mCompositeSubscription.clear();
        mDelegate.onActivityDestory();
        mWebViewCallback = null;
        mDelegate = null;
        super.onDestroy();
    }

    private void initWebView() {
        //创建实例
        mDelegate = new WebContainerDelegate(this, false);
        // The -1 values below are MATCH_PARENT, so the WebView fills the container in both
        // directions.
        mDelegate.setDispatcher(AppFactory.instance().getAppFactoryEventManger());

        mLlytContainer.addView(mDelegate.getView(), new ViewGroup.LayoutParams(-1, -1));

        // When the activity is hosted inside another container activity, the delegate is told so.
        if (getParent() instanceof IContainInterface) {
            mDelegate.setActivityInOtherContainer(true);
        }
        mWebViewCallback = new AppFactoryWebViewCallback();
        mDelegate.setWebClient(mWebViewCallback);
        // Runs before the page loads so that NDApp has a uid and sid for later calls.
        checkUid();
        WebView webView = (WebView) mDelegate.getWebView().getView();

        // Allows script in the file-scheme page to read content from any origin. The page is
        // loaded from assets but talks to remote hosts.
        setAllowUniversalAccessFromFileURLs(webView);
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        //设置JS可以打开新窗口
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        // Cached resources are used even when expired, and the network is used only when no cached
        // copy exists.
        set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        set.setSavePassword(false);

        webView.setFocusable(true);
        webView.requestFocus();
        // Links the page triggers as downloads are handed to downFile, which opens them in an
        // external app.
        webView.setDownloadListener(downFile);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // The modules are injected before loadUrl so they exist when the page's scripts first run.
        registerJS();
        NDWebChromeClient client = new NDWebChromeClient(this, new WebChromeClient()) {

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                SopWebDetailActivity.this.mUploadMessage = uploadMsg;
                RxPermissions.getInstance(SopWebDetailActivity.this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    SopWebDetailActivity.this.startActivityForResult(SopWebDetailActivity.this.createDefaultOpenableIntent(), REQUEST_PREMISS_PHOTOANDRECORD);
                                } else {
                                    Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
                if (SopWebDetailActivity.this.mUploadMessages != null) {
                    return false;
                }
                SopWebDetailActivity.this.mUploadMessages = uploadMsg;
                RxPermissions.getInstance(SopWebDetailActivity.this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    SopWebDetailActivity.this.startActivityForResult(SopWebDetailActivity.this.createDefaultOpenableIntent(), REQUEST_PREMISS_PHOTOANDRECORD);
                                } else {
                                    Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                                    if (SopWebDetailActivity.this.mUploadMessages != null) {
                                        SopWebDetailActivity.this.mUploadMessages.onReceiveValue(null);
                                        SopWebDetailActivity.this.mUploadMessages = null;
                                    }
                                }
                            }
                        });
                // True tells the WebView this request is handled and the callback will be
                // answered, either here on denial or in onActivityResult.
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                SopWebDetailActivity.this.mUploadMessage = uploadMsg;
                RxPermissions.getInstance(SopWebDetailActivity.this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    SopWebDetailActivity.this.startActivityForResult(SopWebDetailActivity.this.createDefaultOpenableIntent(), REQUEST_PREMISS_PHOTOANDRECORD);
                                } else {
                                    Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                SopWebDetailActivity.this.mUploadMessage = uploadMsg;
                RxPermissions.getInstance(SopWebDetailActivity.this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    SopWebDetailActivity.this.startActivityForResult(SopWebDetailActivity.this.createDefaultOpenableIntent(), REQUEST_PREMISS_PHOTOANDRECORD);
                                } else {
                                    Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        };
        webView.setWebChromeClient(client);

        // 参数
        Bundle bundle = this.getIntent().getExtras();
        // When there are no extras, all of these stay null. The page then receives the text null
        // for most arguments of the init callback.
        if (bundle != null) {
            mCurrentPeopleCode = bundle.getString("curpeocode");
            pageCode = bundle.getString("pageCode");
            voucherCode = bundle.getString("voucherCode");
            title = bundle.getString("title");
            userID = bundle.getString("userID");
            userName = bundle.getString("userName");
            userDepName = bundle.getString("userDepName");
            externalData = bundle.getString("externalData");
        }
        // Example: an extra holding the literal text null, like a missing extra, ends up as an
        // empty string.
        if (TextUtils.isEmpty(externalData) || externalData.equals("null")) {
            externalData = "";
        }
        url = "file:///android_asset/jsesop/Report/MobileSOP.htm";
        // The load goes through the delegate's wrapper, not the raw WebView, so the delegate
        // tracks it.
        mDelegate.getWebView().loadUrl(url);
    }

    /**
     * Called through reflection, so the method is only looked up at run time and only on API 16 or
     * later. Any exception is printed and ignored, and the page still loads, just without the
     * wider file access.
     */
    void setAllowUniversalAccessFromFileURLs(WebView webView) {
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
     * 检查uid和sid
     */
    private void checkUid() {
        // Runs only when the process-wide uid is still 0 and an application context exists. NDApp
        // is re-initialised and sid and uid are restored from the UidAndSid preferences; sid falls
        // back to an empty string when it is absent.
        if (0 == NDApp.uid && null != NDApp.context) {
            NDApp.init();
            SharedPreferencesHelper sharedPreferences = new SharedPreferencesHelper(this, "UidAndSid");
            NDApp.sid = sharedPreferences.getStringValue("sid", "");
            NDApp.uid = sharedPreferences.getLongValue("uid");
        }
    }

    private DownloadListener downFile = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

            // The URL is handed to whichever app handles ACTION_VIEW for it, so nothing is
            // downloaded inside this activity.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    private void registerJS() {
        // The entry names given here match what each module returns from getEntryName.
        mDelegate.injectToJs("SOPMethod", new SopJSInterface());
        mDelegate.injectToJs("JSHostUtil",new JSHostUtil());
    }

    @Override
    public boolean listeningURLJump(WebView webView, String url) {
        boolean isRedirect = false;
        // returnBack: sets freshApprove to 1 in GrowUpData and closes the activity. commit writes
        // synchronously, so the flag is stored before finish.
        if (url.equals("http://erp.example/Report/sop.htm?action=returnBack")) {
            isRedirect = true;
            SharedPreferences sp = getSharedPreferences("GrowUpData", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("freshApprove", "1");
            editor.commit();
            finish();
        } else if (url.indexOf("http://erp.example/Report/sop.htm?action=openDialog&uid=") != -1) {
            isRedirect = true;
            toConversation(url);
        } else if (url.endsWith("?file")) {
            isRedirect = true;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (!isOwnPage(url)) {
            isRedirect = true;
            openInBrowser(url);
        } else {
            webView.loadUrl(url);
            isRedirect = false;
        }
        return isRedirect;
    }

    /**
     * 是否为本应用的页面：本地的表单页面，或表单中心、ERP 网站主机上的地址
     */
    private static boolean isOwnPage(String url) {
        // True for anything under the bundled form folder. Otherwise the check is left to the
        // SysContext helper, given the URL, the form-center base URL and SysContext.erpUrl.
        return url.startsWith("file:///android_asset/jsesop/")
                || nd.erp.android.app.SysContext.startsWithOrigin(url, EsopConfig.getEsopBaseUrl(), SysContext.erpUrl);
    }

    /**
     * 其他网站的页面交给浏览器打开，不在带原生接口的本界面中加载
     */
    private void openInBrowser(String url) {
        // If no app can handle the URL, the exception is printed and nothing opens. The activity
        // stays on the current page.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Lifecycle calls are forwarded to the delegate before the superclass runs, in both pause
        // and resume.
        mDelegate.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mDelegate.onActivityResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The delegate sees every result first, then this activity handles its own request codes.
        mDelegate.onActivityResult(requestCode,resultCode,intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PREMISS_PHOTOANDRECORD) {
                // If no upload callback is pending, the result is not needed and is dropped.
                if (null == mUploadMessage && null == mUploadMessages)
                    return;
                // A non-empty filePath means a chooser was built (createCameraIntent always sets
                // it), so the result may be either a camera photo or a picked item.
                if (resultCode == RESULT_OK && !filePath.equals("")) {
                    Uri result = null;
                    Uri[] results = new Uri[1];

                    FileOutputStream fos = null;
                    File file = new File(filePath);
                    // The file exists only if the camera wrote it. In that case the photo takes
                    // priority over any data in the intent.
                    if(!TextUtils.isEmpty(filePath) && file.exists()//filePath为照相转换而来
                            ){

                        // Reloads the photo through ImageHelper and writes it back over the same
                        // file as JPEG at quality 80, so the page receives the recompressed
                        // version.
                        Bitmap bitmap = ImageHelper.getLoacalBitmap(filePath, 4);
                        try {
                            fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {//关闭文件流对象并读取文件
                            try {
                                if (fos != null) {
                                    fos.flush();
                                    fos.close();
                                }
                                // Sends the Uri only if the file still exists after writing. The
                                // media-scan broadcast makes the new photo visible to gallery
                                // apps.
                                if(file.exists()){
                                    result = Uri.fromFile(file);
                                    results[0] = Uri.fromFile(file);
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));

                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }else if (intent != null) {
                            result = intent.getData();
                            results[0] = intent.getData();
                            if (result == null)
                                ToastHelper.displayToastShort(this, "结果为空");
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                    // Whichever callback is pending is answered: the older one with a single Uri,
                    // the newer one with a one-element array. Both are then cleared.
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }

                    if (mUploadMessages!= null) {
                        mUploadMessages.onReceiveValue(results);
                        mUploadMessages = null;
                    }
                    // Emptied so a later result with no new chooser does not reuse this photo
                    // path.
                    filePath = "";
                } else {
                    // An empty filePath here means no camera path was prepared. Both callbacks get
                    // null so the page's chooser is released.
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    if (mUploadMessages!= null) {
                        mUploadMessages.onReceiveValue(null);
                        mUploadMessages = null;
                    }
                }
            }else if (requestCode == SignatureCode){

                // The signature page reports its outcome in the isSuccess extra. A missing extra
                // counts as failure.
                boolean isSuccess = intent.getBooleanExtra("isSuccess",false);
                if (!isSuccess){
                    ToastHelper.displayToastShort(this,"获取电子签名失败");
                    return;
                }
                // The signature itself is read from the disk cache under signature_data, not from
                // the intent. It is passed as one single-quoted argument to the function saved in
                // callBackName.
                DiskLruCacheHelper diskLruCacheHelper = CacheHelper.getInstance().getDiskLruCacheHelper();
                String data = diskLruCacheHelper.getAsString("signature_data");
                mDelegate.getWebView().evaluateJavascript("javascript:" + callBackName + "('"+data+"')");
                try {
                    // The cache helper is closed after reading, and a close failure is only
                    // printed.
                    diskLruCacheHelper.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == REQUEST_PREMISS_PHOTOANDRECORD && (resultCode != RESULT_OK || filePath.equals(""))) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadMessages!= null) {
                mUploadMessages.onReceiveValue(null);
                mUploadMessages = null;
            }
        }
    }

    private Intent createDefaultOpenableIntent() {
        // Create and return a chooser with the default OPENABLE
        // actions including the camera and sound
        // recorder options.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        // Building the camera intent also sets filePath as a side effect, so every chooser shown
        // prepares a new photo path.
        Intent chooser = createChooserIntent(createCameraIntent(), createSoundRecorderIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // EXTRA_INITIAL_INTENTS puts these intents in the chooser next to the apps that match
        // EXTRA_INTENT.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Determine a uri for the temporary file.
        String path = Environment.getExternalStorageDirectory() + "/ERPMobile/photo";
        IOHelper.createDir(path);
        filePath = path + "/" + DateHelper.format("yyyy-MM-dd_HH-mm-ss", new Date()) + ".jpg";

        File fos = new File(filePath);
        Uri fileUri = Uri.fromFile(fos);
        // EXTRA_OUTPUT makes the camera app write the full image to filePath. That is why
        // onActivityResult checks that the file exists, not the intent data.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        return (cameraIntent);
    }

    private Intent createCamcorderIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private Intent createSoundRecorderIntent() {
        // Starts the system sound recorder. Its result arrives as intent data in onActivityResult.
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Client callbacks for the delegate. Most only log under the SopWebTrace tag; navigation is
     * the only one with behaviour.
     */
    class AppFactoryWebViewCallback implements IWebView.IWebClient {
        @Override
        public void onReceivedTitle(String title) {
            Logger.v("SopWebTrace", "onReceivedTitle");
        }

        @Override
        public void onReceivedFavicon(Bitmap icon) {
            Logger.v("SopWebTrace", "onReceivedFavicon");
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            Logger.v("SopWebTrace", "shouldOverrideUrlLoading");
            boolean isRedirect = false;
            if (url.equals("http://erp.example/Report/sop.htm?action=returnBack")) {
                isRedirect = true;
                SharedPreferences sp = getSharedPreferences("GrowUpData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("freshApprove", "1");
                editor.commit();
                finish();
            } else if (url.indexOf("http://erp.example/Report/sop.htm?action=openDialog&uid=") != -1) {
                isRedirect = true;
                toConversation(url);
            } else if (url.endsWith("?file")) {
                isRedirect = true;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (!isOwnPage(url)) {
                isRedirect = true;
                openInBrowser(url);
            } else {
                mDelegate.getWebView().loadUrl(url);
                isRedirect = false;
            }
            return isRedirect;
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

        }

        @Override
        public void onLoadResource(String url) {
        }

        @Override
        public void onLoadStared(String newUrl) {
            Logger.i("SopWebTrace", "webviewactivit onLoadStared newUrl == " + newUrl);
        }

        @Override
        public boolean onLoadSuccess() {
            Logger.v("SopWebTrace", "onLoadSuccess");
            return true;
        }

        @Override
        public void onLoadFail(String failingUrl, int errorCode) {
            Logger.v("SopWebTrace", "onLoadFail");
        }

        @Override
        public void onReceivedSslError(String url,ISslErrorHandler iSslErrorHandler,ISslError iSslError) {
        }

        @Override
        public boolean onConsoleMessage(CommonConsoleMessage consoleMessage) {
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(String url, boolean isReload) {

        }

        @Override
        public IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url) {
            return null;
        }

        @Override
        public void isDoLoading(int newProgress) {
            Logger.v("SopWebTrace", "isDoLoading progress " + newProgress);
        }
    }


    /**
     * 给js调用的接口
     */
    public class SopJSInterface implements IJsModule {

        @Override
        public String getEntryName() {
            return "SOPMethod";
        }

        @JsMethod(sync = false)
        public void update(INativeContext nativeContext, JSONObject json) {
            Log.i("ErpMainWorkBench", "----------更新数据");
            // Sends event 2000 with the value true on the RxBus, then tells RxTab to update.
            RxBus.getInstance().send(2000, true);
            RxTab.getInstance().update();
        }

        @JsMethod(sync = false)
        public void getInitData(final INativeContext nativeContext, final JSONObject json) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The signed-in user id is preferred. The curpeocode extra is used only when
                    // that id is empty.
                    uid = CloudPersonInfoBz.getUserId();
                    if (TextUtils.isEmpty(uid))
                        if (!TextUtils.isEmpty(mCurrentPeopleCode)) {
                            uid = mCurrentPeopleCode;
                        }
                    String callBack = "";
                    try {
                        callBack = json.getString("callback");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // uid, getPassWord() and guid are joined with '&' and then encrypted. If
                    // encryption throws, the native side is told failed and the unencrypted string
                    // is sent.
                    String pass = uid + "&" + getPassWord() + "&" + guid;
                    try {
                        pass = PDescHelper.encrypt(pass);
                        nativeContext.success("success");
                    } catch (Exception e) {
                        nativeContext.success("failed");
                        e.printStackTrace();
                    }
                    // Argument order: encrypted string, pageCode, voucherCode, uid, title, userID,
                    // userName, userDepName, sid, three empty strings, then externalData.
                    // externalData gets the same escaping as escapeJs inline, so a single quote in
                    // it becomes \' and cannot end the string early.
                    mDelegate.getWebView().evaluateJavascript("javascript:" +
                            callBack + "('" + pass + "','"
                            + pageCode + "','" + voucherCode + "','" + uid + "','" + escapeJs(title) +
                            "','" + userID + "','" + escapeJs(userName) + "','" + escapeJs(userDepName) + "','" + EsopConfig.getSid()
                            + "'," + "'','','','" + externalData.replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "\\\\'")
                            .replaceAll("\\n", "\\\\n").replaceAll("\\r", "\\\\r").replaceAll("\\t", "\\\\t") + "')");
                }
            });
        }

            @JsMethod(sync = false)
            public void signature(final INativeContext nativeContext, final JSONObject json){
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Saved in a field, because the signature result comes back later
                            // through onActivityResult, not through this call.
                            callBackName = json.getString("callback");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PageUri pageUri = new PageUri("cmp://com.nd.cloudoffice.e-signature/signPage");
                        // Opens the e-signature page for a result with SignatureCode and this
                        // activity as the context, so the answer goes to onActivityResult.
                        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                            @Override
                            public int getRequestCode() {
                                return SignatureCode;
                            }

                            @Override
                            public Activity getActivityContext() {
                                return SopWebDetailActivity.this;
                            }
                        });
                    }
                });
            }

        @JsMethod(sync = false)
        public void getUserInfo(final INativeContext nativeContext, final JSONObject json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String callBack = "";
                    try {
                        callBack = json.getString("callback");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The user info string is placed between single quotes as the only argument of
                    // the callback.
                    String userInfo = BzCurrentUser.getUserInfo();
                    mDelegate.getWebView().evaluateJavascript("javascript:" +
                            callBack + "('" + userInfo + "')");
                }
            });
        }

        @JsMethod(sync = false)
        public void getWebParam(final INativeContext nativeContext, final JSONObject json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String callBack = "";
                    try {
                        callBack = json.getString("callback");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Passes the pageCode and voucherCode extras. Either is the text null if it
                    // was not supplied.
                    mDelegate.getWebView().evaluateJavascript("javascript:" +
                            callBack + "('" + pageCode + "', '" + voucherCode + "')");
                }
            });
        }

        @JsMethod(sync = false)
        public void closeActivity(final INativeContext nativeContext, JSONObject json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The isJumpApprove flag is written to GrowUpData on the io scheduler.
                    // finish() is called right after subscribing, without waiting for that write,
                    // and the subscription is tracked so onDestroy can clear it.
                    Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                SharedPreferences sp = getSharedPreferences("GrowUpData", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("isJumpApprove", "1");
                                editor.commit();
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
                    mCompositeSubscription.add(subscription);
                    finish();
                }
            });
        }

        @JsMethod(sync = false)
        public void encrypt(final INativeContext nativeContext, JSONObject json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String callBack = "";
                    String para = "";
                    try {
                        callBack = json.getString("callback");
                        // Both keys are read in one try block. If callback is missing, para is
                        // never read and stays empty.
                        para = json.getString("para");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String result = "";
                    try {
                        // If encryption throws, the callback receives an empty string.
                        result = PDescHelper.encrypt(para);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDelegate.getWebView().evaluateJavascript("javascript:" +
                            callBack + "('" + result + "')");
                }
            });
        }

        @JsMethod(sync = false)
        public void decrypt(final INativeContext nativeContext, JSONObject json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String callBack = "";
                    String result = "";
                    String para = "";
                    try {
                        callBack = json.getString("callback");
                        para = json.getString("para");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Same flow as encrypt. A decryption failure also yields an empty string.
                        result = PDescHelper.decrypt(para);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDelegate.getWebView().evaluateJavascript("javascript:" +
                            callBack + "('" + result + "')");
                }
            });
        }

        @JsMethod(sync = false)
        public void getERPUrl(final INativeContext nativeContext, JSONObject json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String callBack = "";
                    try {
                        callBack = json.getString("callback");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returns SysContext.erpUrl as it is now.
                    mDelegate.getWebView().evaluateJavascript("javascript:" +
                            callBack + "('" + SysContext.erpUrl + "')");
                }
            });
        }

        @JsMethod(sync = false)
        public void setGUID(final INativeContext nativeContext, final JSONObject json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String callBack = "";
                    String para = "";
                    try {
                        callBack = json.getString("callback");
                        para = json.getString("para");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String pass = "";
                    // The static guid is replaced first, so the string built next and any later
                    // getInitData both use the new value.
                    guid = para;
                    try {
                        // Built from the uid that getInitData last set, and answered together with
                        // the sid as a second argument.
                        pass = uid + "&" + getPassWord() + "&" + guid;
                        pass = PDescHelper.encrypt(pass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDelegate.getWebView().evaluateJavascript("javascript:" +
                            callBack + "('" + pass + "','" + EsopConfig.getSid() + "')");
                }
            });
        }
    }

    /**
     * Its result is the middle part of the uid&password&guid strings built in getInitData and
     * setGUID.
     */
    private String getPassWord() {
        return "";
    }

    // 打开url中uid（到下一个&为止）对应的会话；无效的uid不打开
    private void toConversation(String url) {
        // Takes everything after uid= and stops at the next '&'. For example, ...uid=123&x=1 gives
        // 123. Text that is not a number, or that overflows a long, is caught and no conversation
        // opens.
        String uid = url.substring(url.indexOf("uid=") + 4);
        if (uid.indexOf('&') != -1) {
            uid = uid.substring(0, uid.indexOf('&'));
        }
        try {
            ERPCallOtherModel.toConversationActivity(this, Long.parseLong(uid));
        } catch (NumberFormatException e) {
            // 无效的uid，不打开会话
        }
    }

    /**
     * Escapes backslash first, then single quote, newline, carriage return and tab, so the value
     * can sit inside a single-quoted JavaScript string. Example: O'Neil becomes O\'Neil. Null
     * stays null and is later joined as the text null.
     */
    private String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // The backslash must be escaped first. Otherwise the backslashes added for quotes and
        // control characters would be doubled again.
        return value.replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "\\\\'")
                .replaceAll("\\n", "\\\\n").replaceAll("\\r", "\\\\r").replaceAll("\\t", "\\\\t");
    }

    /**
     * Synchronous bridge, so each method returns its value directly to the page instead of through
     * a callback.
     */
    public class JSHostUtil implements IJsModule{
        @Override
        public String getEntryName() {
            return "JSHostUtil";
        }

        @JsMethod(sync = true)
        public String getHostUrl(INativeContext nativeContext,JSONObject json){
            // Returns the form-center base URL that isOwnPage also accepts.
            return EsopConfig.getEsopBaseUrl();
        }

        @JsMethod(sync = true)
        public String getSid(INativeContext nativeContext,JSONObject json){
            return EsopConfig.getSid();
        }

        @JsMethod(sync = true)
        public String getOrgId(INativeContext nativeContext,JSONObject json){
            // Returns the organisation id held by CloudPersonInfoBz.
            return CloudPersonInfoBz.getNdOid();
        }
    }
}
