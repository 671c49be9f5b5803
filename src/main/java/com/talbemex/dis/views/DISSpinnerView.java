/*
 * Shows a rotating spinner image, optionally over a filled background and with a bitmap centered
 * on top. start() and stop() post a SHOW_SPINNER message to a main-looper handler, so they may be
 * called from any thread. Starting makes the view visible and begins a tick loop: each
 * HANDLE_SPINNER message advances mSpinnerIndex, requests a redraw and re-posts itself after 50
 * ms, and onDraw rotates the image by mDegrees times the index. Stopping hides the view after a
 * 600 ms timer. A reentrant lock guards the index and the overlay, which the setters, the ticks
 * and onDraw share.
 */
package com.talbemex.dis.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.talbemex.dis.interfaces.DISReticleOffset;
import com.talbemex.dms.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

/**Class: <code>DISSpinnerView</code> manages an animated spinning image on top of the last detector frame image.
 *
 */
public class DISSpinnerView extends ImageView implements DISReticleOffset {
	private static final String TAG = "SpinnerView";

	public static int ONE_SECOND_MILLISECS = 1000;
	/**
	 * One twentieth of a second, 50 ms; with the default 20 steps of 18 degrees, that is one full
	 * turn per second.
	 */
	private int CIRCLE_D_MILLISECS = ONE_SECOND_MILLISECS / 20;
	/**
	 * Once stop is handled, the view stays visible this long before it is hidden.
	 */
	private int CIRCLE_D_MILLISECS_MIN_DISPLAY_TIME_MS = 600; 
	/**
	 * Rotation step. StopTimer sets it to -1, which also hides the overlay until the next tick
	 * resets it.
	 */
	private int mSpinnerIndex = 0;
	private int mMillisecs = CIRCLE_D_MILLISECS;
	/**
	 * Reentrant, so StopTimer can lock again while startSpinner or the tick handler already holds
	 * the lock.
	 */
	private ReentrantLock _lock = new ReentrantLock();
	private final SpinnerHandler mHandler = new SpinnerHandler(this);
	private Bitmap mOverlayImage = null;
	private int mBackgroundColor = Color.TRANSPARENT;
	private int mBackgroundOpacity = 255;
	private Paint mPaint;
	private float mVerticalPercentage;
	/**
	 * When true, the next tick clears it and calls StopTimer before continuing.
	 */
	private boolean mStopFlag = false;
	
	// Macros for messages
	private static final int HANDLE_SPINNER = 100;
	private static final int SHOW_SPINNER = 101;
	
	//Single image support
	private int mSingleImage;
	private int mSteps;
	private int mDegrees;

	private Rect mViewRect;
	private Rect mSrcRect;
	private Rect mDestRect;
	
	/**
	 * onLayout sets these to twice the view's own size; updateLocation then applies only half of
	 * each offset.
	 */
	protected int mParentHeight;  //full height
	protected int mParentWidth;   //full width
	
	protected float mVOffset;
	protected float mHOffset;
	
	private CountDownTimer mCtimer = null;

    // CONSTRUCTORS
    public DISSpinnerView(Context context) {
        super(context);

        initObjects();
    }

    public DISSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initObjects();
    }

    
    public DISSpinnerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initObjects();
    }

    /**
     * Example: 25 with a view 200 pixels high (mParentHeight 400) gives mVOffset 100, which
     * updateLocation halves to a 50-pixel shift. This overload doesn't move the view itself; the
     * shift is applied at the next layout change.
     */
    public void setCenterOffset(int offsetPercentage){
    	mVerticalPercentage = (float) offsetPercentage / 100f;
    	mVOffset = ((float) mParentHeight * mVerticalPercentage);
    	mHOffset = 0.0f;
    }
    
    /**
     * The default image is the spinner drawable with 20 steps of 18 degrees, one full circle;
     * setSingleImage overrides it.
     */
    private void initObjects() {
    	mPaint = new Paint();
		mViewRect = new Rect();
		mSrcRect = new Rect();
		mDestRect = new Rect();
		// This is the default - override with set function.
		setSingleImage(R.drawable.spinner, 20, 18);
    }
    
    public void setSingleImage(int id, int steps, int degrees){
    	mSingleImage = id;
    	mSteps = steps;
    	mDegrees = degrees;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	if (changed){
    		int w = right - left;
    		int h = bottom - top;

    		// In case the layout not populated
    		if (h == 0) {
    			h = top;
    		}
    		// In case the layout not populated
    		if (w == 0) {
    			w = right;
    		}

    		mParentWidth = w*2;
    		mParentHeight = h*2;

    		if (mVerticalPercentage != 0.0f) {
    			mVOffset = ((float) mParentHeight * mVerticalPercentage);
    		}

    		updateLocation();
    	}
    }

	/**
	 * Offsets are in pixels, and updateLocation applies half of each.
	 */
	public void setCenterOffset(float hOffset, float vOffset) {
		mHOffset = hOffset;
		mVOffset = vOffset;
    	
		updateLocation();
		invalidate();
	}

	/**
	 * Moves the view by half the offsets from its laid-out position, so repeated calls keep it in
	 * place.
	 */
	private void updateLocation(){
		float x = this.getLeft();
		float y = this.getTop();
		setX(x + (mHOffset/2));
		setY(y + (mVOffset/2));
	}
    
	public void SetBackgroundColor(int func) {
		mBackgroundColor = func;
	}
	
	public void SetBackgroundOpacity(int opacity) {
		mBackgroundOpacity = opacity;
	}
	
	public void onDraw(Canvas canvas) {
		try {
			_lock.lock();
			if (mBackgroundColor != Color.TRANSPARENT) {
				mPaint.setColor(mBackgroundColor);
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setAlpha(mBackgroundOpacity);
				mViewRect.set(0, 0, getWidth(), getHeight());
				canvas.drawRect(mViewRect, mPaint);
			}
			//Draw & rotate the spinner
			canvas.save();
			// Example: index 5 with 18 degrees rotates the image 90 degrees about the view center.
			canvas.rotate(mDegrees * mSpinnerIndex, getWidth() / 2,	getHeight() / 2);
			super.onDraw(canvas);
			canvas.restore();

			//Draw overlay
			if (mOverlayImage != null && mSpinnerIndex != -1) {
				int width = mOverlayImage.getWidth();
				int height = mOverlayImage.getHeight();             		

				if (width > 0 && height > 0) {
					mSrcRect.set(0, 0, width, height);

					//Calculate the center of the view
					int widthCenter = (canvas.getWidth() - width) / 2;
					int heightCenter = (canvas.getHeight() - height) / 2;

					// A bitmap larger than the canvas gets a negative origin and is clipped on
					// both sides.
					mDestRect.set(widthCenter, heightCenter, widthCenter + width, heightCenter + height);

					canvas.drawBitmap(mOverlayImage, mSrcRect, mDestRect, null);
				}
			}
			_lock.unlock();
		} catch (Exception ex) {
			Log.d(TAG, "DMSSpinnerView.onDraw", ex);
		}
	}
	
	public void SetOverlayImage(Bitmap image) {
		try {
			_lock.lock();
			mOverlayImage = image;
			_lock.unlock();
			invalidate();
		} catch (Exception ex) {
			Log.d(TAG, "DMSSpinnerView.SetOverlayImage", ex);
		}	
	}
	// Public methods
	public void start(){
		activateSpinner(true);
	}
	
	public void stop(){
		activateSpinner(false);
	}
	
    /**
     * Runs on the main thread through SHOW_SPINNER; removing queued ticks first keeps two tick
     * loops from running at once.
     */
    private void startSpinner() {
        try
        {
        	_lock.lock();
        	StopTimer();
        	setImageResource(mSingleImage);
        	mSpinnerIndex = 0;
        	// true sends the first tick at once; later ticks pass false and wait mMillisecs.
        	updateSpinner(true);
			_lock.unlock();
        }
        catch (Exception ex)
        {
			Log.d(TAG, "DMSSpinnerView.Start", ex);
        }
    }
    
    /**
     * Only takes and releases the lock, so it returns once no other thread is inside a locked
     * section; it changes no state.
     */
    private void stopSpinner()
    {
    	_lock.lock();   
    	_lock.unlock();
    }
    
    private void StopTimer() {
    	try {
    		_lock.lock();
    		mHandler.removeMessages(HANDLE_SPINNER);
    		mSpinnerIndex = -1;
    		_lock.unlock();
    	} catch(Exception ex) {
			Log.d(TAG, "DMSSpinnerView.StopTimer", ex);
    	}
    	
    }

	private boolean isOnMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
    
	private void updateSpinner(boolean activation) {
		Message message;
		message = mHandler.obtainMessage(HANDLE_SPINNER);
		if(activation)
			message.sendToTarget();
		else
			mHandler.sendMessageDelayed(message, mMillisecs);
	}
	
    private void show() {
        // A hide still pending from an earlier stop is cancelled, so it cannot hide this start.
        if (mCtimer != null) {
            mCtimer.cancel();
        }
        // isShown also checks ancestors, so VISIBLE is set only when the view would not already
        // show.
        if(!this.isShown()) {
			this.setVisibility(VISIBLE);
        }
    }
    
    private void hide() {
        // Nothing is scheduled when the view is not shown, and an earlier pending hide is
        // replaced.
        if(this.isShown()) {
            if (mCtimer != null) {
    			mCtimer.cancel();
    		}
            // The interval equals the total time, so onTick does nothing and onFinish hides the
            // view after 600 ms.
            mCtimer = new CountDownTimer(CIRCLE_D_MILLISECS_MIN_DISPLAY_TIME_MS, CIRCLE_D_MILLISECS_MIN_DISPLAY_TIME_MS) {
				@Override
				public void onFinish() {
					DISSpinnerView.this.setVisibility(INVISIBLE);
				}

				@Override
				public void onTick(long millisUntilFinished) {
				}
			};
			mCtimer.start();
        }
    }
    
    private void activateSpinner(boolean activation) {
		// arg1 carries the flag, 1 for start and 0 for stop; posting moves the work onto the main
		// thread.
		mHandler.obtainMessage(SHOW_SPINNER, activation ? 1 : 0, 0, null).sendToTarget();
	}
    
    private static class SpinnerHandler extends Handler {
    	private final WeakReference<DISSpinnerView> mState;

    	SpinnerHandler(DISSpinnerView state) {
			super(Looper.getMainLooper());
			mState = new WeakReference<>(state);
		}

		@Override
		public void handleMessage(Message msg) {
	    	if (msg == null) {
	    		return;
			}
	    	final DISSpinnerView thisObject = mState.get();
	    	if (thisObject != null) {
	    		switch(msg.what) {	
	    		
	    		case HANDLE_SPINNER:
	    			try {
	    				thisObject._lock.lock();
	    				if(thisObject.mStopFlag){
	    					thisObject.mStopFlag = false;
	    					thisObject.StopTimer();
	    				}
	    				// The index wraps to 0 after reaching mSteps and also recovers from -1.
	    				// The redraw happens after this handler returns, so onDraw sees the
	    				// incremented value: with 20 steps it draws 1 through 20, that is 18 to
	    				// 360 degrees.
	    				if(thisObject.mSpinnerIndex <= 0 || thisObject.mSpinnerIndex >= thisObject.mSteps)
	    					thisObject.mSpinnerIndex = 0;
	    				thisObject.invalidate();
	    				thisObject.mSpinnerIndex++;
	    				thisObject._lock.unlock();
	    				// After the increment the index is at least 1, so each tick schedules the
	    				// next one; only removeMessages in StopTimer drops a queued tick.
	    				if(thisObject.mSpinnerIndex != 0)
	    					thisObject.updateSpinner(false);
	    			} catch (Exception ex) {
	    				Log.e(TAG, "SpinnerView.UpdateSpinnerRunnable.run", ex);
	    			}
	    			break;

	    		case SHOW_SPINNER:
	    			boolean isStart;
	    			isStart = (msg.arg1 != 0) ? true : false;
	    			if (isStart) {
	    				// show runs first, so a pending hide timer is cancelled before the loop
	    				// restarts.
	    				thisObject.show();
	    				thisObject.startSpinner();
	    			} else {
	    				thisObject.stopSpinner();
	    				thisObject.hide();
	    			}		
	    			break;
	    			
					default:
						super.dispatchMessage(msg);
						break;
	    		}
	    	}
		}
    }
}
