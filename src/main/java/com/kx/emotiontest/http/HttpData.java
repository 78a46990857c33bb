/*
 * Provides static wrappers that POST an HttpBody through OkhttpManager to the endpoints in Url and
 * turn each JSON reply into objects for a BaseHttpListener. On success, the reply string is parsed
 * into DataEntity, TopicEntity or User objects and passed to listener.success. On failure, each
 * method toasts the server message and calls listener.error, passing either the message or an
 * empty string depending on the method. No results are cached; callers get data only through the
 * listener. mobileLogin also saves the token and user through SPUtils and posts a login event on
 * EventBus.
 */
package com.kx.emotiontest.http;

import com.kx.emotiontest.entity.AnswerEntity;
import com.kx.emotiontest.entity.DataEntity;
import com.kx.emotiontest.entity.TopicEntity;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {



    /**
     * Only the test id is posted. The score never leaves the client; it is matched locally against
     * the score bands returned under info.
     */
    public static void psyAnswer(String id, int score, BaseHttpListener listener){
        HttpBody body=new HttpBody();
        body.add("id",id);
        OkhttpManager.getInstance().post(Url.psyAnswer, body.build(), new BaseCallbackString() {
            @Override
            public void success(String data) throws JSONException {
                JSONObject jsonObject=new JSONObject(data);
                JSONArray jsonArray=jsonObject.getJSONArray("info");

                // One result object is created before the loop. If no band contains the score, the
                // listener still receives it, with name and desc left unset.
                DataEntity item=new DataEntity();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject obj=jsonArray.getJSONObject(i);
                    int min = DataUtils.getInt(obj, "min_score");
                    int max = DataUtils.getInt(obj, "max_score");
                    // Bands are inclusive at both ends and the first match wins. For example, with
                    // score 12 and bands 0-10, 11-20 and 15-30, the loop stops at 11-20.
                    if(score>=min&&score<=max){
                        item.name=DataUtils.getString(obj,"title");
                        item.desc=DataUtils.getString(obj,"content");
                        break;
                    }
                }
                listener.success(item);
            }

            @Override
            public void failure(String error, String message) {
            Toaster.toast(message);
                listener.error(message);

            }
        });
    }

    /**
     * Posts an empty body and maps each entry of info to a DataEntity: id, title as name, image as
     * photo and content as desc. The list keeps the server's order.
     */
    public static void psyList(BaseHttpListener listener){
        HttpBody body=new HttpBody();
        OkhttpManager.getInstance().post(Url.psyList, body.build(), new BaseCallbackString() {
            @Override
            public void success(String data) throws JSONException {
                JSONArray jsonArray=new JSONObject(data).getJSONArray("info");
                List<DataEntity> list=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    DataEntity item=new DataEntity();
                    item.id=DataUtils.getString(object,"id");
                    item.name=DataUtils.getString(object,"title");
                    item.photo=DataUtils.getString(object,"image");
                    item.desc=DataUtils.getString(object,"content");
                    list.add(item);
                }
                listener.success(list);
            }

            @Override
            public void failure(String error, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    /**
     * Builds one test's question list. Each entry of list becomes a TopicEntity, and each of its
     * options becomes an AnswerEntity holding a title and a score.
     */
    public static void psyDetail(String id, BaseHttpListener listener){
        HttpBody body=new HttpBody();
        body.add("id",id);
        OkhttpManager.getInstance().post(Url.psyDetail, body.build(), new BaseCallbackString() {
            @Override
            public void success(String data) throws JSONException {
                JSONObject jsonObject=new JSONObject(data);
                List<TopicEntity> list=new ArrayList<>();
                JSONArray jsonArray=jsonObject.getJSONArray("list");
                for (int i=0;i< jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    TopicEntity item=new TopicEntity();
                    // Surrounding whitespace is trimmed from the question text before it is
                    // stored.
                    item.title= DataUtils.getString(object,"problem").trim();
                    // getJSONArray throws a JSONException when options is missing or is not an
                    // array. That exception leaves success, so one malformed question fails the
                    // whole parse instead of being skipped.
                    JSONArray topicsJSON = object.getJSONArray("options");
                    for (int j = 0; j < topicsJSON.length(); j++) {
                        JSONObject objectJSON = topicsJSON.getJSONObject(j);
                        AnswerEntity answer=new AnswerEntity();
                        answer.desc = DataUtils.getString(objectJSON, "title");
                        answer.fraction = DataUtils.getInt(objectJSON, "score");
                        item.topics.add(answer);
                    }
                    list.add(item);
                }
                listener.success(list);

            }

            @Override
            public void failure(String error, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    /**
     * pageIndex is sent exactly as given. Rows are read from info.data, an array nested inside an
     * object, not the array directly under info that psyList reads.
     */
    public static void answerList(int page,BaseHttpListener listener){
        HttpBody body=new HttpBody();
        body.add("pageIndex",page);
        OkhttpManager.getInstance().post(Url.answerList, body.build(), new BaseCallbackString() {
            @Override
            public void success(String data) throws JSONException {
              JSONObject jsonObject=new JSONObject(data);
              List<DataEntity> list=new ArrayList<>();
                JSONArray jsonArray=jsonObject.getJSONObject("info").getJSONArray("data");
              for(int i=0;i<jsonArray.length();i++){
                  JSONObject object=jsonArray.getJSONObject(i);
                  // Unlike psyList, items built here get no id.
                  DataEntity item=new DataEntity();
               item.name=DataUtils.getString(object,"title");
               item.photo=DataUtils.getString(object,"image");
               item.desc=DataUtils.getString(object,"content");
               list.add(item);
              }

              listener.success(list);
            }

            @Override
            public void failure(String error, String message) {
                Toaster.toast(message);
                // The error passed to the listener is an empty string; the server message is shown
                // only as a toast.
                listener.error("");
            }
        });
    }

    /**
     * Requests a code for the given number. The response body is ignored, and success always
     * receives an empty string.
     */
    public static void sms(String mobile, BaseHttpListener listener){
        HttpBody body=new HttpBody();
        body.add("mobile",mobile);
        OkhttpManager.getInstance().post(Url.sms, body.build(), new BaseCallbackString() {
            @Override
            public void success(String data) throws JSONException {
                listener.success("");
            }

            @Override
            public void failure(String error, String message) {
            Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    public static void mobileLogin(String mobile, String code, BaseHttpListener listener){
        HttpBody body=new HttpBody();
        body.add("mobile",mobile);
        body.add("code",code);
        OkhttpManager.getInstance().post(Url.mobileLogin, body.build(), new BaseCallbackString() {
            @Override
            public void success(String data) throws JSONException {
                JSONObject jsonObject=new JSONObject(data);

                // The token is saved before client is checked, so a reply without a client object
                // still stores the token and reports success.
                String token=DataUtils.getString(jsonObject,"access_token");
                SPUtils.saveToken(token);

        // The user is built and saved, the user id stored and the login event posted only when
        // client is a JSON object.
        if(DataUtils.isObject(jsonObject,"client")){
            JSONObject userJson = jsonObject.getJSONObject("client");
            User user = new User();
            user.name = DataUtils.getString(userJson, "username");
            user.photo= DataUtils.getString(userJson, "avatar");
            user.id = DataUtils.getString(userJson, "id");
            user.isVip = DataUtils.getInt(userJson, "is_vip") == 1;
            // A non-VIP user gets an empty vipId, an empty timeText and a time of 0, so the saved
            // user carries no VIP data.
            if (user.isVip) {
                user.vipId = DataUtils.getString(userJson, "level_id");
                user.timeText = DataUtils.getString(userJson, "vip_due_time_text");
                // vip_due_time is multiplied by 1000 to turn seconds into milliseconds; for
                // example, 1700000000 becomes 1700000000000.
                user.time = DataUtils.getLong(userJson, "vip_due_time") * 1000;
            } else {
                user.vipId = "";
                user.timeText = "";
                user.time = 0;
            }
            SPUtils.saveUser(user);
            SPUtils.saveUserId(user.id);
            // Posted on the default EventBus only after the user and the user id have been saved.
            EventBus.getDefault().post(new LoginEventEntity("1"));
        }
        // Unlike the other methods, mobileLogin accepts a null listener; when one is given, it
        // receives the token string.
        if(listener!=null){
            listener.success(token);
        }
            }

            @Override
            public void failure(String error, String message) {
            Toaster.toast(message);
                if(listener!=null){
                    listener.error("");
                }
            }
        });
    }
}
