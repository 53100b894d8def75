/*
 * Robolectric tests that drive the whole game activity through launch and intro, avatar picking,
 * touch steering, eating and scrolling, round endings, menu items and lifecycle. Each test builds
 * the activity controller and chooses when to set it up. It then acts only through touches, menu
 * calls and frames, and reads results from the activity's model and views and from the shadows of
 * the media, power and sensor services. Native graphics mode renders real pixels into the bitmap
 * that frames draws, so colours on screen can be checked. The helpers chain: play sets up and taps
 * an avatar, bubble finds a target, and feed puts it on the player and plays a frame.
 */
package com.cyvoria.game.bubble.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;

import com.cyvoria.game.GameObject;
import com.cyvoria.game.bubble.PlayerBubble;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Plays BubbleActivity as a player does: the device's part is the media player's stand-in and the
 * frames, each one a drawing of the game view followed by 30 ms of the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleActivityTest {

	private ActivityController<BubbleActivity> controller;
	private BubbleActivity activity;
	private Bitmap screen;

	@Before
	public void media() {
		// Every media source gets an hour-long track that prepares at once, so the music players
		// the activity creates can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// The activity is only built here; each test calls setup itself, some after queueing work
		// that must run during launch.
		controller = Robolectric.buildActivity(BubbleActivity.class);
		activity = controller.get();
	}

	/**
	 * A full launch leaves the picker over a populated world: 30 scene objects, 23 game objects
	 * with the ring last at index 22, music playing, and play not paused.
	 */
	@Test
	public void launchRunsTheIntroToThePickerOverTheWorld() {
		controller.setup();
		assertEquals(View.VISIBLE, activity.welcomeView.getVisibility());
		assertEquals(View.GONE, activity.aboutView.getVisibility());
		assertEquals(30, activity.gameModel.sceneObjects());
		assertEquals(23, activity.gameModel.gameObjects());
		assertSame(activity.ring, activity.gameModel.getGameObject(22));
		assertTrue(activity.backgroundMusic.isPlaying());
		assertTrue(activity.started());
		assertFalse(activity.gameModel.isPause());
	}

	/**
	 * The tap is posted to land 3 s into the looper's clock while setup runs the intro. Setup
	 * returning in under 10 s of uptime shows that the skip cut the intro short. The picker is
	 * then shown and the about text holds the asserted sentence.
	 */
	@Test
	public void skipIntroShowsThePickerAndStopsTheIntro() {
		long begin = SystemClock.uptimeMillis();
		new Handler(Looper.getMainLooper()).postDelayed(
				() -> tap(activity.findViewById(R.id.skipIntroTextView)), 3000);
		controller.setup();
		assertTrue(SystemClock.uptimeMillis() - begin < 10000);
		assertEquals(View.VISIBLE, activity.welcomeView.getVisibility());
		assertEquals(View.GONE, activity.aboutView.getVisibility());
		assertEquals("In the dark universe, there is a planet x...",
				activity.aboutTextView.getText().toString());
	}

	/**
	 * The fifth avatar makes a player at width / 2 and height × 2 / 5 with 120 of protection, and
	 * the ring is hidden for 600 at once.
	 */
	@Test
	public void pickingAnAvatarMakesTheProtectedPlayer() {
		PlayerBubble player = play(4);
		assertEquals(View.GONE, activity.welcomeView.getVisibility());
		assertEquals(activity.gameModel.screenWidth / 2, player.x);
		assertEquals(activity.gameModel.screenHeight * 2 / 5, player.y);
		assertEquals(120, player.protectTimeout);
		assertFalse(activity.ring.isAlive());
		assertEquals(600, activity.ring.hideTime);
		// One frame draws the player. The model's y grows upward, so the pixel row read next is
		// screenHeight − y, nine pixels right of the player's centre.
		frames(1);
		// b_5, the fifth avatar, is the sky blue disc
		assertEquals(0xFF00BFFF, screen.getPixel(player.x + 9,
				activity.gameModel.screenHeight - player.y));
	}

	/**
	 * acc is half the level's acceleration. A 40-pixel drag sets ax to +acc rightward and −acc
	 * leftward. It sets ay to +acc for a drag up the screen (smaller y) and −acc for a drag down,
	 * matching the model's upward y.
	 */
	@Test
	public void touchesSteerThePlayer() {
		PlayerBubble player = play(0);
		float acc = player.getAcc(activity.gameModel.getLevel()) * 0.5f;
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		touch(MotionEvent.ACTION_MOVE, 200, 200);
		assertEquals(acc, player.ax, 0);
		touch(MotionEvent.ACTION_MOVE, 120, 200);
		assertEquals(-acc, player.ax, 0);
		touch(MotionEvent.ACTION_MOVE, 160, 160);
		assertEquals(acc, player.ay, 0);
		touch(MotionEvent.ACTION_MOVE, 160, 240);
		assertEquals(-acc, player.ay, 0);
	}

	/**
	 * Frames move the world. Eating kills the prey, grows the player and scores one. Two frames
	 * later the prey lives again off the left or right edge. A rightward drag then scrolls the
	 * world, raising screenOffsetX, while the player stays at the horizontal centre.
	 */
	@Test
	public void playerEatsGrowsScoresAndTheWorldScrolls() {
		PlayerBubble player = play(0);
		GameObject bubble = bubble(false);
		int x = bubble.x, y = bubble.y;
		frames(5);
		assertTrue(bubble.x != x || bubble.y != y);
		GameObject prey = bubble(false);
		float r = player.r;
		int score = activity.gameModel.score;
		feed(prey);
		assertFalse(prey.isAlive());
		assertTrue(player.r > r);
		assertEquals(score + 1, activity.gameModel.score);
		frames(2);
		assertTrue(prey.isAlive());
		assertTrue(prey.x < 0 || prey.x > activity.gameModel.screenWidth);

		touch(MotionEvent.ACTION_DOWN, 160, 200);
		touch(MotionEvent.ACTION_MOVE, 200, 200);
		frames(2);
		assertTrue(activity.gameModel.screenOffsetX > 0);
		assertEquals(activity.gameModel.screenWidth / 2, player.x);
	}

	/**
	 * The protection from the avatar pick is cleared so that the larger bubble fed in wins.
	 */
	@Test
	public void eatenPlayerEndsTheGameAndThePickerReturns() {
		PlayerBubble player = play(0);
		player.protectTimeout = 0;
		feed(bubble(true));
		assertFalse(player.isAlive());
		assertRoundEndedWith(activity.gameOverView);
	}

	/**
	 * With the score at the trial limit, one more meal ends the round with the experiment message
	 * instead of game over.
	 */
	@Test
	public void scorePastTheTrialLimitEndsTheExperiment() {
		play(0);
		activity.gameModel.score = activity.gameModel.maxExperientAllowed;
		feed(bubble(false));
		assertRoundEndedWith(activity.experimentOverView);
	}

	/**
	 * The title names what selecting the item will do: Off while music plays, On while it is
	 * paused.
	 */
	@Test
	public void musicItemPausesAndPlaysTheMusic() {
		controller.setup();
		MenuItem music = menu().findItem(R.id.menu_background_music);
		assertEquals("Background Music Off", music.getTitle());
		select(music);
		assertFalse(activity.backgroundMusic.isPlaying());
		assertEquals("Background Music On", music.getTitle());
		select(music);
		assertTrue(activity.backgroundMusic.isPlaying());
		assertEquals("Background Music Off", music.getTitle());
	}

	/**
	 * While paused, five frames leave a bubble exactly where it was; after resuming, five frames
	 * move it. The title switches between Resume and Pause.
	 */
	@Test
	public void pauseItemStopsAndRestartsPlay() {
		play(0);
		MenuItem pause = menu().findItem(R.id.menu_pause);
		GameObject bubble = bubble(false);
		select(pause);
		assertEquals("Resume", pause.getTitle());
		int x = bubble.x, y = bubble.y;
		frames(5);
		assertEquals(x, bubble.x);
		assertEquals(y, bubble.y);
		select(pause);
		assertEquals("Pause", pause.getTitle());
		frames(5);
		assertTrue(bubble.x != x || bubble.y != y);
	}

	/**
	 * A lifecycle pause pauses play and releases the wake lock; resume undoes both.
	 */
	@Test
	public void leavingPausesAndReleasesTheWakeLock() {
		controller.setup();
		controller.pause();
		assertTrue(activity.gameModel.isPause());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertFalse(activity.gameModel.isPause());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/**
	 * The activity's own stop pauses play and unregisters the game view, which setup had
	 * registered with the sensor service.
	 */
	@Test
	public void stoppingPausesTheGameAndItsSensor() {
		controller.setup();
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sensors).hasListener(activity.findViewById(R.id.gameView)));
		activity.stop();
		assertTrue(activity.gameModel.isPause());
		assertFalse(shadowOf(sensors).hasListener(activity.findViewById(R.id.gameView)));
	}

	/**
	 * Destroy releases the background music, leaving its player in the END state.
	 */
	@Test
	public void destroyingReleasesTheMusic() {
		controller.setup().destroy();
		assertEquals(State.END, shadowOf(activity.backgroundMusic).getState());
	}

	/**
	 * The player is gone, the message faded in and out (the looper runs animations through) and
	 * the picker is back.
	 */
	private void assertRoundEndedWith(View message) {
		assertNull(activity.gameModel.getGamePlayer());
		assertEquals(2, shadowOf(message).getAnimations().size());
		assertEquals(View.GONE, message.getVisibility());
		assertEquals(View.VISIBLE, activity.welcomeView.getVisibility());
	}

	/** The options menu, made as the window makes it for the action bar. */
	private Menu menu() {
		// MenuBuilder is the framework's internal menu class, made directly so onCreateOptionsMenu
		// can fill it.
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private void select(MenuItem item) {
		// Activity passes options-panel selections on to onOptionsItemSelected, so this reaches
		// the activity's item handling as a real selection would.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}

	/** Launches the game and taps the avatar at this position of the picker. */
	private PlayerBubble play(int position) {
		controller.setup();
		tap(activity.avatarGridView.getChildAt(position));
		// Runs every task the tap left queued, delayed ones too, so the pick has finished before
		// activity.player is read.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		return activity.player;
	}

	/** The first live bubble of the world that is larger, or smaller, than the player. */
	private GameObject bubble(boolean larger) {
		for (int i = 0; i < activity.gameModel.gameObjects(); i++) {
			GameObject o = activity.gameModel.getGameObject(i);
			// The ring is skipped. Equal radii are excluded because the == larger test alone would
			// count an equal bubble as smaller, so the result is strictly larger or strictly
			// smaller.
			if (o != activity.ring && o.isAlive() && (o.r > activity.player.r) == larger
					&& o.r != activity.player.r)
				return o;
		}
		// Reaching here means that no live bubble of the wanted size exists in the world.
		throw new AssertionError("no such bubble");
	}

	/** Puts the bubble on the player, with the rest of the world off screen, and plays a frame. */
	private void feed(GameObject prey) {
		// Every listed object goes to y −1000 first, so no other object can collide during the
		// single frame.
		for (int i = 0; i < activity.gameModel.gameObjects(); i++)
			activity.gameModel.getGameObject(i).y = -1000;
		prey.x = activity.player.x;
		prey.y = activity.player.y;
		frames(1);
	}

	private void frames(int count) {
		View game = activity.findViewById(R.id.gameView);
		// One bitmap the size of the game view is reused for every frame and kept in screen, so
		// after the call it holds the last frame drawn.
		screen = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < count; i++) {
			game.draw(new Canvas(screen));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
	}

	private void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Down and up at the view's centre, in window coordinates, make a tap that the view's own
		// touch handling receives.
		touch(MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
		touch(MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time equals the event time and metaState is 0. The event is recycled right
		// after dispatch, so no handler may keep it.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}
}
