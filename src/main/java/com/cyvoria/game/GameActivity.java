/*
 * Base Android activity that holds a game view and model. It keeps the screen bright with a wake
 * lock while in the foreground. A started flag makes pause and resume reach the view only once
 * start() has run. onCreate must run before start() or onResume, because both use the display and
 * the wake lock it sets up. Subclasses must assign gameView before start() or stop(). gameModel is
 * optional and receives the display size on start and on every resume.
 */
package com.cyvoria.game;

import android.app.Activity;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.WindowManager;

public abstract class GameActivity extends Activity{
	protected GameView gameView;
	private PowerManager mPowerManager;
	private WindowManager mWindowManager;
	SensorManager mSensorManager;
	public GameModel gameModel =null;
	public Display mDisplay;
	/**
	 * Acquired in onResume and released in onPause, so it is held only while the activity is in
	 * the foreground.
	 */
	private PowerManager.WakeLock mWakeLock;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Get an instance of the SensorManager
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        // Get an instance of the PowerManager
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Get an instance of the WindowManager
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mDisplay = mWindowManager.getDefaultDisplay();
        // Create a bright wake lock
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());		
	}
	/**
	 * Only start() and stop() change this flag; the lifecycle methods read it to decide whether to
	 * forward to gameView.
	 */
	private boolean started=false;
	
	
	public boolean started(){
		return started;
	}
	
	/**
	 * gameView is dereferenced without a check, so a null view throws NullPointerException here.
	 */
	public void start(){
		started=true;
		gameView.start();
		if(gameModel != null){
			gameModel.screenWidth = mDisplay.getWidth();
        	gameModel.screenHeight= mDisplay.getHeight();
		}
		
	}
	
	public void stop(){
		started=false;
		gameView.stop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		mWakeLock.acquire();
		if(gameModel != null){
			gameModel.screenWidth = mDisplay.getWidth();
        	gameModel.screenHeight= mDisplay.getHeight();
		}
		// A view that was never started, or was stopped, is not resumed by the lifecycle.
		if(started){
			gameView.resume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(started){
			gameView.pause();
		}
		// Released after the view is paused; it pairs with the acquire in the preceding onResume.
		mWakeLock.release();
	}
	public abstract void experimentOver();
	public abstract void gameOver();
}
