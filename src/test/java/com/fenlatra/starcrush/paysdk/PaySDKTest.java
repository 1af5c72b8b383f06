/*
 * Robolectric tests for PaySDK and MiSDK: a payment logs in, pays through the Xiaomi game center
 * and reports to Lua, as the bridge log shows; a method dialog sends WeChat and Alipay to direct
 * pay; and item names and prices are looked up by product code. AnsweringMiCommplatform replaces
 * the game center's shared instance to answer login and payment with chosen codes; without it the
 * expected log shows the payment left unpaid. Each test launches StarCrush after clearing the
 * cached account and resetting the pay type, and the answering instance is removed after each
 * test.
 */
package com.fenlatra.starcrush.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.fenlatra.starcrush.R;
import com.fenlatra.starcrush.adsdk.AdSDK;
import com.fenlatra.starcrush.adsdk.Host;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PaySDKTest
{
    /** Test-only game center: login answers loginCode, and a payment answers payCode (0 is paid). */
    static class AnsweringMiCommplatform extends MiCommplatform
    {
        /**
         * The result code handed to finishLoginProcess.
         */
        final int loginCode;
        final int payCode;

        AnsweringMiCommplatform(int loginCode, int payCode)
        {
            this.loginCode = loginCode;
            this.payCode = payCode;
        }

        /**
         * Sets the shared instance field, so later game center calls in the test reach this
         * object.
         */
        static void install(int loginCode, int payCode)
        {
            instance = new AnsweringMiCommplatform(loginCode, payCode);
        }

        static void uninstall()
        {
            // Clears the field after each test, so the fixed answers don't carry into the next
            // one.
            instance = null;
        }

        @Override
        public void miLogin(Activity activity, OnLoginProcessListener listener)
        {
            // An account comes only with code 0; any other code hands the listener null.
            listener.finishLoginProcess(loginCode, loginCode == 0 ? new MiAccountInfo() : null);
        }

        @Override
        public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener)
        {
            listener.finishPayProcess(payCode);
        }
    }

    @Before
    public void launch()
    {
        Host.buildStarCrush(Host.NO_AD_FILE).setup();
        // With no cached account, each test's first payment goes through miLogin, as the expected
        // log shows.
        MiSDK.getInstance().accountInfo = null;
        // The default pay type; the first test switches to PAY_TYPE_MSG itself.
        AdSDK.getInstance().mPayType = AdSDK.PAY_TYPE_DEFAULT;
    }

    @After
    public void restoreGameCenter()
    {
        AnsweringMiCommplatform.uninstall();
    }

    @Test
    public void paymentLogsInThenPaysTheProductAndReportsTheResult()
    {
        PaySDK.payment("03", "ord-1", 501);
        idle();
        // "m03 x1" is product 03 with a count of 1; with no answering game center installed the
        // payment stays unpaid.
        assertEquals(Arrays.asList("Init YOUR_MI_APP_ID", "onMainActivityCreate", "miLogin", "miUniPay m03 x1: unpaid"),
                Host.logs("MiCommplatform"));
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        // A failure reaches Lua as "1,<order>", and then the callback id is released.
        assertEquals(Arrays.asList("call 501 1,ord-1", "release 501"), Host.logs("Cocos2dxLuaJavaBridge"));

        // Login code 0 and pay code 0 make the payment succeed, which is reported as "0,ord-2".
        AnsweringMiCommplatform.install(0, 0);
        PaySDK.payment("05", "ord-2", 502);
        idle();
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.logs("Cocos2dxLuaJavaBridge").contains("call 502 0,ord-2"));

        AdSDK.getInstance().mPayType = AdSDK.PAY_TYPE_MSG;
        PaySDK.payment("05", "ord-3", 503);
        idle();
        // With PAY_TYPE_MSG no callback is logged: the count stays at 4, the call and release
        // lines of 501 and 502.
        assertEquals(4, Host.logs("Cocos2dxLuaJavaBridge").size());
    }

    @Test
    public void aFailedLoginFailsThePaymentUnlessItIsStillRunning()
    {
        // With this login code the test expects only its toast and no Lua callback at all.
        AnsweringMiCommplatform.install(-18006, 0);
        PaySDK.payment("03", "ord-1", 501);
        idle();
        assertEquals("正在执行中,不要重复操作", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.logs("Cocos2dxLuaJavaBridge").isEmpty());

        // Another failure code, -1, shows the login toast and then the purchase-failure toast, and
        // reports 1 to Lua.
        AnsweringMiCommplatform.install(-1, 0);
        PaySDK.payment("03", "ord-2", 502);
        idle();
        assertTrue(ShadowToast.showedToast("登录失败"));
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("call 502 1,ord-2", "release 502"), Host.logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void payMethodDialogSendsWeChatAndAlipayToDirectPay()
    {
        // One round per button, for products 04, 05 and 06: round 1 is product "05", order
        // "ord-1", Lua id 601.
        int[] buttons = { R.id.tv_pay_back, R.id.tv_wepay, R.id.tv_alipay };
        for (int i = 0; i < buttons.length; i++)
        {
            MiSDK.getInstance().payment1("0" + (4 + i), "ord-" + i, 600 + i);
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
            dialog.findViewById(buttons[i]).performClick();
            idle();
            // Every button is expected to close the dialog and to end in a failure report to Lua.
            assertFalse(dialog.isShowing());
            assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
            assertTrue(Host.logs("Cocos2dxLuaJavaBridge").contains("call " + (600 + i) + " 1,ord-" + i));
        }
        // Back (product 04) makes no direct-pay call, so only the WeChat and Alipay rounds appear
        // in the log.
        assertEquals(Arrays.asList("wxPay m05: unpaid", "aliPay m06: unpaid"), Host.logs("HyDJ"));
    }

    @Test
    public void payResultGrantsTheItemOnlyForCodeOne()
    {
        // Code 1 reaches Lua as "0,item7"; any other code, here 0, reaches it as "2,item8".
        PaySDK.payResult(1, "item7", 701);
        idle();
        assertEquals("获取道具成功！", ShadowToast.getTextOfLatestToast());
        PaySDK.payResult(0, "item8", 702);
        idle();
        assertEquals("获取道具失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("call 701 0,item7", "release 701", "call 702 2,item8", "release 702"),
                Host.logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void itemNamesAndPrices()
    {
        assertEquals("钻石2个", PaySDK.getPayDesc("01"));
        assertEquals(200, PaySDK.getPayPrice("01"));
        assertEquals("超级红包", PaySDK.getPayDesc("09"));
        assertEquals(2100, PaySDK.getPayPrice("09"));
        // An unknown code such as "10" gives the code itself as its name and 1 as its price.
        assertEquals("10", PaySDK.getPayDesc("10"));
        assertEquals(1, PaySDK.getPayPrice("10"));
    }

    static void idle()
    {
        // Runs the main looper's due tasks, so posted toasts and Lua calls happen before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
