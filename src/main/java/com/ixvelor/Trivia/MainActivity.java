/*
 * Hosts the Unity game in an Android activity and gives the game bridge methods for ads, in-app
 * purchases, vibration, sharing, rating, analytics events and device facts. Calls that touch views
 * or the ad and billing SDKs become messages on MyHandler, so the work runs on the looper thread
 * that built the activity. Ad events go the other way, through UnityPlayer.UnitySendMessage to the
 * "Platform" object. internalCreateBilling must run before internalBilling, because purchases are
 * looked up in the goods array and the store that it builds. Ads-free and notification flags, a
 * daily-bonus counter and A/B group choices are kept in SharedPreferences, and a splash view is
 * added when the window attaches.
 */
package com.ixvelor.Trivia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * As the DoodleAdsListener, this activity supplies ad configurations from Var and forwards each ad
 * event to the game with an empty or type-string argument.
 */
public class MainActivity extends  UnityPlayerActivityNew implements DoodleAdsListener {
	
	

	/**
	 * Message "what" codes for MyHandler; each must stay distinct from the others, including
	 * HANDLER_VIBRATE and MSG_CALL_BILLING, or the switch would run the wrong branch.
	 */
	private final int HANDLER_FAKE_LOADING_HIDE = 1;
	private final int HANDLER_ShowBanner = 2;
	private final int HANDLER_HideBanner = 3;
	private final int HANDLER_ShowInterstitial = 4;
	private final int HANDLER_ShowVideoAds = 5;
	private final int HANDLER_BILLING_CREATE = 8;
	private final int HANDLER_SHOW_TOAST_LONG = 9;
	private final int HANDLER_SHOW_TOAST_SHORT = 10;
	private final int HANDLER_MOREGAMES = 11;
	private final int HANDLER_RATING = 12;
	public static final int MSG_CALL_BILLING = 100001;
	
	/**
	 * Both are assigned only when MyHandler handles HANDLER_BILLING_CREATE, so they stay null
	 * until the game creates billing; ConsumePurchase checks for that.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	IabHelper mHelper;
	public Handler billHandler;
	private Store store;
	private Goods[] goodsArray;
	/**
	 * Unity GameObject name that receives every callback sent with UnitySendMessage; the game must
	 * have an object with this exact name.
	 */
	public static String UnityPlatformObjName = "Platform";
	/**
	 * Mirrors the "adsFree" key of prefs; loaded in onCreate and changed only through setAdsFree.
	 */
	private boolean adsFree;
	private RelativeLayout fakeLoading;
	private final int HANDLER_VIBRATE=15;
	
	/**
	 * Shared between vibrate and the HANDLER_VIBRATE branch: written before the message is posted
	 * and read when it is handled.
	 */
	public long virbateTime;
	
	@Override
	@SuppressLint("NewApi")    
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try {
			// Each device step is wrapped on its own, so one failure does not skip the steps after
			// it.
			HideBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			phoneMemory = _GetPhoneMemory(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			API_LEVEL = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		new FlurryAgent.Builder().withLogEnabled(false).build(this, "YOUR_FLURRY_API_KEY"); 
		
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The "adsFree" preference file holds both the ads-free flag (default false) and the
		// notification flag (default true).
		prefs = getSharedPreferences("adsFree", Context.MODE_PRIVATE);
        adsFree = prefs.getBoolean("adsFree", false);
        isNotificationOn = prefs.getBoolean("notification", true);
        
        // Loads the static daily-bonus state; it must run before any bonus getter or setter, which
        // read the preferences it assigns.
        init(this);

        // Facebook set-up runs only on API 15 and above, and any exception it throws is swallowed
        // so that start-up goes on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)			
		{
        	try {
				FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
				FacebookSdk.sdkInitialize(getApplicationContext());
				AppEventsLogger.activateApp(this);
			} catch (Exception e) {
			}
		}

        // The activity is passed as both context and listener, so DoodleAds reads the config
        // getters below and calls back into the ad methods.
        DoodleAds.onCreate(this, this);
        
        // Reset notifications
        MyReceiver.cancelAll(this);
	}

	public BannerConfig[] getAdmobBannerConfigs() {
		return Var.bannerConfigs;
	}
	public DAdsConfig[] getInterstitialConfigs() {
		return Var.interstitialConfigs;
	}
	public void onInterstitialAdClosed() {
		UnityPlayer.UnitySendMessage(UnityPlatformObjName,"InterstitialClosedCallBack", "");
	}

	public void onInterstitialAdLoaded() {
		UnityPlayer.UnitySendMessage(UnityPlatformObjName,"InterstitialLoadedCallBack", "");		
	}
	public DAdsConfig[] getVideoAdsConfigs() {
		return Var.videoConfigs;
	}
	
	@Override
	public void onVideoAdsReady(AdsType type) {
		Log.d("DoodleAds", " onVideoAdsReady:" + type);
		UnityPlayer.UnitySendMessage(UnityPlatformObjName,"VideoAdsReadyCallBack", "" + type);
	}

	@Override
	public void onVideoAdsClosed(AdsType type) {
		Log.d("DoodleAds", " onVideoAdsClosed:" + type);
		UnityPlayer.UnitySendMessage(UnityPlatformObjName,"VideoAdsClosedCallBack", "" + type);
	}

	/**
	 * Nothing is forwarded to the game when a video starts.
	 */
	@Override
	public void onVideoShowStart(AdsType type) {
	}
	
	@Override
	public void onVideoAdsSkipped(AdsType type) {
		Log.d("DoodleAds", " onVideoAdsSkiped:"+type);
	}
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
	/**
	 * Each time the app leaves the foreground a reminder alarm is scheduled; onResume and onCreate
	 * cancel it again.
	 */
	protected void onPause() {
        super.onPause();
        DoodleAds.onPause();
        setNotificationAlarm();
    }
	protected void onResume() {
	    super.onResume();
	    DoodleAds.onResume();
        
        MyReceiver.cancelAll(this);
	 
	}
	 
	/**
	 * setNotificationAlarm cancels before it adds, so onPause and onStop can both call it.
	 */
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		setNotificationAlarm();

    }
	 
	/**
	 * DoodleAds is shut down first, because killProcess ends the process and nothing after it
	 * runs.
	 */
	protected void onDestroy() {
		super.onDestroy();
		DoodleAds.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * The SKU travels as the message object; the goods lookup and the purchase happen in
     * MyHandler. If billing was never created, the lookup throws, and handleMessage's catch prints
     * it.
     */
    public void internalBilling(String sku)
	{
		myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_BILLING, sku));
	}
    /**
     * Banners and interstitials are ignored while adsFree is set, but hiding is never gated, so a
     * banner can always be removed.
     */
    public void internalShowAdsBanner(){
		Log.i("tag", " adsFree="+adsFree);	
		
		if(adsFree)        	
        	return;
		
		myHandler.sendEmptyMessage(HANDLER_ShowBanner);
    }
    public void internalHideAdsBanner(){
    	 myHandler.sendEmptyMessage(HANDLER_HideBanner);
    }
    public void internalShowAdsInterstitial(){
		Log.i("tag", " adsFree="+adsFree);	
		
		if(adsFree)        	
        	return;
		
    		myHandler.sendEmptyMessage(HANDLER_ShowInterstitial);
    }
    
    /**
     * Rewarded video is not gated by adsFree.
     */
    public void internalShowVideoAds(){
    		myHandler.sendEmptyMessage(HANDLER_ShowVideoAds);
    }
    
    public boolean internalIsVideoAdsReady() {
   	 	return DoodleAds.isVideoAdsReady();
    }
    
    public boolean internalIsAdsFree(){
    	return adsFree;
    }
    
    public long internalGetServerTime() {
    	return 0L;
    }
    
    /**
     * endLoadingTime is one second after the splash was built; a call 400 ms later returns 600.
     * Past that point the value is negative, and before any splash it is a very large negative
     * number.
     */
    public long internalGetTimeLeft() {
    	return endLoadingTime - System.currentTimeMillis();
    }
    public void internalHideFakeLoading(){

    	Log.i("tag", "internalHideFakeLoading");			

    	myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
    }
    public void internalMoreGames(){
    	myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
    }
	
	/**
	 * Whitespace around each SKU is trimmed, so "a, b" gives goods "a" and "b". Each call replaces
	 * goodsArray, and the handler then builds a new Store from it.
	 */
	public void internalCreateBilling(String sku)
	{
		// The game passes its SKUs comma-separated; a single SKU is a list of one.
		String[] skus = sku.split(",");
		goodsArray = new Goods[skus.length];
		for (int i = 0; i < skus.length; ++i)
		{
			goodsArray[i] = new Goods(skus[i].trim());
		}
		myHandler.sendEmptyMessage(HANDLER_BILLING_CREATE);
	}
	public void internalRating()
	{
		Log.i("tag", " rating game");			
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}

	public void flurryLogEvent(String event) {
		FlurryAgent.logEvent(event);
	}

	/**
	 * Flurry receives a map holding exactly one key/value pair.
	 */
	public void flurryLogEventMap(String event, String key, String value) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(key, value);
		FlurryAgent.logEvent(event,parameters);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
	}
	
	/**
	 * Dispatches on message.what. The whole switch is inside one try, so any exception in a branch
	 * is printed and the handler keeps running.
	 */
	private  class MyHandler extends Handler
    {	
		@Override
		public void handleMessage(Message message)
		{
			try{
	            switch (message.what)
						{
						
						case HANDLER_FAKE_LOADING_HIDE: {
							
							// fakeLoading is null until ShowFakeLoading has run; the resulting
							// exception is caught below.
							fakeLoading.setVisibility(View.GONE);
						}
						break;
						
						case HANDLER_SHOW_TOAST_LONG: {
							// A message with no text shows no toast.
							if(message.obj != null)
								Toast.makeText(MainActivity.this, (String)message.obj, Toast.LENGTH_LONG).show();
						}
						break;
						case HANDLER_SHOW_TOAST_SHORT: {
							if(message.obj != null)
								Toast.makeText(MainActivity.this, (String)message.obj, Toast.LENGTH_SHORT).show();
						}
						break;
						case HANDLER_BILLING_CREATE: {
                          LogUtils.out("handler billing create");
						// The billing handler is read right after construction, and mHelper only
						// after store.onCreate. InitPurchase then clears the pending-purchase
						// slots, so any purchases held from earlier are dropped.
						store = new Store(Var.base64EncodedPublicKey, goodsArray);
			        	billHandler = store.getBillingHandler();
			        	store.onCreate(MainActivity.this);
			        	mHelper = store.getIabHelper();
			        	mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			        		public void onConsumeFinished(Purchase purchase, String result) {
			        			Log.i("DoodleStore", "consumed " + purchase.getSku() + ": " + result);
			        		}
			        	};
			        	InitPurchase();
						}
						break;
			        case HANDLER_ShowBanner:
			        	DoodleAds.showBanner(true);
						break;
			        case HANDLER_HideBanner:
			        	DoodleAds.showBanner(false);
						break;
			        case HANDLER_RATING:

						Intent rateIntent = new Intent(Intent.ACTION_VIEW);
						// Opens this package's store page; if no app handles market URIs,
						// startActivity throws and a toast is shown.
						rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
						try {
							startActivity(rateIntent);
						} catch (Exception se) {
							Toast.makeText(MainActivity.this, "Market Not Work", Toast.LENGTH_LONG).show();
						}
 
						break;
			        case HANDLER_VIBRATE:
			        	// Below Android O a plain duration is used, with 30 ms added: a request
			        	// for 20 ms vibrates for 50 ms.
			        	Vibrator vb = (Vibrator) MainActivity.this.getSystemService(Activity.VIBRATOR_SERVICE);
				        
							if(getAPILevel() < Build.VERSION_CODES.O) {
								vb.vibrate(virbateTime+30);
							} else {
								// getAPILevel reads a cached field, so the VibrationEffect calls,
								// which exist only from API 26, are guarded again by SDK_INT. The
								// 30 ms is added only when the motor lacks amplitude control.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
									if (vb.hasAmplitudeControl()) {
										vb.vibrate(VibrationEffect.createOneShot(virbateTime, VibrationEffect.DEFAULT_AMPLITUDE));
									} else {
										vb.vibrate(VibrationEffect.createOneShot(virbateTime+30, VibrationEffect.DEFAULT_AMPLITUDE));
									}
								}
							}
			        	break;
			        case HANDLER_ShowVideoAds:
			        	DoodleAds.showVideoAds();
						break;
			        case HANDLER_ShowInterstitial:
			        	DoodleAds.showInterstitial();
						break;
			        case HANDLER_MOREGAMES:
			        	Toast.makeText(MainActivity.this, "no more games", Toast.LENGTH_LONG).show();
						break;
			        // The SKU is found by linear search and only the first match is bought; an
			        // unknown SKU buys nothing.
			        case MSG_CALL_BILLING:
				    {	
	                   LogUtils.out("handler billing calling");
				    	String sku = (String)message.obj;
				    	for (int i = 0; i < goodsArray.length; ++i)
		            	{
		            		if(goodsArray[i].getSku().equals(sku))
		            		{
		            			store.buy(goodsArray[i]);
		            			break;
		            		}
		            	}
				    }
					break;
					
			        default:
						break;
						}
				}
				 catch (Exception e) {
					e.printStackTrace();
				}
	    }
    }

    /**
     * Fixed table of 20 purchases waiting for the game to certify them; a null entry is a free
     * slot.
     */
    Purchase[] purchases;
    
    
    
    
    /**
     * Allocates the table and empties every slot; it runs each time billing is created.
     */
    void InitPurchase()
    {
    	purchases = new Purchase[20];
    	for (int i = 0; i < purchases.length; ++i)
    	{
    		purchases[i] = null;
    	}
    }
    
    
    /**
     * Requires billing to have been created, since that allocates purchases. The purchase goes in
     * the first free slot. Null is ignored, a duplicate takes a second slot, and when all 20 slots
     * are full the purchase is not kept.
     */
    public void CertifyPurchase(Purchase purchase)
    {
    	
    	if(purchase == null)
    		return;
    	
    	
    	for (int i = 0; i < purchases.length; ++i)
    	{
    		if(purchases[i] == null)
    		{
    			purchases[i] = purchase;
    			break;
    		}
    	}
    }
    
    //调用消耗接口
    public void OnCertifySuccess(String sku)
    {
    	// Consumes and frees only the first pending purchase with a matching SKU. Two pending
    	// purchases of one SKU need two calls, and an unmatched SKU does nothing.
    	for (int i = 0; i < purchases.length; ++i)
    	{
    		if(purchases[i] != null && purchases[i].getSku().equals(sku))
    		{
    			ConsumePurchase(purchases[i]);
    			purchases[i] = null;
    			break;
    		}
    	}
    }
    
    public void ConsumePurchase(final Purchase purchase)
    {
        try
        {
	        	// Before billing is created, the helper and listener are null, so the request is
	        	// logged instead of sent. An IllegalStateException from the helper is caught and
	        	// printed.
	        	if (mHelper != null && purchase != null && mConsumeFinishedListener != null)
	        	{
	        		mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	        	}
	        	else 
	        	{
	        		Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper + 
	        				", purchase = " + purchase + ", mConsumeFinishedlistener = " + mConsumeFinishedListener);
	        	}
        }
        catch(IllegalStateException e)
        {
        	e.printStackTrace();
        }
    }
    
    
    
    /**
     * DoodleAdsListener gets its host activity from here.
     */
    @Override
    public Activity getActivity() {
    	return this;
    }
    
	
	/**
	 * The duration goes through the shared field, not the message; two calls made before the
	 * handler runs both vibrate for the later duration.
	 */
	public void vibrate(long time){
		virbateTime=time;
		try {
			myHandler.sendEmptyMessage(HANDLER_VIBRATE);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}	
	
	public boolean hasInterstitialAdsReady(){
		
		return DoodleAds.hasInterstitialAdsReady();
	}
	
	/**
	 * Each A/B test stores its group under its own key in one preference file.
	 */
	private static final String ABTest_Prefs_Key = "ABTest_Prefs_Key";//ab测试时SharedPreferences的key
	private static final String ABTest_TimeType_Key = "ABTest_TimeType_Key";//ab测试时SharedPreferences的TimeType
	private static final String ABTest_SelectType_Key = "ABTest_SelectType_Key";// ab测试时SharedPreferences的SelectType
	private static final String ABTest_CsvType_Key = "ABTest_CsvType_Key";// ab测试时SharedPreferences的CsvType
	private static final String ABTest_AudioType_Key = "ABTest_AudioType_Key";// ab测试时SharedPreferences的AudioType

	/**
	 * On the first call, the group is chosen and committed. Group 2 is used when Unity's
	 * player-prefs file (package name + ".v2.playerprefs") already holds "character_unlocked_0";
	 * otherwise 0 or 1 is chosen with equal chance. Later calls return the stored group.
	 */
	protected int GetTimeABTest()
	{
		SharedPreferences abtestPrefs = getSharedPreferences(ABTest_Prefs_Key, Context.MODE_PRIVATE);
		if (!abtestPrefs.contains(ABTest_TimeType_Key))
		{
			String SHARED_PREFS_NAME = getPackageName() + ".v2.playerprefs";
			SharedPreferences gamePrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			if (gamePrefs.contains("character_unlocked_0"))
			{
				abtestPrefs.edit().putInt(ABTest_TimeType_Key, 2).commit();
			}
			else
			{
				if (Math.random() < 0.5)
				{
					abtestPrefs.edit().putInt(ABTest_TimeType_Key, 0).commit();
				}
				else
				{
					abtestPrefs.edit().putInt(ABTest_TimeType_Key, 1).commit();
				}
			}
		}
		return abtestPrefs.getInt(ABTest_TimeType_Key, 0);
	}

	/**
	 * Same assignment as GetTimeABTest, kept under the select-type key.
	 */
	protected int GetSelectABTest()
	{
		SharedPreferences abtestPrefs = getSharedPreferences(ABTest_Prefs_Key, Context.MODE_PRIVATE);
		if (!abtestPrefs.contains(ABTest_SelectType_Key))
		{
			String SHARED_PREFS_NAME = getPackageName() + ".v2.playerprefs";
			SharedPreferences gamePrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			if (gamePrefs.contains("character_unlocked_0"))
			{
				abtestPrefs.edit().putInt(ABTest_SelectType_Key, 2).commit();
			}
			else
			{
				if (Math.random() < 0.5)
				{
					abtestPrefs.edit().putInt(ABTest_SelectType_Key, 0).commit();
				}
				else
				{
					abtestPrefs.edit().putInt(ABTest_SelectType_Key, 1).commit();
				}
			}
		}
		return abtestPrefs.getInt(ABTest_SelectType_Key, 0);
	}

	/**
	 * Same assignment as GetTimeABTest, kept under the CSV-type key.
	 */
	protected int GetCsvABTest()
	{
		SharedPreferences abtestPrefs = getSharedPreferences(ABTest_Prefs_Key, Context.MODE_PRIVATE);
		if (!abtestPrefs.contains(ABTest_CsvType_Key))
		{
			String SHARED_PREFS_NAME = getPackageName() + ".v2.playerprefs";
			SharedPreferences gamePrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			if (gamePrefs.contains("character_unlocked_0"))
			{
				abtestPrefs.edit().putInt(ABTest_CsvType_Key, 2).commit();
			}
			else
			{
				if (Math.random() < 0.5)
				{
					abtestPrefs.edit().putInt(ABTest_CsvType_Key, 0).commit();
				}
				else
				{
					abtestPrefs.edit().putInt(ABTest_CsvType_Key, 1).commit();
				}
			}
		}
		return abtestPrefs.getInt(ABTest_CsvType_Key, 0);
	}

	/**
	 * Same assignment as GetTimeABTest, kept under the audio-type key; SetABTestFlurryName reads
	 * it.
	 */
	protected int GetAudioABTest()
	{
		SharedPreferences abtestPrefs = getSharedPreferences(ABTest_Prefs_Key, Context.MODE_PRIVATE);
		if (!abtestPrefs.contains(ABTest_AudioType_Key))
		{
			String SHARED_PREFS_NAME = getPackageName() + ".v2.playerprefs";
			SharedPreferences gamePrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			if (gamePrefs.contains("character_unlocked_0"))
			{
				abtestPrefs.edit().putInt(ABTest_AudioType_Key, 2).commit();
			}
			else
			{
				if (Math.random() < 0.5)
				{
					abtestPrefs.edit().putInt(ABTest_AudioType_Key, 0).commit();
				}
				else
				{
					abtestPrefs.edit().putInt(ABTest_AudioType_Key, 1).commit();
				}
			}
		}
		return abtestPrefs.getInt(ABTest_AudioType_Key, 0);
	}

	/**
	 * Tags Flurry with the app version plus the audio group: group 1 gives "-B", group 2 gives no
	 * suffix, and any other group gives "-A". For version "1.2" in group 0 the name is "1.2-A";
	 * "Unkown" is used when the package lookup fails. The agent is built again after the version
	 * name is set.
	 */
	protected void SetABTestFlurryName()
	{
		int audioAbType = GetAudioABTest();
		String versionName = "Unkown";
		PackageManager manager = this.getPackageManager();
		try
		{
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		String audioVerName;
		if (audioAbType == 1)
		{
			audioVerName = "-B";
		}
		else if (audioAbType == 2)
		{
			audioVerName = "";
		}
		else
		{
			audioVerName = "-A";
		}
		versionName += audioVerName;

		FlurryAgent.setVersionName(versionName);
		new FlurryAgent.Builder().withLogEnabled(false).build(this, "YOUR_FLURRY_API_KEY");
	}
	

	/**
	 * phoneMemory is in MiB; API_LEVEL keeps the FROYO value until onCreate replaces it; myHandler
	 * is built when the activity is constructed, so it is bound to that thread's looper.
	 */
	private long phoneMemory = 0;
	private int API_LEVEL = Build.VERSION_CODES.FROYO;
	private boolean isNotificationOn = true;
	private SharedPreferences prefs;
	private MyHandler myHandler = new MyHandler();
	private long endLoadingTime;
	
	/**
	 * Toasts go through the handler, so game code can call these from any thread.
	 */
	public void showToastLong(String str)
	{
		try {
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG, str));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showToastShort(String str)
	{
		try {
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT, str));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getAPILevel(){
		return API_LEVEL;
	}
	
	public long getPhoneMemory(){
		return phoneMemory;
	}
	
	public boolean isNotificationOn(){
		return isNotificationOn;
	}
	/**
	 * The flag is stored in the same preference file as adsFree; it takes effect at the next
	 * setNotificationAlarm.
	 */
	public void setNotificationStatus(boolean isNotificationOn){
		this.isNotificationOn = isNotificationOn;
		
		try {
			prefs.edit().putBoolean("notification", isNotificationOn).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setNotificationAlarm(){
    	MyReceiver.cancelAll(this);
    	if(isNotificationOn)
	        MyReceiver.add(this, false, 10);
    }
	
	/**
	 * availMem is in bytes, and the right shift by 20 gives MiB: 2147483648 bytes returns 2048.
	 * Any failure returns 0.
	 */
	public long _GetPhoneMemory(Context context) {
		long availableMem = 0;
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			
			availableMem = memoryInfo.availMem;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return availableMem>>20;
	}
	
	/**
	 * Nothing is written when the value is unchanged. Setting it only blocks later show requests;
	 * a banner already shown stays until it is hidden.
	 */
	public void setAdsFree(boolean free){
    	if(adsFree == free) 
    		return;
    	
    	adsFree = free;
        try {
			prefs.edit().putBoolean("adsFree", free).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Returns false when there is no active network or the lookup throws.
	 */
	public boolean CheckNetworkAccess() {

		boolean isNetworkAccess = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
	        if (info != null) {  
	        	isNetworkAccess = info.isConnected();
	        } 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isNetworkAccess;
	}

	public int internalGetBonusCount()
	{
		return GetBonusCount(System.currentTimeMillis());
	}
	
	public int internalGetBonusAlreadyGet()
	{
		return GetBonusAlreadyGot();
	}
	
	public void internalSetBonusCount()
	{
		SetBonusCount(System.currentTimeMillis());
	}
	
	/**
	 * Static, so every instance shares one bonus state, loaded by init.
	 */
	private static SharedPreferences preferences;
	private static int bonusCount;
	private static long bonusTime;
	// one day in milliseconds, matching System.currentTimeMillis()
	private static final long XDAY = 1000L*60*60*24;
	
	/**
	 * Must run before the bonus methods, since they read preferences and the static fields.
	 */
	public static void init(Context context)
	{
		preferences = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
		InitDailyBonus();
	}
	
	
	private static void InitDailyBonus()
	{
		// A count of -1 means no bonus has ever been claimed; a time of 0 means no claim time is
		// stored.
		bonusCount = preferences.getInt("BonusCount", -1);
		bonusTime = preferences.getLong("BonusTime", 0);
	}
	
	public static int GetBonusAlreadyGot()
	{
		return bonusCount;
	}
	
	/**
	 * Returns 0 for the first claim, bonusCount + 1 when a new day has begun, and -1 when today's
	 * bonus is taken or curTime is not positive. Days are whole epoch-millisecond days, so the day
	 * changes at UTC midnight. With count 3, stored day 19000 and current day 19001, days is 1 and
	 * the result is 4.
	 */
	public static int GetBonusCount(long curTime)
	{
		// bonusCount:-1->表示未初始化(Bonus未读取)
		
		if(curTime <= 0)
		{
			return -1;
		}
		
		long oldBonusTime = bonusTime;
	
		// With no stored time, the current time is used, so days is 0.
		if(bonusTime == 0)
		{
			oldBonusTime = curTime;
		}
		
		long days = (curTime / XDAY) - (oldBonusTime / XDAY);
	
		if(bonusCount == -1)
		{
			return 0;
		}
		else if(days >= 1)
		{
			return bonusCount + 1;
		}
		
		return -1;
	}
	
	/**
	 * Follows the same rules as GetBonusCount. The first claim sets the count to 0 and stamps the
	 * time; a claim on a later day increments the count and restamps it; a second claim on the
	 * same day changes nothing. Count and time are committed separately.
	 */
	public static void SetBonusCount(long curTime)
	{
		// bonusCount:-1->表示未初始化(Bonus未读取)
		
		if(curTime <= 0)
		{
			return;
		}
		
		long oldBonusTime = bonusTime;
		
		if(bonusTime == 0)
		{
			oldBonusTime = curTime;
		}
		
		long days = (curTime / XDAY) - (oldBonusTime / XDAY);
	
		if(bonusCount == -1)
		{
			bonusCount = 0;
			bonusTime = curTime;
			
			preferences.edit().putInt("BonusCount", bonusCount).commit();
		    preferences.edit().putLong("BonusTime", bonusTime).commit();
		}
		else if(days > 0)
		{
			bonusCount++;
	        bonusTime = curTime;
			
			preferences.edit().putInt("BonusCount", bonusCount).commit();
		    preferences.edit().putLong("BonusTime", bonusTime).commit();
		}
	}

	public String getModel() {
		return android.os.Build.MODEL;
	}
	/**
	 * Runs on the UI thread because it starts a chooser activity.
	 */
	public void shareImage(final String imagePath, final String bodyText, final int bestScore){
		runOnUiThread(new Runnable() {
			
		    @Override
		    public void run() {
		    	File imageFileToShare = null;
		    	Intent intent = new Intent(Intent.ACTION_SEND);
		    	boolean useTextShare = true;
		    	// Text sharing is used when the path is null, empty, missing or not a regular
		    	// file. Otherwise the file is sent as a PNG stream, through the FileProvider.
		    	if(imagePath != null && !imagePath.equals("")){
		    		imageFileToShare = new File(imagePath);
		    		if(imageFileToShare != null && imageFileToShare.exists()){
		    			if(imageFileToShare.isFile()){
		    				useTextShare = false;
		    			}
		    		}
		    	}
		    	if(useTextShare){
		    		intent.setType("text/plain");	
		    		intent.putExtra(Intent.EXTRA_TEXT, bodyText + "\"" + getString(R.string.app_name) + "\" This game is so AWESOME！My best score is " + bestScore + ",come and beat me now！Download from Google Play! https://play.google.com/store/apps/details?id="+getPackageName()+"&referrer=utm_source%3Dshare");	
		    	} else {
		    		// FileProvider builds a content URI under the authority package name +
		    		// ".fileprovider"; it throws IllegalArgumentException for a file outside the
		    		// provider's configured paths.
		    		Uri uri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", imageFileToShare);
		    		
			    	intent.setType("image/png");
					intent.putExtra(Intent.EXTRA_STREAM, uri);
		    	}
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				// NEW_TASK lets the chooser start as a task of its own.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "Share image using"));
		    }
		});
	}

	/**
	 * The splash overlay is built each time the window attaches.
	 */
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

			ShowFakeLoading();
	}		
	
	/**
	 * Scales the logo against a 720x1280 reference, using the smaller of the two scale factors to
	 * keep its aspect ratio. For 1080x2340 with an 80 px cutout, the height is 2260, the scales
	 * are 1.5 and about 1.77, and 1.5 is used: the logo is 1494x1776 with left margin -207, top 31
	 * and bottom 452.
	 */
	void ShowFakeLoading()
	{		
		View v = getLayoutInflater().inflate(R.layout.main, null);

		DisplayMetrics metrics = new  DisplayMetrics();
		// Real metrics, from API 17, cover the full display, including system-bar areas.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			MainActivity.this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		} else {
			MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		int topY = 0;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			try {
				// On API 28 and above, the top cutout inset is taken off the usable height; if the
				// insets cannot be read, it stays 0.
				DisplayCutout displayCutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
				if(displayCutout != null){
					topY = displayCutout.getSafeInsetTop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		float phy_width = metrics.widthPixels;
		float phy_height = metrics.heightPixels - topY;
		float xScale = phy_width/720.0f;
		float yScale = phy_height/1280.0f;
		float minScale;
		if(xScale > yScale){
			minScale = yScale;
		} else {
			minScale = xScale;
		}
		
		ImageView img = v.findViewById(R.id.logo);
		
        float imgW = 996.0f*minScale;
        float imgH = 1184.0f*minScale;
        
        ViewGroup.LayoutParams params = img.getLayoutParams();
        
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(params);  
        
        int left = (int) (phy_width*0.5f - imgW*0.5f);
        // The logo's vertical centre sits at 40.7% of the usable height; the top and bottom
        // margins are set around that point.
        int top = (int) (phy_height*0.407f - imgH*0.5f);
        int right = left;
        int bottom = (int) (phy_height*0.593f - imgH*0.5f);
        
        relParams.setMargins(left, top, right, bottom);
        
        relParams.width = (int) (imgW);
        relParams.height = (int) (imgH);
        
        img.setLayoutParams(relParams);

		// The overlay is added on top of the existing content, so fake_loading can be found only
		// after this call.
		addContentView(v, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		fakeLoading = findViewById(R.id.fake_loading);
		// Starts the one-second window that internalGetTimeLeft counts down.
		endLoadingTime = System.currentTimeMillis() + 1000;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // Immersive mode is applied again each time the window regains focus.
	    if (hasFocus) {
	    	HideBar();
	    }
	}
	
	
	/**
	 * From KitKat onward, the status and navigation bars are hidden with sticky immersive flags,
	 * and DoodleAds is told to use immersive mode; older versions are left unchanged.
	 */
	@SuppressLint("NewApi") 
	void HideBar()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			DoodleAds.IMMERSIVE_MODE = 1;
			View contentView = findViewById(android.R.id.content);
			contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 
				      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |   
				 	  View.SYSTEM_UI_FLAG_FULLSCREEN |   
				 	  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
				 	  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);  
		}
	}
}
