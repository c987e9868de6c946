package com.jaldelix.wmanager;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The launcher activity. It shows the game full-screen at the display's size and hands its pause
 * and resume on to the GL view.
 */
public class WManager extends Activity {
	
	Game game;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		game = new Game(this, dm.widthPixels, dm.heightPixels);
		setContentView(game);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		game.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		game.onResume();
	}
}
