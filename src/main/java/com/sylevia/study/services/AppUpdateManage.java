/*
 * Checks the server for a newer app version and hands downloaded APK files to the system
 * installer. detection skips the network when external storage is missing. Otherwise it compares
 * the server's version code with the installed one, tells the listener the result, and opens
 * AppUpdateActivity when an update exists. install builds a view intent for the APK, and if
 * starting it throws, inOccasionInstall retries with NEW_TASK added.
 */
package com.sylevia.study.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.sylevia.study.https.HttpUtils;
import com.cydadex.library.utils.AndroidUtil;
import com.cydadex.okhttp.exceptions.HttpException;
import com.cydadex.okhttp.http.HttpRequest;
import com.cydadex.okhttp.http.RequestCallBack;
import com.sylevia.study.activity.AppUpdateActivity;
import com.sylevia.study.entity.AppUpdate;
import com.sylevia.study.utils.AppUtils;
import com.sylevia.study.utils.FileUtils;

import java.io.File;

import okhttp3.Request;

public class AppUpdateManage {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppUpdateManage mAppUpdateManage = null;
    public static AppUpdateManage getInstance(){
        if(mAppUpdateManage == null){
            mAppUpdateManage = new AppUpdateManage();
        }
        return mAppUpdateManage;
    }

    /**
     * 从服务器检测是否有版本更新
     * @param application
     */
    public void detection(final Application application,final OnCheckUPdateCompletedListener listener){
        // Without external storage no request is made; the listener hears "no update".
        if(!FileUtils.isExternalExist()){
            if(listener != null){
                listener.onCompleted(false);
            }
            return;
        }
        // Sends no query parameters; the callback receives the response already parsed into an
        // AppUpdate.
        HttpRequest.getInstance().getRequest(HttpUtils.AddressUrl.APP_UPDATE , null ,new RequestCallBack<AppUpdate>(){
            @Override
            public void onResponse(@Nullable AppUpdate bean) {
                if(bean != null) {
                    int verCode = AppUtils.getAppVersionCode(application);
                    // Example: server 12 against installed 11 reports true and opens the update
                    // screen; 11 against 11 falls through and reports false.
                    if (bean.getVersionCode() > verCode) {
                        if(listener != null){
                            listener.onCompleted(true);
                        }
                        // The listener is told before the activity starts, and the application
                        // context is passed to start it.
                        AppUpdateActivity.start(application, bean);
                        return ;
                    }
                }
                // Reached both for a null response and for a version that is not newer.
                if(listener != null){
                    listener.onCompleted(false);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Network failure is reported as "no update", so the caller gets a single false
                // rather than an error.
                super.onError(request, e);
                if(listener != null){
                    listener.onCompleted(false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 安装apk
     * @param context
     * @param filePath
     */
    public static void install(Context context,String filePath){
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            if(AndroidUtil.isNougatOrLater()){
                Uri apkUri = FileProvider.getUriForFile(context, "com.sylevia.study.fileprovider", new File(filePath));
                // setFlags replaces all flags, so only the read grant is set here and NEW_TASK is
                // absent.
                it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                it.setDataAndType(apkUri, "application/vnd.android.package-archive");

            }else{
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            }
            context.startActivity(it);
        }catch (Exception e){
            // Any exception, for example starting an activity from a non-Activity context without
            // NEW_TASK, leads to one retry with NEW_TASK set.
            inOccasionInstall(context,filePath);
        }
    }

    private static void inOccasionInstall(Context context , String filePath){
        try{
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if(AndroidUtil.isNougatOrLater()){
                Uri apkUri = FileProvider.getUriForFile(context, "com.sylevia.study.fileprovider", new File(filePath));
                // addFlags keeps the NEW_TASK set above, so the installer gets both the new task
                // and the read grant.
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                it.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }else{
                it.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            }
            context.startActivity(it);
        }catch (Exception e){
            // A failure on this second attempt is dropped without telling the caller.
            System.out.print("");
        }
    }
    /**
     * isLastNewVer is true only when the server reported a higher version code than the installed
     * one.
     */
    public interface OnCheckUPdateCompletedListener{
        void onCompleted(boolean isLastNewVer);
    }
}
