package com.jaldelix.wmanager;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user does and plays the device's part: the renderer callbacks with the GL10
 * stand-in, and key, trackball and touch events sent to the activity's window.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	
	WManager activity;
	Game game;
	GLStub gl = new GLStub();
	
	@Before
	public void mediaInfo() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}
	
	void start() {
		activity = Robolectric.buildActivity(WManager.class).setup().get();
		game = activity.game;
		game.onSurfaceCreated(gl.gl, null);
		game.onSurfaceChanged(gl.gl, game.ScreenWidth, game.ScreenHeight);
	}
	
	/** Starts with Config.INI holding the given line. */
	void start(String config) throws Exception {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("Config.INI", 0)) {
			out.write(config.getBytes());
		}
		start();
	}
	
	String config() throws Exception {
		try (FileInputStream in = RuntimeEnvironment.getApplication().openFileInput("Config.INI")) {
			return new String(in.readAllBytes());
		}
	}
	
	List<GLStub.Draw> frame() {
		gl.draws.clear();
		game.onDrawFrame(gl.gl);
		return new ArrayList<>(gl.draws);
	}
	
	/** How many draws of the frame used the texture in slot. */
	static int drawn(List<GLStub.Draw> draws, int texture) {
		int n = 0;
		for (GLStub.Draw d : draws)
			if (d.texture == texture)
				n++;
		return n;
	}
	
	void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}
	
	/** Sends the key that pushes the level's one crate. Keys name screen directions, moves map axes. */
	void push() {
		int dx = game.aCrateBoxes[0].mapx - game.uiCharacterX;
		int dy = game.aCrateBoxes[0].mapy - game.uiCharacterY;
		key(dy == 1 ? KeyEvent.KEYCODE_DPAD_UP : dy == -1 ? KeyEvent.KEYCODE_DPAD_DOWN
				: dx == -1 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
	}
	
	/** A tap at percent of the view's width and height. */
	void tap(double xPercent, double yPercent) {
		float x = (float)(game.width * xPercent / 100);
		float y = (float)(game.height * yPercent / 100);
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}
	
	void trackball(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0, 0, 0, 1, 1, 0, 0);
		e.setSource(InputDevice.SOURCE_TRACKBALL);
		activity.dispatchTrackballEvent(e);
	}
	
	/** Runs r, and tells whether it ended the process: the exit is stopped and reported. */
	static boolean exits(Runnable r) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}
			
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			r.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			System.setSecurityManager(before);
		}
	}
}
