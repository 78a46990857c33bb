/*
 * Application subclass that, at process start, stores itself in the static context field and then
 * calls MyApplication.init and MyLog.close.
 */
package com.kx.emotiontest;

import android.app.Application;
import android.content.Context;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.MyLog;

public class MyApp extends Application {
    public static Context context;
    @Override
    public void onCreate() {
        super.onCreate();
        context=this;
        MyApplication.init(this);
        MyLog.close();

    }


}
