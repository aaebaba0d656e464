/*
 * Hosts one WebView that shows the app's H5 pages and links them to native features through a
 * JavaScript bridge registered as "js". initViews reads the start URL and flags from the launching
 * Intent, builds the view model, configures the WebView and loads the page. For the main page
 * only, it also registers a broadcast receiver that forwards push messages or reloads the page,
 * and onDestroy unregisters it under the same condition. Page scripts call NativeInterface
 * methods, which post UI work to the handler. Results go back to the page as "javascript:" URLs
 * loaded by setJavascriptData. File picking, image compression and the GPS settings screen share
 * state through uploadFile/uploadFiles and onActivityResult.
 */
package com.sylevia.study.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.jiguang.publics.jpush.JPushManage;
import com.cydadex.library.account.UserInfo;
import com.cydadex.library.account.UserManage;
import com.cydadex.library.application.AppManager;
import com.cydadex.library.base.MTitleBaseActivity;
import com.cydadex.library.dialogs.AppProgressDialog;
import com.cydadex.library.download.DownloadManage;
import com.sylevia.study.https.HttpUtils;
import com.cydadex.library.prefs.SimplenessPreferenceUtils;
import com.sylevia.study.prefs.VideoPreferenceUtils;
import com.cydadex.library.utils.StringUtils;
import com.cydadex.library.utils.ToastUtils;
import com.cydadex.okhttp.utils.NetWorkUtils;
import com.cydadex.pay.alipay.PayResult;
import com.cydadex.pay.weixin.WeiXinResp;
import com.sylevia.study.R;
import com.sylevia.study.activity.music.CourseMusicDetailActivity;
import com.sylevia.study.activity.music.MusicDetailActivity;
import com.sylevia.study.app.ChangDuApplication;
import com.sylevia.study.databinding.ActivityMainBinding;
import com.sylevia.study.entity.VideoInfo;
import com.sylevia.study.map.MapManage;
import com.sylevia.study.services.DataCleanManager;
import com.sylevia.study.utils.AndroidUtils;
import com.sylevia.study.utils.FileUtils;
import com.sylevia.study.viewmodel.H5WebViiewModel;
import com.sylevia.study.viewmodel.callbacks.H5WebViiewModelCallBacks;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.CacheManager;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class H5WebActivity extends MTitleBaseActivity<H5WebViiewModel, ActivityMainBinding> {

    /**
     * Broadcast action handled by receiver: the intent's "jpush_message" extra is passed as the
     * argument of the page's onPushMessage function.
     */
    public static String PUSH_MESSAGE_RECEIVE = "action.push.message.receive"; //推送消息广播

    /**
     * Broadcast action that makes receiver reload the page currently shown in the WebView.
     */
    public static String UPDATE_RELOAD_WEB = "action.update.reload.web"; //刷新网页广播

    /**
     * Package checked with StringUtils.isInstallByread before this map app is offered in
     * openMapNavigation.
     */
    private final String BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";

    /**
     * Package checked before this map app is offered, and also set as the explicit target package
     * of its navigation Intent.
     */
    private final String GAODE_MAP_PACKAGE_NAME = "com.autonavi.minimap";

    /**
     * Static, so it is shared by every instance: onResume sets it true and onPause sets it false,
     * and the most recent of these calls decides its value.
     */
    public static boolean isMain = false;

    /**
     * Limits the injected reloadweb() call to at most once per activity instance, on the first
     * finished load whose URL ends with HOME_URL.
     */
    private boolean isUpdateHome = false;

    /**
     * Used as a suffix test in onPageFinished but as a substring test in goBack, where any URL
     * containing it closes the activity instead of navigating back.
     */
    private final String HOME_URL = "/home";

    /**
     * goBack finishes the activity when the current URL ends with this text.
     */
    private final String LOGIN_URL = "login";

    /**
     * Filled in getUserId from UserManage, updated with the page's id and account name, then
     * stored back.
     */
    private UserInfo mUserInfo;

    /**
     * IMAGE_REQUEST_CODE and SELECT_PIC_KITKAT launch the same GET_CONTENT image picker, chosen by
     * platform version, and onActivityResult handles both the same way.
     */
    public final int IMAGE_REQUEST_CODE = 1000;

    public final int SELECT_PIC_KITKAT = 1001;

    public final int CAMERA_REQUEST_CODE = 1002;

    /**
     * onActivityResult acts on this code whatever the result code is, because returning from the
     * location settings screen is followed by a GPS recheck.
     */
    private final int GPS_REQUEST_CODE = 1003;

    /**
     * Pending callbacks from the WebView file chooser: uploadFile comes from the openFileChooser
     * overloads, uploadFiles from onShowFileChooser. Each is answered with a Uri or null and then
     * cleared, either in onActivityResult or in the uploadImage callback.
     */
    private ValueCallback<Uri> uploadFile;

    private ValueCallback<Uri[]> uploadFiles;

    /**
     * First set to the picked file; uploadImage replaces it with the compressed output file.
     */
    private File mImageFile = null;

    /**
     * Saved in onShowCustomView so onHideCustomView can tell the WebView the full-screen view was
     * closed.
     */
    private WebChromeClient.CustomViewCallback mCustomView = null;

    /**
     * Created on the thread that constructs the activity. Bridge methods arrive on a WebView
     * background thread, so they post dialogs, toasts and view model calls through this handler.
     */
    private Handler handler = new Handler();

    private VideoInfo mVideoInfo;

    private RxPermissions mRxPermissions = null;

    /**
     * Start URL, taken from the "newUrl" extra or built in initWebView. shouldOverrideUrlLoading
     * compares link hosts against this URL's host.
     */
    private String url = null; //浏览器网址

    /**
     * Becomes false when the activity is launched with a "newUrl" extra; only the main page
     * registers receiver.
     */
    private boolean isMainPager = true; //是否主页

    /**
     * Defaults to true; the extra can turn it off. The dialog is dismissed when the page calls
     * onWebLoadingSuccess.
     */
    private boolean isShowLoadingDialog = true; //是否显示加载中弹框

    /**
     * Navigation client: it injects the home refresh once, routes every link itself and aborts
     * loads that report certificate errors.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Tests the WebView's current URL rather than the url parameter, and only until
            // isUpdateHome is set.
            if (view.getUrl().endsWith(HOME_URL) && !isUpdateHome) {
                setJavascriptData("javascript:reloadweb()");
                isUpdateHome = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
            // initWebView picks the cache-first mode when offline. Each later navigation switches
            // to no-cache once a network is connected, but nothing here switches back to
            // cache-first.
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_CACHE_ELSE_NETWORK) {
                if (NetWorkUtils.isNetWorkConnected(getApplication())) {
                    view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                }
            }
            // "tel:" links open the dialer with the number filled in. ACTION_DIAL does not place
            // the call, so no call permission is needed.
            if (requestUrl.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(requestUrl));
                startActivity(intent);
            } else if (TextUtils.equals(Uri.parse(requestUrl).getHost(), Uri.parse(url).getHost())) {
                view.loadUrl(requestUrl);
            } else {
                //站外链接交给系统浏览器,不在带JS接口的本页打开
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
                // Starts the Intent only if some app can handle it; otherwise the link is dropped
                // silently.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            // Returning true stops the WebView from loading by itself, so every navigation depends
            // on the branches above.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            // Cancelling the handler aborts the load, so any page with a certificate error stays
            // unloaded.
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.i("H5OnReceivedError", "url" + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            Log.i("H5OnReceivedError", "url");
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    };


    /**
     * Both start overloads pass "newUrl", so the launched instance is not the main page. This one
     * also sets whether the loading dialog is shown.
     */
    public static void start(Activity context, String newUrl, boolean isShowLoadingDialog) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, H5WebActivity.class);
        intent.putExtra("newUrl", newUrl);
        intent.putExtra("isShowLoadingDialog", isShowLoadingDialog);
        context.startActivity(intent);
    }

    /**
     * Omits the dialog flag, so isShowLoadingDialog keeps its default of true.
     */
    public static void start(Activity context, String newUrl) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, H5WebActivity.class);
        intent.putExtra("newUrl", newUrl);
        context.startActivity(intent);
    }

    @Override
    public void onInit(Intent intent) {
        getViewModel().init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // The extras must be read first: isMainPager is passed to the view model, and url must be
        // set before initWebView loads it.
        Intent intent = getIntent();
        if (intent.hasExtra("newUrl")) {
            url = intent.getExtras().getString("newUrl");
            isMainPager = false;
        }
        if (intent.hasExtra("isShowLoadingDialog")) {
            isShowLoadingDialog = intent.getExtras().getBoolean("isShowLoadingDialog");
        }
        // Held until the page calls mainFinish, which injects it once the page is ready.
        if (intent.hasExtra("jpush_message")) {
            jpush_message = intent.getExtras().getString("jpush_message");
        }
        setViewModel(new H5WebViiewModel(isMainPager));
        initWebView();
        if (isMainPager) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(PUSH_MESSAGE_RECEIVE);
            filter.addAction(UPDATE_RELOAD_WEB);
            // Only senders holding the app's JPUSH_MESSAGE permission can deliver these broadcasts
            // to receiver.
            registerReceiver(receiver, filter, getPackageName() + ".permission.JPUSH_MESSAGE", null);
        }
        if (isShowLoadingDialog) {
            AppProgressDialog.showDialog(this, "加载中...");
        }
    }

    @Override
    protected void setListener() {
        // Attaches both clients and the view model callbacks; without mH5WebViiewModelCallBacks,
        // payment results would not reach the page.
        getBinding().mWebView.setWebChromeClient(mWebChromeClient);
        getBinding().mWebView.setWebViewClient(mWebViewClient);
        getViewModel().setOnViewModelCallback(mH5WebViiewModelCallBacks);
    }

    private void initWebView() {
        WebSettings webSettings = getBinding().mWebView.getSettings();
        // JavaScript must be enabled for the "js" bridge and for the "javascript:" URLs used by
        // setJavascriptData.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        // The initial cache mode depends on connectivity at start; shouldOverrideUrlLoading may
        // later switch it to no-cache.
        if (NetWorkUtils.isNetWorkConnected(getApplication())) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The mixed-content mode setting exists only on Lollipop and later, so older versions skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        getBinding().mWebView.getSettings().setUseWideViewPort(true);

        configaJavascriptInterface(); //设置H5JS交互

        if (TextUtils.isEmpty(url)) {
            String host = SimplenessPreferenceUtils.getPrefString(getApplication(), "webUrl", "");
            url = "https://" + host + "/app";
        }
        //添加链接
        getBinding().mWebView.loadUrl(url);
    }


    @SuppressLint("JavascriptInterface")
    private void configaJavascriptInterface() {
        // Every public @JavascriptInterface method of NativeInterface becomes callable from page
        // script as js.methodName(...).
        getBinding().mWebView.addJavascriptInterface(new NativeInterface(), "js");
    }

    /**
     * 设置JS数据
     * @param url 传递数据
     */
    private void setJavascriptData(String url) {
        // Loading a "javascript:" URL runs the script inside the current page instead of
        // navigating. Every native-to-page callback in this class goes through here.
        getBinding().mWebView.loadUrl(url);
    }


    /**
     * Chrome client: it swaps between the web and video containers for full-screen video and feeds
     * file-chooser requests into openFileChooseProcess.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {



        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onHideCustomView() {
            // Rotates back, tells the WebView the custom view is gone, empties the video container
            // and shows the web container again.
            fullScreen();
            if (mCustomView != null) {
                mCustomView.onCustomViewHidden();
            }
            getBinding().linearVideo.removeAllViews();
            getBinding().linearVideo.setVisibility(View.GONE);
            getBinding().linearWeb.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Keeps the callback for onHideCustomView, rotates the screen and moves the WebView's
            // full-screen view into linearVideo.
            mCustomView = callback;
            fullScreen();
            getBinding().linearWeb.setVisibility(View.GONE);
            getBinding().linearVideo.setVisibility(View.VISIBLE);
            getBinding().linearVideo.addView(view);
            super.onShowCustomView(view, callback);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // These three overloads have no @Override. Each stores the single-Uri callback in
        // uploadFile and starts the same picker flow.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            Log.i("test", "openFileChooser 2");
            uploadFile = valueCallback;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            Log.i("test", "openFileChooser 1");
            uploadFile = valueCallback;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Log.i("test", "openFileChooser 3");
            uploadFile = valueCallback;
            openFileChooseProcess();
        }

        // Takes the com.tencent WebView type, so it is not an override of the android
        // WebChromeClient method below; it behaves the same.
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            uploadFiles = filePathCallback;
            openFileChooseProcess();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true promises the WebView that filePathCallback will be invoked;
            // onActivityResult or uploadImage later answers it.
            uploadFiles = filePathCallback;
            openFileChooseProcess();
            return true;
        }
    };

    private void fullScreen() {
        // Flips the requested orientation: from portrait it asks for landscape, otherwise
        // portrait. Entering and leaving a custom view each call it, so a video started in
        // portrait goes landscape and back.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void openFileChooseProcess() {
        mRxPermissions = new RxPermissions(this);
        // The Boolean grant result is not read, so the image picker is launched once the
        // permission request emits, granted or not.
        mRxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The request code differs by platform version, but onActivityResult sends both to
                // uploadImage.
                if (AndroidUtils.isKitKatOrLater()) {
                    startActivityForResult(intent, SELECT_PIC_KITKAT);
                } else {
                    startActivityForResult(intent, IMAGE_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The GPS code passes whatever the result is. Any other request with a non-OK result, such
        // as a cancelled picker, falls to the else branch.
        if (resultCode == RESULT_OK || requestCode == GPS_REQUEST_CODE) {
            if (requestCode == IMAGE_REQUEST_CODE) {
                // FileUtils.getPath turns the picked content Uri into a file path for compression.
                mImageFile = new File(FileUtils.getPath(getApplication(), data.getData()));
                uploadImage(mImageFile);
            } else if (requestCode == SELECT_PIC_KITKAT) {
                String path = FileUtils.getPath(getApplication(), data.getData());
                mImageFile = new File(path);
                uploadImage(mImageFile);
            } else if (requestCode == GPS_REQUEST_CODE) {
                checkGpsOpenState();
            }
        } else {
            // Answering null releases the page's file input. Both callbacks are then cleared so a
            // later chooser starts fresh.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
            }
            uploadFile = null;
            uploadFiles = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses the picked image with Tiny's default file options. The callback hands the output
     * file's Uri to whichever chooser callback is pending, or null on failure.
     */
    private void uploadImage(File file) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

        Tiny.getInstance().source(file.getPath()).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (isSuccess) {
                    mImageFile = new File(outfile);
                    if (uploadFile != null) {
                        uploadFile.onReceiveValue(Uri.fromFile(mImageFile));
                    }
                    if (uploadFiles != null) {
                        uploadFiles.onReceiveValue(new Uri[]{
                                Uri.fromFile(mImageFile)
                        });
                    }
                } else {
                    if (uploadFile != null) {
                        uploadFile.onReceiveValue(null);
                    }
                    if (uploadFiles != null) {
                        uploadFiles.onReceiveValue(null);
                    }
                }
                // Clearing after either outcome makes sure each pending callback is answered only
                // once.
                uploadFile = null;
                uploadFiles = null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 返回时判断返回上一层界面还是关闭页面
     */
    private void goBack() {
        // A URL ending in "login" or containing "/home" closes the activity; any other URL steps
        // back through WebView history while history remains, then closes.
        String url = getBinding().mWebView.getUrl();
        if (url.endsWith(LOGIN_URL) || url.contains(HOME_URL)) {
            finish();
        } else {
            if (getBinding().mWebView.canGoBack()) {
                getBinding().mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Performs a blocking POST with xUtils postSync, sending the video URL and the stored access
     * token as a bearer header. Any Throwable gives an empty string.
     */
    private String getAliyunVideoInfo(String videoUrl) {
        String result;
        try {
            RequestParams params = new RequestParams(HttpUtils.AddressUrl.GET_VIDEO_AUTH);
            params.addBodyParameter("CourseVideoUrl", videoUrl);
            params.addHeader("Authorization", "bearer " + UserManage.getInstance().getUserInfo().getAccess_token());
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Bridge exposed as "js". Its methods run on a WebView background thread, so the ones that
     * show UI or call the view model post to handler first.
     */
    public class NativeInterface {

        @JavascriptInterface
        public void goToAudioCourseDetail(String courseId) {
            MusicDetailActivity.Companion.start(getActivity(), courseId);
        }

        @JavascriptInterface
        public void mainFinish() {
            // Called by the page when it is ready. The push message saved from the launch Intent
            // is injected 2000 ms later, then cleared so it is delivered once.
            if (!TextUtils.isEmpty(jpush_message)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The message is placed into the script unquoted, so it must already be a
                        // valid JavaScript expression such as a JSON object.
                        setJavascriptData("javascript:onPushMessage(" + jpush_message + ")");
                        jpush_message = null;
                    }
                }, 2000);
            }
        }

        @JavascriptInterface
        public void openMapNavigation(String lng, String lat, String address) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Lists only the installed map apps. The items array is built from the same
                    // list, so the clicked index i maps to mapList.get(i).
                    final List<String> mapList = new ArrayList<>();
                    if (StringUtils.isInstallByread(BAIDU_MAP_PACKAGE_NAME)) {
                        mapList.add("百度地图");
                    }
                    if (StringUtils.isInstallByread(GAODE_MAP_PACKAGE_NAME)) {
                        mapList.add("高德地图");
                    }
                    String[] items = new String[mapList.size()];
                    mapList.toArray(items);
                    if (mapList.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("打开软件");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                String selectMap = mapList.get(i);
                                if (selectMap.equals("百度地图")) {
                                    // This URI puts latitude before longitude in the location
                                    // parameter and encodes the address as the marker title.
                                    intent.setData(Uri.parse("baidumap://map/marker?location=" + lat +"," + lng + "&title=" + Uri.encode(address) + "&content=makeamarker&traffic=on&src=andr.baidu.openAPIdemo"));
                                } else if (selectMap.equals("高德地图")) {
                                    // Converts the coordinates with StringUtils.bdToGaoDe, then
                                    // reads index 1 as latitude and index 0 as longitude. A
                                    // non-numeric lat or lng makes Double.valueOf throw
                                    // NumberFormatException inside this click handler.
                                    double[] gaoDeDouble = StringUtils.bdToGaoDe(Double.valueOf(lat), Double.valueOf(lng));
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setData(Uri.parse("androidamap://viewMap?sourceApplication="+ getString(R.string.app_name) +"&poiname=" + Uri.encode(address) + "&lat=" + gaoDeDouble[1] + "&lon=" + gaoDeDouble[0] + "&dev=0"));
                                    intent.setPackage(GAODE_MAP_PACKAGE_NAME);
                                }
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    } else {
                        // Reached when neither package is installed, so no chooser dialog is
                        // shown.
                        ToastUtils.showToast("请安装导航软件!");
                    }
                }
            });
        }

        @JavascriptInterface
        public void onFinish() {
            finish();
        }

        @JavascriptInterface
        public void onWebLoadingSuccess() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Dismisses the loading dialog opened in initViews when the page reports that
                    // it has loaded.
                    AppProgressDialog.onDismiss();
                }
            });
        }

        @JavascriptInterface
        public void alipay(String json) {
            System.out.print("");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The result returns through mH5WebViiewModelCallBacks.onAlipayCompleted,
                    // registered in setListener, which calls the page's alipayCallback.
                    getViewModel().alipay(getActivity(), json);
                }
            });
        }

        @JavascriptInterface
        public void wxpay(String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Hands the JSON to the view model; onWeiXinCompleted passes the outcome to
                    // the page's wxpayCallback.
                    getViewModel().wxpay(getApplication(), json);
                }
            });
        }

        @JavascriptInterface
        public void quite() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Logout order: clear the stored user and video preferences, reset the
                    // "authentication" flag, open AuthenticationActivity, then finish this page.
                    ToastUtils.showToast("退出成功!");
                    UserManage.getInstance().clear();
                    VideoPreferenceUtils.clearPreference(getApplication());
                    SimplenessPreferenceUtils.setPrefBoolean(getApplication(), "authentication", false);
                    AuthenticationActivity.start(H5WebActivity.this);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void gotoEasyVideoCouseDetail(String courseId, String chapterId) {
            CourseVideoPlayerActivity.Companion.start(H5WebActivity.this, courseId, chapterId);
        }

        @JavascriptInterface
        public void gotoEasyAudioCouseDetail(String courseId, String chapterId) {
            CourseMusicDetailActivity.Companion.start(H5WebActivity.this, courseId, chapterId);
        }

        @JavascriptInterface
        public void goToCourseDetail(String json, int courseType) {
            try {
                // Expects an object with an "Id" field, e.g. {"Id":"42"} with courseType 1 opens
                // the course player for course 42. A missing field makes getString throw, and the
                // exception is caught and logged; an empty Id does nothing.
                JSONObject jsonObject = new JSONObject(json);
                String courseId = jsonObject.getString("Id");
                if (!TextUtils.isEmpty(courseId)) {
                    CourseDetailPlayerActivity.Companion.start(H5WebActivity.this, courseId, courseType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goToClassDetail(String json) {
            System.out.print("");
            try {
                // Same "Id" lookup as goToCourseDetail, but only JSONException is caught here.
                JSONObject jsonObject = new JSONObject(json);
                String id = jsonObject.getString("Id");
                if (!TextUtils.isEmpty(id)) {
                    ClassDetailActivity.Companion.start(H5WebActivity.this, id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void downloadFile(String url) {
            // With no external storage, only a toast on the UI thread appears. Otherwise the file
            // name is the last path segment of url, e.g. ".../docs/a.pdf" gives "a.pdf", saved in
            // the downloads directory and reported to onDownloadListener.
            if (!FileUtils.isExternalExist()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChangDuApplication.getApp(), "请插入外置SD卡!", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                File file = new File(url);
                String fileName = file.getName();
                File fileParent = new File(FileUtils.getFilesDir(Environment.DIRECTORY_DOWNLOADS));
                DownloadManage.getInstance().download(StringUtils.urlEncodeChinese(url), fileParent.getPath(), fileName, onDownloadListener);
            }
        }

        @JavascriptInterface
        public void videoCache(String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Parses the page's JSON into VideoInfo and checks for a file with its
                        // course video name under "/Qxu/VideoCache/" in external storage. It only
                        // shows a toast when that file already exists; parse errors are logged.
                        mVideoInfo = JSON.parseObject(json, VideoInfo.class);
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qxu/VideoCache/" + mVideoInfo.getCourseVideoName();
                        File videoCache = new File(path);
                        if (videoCache.exists()) {
                            Toast.makeText(ChangDuApplication.getApp(), "该视频已存在缓存中", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void openVideoCacheList() {
            System.out.print("");
            VideoCacheFolderListActivity.start(H5WebActivity.this);
        }

        @JavascriptInterface
        public void getUserId(String json) {
            try {
                Log.i("jpush", "111111");
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    // Both "UserId" and "AccountName" are required. The push alias is the user id
                    // with hyphens removed, e.g. "ab-cd-12" gives "abcd12". A null stored UserInfo
                    // throws, and the exception is caught below together with JSON errors.
                    String userId = jsonObject.getString("UserId");
                    String userAccount = jsonObject.getString("AccountName");
                    mUserInfo = UserManage.getInstance().getUserInfo();
                    mUserInfo.setUserId(userId);
                    mUserInfo.setAccountName(userAccount);
                    UserManage.getInstance().setUserInfo(mUserInfo);
                    SimplenessPreferenceUtils.setPrefString(getApplication(), "username", userAccount);
                    String jpushTilas = userId.replaceAll("-", "");
                    Log.i("jpush", "222222");
                    if (!TextUtils.isEmpty(jpushTilas)) {
                        registerJpushTilas(jpushTilas);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String cacheSize() {
            String cacheSize = "0M"; // 缓存大小
            try {
                // Measures the activity's cache directory and falls back to "0M" if
                // DataCleanManager throws.
                cacheSize = DataCleanManager.getCacheSize(getCacheDir());
            } catch (Exception ignored) {}
            return cacheSize;
        }

        @JavascriptInterface
        public void clearCache() {
            //应用的缓存
            File cacheDir = CacheManager.getCacheFileBaseDir();
            // Deletes the direct children of the CacheManager base directory, then the two WebView
            // cache databases by name.
            if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
            //删除webView的缓存文件
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        }

        @JavascriptInterface
        public void startLocation() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because it may show a dialog; the fix later reaches
                    // the page through onLocationCallback.
                    checkGpsOpenState();
                }
            });
        }

        @JavascriptInterface
        public String getAgainUserAccount() {
            // Returns the account name saved by getUserId, or "" when none is saved.
            return SimplenessPreferenceUtils.getPrefString(getApplication(), "username", "");
        }

        @JavascriptInterface
        public String getLoginAllPro() {
            return UserManage.getInstance().getUserInfoJson();
        }

        @JavascriptInterface
        public void saveLoginDataToNative(String json) {
            // Parses the page's login JSON into UserInfo, stores it, then asks the view model to
            // record a use log.
            UserInfo info = JSON.parseObject(json, UserInfo.class);
            UserManage.getInstance().setUserInfo(info);
            getViewModel().addUseLog();
        }
    }

    /**
     * Also acts as a guard: while it is non-null, checkGpsOpenState does nothing, so repeated
     * calls do not stack dialogs. Both buttons reset it to null.
     */
    AlertDialog mLocationDialog = null;

    /**
     * If GPS is on, location starts at once. If it is off, the positive button opens location
     * settings with GPS_REQUEST_CODE, and onActivityResult calls this method again to recheck.
     */
    private void checkGpsOpenState() {
        if (mLocationDialog == null) {
            if (MapManage.isOPen(getApplication())) {
                startBaiduLocation();
            } else {
                mLocationDialog = new AlertDialog.Builder(getActivity()).create();
                mLocationDialog.setTitle("GPS未开启!");
                mLocationDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去开启", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, GPS_REQUEST_CODE);
                        mLocationDialog = null;
                    }
                });
                mLocationDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        mLocationDialog = null;
                    }
                });
                mLocationDialog.show();
            }
        }
    }

    private void startBaiduLocation() {
        // One-shot location: updates stop at the first fix, and its coordinates go to the page as
        // strings, e.g. {"latitude":"30.5","longitude":"114.3"} passed to onLocationCallback.
        MapManage.getInstance().onStart(new MapManage.OnLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                MapManage.getInstance().onStop();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("latitude", String.valueOf(bdLocation.getLatitude()));
                    jsonObject.put("longitude", String.valueOf(bdLocation.getLongitude()));
                    setJavascriptData("javascript:onLocationCallback("+ jsonObject +")");
                } catch (Exception e) {
                    System.out.print("");
                }
            }
        });
    }

    /**
     * 推送消息
     */
    private String jpush_message;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered only for the main page. The local jpush_message hides the field, so a
            // broadcast message is injected right away and the stored launch message is left as it
            // is.
            if (intent.getAction().equals(PUSH_MESSAGE_RECEIVE)) {
                String jpush_message = intent.getStringExtra("jpush_message");
                if (!TextUtils.isEmpty(jpush_message)) {
                    setJavascriptData("javascript:onPushMessage("+ jpush_message +")");
                }
            } else if (intent.getAction().equals(UPDATE_RELOAD_WEB)) {
                getBinding().mWebView.reload();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        isMain = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().remove(this);
        // Unregisters under the same condition used for registration; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (isMainPager) {
            unregisterReceiver(receiver);
        }
        // The WebView is destroyed last, after the receiver that could still reload it has been
        // removed.
        getBinding().mWebView.destroy();
    }


    DownloadManage.OnDownloadListener onDownloadListener = new DownloadManage.OnDownloadListener() {


        @Override
        public void onDownloadSuccess(final String path) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (AndroidUtils.isNougatOrLater()) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(H5WebActivity.this, "com.sylevia.study.fileprovider", new File(path));
                } else {
                    uri = Uri.fromFile(new File(path));
                }
                // The MIME type comes from the lowercased extension, e.g. "report.PDF" gives "pdf"
                // and "application/pdf". An unknown extension falls back to "application/msword".
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
                intent.setDataAndType(uri, type != null ? type : "application/msword");
                startActivity(intent);
                Toast.makeText(ChangDuApplication.getApp(), "保存路径:" + path, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Reached when no app can open the file or the Uri cannot be built; the user is
                // shown the saved path instead.
                Toast.makeText(ChangDuApplication.getApp(), "下载成功!", Toast.LENGTH_SHORT).show();
                AlertDialog alertDialog = new AlertDialog.Builder(H5WebActivity.this).create();
                alertDialog.setMessage("保存路径:" + path);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
            }
        }


        @Override
        public void onDownloading(int progress) {
        }


        @Override
        public void onDownloadFailed() {
            Toast.makeText(getApplication(), "下载出错", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Sets the alias with the push library and then reports it to the server through the view
     * model.
     */
    public void registerJpushTilas(String alias) {
        Log.i("jpush", "3333333");
        JPushManage.getManage().setAliasAndTags(alias);
        configAliasToHost(alias);
    }

    private void configAliasToHost(String alias) {
        getViewModel().setJpushAlias(alias);
    }

    //    =============回调=====================

    H5WebViiewModelCallBacks mH5WebViiewModelCallBacks = new H5WebViiewModelCallBacks() {
        @Override
        public void onAlipayCompleted(boolean isSucess, PayResult object) {
            // Serialises the whole PayResult with fastjson and passes it to alipayCallback as an
            // object literal; isSucess is not forwarded separately.
            String resultInfo = JSON.toJSONString(object);
            setJavascriptData("javascript:alipayCallback("+ resultInfo +")");
        }

        @Override
        public void onWeiXinCompleted(boolean isSucess, WeiXinResp object) {
            try {
                JSONObject weixinJson = new JSONObject();
                // Only errCode is forwarded, e.g. {"errCode":0} is passed to wxpayCallback.
                weixinJson.put("errCode", object.errCode);
                String resultInfo = weixinJson.toString();
                setJavascriptData("javascript:wxpayCallback("+ resultInfo +")");
            } catch (Exception e) {
                 e.printStackTrace();
            }
        }
    };

    @Override
    public boolean isCreateTitle() {
        return false;
    }
}
