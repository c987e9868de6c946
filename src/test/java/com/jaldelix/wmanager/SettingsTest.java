/*
 * Checks how Config.INI's three numbers, total levels, current level and sound, are read at start:
 * defaults written when the file is absent, saved values resumed, and a two-number line keeping
 * its total of 50 but not its level of 9.
 */
package com.jaldelix.wmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest extends GameTestBase {
	
	@Test
	public void firstStartWritesTheDefaults() throws Exception {
		start();
		assertEquals("100 1 0", config());
		assertFalse(game.mMenu.isPlaying());
	}
	
	@Test
	public void savedLevelAndSoundResume() throws Exception {
		start("100 7 1");
		assertEquals(7, game.uiLevel);
		assertTrue(game.mMenu.isPlaying());
		// LEVEL7.MAP's character, where characterPXLoc places it for level 7.
		assertEquals(2 * game.uiCharacterY, game.aCrateBoxes[game.uiCharacter].x);
		assertEquals((short)(game.ScreenWidth * 20.15f / 100), game.uiCharacterXpx);
	}
	
	@Test
	public void shortLineKeepsWhatWasParsedBeforeTheFault() throws Exception {
		// With no third number sound stays off, and the level falls back to 1.
		start("50 9");
		assertEquals(50, game.uiTotalLevels);
		assertEquals(1, game.uiLevel);
		assertFalse(game.bSound);
	}
}
