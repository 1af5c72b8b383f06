/*
 * Shows share outcomes to the player and passes them to a registered callback. A caller gets the
 * shared instance and calls init with an activity and a ShareCallback, then passes a result code
 * to shareReult, which shows a toast and forwards "true" or "false". The two WeChat send methods
 * only report "failed" through the callback while the WeChat flag is false.
 */
package com.fenlatra.starcrush.share;

import android.app.Activity;
import android.widget.Toast;

import com.fenlatra.starcrush.R;

public class ShareSDK {
	public static final int SHARE_RESULT_COMPLETE = 0;
	public static final int SHARE_RESULT_FAILED = 1;
	public static final int SHARE_RESULT_CANCEL = 2;
	public static String SHARE_SELF_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.fenlatra.starcrush.yyb";
	public static String SHARE_TARGET_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.fenlatra.starcrush.yyb";
	public static String SHARE_TITLE = "";
	public static String SHARE_APP_NAME = "";

	public static String JSON_CONTENT = "content";
	public static String JSON_IMAGE_URL = "image_url";
	public static String JSON_TARGET_URL = "target_url";
	public static String TAG_TX_WX = "";
	public static String TAG_TX_QQ = "";
	public static String TAG_TX_WEIBO = "tx_weibo";
	public static String TAG_SINA_WEIBO = "sina_weibo";
	public static String TAG_TX_QZONE = "tx_qzone";
	public static String TAG_WX_CIRCLE = "wx_circle";
	public static ShareSDK instance;

	/**
	 * Read by both WeChat send methods; no method here sets it.
	 */
	boolean bInitWeixin = false;
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static ShareSDK getInstance() {
		if (instance == null) {
			instance = new ShareSDK();
		}
		return instance;
	}

	public static void onDestroy() {
	}

	private Activity mActivity;
	ShareCallback shareCallback ;
	public ShareSDK() {
	}

	/**
	 * Must run before shareReult, whose toasts need this activity; a null callback is allowed and
	 * only skips the notifications.
	 */
	public void init(Activity act, ShareCallback sharecb) {
		mActivity = act;
		shareCallback = sharecb;
	}

	/**
	 * Only code 0 reports "true". Codes 1, 2 and any other code report "false", and unknown codes
	 * reuse the cancel toast, so 7 shows the cancel message.
	 */
	public void shareReult(int result) {
		switch (result) {
		case SHARE_RESULT_COMPLETE:
			Toast.makeText(mActivity, R.string.share_complete, Toast.LENGTH_SHORT).show();
			if( shareCallback != null ){
				shareCallback.shareResult("true");//成功
			}
			break;
		case SHARE_RESULT_FAILED:
			Toast.makeText(mActivity, R.string.share_failed, Toast.LENGTH_SHORT).show();
			if( shareCallback != null ){
				shareCallback.shareResult("false");//失败
			}
			break;
		case SHARE_RESULT_CANCEL:
			Toast.makeText(mActivity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
			if( shareCallback != null ){
				shareCallback.shareResult("false");//取消
			}
			break;
		default:
			Toast.makeText(mActivity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
			if( shareCallback != null ){
				shareCallback.shareResult("false");//其他
			}
			break;
		}
	}


	/**
	 * With the flag false and a callback set, this reports "failed", a value apart from
	 * shareReult's "true" and "false"; otherwise it returns without acting, and it never reads its
	 * arguments.
	 */
	public void wxSendToCircle(String imagePath, String desc) {
		if (!bInitWeixin && shareCallback != null)
		{
			shareCallback.shareResult("failed");//未初始化
		}
	}

	public void wxSendToFriend(String imagePath, String desc) {
		
		if (!bInitWeixin && shareCallback != null)
		{
			shareCallback.shareResult("failed");//未初始化
		}
	}

	public interface ShareCallback{
		void shareResult(String share);
	}
}
