/*
 * Reports each app start to the server and fetches a contact phone number, both as asynchronous
 * OkHttp calls that launch enqueues one after the other. launch picks the action from the
 * first-launch flag in SPUtils, clearing that flag on the first call, and sends the device id from
 * UserAgent with it. The second reply is parsed as JSON, and its phone number lands in
 * whatsAppNum, which AboutUsActivity reads. That field stays null until the reply arrives on an
 * OkHttp thread, so early readers see it empty.
 */
package com.meltelor.yes.uangcepat.analytics;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meltelor.yes.uangcepat.App;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 数据统计上报
 */

public class AnalyticsUtils {


    /**
     * One client serves both calls, so they share its connection pool and dispatcher threads.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Written from an OkHttp callback thread and read from UI code; null until a successful reply
     * that carries data.
     */
    public static String whatsAppNum;




    public static void launch() {
        String action;
        // The flag is cleared before the request is sent, so a first launch whose request fails
        // still counts as used, and every later launch reports RESTART.
        if (SPUtils.isFirstLaunch()) {
            SPUtils.markLaunch();
            action = "NEW";
        } else {
            action = "RESTART";
        }
        // For example, on first start with id "ab12" this gives SERVER +
        // "/loan/admin/loan/device?uuid=ab12&action=NEW".
        String url = App.SERVER + "/loan/admin/loan/device?uuid=" + UserAgent.getUUID() + "&action=" + action;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        final Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            // The reply of the device call is not read; closing it lets its connection go back to
            // the pool.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        };
        call.enqueue(callback);


        Request.Builder whatsAppBuilder = new Request.Builder();
        whatsAppBuilder.url(App.SERVER + "/loan/admin/loan/whatsapp");
        final Request whatsAppRequest = whatsAppBuilder.build();
        Call whatsAppCall = okHttpClient.newCall(whatsAppRequest);
        Callback whatsAppCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                String body = response.body().string();
                CommonResponse commonResponse;
                try {
                    // The body is parsed twice: first into the common envelope to test its result,
                    // then into the full model.
                    commonResponse = gson.fromJson(body, CommonResponse.class);
                } catch (JsonSyntaxException e) {
                    // not a JSON reply, such as a server error page: there is no contact to keep
                    return;
                }
                if (commonResponse != null && commonResponse.isResult()) {
                    //返回成功

                    WhatsAppModel whatsAppModel = gson.fromJson(body, WhatsAppModel.class);

                    WhatsAppModel.Data data = whatsAppModel.getData();

                    // A successful reply with no data leaves any earlier number in place.
                    if (data != null) {
                        whatsAppNum = data.getPhone();
                    }
                }
            }
        };
        whatsAppCall.enqueue(whatsAppCallback);



    }
}
