/*
 * Launches the app and checks the opening state: full-screen at the display's size in portrait,
 * level 1's crate and site counts, a distinct nonzero texture per filled slot, both media players
 * created, and the menu's first frame.
 */
package com.jaldelix.wmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StartTest extends GameTestBase {
	
	@Test
	public void launcherOpensTheMenuFullScreen() {
		start();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, game.ScreenWidth);
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, game.ScreenHeight);
		assertFalse(game.bLandscape);
		
		// Level 1 from assets: two crate records, the character last.
		assertEquals(2, game.uiNumberOfCrates);
		assertEquals(1, game.uiNumberOfSites);
		// Every slot init fills holds a texture of its own.
		Set<Integer> names = new HashSet<>();
		// A repeated or zero name fails the check, so each listed slot needs its own name from
		// glGenTextures.
		for (int slot : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19})
			assertTrue(names.add(game.texture[slot]) && game.texture[slot] != 0);
		assertTrue(game.mMenu != null && game.mComplete != null);
		
		// The menu frame is three draws: the backdrop from slot 8 on a quad from 0.15 to 0.85 in
		// y, then the highlight's two.
		List<GLStub.Draw> draws = frame();
		assertEquals(game.texture[8], draws.get(0).texture);
		assertArrayEquals(new float[] {0, .15f, 0, 1, .15f, 0, 0, .85f, 0, 1, .85f, 0}, draws.get(0).corners, 0);
		// The highlight: the mask, then the arrow, on PLAY's row.
		assertEquals(game.texture[13], draws.get(1).texture);
		assertEquals(game.texture[5], draws.get(2).texture);
		assertEquals(.549f, draws.get(2).corners[1], 0);
		assertEquals(3, draws.size());
		// width is set only by onSurfaceChanged, which start calls; tap places its points from it.
		assertNotEquals(0, game.width);
	}
}
