// Stand-in for com.yc.basis: posts a form with OkHttp and answers on the main thread.
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpManager {
    private static final OkhttpManager instance = new OkhttpManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OkhttpManager getInstance() {
        return instance;
    }

    public void post(String url, RequestBody body, BaseCallbackString callback) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.failure("-1", "网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                handler.post(() -> {
                    try {
                        JSONObject json = new JSONObject(text);
                        if (json.optInt("code") == 200) {
                            callback.success(json.optString("data"));
                        } else {
                            callback.failure(String.valueOf(json.optInt("code")), json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        callback.failure("-2", "数据解析失败");
                    }
                });
            }
        });
    }
}
