package com.meltelor.yes.uangcepat.analytics;

import g.e.b.j_2;

import i.c0;
import i.e_2;
import i.f_2;
import i.w;
import i.y;
import i.z;

import java.io.IOException;

/**
 * 数据统计上报
 */

public class AnalyticsUtils {


    public static w okHttpClient = new w();

    public static String whatsAppNum;




    public static void launch() {
        String action;
        if (SPUtils.isFirstLaunch()) {
            SPUtils.markLaunch();
            action = "NEW";
        } else {
            action = "RESTART";
        }
        String url = "http://203.0.113.10/loan/admin/loan/device?uuid=" + UserAgent.getUUID() + "&action=" + action;
        z.a buil = new z.a();
        buil.a(url);
        final z request = buil.a();
        e_2 call = okHttpClient.a(request);
        f_2 callback = new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {

            }

            @Override
            public void onResponse(e_2 call, c0 response) {

            }
        };
        ((y) call).a(callback);


        z.a buil1 = new z.a();
        buil1.a("http://203.0.113.10/loan/admin/loan/whatsapp");
        final z request35 = buil1.a();
        e_2 call35 = okHttpClient.a(request35);
        f_2 callback35 = new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {

            }

            @Override
            public void onResponse(e_2 call, c0 response) {
                j_2 gson = new j_2();
                String body = response.k.string();
                CommonResponse commonResponse = gson.a(body, CommonResponse.class);
                if (commonResponse.isResult()) {
                    //返回成功

                    WhatsAppModel whatsAppModel = gson.a(body, WhatsAppModel.class);

                    WhatsAppModel.Data data = whatsAppModel.getData();

                    whatsAppNum = data.getPhone();
                }
            }
        };
        ((y) call35).a(callback35);



    }
}
