/*
 * Holds the engine's screen and canvas metrics as global static fields. size() stores the surface
 * size and orientation, then derives canvas bounds in a centre-origin, y-up space. It reads the
 * status and navigation bar heights at that moment, so those must be set before it.
 * initScreenRawSize records the physical display size separately. reset() returns the scales to 1
 * and the other metrics to 0, leaving isVerticalMode unchanged.
 */
package com.galranor.C3DEngine.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public class CanvasInfo {
	/** 当前屏幕缩放比例 **/
	public static float SCALE = 1;
	public static float HD_SCALE = 1;
	public static float XHD_SCALE = 1;
	
	/** 是否是竖屏模式 **/
	public static boolean isVerticalMode = true;
	
	/** 逻辑屏幕密度  **/
	public static float ENGINE_DENSITY;

	/** 系统屏幕密度 **/
	public static float SYSTEM_DENSITY;
	
	/** 缩放密度 **/
	public static float SCALE_DENSITY;

	/** 画布宽度 **/
	public static int CANVAS_WIDTH;

	/** 画布高度 **/
	public static int CANVAS_HEIGHT;
	
	/** 画布宽度一半 **/
	public static int SCREEN_HALF_WIDTH;

	/** 画布高度一半 **/
	public static int SCREEN_HALF_HEIGHT;
	
	/** 画布宽度 **/
	public static int SCREEN_WIDTH;
	
	/** 画布高度 **/
	public static int SCREEN_HEIGHT;
	
	/** 真实屏幕宽度 **/
	public static int SCREEN_RAW_WIDTH;
	
	/** 真实屏幕高度 **/
	public static int SCREEN_RAW_HEIGHT;
	
	/** 有效区域左边界 **/
	public static int CANVAS_BORDER_LEFT;

	/** 有效区域右边界 **/
	public static int CANVAS_BORDER_RIGHT;

	/** 有效区域上边界 **/
	public static int CANVAS_BORDER_TOP;
	
	/** 有效区域下边界 **/
	public static int CANVAS_BORDER_BOTTOM;
	
	/** 有效区域状态栏高度  **/
	public static int STATUS_BAR_HEIGHT;
	
	/** 有效区域导航栏高度 **/
	public static int NAVIGATION_BAR_HEIGHT;
	
	public static void reset() {
		SCALE = 1;
		HD_SCALE = 1;
		XHD_SCALE = 1;
		
		ENGINE_DENSITY = 0;
		SYSTEM_DENSITY = 0;
		SCALE_DENSITY = 0;
		
		CANVAS_BORDER_LEFT = 0;
		CANVAS_BORDER_RIGHT = 0;
		CANVAS_BORDER_TOP = 0;
		CANVAS_BORDER_BOTTOM = 0;
		
		CANVAS_WIDTH = 0;
		CANVAS_HEIGHT = 0;

		SCREEN_WIDTH = 0;
		SCREEN_HEIGHT = 0;
		
		SCREEN_HALF_WIDTH = 0;
		SCREEN_HALF_HEIGHT = 0;
		
		STATUS_BAR_HEIGHT = 0;
		NAVIGATION_BAR_HEIGHT = 0;
		
		SCREEN_RAW_WIDTH = 0;
		SCREEN_RAW_HEIGHT = 0;
	}
	
	public static float xxhdpi(float value) {
		return value * XHD_SCALE;
	}
	
	/**
	 * Truncates, then bumps an odd result by one so the size is even. With scale 1.5, value 5
	 * gives 7.5, then 7, then 8. A negative odd result moves toward zero, so -7 becomes -6.
	 */
	public static int xxhdpiInteger(float value) {
		int v = (int)(value * XHD_SCALE);
		if(v % 2 != 0) v++;
		return v;
	}
	
	public static float dp(float value) {
		return value * ENGINE_DENSITY;
	}
	
	public static void satausBarHeight(int value) {
		STATUS_BAR_HEIGHT = value;
	}
	
	public static void size(int width, int height) {
		SCREEN_WIDTH = width;
		SCREEN_HALF_WIDTH = SCREEN_WIDTH / 2;
		SCREEN_HEIGHT = height;
		SCREEN_HALF_HEIGHT = SCREEN_HEIGHT / 2;
		
		isVerticalMode = SCREEN_HEIGHT > SCREEN_WIDTH;
		
		updateBorder();
	}
	
	private static void updateBorder() {
		// Bounds are centred on zero with y up. A 1080×1920 screen with a 60 status bar and no
		// navigation bar gives left -540, right 540, bottom -960, top 900 and canvas height 1860.
		// Odd widths truncate, so 1081 gives ±540.
		CANVAS_BORDER_LEFT = - SCREEN_WIDTH / 2;
		CANVAS_BORDER_RIGHT = - CANVAS_BORDER_LEFT;

		CANVAS_BORDER_BOTTOM = - SCREEN_HEIGHT / 2 + NAVIGATION_BAR_HEIGHT;
		CANVAS_BORDER_TOP = SCREEN_HEIGHT / 2 - STATUS_BAR_HEIGHT;
		
		CANVAS_HEIGHT = SCREEN_HEIGHT - STATUS_BAR_HEIGHT - NAVIGATION_BAR_HEIGHT;	
		CANVAS_WIDTH = SCREEN_WIDTH;
	}
	
	@SuppressLint("NewApi")
	public static void initScreenRawSize(Activity context) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = context.getWindowManager().getDefaultDisplay();
		try {
			// Real metrics include the system bars. In both branches the smaller side is stored as
			// width, so the raw sizes are portrait-oriented whatever the current rotation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				display.getRealMetrics(outMetrics);
	
				if (outMetrics.widthPixels < outMetrics.heightPixels) {
					SCREEN_RAW_WIDTH = outMetrics.widthPixels;
					SCREEN_RAW_HEIGHT = outMetrics.heightPixels;
				} else {
					SCREEN_RAW_WIDTH = outMetrics.heightPixels;
					SCREEN_RAW_HEIGHT = outMetrics.widthPixels;
				}
			} else {
				// include navigation bar
				Method getRawHeight = Display.class.getMethod("getRawHeight");
				Method getRawWidth = Display.class.getMethod("getRawWidth");
				try {
					int realWidth = (Integer) getRawWidth.invoke(display);
					int realHeight = (Integer) getRawHeight.invoke(display);
					
					if (realWidth < realHeight) {
						SCREEN_RAW_WIDTH = realWidth;
						SCREEN_RAW_HEIGHT = realHeight;
					} else {
						SCREEN_RAW_WIDTH = realHeight;
						SCREEN_RAW_HEIGHT = realWidth;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			
		}
		
		// Runs when either raw size is still 0, for example after reset or a failed lookup. The
		// getMetrics values are stored as reported, without the portrait swap.
		if (SCREEN_RAW_WIDTH == 0 || SCREEN_RAW_HEIGHT == 0) {
			outMetrics = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			SCREEN_RAW_HEIGHT = outMetrics.heightPixels;
			SCREEN_RAW_WIDTH = outMetrics.widthPixels;
		}
	}
}
