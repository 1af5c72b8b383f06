package com.fenlatra.starcrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.fenlatra.starcrush.adsdk.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StarCrushTest
{
    @Test
    public void startSetsUpTheSdksAndALaterResumeRegainsFocus()
    {
        ActivityController<StarCrush> controller = Host.buildStarCrush(Host.NO_AD_FILE).setup();
        StarCrush activity = controller.get();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertEquals(Arrays.asList("Init YOUR_MI_APP_ID", "onMainActivityCreate"), Host.logs("MiCommplatform"));
        assertEquals(Collections.singletonList("init YOUR_MI_APP_ID 星星消消乐"), Host.logs("MiMoNewSdk"));
        assertEquals(Collections.singletonList("resume StarCrush"), Host.logs("MobclickAgent"));
        assertTrue(Host.logs("Cocos2dxActivity").isEmpty());

        controller.pause().resume();
        assertEquals(Collections.singletonList("onWindowFocusChanged true"), Host.logs("Cocos2dxActivity"));
        assertEquals(Arrays.asList("resume StarCrush", "pause StarCrush", "resume StarCrush"), Host.logs("MobclickAgent"));

        controller.pause().stop().destroy();
        assertTrue(Host.logs("MiCommplatform").contains("onMainActivityDestory"));
    }
}
