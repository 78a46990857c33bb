/*
 * Cover screen for one psychological test, whose mode comes from the "type" extra. In mode 1 it
 * starts the test, in mode 2 it fetches the result of a finished test, and in mode 3 it shows a
 * saved result. Fetching the result needs login and, except for two test ids, VIP; otherwise the
 * WeChat login or NoVipDialog is shown. A fetched result is persisted through SpDataUtils keyed by
 * test id, which is what mode 3 later reads back. The share button captures the scroll view as a
 * PNG and hands it to the system share sheet.
 */
package com.kx.emotiontest.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.emotiontest.R;
import com.kx.emotiontest.dialog.NoVipDialog;
import com.kx.emotiontest.entity.DataEntity;
import com.kx.emotiontest.http.HttpData;
import com.kx.emotiontest.pay.WeChatPay;
import com.kx.emotiontest.utils.SpDataUtils;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;

public class TestOneActivity extends BasisBaseActivity {
    private ImageView bg;
    private TextView bt, desc,cs,resultTitle,resultDesc;
    private DataEntity dataEntity;//数据源
    private int type = 1, resultCount = 0;//type:1是测试，2是测试结果，3是已保存的结果
    private View layout;
    private NoVipDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_test);
        // Confirming the non-VIP dialog opens the VIP purchase screen.
        dialog= new NoVipDialog(this);
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                Intent intent = new Intent(getApplicationContext(), VipActivity.class);
                startActivity(intent);
            }
        });
        setViews();
    }

    private void setViews() {
        bg = findViewById(R.id.iv_test_bg);
        bt = findViewById(R.id.tv_test_bt);
        desc = findViewById(R.id.tv_test_desc);
        // The "DataEntity" extra is required: it is dereferenced straight away for the image, name
        // and description.
        dataEntity = (DataEntity) getIntent().getSerializableExtra("DataEntity");
        type = getIntent().getIntExtra("type", 1);
        // The score sent by the question screen, which is only used when type is 2.
        resultCount = getIntent().getIntExtra("resultCount", 0);
        layout=findViewById(R.id.ll_test_result);
        cs=findViewById(R.id.iv_test_cs);
        resultTitle=findViewById(R.id.tv_test_resultTitle);
        resultDesc=findViewById(R.id.tv_test_resultDesc);
        //加载图片
        GlideUtil.loadImage(dataEntity.photo, bg);
        bt.setText(dataEntity.name);
        desc.setText(dataEntity.desc);
    }

    @Override
    protected void initData() {
        setTextBlack(false);
        loadData();

    }

    private void loadData(){
        // A type outside 1 to 3 leaves the layout as inflated.
        if(type==1){
            layout.setVisibility(View.GONE);
            setTitleText("测试");
            cs.setText(getString(R.string.ljcs));
        }else if(type==2){
            layout.setVisibility(View.GONE);
            setTitleText("测试结果");
            cs.setText(getString(R.string.ckjg));
        }else if(type==3){
            setTitleText("测试结果");//显示结果
            // Reads the result that lookResult stored under this id; mode 3 assumes it exists.
            DataEntity result=SpDataUtils.getResult(dataEntity.id);
                resultTitle.setText(result.name);
                resultDesc.setText(result.desc);
            cs.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
    }

    private void lookResult() {
        showLoadLayout();
        // The server maps this test id and total score to a result entity.
        HttpData.psyAnswer(dataEntity.id, resultCount, new BaseHttpListener() {
            @Override
            public void success(Object o) {
                DataEntity result=(DataEntity)o;
                // Marking the test done and storing the result under its id is what lets a later
                // visit open in mode 3.
                dataEntity.isOk=true;
                SpDataUtils.save(dataEntity);
                SpDataUtils.saveResult(dataEntity.id,result);
                resultTitle.setText(result.name);
                resultDesc.setText(result.desc);
                cs.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                removeLoadLayout();
            }

            @Override
            public void error(String error) {
                removeLoadLayout();
            }
        });
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_test_cs:
                if (type == 1) {
                    // Starting again clears the done flag before saving, then this screen hands
                    // over to the question screen.
                    dataEntity.isOk = false;
                    SpDataUtils.save(dataEntity);
                    startActivity(new Intent(getApplicationContext(), TestTopic2Activity.class).putExtra("DataEntity", dataEntity));
                    finish();
                }else if(type==2){//查看结果
                    if (!SPUtils.isLogin()) {
                        //要登录
                        WeChatPay.weChatLogin(this);
                        return;
                    }
                    // Those two test ids skip the VIP check and can be viewed by any logged-in
                    // user.
                    if(!SPUtils.isVip()&&!dataEntity.id.equals("1995")&&!dataEntity.id.equals("1994")){
                        //非会员
                        dialog.myShow();
                        return;
                    }
                    lookResult();
                }
                break;
            case R.id.tv_test_zcyc:
                // Sends the same test back to the question screen, which scores it from zero
                // again.
                startActivity(new Intent(getApplicationContext(), TestTopic2Activity.class).putExtra("DataEntity", dataEntity));
                finish();
                break;
            case R.id.iv_test_share:
                showLoadLayout();
                // The whole scroll view is drawn into a bitmap, saved under the current time in
                // milliseconds as a PNG and shared. This runs on the calling thread, so the
                // loading layout is removed before it is ever drawn.
                Bitmap bitmap = BitmapUtils.shotScrollView(findViewById(R.id.sl_test));
                SystemShareUtils.shareFile(File10Util.saveBitmap(System.currentTimeMillis()+".png",bitmap));
                removeLoadLayout();
                break;

        }
    }
}
