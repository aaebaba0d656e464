/*
 * Shows a privacy consent dialog that cannot be cancelled. Its text comes from a string resource,
 * and the two agreement phrases in it are coloured and made clickable. The constructor calls init
 * after field initialisers have set the phrase constants and the button listener, so init can use
 * them. Tapping a phrase starts H5WebActivity with a fixed address for that agreement. Tapping
 * agree or not-agree notifies the registered listener, then dismisses the dialog.
 */
package com.sylevia.study.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylevia.study.R;
import com.sylevia.study.activity.H5WebActivity;

public class PrivacyDialog extends Dialog{
    private Context mContext=null;

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.PublicDialogStyle);
        mContext=context;
        init();
    }

    private void init(){
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy,null,false);
        TextView textContent= view.findViewById(R.id.textContent);
        textContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        String privacy=getContext().getResources().getString(R.string.privacy_agreement);
        view.findViewById(R.id.textAgree).setOnClickListener(onClickListener);
        view.findViewById(R.id.textNotAgree).setOnClickListener(onClickListener);
        setContentView(view);
        // Back presses and outside touches no longer close the dialog, so the user has to answer
        // with one of the two buttons.
        setCancelable(false);

        SpannableStringBuilder builder=new SpannableStringBuilder(privacy);
        // Four separate span objects are needed because attaching the same span object a second
        // time moves it instead of adding another copy.
        ForegroundColorSpan serviceAgreementForegroundSpan = new ForegroundColorSpan(Color.parseColor("#3072F6"));
        ForegroundColorSpan privacyAgreementForegroundSpan = new ForegroundColorSpan(Color.parseColor("#3072F6"));
        ForegroundColorSpan serviceAgreementForegroundSpanLast = new ForegroundColorSpan(Color.parseColor("#3072F6"));
        ForegroundColorSpan privacyAgreementForegroundSpanLast = new ForegroundColorSpan(Color.parseColor("#3072F6"));
        // Styles the first and last occurrence of each phrase; when a phrase appears only once,
        // both calls cover the same range. The resource must contain both phrases, since a missing
        // one makes indexOf return -1 and setSpan then throws IndexOutOfBoundsException.
        builder.setSpan(serviceAgreementForegroundSpan,privacy.indexOf(SERVICE_AGREEMENT),privacy.indexOf(SERVICE_AGREEMENT)+SERVICE_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyAgreementForegroundSpan,privacy.indexOf(PRIVACY_AGREEMENT),privacy.indexOf(PRIVACY_AGREEMENT)+PRIVACY_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(serviceAgreementForegroundSpanLast,privacy.lastIndexOf(SERVICE_AGREEMENT),privacy.lastIndexOf(SERVICE_AGREEMENT)+SERVICE_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyAgreementForegroundSpanLast,privacy.lastIndexOf(PRIVACY_AGREEMENT),privacy.lastIndexOf(PRIVACY_AGREEMENT)+PRIVACY_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod replaces the scrolling method set earlier. It still scrolls, and it
        // also routes taps to the ClickableSpan objects, which would otherwise never receive
        // onClick.
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Each range gets its own click span, for the same reason as the colour spans.
        builder.setSpan(new ServiceAgreementClick(),privacy.indexOf(SERVICE_AGREEMENT),privacy.indexOf(SERVICE_AGREEMENT)+SERVICE_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ServiceAgreementClick(),privacy.lastIndexOf(SERVICE_AGREEMENT),privacy.lastIndexOf(SERVICE_AGREEMENT)+SERVICE_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyAgreementClick(),privacy.indexOf(PRIVACY_AGREEMENT),privacy.indexOf(PRIVACY_AGREEMENT)+PRIVACY_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyAgreementClick(),privacy.lastIndexOf(PRIVACY_AGREEMENT),privacy.lastIndexOf(PRIVACY_AGREEMENT)+PRIVACY_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textContent.setText(builder);
    }

    private final String SERVICE_AGREEMENT="平台服务协议", PRIVACY_AGREEMENT="隐私政策";

    private OnPrivacyBtnClickListener onPrivacyBtnClickListener=null;

    public interface OnPrivacyBtnClickListener{
        void onAgree();
        void onNotAgree();
    }

    private class PrivacyAgreementClick extends ClickableSpan{
        @Override
        public void onClick(@NonNull View view) {
            // The cast throws ClassCastException if the dialog was built from a context that is
            // not an Activity.
            H5WebActivity.start((Activity) mContext,"https://app.study.example/app/#/secretAgreement?native=true",false);
        }
    }
    private class ServiceAgreementClick extends ClickableSpan{
        @Override
        public void onClick(@NonNull View view) {
            H5WebActivity.start((Activity) mContext,"https://app.study.example/app/#/serviceAgreement?native=true",false);
        }
    }

    public void setOnPrivacyBtnClickListener(OnPrivacyBtnClickListener listener){
        onPrivacyBtnClickListener=listener;
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.textAgree:
                    if (onPrivacyBtnClickListener!=null)
                        onPrivacyBtnClickListener.onAgree();
                    break;
                case R.id.textNotAgree:
                    if (onPrivacyBtnClickListener!=null)
                        onPrivacyBtnClickListener.onNotAgree();
                    break;
            }
            // Dismisses after notifying, whichever button was pressed and whether or not a
            // listener is set.
            dismiss();
        }
    };
}
