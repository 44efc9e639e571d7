/*
 * Runs a live wallpaper whose engine scrolls a background image leftward and draws an animated
 * sprite over it. While a finger is held down, the sprite is drawn at the touch point instead. The
 * service only creates the engine. The engine reads its settings from the default shared
 * preferences, loads and scales every bitmap once the surface exists, and then uses a Handler to
 * redraw roughly every 20 ms. When the surface is destroyed, pending draws are dropped and the
 * bitmaps are recycled. Scroll speed and whether touch moves the sprite are read in onCreate and
 * kept current by the preference change listener.
 */
package com.jalmevan.ram.vanvaaslwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.jalmevan.ram.vanvaaslwp.utils.ScaleAnimator2;
import com.jalmevan.ram.vanvaaslwp.utils.birdScaleAnimator;

import java.util.Random;

public class MyWallpaperService extends WallpaperService 
{
	private WallpaperEngine myEngine;
	public static Bitmap image_original,frameToSet;
	public static String positionFlag;

	public void onCreate() 
	{
		super.onCreate();
		
	}

	@Override
	public Engine onCreateEngine() 
	{
		System.out.println("Service: onCreateEngine");
		// Each call builds a new engine and overwrites myEngine, so the field refers only to the
		// most recent one.
		myEngine = new WallpaperEngine();
		return myEngine;
	}

	public void onDestroy() 
	{
		myEngine = null;
		super.onDestroy();
	}

	/**
	 * Engine that draws a background scrolling leftward and an animated sprite on top. Drawing
	 * runs on mHandler, which posts DRAW_MSG again every 20 ms, also after a frame fails to post.
	 */
	private class WallpaperEngine extends Engine implements GestureDetector.OnGestureListener,

			SharedPreferences.OnSharedPreferenceChangeListener 
	{

		private static final int DRAW_MSG = 0;

		
		private static final int MAX_SIZE = 101;

		private Bitmap bgrReverse;
		private String frameFlag;
		private Paint paint;
		private Random rand;
		private float touchX;
		private float touchY;
		Canvas canvas;

		Matrix matrix;
		private int heightOfCanvas;
		private int widthOfCanvas;

		private Bitmap currentBackgroundBitmap;
		int offsetX,offsetY;
		Canvas main_canvas;
		int bgrW,bgrH;
		WindowManager window_manager;
		DisplayMetrics window_display_metrics;
		Display window_display;
		float xoffset;
		int screenW,screenH;
		float screen_height,screen_width;
		/**
		 * Pixels the background has moved left within the current pass. The wrap in drawBackground
		 * keeps it below bgrW between frames.
		 */
		int bgrScroll;
		/**
		 * Says which of bgr and its mirror leads on screen during the current pass. It flips each
		 * time bgrScroll wraps.
		 */
		boolean reverseBackgroundFirst;
		public birdScaleAnimator star_anim;
		public ScaleAnimator2 mainbg_anim;
		float temp_bg_speed;
		int y1,y2,y3,y4,y5,y6;
		/**
		 * Sprite frames, all scaled to one square size in updateBackgroundForIndex. The position
		 * math here and in onTouchEvent reads k1's size on behalf of all of them.
		 */
		public Bitmap k1=null,k2=null,k3=null,k4=null,k5=null,k6=null,k7=null,k8=null,k9=null,k10=null,k11=null,k12=null;
		int left_Pos,top_Pos;
		private int count;

		private Bitmap bgr;
		private float bgX=0;
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay(); 
		float density = 1;
		float scale1=0.05f,scale2=0.05f,scale3=0.08f,scale4=0.07f,scale5=0f,scale6=0.03f;
		/**
		 * True while a finger is down and touch is enabled. drawBackground then draws k6 at
		 * left_Pos_touch and top_Pos_touch instead of the animated frame.
		 */
		boolean touch=false;


		/**
		 * Step passed to star_anim.next on each untouched frame. It is derived from
		 * animation_move_Speed.
		 */
		private double animation_run_Speed;

		/**
		 * Pixels added to bgrScroll per frame. It is read from the speed preference.
		 */
		private int animation_move_Speed;


		boolean touch_on_off;

		int left_Pos_touch,top_Pos_touch;

		@Override
		public void onVisibilityChanged(boolean visible) 
		{
			// The draw loop isn't paused or resumed here; it runs from onSurfaceCreated until
			// onSurfaceDestroyed or onDestroy removes the queued message.
			super.onVisibilityChanged(visible);
		}	

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) 
		{
			super.onCreate(surfaceHolder);

			System.out.println("Engine: onCreate");
			star_anim = new birdScaleAnimator(110f,0f, 2f, true);
			WindowManager wm = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			float screenWidth = display.getWidth();
			float screenHeight = display.getHeight();

			
			mainbg_anim = new ScaleAnimator2(-screenWidth,-2*(screenWidth), true);
			temp_bg_speed=5;

			// calls the displayMetrices to find out the height and width of screen when the service is created
			DisplayMetrics metrics_display = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics_display);
			screen_height = metrics_display.heightPixels;
			screen_width = metrics_display.widthPixels;

			// finds the default display and its density
			window_manager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
			window_display = window_manager.getDefaultDisplay();
			window_display=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			window_display_metrics=new DisplayMetrics();
			display.getMetrics(window_display_metrics);
			density = window_display_metrics.density;

			screen_width = display.getWidth();
			screen_height = display.getHeight();

			// background scroll and scroll status variable
			bgrScroll = 0;
			reverseBackgroundFirst = false;

			matrix = new Matrix();
			matrix.setScale(-1, 1);
			paint = new Paint();
			paint.setAntiAlias(true);
			count = -1;
			rand = new Random();
			touchX = -1;
			touchY = -1;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyWallpaperService.this);
			prefs.registerOnSharedPreferenceChangeListener(this);
			// The preference is stored as a string, and Integer.parseInt throws
			// NumberFormatException for text that isn't a whole number. Only 7, 14 and 18 set
			// animation_run_Speed; any other value leaves it as it was, which is 0 on first
			// creation.
			String animation_SpeedString = prefs.getString(WallpaperSettings.wallpaper_animation_speed_key, "14");
			animation_move_Speed = Integer.parseInt(animation_SpeedString);
			if(animation_move_Speed==7)
			{
				animation_run_Speed=1;
			}
			if(animation_move_Speed==14)
			{
				animation_run_Speed=1.3;
			}
			if(animation_move_Speed==18)
			{
				animation_run_Speed=1.5;
			}
			touch_on_off=prefs.getBoolean(WallpaperSettings.wallpaper_touch_on_off, true);
			// Touch events are always delivered; the touch preference is checked per event in
			// onTouchEvent, so changing it needs no re-registration.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() 
		{
			System.out.println("Engine: onDestroy");
			// Removing the queued draw ends the loop, because each frame is what queues the next
			// one.
			mHandler.removeMessages(DRAW_MSG);
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MyWallpaperService.this);
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) 
		{
			super.onSurfaceChanged(holder, format, width, height);
			// Only stored. The bitmaps keep the size read in onSurfaceCreated and aren't rebuilt
			// when the surface size changes.
			offsetX = width;
			offsetY = height;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) 
		{
			super.onSurfaceCreated(holder);
			System.out.println("Engine: onSurfaceCreate");
			// The canvas is locked to learn the surface size, which updateBackgroundForIndex needs
			// for scaling. It must still be held in the field during that call, because the sprite
			// position is read from canvas.
			canvas = holder.lockCanvas();
			heightOfCanvas = canvas.getHeight();
			widthOfCanvas = canvas.getWidth();
			System.out.println("Width = " + (widthOfCanvas) + ", Height = "
					+ heightOfCanvas);
			updateBackgroundForIndex();
			try 
			{
				if (canvas != null) 
				{
					// Posted with nothing drawn on it, which releases the lock so drawPaper can
					// lock the surface again.
					holder.unlockCanvasAndPost(canvas);
				}
			} 
			catch (IllegalArgumentException e) 
			{
				e.printStackTrace();
			}
			// Starts the draw loop.
			mHandler.sendEmptyMessage(DRAW_MSG);
		}
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			// Pending draws are removed before the bitmaps are recycled; otherwise a queued frame
			// could run against recycled or nulled bitmaps.
			mHandler.removeMessages(DRAW_MSG);
			Clean_Bitmap();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) 
		{
			 xoffset=xOffset;
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);

			System.out.println("xPixelOffset: " + xPixelOffset
					+ ", yPixelOffset: " + yPixelOffset);
			bgX = xPixelOffset;
		}

		/**
		 * Created with no explicit Looper, so it runs on the looper of the thread that constructs
		 * the engine. Draws therefore run in turn with the other engine callbacks handled there.
		 */
		private Handler mHandler = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				switch (msg.what) 
				{

				case DRAW_MSG:
					try
					{
						// Exceptions are logged rather than rethrown, so none reach the looper.
						// drawPaper queues the following frame itself.
						drawPaper();
					}
					catch (NullPointerException npe)
					{
						System.out.println("NPE encountered in body");
					}
					catch (Throwable t)
					{
						System.out.println("Regular Throwable: " + t.getMessage());
					}
					break;
				}
			}
		};

		private void drawPaper()
		{
			SurfaceHolder holder = getSurfaceHolder();
			// lockCanvas can return null. drawBackground then fails inside its own try block, and
			// the failure from unlockCanvasAndPost is swallowed below.
			Canvas canvas = holder.lockCanvas();
			drawBackground(canvas);
			
			try 
			{
				holder.unlockCanvasAndPost(canvas);
			} 
			catch (Exception e)
			{
				
			}
			// The next frame is queued 20 ms on, about 50 frames per second at most. If posting
			// throws, as for a canvas that could not be locked, it is queued all the same.
			mHandler.sendEmptyMessageDelayed(DRAW_MSG, 20);
		}

		private void drawBackground(Canvas c) 
		{
			
			
			try 
			{
				main_canvas=c;		
		    		// to_Rect and to_Rect1 serve as source rectangles and from_Rect and from_Rect1
		    		// as destinations. With bgrScroll s, columns s to bgrW of the leading image
		    		// land at 0 to bgrW-s, and columns 0 to s of the other image fill bgrW-s to
		    		// bgrW. Example: bgrW 3240 and s 14 put 14–3240 at 0–3226 and 0–14 at
		    		// 3226–3240.
		    		Rect from_Rect= new Rect(0, 0, bgrW-bgrScroll, bgrH);
		    		Rect to_Rect= new Rect(bgrScroll, 0, bgrW, bgrH);
		    		Rect from_Rect1= new Rect(bgrW-bgrScroll, 0, bgrW, bgrH);
		    		Rect to_Rect1= new Rect(0, 0, bgrScroll, bgrH);
		    		// The mirror's left edge matches bgr's right edge, so bgr leads with the
		    		// mirror following. After a wrap the order swaps, because bgr's left edge
		    		// matches the mirror's right edge, keeping the seam continuous.
		    		if(!reverseBackgroundFirst)
		    		{
		    			main_canvas.drawBitmap(bgr,to_Rect,from_Rect, null);
		    			main_canvas.drawBitmap(bgrReverse,to_Rect1,from_Rect1, null);
		    		}
		    		else
		    		{
		    			main_canvas.drawBitmap(bgr,to_Rect1,from_Rect1, null);
		    			main_canvas.drawBitmap(bgrReverse,to_Rect,from_Rect, null);
		    		}
		    		bgrScroll+=animation_move_Speed;
		    		// Example: with bgrW 3240 and a speed of 14, the scroll reaches 3248 after 232
		    		// frames. It resets to 0 and the order swaps, so one pass takes about 4.6 s at
		    		// 20 ms a frame.
		    		if(bgrScroll>=bgrW)
		    		{
		    			bgrScroll=0;
		    			reverseBackgroundFirst=!reverseBackgroundFirst;
		    		}
		    		// The frame is chosen by 10-wide bands of the value star_anim steps to once a
		    		// frame. Above 110 gives k1, above 100 gives k2, and so on down to above 0
		    		// for k12. If no band matches, no sprite is drawn this frame.
		    		if(!touch)
		    		{
		    			// star_anim is stepped only on frames without touch, by
		    			// animation_run_Speed each time.
		    			float star_value=star_anim.next(animation_run_Speed).value();
		    			if(star_value>110)
		    			{
		    				c.drawBitmap(k1, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>100)
		    			{
		    				c.drawBitmap(k2, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>90)
		    			{
		    				c.drawBitmap(k3, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>80)
		    			{
		    				c.drawBitmap(k4, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>70)
		    			{
		    				c.drawBitmap(k5, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>60)
		    			{
		    				c.drawBitmap(k6, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>50)
		    			{
		    				c.drawBitmap(k7, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>40)
		    			{
		    				c.drawBitmap(k8, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>30)
		    			{
		    				c.drawBitmap(k9, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>20)
		    			{
		    				c.drawBitmap(k10, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>10)
		    			{
		    				c.drawBitmap(k11, left_Pos, top_Pos, null);
		    			}
		    			else if(star_value>0)
		    			{
		    				c.drawBitmap(k12, left_Pos, top_Pos, null);
		    			}
		    		}
		    		else
		    		{
		    			
		    			// While touched, the sprite stays on k6 and star_anim isn't stepped, so
		    			// the animation resumes from the same value after release.
		    			c.drawBitmap(k6, left_Pos_touch, top_Pos_touch, null);	
		    		}
				} 
			catch (Exception e)
				{
					e.printStackTrace();
				}
			}


		/**
		 * Touch only moves the sprite when the touch preference is on. Actions other than down,
		 * move, up and cancel leave touch as it was.
		 */
		@Override
		public void onTouchEvent(MotionEvent event) 
		{
			super.onTouchEvent(event);
			if(touch_on_off)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						touch=true;
						// Subtracting half of k1's size centres the sprite on the finger. This
						// relies on every frame sharing k1's dimensions.
						left_Pos_touch=(int)event.getX()-(k1.getWidth()/2);
						top_Pos_touch=(int)event.getY()-(k1.getHeight()/2);
						break;
					
					case MotionEvent.ACTION_MOVE:
						touch=true;
						left_Pos_touch=(int)event.getX()-(k1.getWidth()/2);
						top_Pos_touch=(int)event.getY()-(k1.getHeight()/2);
						break;
					
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						touch=false;						
						break;
				}
			}
		}


		@Override
		public boolean onDown(MotionEvent motionevent)
		{
			// Records the press point in touchX and touchY, which onCreate starts at -1.
			touchX = motionevent.getX();
			touchY = motionevent.getY();

			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) 
		{
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) 
		{
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) 
		{
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) 
		{
			
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) 
		{
			return false;
		}

		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) 
		{
			// Repeats onCreate's speed mapping, so the two must change together. drawBackground
			// reads the speed fields every frame, so a new value applies from the next frame.
			if (key.equals(WallpaperSettings.wallpaper_animation_speed_key))
			{
				
				String animation_SpeedString = sharedPreferences.getString(key, "14");
				animation_move_Speed = Integer.parseInt(animation_SpeedString);
				if(animation_move_Speed==7)
				{
					animation_run_Speed=1;
				}
				if(animation_move_Speed==14)
				{
					animation_run_Speed=1.3;
				}
				if(animation_move_Speed==18)
				{
					animation_run_Speed=1.5;
				}
			} 
			else if(key.equals(WallpaperSettings.wallpaper_touch_on_off))
			{
				
				touch_on_off=sharedPreferences.getBoolean(WallpaperSettings.wallpaper_touch_on_off, true);
			}
		}
		private void updateBackgroundForIndex() 
		{
			// Recycles any previous set first, so calling this again doesn't keep two sets of
			// bitmaps.
			Clean_Bitmap();

			bgr=BitmapFactory.decodeResource(getResources(), R.drawable.mainbg);
			// The background is three canvas widths wide and one canvas high. For example, a
			// 1080×1920 canvas gives 3240×1920, of which only the leftmost 1080 columns of the
			// drawn strip are visible.
			bgr=Bitmap.createScaledBitmap(bgr, widthOfCanvas*3, heightOfCanvas, true);
			bgrW = bgr.getWidth();
			bgrH = bgr.getHeight();
	 		Matrix matrix = new Matrix();
	 		matrix.setScale(-1, 1);
	 		// Mirrored horizontally by the -1 x-scale and the same size as bgr, so its edges match
	 		// bgr's opposite edges for a seamless join.
	 		bgrReverse = Bitmap.createBitmap(bgr, 0, 0, widthOfCanvas*3,heightOfCanvas, matrix, true); 
			// Both sides derive from the canvas width, making the sprite square. For example, a
			// width of 1080 gives 620×620.
			int char_width=((widthOfCanvas)/2)+80;
			int char_height=((widthOfCanvas)/2)+80;
			k1=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k01),char_width , char_height, true);
			k2=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k02),char_width , char_height, true);
			k3=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k03),char_width , char_height, true);
			k4=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k04),char_width , char_height, true);
			k5=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k05),char_width , char_height, true);
			k6=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k06),char_width , char_height, true);
			k7=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k07),char_width , char_height, true);
			k8=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k08),char_width , char_height, true);
			k9= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k09),char_width , char_height, true);
			k10=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k10),char_width , char_height, true);
			k11= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k11),char_width , char_height, true);
			k12=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k12),char_width , char_height, true);
				// Centres the sprite horizontally and lifts its bottom edge one sixth of the
				// canvas height above the bottom. For example, on 1080×1920 with a 620 sprite,
				// left is 230 and top is 1920−620−320 = 980.
				left_Pos=(canvas.getWidth()/2)-(k1.getWidth()/2);
				top_Pos=canvas.getHeight()-k1.getHeight()-canvas.getHeight()/6;
			
			
	
		}
	
		public void Clean_Bitmap()
		{
			// Each bitmap is recycled and its field set to null, so fields that are already null
			// are skipped and a second call does nothing.
			if (currentBackgroundBitmap != null) 
			{
				currentBackgroundBitmap.recycle();
				currentBackgroundBitmap = null;
			}
			if (bgr != null) 
			{
				bgr.recycle();
				bgr = null;
			}
			if (bgrReverse != null) 
			{
				bgrReverse.recycle();
				bgrReverse = null;
			}
			if (k1 != null) 
			{
				k1.recycle();
				k1 = null;
			}
			if (k2 != null) 
			{
				k2.recycle();
				k2 = null;
			}
			if (k3 != null) 
			{
				k3.recycle();
				k3 = null;
			}
			if (k4 != null) 
			{
				k4.recycle();
				k4 = null;
			}
			if (k5 != null) 
			{
				k5.recycle();
				k5 = null;
			}
			if (k6 != null) 
			{
				k6.recycle();
				k6 = null;
			}
			if (k7 != null) 
			{
				k7.recycle();
				k7 = null;
			}
			if (k8 != null) 
			{
				k8.recycle();
				k8 = null;
			}
			if (k9 != null) 
			{
				k9.recycle();
				k9 = null;
			}
			if (k10 != null) 
			{
				k10.recycle();
				k10 = null;
			}
			if (k11 != null) 
			{
				k11.recycle();
				k11 = null;
			}
			if (k12 != null) 
			{
				k12.recycle();
				k12 = null;
			}
			
		}
	}
}
