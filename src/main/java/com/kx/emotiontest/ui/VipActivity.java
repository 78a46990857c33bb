/*
 * Shows the VIP purchase screen, where a tap on the pay button starts an Alipay payment. The
 * outcome comes back as a PayEntity event on the main thread: its message is shown, and the screen
 * closes only when that message is exactly "支付成功". The activity registers with EventBus in
 * initView and unregisters in onDestroy, so it receives events only while it exists.
 */
package com.kx.emotiontest.ui;

import android.view.View;
import android.widget.TextView;

import com.kx.emotiontest.R;
import com.kx.emotiontest.pay.ZFBPay;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.entity.PayEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisBaseActivity {
    private TextView msg;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        msg = findViewById(R.id.tv_vip_msg);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        setTitleText("开通会员");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PayEntity entity) {
        msg.setText(entity.message);
        if ("支付成功".equals(entity.message)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void baseClick(View view) {
        if (view.getId() == R.id.tv_vip_pay) {
            ZFBPay.startAlipay(this, "");
        }
    }
}
