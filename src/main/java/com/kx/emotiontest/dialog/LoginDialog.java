/*
 * Shows a full-width dialog anchored to the bottom of the screen with login choices; the static
 * login helper builds and shows it. initView hides the WeChat button and attaches onClick to the
 * QQ, phone and cancel buttons. In onClick, each handled button starts its action first and then
 * dismisses the dialog.
 */
package com.kx.emotiontest.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.kx.emotiontest.R;
import com.kx.emotiontest.pay.WeChatPay;
import com.kx.emotiontest.ui.LoginActivity;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;

public class LoginDialog extends BaseDialog implements View.OnClickListener{

    public LoginDialog(Context context) {
        super(context);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setVisibility(View.GONE);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    /**
     * Creates a new dialog on every call and shows it with myShow.
     */
    public static void login(Context context){
        new LoginDialog(context).myShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_login_qq:
                // The dialog's context is cast to Activity for QQ login, so the dialog must be
                // created with an Activity context or this throws ClassCastException.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                // Phone login opens LoginActivity from the dialog's context before the dialog
                // closes.
                context.startActivity(new Intent(context,LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
        }
    }
}
