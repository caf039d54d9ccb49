/*
 * Shows a full-screen medication alarm: it displays the reminder text, plays a looping ringtone
 * and vibrates until the screen closes. initData reads a LocalAlarm from the intent bundle and
 * builds the message. It then starts the vibration and the sound and makes the window background
 * transparent. The close button sends a broadcast that carries the same bundle before finishing,
 * while the cancel button and the back key only finish. onDestroy stops the ringtone and the
 * vibration, because both repeat until they are stopped.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.LocalAlarm;
import com.jakewharton.rxbinding2.view.RxView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * 用药时间提醒的闹钟界面
 *
 */
public class DrugRemindActivity extends BaseActivity{
	
	//闹钟的正文文本
	private String remindTag = null;
	/**
	 * Kept from initData so that sendRemindTipCloseBroadcast can return the same alarm data.
	 */
	private Bundle drugRemindBundle;

	/**
	 * 提醒铃声
	 */
	private Ringtone ringtone = null;

	//震动器的提醒
	private Vibrator vib = null;

	private TextView titleTV = null;
	private TextView contentTV = null;
	private Button closeBtn = null;
	private Button btnCancel;

	@Override
	public void initView() {

		
			titleTV = (TextView)findViewById(R.id.activity_remind_tip_title_tv);
			contentTV = (TextView) findViewById(R.id.activity_remind_tip_content_tv);
			closeBtn = (Button)findViewById(R.id.activity_remind_tip_close_btn);
			btnCancel = findViewById(R.id.btn_cancel);

		// The cancel button finishes without sending the close broadcast; only closeBtn sends it.
		RxView.clicks(btnCancel)
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribe(unit -> {
					finish();
				});

		RxView.clicks(closeBtn)
					.throttleFirst(1, TimeUnit.SECONDS)
					.subscribe(unit -> {
						sendRemindTipCloseBroadcast();
						finish();
					});
	}

	@Override
	public void initData() {
		drugRemindBundle=getIntent().getBundleExtra("drugRemindBundle");
		if(drugRemindBundle != null){
           LocalAlarm localAlarm = drugRemindBundle.getParcelable("drugRemind");
           if (localAlarm!=null){
               // Each comma in the reminder content starts a new line, so "A,B" shows A and B on
               // separate lines between the fixed opening and closing lines.
               remindTag =  "您设定的\n\n"+localAlarm.getRemindContent().replace(",","\n")+"\n\n用药时间到啦";
           }
		}
		titleTV.setText("温馨提醒");

		// The fallback text is used when no bundle, no LocalAlarm or an empty message was found.
		if (!TextUtils.isEmpty(remindTag)) {
			contentTV.setText(remindTag);
		}else {
			contentTV.setText("时间到啦！");
		}


		//启动震动
		startVibrate(); 
		//播放提示音乐
		playAlarm();  
		if(getWindow()!=null){
			getWindow().getDecorView();
			// Only the layout's own views are drawn.
			getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		}

		int sdkVersion = obtainSdkVersionCode();
		// setFinishOnTouchOutside exists only from HONEYCOMB on; it keeps a tap outside the window
		// from closing the alarm.
		if(sdkVersion>=Build.VERSION_CODES.HONEYCOMB){
			setFinishOnTouchOutside(false);
		}

		
	}

	@Override
	public int initLayout() {
		return R.layout.activity_drug_remind_layout;
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the key; other keys return false without being
		// passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}

		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onDestroy() {

		//停止铃声和震动
		stopAlarm();
		stopVibrate();
		super.onDestroy();
		
	}
	
	/** 
	 * 播放铃声 
	 */
	private void playAlarm() {
		// The ringtone is created once from the app's raw resource through an android.resource URI
		// and reused on later calls.
		if (ringtone == null) {
			Uri alarmUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.paxz_remind);
			ringtone = RingtoneManager.getRingtone(this, alarmUri);
		}
		if (ringtone != null) {
			// From P on, Ringtone supports looping directly; earlier versions use the ring stream
			// and turn looping on through setRingtoneRepeat.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				ringtone.setLooping(true);
			} else {
				ringtone.setStreamType(AudioManager.STREAM_RING);
				setRingtoneRepeat(ringtone);
			}

			ringtone.play();
		}
	}

	/**
	 * Reaches the Ringtone's private mLocalPlayer through reflection and sets it to loop; a
	 * missing or inaccessible field prints the exception and leaves looping unset.
	 */
	private void setRingtoneRepeat(Ringtone ringtone){
		try {  
			Field mLocalPlayerField = Ringtone.class.getDeclaredField("mLocalPlayer");  
			mLocalPlayerField.setAccessible(true);  
			MediaPlayer mp = (MediaPlayer)mLocalPlayerField.get(ringtone);  
			mp.setLooping(true); 
		} catch (NoSuchFieldException nsfe) {  
			nsfe.printStackTrace();
		} catch (IllegalArgumentException e) {  
			e.printStackTrace();
		} catch (IllegalAccessException e) {  
			e.printStackTrace();
		}  
	}
	
	/**
	 * 停止播放铃声
	 */
	private void stopAlarm(){
		if(ringtone != null){
			ringtone.stop();
		}
	}


	
	
	/**
	 * 开启震动
	 */
	private void startVibrate(){
		if(vib == null){
			 vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE); 
		}
		// Repeat index 1 makes the pattern loop from its second entry instead of ending, so the
		// device keeps vibrating until stopVibrate calls cancel.
		vib.vibrate(new long[] { 1000, 10, 1000, 10 }, 1);
	}
	
	/**
	 * 停止震动
	 */
	private void stopVibrate(){
		if(vib != null){
			vib.cancel();
		}
	}

	/**
	 *用药提醒关闭的广播
	 */
	private void sendRemindTipCloseBroadcast(){
		// The action is the same either way; the intent carries the alarm bundle only when one
		// arrived with the launch.
		if(drugRemindBundle == null){			
			sendBroadcast(new Intent("com.brarivik.paxz.service.drugRemind"));
		}else{
			Intent intent = new Intent("com.brarivik.paxz.service.drugRemind");
			intent.putExtra("drugRemindBundle", drugRemindBundle);

			sendBroadcast(intent);
		}
	}



	/**
	 * Never returns less than CUPCAKE (3).
	 */
	protected final int obtainSdkVersionCode() {
		int sdkVersion;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
			sdkVersion = Build.VERSION.SDK_INT;
		} else {
			sdkVersion = Build.VERSION_CODES.CUPCAKE;
		}
		return sdkVersion;
	}



}
