/*
 * Stand-in for the device's GL10: no GPU can be had here. It hands out new names from
 * glGenTextures and records each glDrawArrays with the texture bound at that moment and the four
 * corners then in the vertex and texture coordinate buffers; every other call does nothing.
 */
package com.jaldelix.wmanager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLStub implements InvocationHandler {
	
	public static class Draw {
		public final int texture;
		public final float[] corners = new float[12];
		public final float[] texCoords = new float[8];
		
		Draw(int texture, FloatBuffer vertices, FloatBuffer texCoords) {
			this.texture = texture;
			vertices.duplicate().position(0).get(corners);
			texCoords.duplicate().position(0).get(this.texCoords);
		}
	}
	
	public final List<Draw> draws = new ArrayList<>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	int names = 0;
	int bound = 0;
	FloatBuffer vertices;
	FloatBuffer texCoords;
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			int[] out = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				out[(Integer) args[2] + i] = ++names;
			break;
		case "glBindTexture":
			bound = (Integer) args[1];
			break;
		case "glVertexPointer":
			vertices = (FloatBuffer) args[3];
			break;
		case "glTexCoordPointer":
			texCoords = (FloatBuffer) args[3];
			break;
		case "glDrawArrays":
			draws.add(new Draw(bound, vertices, texCoords));
			break;
		}
		return null;
	}
}
