/*
 * Unit tests for the game model's object lists and level state, the rotated-box corner helper and
 * the two overlap checks, run without any Android runner. Each test builds its world from the
 * three fields: a model and two bubbles. The list tests show that the model keeps game, scene and
 * front objects in separate lists. Each list rejects a duplicate add with an exception, and a kill
 * or remove of an object it never held also throws. The geometry tests pin exact float corners and
 * boundary cases, so any change to rounding or edge handling fails here.
 */
package com.cyvoria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cyvoria.game.bubble.Bubble;
import com.cyvoria.game.bubble.BubbleModel;

import org.junit.Test;

public class GameEngineTest {

	/**
	 * JUnit makes a new instance for every test, so each test starts with an empty model and fresh
	 * bubbles.
	 */
	private final BubbleModel model = new BubbleModel(2);
	private final Bubble a = new Bubble(1);
	private final Bubble b = new Bubble(2);

	/**
	 * Killing a game object takes it out of the live list at once, so b moves up to index 0.
	 * Recovery appends a at index 1, not at its old place.
	 */
	@Test
	public void killedObjectsWaitInTheDeadListUntilRecovered() throws Exception {
		model.addGameObject(a);
		model.addGameObject(b);
		model.killGameObject(a);
		assertFalse(a.isAlive());
		assertEquals(1, model.gameObjects());
		assertSame(b, model.getGameObject(0));
		model.recoverAllDeadGameObjects(null);
		assertEquals(2, model.gameObjects());
		assertSame(a, model.getGameObject(1));
	}

	/**
	 * Unlike game objects, a killed scene object keeps its slot until removeSceneObject is called.
	 * Front objects are only added and removed here.
	 */
	@Test
	public void sceneObjectsAreKilledInPlaceAndFrontObjectsRemoved() throws Exception {
		model.addSceneObject(a);
		model.killSceneObject(a);
		assertFalse(a.isAlive());
		assertSame(a, model.getSceneObject(0));
		model.removeSceneObject(a);
		assertEquals(0, model.sceneObjects());
		model.addSceneFrontObject(b);
		assertSame(b, model.getSceneFrontObject(0));
		model.removeSceneFrontObject(b);
		assertEquals(0, model.sceneFrontObjects());
	}

	/**
	 * a is put in all three lists first, so the adds that throw are true duplicates. b was never
	 * added, so each kill and remove on it throws.
	 */
	@Test
	public void addingTwiceOrTouchingAnUnknownObjectThrows() throws Exception {
		model.addGameObject(a);
		model.addSceneObject(a);
		model.addSceneFrontObject(a);
		assertThrows(Exception.class, () -> model.addGameObject(a));
		assertThrows(Exception.class, () -> model.addSceneObject(a));
		assertThrows(Exception.class, () -> model.addSceneFrontObject(a));
		assertThrows(Exception.class, () -> model.killGameObject(b));
		assertThrows(Exception.class, () -> model.killSceneObject(b));
		assertThrows(Exception.class, () -> model.removeSceneObject(b));
		assertThrows(Exception.class, () -> model.removeSceneFrontObject(b));
	}

	/**
	 * setLevel clears the pause set just before it, nextLevel sets it, and newGame clears it and
	 * puts the level back to 1.
	 */
	@Test
	public void setLevelRunsOnAndNextLevelPauses() {
		model.pause();
		model.setLevel(3);
		assertEquals(3, model.getLevel());
		assertFalse(model.isPause());
		model.nextLevel();
		assertEquals(4, model.getLevel());
		assertTrue(model.isPause());
		model.newGame();
		assertEquals(1, model.getLevel());
		assertFalse(model.isPause());
	}

	/**
	 * For a 10 by 20 box at the origin, ±90 swaps the sides so the box becomes 20 wide and 10
	 * high. −180 and 180 give the same corners, each swapped for its opposite. 270 gives the
	 * unrotated layout moved by the (5, 5) origin.
	 */
	@Test
	public void rotatedPointsFollowEachAngleBranch() {
		assertCorners(GameUtil.getRotatedPoints(0, 0, 10, 20, 0), 0, 0, 10, 0, 10, 20, 0, 20);
		assertCorners(GameUtil.getRotatedPoints(0, 0, 10, 20, -90), 0, 10, 0, 0, 20, 0, 20, 10);
		assertCorners(GameUtil.getRotatedPoints(0, 0, 10, 20, -180), 10, 20, 0, 20, 0, 0, 10, 0);
		assertCorners(GameUtil.getRotatedPoints(0, 0, 10, 20, 90), 20, 0, 20, 10, 0, 10, 0, 0);
		assertCorners(GameUtil.getRotatedPoints(0, 0, 10, 20, 180), 10, 20, 0, 20, 0, 0, 10, 0);
		assertCorners(GameUtil.getRotatedPoints(5, 5, 10, 20, 270), 5, 5, 15, 5, 15, 25, 5, 25);
	}

	/** Corners in the order [0][0], [1][0], [1][1], [0][1]. */
	private void assertCorners(Point[][] p, float... xy) {
		// Walks the grid round the box so the expected values read as four (x, y) pairs; a delta
		// of 0 demands exact floats.
		Point[] order = { p[0][0], p[1][0], p[1][1], p[0][1] };
		for (int i = 0; i < 4; i++) {
			assertEquals(xy[2 * i], order[i].x, 0);
			assertEquals(xy[2 * i + 1], order[i].y, 0);
		}
	}

	/**
	 * Edges count: the box at (10, 10) shares only a corner with r and still intersects, as does a
	 * thin box crossing r with none of its corners inside. A one-unit gap on either axis does not
	 * intersect.
	 */
	@Test
	public void rectsThatTouchIntersectAndRectsApartDoNot() {
		XYRect r = new XYRect(0, 0, 10, 10);
		assertTrue(r.intersects(new XYRect(10, 10, 5, 5)));
		assertTrue(new XYRect(5, -5, 2, 30).intersects(r));
		assertFalse(r.intersects(new XYRect(11, 0, 5, 5)));
		assertFalse(r.intersects(new XYRect(0, 11, 5, 5)));
	}

	/**
	 * One unit of x decides it: with both radii 10, b at x 18 does not intercept a, while at 17 it
	 * does.
	 */
	@Test
	public void objectsMustOverlapByTheScaleToIntercept() {
		a.r = 10;
		b.r = 10;
		b.x = 18;
		assertFalse(a.intersects(b));
		b.x = 17;
		assertTrue(a.intersects(b));
	}
}
