/*
 * Computes drag and fling positions for scrolled values. Dragging past an allowed range is damped
 * along a quarter sine, so the overshoot levels off at a maximum offset. Fling velocities become
 * stop positions through fixed divisors. The methods keep no state of their own and read only
 * CanvasInfo.
 */
package com.galranor.C3DEngine.core;

public class DragDamping {
	
	/** 坐标轴移动速度 **/
	public final static float ANIMATION_STANDARD_SPEED = 0.1f;

	/** 坐标轴移动速度 **/
	public final static float ANIMATION_DRAGING_SPEED = 0.7f;

	/** 坐标轴移动速度 **/
	public final static float ANIMATION_DAMPING_SPEED = 0.15f;

	/** 坐标轴移动速度 **/
	public final static float ANIMATION_RETURN_SPEED = 0.2f;

	/** 数据项的目标值离当前值非常接近时 **/
	public final static float VALUE_DISTANCE_CRITICAL = 0.15f;

	/** 数据项的最大偏移值 **/
	public final static float VALUE_MAX_OFFSET = CanvasInfo.xxhdpi(300);
	
	/**
	 * 根据拖动位置实时计算
	 * @param maxValue 当前值允许的最大值
	 * @param minValue 当前值允许的最小值
	 */
	public static float getTargetValue(float targetValue, float maxValue, float minValue) {
		// VALUE_MAX_OFFSET is computed once when the class loads, from XHD_SCALE at that moment;
		// it is 300 if the scale is still 1.
		return getTargetValue(targetValue, maxValue, minValue, VALUE_MAX_OFFSET);
	}
	
	/**
	 * 根据拖动位置实时计算
	 * @param targetValue 目标值
	 * @param maxValue 当前值允许的最大值
	 * @param minValue 当前值允许的最小值
	 * @param maxOffset 最大偏移值
	 */
	public static float getTargetValue(float targetValue, float maxValue, float minValue, float maxOffset) {
		// The overshoot becomes a share of CANVAS_WIDTH capped at 1, then is mapped through
		// sin(percent·π/2). Max 0, target 540, width 1080 and offset 300 give 300·sin(π/4) ≈ 212.
		// A zero CANVAS_WIDTH makes the share infinite, so it is capped to the full offset. A
		// maxOffset of 0 returns the target unchanged.
		if (maxOffset != 0) {
			if (targetValue > maxValue) {
				float offset = targetValue - maxValue;
				float percent = offset / CanvasInfo.CANVAS_WIDTH;
				if (percent > 1) {
					percent = 1;
				}
				targetValue = (float) (maxValue + maxOffset * Math.sin(percent * Math.PI / 2));
			} else if (targetValue < minValue) {
				float offset = minValue - targetValue;
				float percent = offset / CanvasInfo.CANVAS_WIDTH;
				if (percent > 1) {
					percent = 1;
				}
				targetValue = (float) (minValue - maxOffset * Math.sin(percent * Math.PI / 2));
			}
		}
		return targetValue;
	}
	
	/**
	 * 根据拖动位置实时计算 (仅限桌面控制模式)
	 * @param targetValue 目标值
	 */
	public static float getTargetValueForDesktop(float targetValue) {
		// Uses the same curve with the range fixed at 0..0, the share taken over 1 unit and a cap
		// of 0.32. A target of 0.5 gives about 0.226, and anything past 1 gives 0.32.
		float maxValue = 0;
		float minValue = 0;
		float maxOffset = 0.32f;
		if (maxOffset != 0) {
			if (targetValue > maxValue) {
				float offset = targetValue - maxValue;
				float percent = offset / 1;
				if (percent > 1) {
					percent = 1;
				}
				targetValue = (float) (maxValue + maxOffset * Math.sin(percent * Math.PI / 2));
			} else if (targetValue < minValue) {
				float offset = minValue - targetValue;
				float percent = offset / 1;
				if (percent > 1) {
					percent = 1;
				}
				targetValue = (float) (minValue - maxOffset * Math.sin(percent * Math.PI / 2));
			}
		}
		return targetValue;
	}
	
	/**
	 * 根据滑动速度计算数据项最终停止时的位置
	 * @param x 原始x坐标值
	 * @param velocityX 滑动速度
	 * @return 最终停止时的x坐标值
	 */
	public static float getFlingTargetX(float x, float velocityX) {
		// A velocityX of 1000 lands 200 further along x.
		return velocityX / 5F + x;
	}
	
	/**
	 * 根据滑动速度计算数据项最终停止时的位置
	 * @param y 原始y坐标值
	 * @param velocityY 滑动速度
	 * @return 最终停止时的y坐标值
	 */
	public static float getFlingTargetY(float y, float velocityY) {
		// The y velocity is subtracted and divided by 3, so 900 moves the value 300 toward
		// negative y.
		return y - velocityY / 3;
	}
	
}
