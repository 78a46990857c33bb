/*
 * Shows the user's tests by placing a TwoFragment inside the fl_my_test container under the title
 * 我的测试.
 */
package com.kx.emotiontest.ui;

import android.view.View;

import com.kx.emotiontest.R;
import com.kx.emotiontest.ui.fragment.TwoFragment;
import com.yc.basis.base.BasisBaseActivity;

public class MyTest1Activity extends BasisBaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_test);
        // Adding in initView means a recreated activity adds a new fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_my_test,new TwoFragment()).commit();
    }

    @Override
    protected void initData() {
        title.setText("我的测试");
    }

    @Override
    public void baseClick(View view) {

    }
}
