/*
 * Checks the main menu against keys, trackball rolls and taps: which entry is highlighted, which
 * screen each choice opens, the options screen's sound switch and what it writes to Config.INI,
 * the credits screen, and exit saving the level before the process ends.
 */
package com.jaldelix.wmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class MenuTest extends GameTestBase {
	
	@Test
	public void keysMoveTheHighlightAndOpenTheEntry() {
		start();
		// The highlight starts on PLAY, so up going straight to EXIT means the entries wrap at the
		// top; three downs from EXIT land on CREDITS.
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(Game.menu_EXIT, game.menu);
		// The highlight follows to EXIT's row.
		assertEquals(.349f, frame().get(2).corners[1], 0);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(Game.menu_PLAY, game.menu);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(Game.menu_CREDITS, game.menu);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Game.status_MENU_CRED, game.status);
	}
	
	@Test
	public void trackballRollsMoveTheSelection() {
		start();
		// A single roll of 10 leaves the highlight on PLAY and a second one moves it down one
		// entry; two upward rolls of 16 from OPTIONS pass PLAY and wrap to EXIT.
		trackball(MotionEvent.ACTION_MOVE, 0, 10);
		assertEquals(Game.menu_PLAY, game.menu);
		trackball(MotionEvent.ACTION_MOVE, 0, 10);
		assertEquals(Game.menu_OPTIONS, game.menu);
		trackball(MotionEvent.ACTION_MOVE, 0, -16);
		trackball(MotionEvent.ACTION_MOVE, 0, -16);
		assertEquals(Game.menu_EXIT, game.menu);
	}
	
	@Test
	public void tapOpensTheEntryOnItsRow() {
		start();
		// In portrait, a tap at mid-width and 40% of the height falls on PLAY's row.
		tap(50, 40);
		assertEquals(Game.status_GAME, game.status);
	}
	
	@Test
	@Config(qualifiers = "land")
	public void landscapeTapUsesLandscapeZones() {
		start();
		assertTrue(game.bLandscape);
		// Outside the landscape column: nothing opens.
		tap(25, 47);
		assertEquals(Game.status_MENU, game.status);
		// In landscape, the same 47% height at mid-width falls on OPTIONS.
		tap(50, 47);
		assertEquals(Game.status_MENU_OPT, game.status);
	}
	
	@Test
	public void optionsToggleSoundAndReturn() throws Exception {
		start();
		game.menu = Game.menu_OPTIONS;
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// Slot 18 is drawn once while sound is off; the tap turns sound on, starts the menu music,
		// saves 100 1 1, and the slot stops being drawn.
		assertEquals(1, drawn(frame(), game.texture[18]));
		
		tap(50, 50);
		assertTrue(game.mMenu.isPlaying());
		assertEquals("100 1 1", config());
		assertEquals(0, drawn(frame(), game.texture[18]));
		
		// The confirm key toggles sound off again and saves straight away.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(game.mMenu.isPlaying());
		assertEquals("100 1 0", config());
		
		// A leftward roll of 16 and the left key both leave options for the menu.
		trackball(MotionEvent.ACTION_MOVE, -16, 0);
		assertEquals(Game.status_MENU, game.status);
		game.menu = Game.menu_OPTIONS;
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(Game.status_MENU, game.status);
	}
	
	@Test
	public void creditsShowAndReturnWithPlaySelected() {
		start();
		// Credits draw slot 11 first; leaving by tap or by left puts the highlight back on PLAY,
		// not CREDITS.
		game.menu = Game.menu_CREDITS;
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(game.texture[11], frame().get(0).texture);
		tap(50, 50);
		assertEquals(Game.status_MENU, game.status);
		assertEquals(Game.menu_PLAY, game.menu);
		
		game.menu = Game.menu_CREDITS;
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(Game.menu_PLAY, game.menu);
		assertEquals(Game.status_MENU, game.status);
	}
	
	@Test
	public void exitSavesThenEndsTheProcess() throws Exception {
		// exits blocks the process exit, so Config.INI can still be read: its middle field follows
		// uiLevel at exit while the other two keep what was loaded.
		start("100 4 0");
		game.uiLevel = 5;
		game.menu = Game.menu_EXIT;
		assertTrue(exits(() -> key(KeyEvent.KEYCODE_DPAD_CENTER)));
		assertEquals("100 5 0", config());
		
		game.uiLevel = 6;
		// A tap at 62% height on EXIT's row takes the same save-then-exit path.
		assertTrue(exits(() -> tap(50, 62)));
		assertEquals("100 6 0", config());
	}
}
