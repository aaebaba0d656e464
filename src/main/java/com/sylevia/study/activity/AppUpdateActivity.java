/*
 * Shows an app update prompt, downloads the new package when the user accepts, and hands it to the
 * installer. start carries the AppUpdate entity in the intent, onCreate reads it back, and onInit
 * decides whether the cancel button is offered. The update button starts DownloadManage, whose
 * listener feeds the progress bar and, on success, stores savePath and calls
 * checkApkInstallPermission. On Android O and later, that check may send the user to the
 * unknown-sources settings screen. onResume runs the check again whenever savePath is set, so the
 * install continues once the user comes back.
 */
package com.sylevia.study.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cydadex.library.application.AppManager;
import com.cydadex.library.utils.AndroidUtil;
import com.sylevia.study.R;
import com.sylevia.study.app.ChangDuApplication;
import com.cydadex.library.download.DownloadManage;
import com.sylevia.study.entity.AppUpdate;
import com.sylevia.study.services.AppUpdateManage;
import com.sylevia.study.utils.FileUtils;
import com.sylevia.study.views.FlikerProgressBar;

import java.io.File;

public class AppUpdateActivity extends AppCompatActivity {
    /**
     * Request code for the unknown-sources settings screen; no onActivityResult reads it, because
     * the flow resumes through onResume instead.
     */
    private final int REQUEST_CODE_APP_INSTALL = 10;
    private AppUpdate mAppUpdate = null;
    private TextView textUpdateContent = null;
    private Button btnCancel = null;
    private Button btnNow = null;
    private FlikerProgressBar mFlikerProgressBar = null;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as the
     * Application; the entity travels as a Parcelable under "updateEntity".
     */
    public static void start(Context context,AppUpdate appUpdate) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("updateEntity",appUpdate);
        intent.setClass(context,AppUpdateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.app_update_layout);
        setTitle("");
        // Assumes the intent was built by start; without the "updateEntity" extra, getExtras() or
        // the entity is null and onInit fails.
        mAppUpdate = getIntent().getExtras().getParcelable("updateEntity");
        findViews();
    }

    private void findViews(){
        textUpdateContent = findViewById(R.id.textUpdateText);
        mFlikerProgressBar = findViewById(R.id.mFlikerProgressBar);
        btnCancel = findViewById(R.id.btnNoUpdate);
        btnNow = findViewById(R.id.btnUpdate);
        btnCancel.setOnClickListener(mClickListener);
        btnNow.setOnClickListener(mClickListener);
        // Runs only after every view field is assigned, because onInit touches textUpdateContent
        // and btnCancel.
        onInit();
    }

    private void onInit() {
        String describe = mAppUpdate.getDescribe();
        if (!TextUtils.isEmpty(describe)) {
            textUpdateContent.setText(describe);
        }
        // A force value of 1 hides the cancel button and its divider line, so the only way out is
        // to update.
        if (mAppUpdate.getForce() == 1) {
            findViewById(R.id.line).setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
    }

    DownloadManage.OnDownloadListener onDownloadListener = new DownloadManage.OnDownloadListener() {
        @Override
        public void onDownloadSuccess(String savePath) {
            // Recorded on the activity so onResume can retry the install check after the user
            // returns from settings.
            AppUpdateActivity.this.savePath = savePath;
            checkApkInstallPermission();
        }

        @Override
        public void onDownloading(int progress) {
            mFlikerProgressBar.setProgress(progress);
        }

        @Override
        public void onDownloadFailed() {
            finish();
            Toast.makeText(getApplication(),"更新出错",Toast.LENGTH_SHORT).show();
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Activity activity) {
        if(activity == null) {
            return;
        }
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    String savePath;
    /**
     * Installs only when the platform check passes. Otherwise a non-cancelable dialog offers two
     * choices: open the permission settings, or give up, which closes every activity through
     * AppManager. Installing also closes all activities first and then finishes this one.
     */
    private void checkApkInstallPermission() {
        if (AndroidUtil.IsO() && !isHasInstallPermissionWithO(getApplication())) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setMessage("请选择" + getString(R.string.app_name) + "安装应用权限!");
            dialog.setCancelable(false);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    startInstallPermissionSettingActivity(AppUpdateActivity.this);
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    AppManager.getInstance().killAllActivity();
                    finish();
                }
            });
            dialog.show();
        } else {
            AppManager.getInstance().killAllActivity();
            AppUpdateManage.install(this, savePath);
            finish();
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNoUpdate:
                    finish();
                    break;
                case R.id.btnUpdate:
                    findViewById(R.id.linearButton).setVisibility(View.GONE);
                    findViewById(R.id.linearProgress).setVisibility(View.VISIBLE);
                    // The download always overwrites the same file name in the app cache's
                    // downloads directory.
                    File file = new File(FileUtils.getCacheFilesDir(ChangDuApplication.getApp(),"downloads"),"qxy.apk");
                    DownloadManage.getInstance().start(mAppUpdate.getUrl(),file.getPath(),onDownloadListener);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // savePath is set only after a successful download, so this stays inert on first display
        // and runs again after each trip to the settings screen.
        if (!TextUtils.isEmpty(savePath)) {
            checkApkInstallPermission();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the prompt cannot be dismissed without using its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
