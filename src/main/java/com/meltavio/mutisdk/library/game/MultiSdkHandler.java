/*
 * Serves as the game's single entry point into the SDK layer. It keeps one shared instance, the
 * Activity passed to gameInit and the channel SDK interface obtained there, and forwards login,
 * payment, share, account and lifecycle calls to that interface, mostly on the UI thread. gameInit
 * must run first, because it sets both activity and sdkapi. Init starts a background activation
 * request with delayed retries and, when the config value selects it, an ingame request whose
 * result goes into a shared flag (0 pending, 1 ok, -1 failed). gameLogin waits on that flag and
 * then either offers retry-or-exit or goes on to log in.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.device.AppInitializer;
import com.meltavio.sdk.library.device.LoginState;
import com.meltavio.sdk.library.worker.DateWorker;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.push.PushMaster;
import com.meltavio.sdk.library.share.ShareManager;
import com.meltavio.sdk.library.track.TrackDataUtil;
import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkPrefs;
import com.meltavio.sdk.library.utils.ChannelUtil;
import com.meltavio.sdk.library.utils.LogFileWriter;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.RetryDelayUtil;
import com.meltavio.sdk.library.utils.StatusFlagUtil;
import com.meltavio.sdk.library.utils.VersionUpdateHelper;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import org.json.JSONObject;

import java.util.HashMap;

public class MultiSdkHandler implements IMultiSdkHandler {

	static final String TAG = MultiSdkHandler.class.getSimpleName();
	/**
	 * Channel SDK interface, assigned in gameInit. Some methods skip their work while it is null,
	 * but the lifecycle, role and share-type-3 paths dereference it directly, so they need
	 * gameInit to have run first.
	 */
	MultiSdkInterface sdkapi;
	/**
	 * volatile so that a thread reading a non-null value through getInstance's unlocked check sees
	 * a fully constructed object.
	 */
	private volatile static MultiSdkHandler instance = null;
	/**
	 * Activity from gameInit, read by the request builders and preference calls running on worker
	 * threads.
	 */
	Activity activity;
	
	/**
	 * Private so that instances can only come from getInstance.
	 */
	private MultiSdkHandler() {

	}

	/**
	 * Activation retry counter: reset to 0 on a reply, incremented before each delayed retry, and
	 * retries stop once it passes 8.
	 */
	int repeatNum;
	// Counts ingame requests, so the watchdog of an older request leaves a newer one's flag alone.
	volatile int ingameRequest;

	/**
	 * Sends the activation request from a fresh thread, so gameInit returns without waiting for
	 * the request setup.
	 */
	private void doSdkActive() {
		MultiLogUtil.i(TAG, "-----------doSdkActive-------------");
		LogFileWriter.getInstance().write("=========doActive",0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendActiveRequest();
			}
		}).start();
	}

	/**
	 * Builds the activation parameters and posts them; the reply decides between marking the
	 * device activated and scheduling a delayed retry.
	 */
	final void sendActiveRequest(){

		// 设置接口正在激活. 激活接口激活回调为false;
		SdkPrefs.setActivated(activity, false);

		if (SdkPrefs.isActivated(activity)) {

		} else {
			// Device, app and channel fields sent to the activation endpoint; numeric values are
			// turned into strings by appending an empty string.
			RequestParams params = new RequestParams();
			params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
			params.put("appkey", AppUtil_OuterAccess.getHmAppKey(activity));
			params.put("deviceId", AppUtil_OuterAccess.getDeviceId(activity));
			params.put("version",AppUtil_OuterAccess.getSdkVersion(activity));
			params.put("brand",AppUtil_OuterAccess.getBrand());
			params.put("model",AppUtil_OuterAccess.getModel());
			params.put("os",AppUtil_OuterAccess.getOs() + "");
			params.put("wpi",AppUtil_OuterAccess.getWpi(activity)+"");
			params.put("hpi",AppUtil_OuterAccess.getHpi(activity)+"");
			params.put("imei", AppUtil_OuterAccess.getIMEI(activity));
			params.put("imsi", AppUtil_OuterAccess.getIMSI(activity));
			params.put("sysversion",AppUtil_OuterAccess.getSysversion() + "");
			params.put("time", AppUtil_OuterAccess.getTimestamp());
			params.put("channelId",SdkPrefs.getChannelId(activity));
			// Tracking data is attached only when the stored switch equals exactly 1.
			if(SdkPrefs.getTrackDataSwitch(activity) == 1){
				params.put("track_data", TrackDataUtil.getInstance().getTrackData(activity));
			}

			// The reply Handler is bound to the main looper, so handleMessage runs on the UI
			// thread whichever thread posted; msg.what == 1 is the success branch, with the
			// response body in msg.obj.
			AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/active", params,
					new Handler(Looper.getMainLooper()) {
						@Override
						public void handleMessage(final Message msg) {
							super.handleMessage(msg);

							if (msg.what == 1) {
								LogFileWriter.getInstance().write("=======doActive 激活请求成功",0);
								// Resetting here means a later failure starts again from the first
								// delay step.
								repeatNum = 0;
								try {
									MultiLogUtil.i(TAG, "handleMessage: " + msg.obj.toString());
									JSONObject jobject = new JSONObject(msg.obj.toString());
									MultiLogUtil.i(TAG, jobject.toString());
									// Only state 1 marks activation; any other state leaves the
									// flag false and schedules no retry.
									if (jobject.getInt("state") == 1) {
										//设置激活成功
										SdkPrefs.setActivated(activity, true);
									}
								} catch (Exception e) {
									// A malformed body or a missing "state" key ends here, also
									// without a retry.
									e.printStackTrace();
								}
							} else {
								LogFileWriter.getInstance().write("=======doActive 激活网络异常  重请次数:"+repeatNum,0);
								// retry with a delay that depends on the attempt count
								new Thread() {
									@Override
									public void run() {
										super.run();
										try {
											// Incremented before sleeping, so the first retry
											// waits getDelay(1). Trace: the 8th failure makes it 8
											// and a 9th request is sent; the 9th failure makes it
											// 9 and the chain stops after the sleep.
											repeatNum++;
											Thread.sleep(RetryDelayUtil.getDelay(repeatNum));
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// An interrupted sleep still reaches this check, so a
										// retry can go out early.
										if (repeatNum <= 8) {
											sendActiveRequest();
										}
									}
								}.start();
							}
						}
					});

		}
	}

	/**
	 * Double-checked locking: the unlocked check avoids synchronizing once the instance exists,
	 * and the second check inside the lock stops two racing threads from both creating one.
	 */
	public static MultiSdkHandler getInstance() {

		if (instance == null) {
			synchronized (MultiSdkHandler.class) {
				if (instance == null) {
					instance = new MultiSdkHandler();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * Sets the ingame flag to 0 before anything else, so a gameLogin started right after sees
	 * "pending", then posts the request and starts a 10-second watchdog.
	 */
	final void ingame() {
		StatusFlagUtil.getInstance().setFlagIngame(0);
		// Each call takes a new number; the watchdog compares against it to find out whether a
		// newer call has superseded its own.
		final int request = ++ingameRequest;

		AppUtil_OuterAccess.writeLog2File("other sdk  ingame", 0);
		RequestParams params = new RequestParams();

		params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
		params.put("deviceId", AppUtil_OuterAccess.getDeviceId(activity));
		params.put("channelId", AppUtil_OuterAccess.getChannelId(activity));
		params.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
		params.put("integrateWx", AppUtil_OuterAccess.getIsUseWxSdk(activity));
		params.put("pver", SdkPrefs.getPackageVersion(activity) + "");

		MultiLogUtil.i(TAG, "----------ingame------------");
		// mark the ingame request as failed if it has not finished after 10 seconds
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(10 * 1000);
					// The watchdog changes only a pending flag, and only while its own request is
					// the latest. A reply that arrives after 10 s can still overwrite -1 with 1 or -1.
					if (request == ingameRequest && StatusFlagUtil.getInstance().getFlagIngame() == 0) {
						StatusFlagUtil.getInstance().setFlagIngame(-1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
		
		// Handler() without a looper binds to the calling thread's Looper, so ingame has to be
		// called on a thread that has one, such as the UI thread in gameInit or the dialog's click
		// handler.
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/ingame", params, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Only state 1 sets the flag to 1; state 0, any other state, an exception or a
				// network failure all set -1.
				if (msg.what == 1) {
					try {
						JSONObject jobject = new JSONObject(msg.obj.toString());

						int state = jobject.getInt("state");
						AppUtil_OuterAccess.writeLog2File("other sdk  ingame  state ="+state, 0);
						if (state == 1) {
							StatusFlagUtil.getInstance().setFlagIngame(1);
							// getJSONObject throws if "data" is absent, and the catch below then
							// turns the 1 just set back into -1.
							JSONObject data = jobject.getJSONObject("data");

							LogUtil.log(TAG, "ingame:" + data.toString());
							if (data.has("vinfo")) {
								JSONObject vinfo = data.getJSONObject("vinfo");
								LogUtil.log(TAG, "handleMessage:1 vinfo=" + vinfo.toString());

								// A missing lastVer counts as 0, which skips the update prompt; a
								// positive value requires forcedUpdate, downUrl and verName, and a
								// missing key throws into the catch.
								int lastVer = vinfo.optInt("lastVer", 0);
								AppUtil_OuterAccess.writeLog2File("other sdk  ingame  lastVer ="+lastVer, 0);
								if (lastVer > 0) {
									int forcedUpdate = vinfo.getInt("forcedUpdate");
									String downUrl = vinfo.getString("downUrl");
									String verName = vinfo.getString("verName");
									LogUtil.log(TAG, "handleMessage:2 vinfo=" + vinfo.toString());
									// The update prompt is shown only when a non-empty download
									// URL came back.
									if(!TextUtils.isEmpty(downUrl)){
										new VersionUpdateHelper(activity).showUpdate(lastVer, forcedUpdate, downUrl, verName);
									}
								
								}
							}
							//日志上报,网络请求开关控制默认关闭
							if (data.has("simple_switch")) {
								JSONObject simpleSwitch = data.getJSONObject("simple_switch");
								// If log_switch is absent, 0 is stored.
								int logSwitch = simpleSwitch.optInt("log_switch", 0);
								//log enable switch
								SdkPrefs.setLogSwitch(activity, logSwitch);
							}
						}else if (state == 0) {
							LogUtil.log(TAG, "INGAME_URL:state == 0: inGameFail");
							StatusFlagUtil.getInstance().setFlagIngame(-1);
						}else{
							StatusFlagUtil.getInstance().setFlagIngame(-1);
						}
						
						
					} catch (Exception e) {
						StatusFlagUtil.getInstance().setFlagIngame(-1);
						e.printStackTrace();
						LogUtil.log(TAG, "INGAME_URL:Exception： inGameFail");
						AppUtil_OuterAccess.writeLog2File("other sdk  ingame  Exception", 0);
					}
				} else {
					// Any msg.what other than 1 is treated as a network failure.
					StatusFlagUtil.getInstance().setFlagIngame(-1);
					MultiLogUtil.i(TAG, "handleMessage: 采集失败");
					AppUtil_OuterAccess.writeLog2File("msg.what == 0  网络异常", 0);
				}
			}
		});
	}
	/**
	 * Forwards to the channel SDK on the UI thread and clears stored user data before passing on a
	 * success; with sdkapi null nothing runs and the callback is never called.
	 */
	@Override
	public void changeAcount(final Activity activity,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "------------changeAcount called.--------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdkapi.changeAccount(activity, new SdkResultCallBack() {
						
						@Override
						public void onSuccess(Bundle data) {
							SdkPrefs.setUserData(activity, "");
							sdkResultCallBack.onSuccess(data);
						}
						
						@Override
						public void onFailture(int ret, String msg) {
							sdkResultCallBack.onFailture(ret, msg);
						}
					});
				}
			});
		}
		
		
		
	}

	/**
	 * Order matters: config and push init come first, activity is stored before doSdkActive starts
	 * the thread that reads it, and sdkapi is obtained before either branch uses it. A failure to
	 * init the device ID is only printed, and init goes on.
	 */
	@Override
	public void gameInit(Activity activity, String cpId, String cpKey,
			SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-----------gameInit--------------");
		AppInitializer.getInstance().initFromConfig(activity);
		//sdk启动创建
		PushMaster.getInstance().onCreate(activity);

		this.activity = activity;
		try {
			//初始化设备ID 并且保存本地
			SdkPrefs.initDeviceId(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogFileWriter.getInstance().write("deviceid:"+SdkPrefs.getDeviceId(activity),0);
		LogUtil.log(TAG, SdkPrefs.getDeviceId(activity) + "====================");
		sdkapi = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface(activity);
		// Both branches activate and call the channel gameInit; only a non-zero value also sends
		// the ingame request from here.
		if (AppUtil_OuterAccess.getGameUseSdk(activity) == 0) {
			doSdkActive();
			sdkapi.gameInit(sdkResultCallBack);
		} else {
			doSdkActive();
			ingame();
			sdkapi.gameInit(sdkResultCallBack);
		}

	}

	/**
	 * Records the pre-login trace, then a worker thread waits for the ingame flag to leave 0
	 * before switching to the UI thread to either show the failure dialog or log in; with sdkapi
	 * null nothing happens.
	 */
	@Override
	public void gameLogin(final Activity activity, final int selectType,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-----------gameLogin called.-------------");
		AppUtil_OuterAccess.getHmLoginTrace().onBefore(activity);

		LogUtil.log("test2", "gamelogin   finish  logintrace onBefore");
		LogFileWriter.getInstance().write("gameLogin called",0);
		if (sdkapi != null) {

			new Thread() {
				@Override
				public void run() {
					super.run();
					// wait until the ingame request has finished
					while (StatusFlagUtil.getInstance().getFlagIngame() == 0) {
					}
					LogUtil.log("test2", "StatusFlagUtil.getInstance().getFlagIngame()=" + StatusFlagUtil.getInstance().getFlagIngame());
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A -1 flag shows a tip dialog instead of logging in; this run ends at
							// the return below.
							if (StatusFlagUtil.getInstance().getFlagIngame() == -1) {
								final Dialog dialog = new Dialog(
										activity,
										AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog",
												"style", activity.getPackageName(),
												activity));

								View view = View
										.inflate(activity,
												AppUtil_OuterAccess.getIdByName(
														"hand_layout_ingame_fail_tip",
														"layout", activity.getPackageName(),
														activity), null);

								Button sureBtn = view.findViewById(AppUtil_OuterAccess
										.getIdByName("id_layout_gameexit_true", "id",
												activity.getPackageName(), activity));
								// Confirming finishes the Activity and then ends the whole
								// process.
								sureBtn.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										activity.finish();
										System.exit(0);
									}
								});
								Button cancelBtn = view
										.findViewById(AppUtil_OuterAccess.getIdByName(
												"id_layout_gameexit_cancel", "id",
												activity.getPackageName(), activity));
								// Retry path: depending on the config value, the ingame request
								// goes through SdkInit.doInGame or this class's ingame, and then
								// gameLogin starts a fresh wait. ingame sets the flag back to 0
								// before it returns, so the new wait does not see the old -1.
								cancelBtn.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										if(SdkPrefs.getGameUseSdk(activity)  == 0){
											SdkInit.doInGame();
										}else{
											ingame();
										}
										gameLogin(activity, selectType,
												sdkResultCallBack);
									}
								});

								dialog.addContentView(view,
										new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								dialog.show();
								return;
							} else {
								LogUtil.log("test2", "StatusFlagUtil.getInstance().getFlagIngame()2=" + StatusFlagUtil.getInstance().getFlagIngame());
								// The voice module is initialised before either login path runs.
								SdkHandler.getInstance().getSdkVoiceInstance().init(activity);
								// selectType 13 goes through SdkInit instead of the channel SDK,
								// and this path leaves LoginState unchanged.
								if(selectType == 13){
									new SdkInit(activity).gameLogin(
											activity,
											selectType,
											new com.meltavio.sdk.library.app.SdkResultCallBack() {

												@Override
												public void onFailture(int ret,
																	   String msg) {
													sdkResultCallBack.onFailture(ret, msg);
												}

												@Override
												public void onSuccess(Bundle data) {
													sdkResultCallBack.onSuccess(data);
												}
											});
								}else {
									// The channel SDK path records the login outcome in LoginState
									// before the caller's callback, which gamePay later reads.
									sdkapi.gameLogin(activity, selectType,
											new SdkResultCallBack() {

												@Override
												public void onFailture(int ret,
																	   String msg) {
													LoginState.setLoggedIn(false);
													sdkResultCallBack.onFailture(ret, msg);
												}

												@Override
												public void onSuccess(Bundle data) {
													LoginState.setLoggedIn(true);
													sdkResultCallBack.onSuccess(data);
													// The next-day switch is read off the UI thread, and
													// a re-login is scheduled only when it equals 1.
													new Thread() {
														public void run() {

															LogUtil.log("DateWorker", "是否启动隔日调用登录：" + SdkPrefs.getNextDayLoginSwitch(activity));

															if (SdkPrefs.getNextDayLoginSwitch(activity) == 1) {
																LogUtil.log("DateWorker", "启动隔日调用登录");
																DateWorker.getInstance().scheduleNextDayLogin(sdkapi, activity, selectType, sdkResultCallBack);
															}
														};
													}.start();
												}
											});
								}

							}
						}
					});
				}

			}.start();

		}
	}

	/**
	 * On the UI thread, pays straight away if already logged in, otherwise first logs in with
	 * selectType 0 and then pays whether that login succeeded or failed. Only the
	 * already-logged-in path wraps the callback to report a payment event.
	 */
	@Override
	public void gamePay(final Activity activity, final String goodId,
			final String goodName, final double money, final String cpOrderid,
			final String callbackUrl, final String extension, final int payType, final int noLogin,  final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(
				TAG,
				"-----------gamePay called.------------" + money + "---是否登录过:"
						+ LoginState.isLoggedIn(activity));
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(!LoginState.isLoggedIn(activity)){
						// The pay calls inside this login callback pass the caller's callback
						// directly, so payments made after this login report no event.
						sdkapi.gameLogin(activity, 0, new SdkResultCallBack() {

							@Override
							public void onSuccess(Bundle data) {
								LoginState.setLoggedIn(true);
								sdkapi.gamePay(activity, goodId, goodName, money, cpOrderid,
										callbackUrl,extension,payType,noLogin ,sdkResultCallBack);
							}

							@Override
							public void onFailture(int ret, String msg) {
								LoginState.setLoggedIn(false);
								sdkapi.gamePay(activity, goodId, goodName, money, cpOrderid,
										callbackUrl,extension,payType ,noLogin,sdkResultCallBack);
							}
						});
					}else{
						sdkapi.gamePay(activity, goodId, goodName, money, cpOrderid,
								callbackUrl,extension,payType,noLogin ,new SdkResultCallBack() {
									
									@Override
									public void onSuccess(Bundle data) {
										sdkResultCallBack.onSuccess(data);
										HashMap<String, String> map = new HashMap<>();
										map.put("content_type", "");
										map.put("content_id", goodId);
										map.put("content_name", goodName);
										map.put("content_num", "1");
										map.put("pay_channel", "");
										map.put("pay_currency", "");
										// money is turned into a string by concatenation, so 6.0
										// is sent as "6.0".
										map.put("pay_amount", money + "");
										map.put("pay_is_success", "1");
										EventReporter.getInstance().reportEvent(13, map);
									}
									
									@Override
									public void onFailture(int ret, String msg) {
										sdkResultCallBack.onFailture(ret, msg);
										HashMap<String, String> map = new HashMap<>();
										map.put("content_type", "");
										map.put("content_id", goodId);
										map.put("content_name", goodName);
										map.put("content_num", "1");
										map.put("pay_channel", "");
										map.put("pay_currency", "");
										map.put("pay_amount", money + "");
										// Same fields as the success report, with the success
										// marker set to "0".
										map.put("pay_is_success", "0");
										EventReporter.getInstance().reportEvent(13, map);
									}
								});
					}
					
				}
			});
		}
		
	}

	@Override
	public String getGamePublishChannel(Activity activity) {
		return ChannelUtil.getPublishChannel(activity);
	}

	/**
	 * Empty: the callback is never invoked. The overload below, which also takes a map, does the
	 * sharing.
	 */
	@Override
	public void gameShare(int isShareBySdk, int type, int shareType,
			Activity activity, String filePath, String descript, String url,
			String jumpUrl, final String apkName, SdkResultCallBack sdkResultCallBack) {

	}


	/**
	 * Types 0, 1 and 2 go to ShareManager with the extra map, type 3 goes to the channel SDK
	 * without it, and any other value does nothing and never calls the callback.
	 */
	public void gameShare(int isShareBySdk, int type, int shareType,
			final Activity activity, final String filePath, final String descript,
			String url, String jumpUrl, final String apkName,
			final HashMap<String, String> map,SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-----------gameShare-------");
		activity.runOnUiThread(new Runnable() {
			public void run() {

				if ( isShareBySdk == 0|| isShareBySdk == 1 ||  isShareBySdk == 2  ) {
					ShareManager.getInstance().share( isShareBySdk, type, shareType, activity, filePath, descript, url, jumpUrl, apkName,map, sdkResultCallBack);

				}else if (isShareBySdk == 3) {
					sdkapi.gameShare( isShareBySdk,  type, shareType, activity, filePath, descript, url, jumpUrl, apkName, sdkResultCallBack);

				}
			}

		});

	}

	/**
	 * Lifecycle forwarders from here on call sdkapi with no null check, so they depend on gameInit
	 * having run.
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		MultiLogUtil.i(TAG, "-------------onActivityResult called.-------------");
		sdkapi.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onDestroy(Activity activity) {
		MultiLogUtil.i(TAG, "--------------onDestroy called.-----------");
		sdkapi.onDestroy(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		MultiLogUtil.i(TAG, "--------------onNewIntent called.--------------");
		sdkapi.onNewIntent(activity, intent);
	}

	/**
	 * The tracking agent and the lifecycle event reporter are told about the pause before the
	 * channel SDK is.
	 */
	@Override
	public void onPause(Activity activity) {
		MultiLogUtil.i(TAG, "------------onPause called.-----------");
		DCTrackingAgent.pause(activity);
		EventReporter.getInstance().reportLifecycle(activity, 112, null);
		sdkapi.onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		MultiLogUtil.i(TAG, "onRestart called.");
		sdkapi.onRestart(activity);
	}

	/**
	 * Mirrors onPause: tracking agent and event reporter first, then the channel SDK.
	 */
	@Override
	public void onResume(Activity activity) {
		MultiLogUtil.i(TAG, "-----------onResume called.-------------");
		DCTrackingAgent.resume(activity);
		EventReporter.getInstance().reportLifecycle(activity, 111, null);
		sdkapi.onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		MultiLogUtil.i(TAG, "------------onStart called.------------");
		sdkapi.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		MultiLogUtil.i(TAG, "-----------------onStop called.---------------");
		sdkapi.onStop(activity);
	}

	/**
	 * Same wrapper as changeAcount: stored user data is cleared on success before the caller is
	 * told.
	 */
	@Override
	public void setBackToGameLoginListener(final Activity activity,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "setBackToGameLoginListener called.");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdkapi.setBackToGameLoginListener(activity,
							new SdkResultCallBack() {

								@Override
								public void onSuccess(Bundle data) {
									SdkPrefs.setUserData(activity, "");
									sdkResultCallBack.onSuccess(data);
								}

								@Override
								public void onFailture(int ret, String msg) {
									sdkResultCallBack.onFailture(ret, msg);
								}
							});
				}
			});
		}

	}

	/**
	 * Same wrapper again, for the switch-account listener.
	 */
	@Override
	public void setSwitchAccountListener(final Activity activity,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "------------setSwitchAccountListener called.---------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdkapi.setSwitchAccountListener(activity,
							new SdkResultCallBack() {

								@Override
								public void onSuccess(Bundle data) {
									SdkPrefs.setUserData(activity, "");
									sdkResultCallBack.onSuccess(data);
								}

								@Override
								public void onFailture(int ret, String msg) {
									sdkResultCallBack.onFailture(ret, msg);
								}
							});
				}
			});
		}

	}

	/**
	 * A success from the channel exit dialog marks the user logged out before the caller is told.
	 */
	@Override
	public void showExitDialog(final Activity activity,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "------------showExitDialog called.--------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdkapi.showExitDialog(activity, new SdkResultCallBack() {
						
						@Override
						public void onSuccess(Bundle data) {
							LoginState.setLoggedIn(false);
							sdkResultCallBack.onSuccess(data);
						}
						
						@Override
						public void onFailture(int ret, String msg) {
							sdkResultCallBack.onFailture(ret, msg);
						}
					});
				}
			});
		}

	}

	/**
	 * Passes role details to the channel SDK unchanged.
	 */
	@Override
	public void submitRoleInfo(String roleID, String roleName, long roleLevel,
			long zoneID, String zoneName, String vipLevel) {
		MultiLogUtil.i(TAG, "------------submitRoleInfo called.-------------");
		sdkapi.submitRoleInfo(roleID, roleName, roleLevel, zoneID, zoneName, vipLevel);
	}

	@Override
	public void submitRoleInfo(HashMap map) {
		MultiLogUtil.i(TAG, "-----------submitRoleInfo called.----------------");
		sdkapi.submitRoleInfo(map);
	}

	/**
	 * Voice and support handlers come from the shared SdkHandler, not from the channel SDK.
	 */
	@Override
	public SdkVoiceHandler getSdkVoiceInstance() {
		return SdkHandler.getInstance().getSdkVoiceInstance();
	}

	/**
	 * Adapts between the two SdkResultCallBack types: success hands on an empty Bundle in place of
	 * the returned data, and failure keeps the message but always reports code 0.
	 */
	@Override
	public void goToMarket(Activity activity, String url, final SdkResultCallBack sdkResultCallBack) {

		SdkHandler.getInstance().goToMarket(activity, url, new com.meltavio.sdk.library.app.SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle data) {
				sdkResultCallBack.onSuccess(new Bundle());
			}

			@Override
			public void onFailture(int ret, String msg) {
				sdkResultCallBack.onFailture(0, msg);
			}
		});
	}

	@Override
	public SdkKefuHandler getSdkKefuInstance() {
		return SdkHandler.getInstance().getSdkKefuInstance();
	}
}
