/*
 * Models one drop sprite that starts at a random spot inside the given width and height and is
 * drawn with a shared static paint, so every drop shows whatever alpha was set last. Each frame
 * handleFalling can move it down by speedY, and on every sixth falling step it jumps to a new
 * random spot. handleTouched moves it by a damped step relative to a touch point and calls
 * setAlpha. setAlpha picks the alpha from the drop's y band within heightBound, using one table or
 * another depending on the flag the last handleFalling call stored.
 */
package com.jalmevan.ram.vanvaaslwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.Random;

public class Static_Drop_Falling {

	private float x;
	private float y;// 水 滴子的坐标值全局变量
	private float rawX;
	private float rawY;// 初始 x,y坐标值的定义
	private float xOffset; // X轴偏移量
	/**
	 * Static, so it is shared by every instance, and each constructor call resets it to full
	 * opacity.
	 */
	static Paint fadePaint = new Paint();
	private Bitmap bitmap; // 位图
	private float speedY; // Y方向坐标运动速度
	private int width;
	private int height;
	private boolean isFalling;
	private float bounceOffset;
	float angle;
	private boolean touched; // 判断是否碰到了水滴
	/**
	 * Bitmap height plus screen height, used as the span that setAlpha splits into bands.
	 */
	private int heightBound;
	public int counterWaterDrop = 0;
	long startime = System.currentTimeMillis();
	int devicew;
	int deviceh;

	public Static_Drop_Falling(Bitmap bitmap, int height, int width) {
		Random random = new Random();

		devicew = width;
		deviceh = height;

		// Random fall speed in the range [0, 0.3) pixels per falling step.
		speedY = (float) (0.3 * random.nextFloat());
				
		this.bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
				bitmap.getHeight(), true);
		rawX = (random.nextFloat()) * width;
		x = rawX;
		// height / 25 is integer division, so for height 1000 it adds 40 and y lies in [40, 1040).
		rawY = (random.nextFloat()) * height + height / 25;
		y = rawY;
		
		heightBound = bitmap.getHeight() + height;
		bounceOffset = 8;
		touched = false;
		// Starts in [0, 3), and values of 1.5 or more are shifted down by 3, so the final range is
		// [-1.5, 1.5); for example, 2.1 becomes -0.9.
		xOffset = random.nextFloat() * 3;
		
		if (xOffset >= 1.5) {
			xOffset -= 3;
		}
		fadePaint.setAlpha(255);

	}

	public void drawDrop(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, fadePaint);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getSpeedY() {
		return speedY;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * The flag is stored even when false, because setAlpha reads it to choose between its two
	 * alpha tables.
	 */
	public void handleFalling(boolean isFalling){
		
		this.isFalling = isFalling;
		
		if (isFalling) {
			y += speedY;
			counterWaterDrop++;
			// after a few steps the drop reappears at a random position
			if(counterWaterDrop > 5){
				Random r = new Random();
				y= r.nextFloat()*deviceh + 1;
				x= r.nextFloat()*devicew + 1;
				
				Log.e("image number",""+y);
				counterWaterDrop=0;
			}
		}
	}

	/**
	 * Both center tests use the position from before this call's moves. Take a 40-pixel-wide
	 * bitmap at x 100: its center is 120. If the center is left of and above the touch, x changes
	 * by -b0 + b1 and y by -b0, where b0 is the offset before decay and b1 the offset after it. If
	 * neither test holds, x moves by +b1 and y by +2*b1.
	 */
	public void handleTouched(float touchX, float touchY) {

		float currX;
		float currY;
		currX = x + bitmap.getWidth() / 2.0f;
		currY = y + bitmap.getHeight() / 2.0f;

		if (currX <= touchX) {
			x -= bounceOffset;

			if (currY <= touchY) {
				y -= bounceOffset;
				setAlpha();
			}
		}

		// one damped bounce step per call; reset once it has died out
		bounceOffset *= 0.9;
		if (bounceOffset < 1.0) {
			bounceOffset = 8;
			touched = false;
		}

		y += bounceOffset;
		setAlpha();

		x += bounceOffset;

		if (currY <= touchY) {
			y -= bounceOffset;
			setAlpha();
		} else {
			y += bounceOffset;
			setAlpha();
		}

	}

	public boolean isTouched() {
		return touched;
	}

	/**
	 * Band limits use integer division of heightBound. With heightBound 1050, the falling table
	 * gives y 105 or less alpha 75. In the other table, y 962 or more gives alpha 20.
	 */
	public void setAlpha() {

		if (isFalling) {
			if (y <= heightBound / 10) {
				fadePaint.setAlpha(75);
			} else if (y > (heightBound / 10) && y <= (heightBound * 2 / 10)) {
				fadePaint.setAlpha(100);
			} else if (y > (heightBound * 2 / 10)
					&& y <= (heightBound * 3 / 10)) {
				fadePaint.setAlpha(150);
			} else if (y > (heightBound * 3 / 10)
					&& y <= (heightBound * 4 / 10)) {
				fadePaint.setAlpha(200);
			} else if (y > (heightBound * 4 / 10) && y <= (heightBound / 2)) {
				fadePaint.setAlpha(255);
			} else if (y > (heightBound / 2) && y <= (heightBound * 6 / 12)) {
				fadePaint.setAlpha(255);
			} else if (y > (heightBound * 6 / 12)
					&& y <= (heightBound * 7 / 12)) {
				fadePaint.setAlpha(200);
			} else if (y > (heightBound * 7 / 12)
					&& y <= (heightBound * 8 / 12)) {
				fadePaint.setAlpha(140);
			} else if (y > (heightBound * 8 / 12)
					&& y <= (heightBound * 9 / 12)) {
				fadePaint.setAlpha(60);
			} else if (y > (heightBound * 9 / 12)
					&& y <= (heightBound * 10 / 12)) {
				fadePaint.setAlpha(30);
			} else if (y > (heightBound * 10 / 7)
					&& y <= (heightBound * 11 / 12)) {
				fadePaint.setAlpha(0);
			} else {
				fadePaint.setAlpha(0);
			}
		} else {
			if (y >= heightBound * 11 / 12) {
				fadePaint.setAlpha(20);
			} else if (y < (heightBound * 11 / 12)
					&& y >= (heightBound * 10 / 12)) {
				fadePaint.setAlpha(60);
			} else if (y < (heightBound * 10 / 12)
					&& y >= (heightBound * 9 / 12)) {
				fadePaint.setAlpha(120);
			} else if (y < (heightBound * 9 / 12)
					&& y >= (heightBound * 8 / 12)) {
				fadePaint.setAlpha(180);
			} else if (y < (heightBound * 8 / 12)
					&& y >= (heightBound * 7 / 12)) {
				fadePaint.setAlpha(255);
			} else if (y < (heightBound * 7 / 12)
					&& y >= (heightBound * 6 / 12)) {
				fadePaint.setAlpha(255);
			} else if (y < (heightBound * 6 / 12)
					&& y >= (heightBound * 5 / 12)) {
				fadePaint.setAlpha(200);
			} else if (y < (heightBound * 5 / 12)
					&& y >= (heightBound * 4 / 12)) {
				fadePaint.setAlpha(150);
			} else if (y < (heightBound * 4 / 12)
					&& y >= (heightBound * 3 / 12)) {
				fadePaint.setAlpha(125);
			} else if (y < (heightBound * 3 / 12)
					&& y >= (heightBound * 2 / 12)) {
				fadePaint.setAlpha(100);
			} else if (y < (heightBound * 2 / 12) && y >= (heightBound / 12)) {
				fadePaint.setAlpha(75);
			} else {
				fadePaint.setAlpha(20);
			}
		}

	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
