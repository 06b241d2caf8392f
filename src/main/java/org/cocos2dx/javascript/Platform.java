/*
 * Connects a Cocos2d-x game on Android to vivo's account, ad and exit services and to Umeng
 * analytics, all as static entry points. The init_game_* and init_um methods set up the SDKs
 * against the application object. onInit then opens the vivo login, and each successful login
 * leads to a real-name check. Logout, a cancelled login or a failed real-name check loops back to
 * a login prompt or ends the process. onExit hands the exit decision to the vivo exit dialog.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.qdxy.scyyjj.vivo.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class Platform {
   
  
    /**
     * Single shared Platform, created lazily by getInstance and used by onInit and onExit.
     */
    private static Platform instance = null;
    public static void init_game_core()
    {
        VivoConfigInfo config = new VivoConfigInfo();
        // The privacy flag is set to true before initSdk, so the SDK starts as if the user has
        // already accepted the privacy terms.
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(Mapplication.getInstance(), "YOUR_VIVO_APP_ID", false,config);
    }
    public static void init_game_ad()
    {
        // Initialization runs against the application object rather than an Activity, so it does
        // not depend on any screen being open.
        VivoAdManager.getInstance().init(Mapplication.getInstance(), "YOUR_VIVO_AD_MEDIA_ID", new VInitCallback() {
            @Override
            public void suceess() {
                VOpenLog.d("SDKInit", "suceess");
            }

            @Override
            public void failed(@NonNull VivoAdError vivoAdError) {
                VOpenLog.e("SDKInit", "failed: "+vivoAdError.toString());
                // A failed init logs the error and calls init_game_ad again from the callback, so
                // initialization keeps restarting until suceess fires.
                init_game_ad();
            }
        });
        //开启日志
        VOpenLog.setEnableLog(true);


    }
    public static void init_um()
    {
        //预初始化
        UMConfigure.preInit(Mapplication.getInstance(),"YOUR_UMENG_APP_KEY","vivo");
        // The policy grant is submitted as true between preInit and init, so init always runs as
        // if the user agreed.
        UMConfigure.submitPolicyGrantResult(Mapplication.getInstance(), true);

        //正式初始化
        UMConfigure.init(Mapplication.getInstance(), "YOUR_UMENG_APP_KEY"
                , "vivo", UMConfigure.DEVICE_TYPE_PHONE, "");

        // AUTO mode lets Umeng record page views by itself, without manual page start and end
        // calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * The account callback is registered before login starts, so the first login result already
     * reaches it.
     */
    public static void onInit(Activity activity) {
        getInstance().init_vivo(activity);
        getInstance().setLoginListener(activity);
    }
    public static void onExit(Activity activity) {
        getInstance().close_yindao(activity);
    }

    public static void moreGame(Activity activity) {
    }


    /**
     * Not synchronized; two threads calling at once could each create an instance.
     */
    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    /*
     * 初始化vivo游戏sdk
     */
    private void init_vivo(Activity activity) {
        /**
         * appID
         * vivo联运appid
         */
        VivoUnionSDK.initSdk(Mapplication.getInstance(), "YOUR_VIVO_APP_ID", false);
    }

    private void setLoginListener(final Activity mainActivity) {
        /**
         * 注册账号回调
         */
        VivoUnionSDK.registerAccountCallback(mainActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String userName) {
                // Every successful login runs the real-name check next, passing the same Activity.
                fillRealName(mainActivity);
                Log.d("test", "onVivoAccountLogin: "+openId+userName);
            }

            @Override
            public void onVivoAccountLogout(int statusCode) {
                Log.d("test", "onVivoAccountLogout: "+statusCode);
                // Logout and a cancelled login both lead to the same blocking prompt.
                showLoginTips(mainActivity);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                showLoginTips(mainActivity);
            }
        });
        /**
         * 调用登录
         */
        VivoUnionSDK.login(mainActivity);
    }

    /**
     * 显示登录提示框
     */
    private void showLoginTips(Activity mainActivity) {
        // setCancelable(false) leaves only the two buttons as ways out. Confirm calls login again,
        // so the player stays in this loop until a login succeeds or they refuse.
        new AlertDialog.Builder(mainActivity).setIcon(R.mipmap.ic_launcher).setTitle("提示").setMessage("请登录vivo账号，拒绝将退出游戏").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VivoUnionSDK.login(mainActivity);
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
               mainActivity.finish();
               // finish alone would leave the process alive; System.exit ends it outright.
               System.exit(0);
            }
        }).setCancelable(false).create().show();
    }

    /**
     * 实名制接口
     */
    public void fillRealName(Activity acti) {
        /**
         * 实名认证回调
         */
        VivoUnionSDK.fillRealNameInfo(acti, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                // Status 0 (already verified) and 1 (verified now) only show a toast and the game
                // goes on. Statuses 2 to 5 show a toast, then finish the Activity and exit. Any
                // other value does nothing.
                switch (status) {
                    case 0:
                        Toast.makeText(acti, "用户已实名制", Toast.LENGTH_SHORT).show();
                        break;

                    case 1:
                        Toast.makeText(acti, "实名制成功", Toast.LENGTH_SHORT).show();
                        break;

                    case 2:
                        Toast.makeText(acti, "实名制失败", Toast.LENGTH_SHORT).show();
                        acti.finish();
                        System.exit(0);
                        break;

                    case 3:
                        Toast.makeText(acti, "实名状态未知", Toast.LENGTH_SHORT).show();
                        acti.finish();
                        System.exit(0);
                        break;
                    case 4:
                        Toast.makeText(acti, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                        acti.finish();
                        System.exit(0);
                        break;
                    case 5:
                        Toast.makeText(acti, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                        acti.finish();
                        System.exit(0);
                        break;
                }
            }
        });
    }

    /** 
     * 退出引导SDK接口
     */
    public void close_yindao(Activity acti) {
        /**
         * 退出回调
         */
        VivoUnionSDK.exit(acti, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                // Confirming in the vivo exit dialog finishes the Activity and ends the process.
                // Cancelling leaves the game running unchanged.
                acti.finish();
                System.exit(0);
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

}
