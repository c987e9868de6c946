/*
 * Plays level 1 through keys, trackball rolls and taps, in portrait and landscape, checking where
 * the character stands and faces, how the crate moves, what a frame draws, and how solving,
 * restarting, the menu and exit change status, level and Config.INI.
 */
package com.jaldelix.wmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Level 1 in portrait: the character at map cell (1,3), the crate at (1,2), the site at (1,1),
 * walls all around. Down (MoveLeft) pushes the crate onto the site.
 */
public class PlayTest extends GameTestBase {
	
	/**
	 * Set by play, so assertAt can measure every later step from the starting screen point.
	 */
	short px, py;
	
	/**
	 * Starts at level 1 with sound on and opens play from the menu; the two tests that need level
	 * 100 call start themselves instead.
	 */
	void play() throws Exception {
		start("100 1 1");
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Game.status_GAME, game.status);
		px = game.uiCharacterXpx;
		py = game.uiCharacterYpx;
	}
	
	/** The character's cell, its world place and its on-screen point, which follows each step. */
	void assertAt(int mapx, int mapy) {
		assertEquals(mapx, game.uiCharacterX);
		assertEquals(mapy, game.uiCharacterY);
		// World places are twice the map cell, map x on world z and map y on world x: cell (1,2)
		// sits at z 2, x 4.
		assertEquals(2 * mapx, game.aCrateBoxes[game.uiCharacter].z);
		assertEquals(2 * mapy, game.aCrateBoxes[game.uiCharacter].x);
		// Screen x grows with map x while screen y shrinks as map y grows, one character size per
		// cell from (1,3).
		assertEquals(px + (mapx - 1) * game.uiCharacterWidth, game.uiCharacterXpx);
		assertEquals(py - (mapy - 3) * game.uiCharacterHeight, game.uiCharacterYpx);
	}
	
	@Test
	public void keysMoveFaceAndPush() throws Exception {
		play();
		// Up, left and right only turn the character here, and each key's facing differs from its
		// name: up gives RIGHTARROW, left UPARROW, right DOWNARROW.
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(Game.RIGHTARROW, game.uiCharacterIndex);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(Game.UPARROW, game.uiCharacterIndex);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(Game.DOWNARROW, game.uiCharacterIndex);
		assertAt(1, 3);
		
		// Down pushes the crate from (1,2) onto the site at (1,1): its texture becomes
		// TILE_CRATESITE, its world x 2, and cell (1,1) takes index 0, the crate's slot.
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(Game.LEFTARROW, game.uiCharacterIndex);
		assertAt(1, 2);
		assertEquals(Game.TILE_CRATESITE, game.aCrateBoxes[0].texture);
		assertEquals(2, game.aCrateBoxes[0].x);
		assertEquals(0, game.map[1][1].index);
		// Against the wall the crate stops, and so does the character.
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertAt(1, 2);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertAt(1, 3);
	}
	
	@Test
	public void moveRulesOnChangedBoards() throws Exception {
		// The shipped levels hold one push; the board is changed in place for the other cases.
		play();
		// With the target cell turned to ground, the crate still moves but keeps texture 2.
		game.map[1][1].type = Game.TILE_GROUND;
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertAt(1, 2);
		assertEquals(2, game.aCrateBoxes[0].texture);
		
		// Center reloads the level before each case.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// A target cell holding index 1 counts as occupied: the push fails and neither the
		// character nor the crate moves.
		game.map[1][1].index = 1;
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertAt(1, 3);
		assertEquals(2, game.aCrateBoxes[0].mapy);
		
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// An empty site with index -1 on the crate's cell lets the character walk in, though the
		// crate's record still says mapy 2.
		game.map[1][2] = game.new MapElement(Game.TILE_SITE, -1);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertAt(1, 2);
	}
	
	@Test
	public void trackballRollsMakeOneMove() throws Exception {
		play();
		// Horizontal rolls only turn: +10 twice gives UPARROW then DOWNARROW, -16 gives UPARROW;
		// vertical rolls of 16 push down and step back up.
		trackball(MotionEvent.ACTION_MOVE, 10, 0);
		assertEquals(Game.UPARROW, game.uiCharacterIndex);
		trackball(MotionEvent.ACTION_MOVE, 10, 0);
		assertEquals(Game.DOWNARROW, game.uiCharacterIndex);
		trackball(MotionEvent.ACTION_MOVE, -16, 0);
		assertEquals(Game.UPARROW, game.uiCharacterIndex);
		trackball(MotionEvent.ACTION_MOVE, 0, 16);
		assertAt(1, 2);
		trackball(MotionEvent.ACTION_MOVE, 0, -16);
		assertAt(1, 3);
	}
	
	@Test
	public void tapsSteerAroundTheCharacterAndTheStripMoves() throws Exception {
		play();
		// Percent coordinates that the next taps are placed around: left of the point faces
		// UPARROW, right DOWNARROW, above RIGHTARROW, and 20 below pushes.
		double x = 55.15, y = 32.08;
		tap(x - 10, y);
		assertEquals(Game.UPARROW, game.uiCharacterIndex);
		tap(x + 10, y + 1);
		assertEquals(Game.DOWNARROW, game.uiCharacterIndex);
		tap(x + 1, y - 10);
		assertEquals(Game.RIGHTARROW, game.uiCharacterIndex);
		tap(x - 1, y + 20);
		assertAt(1, 2);
		
		// The bottom strip also steers: mid-width at 84% steps back, its left and right at 89%
		// turn, and mid-width at 97% pushes again.
		tap(49, 84);
		assertAt(1, 3);
		tap(22, 89);
		assertEquals(Game.UPARROW, game.uiCharacterIndex);
		tap(77, 89);
		assertEquals(Game.DOWNARROW, game.uiCharacterIndex);
		tap(49, 97);
		assertAt(1, 2);
	}
	
	@Test
	@Config(qualifiers = "land")
	public void landscapeTapsAndStrip() throws Exception {
		play();
		// Landscape shifts the zones: below the point pushes, 45,84 steps back, mid-width at 89%
		// faces RIGHTARROW and 24,97 opens the menu.
		tap(52.29, 32.18 + 20);
		assertAt(1, 2);
		tap(45, 84);
		assertAt(1, 3);
		tap(50, 89);
		assertEquals(Game.RIGHTARROW, game.uiCharacterIndex);
		tap(24, 97);
		assertEquals(Game.status_MENU, game.status);
	}
	
	@Test
	public void solvedLevelShowsTheBannerThenAdvances() throws Exception {
		play();
		// Only the frame after the push reports the level solved.
		push();
		List<GLStub.Draw> draws = frame();
		// The strip and the banner both come from the d-pad texture.
		assertEquals(2, drawn(draws, game.texture[16]));
		assertEquals(Game.status_OVER, game.status);
		// Solving swaps the menu music for the completion sound.
		assertTrue(game.mComplete.isPlaying());
		assertFalse(game.mMenu.isPlaying());
		
		// Left, a tap and a trackball press each advance one level, save it to Config.INI and
		// restart the menu music; only the strip's draw of slot 16 remains.
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(2, game.uiLevel);
		assertEquals(Game.status_GAME, game.status);
		assertEquals("100 2 1", config());
		assertTrue(game.mMenu.isPlaying());
		assertFalse(game.mComplete.isPlaying());
		assertEquals(1, drawn(frame(), game.texture[16]));
		
		push();
		frame();
		tap(50, 50);
		assertEquals(3, game.uiLevel);
		push();
		frame();
		trackball(MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals(4, game.uiLevel);
		assertEquals("100 4 1", config());
	}
	
	@Test
	public void aSiteUnderTheStartingCharacterStaysToBeFilled() throws Exception {
		// Total levels 101 with level 100 current, so solving level 100 leads to 101 instead of
		// the end screen.
		start("101 100 1");
		// Level 101 is level 1 with a second site, under the character's starting cell (1,3).
		String level = new String(activity.getAssets().open("LEVEL1.MAP").readAllBytes())
				.replace("\n1\n2 0 2 2 1 1\n", "\n2\n2 0 2 2 1 1\n6 0 2 2 1 3\n");
		// The changed level is zipped under assets/ and added to the activity's assets, so loading
		// level 101 reads it.
		File apk = File.createTempFile("level", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/LEVEL101.MAP"));
			zip.write(level.getBytes());
		}
		activity.getAssets().addAssetPath(apk.getPath());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		push();
		frame();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(101, game.uiLevel);
		assertEquals(2, game.uiNumberOfSites);
		// With the second site still empty, one push leaves the game in play.
		push();
		frame();
		assertEquals(Game.status_GAME, game.status);
	}
	
	@Test
	public void restartReloadsTheLevelFacingRight() throws Exception {
		play();
		// Center reloads the level: character at (1,3), crate at (1,2) with texture 2, and facing
		// RIGHTARROW though the push faced LEFTARROW.
		push();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertAt(1, 3);
		assertEquals(2, game.aCrateBoxes[0].mapy);
		assertEquals(2, game.aCrateBoxes[0].texture);
		assertEquals(Game.RIGHTARROW, game.uiCharacterIndex);
		
		push();
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		// After a push and a turn, the strip tap at 49,90 also reloads the level, facing right.
		tap(49, 90);
		assertAt(1, 3);
		assertEquals(Game.RIGHTARROW, game.uiCharacterIndex);
	}
	
	@Test
	public void menuLeavesPlayAndPlayResumesTheBoard() throws Exception {
		play();
		push();
		// The menu key leaves play without clearing the board; PLAY resumes with the crate still
		// pushed.
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(Game.status_MENU, game.status);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Game.status_GAME, game.status);
		assertAt(1, 2);
		
		// The strip's lower-left corner opens the menu too.
		tap(7, 97.5);
		assertEquals(Game.status_MENU, game.status);
	}
	
	@Test
	public void stripExitSavesThenEndsTheProcess() throws Exception {
		play();
		game.uiLevel = 3;
		// The strip's lower-right corner saves the current uiLevel before exiting.
		assertTrue(exits(() -> tap(92, 97.5)));
		assertEquals("100 3 1", config());
	}
	
	@Test
	public void lastLevelWrapsToTheEndScreen() throws Exception {
		// Solving the last level wraps uiLevel to 1 and shows the end screen from slot 19;
		// confirming returns to the menu and saves level 1.
		start("100 100 1");
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		push();
		frame();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Game.status_END, game.status);
		assertEquals(1, game.uiLevel);
		assertEquals(game.texture[19], frame().get(0).texture);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Game.status_MENU, game.status);
		assertEquals("100 1 1", config());
	}
	
	@Test
	public void frameDrawsTheBoard() throws Exception {
		play();
		// The first draw is the floor from slot 0 spanning 0 to 1 in x and y; draws 61 to 66
		// follow the walls, then slots 12, 4 and 16, seventy draws in all.
		List<GLStub.Draw> draws = frame();
		assertEquals(game.texture[0], draws.get(0).texture);
		assertArrayEquals(new float[] {0, 0, 0, 1, 0, 0, 0, 1, 0, 1, 1, 0}, draws.get(0).corners, 0);
		// Five faces for each of the twelve walls; the first wall, "0 2 0 1 0 0", faces z = 1.
		assertEquals(60, drawn(draws, game.texture[3]));
		assertArrayEquals(new float[] {-1, -1, 1, 1, -1, 1, -1, 1, 1, 1, 1, 1}, draws.get(1).corners, 0);
		assertEquals(1, drawn(draws, game.texture[2]));
		assertEquals(5, drawn(draws, game.texture[1]));
		// The crate's last face, x = 1, takes its own texture coordinates, as the wall's does.
		assertArrayEquals(draws.get(60).texCoords, draws.get(66).texCoords, 0);
		assertEquals(game.texture[12], draws.get(67).texture);
		assertEquals(game.texture[4], draws.get(68).texture);
		// The character's quad spans its cell at height 1: world x 6, z 2.
		assertArrayEquals(new float[] {5, 1, 1, 5, 1, 3, 7, 1, 1, 7, 1, 3}, draws.get(68).corners, 0);
		assertEquals(game.texture[16], draws.get(69).texture);
		assertEquals(70, draws.size());
		
		// After the solving push, slot 9 takes slot 1's five draws and slots 15 and 7 replace 12
		// and 4.
		push();
		draws = frame();
		assertEquals(5, drawn(draws, game.texture[9]));
		assertEquals(0, drawn(draws, game.texture[1]));
		assertEquals(game.texture[15], draws.get(67).texture);
		assertEquals(game.texture[7], draws.get(68).texture);
	}
}
