/*
 * Robolectric tests that build the StarCrush activity through Host, drive it through its lifecycle
 * and static entry points, and then check what the stubbed SDKs logged under their tags, which
 * toasts appeared and which Lua bridge calls were made. MobclickAgent calls are swapped for
 * ShadowMobclickAgent, which logs them instead. Posted work is drained with idle() before each
 * check. Tests change static state, such as DataStatSDK.bStat and ShareSDK.instance, and read
 * public activity fields like wxMessage and luaFunctionId.
 */
package com.fenlatra.starcrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.fenlatra.starcrush.adsdk.Host;
import com.fenlatra.starcrush.datastat.DataStatSDK;
import com.fenlatra.starcrush.datastat.ShadowMobclickAgent;
import com.fenlatra.starcrush.share.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * instrumentedPackages lets Robolectric instrument the Umeng package, so the shadow declared
 * beside it can replace MobclickAgent's static methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class StarCrushTest
{
    @Test
    public void startSetsUpTheSdksAndALaterResumeRegainsFocus()
    {
        // setup() takes the activity through create, start and resume, so every check below sees a
        // resumed activity.
        ActivityController<StarCrush> controller = Host.buildStarCrush(Host.NO_AD_FILE).setup();
        StarCrush activity = controller.get();

        // Each flag is tested by masking, because other window and UI flags may be set beside it.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertEquals(Arrays.asList("Init YOUR_MI_APP_ID", "onMainActivityCreate"), Host.logs("MiCommplatform"));
        assertEquals(Collections.singletonList("init YOUR_MI_APP_ID 星星消消乐"), Host.logs("MiMoNewSdk"));
        assertEquals(Collections.singletonList("resume StarCrush"), Host.logs("MobclickAgent"));
        // The first resume logs no focus change; only the later pause and resume below are
        // expected to log one.
        assertTrue(Host.logs("Cocos2dxActivity").isEmpty());

        controller.pause().resume();
        assertEquals(Collections.singletonList("onWindowFocusChanged true"), Host.logs("Cocos2dxActivity"));
        // Every resume and pause reaches the agent, in call order, so the first resume from setup
        // leads the list.
        assertEquals(Arrays.asList("resume StarCrush", "pause StarCrush", "resume StarCrush"), Host.logs("MobclickAgent"));

        controller.pause().stop().destroy();
        // contains rather than equals, because earlier entries from creation stay in the same log.
        assertTrue(Host.logs("MiCommplatform").contains("onMainActivityDestory"));
    }

    @Test
    public void dataStatReachesTheAgentOnlyWhileStatisticsAreOn()
    {
        Host.buildStarCrush(Host.NO_AD_FILE).setup();
        // The third argument is expected not to appear in the logged event; only the event id and
        // label do.
        StarCrush.dataStat("level_win", "12", 3);
        // The event reaches the agent only after the main looper runs, so the check must come
        // after idle().
        idle();
        assertTrue(Host.logs("MobclickAgent").contains("event level_win 12"));

        // bStat is static and outlives this test, so the finally block restores it for later
        // tests.
        DataStatSDK.bStat = false;
        try
        {
            StarCrush.dataStat("level_lose", "4", 1);
            idle();
            // Checked after idle(), so a missing entry means the event was dropped, not merely
            // still queued.
            assertFalse(Host.logs("MobclickAgent").contains("event level_lose 4"));
        }
        finally
        {
            DataStatSDK.bStat = true;
        }
    }

    /** Sends as ShareSDK does, and keeps what it was asked to send. */
    static class RecordingShareSDK extends ShareSDK
    {
        /**
         * Entries read "circle " or "friend " plus the text passed on, so one list shows both
         * target and order.
         */
        final List<String> sent = new ArrayList<>();

        @Override
        public void wxSendToCircle(String imagePath, String desc)
        {
            sent.add("circle " + desc);
            super.wxSendToCircle(imagePath, desc);
        }

        @Override
        public void wxSendToFriend(String imagePath, String desc)
        {
            sent.add("friend " + desc);
            super.wxSendToFriend(imagePath, desc);
        }
    }

    @Test
    public void shareSendsTheStoredMessageElseDescAndCallsLuaOnce()
    {
        RecordingShareSDK share = new RecordingShareSDK();
        ShareSDK.instance = share;
        StarCrush activity = Host.buildStarCrush(Host.NO_AD_FILE).setup().get();
        // Holds the message set up during creation, to compare with what the first share sends.
        String stored = activity.wxMessage;

        StarCrush.shareWXCircle("/sdcard/shot.png", "my score", 77);
        idle();
        assertEquals("分享失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        // Under test the send fails, so the Lua callback is called with "failed" and then
        // released, and the id is reset to 0.
        assertEquals(Arrays.asList("call 77 failed", "release 77"), Host.logs("Cocos2dxLuaJavaBridge"));
        assertEquals(0, activity.luaFunctionId);
        assertEquals(Collections.singletonList("onWindowFocusChanged true"), Host.logs("Cocos2dxActivity"));

        // With the stored message empty, the desc argument is expected to be sent instead.
        activity.wxMessage = "";
        StarCrush.shareWXFriend("/sdcard/shot.png", "my score", 78);
        idle();
        assertEquals(Arrays.asList("circle " + stored, "friend my score"), share.sent);
        assertEquals(Arrays.asList("call 77 failed", "release 77", "call 78 failed", "release 78"),
                Host.logs("Cocos2dxLuaJavaBridge"));
        assertEquals(0, activity.luaFunctionId);
    }

    @Test
    public void shareResultShowsItsToastAndAnswersTrueOnlyForComplete()
    {
        StarCrush activity = Host.buildStarCrush(Host.NO_AD_FILE).setup().get();
        // 9 is no named result; the test expects it to be handled like cancel. For example, i = 3
        // sets id 103, expects the cancel toast and "call 103 false".
        int[] codes = { ShareSDK.SHARE_RESULT_COMPLETE, ShareSDK.SHARE_RESULT_FAILED, ShareSDK.SHARE_RESULT_CANCEL, 9 };
        String[] toasts = { "分享成功", "分享失败", "分享取消", "分享取消" };
        String[] answers = { "true", "false", "false", "false" };
        for (int i = 0; i < codes.length; i++)
        {
            activity.luaFunctionId = 100 + i;
            ShadowToast.reset();
            ShareSDK.getInstance().shareReult(codes[i]);
            assertTrue(toasts[i], ShadowToast.showedToast(toasts[i]));
            // The retry toast is expected for every code but complete, which is why the check is i
            // > 0.
            assertEquals(i > 0, ShadowToast.showedToast("分享失败，请稍后重试！"));
            assertTrue(Host.logs("Cocos2dxLuaJavaBridge").contains("call " + (100 + i) + " " + answers[i]));
        }
    }

    @Test
    public void localSdkAnswersFromAndroid()
    {
        StarCrush activity = Host.buildStarCrush(Host.NO_AD_FILE).setup().get();
        assertEquals(1, Local_SDK.getVersionCode(activity));
        assertTrue(Local_SDK.isNetworkAvailable(activity));
        // With no active network info on the shadowed manager, the same call must now answer
        // false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Local_SDK.isNetworkAvailable(activity));
    }

    /**
     * Runs every task queued on the main looper, so work the code posts has finished before
     * assertions read logs or toasts.
     */
    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
