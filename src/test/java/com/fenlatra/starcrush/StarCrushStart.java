package com.fenlatra.starcrush;

import com.fenlatra.starcrush.adsdk.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (here Robolectric) launches StarCrush, resumes, pauses and destroys it, with
 * Android's log on the console. Run alone, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StarCrushStart
{
    @Test
    public void start()
    {
        ShadowLog.stream = System.out;
        ActivityController<StarCrush> controller = Host.buildStarCrush(Host.NO_AD_FILE);
        controller.create();
        System.out.println("StarCrush created");
        controller.start().postCreate(null).resume().visible();
        System.out.println("StarCrush resumed");
        controller.pause();
        System.out.println("StarCrush paused");
        controller.stop().destroy();
        System.out.println("StarCrush destroyed");
    }
}
