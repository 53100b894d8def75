/*
 * Robolectric tests of how bubbles, rings, stars, sprays and the player act on each other and on
 * the screen edges when updated. Every test shares one model sized 320 by 470 with the player set
 * on it, and adds only the objects it needs. Each collision is driven by calling update on one
 * object with the screen rect. The asserts then read radii, protection timers, score, liveness and
 * positions. MediaPlayer.create needs an application context for the player's celebration sound,
 * which the Robolectric runner supplies.
 */
package com.cyvoria.game.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.cyvoria.game.XYRect;
import com.cyvoria.game.bubble.e.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BubbleRulesTest {

	private final XYRect screen = new XYRect(0, 0, 320, 470);
	private BubbleModel model;
	private PlayerBubble player;

	@Before
	public void world() {
		// Robolectric's media player shadow looks up media info per source; every source here gets
		// a 3,600,000 ms (one hour) track that prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		model = new BubbleModel(1);
		model.screenWidth = 320;
		model.screenHeight = 470;
		// The player starts at (160, 200) with radius 20, at the centre of the screen's width.
		player = new PlayerBubble(0, null, null, null, null, 160, 200, 20, model,
				MediaPlayer.create(RuntimeEnvironment.getApplication(), R.raw.celerbrate));
		model.setGamePlayer(player);
	}

	/**
	 * Each bubble is added to the model's game objects before use, which is how the collision
	 * tests put it in the way of the player and other bubbles.
	 */
	private Bubble bubble(int x, int y, float r) throws Exception {
		Bubble b = new Bubble(1, null, null, null, x, y, r, model);
		model.addGameObject(b);
		return b;
	}

	/**
	 * A radius-10 prey on the player's centre adds only about 0.0141 to the player's radius of 20.
	 * It also adds one point of score and starts the celebration sound.
	 */
	@Test
	public void playerEatsASmallerBubbleAndGrowsByItsArea() throws Exception {
		Bubble prey = bubble(160, 200, 10);
		player.update(screen);
		assertFalse(prey.isAlive());
		assertEquals(20.0141f, player.r, 1e-4f);
		assertEquals(1, model.score);
		assertTrue(player.celebrateMusic.isPlaying());
	}

	/**
	 * After death and reset, one update puts the player at width / 2 = 160 and height × 2 / 5 =
	 * 188 rather than the 200 it was made with. The same update puts the vertical scroll back to
	 * 0.
	 */
	@Test
	public void playerComesBackAtItsStartAfterDying() {
		player.dead();
		player.reset();
		player.update(screen);
		assertEquals(160, player.x);
		assertEquals(188, player.y);
		assertEquals(0, model.screenOffsetY);
	}

	/**
	 * Without protection the larger bubble survives and the player dies. With protectTimeout 5 the
	 * outcome flips: the player lives and the bubble does not.
	 */
	@Test
	public void largerBubbleKillsThePlayerUnlessItIsProtected() throws Exception {
		Bubble big = bubble(160, 200, 30);
		player.update(screen);
		assertFalse(player.isAlive());
		assertTrue(big.isAlive());

		player.setAlive(true);
		player.protectTimeout = 5;
		player.update(screen);
		assertTrue(player.isAlive());
		assertFalse(big.isAlive());
	}

	/**
	 * A ring is taken whether it is smaller or larger. It hides for 600, sets protection to 100
	 * and leaves the player's radius at 20.
	 */
	@Test
	public void ringProtectsThePlayerWhicheverIsLarger() throws Exception {
		Ring small = new Ring(1, null, 160, 200, 10, model);
		model.addGameObject(small);
		player.update(screen);
		assertFalse(small.isAlive());
		assertEquals(600, small.hideTime);
		assertEquals(100, player.protectTimeout);
		assertEquals(20, player.r, 0);

		// Only the radius-30 ring stays in the list for the second round.
		model.killGameObject(small);
		model.addGameObject(new Ring(2, null, 160, 200, 30, model));
		player.protectTimeout = 0;
		player.update(screen);
		assertTrue(player.isAlive());
		assertEquals(100, player.protectTimeout);
	}

	/**
	 * Protection holds from either side: big's update leaves a protected small alone. Once small's
	 * timer is 0, small's own update gets it eaten and big grows.
	 */
	@Test
	public void largerBubbleEatsASmallerOneUnlessItIsProtected() throws Exception {
		Bubble big = bubble(100, 100, 20);
		Bubble small = bubble(100, 100, 10);
		small.protectTimeout = 5;
		big.update(screen);
		assertTrue(small.isAlive());
		assertEquals(20, big.r, 0);

		small.protectTimeout = 0;
		small.update(screen);
		assertFalse(small.isAlive());
		assertTrue(big.r > 20);
	}

	/**
	 * Clones of a plain bubble and of the player both update. A reset radius-10 clone lands 20
	 * beyond the left or right edge of the 320-wide screen.
	 */
	@Test
	public void clonesOfBubblesAndThePlayerMoveAndReset() throws Exception {
		Bubble clone = bubble(100, 100, 10).clone(2);
		clone.update(screen);
		clone.reset();
		assertTrue(clone.x == -20 || clone.x == 340);
		Bubble playerClone = player.clone(3);
		playerClone.update(screen);
		assertTrue(playerClone.isAlive());
	}

	/**
	 * Two radius-10 bubbles overlap left of the screen. Neither is larger, so a's update pushes
	 * them apart until their centres are exactly 20 apart, the sum of the radii.
	 */
	@Test
	public void bubblesOverlappingOffScreenBounceApart() throws Exception {
		Bubble a = bubble(-5, 100, 10);
		Bubble b = bubble(-15, 100, 10);
		a.update(screen);
		assertTrue(a.isAlive() && b.isAlive());
		assertEquals(b.x + 20, a.x);
	}

	/**
	 * One update carries the spray at least 2 to the right of x 100, and the next update ends it.
	 */
	@Test
	public void sprayFliesAtItsLaunchSpeedUntilItsDurationRunsOut() {
		Spray spray = new Spray(0, null, 100, 100, 2, model, 1, 3, 0);
		spray.update(screen);
		assertTrue(spray.x >= 102);
		assertTrue(spray.isAlive());
		spray.update(screen);
		assertFalse(spray.isAlive());
	}

	/**
	 * Crossing an edge wraps to the far side: a radius-10 bubble at x 500 lands at −20 and a ring
	 * at −100 lands at 340, both 20 beyond an edge. A star above y 0 reappears at exactly 470, the
	 * screen height.
	 */
	@Test
	public void bubblesRingsAndStarsWrapAtTheScreenEdges() throws Exception {
		Bubble bubble = bubble(500, 100, 10);
		bubble.update(screen);
		assertEquals(-20, bubble.x);
		Ring ring = new Ring(1, null, -100, 100, 10, model);
		ring.update(screen);
		assertEquals(340, ring.x);
		Star star = new Star(1, null, 100, -5, 4, model);
		star.update(screen);
		assertEquals(470, star.y);
	}
}
