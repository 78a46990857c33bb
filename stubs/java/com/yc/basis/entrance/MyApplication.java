// Stand-in for com.yc.basis, the maker's library (served by no registry): keeps the Application.
package com.yc.basis.entrance;

import android.app.Application;

public class MyApplication {
    public static Application context;

    public static void init(Application application) {
        context = application;
    }
}
