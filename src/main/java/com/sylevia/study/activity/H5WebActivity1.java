/*
 * Hosts the app's web front end in a WebView and bridges it to native features. initViews reads
 * the launch extras, picks or builds the URL, and sets up the WebView with the js bridge. For the
 * main page only, it also listens for push and reload broadcasts. Page scripts call
 * NativeInterface for payment, map navigation, downloads, login data, location and cache work, and
 * replies go back as javascript: callbacks through setJavascriptData. File inputs are served by an
 * image picker whose result is compressed before it answers the pending callback, and fullscreen
 * video swaps the web container for a video container.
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

//H5界面
public class H5WebActivity1 extends MTitleBaseActivity<H5WebViiewModel, ActivityMainBinding> {
    /**
     * Package names checked by openMapNavigation to decide which navigation apps to offer; the
     * second one is also set as the target package of its launch intent.
     */
    private final String BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";
    private final String GAODE_MAP_PACKAGE_NAME = "com.autonavi.minimap";
    /**
     * Request codes for the image picker and the GPS settings screen; onActivityResult tells
     * results apart only by these values, so they must stay distinct. The picker uses
     * SELECT_PIC_KITKAT on KitKat or later and IMAGE_REQUEST_CODE otherwise, and both lead to the
     * same upload path.
     */
    public final int IMAGE_REQUEST_CODE = 1000;
    public final int SELECT_PIC_KITKAT = 1001;
    public final int CAMERA_REQUEST_CODE = 1002;

    /**
     * Broadcast actions handled by receiver: the first forwards a push payload into the page, the
     * second reloads the WebView. Senders must hold the package's JPUSH_MESSAGE permission,
     * because that permission string is passed to registerReceiver.
     */
    public static String PUSH_MESSAGE_RECEIVE = "action.push.message.receive";
    public static String UPDATE_RELOAD_WEB = "action.update.reload.web";

    private final int GPS_REQUEST_CODE = 1003;
    /**
     * Last picked image; replaced by the compressed copy once compression succeeds.
     */
    private File mImageFile = null;

    /**
     * Pending file-input callbacks from the page: uploadFile for the single-Uri chooser entry
     * points, uploadFiles for onShowFileChooser. Each is answered with a Uri or with null and then
     * set back to null.
     */
    private ValueCallback<Uri> uploadFile; // 表单的数据信息
    private ValueCallback<Uri[]> uploadFiles; // 表单的数据信息

    /**
     * Callback received with the fullscreen video view; onHideCustomView notifies it so the page
     * leaves fullscreen.
     */
    private WebChromeClient.CustomViewCallback mCustomView = null;
    /**
     * Static flag readable from other code: true between onResume and onStop, and reset to false
     * on destroy.
     */
    public static boolean isMain = false;
    /**
     * Created while the activity is built, so its posts run on the main thread; NativeInterface
     * uses it to move UI work off the thread that delivers JavaScript calls.
     */
    private Handler handler = new Handler();

    private RxPermissions mRxPermissions = null;
    /**
     * Page to load; set from the newUrl extra or, when that is absent, built from the stored host
     * in initWebView. shouldOverrideUrlLoading compares link hosts against it.
     */
    private String url = null;
    /**
     * True only when the activity was started without a newUrl extra; gates the receiver
     * registration and its matching unregistration.
     */
    private boolean isMainPager = true;
    private boolean isShowLoadingDialog = true;

    private UserInfo mUserInfo;
    private VideoInfo mVideoInfo;

    @Override
    public void onInit(Intent savedInstanceState) {
        getViewModel().init();
    }

    @Override
    public boolean isCreateTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Launches a page with an explicit choice about the loading dialog; FLAG_ACTIVITY_NEW_TASK is
     * set on the intent.
     */
    public static void start(Activity activity, String url, boolean isShowLoadingDialog) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, H5WebActivity1.class);
        intent.putExtra("newUrl", url);
        intent.putExtra("isShowLoadingDialog", isShowLoadingDialog);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above but without the dialog extra, so isShowLoadingDialog keeps its
     * default of true.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, H5WebActivity1.class);
        intent.putExtra("newUrl", url);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Extras are read first because the view model, the receiver and the default URL all
        // depend on isMainPager and url.
        Intent intent = getIntent();
        if (intent.hasExtra("newUrl")) {
            url = intent.getExtras().getString("newUrl");
            isMainPager = false;
        }

        if (intent.hasExtra("isShowLoadingDialog")) {
            isShowLoadingDialog = intent.getExtras().getBoolean("isShowLoadingDialog");
        }

        // A push payload that arrived with the launch intent is kept here until the page calls
        // mainFinish.
        if (intent.hasExtra("jpush_message")) {
            jpush_message = intent.getExtras().getString("jpush_message");
        }

        setViewModel(new H5WebViiewModel(isMainPager));

        initWebView();
        if (isMainPager) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(PUSH_MESSAGE_RECEIVE);
            filter.addAction(UPDATE_RELOAD_WEB);
            // Only the main page listens for push and reload broadcasts; onDestroy unregisters
            // under the same isMainPager test, so the two checks must change together.
            registerReceiver(receiver, filter, getPackageName() + ".permission.JPUSH_MESSAGE", null);
        }

        // The dialog is dismissed when the page calls onWebLoadingSuccess.
        if (isShowLoadingDialog) {
            AppProgressDialog.showDialog(this, "加载中...");
        }
    }

    private String jpush_message;
    /**
     * Runs on the main thread. The push payload is spliced unquoted into onPushMessage(...), so it
     * has to be a JavaScript literal such as a JSON object.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(PUSH_MESSAGE_RECEIVE)) {
                // This local shadows the field of the same name; the field holding the launch
                // payload is left untouched.
                String jpush_message = intent.getStringExtra("jpush_message");
                if (!TextUtils.isEmpty(jpush_message))//H5拿到传过来的数据
                    setJavascriptData("javascript:onPushMessage(" + jpush_message + ")");
            } else if (intent.getAction().equals(UPDATE_RELOAD_WEB)) {
                getBinding().mWebView.reload();
            }
        }
    };

    @Override
    protected void setListener() {
        // Attaches the two clients declared below and the payment result callbacks, which feed
        // page callbacks through setJavascriptData.
        getBinding().mWebView.setWebChromeClient(mWebChromeClient);
        getBinding().mWebView.setWebViewClient(mWebViewClient);
        getViewModel().setOnViewModelCallback(mH5WebViiewModelCallBacks);
    }

    /**
     * Configures the WebView, registers the js bridge and then loads the page; the bridge is added
     * before loadUrl so it is already present for the first page.
     */
    private void initWebView() {
        WebSettings mainSetting = getBinding().mWebView.getSettings();
        mainSetting.setJavaScriptEnabled(true);
        mainSetting.setDomStorageEnabled(true);
        mainSetting.setBlockNetworkImage(false);
        mainSetting.setPluginState(WebSettings.PluginState.ON);
        mainSetting.setUseWideViewPort(true);
        mainSetting.setAllowFileAccess(true);
        mainSetting.setSupportZoom(true);
        mainSetting.setLoadWithOverviewMode(true);
        mainSetting.setAppCacheEnabled(true);
        // Cache policy starts from connectivity: online loads skip the cache, offline loads fall
        // back to cached copies. The WebViewClient keeps switching between these two modes during
        // navigation.
        if (NetWorkUtils.isNetWorkConnected(getApplication())) {
            mainSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mainSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, allows some mixed HTTP content on HTTPS pages.
            mainSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        getBinding().mWebView.getSettings().setUseWideViewPort(true);
        configaJavascriptInterface();
        if (TextUtils.isEmpty(url)) {
            url = "https://" + SimplenessPreferenceUtils.getPrefString(getApplication(), "webUrl", "") + "/app";
        }
        getBinding().mWebView.loadUrl(url);
    }

    /**
     * Keeps navigation inside this WebView only for the host of url; other links leave the app.
     * Every branch returns true, so the WebView's default handling of the link is suppressed and
     * same-host pages are loaded explicitly.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 加载期间先阻止网络图片
            view.getSettings().setBlockNetworkImage(true);

            // 有网络连接，从网络上下载
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_CACHE_ELSE_NETWORK
                    && NetWorkUtils.isNetWorkConnected(getApplication())) {
                // Switches back to network loading when a view in cached mode is online again;
                // onPageFinished restores LOAD_CACHE_ELSE_NETWORK after each page.
                view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }

            // tel: links open the dialer with the number prefilled instead of being loaded.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                startActivity(intent);
            } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(H5WebActivity1.this.url).getHost())) {
                view.loadUrl(url);
            } else {
                //站外链接交给系统浏览器,不在带JS接口的本页打开
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // resolveActivity guards startActivity, which would throw
                // ActivityNotFoundException when no app handles the link; in that case the tap
                // does nothing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView,
                                       SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Log.i("H5OnReceivedError", "url" + description);
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            Log.i("H5OnReceivedError", "url");
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each page the view falls back to cached content and images are unblocked
            // again, undoing what shouldOverrideUrlLoading set at the start of the navigation.
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // 开始显示图片控件
            view.getSettings().setBlockNetworkImage(false);
        }
    };

    /***
     * 支付结果回调
     */
    H5WebViiewModelCallBacks mH5WebViiewModelCallBacks = new H5WebViiewModelCallBacks() {

        @Override
        public void onAlipayCompleted(boolean isAllow, PayResult result) {
            // The whole PayResult is serialized with fastjson and handed to the page's
            // alipayCallback function; isAllow is not passed on.
            String payStr = "javascript:alipayCallback(" + JSON.toJSONString(result) + ")";
            setJavascriptData(payStr);
        }

        @Override
        public void onWeiXinCompleted(boolean isAllow, WeiXinResp result) {
            try {
                // Only the error code reaches the page, e.g. wxpayCallback({"errCode":0}); a null
                // result throws inside the try and nothing is sent.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("errCode", result.errCode);

                String payStr = jsonObject.toString();
                payStr = "javascript:wxpayCallback(" + payStr + ")";
                setJavascriptData(payStr);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onHideCustomView() {
            // fullScreen toggles orientation, so leaving fullscreen video undoes the rotation done
            // in onShowCustomView.
            fullScreen();
            if (mCustomView != null) {
                // Tells the WebView the custom view is gone before the container is emptied and
                // the web layout is shown again.
                mCustomView.onCustomViewHidden();
            }
            getBinding().linearVideo.removeAllViews();
            getBinding().linearVideo.setVisibility(View.GONE);
            getBinding().linearWeb.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Stores the callback for onHideCustomView, rotates, then swaps the web container for
            // the video container holding the player view.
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
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        /*** 为了适应不同版本*/
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            Log.i("test", "openFileChooser 1");
            // Legacy single-file entry points; each overload stores the callback and opens the
            // same image picker, ignoring the accept type and capture hints.
            uploadFile = uploadMsg;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.i("test", "openFileChooser 2");
            uploadFile = uploadMsg;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            Log.i("test", "openFileChooser 3");
            uploadFile = uploadMsg;
            openFileChooseProcess();
        }

        // Overload taking the SDK WebView type; it shares the array callback and the picker with
        // the platform override below.
        public boolean onShowFileChooser(
                com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            uploadFiles = filePathCallback;
            openFileChooseProcess();
            // Returning true tells the WebView the callback will be answered later, from
            // onActivityResult or uploadImage.
            return true;
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            uploadFiles = filePathCallback;
            openFileChooseProcess();
            return true;
        }
    };


    /**
     * Requests storage permissions through RxPermissions and, when the request emits, launches a
     * content picker limited to images. The result arrives in onActivityResult under the request
     * code chosen by platform version.
     */
    private void openFileChooseProcess() {
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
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
        // Only an OK result with an image request code goes on to compression; a GPS request code
        // re-runs checkGpsOpenState whatever the result code.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_REQUEST_CODE) {
                // FileUtils.getPath turns the picked content Uri into a file path for the
                // compressor.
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
            // A cancelled or failed pick still answers the pending callback with null so the
            // page's file input is released, and then both callbacks are cleared.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
            }
            uploadFile = null;
            uploadFiles = null;
            if (requestCode == GPS_REQUEST_CODE) {
                checkGpsOpenState();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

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
                        uploadFiles.onReceiveValue(new Uri[]{Uri.fromFile(mImageFile)});
                    }
                } else {
                    if (uploadFile != null) {
                        uploadFile.onReceiveValue(null);
                    }
                    if (uploadFiles != null) {
                        uploadFiles.onReceiveValue(null);
                    }
                }
                uploadFile = null;
                uploadFiles = null;
            }
        });
    }

    /**
     * Object exposed to page scripts under the name js, e.g. window.js.onFinish(). Its methods are
     * called on a WebView background thread, so the ones touching dialogs, toasts or the view
     * model post to handler. Return values go straight back to the calling script.
     */
    public class NativeInterface {

        @JavascriptInterface
        public void goToAudioCourseDetail(String courseId) {
            MusicDetailActivity.Companion.start(getActivity(), courseId);
        }

        @JavascriptInterface
        public void mainFinish() {
            // Delivers a push payload from the launch intent once the page signals it is ready:
            // after a 2000 ms delay it is passed to onPushMessage, and then the field is cleared.
            if (!TextUtils.isEmpty(jpush_message)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setJavascriptData("javascript:onPushMessage(" + jpush_message + ")");
                        jpush_message = null;
                    }
                }, 2000);

            }
        }

        @JavascriptInterface
        public void openMapNavigation(String longitude, String latitude, String address) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Collects labels only for the map apps that are installed, so the dialog
                    // index i maps straight back into mapList.
                    List<String> mapList = new ArrayList<>();
                    if (StringUtils.isInstallByread(BAIDU_MAP_PACKAGE_NAME)) {
                        mapList.add("百度地图");
                    }
                    if (StringUtils.isInstallByread(GAODE_MAP_PACKAGE_NAME)) {
                        mapList.add("高德地图");
                    }

                    String[] mapString = new String[mapList.size()];
                    mapList.toArray(mapString);

                    // With no supported app installed, a toast is shown instead of the dialog.
                    if (mapList.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(H5WebActivity1.this.getActivity());
                        builder.setTitle("打开软件");
                        builder.setItems(mapString, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                String map = mapList.get(i);
                                if (map.equals("百度地图")) {
                                    // The first app's URI takes latitude before longitude plus the
                                    // URL-encoded address, e.g. location=31.2,121.4 for latitude
                                    // 31.2 and longitude 121.4.
                                    intent.setData(Uri
                                            .parse("baidumap://map/marker?location="
                                                    + latitude
                                                    + ","
                                                    + longitude
                                                    + "&title="
                                                    + Uri.encode(address)
                                                    + "&content=makeamarker&traffic=on&src=andr.baidu.openAPIdemo"));
                                } else if (map.equals("高德地图")) {
                                    // For the second app the coordinates are first converted with
                                    // bdToGaoDe, called with latitude then longitude; index 1 of
                                    // the result is written as lat and index 0 as lon.
                                    double position[] = StringUtils
                                            .bdToGaoDe(Double.valueOf(latitude),
                                                    Double.valueOf(longitude));
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setData(Uri.parse("androidamap://viewMap?sourceApplication="
                                            + getString(R.string.app_name)
                                            + "&poiname="
                                            + Uri.encode(address)
                                            + "&lat="
                                            + position[1]
                                            + "&lon="
                                            + position[0]
                                            + "&dev=0"));
                                    // setPackage pins the intent to the second app so no app
                                    // chooser appears.
                                    intent.setPackage(GAODE_MAP_PACKAGE_NAME);
                                }
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    } else {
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
                    // Closes the loading dialog opened in initViews.
                    AppProgressDialog.onDismiss();
                }
            });
        }

        @JavascriptInterface
        public void alipay(String data) {
            System.out.print("");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Payment starts in the view model on the main thread; its outcome returns
                    // through mH5WebViiewModelCallBacks.
                    getViewModel().alipay(getActivity(), data);
                }
            });
        }

        @JavascriptInterface
        public void wxpay(String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getViewModel().wxpay(getApplication(), data);
                }
            });
        }

        @JavascriptInterface
        public void quite() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Logout: clears the stored user, the video preferences and the authentication
                    // flag, then opens AuthenticationActivity and closes this page.
                    ToastUtils.showToast("退出成功!");
                    UserManage.getInstance().clear();
                    VideoPreferenceUtils.clearPreference(getApplication());
                    SimplenessPreferenceUtils.setPrefBoolean(getApplication(), "authentication", false);
                    AuthenticationActivity.start(H5WebActivity1.this);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void gotoEasyVideoCouseDetail(String courseId, String chapterId) {
            CourseVideoPlayerActivity.Companion.start(H5WebActivity1.this, courseId, chapterId);
        }

        @JavascriptInterface
        public void gotoEasyAudioCouseDetail(String courseId, String chapterId) {
            CourseMusicDetailActivity.Companion.start(H5WebActivity1.this, courseId, chapterId);
        }

        @JavascriptInterface
        public void goToCourseDetail(String strJson, int courseType) {
            // Expects a JSON object with an Id, e.g. {"Id":"42"} opens the course player for 42
            // with the given courseType. A missing Id or malformed JSON is caught and only logged,
            // and an empty Id opens nothing.
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                String id = jsonObject.getString("Id");
                if (!TextUtils.isEmpty(id)) {
                    CourseDetailPlayerActivity.Companion.start(H5WebActivity1.this, id, courseType);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goToClassDetail(String strJson) {
            System.out.print("");
            try {
                // Same Id extraction as goToCourseDetail, opening the class detail screen instead.
                JSONObject jsonObject = new JSONObject(strJson);
                String id = jsonObject.getString("Id");
                if (!TextUtils.isEmpty(id)) {
                    ClassDetailActivity.Companion.start(H5WebActivity1.this, id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void downloadFile(String url) {
            // Without external storage the page gets only a toast, which is posted because this
            // method runs off the main thread.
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

                File downloadDir = new File(FileUtils.getFilesDir(Environment.DIRECTORY_DOWNLOADS));
                DownloadManage.getInstance().download(StringUtils.urlEncodeChinese(url), downloadDir.getPath(), fileName, onDownloadListener);
            }
        }

        /**
         * 检查视频是否已在缓存中
         */
        @JavascriptInterface
        public void videoCache(String strJson) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Parses the video info and checks for a file of that name under the
                        // external VideoCache folder; when it exists only a toast is shown, and
                        // nothing is returned to the page. Parse failures are caught and logged.
                        mVideoInfo = JSON.parseObject(strJson, VideoInfo.class);
                        String sdcardpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qxu/VideoCache/" + mVideoInfo.getCourseVideoName();
                        File file = new File(sdcardpath);
                        if (file.exists()) {
                            Toast.makeText(ChangDuApplication.getApp(), "该视频已存在缓存中", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        /**
         * 开启视频缓存列表
         */
        @JavascriptInterface
        public void openVideoCacheList() {
            System.out.print("");
            VideoCacheFolderListActivity.start(H5WebActivity1.this);
        }

        /**
         * 获取当前登录用户的Id,登录后回调的
         */
        @JavascriptInterface
        public void getUserId(String strJson) {
            // Called by the page after login with UserId and AccountName. It updates the stored
            // user, keeps the account name for getAgainUserAccount, and registers the user ID with
            // dashes removed as the push alias, e.g. ab-12-cd becomes ab12cd. A missing key throws
            // JSONException, which is caught before anything is stored.
            try {
                Log.i("jpush", "111111");
                if (!TextUtils.isEmpty(strJson)) {
                    JSONObject jsonObject = new JSONObject(strJson);
                    String userId = jsonObject.getString("UserId");

                    String accountName = jsonObject.getString("AccountName");

                    mUserInfo = UserManage.getInstance().getUserInfo();
                    mUserInfo.setUserId(userId);
                    mUserInfo.setAccountName(accountName);

                    UserManage.getInstance().setUserInfo(mUserInfo);
                    SimplenessPreferenceUtils.setPrefString(getApplication(), "username", accountName);
                    String alias = userId.replaceAll("-", "");
                    Log.i("jpush", "222222");
                    if (!TextUtils.isEmpty(alias)) {
                        registerJpushTilas(alias);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @JavascriptInterface
        public String cacheSize() {
            // Returns the size string computed for the app cache directory, or 0M if computing it
            // throws.
            String cacheSize = "0M";
            try {
                cacheSize = DataCleanManager.getCacheSize(getCacheDir());
            } catch (Exception e) {

            }
            return cacheSize;
        }

        @JavascriptInterface
        public void clearCache() {
            // Deletes the entries directly inside the SDK's cache base directory, then the two
            // WebView databases by name; no result is reported to the page.
            File file = CacheManager.getCacheFileBaseDir();
            if (file != null && file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File item : files) {
                        item.delete();
                    }
                }
            }
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        }

        /**
         * 开始定位服务
         */
        @JavascriptInterface
        public void startLocation() {
            // Location work is posted to the main thread because it may show a dialog; the fix
            // itself reaches the page through onLocationCallback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    checkGpsOpenState();
                }
            });
        }

        @JavascriptInterface
        public String getAgainUserAccount() {
            // Returns the account name saved by getUserId, or an empty string if none was saved.
            return SimplenessPreferenceUtils.getPrefString(getApplication(), "username", "");
        }

        @JavascriptInterface
        public String getLoginAllPro() {
            return UserManage.getInstance().getUserInfoJson();
        }

        /**
         * 一用户登录,把住过登录信息保存到本地
         */
        @JavascriptInterface
        public void saveLoginDataToNative(String jsonData) {
            // Replaces the stored user with the page's login JSON, then records a usage log
            // through the view model.
            UserInfo userInfo = JSON.parseObject(jsonData, UserInfo.class);
            UserManage.getInstance().setUserInfo(userInfo);
            getViewModel().addUseLog();
        }
    }

    /**
     * Runs a javascript: URL in the current page; every javascript: callback in this class goes
     * through here.
     */
    private void setJavascriptData(String data) {
        /*** 按照H5与APP 约定接口来处理**/
        getBinding().mWebView.loadUrl(data);
    }

    @SuppressLint("JavascriptInterface")
    private void configaJavascriptInterface() {
        getBinding().mWebView.addJavascriptInterface(new NativeInterface(), "js");
    }

    /***
     * 切换横竖屏
     */
    private void fullScreen() {
        // Flips orientation: portrait requests landscape, and any other orientation requests
        // portrait.
        int requestedOrientation = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        String url = getBinding().mWebView.getUrl();

        if (url.endsWith("login") || url.contains("/home")) {
            finish();
        } else {
            if (getBinding().mWebView.canGoBack()) {
                getBinding().mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    private String getAliyunVideoInfo(String CourseVideoUrl) {
        String result = "";
        try {
            RequestParams params = new RequestParams(HttpUtils.AddressUrl.GET_VIDEO_AUTH);
            params.addBodyParameter("CourseVideoUrl", CourseVideoUrl);
            params.addHeader("Authorization", "bearer " + UserManage.getInstance().getUserInfo().getAccess_token());
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }


    DownloadManage.OnDownloadListener onDownloadListener = new DownloadManage.OnDownloadListener() {
        @Override
        public void onDownloadSuccess(String savePath) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (AndroidUtils.isNougatOrLater()) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    //通过FileProvider创建一个content类型的Uri
                    uri = FileProvider.getUriForFile(H5WebActivity1.this,
                            "com.sylevia.study.fileprovider",
                            new File(savePath));
                } else {
                    uri = Uri.fromFile(new File(savePath));
                }

                // The MIME type comes from the lowercased text after the last dot, e.g. report.PDF
                // gives pdf and application/pdf; an unknown extension falls back to
                // application/msword.
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(savePath.substring(savePath.lastIndexOf('.') + 1).toLowerCase());
                intent.setDataAndType(uri, type != null ? type : "application/msword");
                startActivity(intent);
                Toast.makeText(ChangDuApplication.getApp(),"保存路径:" + savePath, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                // If no app can open the file, or anything else in the try throws, the user gets a
                // success toast and a dialog showing where the file was saved.
                Toast.makeText(ChangDuApplication.getApp(),"下载成功!", Toast.LENGTH_SHORT).show();
                AlertDialog.Builder dialog = new AlertDialog.Builder(H5WebActivity1.this);
                AlertDialog alertDialog = dialog.create();
                alertDialog.setMessage("保存路径:" + savePath);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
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
            Toast.makeText(getApplication(),"下载出错", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Non-null while a GPS prompt is open; checkGpsOpenState does nothing while it is set, and
     * both dialog buttons clear it.
     */
    AlertDialog mLocationDialog = null;

    /**
     * 检查GPS是否开启
     */
    private void checkGpsOpenState() {
        // When GPS is off, prompts the user to open location settings; the settings result returns
        // to onActivityResult under GPS_REQUEST_CODE, which calls this method again. When GPS is
        // on, location starts directly.
        if (mLocationDialog == null) {
            if (!MapManage.isOPen(getApplication())) {
                mLocationDialog = new AlertDialog.Builder(getActivity()).create();
                mLocationDialog.setTitle("GPS未开启!");
                mLocationDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent viewIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(viewIntent, GPS_REQUEST_CODE);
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
            } else {
                startBaiduLocation();
            }
        }
    }

    private void startBaiduLocation() {
        // One-shot location: the service is stopped at the first fix, and the coordinates are sent
        // as strings, e.g. onLocationCallback({"latitude":"31.2","longitude":"121.4"}).
        MapManage.getInstance().onStart(new MapManage.OnLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation mBDLocation) {
                /***
                 *   定位完成之后，断开服务，释放资源
                 */
                MapManage.getInstance().onStop();

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("latitude", String.valueOf(mBDLocation.getLatitude()));
                    jsonObject.put("longitude", String.valueOf(mBDLocation.getLongitude()));
                    setJavascriptData("javascript:onLocationCallback(" + jsonObject + ")");
                } catch (Exception e) {
                    System.out.print("");
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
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
        // Removes this activity from AppManager and unregisters the receiver only for the main
        // page, mirroring initViews; the WebView is destroyed last.
        AppManager.getInstance().remove(this);
        if (isMainPager) {
            unregisterReceiver(receiver);
        }
        isMain = false;
        getBinding().mWebView.destroy();
    }

    /**
     * 注册Jpush别名和标签
     */
    public void registerJpushTilas(String userId) {
        // Sets the push alias and tags through JPushManage, then passes the same alias to the view
        // model.
        Log.i("jpush", "3333333");
        JPushManage.getManage().setAliasAndTags(userId);
        configAliasToHost(userId);
    }

    /**
     * 把JPush别名交给ViewModel处理
     */
    private void configAliasToHost(String alias) {
        getViewModel().setJpushAlias(alias);
    }
}
