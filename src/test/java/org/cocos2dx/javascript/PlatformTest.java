/*
 * Robolectric tests that start the real application and activity against the vivo stubs, then play
 * vivo's part by calling the callbacks the game handed over. They check toasts, dialogs, logs and
 * whether the activity finishes. System.exit is turned into a SecurityException so a test can
 * catch it, and stub state is cleared after each test.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.qdxy.scyyjj.vivo.R;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.security.Permission;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private AppActivity activity;

    /**
     * The empty checkPermission lets every other permission pass, while checkExit throws, so a
     * System.exit call raises SecurityException inside the test instead of stopping the JVM;
     * releaseExit removes the manager after the class.
     */
    @BeforeClass
    public static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    @AfterClass
    public static void releaseExit() {
        System.setSecurityManager(null);
    }

    @Before
    public void startGame() {
        // setup() runs create, start and resume, so by the time a test body runs one login has
        // been requested and the account callback is set.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * The stubs hold their state in static fields and a singleton, so it is cleared here or the
     * next test would see old callbacks and counts.
     */
    @After
    public void forgetVivo() {
        VivoUnionSDK.config = null;
        VivoUnionSDK.accountCallback = null;
        VivoUnionSDK.exitCallback = null;
        VivoUnionSDK.logins = 0;
        VivoAdManager.getInstance().mediaId = null;
    }

    @Test
    public void startingTheAppStartsTheSdks() {
        assertSame(RuntimeEnvironment.getApplication(), Mapplication.getInstance());
        assertEquals("YOUR_VIVO_APP_ID", VivoUnionSDK.appId);
        assertTrue(VivoUnionSDK.config.passPrivacy);
        assertEquals("YOUR_VIVO_AD_MEDIA_ID", VivoAdManager.getInstance().mediaId);
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void aFailedAdInitInitsAgainAndASuccessDoesNot() {
        VivoAdManager ads = VivoAdManager.getInstance();
        // The ad manager singleton is never reset, so its count carries over between tests and the
        // test works from the value before the failure.
        int inits = ads.inits;
        ads.callback.failed(new VivoAdError(40100, "no network"));
        assertEquals(inits + 1, ads.inits);
        // The failure is logged under tag SDKInit using the error's toString.
        assertEquals("failed: VivoAdError{code=40100, msg=no network}", ShadowLog.getLogsForTag("SDKInit").get(0).msg);
        ads.callback.suceess();
        assertEquals(inits + 1, ads.inits);
    }

    /**
     * The real-name callback is answered right after login, so it must already be registered when
     * the login callback returns.
     */
    private void login(int realNameStatus) {
        VivoUnionSDK.accountCallback.onVivoAccountLogin("openId", "authToken", "player");
        VivoUnionSDK.realNameCallback.onRealNameStatus(realNameStatus);
    }

    @Test
    public void startingTheGameAsksForLoginOnce() {
        assertEquals(1, VivoUnionSDK.logins);
        login(0);
        assertEquals("用户已实名制", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void realNameStatusesDecideWhetherPlayGoesOn() {
        // Statuses 0 and 1 let play go on with a toast; status 6 adds none, so the count stays at
        // the one toast from status 1.
        login(1);
        assertEquals("实名制成功", ShadowToast.getTextOfLatestToast());
        login(6);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        String[] endings = {"实名制失败", "实名状态未知", "apk版本不支持，请去应用商店更新vivo服务安全插件", "非vivo手机不支持"};
        for (int status = 2; status <= 5; status++) {
            // Each of statuses 2 to 5 ends the activity, so state is cleared and a fresh activity
            // built first; ending is a copy because the lambda needs an effectively final value.
            forgetVivo();
            startGame();
            int ending = status;
            assertThrows(SecurityException.class, () -> login(ending));
            assertEquals(endings[status - 2], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    private AlertDialog loginTips() {
        // The login tips must be a dialog the player cannot dismiss, showing the launcher icon.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
        return dialog;
    }

    @Test
    public void logoutAndCancelledLoginAskForLoginAgain() {
        VivoUnionSDK.accountCallback.onVivoAccountLogout(-1);
        loginTips().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's new login request only happens once the main looper runs its posted work.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, VivoUnionSDK.logins);
        VivoUnionSDK.accountCallback.onVivoAccountLoginCancel();
        AlertDialog dialog = loginTips();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Refusing to log in again exits through the looper, which the trap turns into this
        // exception, and no further login is requested.
        assertThrows(SecurityException.class, () -> shadowOf(getMainLooper()).idle());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(2, VivoUnionSDK.logins);
    }

    @Test
    public void backShowsTheExitGuide() {
        // Both key events are needed, since the back press reaches onBackPressed on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        VivoUnionSDK.exitCallback.onExitCancel();
        assertFalse(activity.isFinishing());
        assertThrows(SecurityException.class, VivoUnionSDK.exitCallback::onExitConfirm);
        assertTrue(activity.isFinishing());
    }
}
