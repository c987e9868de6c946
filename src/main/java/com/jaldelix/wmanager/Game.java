/*
 * Runs a crate-pushing puzzle on an OpenGL ES view with five screens: menu, options, credits, the
 * level itself and an end screen, chosen by the status field. init sets fixed GL state, reads the
 * saved config, loads the saved level from an asset file and loads every texture into a fixed
 * slot. drawFrame renders whichever screen status selects. After every frame it recounts crates
 * resting on sites, and when none are missing it switches to status_OVER. Touch, trackball and key
 * input all funnel into the same four Move methods, which keep the grid in map, the entries in
 * aCrateBoxes and the character's pixel position in step. The next input after a finished level
 * advances uiLevel, reloads the map and saves the config.
 */
package com.jaldelix.wmanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLU;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Positions exist in three linked forms that the Move methods update together. The first is grid
 * cells in map, held for the character in uiCharacterX and uiCharacterY. The second is world units
 * in aCrateBoxes, 2 units per cell, which drawFrame renders. The third is screen pixels in
 * uiCharacterXpx and uiCharacterYpx, which onTouchEvent steers against. A change to one form
 * without the others makes the picture, the collision grid and touch steering disagree.
 */
public class Game extends GLTutorialBase {
	
	/**
	 * Size passed to the constructor. characterPXLoc scales its percentage tables by these values
	 * to get the character's pixel position and cell size.
	 */
	int ScreenWidth = 0;
	int ScreenHeight =0;
	/**
	 * True only when width exceeds height, so a square screen uses the portrait rectangles in
	 * drawing and in touch hit-testing.
	 */
	boolean bLandscape = false;
	
	/**
	 * Screen states held in status. drawFrame and every input handler switch on it. status_HIGH
	 * and status_MENU_EXIT draw nothing and react to no input beyond the shared completion check.
	 */
	static final short status_MENU = 0;
	static final short status_GAME = 1;
	static final short status_HIGH = 2;
	static final short status_OVER = 3;
	static final short status_MENU_OPT = 4;
	static final short status_MENU_CRED = 5;
	static final short status_MENU_EXIT = 6;
	static final short status_END = 7;
	
	
	short status = status_MENU;
	
	/**
	 * Highlighted menu row, stepped through 1 to 4 with wraparound by the D-pad and the trackball.
	 * DPAD_CENTER opens the highlighted row, while touch picks a row by position and ignores this
	 * value.
	 */
	static final short menu_PLAY =  1;
	static final short menu_OPTIONS = 2;
	static final short menu_CREDITS = 3;
	static final short menu_EXIT = 4;
	
	short menu = menu_PLAY;

	/**
	 * Cell types stored in MapElement.type. The Move methods step or push only onto TILE_GROUND or
	 * TILE_SITE, so any other value from the level file, including TILE_STATIC, blocks movement.
	 * TILE_CRATESITE is never a cell type here. It is a CrateElement.texture value that marks a
	 * crate resting on a site, and it is the only value the completion check counts.
	 */
	static final int TILE_GROUND = 0;
	static final int TILE_STATIC = 1;
	static final int TILE_SITE = 2;
	static final int TILE_CRATESITE = 13;
	
	/**
	 * Facing values held in uiCharacterIndex. They are only compared in switches: drawFrame maps
	 * each one to a mask slot (12 to 15) and a sprite slot (4 to 7). Each Move method sets its
	 * facing first, so a blocked move still turns the character.
	 */
	static final byte RIGHTARROW = 6;
	static final byte DOWNARROW = 7;
	static final byte LEFTARROW = 8;
	static final byte UPARROW = 5;
	
	byte xTile = 0;
	byte yTile = 0;
	byte zTile = 0;
	byte tTile = 0;
	
	byte xposTile = 0;
	byte yposTile = 0;
	
	/**
	 * Camera eye and target for the level view, read from the first six lines of each level file
	 * and used only while status is status_GAME or status_OVER.
	 */
	float camPosX = 0.0f;
	float camPosY = 0.0f;
	float camPosZ = 0.0f;
	float camViewX = 0.0f;
	float camViewY = 0.0f;
	float camViewZ = 0.0f;
	
	/**
	 * Index of the character in aCrateBoxes. LoadMap sets it to the crate count minus one, so it
	 * is -1 if the level has no crate lines.
	 */
	int uiCharacter;
	/**
	 * Current level, counted from 1. It is loaded from and saved to Config.INI, names the asset
	 * LoadMap opens and selects characterPXLoc's table entry.
	 */
	byte uiLevel = 1;
	/**
	 * Once uiLevel is stepped past this value, it wraps to 1 and the end screen shows. The value
	 * is read from the first config field, and 100 is kept when no config file exists yet.
	 */
	byte uiTotalLevels = 100;	
	/**
	 * Set by drawFrame's check once no site is left without a crate. Restarting or advancing the
	 * level clears it. While it is true, the recount in drawFrame is skipped.
	 */
	boolean uiLevelComplete = false;
	/**
	 * Entry counts from the current level file. They bound every loop over the tile arrays and
	 * aCrateBoxes, so they must match the entries actually loaded.
	 */
	short uiNumberOfTiles, uiNumberOfStatic, uiNumberOfSites;
	short uiNumberOfCrates;
	
	Bitmap bmp;
	
	AssetManager am;
	
	/**
	 * Sound setting, persisted as the third config field. Each place that starts mMenu or
	 * mComplete checks it first, except the options toggles, which start mMenu only after turning
	 * it on.
	 */
	boolean bSound = false;
	boolean bSoundPlayed = false;
	boolean bSoundPlayed2 = false;
	boolean levelup = false;
	AudioManager audiom;
	/**
	 * Menu music loops. mComplete plays on a finished level, and mMenu is paused while it plays.
	 * Each level advance restarts mMenu when sound is on.
	 */
	MediaPlayer mMenu;
	MediaPlayer mComplete;
	/**
	 * Sites still lacking a crate, recomputed each frame while the level is unfinished. Zero means
	 * complete.
	 */
	short uiCompletedCrates=0;
	
	public static final int SOUND_MUSIC = 1;
	public static final int SOUND_COMPLETE = 2;
	
	char[] filename_map = new char[256];
	char[] path = new char[256];
	char[] fullPath = new char[256];
	
	/**
	 * Scratch value for the Move methods: the grid index of the neighbouring cell, which is a
	 * crate slot, or -1 when no crate is there.
	 */
	int uiCrateIndex = 8;
	short uiCharacterIndex = UPARROW;
	
	/**
	 * Grid cell of the character. X is map's first subscript and changes with MoveUp and MoveDown.
	 * Y is the second subscript and changes with MoveLeft and MoveRight.
	 */
	short uiCharacterX = 0;
	short uiCharacterY = 0;
	/**
	 * Screen pixel position and size of one cell for the character. characterPXLoc seeds these at
	 * each load. Every successful step shifts the position by one width or one height, so touch
	 * steering follows the character without reading the 3D scene.
	 */
	short uiCharacterXpx = 0;
	short uiCharacterYpx = 0;
	short uiCharacterWidth = 0;
	short uiCharacterHeight = 0;
	
	/**
	 * One grid cell. type is a TILE_ constant from the level file, and index is the aCrateBoxes
	 * slot of the crate on the cell, or -1 when it is empty. The character's cell always keeps -1,
	 * because neither LoadMap nor the Move methods ever write the character's slot into the grid.
	 */
	class MapElement
	{
		public int type;
		public int index;
		
		public MapElement()
		{
			type = TILE_GROUND;
			index = 0;
		}
		
		public MapElement(int type, int index)
		{
			this.type = type;
			this.index = index;
		}
	}
	
	/**
	 * A crate or the character. x, y and z are world coordinates where one cell spans 2 units.
	 * mapx and mapy are the grid cell. texture is TILE_SITE off a site, or TILE_CRATESITE on one.
	 */
	class CrateElement
	{
		public short x;
		public short y;
		public short z;
		public short mapx;
		public short mapy;
		public short index;
		public short texture;
		
		public CrateElement()
		{			
			x = 0;
			y = 0;
			z = 0;
			mapx = 0;
			mapy = 0;
			index = 0;
			texture = 0;
		}
		
		public CrateElement(short x, short y, short z, short mapx, short mapy, short index, short texture)
		{			
			this.x = x;
			this.y = y;
			this.z = z;
			this.mapx = mapx;
			this.mapy = mapy;
			this.index = index;	
			this.texture = texture;
		}
	}
	
	
	/**
	 * Fixed capacities: 150 by 150 cells, 150 entries of each tile kind and 50 crates including
	 * the character. A level file that exceeds any of them throws ArrayIndexOutOfBoundsException,
	 * which LoadMap does not catch.
	 */
	MapElement[][] map = new MapElement[150][150];
	/**
	 * One row of x, y, z per tile. drawFrame treats x and z as the centre of a 2-by-2 world cell.
	 * y is the block height for static tiles and the floor level of the flat quad for sites.
	 */
	short[][] aGroundTiles = new short[150][3];
	short[][] aStaticTiles = new short[150][3];
	short[][] aSiteTiles = new short[150][3];	
	/**
	 * Slots are filled in file order, and the last filled slot is the character. Slots past
	 * uiNumberOfCrates may still hold a previous level's objects, but no loop reads them.
	 */
	CrateElement[] aCrateBoxes = new CrateElement[50]; 
	short mapx_number = 0;
	short mapy_number = 0;
	
	/**
	 * Light 0 and material settings, applied once in init. Lighting is turned off only around the
	 * character sprite.
	 */
	float lightAmbient[] = {0.2f, 0.2f, 0.2f, 1.0f};
	float lightDiffuse[] = { 1.0f, 1.0f, 1.0f, 1.0f };
	float lightPos[] = { 0.0f, 0.0f, 3.0f, 1.0f };

	float matAmbient[] = { 1.0f, 1.0f, 1.0f, 1.0f };
	float matDiffuse[] = { 1.0f, 1.0f, 1.0f, 1.0f };

	/**
	 * Slot indices are fixed by init.
	 */
	int[] texture = new int[20];	
	
	/**
	 * Scratch quad of four x, y, z vertices, drawn as a triangle strip in the order bottom-left,
	 * bottom-right, top-left, top-right. Every draw rewrites it and copies it into cubeBuff, the
	 * buffer GL reads vertices from.
	 */
	float box[] =
	{
		0f, .15f, 0f,
		1f, .15f, 0f,
		0f, .85f, 0f, 
		1f, .85f, 0f
	};
	
	/**
	 * Scratch s, t pairs, one per box vertex and in the same order. Each draw that needs other
	 * coordinates rewrites them and copies them into texBuff.
	 */
	float texCoords[] =
	{
		0, 0,
		1, 0,
		0, 1,
		1, 1
	};
	
	/**
	 * Created once in the constructor and handed to GL in init. Later draws only overwrite their
	 * contents with rewind and put, so replacing these objects would leave GL reading the old
	 * buffers.
	 */
	FloatBuffer cubeBuff;
	FloatBuffer texBuff;
	
	/**
	 * Trackball motion accumulated separately by sign: pX holds positive X, lX negative X, gY
	 * positive Y and dY negative Y. An action fires when one total reaches 15 in size, and then
	 * all four reset to 0.
	 */
	float pX=0 , lX=0 , gY=0 , dY=0;
	
	/**
	 * Picks the layout by aspect ratio and wraps the two scratch arrays in the buffers that init
	 * hands to GL. For example, 800 by 480 sets bLandscape to true, and 480 by 800 leaves it
	 * false.
	 */
	public Game(Context c, int w, int h) {
		super(c, 20);
		ScreenWidth = w;
		ScreenHeight = h;

		if (w>h)
		{
			bLandscape = true;
		}
		else
		{
			bLandscape = false;
		}
		cubeBuff = makeFloatBuffer(box);
		texBuff = makeFloatBuffer(texCoords);
		setFocusableInTouchMode(true);
	}	
	
	/**
	 * Reads one line of three space-separated numbers from the app's private Config.INI: total
	 * levels, current level, and 1 for sound on. For example, "100 7 1" sets uiTotalLevels to 100,
	 * uiLevel to 7 and bSound to true. A missing file makes saveConfig write the current defaults.
	 * Any other failure, such as a value over 127 for Byte.parseByte or fewer than three fields,
	 * is printed, and the fields parsed before it keep their new values.
	 */
	void parseConfig()
	{
		try
		{
			FileInputStream fIn = getContext().openFileInput("Config.INI");
			InputStreamReader isr = new InputStreamReader(fIn);
	   		BufferedReader br = new BufferedReader(isr);
	   		String s= br.readLine();
	   		Log.i("INFO: ",s);
	   		// Splits on runs of spaces, so "100  7 1" parses the same as "100 7 1". A leading
	   		// space would produce an empty first field, which fails to parse.
	   		String [] result = s.split("[ ]+");
	   		uiTotalLevels = Byte.parseByte(result[0]);
	   		Log.i("INFO: ",s+";"+result[0]+" "+result[1]+" "+result[2]);
	   		Log.i("INFO: ",Byte.toString(uiTotalLevels));
	   		uiLevel = Byte.parseByte(result[1]);
	   		Log.i("INFO: ",Byte.toString(uiLevel));	   		
	   		
	   		// Any value other than 1, such as 0 or 2, leaves sound off.
	   		if (Integer.parseInt(result[2])==1)
	   			bSound = true;
	   		else
	   			bSound = false;
	   		Log.i("INFO: ",Boolean.toString(bSound));
	   		br.close();
		}
		catch (FileNotFoundException e)
		{
			// Creates the file on first launch so later saves and reads find it.
			saveConfig();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites Config.INI with the single line parseConfig reads, for example "100 8 0". It is
	 * called after level advances, sound toggles and before every exit, so progress and the sound
	 * setting survive a restart.
	 */
	void saveConfig()
	{
		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;
		
		try
		{
			fOut = getContext().openFileOutput("Config.INI", Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fOut);
			osw.write(uiTotalLevels+" ");
			osw.write(uiLevel+" ");
			if (bSound==true)
				osw.write("1");
				else
				osw.write("0");
			osw.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		finally
		{
			try
			{
				osw.close();
				fOut.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads assets/LEVEL<n>.MAP line by line. The file starts with six camera floats, then the
	 * grid width and height, then four sections each headed by a count: ground, static, site and
	 * crate entries. Only the first three fields of ground lines are read. Static, site and crate
	 * lines hold x y z type mapx mapy. It returns 1 on every path that returns. An IOException is
	 * swallowed, while a malformed number anywhere but the width line throws to the caller.
	 */
	short LoadMap(int plevel)
	{
		// characterPXLoc reads the uiLevel field, not plevel. Every caller sets uiLevel before
		// calling, so the pixel position matches the level being loaded.
		characterPXLoc();
		int fileloop;
		try
		{
			AssetManager am = getContext().getAssets();
			// For example, level 7 opens LEVEL7.MAP from the app's assets.
			String level = "LEVEL"+plevel+".MAP";
			InputStream input = am.open(level);
		   	InputStreamReader isr = new InputStreamReader(input);
	   		BufferedReader br = new BufferedReader(isr);

	   		// These six values feed gluLookAt in drawFrame: eye position, then the point looked
	   		// at.
	   		camPosX = Float.parseFloat(br.readLine());
	   		camPosY = Float.parseFloat(br.readLine());
	   		camPosZ = Float.parseFloat(br.readLine());
	   		camViewX = Float.parseFloat(br.readLine());
	   		camViewY = Float.parseFloat(br.readLine());
	   		camViewZ = Float.parseFloat(br.readLine());
	   		
	   		String s = br.readLine();
	   		
	   		// A bad width line is logged and leaves mapx_number at its previous value, so the grid
	   		// reset below uses the old width.
	   		try
	   		{
                mapx_number = Short.parseShort(s);
	   		}
	   		catch(NumberFormatException nfe)
	   		{
			   Log.e("WMANAGER", nfe.toString(),nfe);
	   		}

	   		mapy_number = Short.parseShort(br.readLine());
	   		// Every cell inside the new width and height is replaced with a fresh ground cell
	   		// holding no crate. Types and crate indexes from the previous level therefore cannot
	   		// leak into this area.
	   		for (fileloop=0;fileloop<mapx_number;fileloop++)
	   		{
	   			for (short innerloop=0;innerloop<mapy_number;innerloop++)
	   			{
	   				map[fileloop][innerloop] = new MapElement();
	   				map[fileloop][innerloop].type = TILE_GROUND;
	   				map[fileloop][innerloop].index = -1;
	   			}
	   		}
	   		
	   		// Ground entries are stored only. They set no grid type, since cells default to
	   		// TILE_GROUND.
	   		uiNumberOfTiles = Short.parseShort(br.readLine());
	   		
	   		for (fileloop=0;fileloop<uiNumberOfTiles;fileloop++)
	   		{
		   		String[] result = br.readLine().split("[ ]+");	
		   		aGroundTiles[fileloop][0] = Short.parseShort(result[0]);
		   		aGroundTiles[fileloop][1] = Short.parseShort(result[1]);
		   		aGroundTiles[fileloop][2] = Short.parseShort(result[2]);
	   		}
	   		
	   		uiNumberOfStatic = Short.parseShort(br.readLine());
	   		
	   		for (fileloop=0;fileloop<uiNumberOfStatic;fileloop++)
	   		{
		   		String[] result = br.readLine().split("[ ]+");	
		   		aStaticTiles[fileloop][0] = Short.parseShort(result[0]);
		   		// The height field is parsed as a float and truncated, so 1.5 becomes 1. The other
		   		// fields must be whole numbers.
		   		aStaticTiles[fileloop][1] = (short)Float.parseFloat(result[1]);
		   		aStaticTiles[fileloop][2] = Short.parseShort(result[2]);
		   		// Field 3 is written as the type of the cell named by fields 4 and 5. The Move
		   		// methods accept only TILE_GROUND or TILE_SITE, so any other type stops both steps
		   		// and pushes there.
		   		map[Short.parseShort(result[4])][Short.parseShort(result[5])].type = Integer.parseInt(result[3]);
	   		}
	   		
	   		uiNumberOfSites = Short.parseShort(br.readLine());
	   	
	   		for (fileloop=0;fileloop<uiNumberOfSites;fileloop++)
	   		{
		   		String[] result = br.readLine().split("[ ]+");	
		   		aSiteTiles[fileloop][0] = Short.parseShort(result[0]);
		   		aSiteTiles[fileloop][1] = Short.parseShort(result[1]);
		   		aSiteTiles[fileloop][2] = Short.parseShort(result[2]);
		   		// A cell typed TILE_SITE here is what later turns a crate pushed onto it into
		   		// TILE_CRATESITE.
		   		map[Short.parseShort(result[4])][Short.parseShort(result[5])].type = Integer.parseInt(result[3]);
	   		}

	   		uiNumberOfCrates = Short.parseShort(br.readLine());
	   		// the last crate entry is the player character
	   		uiCharacter = uiNumberOfCrates -1;
	   		
	   		for (fileloop=0;fileloop<uiNumberOfCrates;fileloop++)
	   		{
		   		String[] result = br.readLine().split("[ ]+");	
		   		// Each entry gets a fresh object. Its index equals its slot, so a grid index can
		   		// be used directly as a subscript into aCrateBoxes.
		   		aCrateBoxes[fileloop] = new CrateElement();
		   		aCrateBoxes[fileloop].x = Short.parseShort(result[0]);
		   		aCrateBoxes[fileloop].y = Short.parseShort(result[1]);
		   		aCrateBoxes[fileloop].z = Short.parseShort(result[2]);
		   		aCrateBoxes[fileloop].mapx = Short.parseShort(result[4]);
		   		aCrateBoxes[fileloop].mapy = Short.parseShort(result[5]);
		   		aCrateBoxes[fileloop].index = (short)fileloop;
		   		aCrateBoxes[fileloop].texture = TILE_SITE;
			   		
		   		// Overwritten on every pass, so after the loop the character's cell comes from the
		   		// last line, the same entry uiCharacter names.
		   		uiCharacterX = Short.parseShort(result[4]);
		   		uiCharacterY = Short.parseShort(result[5]);
		   			   		
		   		// Only real crates are entered in the grid. The push logic therefore never finds
		   		// the character as a neighbouring crate.
		   		if (fileloop<uiNumberOfCrates-1)
		   			map[Short.parseShort(result[4])][Short.parseShort(result[5])].index = fileloop;
		   		
		   		// A crate that starts on a site already counts as placed in the completion check;
		   		// the character on a site does not.
		   		if (fileloop<uiNumberOfCrates-1 && map[Short.parseShort(result[4])][Short.parseShort(result[5])].type == TILE_SITE)
		   			aCrateBoxes[fileloop].texture = TILE_CRATESITE;
	   		}
	   		
	   		br.close();
	   		isr.close();
	   		return 1;
   		}
		catch (IOException e)
		{}
		return 1;	
	}
	
	/**
	 * Draws the on-screen control strip along the bottom fifth of the screen in an orthographic 0
	 * to 1 projection, with depth testing off so it lies over the level. It uses the top quarter
	 * of texture slot 16, and drawFrame's completion banner uses another region of the same image.
	 * Both matrices are pushed and popped, so the caller's projection and camera come back
	 * unchanged. The touch rectangles in onTouchEvent's bottom 20% line up with this strip.
	 */
	void dpad(GL10 gl)
	{
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glOrthof(0, 1, 0, 1, -1, 1);
		//------------
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		
		// Landscape narrows the strip to 0.2 to 0.8 of the width, the same inset as the
		// full-screen images. Portrait spans the full width.
		if (bLandscape==true)
		{
			box[0] = 0.2f;
			box[1] = 0.0f;
			box[2] = 0.0f;
			box[3] = 0.8f;
			box[4] = 0.0f;
			box[5] = 0.0f;
			box[6] = 0.2f;
			box[7] = 0.2f;
			box[8] = 0.0f;
			box[9] = 0.8f;
			box[10] = 0.2f;
			box[11] = 0.0f;
		}
		else
		{
			box[0] = 0.0f;
			box[1] = 0.0f;
			box[2] = 0.0f;
			box[3] = 1.0f;
			box[4] = 0.0f;
			box[5] = 0.0f;
			box[6] = 0.0f;
			box[7] = 0.2f;
			box[8] = 0.0f;
			box[9] = 1.0f;
			box[10] = 0.2f;
			box[11] = 0.0f;
		}
		
		// rewind is needed because the previous put left the buffer position at its end. Without
		// it, put would overflow instead of replacing the quad.
		cubeBuff.rewind();
		cubeBuff.put(box);
		
		// t runs only from 0 to 0.25, so just the bottom-row region of the image is stretched over
		// the strip.
		texCoords[0] = 0;
		texCoords[1] = 0;
		texCoords[2] = 1;
		texCoords[3] = 0;
		texCoords[4] = 0;
		texCoords[5] = 0.25f;
		texCoords[6] = 1;
		texCoords[7] = 0.25f;			
		
		texBuff.rewind();
		texBuff.put(texCoords);				

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[16]);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		//-------
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		//-------
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
		//-------
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * Sets fixed GL state, then reads the config and loads the saved level before any texture is
	 * created. The vertex and texture-coordinate pointers are set only here, to cubeBuff and
	 * texBuff, and every later draw depends on that. Texture slots must match the indices that
	 * drawFrame and dpad bind.
	 */
	@Override
	protected void init(GL10 gl) {
	
		gl.glEnable(GL10.GL_LIGHTING);
		// Turn the first light on
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, matAmbient, 0);
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, matDiffuse, 0);
		// Define the ambient component of the first light
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
		// Define the diffuse component of the first light
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
		// Define the position of the first light
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPos, 0);
		
		gl.glEnable( GL10.GL_DEPTH_TEST );
		// With LEQUAL, a fragment at the same depth as one already drawn still passes. A later
		// quad in the same plane as an earlier one therefore shows instead of being rejected.
		gl.glDepthFunc( GL10.GL_LEQUAL );
		
		gl.glEnable(GL10.GL_TEXTURE_2D);   // Enable Texture Mapping
		
		gl.glClearColor(0,0,0,0);		
		gl.glClearDepthf(1.0f);
		
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		
		// GL keeps reading these buffers on every glDrawArrays call, which is why each draw only
		// rewrites their contents.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, cubeBuff);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuff);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// With culling on, a quad shows only from the side its vertex winding faces. Reordering
		// the vertices of a box can therefore make a face vanish.
		gl.glEnable(GL10.GL_CULL_FACE);
		
		// The config is read before LoadMap, so the saved level is loaded rather than the default
		// level 1.
		parseConfig();
		LoadMap(uiLevel);
		
		// mMenu loops for the whole session. mComplete is created here but started only when a
		// level is finished.
		mMenu = MediaPlayer.create(getContext(), R.raw.menuogg);
		mMenu.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMenu.setLooping(true);
		mComplete = MediaPlayer.create(getContext(), R.raw.completeogg);
        // Music starts only when the saved setting is on. Otherwise the options toggle starts it
        // later.
        if (bSound==true)
		  mMenu.start();
		
		//---- OpenGL Texture initialisation ---
		
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ground);
		texture[TILE_GROUND] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.crate);
		texture[1] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.site);
		texture[TILE_SITE] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.statict);
		texture[3] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.uarrow);
		texture[4] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.rarrow);
		texture[5] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.darrow);
		texture[6] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.larrow);
		texture[7] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.menu);
		texture[8] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sitecrate);
		texture[9] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.credits);
		texture[11] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.uarrowmask);
		texture[12] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.rarrowmask);
		texture[13] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.darrowmask);
		texture[14] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.larrowmask);
		texture[15] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.dpad);
		texture[16] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.options);
		texture[17] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.off);
		texture[18] = loadTexture(gl, bmp);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.end);
		texture[19] = loadTexture(gl, bmp);
	}

	/**
	 * Clears both buffers, sets a default camera and draws one screen chosen by status. Every 2D
	 * screen follows the same pattern: push an orthographic 0 to 1 projection with depth testing
	 * off, draw a full-screen image quad, then pop both matrices. After the switch, the completion
	 * check runs whatever the status, and when the level is complete it draws a banner and
	 * switches to status_OVER.
	 */
	@Override 
	protected void drawFrame(GL10 gl) {
		
		// Clears the screen and depth buffer.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Replace the current matrix with the identity matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// This camera is replaced in the level view. The 2D screens reset the modelview to
		// identity, so it has no visible effect there.
		GLU.gluLookAt(gl, 0, 20.5f, 3, //Camera Location
				0, 0, 2.5f,                       //Look location
				0, 1, 0);                      //Up vector for camera
		
		int fileloop;
		
		switch (status)
		{
		case status_MENU:
		{
			gl.glDisable(GL10.GL_DEPTH_TEST);			
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			gl.glOrthof(0, 1, 0, 1, -1, 1);
			//------------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
			// FIRST MENU
			if (bLandscape == true)
			{
				// Landscape keeps the full height and insets the image to 0.2 to 0.8 of the width.
				// Portrait keeps the width and insets it to 0.15 to 0.85 of the height. The
				// options, credits and end screens reuse the same two rectangles.
				box[0] = 0.2f;
				box[1] = 0.0f;
				box[2] = 0.0f;
				box[3] = 0.8f;
				box[4] = 0.0f;
				box[5] = 0.0f;
				box[6] = 0.2f;
				box[7] = 1.0f;
				box[8] = 0.0f;
				box[9] = 0.8f;
				box[10] = 1.0f;
				box[11] = 0.0f;
			}
			else
			{
				box[0] = 0.0f;
				box[1] = 0.15f;
				box[2] = 0.0f;
				box[3] = 1.0f;
				box[4] = 0.15f;
				box[5] = 0.0f;
				box[6] = 0.0f;
				box[7] = 0.85f;
				box[8] = 0.0f;
				box[9] = 1.0f;
				box[10] = 0.85f;
				box[11] = 0.0f;
			}
			
			cubeBuff.rewind();
			cubeBuff.put(box);
			
			texCoords[0] = 0;
			texCoords[1] = 0;
			texCoords[2] = 1;
			texCoords[3] = 0;
			texCoords[4] = 0;
			texCoords[5] = 1;
			texCoords[6] = 1;
			texCoords[7] = 1;			
			
			texBuff.rewind();
			texBuff.put(texCoords);				

			// Slot 8 holds the menu image. The highlight below reuses the full 0 to 1 texture
			// coordinates set just above.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[8]);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	

			// Draws an arrow marker beside the highlighted row. Each case places a small quad at z
			// 0.1 whose y range covers one row, for example 0.579 to 0.653 for Play in landscape.
			// The marker is drawn in two blended passes. The order matters: the multiply pass
			// would otherwise also scale the arrow just added.
			switch (menu)
			{
			case menu_PLAY:
				if (bLandscape==true)
				{
					box[0] = 0.318f;
					box[1] = 0.579f;
					box[2] = 0.1f;
					box[3] = 0.404f;
					box[4] = 0.579f;
					box[5] = 0.1f;
					box[6] = 0.318f;
					box[7] = 0.653f;
					box[8] = 0.1f;
					box[9] = 0.404f;
					box[10] = 0.653f;
					box[11] = 0.1f;
				}
				else
				{
					box[0] = 0.232f;
					box[1] = 0.549f;
					box[2] = 0.1f;
					box[3] = 0.318f;
					box[4] = 0.549f;
					box[5] = 0.1f;
					box[6] = 0.232f;
					box[7] = 0.623f;
					box[8] = 0.1f;
					box[9] = 0.318f;
					box[10] = 0.623f;
					box[11] = 0.1f;
				}
				cubeBuff.rewind();
				cubeBuff.put(box);					
				//---

				gl.glEnable(GL10.GL_BLEND);
				
				// The first pass multiplies the screen by the mask in slot 13, so it only darkens.
				// The second pass adds the arrow in slot 5, so it only brightens.
				gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[13]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);						
				
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[5]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				
				gl.glDisable(GL10.GL_BLEND);
				
				break;
			case menu_OPTIONS:
				if (bLandscape==true)
				{
					box[0] = 0.318f;
					box[1] = 0.489f;
					box[2] = 0.1f;
					box[3] = 0.404f;
					box[4] = 0.489f;
					box[5] = 0.1f;
					box[6] = 0.318f;
					box[7] = 0.563f;
					box[8] = 0.1f;
					box[9] = 0.404f;
					box[10] = 0.563f;
					box[11] = 0.1f;
				}
				else
				{
					box[0] = 0.232f;
					box[1] = 0.489f;
					box[2] = 0.1f;
					box[3] = 0.318f;
					box[4] = 0.489f;
					box[5] = 0.1f;
					box[6] = 0.232f;
					box[7] = 0.563f;
					box[8] = 0.1f;
					box[9] = 0.318f;
					box[10] = 0.563f;
					box[11] = 0.1f;
				}
				cubeBuff.rewind();
				cubeBuff.put(box);							
				//---
				
				gl.glEnable(GL10.GL_BLEND);
				
				gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[13]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);						
				
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[5]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glDisable(GL10.GL_BLEND);		
				break;

			case menu_CREDITS:
				if (bLandscape==true)
				{
					box[0] = 0.318f;
					box[1] = 0.399f;
					box[2] = 0.1f;
					box[3] = 0.404f;
					box[4] = 0.399f;
					box[5] = 0.1f;
					box[6] = 0.318f;
					box[7] = 0.473f;
					box[8] = 0.1f;
					box[9] = 0.404f;
					box[10] = 0.473f;
					box[11] = 0.1f;
				}
				else
				{
					box[0] = 0.232f;
					box[1] = 0.419f;
					box[2] = 0.1f;
					box[3] = 0.318f;
					box[4] = 0.419f;
					box[5] = 0.1f;
					box[6] = 0.232f;
					box[7] = 0.493f;
					box[8] = 0.1f;
					box[9] = 0.318f;
					box[10] = 0.493f;
					box[11] = 0.1f;
					
				}
				cubeBuff.rewind();
				cubeBuff.put(box);										
				//---

				gl.glEnable(GL10.GL_BLEND);
				
				gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[13]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);						
				
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[5]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glDisable(GL10.GL_BLEND);	
				break;
			case menu_EXIT:
				if (bLandscape==true)
				{
					box[0] = 0.318f;
					box[1] = 0.349f;
					box[2] = 0.1f;
					box[3] = 0.404f;
					box[4] = 0.349f;
					box[5] = 0.1f;
					box[6] = 0.318f;
					box[7] = 0.433f;
					box[8] = 0.1f;
					box[9] = 0.404f;
					box[10] = 0.433f;
					box[11] = 0.1f;
				}
				else
				{
					box[0] = 0.232f;
					box[1] = 0.349f;
					box[2] = 0.1f;
					box[3] = 0.318f;
					box[4] = 0.349f;
					box[5] = 0.1f;
					box[6] = 0.232f;
					box[7] = 0.433f;
					box[8] = 0.1f;
					box[9] = 0.318f;
					box[10] = 0.433f;
					box[11] = 0.1f;
				}
				cubeBuff.rewind();
				cubeBuff.put(box);	

				//---

				gl.glEnable(GL10.GL_BLEND);
				
				gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[13]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);						
				
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[5]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glDisable(GL10.GL_BLEND);		
				break;
			}


			//-------
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPopMatrix();
			//-------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPopMatrix();
			//-------
			
			gl.glEnable(GL10.GL_DEPTH_TEST);
			
			break;
		}
		
		case status_GAME:		
		case status_OVER:	
		{
		gl.glLoadIdentity();
		// Replaces the default camera with the level's camera from LoadMap. The up vector is +x,
		// so world x runs up the screen. That is why MoveRight, which raises world x, lowers the
		// pixel Y.
		GLU.gluLookAt(gl, camPosX, camPosY, camPosZ, //Camera Location
							 camViewX, camViewY, camViewZ,//Look location
							 1, 0, 0);                    //Up vector for camera
		
			//BACKGROUND
			gl.glDisable(GL10.GL_DEPTH_TEST);
			
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			gl.glOrthof(0, 1, 0, 1, -1, 1);
			//------------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
			// Both orientations cover the full 0 to 1 square, so the ground fills the screen
			// behind the level.
			if (bLandscape==true)
			{
				box[0] = 0.0f;	//x1
				box[1] = 0.0f;	//y1
				box[2] = 0.0f;	//z1
				box[3] = 1.0f;	//x2
				box[4] = 0.0f;	//y2
				box[5] = 0.0f;	//z2
				box[6] = 0.0f;	//x3
				box[7] = 1.0f;	//y3
				box[8] = 0.0f;	//z3
				box[9] = 1.0f;	//x4
				box[10] = 1.0f;	//y4
				box[11] = 0.0f;	//z4
			}
			else
			{
				box[0] = 0.0f;	//x1
				box[1] = 0.0f;	//y1
				box[2] = 0.0f;	//z1
				box[3] = 1.0f;	//x2
				box[4] = 0.0f;	//y2
				box[5] = 0.0f;	//z2
				box[6] = 0.0f;	//x3
				box[7] = 1.0f;	//y3
				box[8] = 0.0f;	//z3
				box[9] = 1.0f;	//x4
				box[10] = 1.0f;	//y4
				box[11] = 0.0f;	//z4
			}
			
			cubeBuff.rewind();
			cubeBuff.put(box);
			
			// texture repeating
			texCoords[0] = 0;
			texCoords[1] = 0;
			// s and t run to 5, so the ground image is laid five times along each axis, provided
			// the texture repeats.
			texCoords[2] = 5;
			texCoords[3] = 0;
			texCoords[4] = 0;
			texCoords[5] = 5;
			texCoords[6] = 5;
			texCoords[7] = 5;
			
			texBuff.rewind();
			texBuff.put(texCoords);				

			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[TILE_GROUND]);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			//-------
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPopMatrix();
			//-------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPopMatrix();
			//-------
			
			gl.glEnable(GL10.GL_DEPTH_TEST);
			//END OF BACKGROUND		
				
			for (int counter = 0;counter < uiNumberOfStatic; counter++)
			{
				// Each static tile becomes a box of five quads sharing one bound texture: the
				// faces at z+1 and z-1, the top at height -1+y, and the sides at x+1 and x-1. The
				// bottom is never drawn. For example, a tile at x 4, y 2, z 6 spans x 3 to 5, z 5
				// to 7 and heights -1 to 1, one 2-unit cell around its centre.
				box[0] = -1.0f + aStaticTiles[counter][0];	//x1
				box[1] = -1.0f;	//y1
				box[2] = aStaticTiles[counter][2] + 1;	//z1
				box[3] = aStaticTiles[counter][0] + 1;	//x2
				box[4] = -1.0f;	//y2
				box[5] = aStaticTiles[counter][2] + 1;	//z2
				box[6] = -1.0f + aStaticTiles[counter][0];	//x3
				box[7] = -1.0f + aStaticTiles[counter][1];	//y3
				box[8] = aStaticTiles[counter][2] + 1;	//z3
				box[9] = aStaticTiles[counter][0] + 1;	//x4
				box[10] = -1.0f + aStaticTiles[counter][1];	//y4
				box[11] = aStaticTiles[counter][2] + 1;	//z4
				
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 0;
				texCoords[1] = 0;
				texCoords[2] = 1;
				texCoords[3] = 0;
				texCoords[4] = 0;
				texCoords[5] = 1;
				texCoords[6] = 1;
				texCoords[7] = 1;				
				
				texBuff.rewind();
				texBuff.put(texCoords);						
				
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[3]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	
				
				box[0] = -1.0f + aStaticTiles[counter][0];	//x1
				box[1] = -1.0f;	//y1
				box[2] = -1.0f + aStaticTiles[counter][2];	//z1
				box[3] = -1.0f + aStaticTiles[counter][0];	//x2
				box[4] = -1.0f + aStaticTiles[counter][1];	//y2
				box[5] = -1.0f + aStaticTiles[counter][2];	//z2
				box[6] = aStaticTiles[counter][0] + 1;	//x3
				box[7] = -1.0f;	//y3
				box[8] = -1.0f + aStaticTiles[counter][2];	//z3
				box[9] = aStaticTiles[counter][0] + 1;	//x4
				box[10] = -1.0f + aStaticTiles[counter][1];	//y4
				box[11] = -1.0f + aStaticTiles[counter][2];	//z4
				
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				// Texture coordinates are permuted per face so the image keeps its orientation
				// under each face's vertex order.
				texCoords[0] = 1;
				texCoords[1] = 0;
				texCoords[2] = 1;
				texCoords[3] = 1;
				texCoords[4] = 0;
				texCoords[5] = 1;
				texCoords[6] = 0;
				texCoords[7] = 0;					
				
				texBuff.rewind();
				texBuff.put(texCoords);						
				
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

				box[0] = -1.0f + aStaticTiles[counter][0];	//x1
				box[1] = -1.0f + aStaticTiles[counter][1];	//y1
				box[2] = -1.0f + aStaticTiles[counter][2];	//z1
				box[3] = -1.0f + aStaticTiles[counter][0];	//x2
				box[4] = -1.0f + aStaticTiles[counter][1]; 	//y2
				box[5] = aStaticTiles[counter][2] + 1;	//z2
				box[6] = aStaticTiles[counter][0] + 1;	//x3
				box[7] = -1.0f + aStaticTiles[counter][1];	//y3
				box[8] = -1.0f + aStaticTiles[counter][2];	//z3
				box[9] = aStaticTiles[counter][0] + 1;	//x4
				box[10] = -1.0f + aStaticTiles[counter][1];	//y4
				box[11] = aStaticTiles[counter][2] + 1;	//z4
				
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 0;
				texCoords[1] = 1;
				texCoords[2] = 0;
				texCoords[3] = 0;
				texCoords[4] = 1;
				texCoords[5] = 1;
				texCoords[6] = 1;
				texCoords[7] = 0;					
				
				texBuff.rewind();
				texBuff.put(texCoords);						
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				
				box[0] = aStaticTiles[counter][0] + 1;	//x1
				box[1] = -1.0f;	//y1
				box[2] = -1.0f + aStaticTiles[counter][2];	//z1
				box[3] = aStaticTiles[counter][0] + 1;	//x2
				box[4] = -1.0f + aStaticTiles[counter][1];	//y2
				box[5] = -1.0f + aStaticTiles[counter][2];	//z2
				box[6] = aStaticTiles[counter][0] + 1;	//x3
				box[7] = -1.0f;	//y3
				box[8] = aStaticTiles[counter][2] + 1;	//z3
				box[9] = aStaticTiles[counter][0] + 1;	//x4
				box[10] = -1.0f + aStaticTiles[counter][1];	//y4
				box[11] = aStaticTiles[counter][2] + 1;	//z4
				
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 1;
				texCoords[1] = 0;
				texCoords[2] = 1;
				texCoords[3] = 1;
				texCoords[4] = 0;
				texCoords[5] = 0;
				texCoords[6] = 0;
				texCoords[7] = 1;							
				
				texBuff.rewind();
				texBuff.put(texCoords);						
				
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);				
				
				box[0] = -1.0f + aStaticTiles[counter][0];	//x1
				box[1] = -1.0f;	//y1
				box[2] = -1.0f + aStaticTiles[counter][2];	//z1
				box[3] = -1.0f + aStaticTiles[counter][0];	//x2
				box[4] = -1.0f;	//y2
				box[5] = aStaticTiles[counter][2] + 1;	//z2
				box[6] = -1.0f + aStaticTiles[counter][0];	//x3
				box[7] = -1.0f + aStaticTiles[counter][1];	//y3
				box[8] = -1.0f + aStaticTiles[counter][2];	//z3
				box[9] = -1.0f + aStaticTiles[counter][0];	//x4
				box[10] = -1.0f + aStaticTiles[counter][1];	//y4
				box[11] = aStaticTiles[counter][2] + 1;	//z4
				
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 0;
				texCoords[1] = 0;
				texCoords[2] = 1;
				texCoords[3] = 0;
				texCoords[4] = 0;
				texCoords[5] = 1;
				texCoords[6] = 1;
				texCoords[7] = 1;								
				
				texBuff.rewind();
				texBuff.put(texCoords);						
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);				
			}
			
			for (fileloop = 0; fileloop < uiNumberOfSites; fileloop++)
			{
				// Each site is one flat quad at height -1+y covering the 2-by-2 cell around x and
				// z. The vertex order faces it upward under culling.
				box[0] = -1.0f + aSiteTiles[fileloop][0];	//x1
				box[1] = -1.0f + aSiteTiles[fileloop][1];	//y1
				box[2] = -1.0f + aSiteTiles[fileloop][2];	//z1
				box[3] = -1.0f + aSiteTiles[fileloop][0];	//x2
				box[4] = -1.0f + aSiteTiles[fileloop][1];	//y2
				box[5] = aSiteTiles[fileloop][2] + 1;	//z2
				box[6] = aSiteTiles[fileloop][0] + 1;	//x3
				box[7] = -1.0f + aSiteTiles[fileloop][1];	//y3
				box[8] = -1.0f + aSiteTiles[fileloop][2];	//z3
				box[9] = aSiteTiles[fileloop][0] + 1;	//x4
				box[10] = -1.0f + aSiteTiles[fileloop][1];	//y4
				box[11] = aSiteTiles[fileloop][2] + 1;	//z4
				
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 0;
				texCoords[1] = 1;
				texCoords[2] = 0;
				texCoords[3] = 0;
				texCoords[4] = 1;
				texCoords[5] = 1;
				texCoords[6] = 1;
				texCoords[7] = 0;							
				
				texBuff.rewind();
				texBuff.put(texCoords);						
				
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[TILE_SITE]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				
			}	

			// The loop stops one short of the count because the last entry is the character, which
			// is drawn separately as a sprite.
			for (fileloop = 0; fileloop < uiNumberOfCrates - 1; fileloop++)
			{								
				//draw crate in site
				if (aCrateBoxes[fileloop].texture == TILE_SITE)
					gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[1]);
				else
					gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[9]);
				
				// Crates use the same five-face layout as static blocks. The bind above picks slot
				// 1 for a crate off a site and slot 9 for one on a site, so a successful push
				// changes the crate's look on the next frame.
				box[0] = -1.0f + aCrateBoxes[fileloop].x;	//x1
				box[1] = -1.0f;	//y1
				box[2] = aCrateBoxes[fileloop].z + 1;	//z1
				box[3] = aCrateBoxes[fileloop].x + 1;	//x2
				box[4] = -1.0f;	//y2
				box[5] = aCrateBoxes[fileloop].z + 1;	//z2
				box[6] = -1.0f + aCrateBoxes[fileloop].x;	//x3
				box[7] = -1.0f + aCrateBoxes[fileloop].y;	//y3
				box[8] = aCrateBoxes[fileloop].z + 1;	//z3
				box[9] = aCrateBoxes[fileloop].x + 1;	//x4
				box[10] = -1.0f + aCrateBoxes[fileloop].y;	//y4
				box[11] = aCrateBoxes[fileloop].z + 1;	//z4
				
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 0;
				texCoords[1] = 0;
				texCoords[2] = 1;
				texCoords[3] = 0;
				texCoords[4] = 0;
				texCoords[5] = 1;
				texCoords[6] = 1;
				texCoords[7] = 1;				
				
				texBuff.rewind();
				texBuff.put(texCoords);														
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	

				box[0] = -1.0f + aCrateBoxes[fileloop].x;	//x1
				box[1] = -1.0f;	//y1
				box[2] = -1.0f + aCrateBoxes[fileloop].z;	//z1
				box[3] = -1.0f + aCrateBoxes[fileloop].x;	//x2
				box[4] = -1.0f + aCrateBoxes[fileloop].y;	//y2
				box[5] = -1.0f + aCrateBoxes[fileloop].z;	//z2
				box[6] = aCrateBoxes[fileloop].x + 1;	//x3
				box[7] = -1.0f;	//y3
				box[8] = -1.0f + aCrateBoxes[fileloop].z;	//z3
				box[9] = aCrateBoxes[fileloop].x + 1;	//x4
				box[10] = -1.0f + aCrateBoxes[fileloop].y;	//y4
				box[11] = -1.0f + aCrateBoxes[fileloop].z;	//z4
								
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 1;
				texCoords[1] = 0;
				texCoords[2] = 1;
				texCoords[3] = 1;
				texCoords[4] = 0;
				texCoords[5] = 0;
				texCoords[6] = 0;
				texCoords[7] = 1;								
				
				texBuff.rewind();
				texBuff.put(texCoords);														
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	
				
				box[0] = -1.0f + aCrateBoxes[fileloop].x;	//x1
				box[1] = -1.0f + aCrateBoxes[fileloop].y;	//y1
				box[2] = -1.0f + aCrateBoxes[fileloop].z;	//z1
				box[3] = -1.0f + aCrateBoxes[fileloop].x;	//x2
				box[4] = -1.0f + aCrateBoxes[fileloop].y; 	//y2
				box[5] = aCrateBoxes[fileloop].z + 1;	//z2
				box[6] = aCrateBoxes[fileloop].x + 1;	//x3
				box[7] = -1.0f + aCrateBoxes[fileloop].y; 	//y3
				box[8] = -1.0f + aCrateBoxes[fileloop].z;	//z3
				box[9] = aCrateBoxes[fileloop].x + 1;	//x4
				box[10] = -1.0f + aCrateBoxes[fileloop].y;	//y4
				box[11] = aCrateBoxes[fileloop].z + 1;	//z4				
								
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 0;
				texCoords[1] = 1;
				texCoords[2] = 0;
				texCoords[3] = 0;
				texCoords[4] = 1;
				texCoords[5] = 1;
				texCoords[6] = 1;
				texCoords[7] = 0;								
				
				texBuff.rewind();
				texBuff.put(texCoords);							
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);				

				box[0] = aCrateBoxes[fileloop].x + 1;	//x1
				box[1] = -1.0f;	//y1
				box[2] = -1.0f + aCrateBoxes[fileloop].z;	//z1
				box[3] = aCrateBoxes[fileloop].x + 1;	//x2
				box[4] = -1.0f + aCrateBoxes[fileloop].y;	//y2
				box[5] = -1.0f + aCrateBoxes[fileloop].z;	//z2
				box[6] = aCrateBoxes[fileloop].x + 1;	//x3
				box[7] = -1.0f;	//y3
				box[8] = aCrateBoxes[fileloop].z + 1;	//z3
				box[9] = aCrateBoxes[fileloop].x + 1;	//x4
				box[10] = -1.0f + aCrateBoxes[fileloop].y;	//y4
				box[11] = aCrateBoxes[fileloop].z + 1;	//z4
				
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 1;
				texCoords[1] = 0;
				texCoords[2] = 1;
				texCoords[3] = 1;
				texCoords[4] = 0;
				texCoords[5] = 0;
				texCoords[6] = 0;
				texCoords[7] = 1;								
				
				texBuff.rewind();
				texBuff.put(texCoords);							
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);					
				
				box[0] = -1.0f + aCrateBoxes[fileloop].x;	//x1
				box[1] = -1.0f;	//y1
				box[2] = -1.0f + aCrateBoxes[fileloop].z;	//z1
				box[3] = -1.0f + aCrateBoxes[fileloop].x;	//x2
				box[4] = -1.0f;	//y2
				box[5] = aCrateBoxes[fileloop].z + 1;	//z2
				box[6] = -1.0f + aCrateBoxes[fileloop].x;	//x3
				box[7] = -1.0f + aCrateBoxes[fileloop].y;	//y3
				box[8] = -1.0f + aCrateBoxes[fileloop].z;	//z3
				box[9] = -1.0f + aCrateBoxes[fileloop].x;	//x4
				box[10] = -1.0f + aCrateBoxes[fileloop].y;	//y4
				box[11] = aCrateBoxes[fileloop].z + 1;	//z4
				
				cubeBuff.rewind();
				cubeBuff.put(box);
				
				texCoords[0] = 0;
				texCoords[1] =0;
				texCoords[2] = 1;
				texCoords[3] = 0;
				texCoords[4] = 0;
				texCoords[5] = 1;
				texCoords[6] = 1;
				texCoords[7] = 1;						
				
				texBuff.rewind();
				texBuff.put(texCoords);
				
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			}
			
			// The character is a single flat quad at height -1+y. It is drawn with depth testing
			// and lighting off, so it is neither hidden by nor shaded like the blocks. It uses the
			// same mask-then-add blend pair as the menu marker.
			gl.glEnable(GL10.GL_BLEND);
			//DRAW A
			//-----
			
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glDisable(GL10.GL_LIGHTING);
			
			gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
			
			// A value outside the four facings binds nothing, and the quad takes whatever texture
			// was last bound.
			switch (uiCharacterIndex)
			{
			case UPARROW: gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[12]);
					break;
			case RIGHTARROW: gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[13]);
					break;
			case DOWNARROW:	gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[14]);
					break;
			case LEFTARROW: gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[15]);
					break;
			}
			
			// The quad spans the character's 2-by-2 world cell, centred on the x and z that each
			// move shifts by 2.
			box[0] = -1.0f + aCrateBoxes[uiCharacter].x;	//x1
			box[1] = -1.0f + aCrateBoxes[uiCharacter].y;	//y1
			box[2] = -1.0f + aCrateBoxes[uiCharacter].z;	//z1
			box[3] = -1.0f + aCrateBoxes[uiCharacter].x;	//x2
			box[4] = -1.0f + aCrateBoxes[uiCharacter].y;	//y2
			box[5] = aCrateBoxes[uiCharacter].z + 1;	//z2
			box[6] = aCrateBoxes[uiCharacter].x + 1;	//x3
			box[7] = -1.0f + aCrateBoxes[uiCharacter].y;	//y3
			box[8] = -1.0f + aCrateBoxes[uiCharacter].z;	//z3
			box[9] = aCrateBoxes[uiCharacter].x + 1;	//x4
			box[10] = -1.0f + aCrateBoxes[uiCharacter].y;	//y4
			box[11] = aCrateBoxes[uiCharacter].z + 1;	//z4
			
			cubeBuff.rewind();
			cubeBuff.put(box);
			
			texCoords[0] = 0;
			texCoords[1] = 1;
			texCoords[2] = 0;
			texCoords[3] = 0;
			texCoords[4] = 1;
			texCoords[5] = 1;
			texCoords[6] = 1;
			texCoords[7] = 0;										
			
			texBuff.rewind();
			texBuff.put(texCoords);						
			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);			
						
			//-----DRAW B
			
			gl.glBlendFunc( GL10.GL_ONE, GL10.GL_ONE );
			
			switch (uiCharacterIndex)
			{
			case UPARROW: gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[4]);
					break;
			case RIGHTARROW: gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[5]);
					break;
			case DOWNARROW:	gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[6]);
					break;
			case LEFTARROW: gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[7]);
					break;
			}
			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			//-----
			gl.glEnable(GL10.GL_DEPTH_TEST);	
			gl.glEnable(GL10.GL_LIGHTING);
			gl.glDisable(GL10.GL_BLEND);
			// The control strip is drawn last, over the level and under any completion banner.
			dpad(gl);
			break;
		}
		
		case status_HIGH:
		{	
			
			break;
		}
		
		// Draws the options image. While sound is off, it also draws the overlay from slot 18 over
		// the sound setting. Input on this screen toggles bSound, so the overlay follows on the
		// next frame.
		case status_MENU_OPT:
		{
			//BACKGROUND
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			gl.glOrthof(0, 1, 0, 1, -1, 1);
			//------------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
			if (bLandscape==true)
			{
				box[0] = 0.2f;
				box[1] = 0.0f;
				box[2] = 0.0f;
				box[3] = 0.8f;
				box[4] = 0.0f;
				box[5] = 0.0f;
				box[6] = 0.2f;
				box[7] = 1.0f;
				box[8] = 0.0f;
				box[9] = 0.8f;
				box[10] = 1.0f;
				box[11] = 0.0f;
			}
			else
			{
				box[0] = 0.0f;
				box[1] = 0.15f;
				box[2] = 0.0f;
				box[3] = 1.0f;
				box[4] = 0.15f;
				box[5] = 0.0f;
				box[6] = 0.0f;
				box[7] = 0.85f;
				box[8] = 0.0f;
				box[9] = 1.0f;
				box[10] = 0.85f;
				box[11] = 0.0f;
			}
			cubeBuff.rewind();
			cubeBuff.put(box);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[17]);
			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			// sound off marker
			if (bSound==false)
			{
				// Each orientation places the overlay over its own position of the sound setting
				// in the options image.
				if (bLandscape==true)
				{
					box[0] = 0.602f;
					box[1] = 0.339f;
					box[2] = 0.1f;
					box[3] = 0.758f;
					box[4] = 0.339f;
					box[5] = 0.1f;
					box[6] = 0.602f;
					box[7] = 0.563f;
					box[8] = 0.1f;
					box[9] = 0.758f;
					box[10] = 0.563f;
					box[11] = 0.1f;
				}
				else
				{
					box[0] = 0.672f;
					box[1] = 0.349f;
					box[2] = 0.1f;
					box[3] = 0.888f;
					box[4] = 0.349f;
					box[5] = 0.1f;
					box[6] = 0.672f;
					box[7] = 0.563f;
					box[8] = 0.1f;
					box[9] = 0.888f;
					box[10] = 0.563f;
					box[11] = 0.1f;					
				}				
				cubeBuff.rewind();
				cubeBuff.put(box);

				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[18]);							
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			}
			
			//-------
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPopMatrix();
			//-------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPopMatrix();
			//-------
			
			gl.glEnable(GL10.GL_DEPTH_TEST);
			break;
		}
		
		// Credits show one full-screen image from slot 11. Any touch release or a D-pad left
		// returns to the menu.
		case status_MENU_CRED:
		{
			gl.glDisable(GL10.GL_DEPTH_TEST);			
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			gl.glOrthof(0, 1, 0, 1, -1, 1);
			//------------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
			if (bLandscape==true)
			{
				box[0] = 0.2f;
				box[1] = 0.0f;
				box[2] = 0.0f;
				box[3] = 0.8f;
				box[4] = 0.0f;
				box[5] = 0.0f;
				box[6] = 0.2f;
				box[7] = 1.0f;
				box[8] = 0.0f;
				box[9] = 0.8f;
				box[10] = 1.0f;
				box[11] = 0.0f;
			}
			else
			{
				box[0] = 0.0f;
				box[1] = 0.15f;
				box[2] = 0.0f;
				box[3] = 1.0f;
				box[4] = 0.15f;
				box[5] = 0.0f;
				box[6] = 0.0f;
				box[7] = 0.85f;
				box[8] = 0.0f;
				box[9] = 1.0f;
				box[10] = 0.85f;
				box[11] = 0.0f;
			}
			
			cubeBuff.rewind();
			cubeBuff.put(box);
										
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[11]);			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	

			//-------
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPopMatrix();
			//-------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPopMatrix();
			//-------
			gl.glEnable(GL10.GL_DEPTH_TEST);
			break;
		}
		
		case status_MENU_EXIT:
		{
			break;
		}
		
		// The end screen shows after the last level wraps to level 1. A touch release or the
		// centre key returns to the menu.
		case status_END:
		{
			// Binding before the matrix setup is enough, because nothing between here and the draw
			// binds another texture.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[19]);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			gl.glOrthof(0, 1, 0, 1, -1, 1);
			//------------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
			if (bLandscape==true)
			{
				box[0] = 0.2f;
				box[1] = 0.0f;
				box[2] = 0.0f;
				box[3] = 0.8f;
				box[4] = 0.0f;
				box[5] = 0.0f;
				box[6] = 0.2f;
				box[7] = 1.0f;
				box[8] = 0.0f;
				box[9] = 0.8f;
				box[10] = 1.0f;
				box[11] = 0.0f;
			}
			else
			{
				box[0] = 0.0f;
				box[1] = 0.15f;
				box[2] = 0.0f;
				box[3] = 1.0f;
				box[4] = 0.15f;
				box[5] = 0.0f;
				box[6] = 0.0f;
				box[7] = 0.85f;
				box[8] = 0.0f;
				box[9] = 1.0f;
				box[10] = 0.85f;
				box[11] = 0.0f;
			}

			cubeBuff.rewind();
			cubeBuff.put(box);
			
			texCoords[0] = 0;
			texCoords[1] = 0;
			texCoords[2] = 1;
			texCoords[3] = 0;
			texCoords[4] = 0;
			texCoords[5] = 1;
			texCoords[6] = 1;
			texCoords[7] = 1;			
			
			texBuff.rewind();
			texBuff.put(texCoords);				
			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			
			//-------
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPopMatrix();
			//-------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPopMatrix();
			//-------
			
			gl.glEnable(GL10.GL_DEPTH_TEST);
			
			break;
		}
		
		default:
		break;
		}
		
		//CHECK IF ALL ARE ON SPOTS
		if (uiLevelComplete==false)
		{
			// Counts sites still lacking a crate: the site count minus the entries whose texture
			// is TILE_CRATESITE. The character's entry is always TILE_SITE, so including it
			// changes nothing. For example, 3 sites with 2 crates on them leaves 1. The recount is
			// skipped once the level is complete, so the count stays 0 until a restart or advance
			// clears uiLevelComplete.
			uiCompletedCrates = uiNumberOfSites;
			
			for (fileloop=0;fileloop<uiNumberOfCrates;fileloop++)
			{
				if (aCrateBoxes[fileloop].texture == TILE_CRATESITE)
					uiCompletedCrates--;
			}
		}
		
		// A level with no sites counts as complete at once.
		if (uiCompletedCrates == 0)
			uiLevelComplete = true;
		else
			uiLevelComplete = false;

		if (uiLevelComplete==true)
		{
			// The banner covers the control strip's area, using the region s 0 to 0.5, t 0.25 to
			// 0.375 of slot 16.
			gl.glDisable(GL10.GL_DEPTH_TEST);
			
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			gl.glOrthof(0, 1, 0, 1, -1, 1);
			//------------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
			
			if (bLandscape==true)
			{
				box[0] = 0.2f;
				box[1] = 0.0f;
				box[2] = 0.0f;
				box[3] = 0.8f;
				box[4] = 0.0f;
				box[5] = 0.0f;
				box[6] = 0.2f;
				box[7] = 0.2f;
				box[8] = 0.0f;
				box[9] = 0.8f;
				box[10] = 0.2f;
				box[11] = 0.0f;
			}
			else
			{
				box[0] = 0.0f;
				box[1] = 0.0f;
				box[2] = 0.0f;
				box[3] = 1.0f;
				box[4] = 0.0f;
				box[5] = 0.0f;
				box[6] = 0.0f;
				box[7] = 0.2f;
				box[8] = 0.0f;
				box[9] = 1.0f;
				box[10] = 0.2f;
				box[11] = 0.0f;
			}
			
			cubeBuff.rewind();
			cubeBuff.put(box);
		
			// Half the width and one eighth of the height of the image, just below the strip
			// graphic that dpad uses.
			texCoords[0] = 0;
			texCoords[1] = 0.25f;
			texCoords[2] = 1*0.5f;
			texCoords[3] = 0.25f;
			texCoords[4] = 0;
			texCoords[5] = 0.25f + (0.125f);
			texCoords[6] = 1*0.5f;
			texCoords[7] = 0.25f + 0.125f;
						

			texBuff.rewind();
			texBuff.put(texCoords);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[16]);			
			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);									
			//-------
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPopMatrix();
			//-------
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPopMatrix();
			//-------
			gl.glEnable(GL10.GL_DEPTH_TEST);
			// status_OVER still draws the level, since drawFrame groups it with status_GAME. The
			// input handlers, however, only advance the level from it.
			status = status_OVER;	
			 
			// This check keeps a running completion sound from being restarted every frame. Menu
			// music is paused first so the two never play together.
			if (mComplete.isPlaying()==false)
			{
				if (mMenu.isPlaying()==true)
					mMenu.pause();
				if (bSound==true)
					mComplete.start();
			}
		}
	}

	/**
	 * Accumulates trackball motion by sign and axis, then turns a total of 15 into a menu step or
	 * a move. For example, five move events of +3 in X with precision 1 build pX to 15 and call
	 * MoveDown. The checks run in a fixed order, so in the game an X total wins over a Y total
	 * reached in the same event. The method always reports the event handled.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {

		int action = event.getAction();		
		
		// Zero motion goes to the negative totals but adds nothing to them.
		if (event.getX()>0)
		{
			pX += (event.getX()*event.getXPrecision());
		}
		else
			lX += (event.getX()*event.getXPrecision());
		
		if (event.getY()>0)
		{
			gY += (event.getY()*event.getYPrecision());
		}
		else
			dY += (event.getY()*event.getYPrecision());
		
		// Accumulation happens before this switch, so press and release events also add their
		// offsets to the totals.
		switch (action) 
		{
			// Press, release and cancel become synthetic key-ups.
			case MotionEvent.ACTION_DOWN:
			{
				// A press acts as a D-pad right release: in the game it calls MoveDown, and in
				// status_OVER it advances the level.
				KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_DPAD_RIGHT);
				onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT,keyEvent);
				break;
			}
			
			case MotionEvent.ACTION_UP:
			{
				// A release acts as a D-pad down release: on the menu it moves the highlight down,
				// and in the game it calls MoveLeft.
				KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_DPAD_DOWN);
				onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN,keyEvent);
				break;
			}
			
			case MotionEvent.ACTION_MOVE:
	
				switch (status)
				{
				case status_MENU:
				{
					// On the menu only Y motion acts. X totals keep building until a Y step resets
					// them.
					if (gY >= 15.0f) 
					{
						menu++;
						if (menu>menu_EXIT)
							menu=menu_PLAY;
						
						dY = 0;
						gY = 0;
						lX = 0;
						pX = 0;
					}
					else
					if (dY <= -15.0f)
					{
						menu--;
						if (menu<menu_PLAY)
							menu=menu_EXIT;
				    	dY = 0;
				    	gY = 0;
				    	lX = 0;
						pX = 0;
					}
					break;
				}
				
				case status_GAME:
				{
					// The mapping follows the rotated view: X motion moves along map's first
					// subscript through MoveDown and MoveUp, and Y motion along the second through
					// MoveLeft and MoveRight.
					if (pX >= 15.0f) 
					{
						MoveDown();
				    	dY = 0;
				    	gY = 0;
				    	lX = 0;
						pX = 0;
					}	    
					else
					if (lX <= -15.0f)
					{
						MoveUp();
				    	dY = 0;
				    	gY = 0;
				    	lX = 0;
						pX = 0;
					}
					else
					if (gY >= 15.0f)
					{
						MoveLeft();
				    	dY = 0;
				    	gY = 0;
				    	lX = 0;
						pX = 0;
					}
					else 
					if (dY <= -15.0f)
					{
						MoveRight();
				    	dY = 0;
				    	gY = 0;
				    	lX = 0;
						pX = 0;
					}
					break;
				}
	
				case status_MENU_OPT:
				{
					// On the options screen, only leftward motion acts, returning to the menu with
					// Play highlighted.
					if (lX<=-15)
					{
						status = status_MENU;
						menu = menu_PLAY;
						dY = 0;
				    	gY = 0;
				    	lX = 0;
						pX = 0;
					}
						
					break;

				}
				default:
					break;
				}
				break;
			
			case MotionEvent.ACTION_CANCEL:
			{
				// A cancel acts as a D-pad up release: on the menu it moves the highlight up, and
				// in the game it calls MoveRight.
				KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_DPAD_UP);
				onKeyUp(KeyEvent.KEYCODE_DPAD_UP,keyEvent);
				break;
			}
			
			default:
				break;
		}
		 
		return true;
	}
	
	/**
	 * Acts only on finger release. Positions are tested against fractions of the view size, so
	 * each layout is a set of percentage rectangles tied to the menu and control images. The
	 * method always reports the event handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int X = (int)event.getX();
		int Y = (int)event.getY();
		
		int Xres = width;
		int Yres = height;
		
		// Horizontal distance from the character, used to split the play area into four diagonal
		// wedges.
		int Xdif = Math.abs(uiCharacterXpx - X);
		
		// Press and move are consumed without effect, so a drag acts once, at the point where the
		// finger lifts.
		switch (action) 
		{
			case MotionEvent.ACTION_DOWN:		
			{
				break;
			}
		
			case MotionEvent.ACTION_MOVE:
			{
				break;
			}
		
			case MotionEvent.ACTION_UP:
			{
				switch(status)
				{
				case status_MENU:
					if (bLandscape==false)
					{
						
							// Portrait menu rows are bands of the height inside 19% to 81% of the
							// width. For example, on an 800-pixel-tall screen Play is 304 < Y <
							// 344. Integer arithmetic truncates each bound, and taps between bands
							// do nothing.
							if((X> Xres*19/100) && (X < Xres*81/100))
				        	{       		
				        		if((Y> Yres*38/100) && (Y < Yres*43/100))
				        		{
				        			if (status == status_MENU)
				        			{
				        				status = status_GAME;
				        			}
				        		}
				        		else
				        		if((Y> Yres*45/100) && (Y < Yres*50/100))
				        		{
				        			if (status == status_MENU)
				        			{
				        				status = status_MENU_OPT;
				        			}
				        		}
				        		else
				        		if((Y> Yres*51/100) && (Y < Yres*56/100))
				        		{
				        			if (status == status_MENU)
				        			{
				        				status = status_MENU_CRED;
				        			}
				        		}
				        		else
				        		if((Y> Yres*58/100) && (Y < Yres*67/100))
				        		{
				        			if (status == status_MENU)
				        			{
				        				saveConfig();
				        				System.exit(1);
				        			}
				        		}
				           	}
						
						
					}
					else
					{
						// Landscape rows sit in a narrower column, 35.9% to 66.6% of the width,
						// because the menu image is inset to the middle 60%.
						if((X> (Xres*35.9/100)) && (X < (Xres*66.6/100)))
			        	{       		
			        		if((Y> Yres*37.5/100) && (Y < Yres*44.2/100))
			        		{
			        			if (status == status_MENU)
			        			{
			        				status = status_GAME;
			        			}
			        		}
			        		else
			        		if((Y> Yres*44.6/100) && (Y < Yres*49.6/100))
			        		{
			        			if (status == status_MENU)
			        			{
			        				status = status_MENU_OPT;
			        			}
			        		}
			        		else
			        		if((Y> Yres*51.3/100) && (Y < Yres*56.3/100))
			        		{
			        			if (status == status_MENU)
			        			{
			        				status = status_MENU_CRED;
			        			}
			        		}
			        		else
			        		if((Y> Yres*57.1/100) && (Y < Yres*67/100))
			        		{
			        			if (status == status_MENU)
			        			{
			        				saveConfig();
			        				System.exit(1);			        				
			        			}
			        		}
			           	}
						
					}
					
					break;
					
				case status_GAME:
					
					if (bLandscape == false)
					{
						// Taps in the top 80% steer relative to the character. With Xdif the
						// horizontal distance to it, a tap more than Xdif above calls MoveRight
						// and one more than Xdif below calls MoveLeft. Otherwise the side decides:
						// MoveUp on the left, MoveDown on the right. For example, with the
						// character at (264, 256), a tap at (300, 200) gives Xdif 36, and since
						// 200 < 220 it calls MoveRight.
						if (Y<Yres*80/100)
						{
							if (X <=uiCharacterXpx)
							{
								if (Y < uiCharacterYpx - Xdif)
									MoveRight();
								else
								if (Y > uiCharacterYpx + Xdif)
									MoveLeft();
								else
									MoveUp();	
							}
							else
							if (X > uiCharacterXpx)
								if (Y < uiCharacterYpx - Xdif)
									MoveRight();
								else
								if (Y > uiCharacterYpx + Xdif)
									MoveLeft();
								else
									MoveDown();
						}
						else
						{
							// The bottom 20% holds the control strip's buttons. The first matching
							// rectangle wins, and a tap inside none of them does nothing.
							if((X> (Xres*38.7/100)) && (X < (Xres*60.4/100)) && (Y> Yres*80.3/100) && (Y < Yres*87.2/100))
				        	{       		
				        		MoveRight();
				           	}
							else
							if((X> (Xres*38.7/100)) && (X < (Xres*60.4/100)) && (Y> Yres*93/100) && (Y < Yres*100/100))
				        	{       		
				        		MoveLeft();
				           	}
							else
							if((X> (Xres*12/100)) && (X < (Xres*32/100)) && (Y> Yres*83.4/100) && (Y < Yres*95.6/100))
				        	{       		
				        		MoveUp();
				           	}
							else
							if((X> (Xres*67/100)) && (X < (Xres*87/100)) && (Y> Yres*83.4/100) && (Y < Yres*95.6/100))
				        	{       		
				        		MoveDown();
				           	}
							else
							if((X> (Xres*42.1/100)) && (X < (Xres*56.2/100)) && (Y> Yres*88.7/100) && (Y < Yres*91.6/100))
				        	{       		
				        		// restart the level
				        		LoadMap(uiLevel);
				        		// uiLevel is unchanged, so the same level file reloads and
				        		// characterPXLoc puts the pixel position back at the start.
				        		uiLevelComplete = false;
				        		uiCharacterIndex = RIGHTARROW;
				           	}
							else 
								if(((X>(Xres*85.4/100)) && (X < (Xres*100/100)))&&((Y>(Yres*95/100)) && (Y < (Yres*100/100))))
								{
									saveConfig();
									System.exit(1);
								}
							else 
								if(((X>(Xres*0/100)) && (X < (Xres*14.6/100)))&&((Y>(Yres*95/100)) && (Y < (Yres*100/100))))
							{
								//menu
								status = status_MENU;
							}
							
							
						}
						
					}
					else
					{
						// The landscape branch uses the same steering rule. Only the button
						// rectangles below differ, narrowed to the centred strip.
						if (Y<Yres*80/100)
						{
							if (X <=uiCharacterXpx)
							{
								if (Y < uiCharacterYpx - Xdif)
									MoveRight();
								else
								if (Y > uiCharacterYpx + Xdif)
									MoveLeft();
								else
									MoveUp();	
							}
							else
							if (X > uiCharacterXpx)
								if (Y < uiCharacterYpx - Xdif)
									MoveRight();
								else
								if (Y > uiCharacterYpx + Xdif)
									MoveLeft();
								else
									MoveDown();
						}
						else
						{
							// These are the same buttons as in portrait, at positions shrunk into
							// the strip's 20% to 80% width.
							if((X> (Xres*41.5/100)) && (X < (Xres*51/100)) && (Y > (Yres*80.3/100)) && (Y < (Yres*87.2/100)))
				        	{       		
				        		MoveRight();
				           	}
							else
							if((X> (Xres*41.5/100)) && (X < (Xres*51/100)) && (Y> Yres*93/100) && (Y < Yres*100/100))
				        	{       		
				        		MoveLeft();
				           	}
							else
							if((X> (Xres*27.5/100)) && (X < (Xres*39/100)) && (Y>(Yres*83.4/100)) && (Y < (Yres*95.6/100)))
				        	{       		
				        		MoveUp();
				           	}
							else
							if((X> (Xres*61/100)) && (X < (Xres*70/100)) && (Y> (Yres*83.4/100)) && (Y < (Yres*95.6/100)))
				        	{       		
				        		MoveDown();
				           	}
							else
							if((X> (Xres*46.3/100)) && (X < (Xres*53.8/100)) && (Y> Yres*87.5/100) && (Y < Yres*90.8/100))
				        	{       		
				        		// restart the level
				        		LoadMap(uiLevel);
				        		uiLevelComplete = false;
				        		uiCharacterIndex = RIGHTARROW;
				           	}
							else 
								if(((X>(Xres*70/100)) && (X < (Xres*80/100)))&&((Y> (Yres*94.5/100)) && (Y < (Yres*100/100))))
								{
									saveConfig();
									System.exit(1);
								}
							else 
							if(((X>(Xres*19.5/100)) && (X < (Xres*29/100)))&&((Y> (Yres*94.5/100)) && (Y < (Yres*100/100))))
							{
								//menu
								status = status_MENU;
							}
							
						}
					}
					break;
				// Any release advances the level. It pauses the completion sound, steps uiLevel,
				// wraps past uiTotalLevels to 1 with the end screen, reloads, saves and clears the
				// completion state. uiLevel is set before LoadMap, so characterPXLoc reads the new
				// level. For example, at level 100 of 100, level 1 loads and status_END shows.
				case status_OVER:
					if (mComplete.isPlaying()==true)
						mComplete.pause();
					
					uiLevel++;
					if (uiLevel>uiTotalLevels)
					{
						uiLevel = 1;
						LoadMap(uiLevel);
						status = status_END;
					}
					else
					{
						LoadMap(uiLevel);
						status = status_GAME;	
					}					
					saveConfig();
					uiLevelComplete = false;
					uiCharacterIndex = UPARROW;
					bSoundPlayed = false;
					if (bSound==true)
						mMenu.start();
					
					break;
				// Any release on the options screen toggles sound, saves it, and pauses or resumes
				// the menu music.
				case status_MENU_OPT:
					bSound = !bSound;
					saveConfig();
					if (bSound==false)
					{
						if (mMenu.isPlaying()==true)
							mMenu.pause();
					}
					else
					{
						mMenu.start();
					}
					break;
					
				// Both screens return to the menu with Play highlighted.
				case status_END:
				case status_MENU_CRED:
					status = status_MENU;
					menu = menu_PLAY;
					break;
					
				default:
					break;
				}					
				break;
			}
	
		default:
			break;
		}
		return true;
	}

	/**
	 * Handles the D-pad, centre and menu keys on release. In the game, the D-pad is remapped to
	 * the rotated view: up calls MoveRight, down MoveLeft, left MoveUp and right MoveDown. On the
	 * menu, up and down step the highlight and centre opens it. In status_OVER, any D-pad key or
	 * centre advances the level the same way a touch release does.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);

		switch (keyCode) 
		{
		
		case KeyEvent.KEYCODE_DPAD_UP: //19

			if (status==status_MENU)
			{
				// Up from Play wraps to Exit.
				menu--;
				if (menu<menu_PLAY)
					menu=menu_EXIT;				
			}
			else
			if (status==status_GAME)
			{
				// On the rotated screen, map Y+1 is shown upward, so the up key calls MoveRight.
				MoveRight();
			
			}
			else
			if (status==status_OVER)
			{
				if (mComplete.isPlaying()==true)
					mComplete.pause();
				
				uiLevel++;
				if (uiLevel>uiTotalLevels)
				{
					uiLevel = 1;
					LoadMap(uiLevel);
					status = status_END;
				}
				else
				{
					LoadMap(uiLevel);
					status = status_GAME;	
				}					
				saveConfig();
				uiLevelComplete = false;
				uiCharacterIndex = UPARROW;
				bSoundPlayed = false;
				if (bSound==true)
					mMenu.start();
			}
			break;
		
		case KeyEvent.KEYCODE_DPAD_DOWN: //20
			if (status==status_MENU)
			{
				menu++;
				if (menu>menu_EXIT)
					menu=menu_PLAY;				
			}
			else
			if (status==status_GAME)
			{
				MoveLeft();
			}
			else
			if (status==status_OVER)
			{
				if (mComplete.isPlaying()==true)
					mComplete.pause();
				
				uiLevel++;
				if (uiLevel>uiTotalLevels)
				{
					uiLevel = 1;
					LoadMap(uiLevel);
					status = status_END;
				}
				else
				{
					LoadMap(uiLevel);
					status = status_GAME;	
				}					
				saveConfig();
				uiLevelComplete = false;
				uiCharacterIndex = UPARROW;
				bSoundPlayed = false;
				if (bSound==true)
					mMenu.start();
			}
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT: //21
			// Left backs out of options or credits to the menu with Play highlighted.
			if ((status==status_MENU_OPT)||(status==status_MENU_CRED))
			{
				status = status_MENU;
				menu = menu_PLAY;
			}
			else
			if (status==status_GAME)
			{
				MoveUp();			
			}
			else
			if (status==status_OVER)
			{
				if (mComplete.isPlaying()==true)
					mComplete.pause();
				
				uiLevel++;
				if (uiLevel>uiTotalLevels)
				{
					uiLevel = 1;
					LoadMap(uiLevel);
					status = status_END;
				}
				else
				{
					LoadMap(uiLevel);
					status = status_GAME;	
				}					
				saveConfig();
				uiLevelComplete = false;
				uiCharacterIndex = UPARROW;
				bSoundPlayed = false;
				if (bSound==true)
					mMenu.start();
			}
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT: //22
			if (status==status_GAME)
			{
				MoveDown();
			}
			else
			if (status==status_OVER)
			{
				if (mComplete.isPlaying()==true)
					mComplete.pause();
				
				uiLevel++;
				if (uiLevel>uiTotalLevels)
				{
					uiLevel = 1;
					LoadMap(uiLevel);
					status = status_END;
				}
				else
				{
					LoadMap(uiLevel);
					status = status_GAME;	
				}					
				saveConfig();
				uiLevelComplete = false;
				uiCharacterIndex = UPARROW;
				bSoundPlayed = false;				
				if (bSound==true)
					mMenu.start();
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_CENTER: // 23
			// Centre activates whatever the current screen offers. On the credits screen and
			// status_MENU_EXIT it does nothing.
			switch(status)
			{
			case status_MENU:
			{
				
				switch (menu)
				{
				case menu_PLAY: status = status_GAME;
				break;
				case menu_OPTIONS: status = status_MENU_OPT;
				break;
				case menu_CREDITS: status = status_MENU_CRED;
				break;
				case menu_EXIT: saveConfig();
				System.exit(1);
				break;
				}
				break;				
			}
			
			// Centre restarts the current level, leaving uiLevel as it is.
			case status_GAME:
			{
				// restart the level
				LoadMap(uiLevel);
    			uiLevelComplete = false;
    			uiCharacterIndex = RIGHTARROW;

				break;				
			}
			
			// This is the same advance as a touch release, except that bSoundPlayed is left as it
			// was.
			case status_OVER:
			{
				if (mComplete.isPlaying()==true)
					mComplete.pause();
				
				uiLevel++;
				if (uiLevel>uiTotalLevels)
				{
					uiLevel = 1;
					LoadMap(uiLevel);
					status = status_END;
				}
				else
				{
					LoadMap(uiLevel);
					status = status_GAME;	
				}					
				saveConfig();
				uiLevelComplete = false;
				uiCharacterIndex = UPARROW;
				if (bSound==true)
					mMenu.start();
				break;				
			}
			
			case status_MENU_OPT:
			{
				bSound = !bSound;
				saveConfig();
				if (bSound==false)
				{
					if (mMenu.isPlaying()==true)
						mMenu.pause();
				}
				else
				{
					mMenu.start();
				}
				break;				
			}
			
			case status_MENU_CRED:
			{
				break;				
			}
			
			case status_MENU_EXIT:
			{
				break;				
			}
			
			// Saves and returns from the end screen to the menu. uiLevel was already wrapped to 1,
			// so the saved level is 1.
			case status_END:
			{
				saveConfig();
				status = status_MENU;
				menu = menu_PLAY;
				break;				
			}
			}
			break;
		// The menu key leaves a level in progress for the menu. The level stays loaded, so
		// choosing Play resumes it.
		case KeyEvent.KEYCODE_MENU: // 82
		if (status == status_GAME)
		{
			status = status_MENU;
		}
			break;
	
		}
		
		return super.onKeyDown(keyCode,event);
	}
	
	/**
	 * Steps the character toward a lower first subscript, pushing a crate if one is there. A push
	 * needs the cell beyond the crate to be TILE_GROUND or TILE_SITE with no crate on it. In that
	 * case the crate's grid index moves on, its entry records its new cell and texture, and both
	 * crate and character shift 2 world units in z. A plain step needs the next cell to be ground
	 * or a site. In any other case only the facing changes. The cells one and two steps away must
	 * lie inside the allocated grid.
	 */
	void MoveUp()
	{						
		uiCharacterIndex = UPARROW;
		// For example, with the character at (5,3), crate 0 at (4,3) and an empty site at (3,3):
		// map[3][3].index becomes 0 and map[4][3].index becomes -1. Crate 0 becomes
		// TILE_CRATESITE, and the character moves to (4,3) with uiCharacterXpx reduced by one cell
		// width.
		uiCrateIndex = map[uiCharacterX-1][uiCharacterY].index;
		if (uiCrateIndex!=-1)
		{			
			// A crate blocks a push as much as a wall does: the destination must pass both the
			// type switch and the empty-index check.
			switch (map[uiCharacterX-2][uiCharacterY].type)
			{
			case TILE_GROUND:
				if (map[uiCharacterX-2][uiCharacterY].index == -1)
				{
					uiCrateIndex = map[uiCharacterX-1][uiCharacterY].index;
					map[uiCharacterX-2][uiCharacterY].index = uiCrateIndex;
					map[uiCharacterX-1][uiCharacterY].index = -1;
					
					// TILE_SITE marks a crate off a site. The completion check counts only
					// TILE_CRATESITE, so pushing a crate off a site raises the outstanding count
					// again.
					aCrateBoxes[uiCrateIndex].texture = TILE_SITE;
					
					// The character entry's mapx and mapy record the cell it steps into. The next
					// move reads uiCharacterX and uiCharacterY, not these fields.
					aCrateBoxes[uiCrateIndex].mapx = (short)(uiCharacterX-2);
					aCrateBoxes[uiCrateIndex].mapy = uiCharacterY;
					
					aCrateBoxes[uiCharacter].mapx = (short)(uiCharacterX-1);
					aCrateBoxes[uiCharacter].mapy = uiCharacterY;
					
					// One grid cell is 2 world units, matching the 1-unit half extents of every
					// quad in drawFrame.
					aCrateBoxes[uiCrateIndex].z -= 2;
					aCrateBoxes[uiCharacter].z -= 2;
					
					uiCharacterX--;	
					uiCharacterXpx -= uiCharacterWidth;
				}
				break;
			case TILE_SITE:				
				if (map[uiCharacterX-2][uiCharacterY].index == -1)
				{
					uiCrateIndex = map[uiCharacterX-1][uiCharacterY].index;
					map[uiCharacterX-2][uiCharacterY].index = uiCrateIndex;
					map[uiCharacterX-1][uiCharacterY].index = -1;
					
					aCrateBoxes[uiCrateIndex].mapx = (short)(uiCharacterX-2);
					aCrateBoxes[uiCrateIndex].mapy = uiCharacterY;
					aCrateBoxes[uiCrateIndex].texture = TILE_CRATESITE;
					
					aCrateBoxes[uiCharacter].mapx = (short)(uiCharacterX-1);
					aCrateBoxes[uiCharacter].mapy = uiCharacterY;
					
					aCrateBoxes[uiCrateIndex].z -= 2;
					aCrateBoxes[uiCharacter].z -= 2;
					
					uiCharacterX--;
					uiCharacterXpx -= uiCharacterWidth;
				}
				
				break;
			}
		}		
		else
		{			
			// No crate is adjacent, so only the character moves. The grid is untouched because it
			// never holds the character.
			switch (map[uiCharacterX-1][uiCharacterY].type)
			{
			case TILE_GROUND:
				aCrateBoxes[uiCharacter].z -= 2;						
				uiCharacterX--;
				uiCharacterXpx -= uiCharacterWidth;
				break;
			case TILE_SITE:
				aCrateBoxes[uiCharacter].z -= 2;						
				uiCharacterX--;
				uiCharacterXpx -= uiCharacterWidth;
				break;	
			
			}
		}
		
	}
	
	/**
	 * Follows MoveUp's rules along the second subscript. The character moves to Y-1, world x falls
	 * by 2, and pixel Y grows by one cell height, since lower Y is shown lower on the rotated
	 * screen.
	 */
	void MoveLeft()
	{
		uiCharacterIndex = LEFTARROW;
		uiCrateIndex = map[uiCharacterX][uiCharacterY-1].index;
		if (uiCrateIndex!=-1)
		{			
			switch (map[uiCharacterX][uiCharacterY-2].type)
			{
			case TILE_GROUND:
				if (map[uiCharacterX][uiCharacterY-2].index == -1)
				{
					uiCrateIndex = map[uiCharacterX][uiCharacterY-1].index;
					map[uiCharacterX][uiCharacterY-2].index = uiCrateIndex;
					map[uiCharacterX][uiCharacterY-1].index = -1;
					aCrateBoxes[uiCrateIndex].mapx = uiCharacterX;
					aCrateBoxes[uiCrateIndex].mapy = (short)(uiCharacterY-2);
					
					aCrateBoxes[uiCharacter].mapx = uiCharacterX;
					aCrateBoxes[uiCharacter].mapy = (short)(uiCharacterY-1);
					aCrateBoxes[uiCrateIndex].texture = TILE_SITE;
					aCrateBoxes[uiCrateIndex].x -= 2;
					aCrateBoxes[uiCharacter].x -= 2;
					uiCharacterY--;
					// A rise in pixel Y moves the touch centre down the screen, in step with the
					// sprite.
					uiCharacterYpx += uiCharacterHeight;
				}
				break;
			case TILE_SITE:
				if (map[uiCharacterX][uiCharacterY-2].index == -1)
				{
					uiCrateIndex = map[uiCharacterX][uiCharacterY-1].index;
					map[uiCharacterX][uiCharacterY-2].index = uiCrateIndex;
					map[uiCharacterX][uiCharacterY-1].index = -1;
					aCrateBoxes[uiCrateIndex].mapx = uiCharacterX;
					aCrateBoxes[uiCrateIndex].mapy = (short)(uiCharacterY-2);
					aCrateBoxes[uiCrateIndex].texture = TILE_CRATESITE;
					
					aCrateBoxes[uiCharacter].mapx = uiCharacterX;
					aCrateBoxes[uiCharacter].mapy = (short)(uiCharacterY-1);
					aCrateBoxes[uiCrateIndex].x -= 2;
					aCrateBoxes[uiCharacter].x -= 2;
					uiCharacterY--;
					uiCharacterYpx += uiCharacterHeight;
				}
				break;			
			
			}
		}
		
		else
		{			
			switch (map[uiCharacterX][uiCharacterY-1].type)
			{
			case TILE_GROUND:
				aCrateBoxes[uiCharacter].x -= 2;						
				uiCharacterY--;
				uiCharacterYpx += uiCharacterHeight;
				break;
			case TILE_SITE:
				aCrateBoxes[uiCharacter].x -= 2;						
				uiCharacterY--;
				uiCharacterYpx += uiCharacterHeight;
				break;
			
			}
		}
		
	} 

	/**
	 * Mirrors MoveLeft. The character moves to Y+1, world x rises by 2, and pixel Y falls by one
	 * cell height, moving the character up the screen.
	 */
	void MoveRight()
	{
		uiCharacterIndex = RIGHTARROW;
		uiCrateIndex = map[uiCharacterX][uiCharacterY+1].index;
		
		if (uiCrateIndex != -1)
		{
			switch (map[uiCharacterX][uiCharacterY+2].type)
			{
			case TILE_GROUND:
				if (map[uiCharacterX][uiCharacterY+2].index==-1)
				{
					uiCrateIndex = map[uiCharacterX][uiCharacterY+1].index;
					map[uiCharacterX][uiCharacterY+2].index= uiCrateIndex;
					map[uiCharacterX][uiCharacterY+1].index = -1;
					aCrateBoxes[uiCrateIndex].mapy = (short)(uiCharacterY+2);
					aCrateBoxes[uiCrateIndex].texture = TILE_SITE;
					
					aCrateBoxes[uiCharacter].mapx = uiCharacterX;
					aCrateBoxes[uiCharacter].mapy = (short)(uiCharacterY+1);				
					aCrateBoxes[uiCrateIndex].x += 2;
					aCrateBoxes[uiCharacter].x += 2;
					uiCharacterY++;
					uiCharacterYpx -= uiCharacterHeight;
				}
												
				break;
			case TILE_SITE:
				if (map[uiCharacterX][uiCharacterY+2].index==-1)
				{
					uiCrateIndex = map[uiCharacterX][uiCharacterY+1].index;
					map[uiCharacterX][uiCharacterY+2].index= uiCrateIndex;
					map[uiCharacterX][uiCharacterY+1].index = -1;
					
					aCrateBoxes[uiCrateIndex].mapx = uiCharacterX;
					aCrateBoxes[uiCrateIndex].mapy = (short)(uiCharacterY+2);
					aCrateBoxes[uiCrateIndex].texture = TILE_CRATESITE;
					
					aCrateBoxes[uiCharacter].mapx = uiCharacterX;
					aCrateBoxes[uiCharacter].mapy = (short)(uiCharacterY+1);
					aCrateBoxes[uiCrateIndex].x += 2;
					aCrateBoxes[uiCharacter].x += 2;
					uiCharacterY++;
					uiCharacterYpx -= uiCharacterHeight;
				}
				
				break;			
			
			}
		}
		
		else
		{			
			switch (map[uiCharacterX][uiCharacterY+1].type)
			{
			case TILE_GROUND:
				aCrateBoxes[uiCharacter].x += 2;						
				uiCharacterY++;
				uiCharacterYpx -= uiCharacterHeight;
				break;
			case TILE_SITE:
				aCrateBoxes[uiCharacter].x += 2;						
				uiCharacterY++;
				uiCharacterYpx -= uiCharacterHeight;
				break;
			
			}
		}
		
	}
	
	/**
	 * Mirrors MoveUp. The character moves to X+1, world z rises by 2, and pixel X grows by one
	 * cell width.
	 */
	void MoveDown()
	{
		uiCharacterIndex = DOWNARROW;
		uiCrateIndex = map[uiCharacterX+1][uiCharacterY].index;
		
		if (uiCrateIndex!=-1)
		{			
			switch (map[uiCharacterX+2][uiCharacterY].type)
			{
			case TILE_GROUND:		
				if (map[uiCharacterX+2][uiCharacterY].index == -1)
				{
					uiCrateIndex = map[uiCharacterX+1][uiCharacterY].index;
					map[uiCharacterX+2][uiCharacterY].index = uiCrateIndex;
					map[uiCharacterX+1][uiCharacterY].index = -1;
					aCrateBoxes[uiCrateIndex].texture = TILE_SITE;
					
					aCrateBoxes[uiCrateIndex].mapx = (short)(uiCharacterX+2);
					aCrateBoxes[uiCrateIndex].mapy = uiCharacterY;
					
					aCrateBoxes[uiCharacter].mapx = (short)(uiCharacterX+1);
					aCrateBoxes[uiCharacter].mapy = uiCharacterY;
					aCrateBoxes[uiCrateIndex].z += 2;
					aCrateBoxes[uiCharacter].z += 2;
					
					uiCharacterX++;
					uiCharacterXpx += uiCharacterWidth;
				}				
				break;
			case TILE_SITE:
				if (map[uiCharacterX+2][uiCharacterY].index == -1)
				{
					uiCrateIndex = map[uiCharacterX+1][uiCharacterY].index;
					map[uiCharacterX+2][uiCharacterY].index = uiCrateIndex;
					map[uiCharacterX+1][uiCharacterY].index = -1;
					aCrateBoxes[uiCrateIndex].mapx = (short)(uiCharacterX+2);
					aCrateBoxes[uiCrateIndex].mapy = uiCharacterY;
					aCrateBoxes[uiCrateIndex].texture = TILE_CRATESITE;
					
					aCrateBoxes[uiCharacter].mapx = (short)(uiCharacterX+1);
					aCrateBoxes[uiCharacter].mapy = uiCharacterY;
					aCrateBoxes[uiCrateIndex].z += 2;
					aCrateBoxes[uiCharacter].z += 2;
					uiCharacterX++;
					uiCharacterXpx += uiCharacterWidth;
				}				
				
				break;			
			
			}			
			
		}
		
		else
		{
			switch (map[uiCharacterX+1][uiCharacterY].type)
			{
			case TILE_GROUND:
				aCrateBoxes[uiCharacter].z += 2;						
				uiCharacterX++;
				uiCharacterXpx += uiCharacterWidth;
				break;
			case TILE_SITE:
				aCrateBoxes[uiCharacter].z += 2;						
				uiCharacterX++;
				uiCharacterXpx += uiCharacterWidth;
				break;	
			
			}
		}
		
	}
	
	// Screen position and size of the character for the current level, in percent of the screen
	void characterPXLoc()
	{
		float x = 0f;
		float y = 0f;
		float xw = 0f;
		float yw = 0f;
		
		// Each level has a hand-set entry per orientation giving the character's starting point
		// and one cell's width and height, all as percentages of the screen. Levels outside 1 to
		// 100 leave all four at 0, so touch steering then measures from the screen's top-left
		// corner.
		if (bLandscape==true)
		{
			switch (uiLevel)
			{
			case 1: x = 52.29f; y=32.18f; xw = 5.83f; yw = 8.75f;
				break;
			case 2: x = 33.54f; y = 60.93f; xw =  5.41f; yw = 8.12f;	
				 	break;
			case 3:	x = 49.68f; y = 60.46f; xw = 5.62f; yw = 8.43f;
				break;
			case 4:x = 40.31f; y = 51.71f; xw = 6.04f; yw = 9.06f;
				break;
			case 5: x= 35.10f; y=50.00f; xw =6.04f; yw = 8.75f;
				break;
			case 6: x= 62.81f; y=8.75f; xw = 4.37f; yw = 6.25f;
				break;
			case 7: x= 36.77f; y=11.71f; xw = 5.62f; yw = 7.81f;
				break;
			case 8: x= 49.58f; y=11.71f; xw = 5.41f; yw = 7.81f;
				break;
			case 9: x= 65.10f; y=17.34f; xw = 5.20f; yw = 7.18f;
				break;
			case 10: x= 49.68f; y=58.28f; xw = 6.04f; yw = 9.06f;
				break;
			case 11: x= 57.08f; y=23.59f; xw = 4.58f; yw = 6.56f;
				break;
			case 12: x= 37.39f; y=24.06f; xw = 6.45f; yw = 9.37f;
				break;
			case 13: x= 64.89f; y=42.96f; xw = 6.04f; yw = 9.06f;
				break;
			case 14: x= 50.80f; y=61.0f; xw = 6.25f; yw = 9.68f;
				break;
			case 15: x= 63.10f; y=33.10f; xw = 6.25f; yw = 9.37f;
				break;
			case 16: x= 65.10f; y=28.10f; xw = 5.20f; yw = 7.50f;
				break;
			case 17: x= 62.10f; y=47.80f; xw = 6.04f; yw = 8.75f;
				break;
			case 18: x= 64.60f; y=19.20f; xw = 4.79f; yw = 7.18f;
				break;
			case 19: x= 62.40f; y=33.90f; xw = 5.20f; yw = 7.81f;
				break;
			case 20: x= 64.40f; y=28.70f; xw = 6.04f; yw = 8.75f;
				break;
			case 21: x= 57.80f; y=70.10f; xw = 5.20f; yw = 7.81f;
				break;
			case 22: x= 64.80f; y=15.40f; xw = 5.0f; yw = 7.18f;
				break;
			case 23: x= 48.10f; y=11.10f; xw = 5.0f; yw = 7.18f;
				break;
			case 24: x= 50.30f; y=15.30f; xw = 3.54f; yw = 5.0f;
				break;
			case 25: x= 64.90f; y=64.80f; xw = 4.37f; yw = 6.56f;
				break;
			case 26: x= 59.70f; y=14.80f; xw = 3.95f; yw = 5.93f;
				break;
			case 27: x= 66.40f; y=39.80f; xw = 3.75f; yw = 5.31f;
				break;
			case 28: x= 50.10f; y=66.20f; xw = 3.12f; yw = 5.0f;
				break;
			case 29: x= 61.9f; y=36.4f; xw = 5.62f; yw = 8.43f;
				break;
			case 30: x= 49.6f; y=63.2f; xw = 4.79f; yw = 7.18f;
				break;
			case 31: x= 35.8f; y=12.6f; xw = 5.83f; yw = 8.43f;
				break;
			case 32: x= 64.4f; y=30.0f; xw = 6.04f; yw = 8.75f;
				break;
			case 33: x= 55.7f; y=59.8f; xw = 3.54f; yw = 5.31f;
				break;
			case 34: x= 53.5f; y=55.4f; xw = 3.33f; yw = 5.31f;
				break;
			case 35: x= 47.0f; y=34.3f; xw = 4.58f; yw = 6.87f;
				break;
			case 36: x= 48.6f; y=56.5f; xw = 3.54f; yw = 5.0f;
				break;
			case 37: x= 35.3f; y=28.7f; xw = 6.04f; yw = 8.75f;
				break;
			case 38: x= 59.9f; y=58.9f; xw = 3.95f; yw = 5.93f;
				break;
			case 39: x= 65.6f; y=11.7f; xw = 4.58f; yw = 6.56f;
				break;
			case 40: x= 31.3f; y=70.9f; xw = 3.54f; yw = 5.0f;
				break; 
			case 41: x= 64.1f; y=18.9f; xw = 5.83f; yw = 8.43f;
				break;
			case 42: x= 41.7f; y=15.1f; xw = 3.95f; yw = 5.93f;
				break;
			case 43: x= 32.6f; y=24.6f; xw = 3.54f; yw = 5.0f;
				break;
			case 44: x= 37.9f; y=45.9f; xw = 5.0f; yw = 7.50f;
				break;
			case 45: x= 61.0f; y=67.8f; xw = 3.75f; yw = 5.62f;
				break;
			case 46: x= 55.0f; y=69.218f; xw = 3.33f; yw = 4.68f;
				break;
			case 47: x= 34.4f; y=57.1f; xw = 4.37f; yw = 6.87f;
				break;
			case 48: x= 35.7f; y=38.2f; xw = 4.79f; yw = 7.18f;
				break;
			case 49: x= 67.6f; y=66.56f; xw = 3.95f; yw = 5.62f;
				break;
			case 50: x= 48.0f; y=19.8f; xw = 3.12f; yw = 4.68f;
				break;
			case 51: x= 50.7f; y=21.1f; xw = 5.20f; yw = 7.81f;
				break;
			case 52: x= 50.1f; y=7.9f; xw =3.12f; yw = 4.68f;
				break;
			case 53: x= 39.47f; y=70.0f; xw =3.95f; yw = 6.25f;
				break;
			case 54: x= 59.37f; y=16.25f; xw =3.75f; yw = 5.62f;
				break;
			case 55: x= 38.43f; y=59.21f; xw =4.79f; yw = 7.18f;
				break;
			case 56: x= 31.45f; y=37.18f; xw =4.16f; yw = 6.25f;
				break;
			case 57: x= 48.33f; y=16.09f; xw =3.75f; yw = 5.31f;
				break;
			case 58: x= 48.43f; y=36.71f; xw =3.95f; yw = 5.93f;
				break;
			case 59: x= 68.95f; y=35.62f; xw =3.75f; yw = 5.62f;
				break;
			case 60: x= 48.22f; y=42.18f; xw =3.95f; yw = 5.93f;
				break;
			case 61: x= 49.79f; y=15.93f; xw =4.16f; yw = 6.25f;
				break;
			case 62: x= 64.79f; y=29.21f; xw =5.83f; yw = 8.43f;
				break;
			case 63: x= 47.5f; y=63.9f; xw =5.83f; yw = 9.06f;
				break;
			case 64: x= 49.68f; y=10.15f; xw =4.37f; yw = 6.56f;
				break;
			case 65: x= 58.33f; y=57.96f; xw =5.41f; yw = 8.43f;
				break;
			case 66: x= 44.79f; y=41.56f; xw =5.41f; yw = 8.12f;
				break;
			case 67: x= 58.64f; y=54.06f; xw =3.54f; yw = 5.0f;
				break;
			case 68: x= 50.2f; y=36.09f; xw =6.66f; yw = 9.68f;
				break;
			case 69: x= 40.93f; y=26.4f; xw =4.37f; yw = 6.56f;
				break;
			case 70: x= 63.22f; y=41.71f; xw =4.37f; yw = 6.56f;
				break;
			case 71: x= 55.0f; y=47.81f; xw =3.33f; yw = 5.0f;
				break;
			case 72: x= 65.2f; y=54.06f; xw =3.33f; yw = 5.0f;
				break;
			case 73: x= 58.43f; y=64.21f; xw =3.54f; yw = 5.31f;
				break;
			case 74: x= 44.06f; y=33.75f; xw =3.95f; yw = 6.25f;
				break;
			case 75: x= 55.2f; y=22.18f; xw =4.58f; yw = 6.87f;
				break;
			case 76: x= 54.58f; y=16.25f; xw =4.58f; yw = 6.87f;
				break;
			case 77: x= 49.16f; y=16.25f; xw =4.58f; yw = 6.87f;
				break;
			case 78: x= 33.64f; y=51.4f; xw =4.79f; yw = 7.18f;
				break;
			case 79: x= 49.37f; y=51.09f; xw =3.33f; yw = 5.31f;
				break;
			case 80: x= 68.54f; y=38.12f; xw =4.16f; yw = 6.25f;
				break;
			case 81: x= 65.72f; y=37.18f; xw =3.54f; yw = 5.31f;
				break;
			case 82: x= 40.41f; y=40.93f; xw =3.75f; yw = 5.62f;
				break;
			case 83: x= 31.45f; y=62.03f; xw =3.33f; yw = 5.31f;
				break;
			case 84: x= 58.33f; y=41.09f; xw =3.33f; yw = 5.31f;
				break;
			case 85: x= 56.87f; y=30.15f; xw =3.75f; yw = 5.31f;
				break;
			case 86: x= 51.87f; y=7.18f; xw =3.33f; yw = 5.0f;
				break;
			case 87: x= 59.89f; y=42.81f; xw =3.54f; yw = 5.0f;
				break;
			case 88: x= 50.0f; y=15.0f; xw =4.16f; yw = 6.25f;
				break;
			case 89: x= 49.89f; y=38.9f; xw =4.79f; yw = 7.18f;
				break;
			case 90: x= 50.1f; y=56.87f; xw =3.54f; yw = 5.62f;
				break;
			case 91: x= 51.87f; y=11.09f; xw =5.0f; yw = 7.18f;
				break;
			case 92: x= 53.43f; y=68.43f; xw =4.37f; yw = 6.87f;
				break;
			case 93: x= 36.45f; y=46.56f; xw =3.75f; yw = 5.62f;
				break;
			case 94: x= 38.85f; y=44.84f; xw =5.2f; yw = 7.81f;
				break;
			case 95: x= 53.22f; y=57.96f; xw =3.54f; yw = 5.31f;
				break;
			case 96: x= 45.83f; y=70.78f; xw =3.75f; yw = 5.93f;
				break;
			case 97: x= 42.7f; y=18.75f; xw =3.75f; yw = 5.62f;
				break;
			case 98: x= 40.1f; y=48.75f; xw =3.95f; yw = 6.56f;
				break;
			case 99: x= 53.54f; y=35.31f; xw =3.75f; yw = 5.62f;
				break;
			case 100: x= 62.08f; y=74.37f; xw =4.16f; yw = 6.25f;
				break;
			default:
				break;
					
			}
		}
		else
			switch (uiLevel)
			{
			// Portrait cell widths are larger percentages than landscape ones because the screen
			// is narrower. For example, level 1 uses 13.12% of the width against 5.83% in
			// landscape.
			case 1: x = 55.15f; y = 32.08f; xw = 13.12f; yw = 8.75f;
				break;
			case 2: x= 12.96f; y = 61.04f; xw = 12.18f; yw = 8.33f;
				break;
			case 3:	x= 49.37f; y=60.52f; xw = 12.5f; yw = 8.54f;
				break;
			case 4:x= 27.96f; y=51.56f; xw= 13.43f; yw= 8.95f;
				break;
			case 5: x= 16.40f; y=49.99f; xw=13.43f; yw=9.16f;
				break;
			case 6: x= 78.90f; y=8.64f; xw=9.68f; yw=6.45f;
				break;
			case 7: x= 20.15f; y=11.87f; xw=12.18f; yw=8.33f;
				break;
			case 8: x= 49.21f; y=11.66f; xw=12.18f; yw=7.91f;
				break;
			case 9: x= 84.06f; y=17.39f; xw=11.25f; yw=7.29f;
				break;
			case 10: x= 49.06f; y=58.12f; xw=13.75f; yw=9.16f;
				break;
			case 11: x= 65.78f; y=23.64f; xw=10.31f; yw=6.87f;
				break;
			case 12: x= 21.56f; y=24.06f; xw=14.37f; yw=9.37f;
				break;
			case 13: x= 83.59f; y=42.91f; xw=13.43f; yw=8.75f;
				break;
			case 14: x=51.80f; y=61f; xw = 14.37f; yw = 9.58f;
				break;
			case 15: x=79.6f; y=33.10f; xw = 13.75f; yw = 9.16f;
				break;
			case 16: x=84.2f; y=28.10f; xw = 11.56f; yw = 7.5f;
				break;
			case 17: x=77.5f; y=47.80f; xw = 13.75f; yw = 8.95f;
				break;
			case 18: x= 82.9f; y=19.2f; xw = 10.93f; yw = 7.29f;
				break;
			case 19: x= 79f; y=34f; xw = 11.87f; yw = 7.91f;
				break;
			case 20: x= 82.3f; y=28.9f; xw = 13.43f; yw = 8.95f;
				break;
			case 21: x= 67.6f; y=70.10f; xw = 11.56f; yw = 7.7f;
				break;
			case 22: x= 83.4f; y=15.5f; xw = 11.25f; yw = 7.29f;
				break;
			case 23: x= 45.9f; y=10.9f; xw = 11.25f; yw = 7.29f;
				break;
			case 24: x= 50.6f; y=15.3f; xw = 8.12f; yw = 5.2f;
				break;
			case 25: x= 83.7f; y=64.7f; xw = 10.0f; yw = 6.66f;
				break;
			case 26: x= 71.7f; y=14.7f; xw = 9.06f; yw = 5.83f;
				break;
			case 27: x= 86.8f; y=39.8f; xw = 8.12f; yw = 5.2f;
				break;
			case 28: x= 50.1f; y=66.3f; xw = 7.18f; yw = 4.79f;
				break;
			case 29: x= 76.8f; y=36.3f; xw = 13.12f; yw = 8.54f;
				break;
			case 30: x= 49.3f; y=63.3f; xw = 10.62f; yw = 7.08f;
				break;
			case 31: x= 17.9f; y=12.8f; xw = 13.43f; yw = 8.54f;
				break;
			case 32: x= 82.6f; y=30f; xw = 13.43f; yw = 8.75f;
				break;
			case 33: x= 62.8f; y=59.7f; xw = 8.12f; yw = 5.41f;
				break;
			case 34: x= 57.9f; y=55.5f; xw = 7.81f; yw = 5.2f;
				break;
			case 35: x= 43.5f; y=34.2f; xw = 10.31f; yw = 6.87f;
				break;
			case 36: x= 47f; y=56.5f; xw = 7.81f; yw = 5.2f;
				break;
			case 37: x= 17f; y=28.9f; xw = 13.43f; yw = 8.75f;
				break;
			case 38: x= 72.1f; y=59f; xw = 8.75f; yw = 6.04f;
				break;
			case 39: x= 85f; y=11.5f; xw = 10.0f; yw = 6.25f;
				break;
			case 40: x= 7.9f; y=70.9f; xw = 7.81f; yw = 5.2f;
				break; 
			case 41: x= 81.7f; y=18.9f; xw = 12.81f; yw = 8.33f;
				break;
			case 42: x= 31.4f; y=15.2f; xw = 9.06f; yw = 5.83f;
				break;
			case 43: x= 10.9f; y=24.6f; xw = 7.5f; yw = 5.2f;
				break;
			case 44: x= 22.6f; y=45.9f; xw = 10.93f; yw = 7.29f;
				break;
			case 45: x= 74.6f; y=67.8f; xw = 8.12f; yw = 5.62f;
				break;
			case 46: x= 61.2f; y=69.1f; xw = 7.5f; yw = 5.0f;
				break;
			case 47: x= 15.1f; y=57.1f; xw = 10.31f; yw = 6.87f;
				break;
			case 48: x= 17.8f; y=38.4f; xw = 11.25f; yw = 7.29f;
				break;
			case 49: x= 89.5f; y=66.6f; xw = 8.43f; yw = 5.83f;
				break;
			case 50: x= 45.4f; y=19.8f; xw = 7.18f; yw = 4.79f;
				break;
			case 51: x= 51.5f; y=21.2f; xw = 11.87f; yw = 7.91f;
				break;
			case 52: x= 50.1f; y=8.1f; xw = 7.18f; yw = 4.58f;
				break;
			case 53: x= 26.2f; y=69.8f; xw = 9.37f; yw = 6.04f;	
				break;
			case 54: x= 71f; y=16.2f; xw = 8.43f; yw = 5.41f;	
				break;
			case 55: x= 24f; y=59.1f; xw = 10.62f; yw = 7.08f;	
				break;
			case 56: x= 8.4f; y=37f; xw = 9.37f; yw = 6.25f;	
				break;
			case 57: x= 46.2f; y=16f; xw = 8.12f; yw = 5.41f;	
				break;
			case 58: x= 46.2f; y=36.8f; xw = 8.75f; yw = 5.83f;	
				break;
			case 59: x= 92.3f; y=35.7f; xw = 8.43f; yw = 5.62f;	
				break;
			case 60: x= 46f; y=41.9f; xw = 8.43f; yw = 5.62f;	
				break;
			case 61: x= 49.3f; y=15.8f; xw = 9.37f; yw = 6.25f;	
				break;
			case 62: x= 83.2f; y=29.2f; xw = 12.81f; yw = 8.54f;	
				break;
			case 63: x= 44.3f; y=63.9f; xw = 13.12f; yw = 8.75f;	
				break;
			case 64: x= 49.3f; y=10.3f; xw = 10f; yw = 6.45f;	
				break;
			case 65: x= 68.9f; y=58f; xw = 12.18f; yw = 8.12f;	
				break;
			case 66: x= 38.2f; y=41.6f; xw = 12.18f; yw = 7.91f;	
				break;
			case 67: x= 69.2f; y=54f; xw = 7.81f; yw = 5.2f;	
				break;
			case 68: x= 50.6f; y=36.1f; xw = 15f; yw = 9.79f;	
				break;
			case 69: x= 29.8f; y=26.4f; xw = 9.37f; yw = 6.25f;	
				break;
			case 70: x= 79.8f; y=41.6f; xw = 9.68f; yw = 6.66f;	
				break;
			case 71: x= 61.2f; y=47.9f; xw = 7.5f; yw = 5f;	
				break;
			case 72: x= 84f; y=53.9f; xw = 7.5f; yw = 5f;	
				break;
			case 73: x= 68.9f; y=64.1f; xw = 7.81f; yw = 5f;	
				break;
			case 74: x= 36.7f; y=33.7f; xw = 9.06f; yw = 5.83f;	
				break;
			case 75: x= 61.7f; y=22.1f; xw = 10.31f; yw = 6.87f;	
				break;
			case 76: x= 60.3f; y=16.3f; xw = 10.62f; yw = 6.87f;	
				break;
			case 77: x= 48.1f; y=16.3f; xw = 10.62f; yw = 6.87f;	
				break;
			case 78: x= 13.1f; y=51.4f; xw = 10.62f; yw = 7.08f;	
				break;
			case 79: x= 48.6f; y=51f; xw = 7.81f; yw = 5f;	
				break;
			case 80: x= 91.5f; y=38.1f; xw = 9.37f; yw = 6.25f;	
				break;
			case 81: x= 85.4f; y=37.1f; xw = 7.81f; yw = 5.2f;	
				break;
			case 82: x= 28.2f; y=40.9f; xw = 8.43f; yw = 5.62f;	
				break;
			case 83: x= 8.1f; y=62f; xw = 7.5f; yw = 5f;	
				break;
			case 84: x= 68.9f; y=41f; xw = 8.43f; yw = 5.41f;	
				break;
			case 85: x= 65.4f; y=30.1f; xw = 8.43f; yw = 5.62f;	
				break;
			case 86: x= 54f; y=7.3f; xw = 7.5f; yw = 5f;	
				break;
			case 87: x= 72.3f; y=42.8f; xw = 7.81f; yw = 5.2f;	
				break;
			case 88: x= 49.8f; y=15f; xw = 9.68f; yw = 6.25f;	
				break;
			case 89: x= 49.8f; y=38.8f; xw = 10.93f; yw = 7.29f;	
				break;
			case 90: x= 50.1f; y=56.8f; xw = 8.43f; yw = 5.41f;	
				break;
			case 91: x= 54.2f; y=11.1f; xw = 10.93f; yw = 7.29f;	
				break;
			case 92: x= 57.8f; y=68.4f; xw = 10f; yw = 6.87f;	
				break;
			case 93: x= 19.8f; y=46.5f; xw = 8.43f; yw = 5.62f;	
				break;
			case 94: x= 25f; y=44.8f; xw = 11.87f; yw = 7.7f;	
				break;
			case 95: x= 57.3f; y=58f; xw = 7.81f; yw = 5.2f;	
				break;
			case 96: x= 40.6f; y=70.7f; xw = 8.75f; yw = 6.04f;	
				break;
			case 97: x= 33.6f; y=18.8f; xw = 8.43f; yw = 5.62f;	
				break;
			case 98: x= 27.3f; y=48.6f; xw = 9.06f; yw = 6.04f;	
				break;
			case 99: x= 57.9f; y=35.2f; xw = 8.43f; yw = 5.41f;	
				break;
			case 100: x= 77.1f; y=74.3f; xw = 9.37f; yw = 6.25f;	
				break;
			default:
				break;					
			}
		// Position truncates while size rounds up. For example, level 1 in portrait on 480 by 800
		// gives Xpx 264, Ypx 256, width ceil(62.976) = 63 and height 70.
		uiCharacterXpx = (short)(ScreenWidth*x/100);		
		uiCharacterYpx = (short)(ScreenHeight*y/100);
		uiCharacterWidth = (short)Math.ceil(ScreenWidth*xw/100);
		uiCharacterHeight = (short)Math.ceil(ScreenHeight*yw/100);
	}
}
