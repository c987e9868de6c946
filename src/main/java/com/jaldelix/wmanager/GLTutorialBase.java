package com.jaldelix.wmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView that is its own renderer. It renders continuously, at no more than fps frames a
 * second: init runs when the surface is created, drawFrame once a frame.
 */
public abstract class GLTutorialBase extends GLSurfaceView implements GLSurfaceView.Renderer {
	
	/**
	 * The surface's size in pixels, set by onSurfaceChanged.
	 */
	int width = 0;
	int height = 0;
	
	long frameTime;
	long lastFrame = 0;
	
	public GLTutorialBase(Context c, int fps) {
		super(c);
		frameTime = 1000 / fps;
		setRenderer(this);
	}
	
	protected abstract void init(GL10 gl);
	
	protected abstract void drawFrame(GL10 gl);
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		init(gl);
	}
	
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		width = w;
		height = h;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, (float)w / h, 1.0f, 100.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
	
	public void onDrawFrame(GL10 gl) {
		// A frame that comes early waits out the rest of its time.
		long wait = lastFrame + frameTime - SystemClock.uptimeMillis();
		if (wait > 0)
			SystemClock.sleep(wait);
		lastFrame = SystemClock.uptimeMillis();
		drawFrame(gl);
	}
	
	FloatBuffer makeFloatBuffer(float[] arr) {
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}
	
	/**
	 * Returns a new texture's name. GL's texture origin is the lower left, so the image is
	 * uploaded bottom row first and stands upright on its quad.
	 */
	int loadTexture(GL10 gl, Bitmap bmp) {
		int[] tex = new int[1];
		gl.glGenTextures(1, tex, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tex[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		Bitmap flipped = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), flip, false);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, flipped, 0);
		flipped.recycle();
		return tex[0];
	}
}
