// Stand-in for the vivo union SDK (sign-in service), not the real one: it keeps what the game hands it and
// counts logins; a run answers for vivo through the callbacks it holds.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

public class VivoUnionSDK {
    public static String appId;
    public static VivoConfigInfo config;
    public static VivoAccountCallback accountCallback;
    public static FillRealNameCallback realNameCallback;
    public static VivoExitCallback exitCallback;
    public static int logins;

    public static void initSdk(Context context, String appId, boolean debug) {
        initSdk(context, appId, debug, config);
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo config) {
        VivoUnionSDK.appId = appId;
        VivoUnionSDK.config = config;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Only counts; the vivo SDK would open its login and answer the account callback.
     */
    public static void login(Activity activity) {
        logins++;
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        realNameCallback = callback;
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        exitCallback = callback;
    }
}
