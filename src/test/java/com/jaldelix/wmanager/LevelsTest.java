/*
 * Plays all hundred levels from the menu: each must open in play and reach the solved state on the
 * frame after one push, and confirming after level 100 shows the end screen.
 */
package com.jaldelix.wmanager;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;

public class LevelsTest extends GameTestBase {
	
	@Test
	public void everyLevelLoadsAndOnePushSolvesIt() {
		start();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		for (int level = 1; level <= 100; level++) {
			assertEquals(level, game.uiLevel);
			assertEquals(Game.status_GAME, game.status);
			push();
			frame();
			assertEquals("level " + level, Game.status_OVER, game.status);
			key(KeyEvent.KEYCODE_DPAD_CENTER);
		}
		assertEquals(Game.status_END, game.status);
	}
}
