package com.fenlatra.starcrush.adsdk;

import com.fenlatra.starcrush.StarCrush;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: builds StarCrush for Android to launch, with AdSDK's remote ad file pointed at this
 * machine, so that no run goes to the address that the code names.
 */
public class Host
{
    /** A closed port of this machine: the fetch fails at once and changes nothing. */
    public static final String NO_AD_FILE = "http://127.0.0.1:9/gdt_mi.txt";

    public static ActivityController<StarCrush> buildStarCrush(String adFile)
    {
        AdSDK.getInstance().gdt_ad = adFile;
        return Robolectric.buildActivity(StarCrush.class);
    }

    /** What the stand-ins logged under a tag, in order. */
    public static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            messages.add(item.msg);
        }
        return messages;
    }
}
