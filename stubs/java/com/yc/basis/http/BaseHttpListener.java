// Stand-in for com.yc.basis: what a caller of HttpData hears.
package com.yc.basis.http;

public interface BaseHttpListener {
    void success(Object o);

    void error(String error);
}
