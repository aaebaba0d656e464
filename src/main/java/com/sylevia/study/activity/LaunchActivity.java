/*
 * Entry screen that gates the app on runtime permissions and privacy consent, then routes to the
 * web view or the domain-authentication screen. The permission result either shows PrivacyDialog
 * or goes straight to initAuthentication. Consent is remembered in the "privacy" pref, so the
 * dialog appears only until the user agrees once. Each route first runs AppUpdateManage.detection
 * and leaves this screen only when no update is in progress.
 */
package com.sylevia.study.activity;

import android.Manifest.permission;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.cydadex.library.prefs.PreferenceUtils;
import com.cydadex.library.prefs.SimplenessPreferenceUtils;
import com.sylevia.study.R;
import com.sylevia.study.dialogs.PrivacyDialog;
import com.sylevia.study.services.AppUpdateManage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class LaunchActivity extends AppCompatActivity {
    private PrivacyDialog mPrivacyDialog = null;
    private Handler handler = new Handler();
    private RxPermissions mRxPermissions = null;
    private final String PRIVACY = "privacy";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        mRxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only if all five permissions are granted. A single
        // denial triggers the toast and closes the app.
        mRxPermissions.request(
                permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE,
                permission.ACCESS_COARSE_LOCATION,
                permission.ACCESS_FINE_LOCATION,
                permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if(granted) {
                            if (!PreferenceUtils.getPrefBoolean(getApplication(), PRIVACY, false)) {
                                mPrivacyDialog = new PrivacyDialog(LaunchActivity.this);
                                mPrivacyDialog.setOnPrivacyBtnClickListener(onPrivacyBtnClickListener);
                                mPrivacyDialog.show();
                            } else {
                                initAuthentication();
                            }
                        }else{
                            Toast.makeText(LaunchActivity.this,"您的权限未开启，请在设置中开启后再使用",Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending two-second route so it cannot start activities after this screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        onPrivacyBtnClickListener = null;
    }

    PrivacyDialog.OnPrivacyBtnClickListener onPrivacyBtnClickListener = new PrivacyDialog.OnPrivacyBtnClickListener() {
        @Override
        public void onNotAgree() {
            finish();
        }

        @Override
        public void onAgree() {
            // Saved before routing, so later launches skip the dialog.
            PreferenceUtils.setPrefBoolean(getApplication(),PRIVACY,true);
            initAuthentication();
        }
    };

    private void initAuthentication(){
        // The authentication flag is written by AuthenticationActivity after a successful domain
        // check. Users who have passed that check get a 2000 ms splash delay before the update
        // check and then go to H5WebActivity. Others are checked at once and sent to
        // AuthenticationActivity.
        if(SimplenessPreferenceUtils.getPrefBoolean(this, "authentication", false)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUpdateManage.getInstance().detection(getApplication(), new AppUpdateManage.OnCheckUPdateCompletedListener() {
                        @Override
                        public void onCompleted(boolean isUpdating) {
                            // When an update is in progress the screen is left as is and nothing
                            // is started here.
                            if(!isUpdating) {
                                Intent intent = new Intent(LaunchActivity.this, H5WebActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }
            }, 2000);
        }else{
            AppUpdateManage.getInstance().detection(getApplication(), new AppUpdateManage.OnCheckUPdateCompletedListener() {
                @Override
                public void onCompleted(boolean isUpdating) {
                    if(!isUpdating) {
                        AuthenticationActivity.start(LaunchActivity.this);
                        finish();
                    }
                }
            });
        }
    }
}
