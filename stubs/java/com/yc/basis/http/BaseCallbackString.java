// Stand-in for com.yc.basis: a reply's data on success, its code and message otherwise.
package com.yc.basis.http;

import org.json.JSONException;

public abstract class BaseCallbackString {
    public abstract void success(String data) throws JSONException;

    public abstract void failure(String error, String message);
}
