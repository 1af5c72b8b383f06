/*
 * Robolectric tests for the ad layer: the AdSDK switches and their remote ad file, and MiAdSDK's
 * banner, interstitial and reward video, run against stub ad classes that show a banner as a view
 * in a container and a full-screen ad as a dialog. Before each test the MiAdSDK singleton loses
 * its container and ad objects, and a fresh StarCrush is launched with the ad file on a closed
 * port. The shared listener appends to results in the order its callbacks arrive, so a test can
 * assert the exact sequence of successes and failures.
 */
package com.fenlatra.starcrush.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlatra.starcrush.StarCrush;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdSDKTest
{
    /**
     * One entry per listener callback, "suc" or "fail", kept in arrival order.
     */
    final List<String> results = new ArrayList<>();
    final AdSDK.OnClickADListener listener = new AdSDK.OnClickADListener()
    {
        public void onSuc()
        {
            results.add("suc");
        }

        public void onFail()
        {
            results.add("fail");
        }
    };
    StarCrush activity;

    @Before
    public void launch()
    {
        // A fresh process: the banner container of an earlier test's activity is gone.
        MiAdSDK.getInstance().bannerContainer = null;
        // The singleton's other ad objects are cleared too, so none built for an earlier activity
        // is reused.
        MiAdSDK.getInstance().mAdBanner = null;
        MiAdSDK.getInstance().mAdRewardVideo = null;
        MiAdSDK.getInstance().mVerFullScreenInterstitialAd = null;
        activity = Host.buildStarCrush(Host.NO_AD_FILE).setup().get();
    }

    @Test
    public void bannerGoesToTheBottomAndAdsReportTheirTap()
    {
        // Nothing stored and no ad file: the banner and interstitial switches are off.
        AdSDK.getInstance().mCpRate = 100;
        AdSDK.showAD(0);
        AdSDK.showAD(1);
        idle();
        assertEquals(null, MiAdSDK.getInstance().bannerContainer);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The switches are stored first and init then reads them again; showAD(0) below is
        // expected to build the banner container.
        AdSDK.setShowBanner(activity, 1);
        AdSDK.setShowCP(activity, 1);
        AdSDK.getInstance().init(activity);

        AdSDK.showAD(0);
        FrameLayout container = MiAdSDK.getInstance().bannerContainer;
        // The container is expected inside the activity's content view and pinned to the bottom by
        // its gravity.
        assertSame(activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View first = container.getChildAt(0);
        // Showing again replaces the banner: there is still one child, but it is a new view, so
        // the old placeholder was taken out first.
        AdSDK.showBanner();
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));

        // Rate 0 suppresses the interstitial even with its switch on; rate 100 at the next step
        // shows it.
        AdSDK.getInstance().mCpRate = 0;
        AdSDK.showCP();
        idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        AdSDK.getInstance().mCpRate = 100;
        AdSDK.showAD(1);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the interstitial shows, the banner container is expected to be empty.
        assertEquals(0, container.getChildCount());
        ShadowDialog.getLatestDialog().dismiss();

        AdSDK.getInstance().mCpRate = 0;
        // Tapping before closing gives "suc" and closing without a tap gives "fail", with the rate
        // left at 0.
        showAndClose(true, () -> AdSDK.showCPReward(listener));
        showAndClose(false, () -> AdSDK.showADReward(listener, 1));
        assertEquals(Arrays.asList("suc", "fail"), results);
    }

    @Test
    public void remoteAdFileSetsTheSwitchesAndAFailedOneChangesNothing() throws Exception
    {
        // A one-element array, so that the handler lambda, which needs an effectively final
        // variable, sees each new answer.
        String[] answer = { "" };
        // Port 0 lets the system pick a free port, which is read back below from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gdt_mi.txt", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            // "500" answers with status 500; an empty body is sent with length -1, which tells
            // HttpServer there is no body at all.
            exchange.sendResponseHeaders(answer[0].equals("500") ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AdSDK ad = AdSDK.getInstance();
        // Points the fetch at this server.
        ad.gdt_ad = "http://127.0.0.1:" + server.getAddress().getPort() + "/gdt_mi.txt";
        try
        {
            answer[0] = "{\"ver\":1,\"splash\":false,\"banner\":true,\"cp\":true,\"channel\":1,\"rate\":100,"
                    + "\"pay\":1,\"payrate\":0,\"cprate\":30}";
            fetch(ad);
            // With rate 100 the channel field 1 stays type 1, and pay 1 with payrate 0 gives pay
            // type 0; cprate 30 is copied as it is.
            assertEquals(Arrays.asList(false, true, true, 1, 0, 30), switches(ad));
            assertTrue(AdSDK.getShowBanner(activity) && AdSDK.getShowCP(activity) && !AdSDK.getShowSplash(activity));

            answer[0] = "{\"ver\":0,\"splash\":true,\"banner\":false,\"cp\":false,\"channel\":1,\"rate\":0,"
                    + "\"pay\":1,\"payrate\":100,\"cprate\":0}";
            fetch(ad);
            // Here rate 0 turns channel 1 into type 2 and payrate 100 turns pay 1 into type 1; the
            // three show switches follow the answer.
            assertEquals(Arrays.asList(true, false, false, 2, 1, 0), switches(ad));
            assertFalse(AdSDK.getShowBanner(activity) || AdSDK.getShowCP(activity) || AdSDK.getShowSplash(activity));

            // Without an answer only the stored versions count: here the banner's alone holds.
            AdSDK.setShowBanner(activity, 1);
            // An empty 200 answer and a 500 both count as failed fetches. Splash drops back to
            // false and banner follows the stored value set above, while cp stays false and
            // channel type, pay type and cprate keep the second answer's values.
            for (String failed : new String[] { "", "500" })
            {
                answer[0] = failed;
                fetch(ad);
                assertEquals(Arrays.asList(false, true, false, 2, 1, 0), switches(ad));
                assertTrue(AdSDK.getShowBanner(activity));
            }
        }
        finally
        {
            // stop(0) closes the server without waiting, even when an assert above failed.
            server.stop(0);
        }
    }

    @Test
    public void miAdRewardVideoSwitchesAndDestroy()
    {
        // The same call gives "suc" when the placeholder is tapped and "fail" when the ad is only
        // closed.
        showAndClose(true, () -> MiAdSDK.getInstance().showRewardVideo(activity, listener));
        showAndClose(false, () -> MiAdSDK.getInstance().showRewardVideo(activity, listener));
        // A load error, as with no fill, is a failure too.
        MMAdError noFill = new MMAdError();
        // Anonymous subclasses replace both loaders so that each load reports an error at once;
        // each show below then adds one "fail".
        MiAdSDK.getInstance().mAdRewardVideo = new MMAdRewardVideo(activity, "")
        {
            public void load(MMAdConfig config, RewardVideoAdListener loaded)
            {
                loaded.onRewardVideoAdLoadError(noFill);
            }
        };
        MiAdSDK.getInstance().mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity, "")
        {
            public void load(MMAdConfig config, FullScreenInterstitialAdListener loaded)
            {
                loaded.onFullScreenInterstitialAdLoadError(noFill);
            }
        };
        MiAdSDK.getInstance().showRewardVideo(activity, listener);
        MiAdSDK.getInstance().showCP(activity, listener);
        assertEquals(Arrays.asList("suc", "fail", "fail", "fail"), results);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        MiAdSDK.getInstance().setShowBanner(activity, false);
        MiAdSDK.getInstance().setShowCP(activity, false);
        // Turning a switch off is expected to remove its preference key, not to store 0.
        assertFalse(preferences.contains("banner") || preferences.contains("cp"));
        assertFalse(MiAdSDK.getInstance().isShowBanner(activity) || MiAdSDK.getInstance().isShowCP(activity));
        MiAdSDK.getInstance().setShowBanner(activity, true);
        MiAdSDK.getInstance().setShowCP(activity, true);
        // Turning a switch on stores the int 1 under "banner" and "cp".
        assertEquals(1, preferences.getInt("banner", 0));
        assertEquals(1, preferences.getInt("cp", 0));

        MiAdSDK.getInstance().showBanner(activity);
        assertEquals(1, MiAdSDK.getInstance().bannerContainer.getChildCount());
        MiAdSDK.getInstance().onDestroy();
        // onDestroy takes the banner view out, but the container itself stays in place, empty.
        assertEquals(0, MiAdSDK.getInstance().bannerContainer.getChildCount());
    }

    /** Shows a full-screen ad, taps its placeholder or not, and closes it. */
    void showAndClose(boolean tap, Runnable show)
    {
        show.run();
        idle();
        // The latest dialog is the one the show just opened; the first child of its content view
        // is the placeholder, whose click listener reports the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (tap)
        {
            ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        }
        // dismiss fires the dismiss listener, which reports the close; Dialog delivers that
        // listener through a message, so the idle() after it is what runs it.
        dialog.dismiss();
        idle();
    }

    /**
     * AdSDK.init as the game calls it, then waits for its fetch: the serial executor starts the
     * marker only after the fetch has posted its result, which idle() then applies.
     */
    void fetch(AdSDK ad) throws InterruptedException
    {
        ad.init(activity);
        CountDownLatch fetched = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in submission order, which is what the
        // marker relies on.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        // A bounded wait: a hung fetch fails the test after 20 seconds instead of blocking it.
        assertTrue(fetched.await(20, TimeUnit.SECONDS));
        idle();
    }

    /** splash, banner, cp, channel, pay type, cprate. */
    List<Object> switches(AdSDK ad) throws Exception
    {
        List<Object> values = new ArrayList<>();
        for (String name : new String[] { "mShowSplash", "mShowBanner", "mShowCP", "mChannelType" })
        {
            // The four show and channel fields are private, so they are read by reflection after
            // setAccessible.
            Field field = AdSDK.class.getDeclaredField(name);
            field.setAccessible(true);
            values.add(field.get(ad));
        }
        // mPayType and mCpRate are read directly, since the tests also assign them directly.
        values.add(ad.mPayType);
        values.add(ad.mCpRate);
        return values;
    }

    static void idle()
    {
        // Runs the main looper's due tasks, so posted ad callbacks and fetch results take effect
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
