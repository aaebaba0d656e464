/*
 * Asks the user for a short domain name and checks it against the server before letting them into
 * the web view. initViews fills the field from the saved domain, the submit listener adds a fixed
 * suffix and calls verification, and a positive result stores the full and short forms plus an
 * authentication flag. LaunchActivity reads that flag on the next launch to skip this screen.
 */
package com.sylevia.study.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cydadex.library.base.BaseActivity;
import com.sylevia.study.https.HttpUtils;
import com.cydadex.library.prefs.SimplenessPreferenceUtils;
import com.sylevia.study.R;
import com.sylevia.study.databinding.AuthenticationActivityBinding;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：域名认证界面
 */

public class AuthenticationActivity extends BaseActivity<AuthenticationActivityBinding> {
    private ProgressDialog dialog = null;
    /**
     * Appended to the typed name to build the full host that is checked and saved as webUrl.
     */
    final private String QUXUEYUN = ".learnhub.example";

    public static void start(Activity activity){
        Intent intent = new Intent();
        // CLEAR_TOP together with NEW_TASK means a copy of this screen already lower in the stack
        // is reused instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity,AuthenticationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        String domain = SimplenessPreferenceUtils.getPrefString(getApplication(),"domain","");
        if(!TextUtils.isEmpty(domain)){
            getBinding().editAddress.setText(domain);
            // Puts the cursor after the restored text so typing extends it.
            getBinding().editAddress.setSelection(domain.length());
        }
    }

    View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String address = getBinding().editAddress.getText().toString().trim();
            // Names shorter than two characters are rejected locally with a toast and never reach
            // the server. For example, "ab" becomes "ab.learnhub.example", and "ab" on its own is
            // kept as the value.
            if(address.length() >= 2) {
                // The dialog is stored in the field so onFinished can close it once the request
                // ends.
                dialog = ProgressDialog.show(AuthenticationActivity.this, null, "认证中...");
                verification(address + QUXUEYUN, address);
            }else{
                Toast.makeText(AuthenticationActivity.this,"域名过短!",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void setListener() {
        getBinding().mBtnSubmit.setOnClickListener(mBtnClickListener);
    }

    /**
     * Sends a GET request with the full host in the command.domain parameter and reads a JSON
     * reply. The prefs are written only when its boolean "Data" is true: webUrl gets the full
     * host, domain gets the short name, and the authentication flag is set before H5WebActivity
     * opens. A reply that fails to parse, or lacks Data, shows the failure toast. An empty reply
     * shows nothing.
     */
    private void verification(final String domain,final String value){
        RequestParams entity = new RequestParams(HttpUtils.AddressUrl.DOMAIN_CHECK);
        entity.addBodyParameter("command.domain",domain);
        x.http().get(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getBoolean("Data")){
                            SimplenessPreferenceUtils.setPrefString(AuthenticationActivity.this,"webUrl",domain);
                            SimplenessPreferenceUtils.setPrefString(AuthenticationActivity.this,"domain",value);
                            SimplenessPreferenceUtils.setPrefBoolean(AuthenticationActivity.this,"authentication",true);
                            Intent intent = new Intent(AuthenticationActivity.this, H5WebActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Toast.makeText(AuthenticationActivity.this, "域名不可用!", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        System.out.print("");
                        Toast.makeText(AuthenticationActivity.this, "验证失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(AuthenticationActivity.this, "验证失败!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the progress dialog
                // closes on every outcome.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.authentication_activity;
    }
}
