/*
 * Renders a game model onto an Android view and runs a self-sustaining frame loop. Each onDraw
 * paints the scene and posts refreshTask after FRAME_DELAY, and refreshTask updates every object
 * and invalidates the view, which triggers the next onDraw. init must run before the first draw,
 * since it creates the handler and wires the touch listener. start and stop set the started flag
 * that gates resume and pause, which pause the model and register or unregister the accelerometer
 * listener.
 */
package com.cyvoria.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the game scene, drives the refresh loop and passes touch input to the player.
 * 
 */
@SuppressLint("ViewConstructor")
public class GameView extends View implements SensorEventListener {
	/**
	 * The delay in milliseconds between frames, so 30 gives roughly 33 frames per second.
	 */
	private final int FRAME_DELAY = 30;
	protected GameActivity gameActivity;
	protected boolean started = false;
	protected GameModel gameModel = null;
	/**
	 * Where the current touch began, with y measured up from the bottom of the screen; move events
	 * are compared against this point.
	 */
	float tx = 0;
	float ty = 0;

	public GameView(Context context) {
		super(context);
		
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public void init(GameActivity context, GameModel model) {
		gameActivity = context;
		gameModel = model;
		mAccelerometer = gameActivity.mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		handler = new Handler();

		this.setOnTouchListener(mOnTouchListener);
	}

	public void start() {
		this.started = true;
		this.resume();
	}

	public void stop() {
		this.pause();
		this.started = false;
	}

	public void resume() {
		if (this.started) {
			gameModel.resume();
			gameActivity.mSensorManager.registerListener(this, mAccelerometer,
					SensorManager.SENSOR_DELAY_UI);
		}
	}
	
	/**
	 * A view that has not been started reports paused, whatever the model's state.
	 */
	public boolean isPaused(){
		if(this.started)
		return gameModel.isPause();
		else
			return true;
	}

	public void pause() {
		if (this.started) {
			gameModel.pause();
			gameActivity.mSensorManager.unregisterListener(this);
		}
	}

	private Sensor mAccelerometer;
	private Handler handler;

	private Runnable refreshTask = new Runnable() {
		public void run() {

			// Updates use the display size as bounds, while onDraw renders within the view's own
			// size.
			XYRect target = new XYRect(0, 0, gameActivity.mDisplay.getWidth(),
					gameActivity.mDisplay.getHeight());
			update(target);
			invalidate();
		}

	};
	float preX = 0, preY = 0;

	/**
	 * Piecewise speed factor by level that uses square, fourth and then eighth roots, so growth
	 * flattens: level 0 gives 0.5, 4 gives 1.5, 16 gives 2.5 and 256 gives 4.5.
	 */
	public float getAcc(int level) {
		if (level <= 4)
			return (float) (0.5 + Math.sqrt(level) * 0.5);
		if (level <= 16)
			return (float) (1.5 + Math.sqrt(Math.sqrt(level)) * 0.5);
		if (level <= 256)
			return (float) (3.5 + Math.sqrt(Math.sqrt(Math.sqrt(level))) * 0.5);
		return (float) (4.5 + Math.sqrt(Math.sqrt(Math
				.sqrt(Math.sqrt(level)))) * 0.5);
	}

	public void onSensorChanged(SensorEvent event) {
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYRect target = new XYRect(0, 0, this.getWidth(), this.getHeight());
		render(canvas, target);
		// Posting here keeps the loop alive, because each drawn frame schedules the next update.
		handler.postDelayed(refreshTask, FRAME_DELAY);
	}

	protected void update(XYRect target) {
		if (gameModel.isPause())
			return;
		int sz = gameModel.sceneObjects();
		for (int i = 0; i < sz; i++)

			gameModel.getSceneObject(i).update(target);

		sz = gameModel.sceneFrontObjects();
		for (int i = 0; i < sz; i++)

			gameModel.getSceneFrontObject(i).update(target);

		sz = gameModel.gameObjects();
		for (int i = 0; i < sz; i++)

			gameModel.getGameObject(i).update(target);

		// A dead player, or an experiment run whose score passes the allowed maximum, clears the
		// player and hands control to the activity; touch handling returns early once there is no
		// player.
		if (gameModel.getGamePlayer() != null) {
			gameModel.getGamePlayer().update(target);
			if (!gameModel.getGamePlayer().isAlive()) {
				gameModel.setGamePlayer(null);
				gameActivity.gameOver();
			} else {
				if(gameModel.experientMode && gameModel.score >  gameModel.maxExperientAllowed){
					gameModel.setGamePlayer(null);
					gameActivity.experimentOver();
				}
			}
		}
		
		if(gameModel.getHealthObject()!=null){			
			gameModel.getHealthObject().update(target);
			
		}

	}

	
	/**
	 * Drawing order sets layering: scene objects, game objects, the player, front scene objects,
	 * and the health object on top.
	 */
	protected void render(Canvas canvas, XYRect target) {
		// draw Objects in the scene
		int sz = gameModel.sceneObjects();
		for (int i = 0; i < sz; i++) {
			if (gameModel.getSceneObject(i).alive)
				gameModel.getSceneObject(i).render(canvas, target);

		}

		// draw Objects in the scene
		sz = gameModel.gameObjects();
		for (int i = 0; i < sz; i++)

			gameModel.getGameObject(i).render(canvas, target);

		if (gameModel.getGamePlayer() != null)
			gameModel.getGamePlayer().render(canvas, target);

		// draw Objects in the scene in front of player
		sz = gameModel.sceneFrontObjects();
		for (int i = 0; i < sz; i++) {
			if (gameModel.getSceneFrontObject(i).alive)
				gameModel.getSceneFrontObject(i).render(canvas, target);
		}

		
		if(gameModel.getHealthObject()!=null){
			gameModel.getHealthObject().render(canvas, target);
			
			
		}

	}

	private OnTouchListener mOnTouchListener = new OnTouchListener() {
		public boolean onTouch(View view, MotionEvent event) {
			if (gameModel.getGamePlayer() == null)
				return true;
			// Masking strips the pointer-index bits so the action can be compared with the plain
			// constants.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				tx = event.getX();
				ty = gameModel.screenHeight - event.getY();

				break;

			case MotionEvent.ACTION_UP:

				
				break;

			// 触屏移动
			case MotionEvent.ACTION_MOVE:
				
				
				float sx = event.getX();
				float sy = gameModel.screenHeight - event.getY();
				// Direction is judged against the press point, not the previous move, so a drag
				// held past it keeps firing the same moves. Pressing at (100, 800) on a screen
				// 1000 pixels high stores (100, 200); moving to (130, 700) then gives dx 30 and dy
				// 100, which calls moveRight and moveup.
				float dx = sx - tx;
				float dy = sy - ty;
				if (dx > 0) {
					gameModel.getGamePlayer().moveRight();
					
				}
				if (dx < 0) {
					gameModel.getGamePlayer().moveLeft();
										
				}
				if (dy > 0) {
					gameModel.getGamePlayer().moveup();			
					
				}
				if (dy < 0) {
					gameModel.getGamePlayer().movedown();
									
				}

				break;

			}
			// Returning true consumes the event, so the later move events of the gesture keep
			// reaching this listener.
			return true;
		}

	};
}
