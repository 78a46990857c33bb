/*
 * Shows the user's login state and offers login and the My tests screen. The label is built from
 * the saved User: the name followed by a marker that depends on isVip, or a not-logged-in prompt
 * when no user is stored. It is rebuilt on creation and whenever a LoginEventEntity is posted. The
 * fragment stays registered with EventBus only from onCreateView to onDestroyView.
 */
package com.kx.emotiontest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kx.emotiontest.R;
import com.kx.emotiontest.dialog.LoginDialog;
import com.kx.emotiontest.ui.MyTest1Activity;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mine: login state, login, and My tests.
 */
public class ThreeFragment extends Fragment {
    private TextView login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        login = view.findViewById(R.id.tv_three_login);
        login.setOnClickListener(v -> {
            // Once a user is stored, a tap on the label does nothing.
            if (!SPUtils.isLogin()) LoginDialog.login(getActivity());
        });
        view.findViewById(R.id.tv_three_test).setOnClickListener(v -> startActivity(new Intent(getContext(), MyTest1Activity.class)));
        EventBus.getDefault().register(this);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register in onCreateView, so a recreated view can register again
        // without clashing with an older registration.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEventEntity entity) {
        refresh();
    }

    private void refresh() {
        User user = SPUtils.getUser();
        login.setText(user == null ? "未登录，点击登录" : user.name + (user.isVip ? "  VIP会员" : "  普通用户"));
    }

}
