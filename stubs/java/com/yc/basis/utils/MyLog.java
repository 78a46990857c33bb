// Stand-in for com.yc.basis: a log switch.
package com.yc.basis.utils;

public class MyLog {
    public static boolean open = true;

    public static void close() {
        open = false;
    }
}
