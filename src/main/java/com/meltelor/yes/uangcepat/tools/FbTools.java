package com.meltelor.yes.uangcepat.tools;

import g.d.f0.i_2;

public class FbTools {

    public static i_2 fbClient;

}
