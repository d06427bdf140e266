/*
 * Hands out one shared LitePal instance while choosing which database LitePal operates on.
 * useUserInfo builds a LitePalDB named user_info, version 1, that maps User_Info and User_Collect,
 * and switches to it. useDefault switches back. Both return getLitePal, so callers get the same
 * object whichever database is active.
 */
package com.torrilin.pro7pr.util;

import com.torrilin.pro7pr.bean.User_Collect;
import com.torrilin.pro7pr.bean.User_Info;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

/**
 * Switches LitePal between the default database and "user_info". dbType records which one is
 * active (0 default, 1 user_info), so repeated calls do not switch again.
 */
public class LitePalUtil {

    /**
     * Starts at 0, so the first useDefault call switches nothing and the first useUserInfo call
     * always switches.
     */
    private static int dbType = 0;

    private static LitePalUtil litePalUtil;
    private static LitePal litePal;

    public static LitePal useDefault() {
        if (dbType == 1) {
            dbType = 0;
            LitePal.useDefault();
        }
        if (litePalUtil == null) {
            // Double-checked locking: the second null check stops two threads that both passed the
            // first check from each creating an instance.
            synchronized (LitePalUtil.class) {
                if (litePalUtil == null) {
                    litePalUtil = new LitePalUtil();
                }
            }
        }
        return getLitePal();
    }

    public static LitePal useUserInfo() {
        if (litePalUtil == null) {
            synchronized (LitePalUtil.class) {
                if (litePalUtil == null) {
                    litePalUtil = new LitePalUtil();
                }
            }
        }
        if (dbType == 0) {
            dbType = 1;
            LitePalDB litePalDB = new LitePalDB("user_info", 1);
            litePalDB.addClassName(User_Info.class.getName());
            litePalDB.addClassName(User_Collect.class.getName());
            LitePal.use(litePalDB);
        }
        return getLitePal();
    }

    public static LitePal getLitePal() {
        if (litePal == null) {
            synchronized (LitePal.class) {
                if (litePal == null) {
                    litePal = new LitePal();
                }
            }
        }
        return litePal;
    }

}
