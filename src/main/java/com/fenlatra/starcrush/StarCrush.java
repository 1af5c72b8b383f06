/*
 * Hosts the game's Cocos2d-x activity and gives it static entry points that pass statistics events
 * and image shares to the SDK wrappers on the UI thread. onCreate sets up the pay, ad, share,
 * statistics and MiCommplatform SDKs. It then stores the activity in s_instance, which every
 * static method uses, so none of them may run before that point. A share call stores a Lua
 * function id in luaFunctionId. The share callback later calls that Lua function on the GL thread
 * with the result string and then releases it.
 */
package com.fenlatra.starcrush;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenlatra.starcrush.adsdk.AdSDK;
import com.fenlatra.starcrush.datastat.DataStatSDK;
import com.fenlatra.starcrush.paysdk.PaySDK;
import com.fenlatra.starcrush.share.ShareSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class StarCrush extends Cocos2dxActivity
{
	/**
	 * Set in onCreate. The static methods and the share callback reach the activity only through
	 * it.
	 */
	private static StarCrush s_instance;
	/**
	 * Id of the Lua function waiting for a share result, where 0 means none. Only one id is held
	 * at a time, so a second share before the first result replaces it.
	 */
	public int luaFunctionId = 0;
	private boolean isCreate = false;
	/**
	 * Non-empty text that both share methods send instead of the caller's desc.
	 */
	String wxMessage = "颠覆传统玩法，最新，最火，最劲爆的单机星星消消乐";
	
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
	
	/**
	 * Posts EVENT_ID and EVENT_LABEL to the statistics SDK from the UI thread.
	 */
	public static void dataStat (final String EVENT_ID, final String EVENT_LABEL, final int value)
	{
        s_instance.runOnUiThread(new Runnable() {
            public void run() {
        		DataStatSDK.onEvent(s_instance, EVENT_ID, EVENT_LABEL);
            }
        });
	}
	
	
	private String getMessage(){
		return wxMessage;
	}
	
	private void initSDK(){
		//初始化
		Local_SDK.setContext(StarCrush.this);
		PaySDK.init(StarCrush.this);
		PaySDK.initSDK(getApplication());
		AdSDK.getInstance().init(StarCrush.this);
		AdSDK.initSDK(StarCrush.this);
		
	}
	
	/**
	 * Records the Lua callback id first, then sends the image on the UI thread with wxMessage when
	 * it is non-empty, otherwise with desc.
	 */
	public static void shareWXCircle (final String imagePath,final String desc,int luaFunctionId){
		s_instance.luaFunctionId = luaFunctionId;
		if (s_instance.getMessage() != null && s_instance.getMessage().length() > 0) {
			s_instance.runOnUiThread(new Runnable() {
			    public void run() {
			    	ShareSDK.getInstance().wxSendToCircle(imagePath,s_instance.getMessage());
			    }
			});
		}else{
			s_instance.runOnUiThread(new Runnable() {
			    public void run() {
			    	ShareSDK.getInstance().wxSendToCircle(imagePath,desc);
			    }
			});
		}
	}
	
	/**
	 * Same flow as shareWXCircle, but sends to a friend, and the id is stored inside each branch
	 * before the post.
	 */
	public static void shareWXFriend (final String imagePath,final String desc,int luaFunctionId){
		if (s_instance.getMessage() != null && s_instance.getMessage().length() > 0){
			s_instance.luaFunctionId = luaFunctionId;
			s_instance.runOnUiThread(new Runnable() {
				public void run() {
					ShareSDK.getInstance().wxSendToFriend(imagePath,s_instance.getMessage());
				}
			});
		}else {
			s_instance.luaFunctionId = luaFunctionId;
			s_instance.runOnUiThread(new Runnable() {
				public void run() {
					ShareSDK.getInstance().wxSendToFriend(imagePath,desc);
				}
			});
		}
	}
	
    /**
     * API levels 12 to 18 only hide the navigation bar. Level 19 and up also go fullscreen in
     * sticky immersive mode, so the bars hide again after a swipe. The translucent flags are added
     * on every level, and any exception is swallowed so this step cannot break onCreate.
     */
    protected void hideBottomUIMenu() {
		try {
	        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {	
	            View v = this.getWindow().getDecorView();	
	            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);	
	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {	
	            //for new api versions.	
	            View decorView = getWindow().getDecorView();	
	            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;	
	            decorView.setSystemUiVisibility(uiOptions);	
	        }
	        
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		} catch (Exception e) {	
	
		}	
    }
    
    /**
     * initSDK runs before super.onCreate, so the pay and ad SDKs get the activity before the
     * superclass does its Cocos2d-x setup.
     */
    protected void onCreate(Bundle savedInstanceState) {
    	
    	initSDK();
    	
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideBottomUIMenu();
        
    	// Static calls that arrive before this assignment would find s_instance null.
    	s_instance = this;
    	Local_SDK.setContext(StarCrush.this);
    	
    	ShareSDK.getInstance().init(StarCrush.this,new ShareSDK.ShareCallback() {
			
			@Override
			public void shareResult(final String result) {
				// Any result not ending in "true" counts as a failure and shows a toast, but the
				// Lua callback still receives the raw result.
				if (!result.endsWith("true")) {
					Toast.makeText(StarCrush.s_instance, "分享失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				}
				if (luaFunctionId != 0) {
		    	    // The Lua call runs on the GL thread, where the id is also released and reset
		    	    // to 0 so the next share starts with none pending.
		    	    StarCrush.s_instance.runOnGLThread(new Runnable() {
		                public void run() {
		                	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
				    		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				    		luaFunctionId = 0;
		                }
		            });
				}
				// Replays a focus gain once the share returns.
				StarCrush.s_instance.onWindowFocusChanged(true);
			}
		});
    	
    	
    	DataStatSDK.init(StarCrush.this);
    	
		getSharedPreferences("isfrist_file", MODE_PRIVATE).getBoolean("isfrist", true);

    	// Marks the first onResume after creation, which skips the focus replay that later resumes
    	// perform.
    	isCreate = true;
        MiCommplatform.getInstance().onMainActivityCreate(this);  // 小米支付的应用初始化调用  
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	MiCommplatform.getInstance().onMainActivityDestory();  // 退出应用  
    }
    
    @Override
    protected void onPause() {
    	DataStatSDK.onPause(StarCrush.s_instance);
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The onResume that follows onCreate only clears isCreate, and each later resume replays a
    	// focus gain through s_instance.
    	if (isCreate) {
    		isCreate = false;
    	}else {
    		s_instance.onWindowFocusChanged(true);
    	}
    	
    	DataStatSDK.onResume(StarCrush.s_instance);
    }

}
