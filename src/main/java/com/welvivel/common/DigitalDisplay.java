/*
 * Custom View that draws a text readout, optionally over a dimmed copy of a default text, sized so
 * the default text spans a chosen percentage of the available width. ConfigureDisplay stores the
 * settings and calls Init. onMeasure records the offered width and height and calls Init again, so
 * sizing uses the measured width once layout has run. Init builds the paint and gesture detectors
 * and sizes the text through ResizeDisplay. Pinch gestures resize live through ScaleTime and
 * report the final percentage when they end. UpdateDisplay and SetBrightness only store values and
 * request a redraw.
 */
package com.welvivel.common;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class DigitalDisplay extends View {
	private float mXOrigin;
	private float mYOrigin;

	private Paint mTimePaint;
	private String mText;

	private int mTextSize;
	private Rect mTimeRectangle;
	private Rect m1DigitRectangle;
	private Rect m2DigitRectangle;

	private Context mContext;
	/**
	 * Multiplies the lit alpha of 255 in onDraw; for example, 0.5 gives alpha 127.
	 */
	private float mBrightnessModifier = 1.f;
	/**
	 * Alpha (0–255) of the default text drawn beneath the live text when unlit segments are shown.
	 */
	private int mUnlitSegmentIntensity;

	private boolean mShowEffects;
	private String mDefaultText;
	private int mTimeColour;
	private int mSize;
	private boolean mDisplayUnlitSegments;
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Width fraction set by pinching, where 1.0 means 100%; Init resets it from mSize.
	 */
	private float mScaleFactor = 1.f;
	private GestureDetector mTapDetector;

	private static final int INTENSITY_LIT = 255;
	/**
	 * Static, so it is shared by every instance, and each constructor call resets it to null.
	 */
	private static Typeface mFont;

	public interface OnScaledListener {
		public void onScaled(int percent);
	}

	OnScaledListener scaledListener;

	public void setOnScaledListener(OnScaledListener eventListener) {
		scaledListener = eventListener;
	}

	public interface OnTapListener {
		public void onTap();
	}

	OnTapListener tapListener;

	public void setOnTapListener(OnTapListener eventListener) {
		tapListener = eventListener;
	}

	public interface OnLongPressListener {
		public void onLongPress();
	}

	OnLongPressListener longpressListener;

	public void setOnLongPressListener(OnLongPressListener eventListener) {
		longpressListener = eventListener;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mScaleFactor *= detector.getScaleFactor();
			// Clamped to 0.1–1.0; for example, 0.8 times a gesture factor of 1.5 gives 1.2, which
			// clamps to 1.0 and resizes to 100%.
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 1.0f));

			ScaleTime((int) Math.abs(mScaleFactor * 100));
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Reports the final clamped percentage once, when the pinch ends.
			scaledListener.onScaled((int) Math.abs(mScaleFactor * 100));
		}
	}

	private class TapListeneer implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	private int mTempInt;
	private int mAvailableWidth;
	private int mAvailableHeight;

	public DigitalDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		mShowEffects = true;
		// Only defaults are set here; no Paint exists until ConfigureDisplay or onMeasure runs
		// Init.
		mFont = null;
		mTimeColour = 0xFFFF0000;
		mSize = 100;
		mDisplayUnlitSegments = true;
		mDefaultText = "";
		mTimeText = "";
	}

	public int GetTextSize() {
		return mTextSize;
	}

	public void ConfigureDisplay(boolean displayUnlitSegments, Typeface font,
			int size, boolean showEffects, int timeColour, String defaultText) {
		mFont = font;
		mSize = size;
		mShowEffects = showEffects;
		mTimeColour = timeColour;
		mDisplayUnlitSegments = displayUnlitSegments;
		mDefaultText = defaultText;
		Init();
	}

	int mDigitWidthWithSpace;
	PorterDuffColorFilter colorFilter;
	private String mTimeText;

	private void Init() {
		colorFilter = new PorterDuffColorFilter(mTimeColour,
				PorterDuff.Mode.MULTIPLY);
		mTimePaint = new Paint();
		// For example, a size of 75 starts pinch scaling from 0.75.
		mScaleFactor = (float) mSize / 100;
		mTimeRectangle = new Rect();
		m1DigitRectangle = new Rect();
		m2DigitRectangle = new Rect();

		InitScaleListener();

		if (mFont != null) {
			mTimePaint.setTypeface(mFont);
		}

		// Runs after the typeface is set, because the measured widths depend on it.
		ResizeDisplay(mSize);
		
		mTimePaint.setColor(mTimeColour);
		mTimePaint.setAntiAlias(true);
		if (mShowEffects) {
			mTimePaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
		}

		mTempInt = -1;
		invalidate();
	}

	private void ResizeDisplay(double Percent) {
		// Converts the percentage to a fraction; for example, 50 on a 400 px width sets a 200 px
		// target. The size settles on the first whole size that reaches it, and a zero width
		// (before measurement) stops at size 1.
		Percent /= 100;
		mTempInt = 0;
		mTimePaint.setTextSize(0);

		// grow the text size until the default text fills the requested share of the width
		while (true) {
			mTimePaint.setTextSize(++mTempInt);
			if (mTimePaint.measureText(mDefaultText) >= Percent * mAvailableWidth) { 			
				break;
			}
		}
		mTextSize = mTempInt;

		mTimePaint.getTextBounds(mDefaultText, 0, mDefaultText.length(),
				mTimeRectangle);

		mXOrigin = 0;
		// Puts the baseline at the default text's bounds height, so its glyphs start at the top of
		// the view.
		mYOrigin = 0 + mTimeRectangle.bottom - mTimeRectangle.top;
		
		mTimePaint.getTextBounds("0", 0, 1, m1DigitRectangle);
		mTimePaint.getTextBounds("00", 0, 2, m2DigitRectangle);
		// The width of "00" minus the width of "0" gives one digit plus the gap between digits.
		mDigitWidthWithSpace = m2DigitRectangle.width()
				- m1DigitRectangle.width();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    mScaleDetector.onTouchEvent(ev);
	    mTapDetector.onTouchEvent(ev);
	    // Returning true keeps the view receiving the rest of each gesture's events after
	    // ACTION_DOWN.
	    return true;
	}

	private void InitScaleListener() {
		mScaleDetector = new ScaleGestureDetector(mContext, new ScaleListener());
		mTapDetector = new GestureDetector(mContext, new TapListeneer());
	}

	public void ScaleTime(int percent) {
		ResizeDisplay(percent);
		invalidate();
	}

	public void UpdateDisplay(String text) {
		mText = text;

		invalidate();
	}

	public void SetBrightness(float brightness, int unlitSegmentIntensity) {
		mBrightnessModifier = brightness;
		mUnlitSegmentIntensity = unlitSegmentIntensity;
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		mAvailableWidth = MeasureSpec.getSize(widthMeasureSpec);
		mAvailableHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		Init();
		
		// Takes the full offered width, but the height of a single "0" rather than of the whole
		// default text.
		setMeasuredDimension(mAvailableWidth, m1DigitRectangle.height());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		// The dimmed default text is drawn first at the same origin, so the live text overlays it.
		if (mDisplayUnlitSegments) {
			mTimePaint.setAlpha(mUnlitSegmentIntensity);
			canvas.drawText(mDefaultText, mXOrigin, mYOrigin, mTimePaint);
		}
		// Alpha is 255 times the brightness; for example, 0.4 gives 102.
		mTimePaint.setAlpha((int) (INTENSITY_LIT * mBrightnessModifier));
		if (mText != null) {
			canvas.drawText(mText, mXOrigin, mYOrigin, mTimePaint);
		}
	}
}
