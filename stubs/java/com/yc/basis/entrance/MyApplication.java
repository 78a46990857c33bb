// Stand-in for the maker's library com.yc.basis (not served by any registry): keeps the Application.
package com.yc.basis.entrance;

import android.app.Application;

public class MyApplication {
    public static Application context;

    public static void init(Application application) {
        context = application;
    }
}
