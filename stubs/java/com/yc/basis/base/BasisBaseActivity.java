// Stand-in for com.yc.basis: base activity with a title bar built in code above the layout.
package com.yc.basis.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {
    protected TextView title;
    protected View backLayout;
    protected LinearLayout titleBar;
    private ProgressBar loading;

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("  <  ");
        back.setOnClickListener(v -> onBackPressed());
        backLayout = back;
        title = new TextView(this);
        title.setPadding(0, 24, 0, 24);
        loading = new ProgressBar(this);
        removeLoadLayout();
        titleBar.addView(back);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(loading, new LinearLayout.LayoutParams(64, 64));
        setTextBlack(true);
        root.addView(titleBar);
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, content);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTextBlack(boolean black) {
        ((TextView) backLayout).setTextColor(black ? Color.BLACK : Color.WHITE);
        title.setTextColor(black ? Color.BLACK : Color.WHITE);
        titleBar.setBackgroundColor(black ? Color.rgb(238, 238, 238) : Color.rgb(51, 51, 51));
    }

    public void showLoadLayout() {
        loading.setVisibility(View.VISIBLE);
    }

    public void removeLoadLayout() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }
}
