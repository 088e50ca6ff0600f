/*
 * Draws a seven‑segment style clock face: a dim "88:88" or "88:88:88" backdrop, the lit time over
 * it, and a date line, alarm and mute icons, alarm text, an optional battery reading, AM/PM
 * markers and a weekday row. ConfigureClockView or onMeasure calls Init, which rebuilds paints,
 * formats and bitmaps and then sizes everything through ScaleTime and ResizeDisplay. UpdateTime is
 * then called from outside to refresh the text and drift the layout, and onDraw renders the shared
 * fields. Pinch gestures resize the face through ScaleTime and report the final percent, and taps
 * are passed on to the tap listener.
 */
package com.pelvera.ledclock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class ClockView extends View {
	
	/**
	 * Pixel gaps around the AM/PM labels and the weekday row. They are used both when sizing the
	 * time text and when placing labels in onDraw.
	 */
	private static final int AMPM_HORIZONTAL_PADDING = 20;
	private static final int AMPM_VERTICAL_PADDING = 20;
	private static final int DAY_HORIZONTAL_PADDING = 15;
	private static final int DAY_VERTICAL_PADDING = 15;

	private int mAvailableWidth;
	private int mAvailableHeight;
	private Rect mTimeRectangle;
	private Rect mDateRectangle;
	private Rect mDayRectangle;
	private Rect mAMPMRectangle;
	private Rect mAlarmRectangle;
	private Rect m1DigitRectangle;
	private Rect m2DigitRectangle;
	private Context mContext;
	private String mDefaultTimeDisplay;
	
	private SimpleDateFormat mTimeFormat;	
	private SimpleDateFormat mAlarmFormat;
	private String mDateFormat;

	private Time mTime;
	/**
	 * Shared scratch value. ResizeDisplay uses it as the text size counter, and UpdateTime uses it
	 * to hold the last second or minute it drew. Init sets it to -1 afterwards so the next
	 * UpdateTime always redraws.
	 */
	private int mTempInt;
	private double mTempDouble;
	private int mLastHour;
	private int mLastDay;

	private boolean mDisplay24Hours;
	private Paint mTimePaint;
	private Paint mOtherPaint;
	private Paint mDatePaint;

	private Random mRandom;
	private boolean mDisplaySeconds;
	private boolean mFlashingSeperator;
	private boolean mSeperatorVisible;
	private boolean mDisplayAMPM;
	private boolean mDisplayDay;
	private boolean mAntiBurnEnabled;
	private boolean mShowEffects;
	private boolean mShowBatteryLevel;
	private boolean mSilenceDevice;

	private int mTimeColour;
	private int mOtherColour;
	private int mDateColour;

	/**
	 * Baseline of the time text. ResizeDisplay sets it, and UpdateTime moves it down for
	 * anti‑burn.
	 */
	private float mYOrigin;
	private float mXOrigin;
	private float mDaySpacing;
	private int mWholeDisplayHeight;
	/**
	 * Static three‑letter weekday labels, shared by every instance. Each constructor and each
	 * ConfigureClockView call overwrites them.
	 */
	public static String mon ="";
	public static String tue="";
	public static String wed="";
	public static String thu="";
	public static String fri="";
	public static String sat="";
	public static String sun="";

	private boolean mDisplayUnlitSegments;
	private boolean mDisplayDate;
	private Bitmap mSilentBitmap;
	private Bitmap mAlarmBitmap;
	private Resources mResources;

	private String mTimeText;
	private String mDateText;
	private String mBatteryText;
	private String mAlarmText;
	private int mBatteryLevel;

	private ScaleGestureDetector mScaleDetector;
	/**
	 * Pinch zoom factor as a fraction of the width. Init sets it to mSize/100, and the scale
	 * listener keeps it between 0.1 and the device cap.
	 */
	private float mScaleFactor = (float)0.9;
	private int mSize;
	/**
	 * Multiplier for lit alpha: 1 gives 255 and 0.5 gives (int)127.5 = 127.
	 */
	private float mBrightnessModifier=1;
	PorterDuffColorFilter colorFilter;
	/**
	 * Horizontal advance of one digit. Single‑digit hours are shifted right by this so they line
	 * up with the backdrop.
	 */
	int mDigitWidthWithSpace;


	private GestureDetector mTapDetector;

	/**
	 * Alpha used for unlit segments and inactive indicators.
	 */
	private int mUnlitSegmentIntensity;

	/**
	 * True when the formatted hour has one digit, so the time must be drawn one digit to the
	 * right.
	 */
	private boolean mMoveTimeForward;

	private boolean mIsPM;

	/**
	 * Static fonts, so a new instance or a ConfigureClockView call changes them for every
	 * ClockView.
	 */
	private static Typeface mtextFont=null;

	private static Typeface mFont=null;

	private static final String TIME_DISPLAY_WITH_SECONDS = "88:88:88";

	private static final String TIME_DISPLAY_WITHOUT_SECONDS = "88:88";

	private static final int INTENSITY_LIT = 255;

	/**
	 * Placeholder drawn in the unlit alpha when no alarm is set (mAlarmInMillis is 0).
	 */
	private static final String NO_ALARM_DISPLAY = "88:8888";

	private long mAlarmInMillis;

	/**
	 * Sets defaults only. Paints, mTime and the detectors stay null until Init runs, so UpdateTime
	 * and onDraw rely on onMeasure or ConfigureClockView having run first.
	 */
	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		
		mDisplay24Hours = true;
		mDisplaySeconds = false;
		mFlashingSeperator = true;
		mSeperatorVisible = false;
		mDisplayAMPM = true;
		mDisplayDay = true;
		mAntiBurnEnabled = true;
		mShowEffects = true;
		mShowBatteryLevel = false;
		mSilenceDevice = false;
		
		mFont = null;
		mtextFont = null;
		mTimeColour=Color.RED;
		mOtherColour=Color.RED;
		mDateColour=Color.RED;
		
		mSize=90;
		mDisplayUnlitSegments=true;
		mDisplayDate=true;
		
		// Keeps only the first letter of the battery string. substring(0,1) throws if that
		// resource is empty.
		mBatteryText=mContext.getString(R.string.battery).toUpperCase().substring(0,1);
		
		mon = this.GetDay(context.getString(R.string.day_monday));
		tue = this.GetDay(context.getString(R.string.day_tuesday));
		wed = this.GetDay(context.getString(R.string.day_wednesday));
		thu = this.GetDay(context.getString(R.string.day_thursday));
		fri = this.GetDay(context.getString(R.string.day_friday));
		sat = this.GetDay(context.getString(R.string.day_saturday));
		sun = this.GetDay(context.getString(R.string.day_sunday));
		
		
	}
	
	public interface OnScaledListener
	{
	    void onScaled(int size);
	}
	
	public interface OnTapListener
	{
	    void onTap();
	}

	OnScaledListener scaledListener;
	OnTapListener tapListener;
	
	public void setOnScaledListener(OnScaledListener eventListener) {
		scaledListener = eventListener;
	}

	public void setOnTapListener(OnTapListener eventListener) {
		tapListener = eventListener;
	}
	
	/**
	 * Stores all display options and rebuilds the whole face through Init. The size is clamped
	 * inside Init, not here. AM/PM markers are shown exactly when the 24‑hour mode is off.
	 */
	public void ConfigureClockView(
			boolean displayUnlitSegments, 
			boolean display24Hours,
			boolean displayDate,
			boolean displaySeconds,
			Typeface font,
			Typeface textFont,
			int size,
			boolean showEffects,
			int timeColour,
			int otherColour,
			int dateColour,
			String dateFormat,
			long alarmTime,
			boolean flashingSeperator,
			boolean displayDay,
			boolean showBatteryLevel,
			boolean silenceDevice,
			boolean antiBurnEnabled
			)
	{
		mDisplay24Hours = display24Hours;
		mDisplaySeconds = displaySeconds;
		mDisplayDay = displayDay;
		mDisplayAMPM = !display24Hours;
		mFont=font;
		mtextFont=textFont;
		mSize=size;
		mShowEffects=showEffects;
		mTimeColour=timeColour;
		mOtherColour=otherColour;
		mDateColour=dateColour;
		mDateFormat = dateFormat;
		mAlarmInMillis = alarmTime;
		mFlashingSeperator = flashingSeperator;
		// Restarts the separator blink so the first refresh after configuration shows the colons.
		mSeperatorVisible=false;
		mShowBatteryLevel = showBatteryLevel;
		mSilenceDevice = silenceDevice;
		mDisplayUnlitSegments = displayUnlitSegments;
		mDisplayDate=displayDate;
		mAntiBurnEnabled = antiBurnEnabled;
		
		
		mon = this.GetDay(mContext.getString(R.string.day_monday));
		tue = this.GetDay(mContext.getString(R.string.day_tuesday));
		wed = this.GetDay(mContext.getString(R.string.day_wednesday));
		thu = this.GetDay(mContext.getString(R.string.day_thursday));
		fri = this.GetDay(mContext.getString(R.string.day_friday));
		sat = this.GetDay(mContext.getString(R.string.day_saturday));
		sun = this.GetDay(mContext.getString(R.string.day_sunday));
		
		Init();
	}

	/**
	 * Any alarm change rebuilds everything, because the alarm text width feeds into the layout in
	 * ResizeDisplay.
	 */
	public void ChangeAlarmTime(long alarmInMillis) {
		mAlarmInMillis = alarmInMillis;
		Init();
	}
	
	/**
	 * Rebuilds all derived state from the option fields. It runs on every onMeasure, so any
	 * changes made to paints or sizes outside these fields are lost on relayout.
	 */
	private void Init()
	{
		colorFilter = new PorterDuffColorFilter(mOtherColour, PorterDuff.Mode.MULTIPLY);

		mTimePaint = new Paint();
		mOtherPaint = new Paint();
		mDatePaint = new Paint();

		// Caps the size percent at 90 on HTC devices and 98 elsewhere. The scale listener uses the
		// same limits.
		if(Build.MANUFACTURER.toUpperCase().contains("HTC"))
		{
			if(mSize>90)
			{
				mSize=90;
			}
		}
		else
		{
			if(mSize>98)
			{
				mSize=98;
			}			
		}


		mScaleFactor = (float)mSize/(float)100;

		mLastHour = -1;
		mLastDay = -1;

		mTimeRectangle = new Rect();
		mDateRectangle = new Rect();
		mDayRectangle = new Rect();
		mAMPMRectangle = new Rect();
		mAlarmRectangle = new Rect();
		m1DigitRectangle = new Rect();
		m2DigitRectangle = new Rect();

		mResources=this.getResources();
		// Icons are decoded again on each Init because ResizeDisplay replaces them with scaled
		// copies.
		mAlarmBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_stat_notify);
		mSilentBitmap = BitmapFactory.decodeResource(mResources, R.drawable.mute);
		mRandom = new Random();
		this.InitScaleListener();

		if(mFont!=null)
		{
			mTimePaint.setTypeface(mFont);
		}

		if(mtextFont!=null)
		{
			mOtherPaint.setTypeface(mtextFont);
			mDatePaint.setTypeface(mtextFont);
		}

		mTime = new Time();

		if(mDisplaySeconds)
		{
			mDefaultTimeDisplay=TIME_DISPLAY_WITH_SECONDS;
		}
		else
		{
			mDefaultTimeDisplay=TIME_DISPLAY_WITHOUT_SECONDS;
		}

		// In 24‑hour mode "H" gives an unpadded hour, so 9:05 formats as "9:05". This is why
		// UpdateTime checks for single‑digit hours.
		if(mDisplay24Hours)
		{
			mAlarmFormat = new SimpleDateFormat("H:mm", Locale.ROOT);
			if(mDisplaySeconds)
			{
				mTimeFormat = new SimpleDateFormat("H:mm:ss", Locale.ROOT);
			}
			else
			{
				mTimeFormat = new SimpleDateFormat("H:mm", Locale.ROOT);
			}
		}
		else
		{
			mAlarmFormat = new SimpleDateFormat("h:mm aa", Locale.ROOT);
			if(mDisplaySeconds)
			{
				mTimeFormat = new SimpleDateFormat("h:mm:ss", Locale.ROOT);
			}
			else
			{
				mTimeFormat = new SimpleDateFormat("h:mm", Locale.ROOT);
			}
		}
		
		// A value of 0 means no alarm.
		if(mAlarmInMillis!=0)
		{
			mAlarmText=mAlarmFormat.format(mAlarmInMillis);
		}
		else
		{
			mAlarmText=NO_ALARM_DISPLAY;
		}


		// Must run after the formats and mDefaultTimeDisplay are set, because ResizeDisplay
		// measures mDefaultTimeDisplay and mAlarmText.
		this.ScaleTime(mSize);

		mTimePaint.setColor(mTimeColour);
		mOtherPaint.setColor(mOtherColour);
		mDatePaint.setColor(mDateColour);

		mTimePaint.setAntiAlias(true);
		mOtherPaint.setAntiAlias(true);
		mDatePaint.setAntiAlias(true);


		// Applies an inner blur to soften the segments, with a smaller radius when the longer
		// seconds string makes the digits smaller.
		if(mShowEffects)
		{			
			if(mDisplaySeconds)
			{
				mTimePaint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.INNER));
			}
			else
			{
				mTimePaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
			}
		}

		// Resets the scratch value left over from ResizeDisplay. A second or minute is never -1,
		// so the next UpdateTime always formats new text.
		mTempInt=-1;
		mTempDouble=-1;

		invalidate();
	}

	/**
	 * Finds the time text size by stepping up one unit at a time. It first fits the backdrop to
	 * Percent of the width, then refits it leaving room for the AM/PM column. Everything else is
	 * derived from that size, including smaller text at size/10 and the icons scaled to the alarm
	 * text height. Example: width 1000 at 90 gives a target of 900 px.
	 */
	private void ResizeDisplay(double Percent)
	{
		Percent=Percent/100;

		mTempInt=0;

		mTimePaint.setTextSize(0);
		mOtherPaint.setTextSize(0);

		do
		{
			// Stops at the first size whose backdrop width reaches the target. With a width of 0
			// this ends at size 1.
			mTimePaint.setTextSize(++mTempInt);			
		}
		while(mTimePaint.measureText(mDefaultTimeDisplay)<(mAvailableWidth)*Percent);

		mTimePaint.getTextBounds(mDefaultTimeDisplay, 0, mDefaultTimeDisplay.length(), mTimeRectangle);

		// Integer division: a time size of 137 gives secondary text of size 13.
		mOtherPaint.setTextSize(mTempInt/10);
		mDatePaint.setTextSize(mTempInt/10);

		// 12 chars is max normally
		mDatePaint.getTextBounds("000000000000", 0, 12, mDateRectangle);
		// Measures only the first letter of each label (length 1). These bounds give the row and
		// column heights.
		mOtherPaint.getTextBounds("MON", 0, 1, mDayRectangle);
		mDaySpacing = (mTimeRectangle.right - mTimeRectangle.left - (DAY_HORIZONTAL_PADDING*2)) / 6;
		mOtherPaint.getTextBounds("AM", 0, 1, mAMPMRectangle);


		// Second target: the scaled width minus the AM label width and the padding on both sides.
		// Example: 900 − 40 − 40 = 820 px.
		mTempDouble = (mAvailableWidth)*Percent - (mAMPMRectangle.right - mAMPMRectangle.left) - (AMPM_HORIZONTAL_PADDING*2);

		mTempInt=0;

		do
		{
			mTimePaint.setTextSize(++mTempInt);

		}
		while(mTimePaint.measureText(mDefaultTimeDisplay)<mTempDouble);

		mTimePaint.getTextBounds(mDefaultTimeDisplay, 0, mDefaultTimeDisplay.length(), mTimeRectangle);
		// Integer division spreads the seven weekday labels over six gaps inside the time width,
		// less 15 px on each side, so Sunday sits at six gaps.
		mDaySpacing = (mTimeRectangle.right - mTimeRectangle.left - (DAY_HORIZONTAL_PADDING*2)) / 6;

		mOtherPaint.getTextBounds(mAlarmText, 0, mAlarmText.length(), mAlarmRectangle);

		// Both icons become squares with sides equal to the alarm text height.
		mAlarmBitmap=Bitmap.createScaledBitmap(mAlarmBitmap, mAlarmRectangle.bottom - mAlarmRectangle.top, mAlarmRectangle.bottom - mAlarmRectangle.top, false);
		mSilentBitmap=Bitmap.createScaledBitmap(mSilentBitmap, mAlarmRectangle.bottom - mAlarmRectangle.top, mAlarmRectangle.bottom - mAlarmRectangle.top, false);

		// Centres the time horizontally, then shifts left by the AM/PM column so the whole group
		// stays centred.
		mXOrigin = (mAvailableWidth - (mTimeRectangle.right - mTimeRectangle.left)) / 2 - (AMPM_HORIZONTAL_PADDING + (mAMPMRectangle.right - mAMPMRectangle.left));
		// top is negative, so this is (height + textHeight)/2. Example: height 600 and text 200
		// put the baseline at 400, centring the digits.
		mYOrigin = (mAvailableHeight - (mTimeRectangle.top - mTimeRectangle.bottom)) / 2;

		mWholeDisplayHeight = mTimeRectangle.height() + mAlarmRectangle.height() + mDayRectangle.height() + AMPM_VERTICAL_PADDING + DAY_VERTICAL_PADDING;

		mTimePaint.getTextBounds("0", 0, 1, m1DigitRectangle);
		mTimePaint.getTextBounds("00", 0, 2, m2DigitRectangle);

		// The width of "00" minus the width of "0" gives one digit plus the gap between digits.
		mDigitWidthWithSpace = m2DigitRectangle.width()-m1DigitRectangle.width();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mScaleDetector.onTouchEvent(ev);
		mTapDetector.onTouchEvent(ev);
		// Returning true keeps the rest of the gesture coming to both detectors.
		return true;
	}
	
	private void InitScaleListener() {
		mScaleDetector = new ScaleGestureDetector(mContext, new ScaleListener());
		mTapDetector = new GestureDetector(mContext, new TapListeneer());
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {

			// Each scale step multiplies the factor, clamps it to [0.1, 1.0], then caps it to
			// match Init's size limit. Example: 0.9 × 1.05 = 0.945, which stays 0.945 (94%)
			// elsewhere but is capped to 0.90 on HTC.
			if(Build.MANUFACTURER.toUpperCase().contains("HTC"))
			{
				mScaleFactor *= detector.getScaleFactor();
				// Don't let the object get too small or too large.
				mScaleFactor = Math.max((float)0.1, Math.min(mScaleFactor, (float)1.0));
				if(mScaleFactor>0.90)
				{
					mScaleFactor=(float) 0.90;
				}
			}
			else
			{
				mScaleFactor *= detector.getScaleFactor();
				// Don't let the object get too small or too large.
				mScaleFactor = Math.max((float)0.1, Math.min(mScaleFactor, (float)1.0));

				if(mScaleFactor>0.98)
				{
					mScaleFactor=(float) 0.98;
				}

			}
			
			// The cast truncates, so 0.945 becomes 94 percent.
			ScaleTime((int) Math.abs(mScaleFactor*100));

			
			return true;
		}
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if(Build.MANUFACTURER.toUpperCase().contains("HTC"))
			{
				if(mScaleFactor>0.90)
				{
					mScaleFactor=(float) 0.90;
				}
			}
			else
			{
				if(mScaleFactor>0.98)
				{
					mScaleFactor=(float) 0.98;
				}

			}
			// scaledListener is called with no null check, so it must be set before any pinch
			// ends.
			scaledListener.onScaled((int) Math.abs(mScaleFactor*100));
			invalidate();
		}
	}

	private class TapListeneer implements GestureDetector.OnGestureListener{
		@Override
		public void onLongPress(MotionEvent e) {
			
		}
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
		public void onShowPress(MotionEvent e) {
			
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// tapListener must be set before the first tap, because it is called with no null
			// check.
			tapListener.onTap();
			return false;
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}
	}
	
	/**
	 * Relayout without rebuilding paints. Unlike Init, this leaves mTempInt holding the text size.
	 */
	public void ScaleTime(int percent)
	{
		ResizeDisplay(percent);
		invalidate();
	}

	/**
	 * Redraws only when needed: when forced, on each new second in seconds or blinking mode, or on
	 * each new minute otherwise. mTempInt holds the unit last drawn.
	 */
	public void UpdateTime(int batteryLevel, boolean forced)
	{
		mBatteryLevel=batteryLevel;
		mTime.setToNow();

		if(forced || ((mDisplaySeconds || mFlashingSeperator) && mTime.second!=mTempInt) || (!mDisplaySeconds && !mFlashingSeperator && mTime.minute!=mTempInt))
		{
			mTimeText=mTimeFormat.format(mTime.toMillis(false));

			// Blinking: each refresh flips the flag, so alternate refreshes show the colons and
			// then spaces.
			if(mFlashingSeperator)
			{
				if(mSeperatorVisible)
				{
					mTimeText=mTimeText.replace(':', ' ');
				}

				mSeperatorVisible=!mSeperatorVisible;

			}

			// Works out the AM/PM state and the single‑digit shift only when the hour changes.
			if(mLastHour!=mTime.hour)
			{

				if(mTime.hour>=12)
				{
					mIsPM=true;
				}
				else
				{
					mIsPM=false;
				}

				mLastHour=mTime.hour;

				// Single‑digit hours: 0–9 in 24‑hour mode, and 1–9 or 13–21 in 12‑hour mode. Hour
				// 0 shows "12" and hour 22 shows "10", both with two digits.
				if((mDisplay24Hours && mLastHour<10) || (!mDisplay24Hours && ((mLastHour>0 && mLastHour<10) || (mLastHour>=13 && mLastHour<22))))
				{
					mMoveTimeForward=true;
				}
				else
				{
					mMoveTimeForward=false;
				}
			}

			// Formats the date once per day of the month and upper‑cases it.
			if(mLastDay!=mTime.monthDay)
			{
				mDateText = ((String)DateFormat.format(mDateFormat, mTime.toMillis(false))).toUpperCase(java.util.Locale.ROOT);
				mLastDay=mTime.monthDay;
			}

			if(!mDisplaySeconds && !mFlashingSeperator)
			{
				mTempInt=mTime.minute;
				
				// Anti‑burn moves the face down 15 px per minute refresh, or 0.25 px per second
				// refresh.
				if(mAntiBurnEnabled)
				{
					mYOrigin=mYOrigin+(float)15;
				}
			}
			else
			{
				mTempInt=mTime.second;
				
				if(mAntiBurnEnabled)
				{
					mYOrigin=(float) (mYOrigin+0.25);
				}
			}			
			
			// Once the weekday row would pass the bottom edge, the baseline jumps back to the
			// combined height of the display so the face starts again near the top.
			if(mAntiBurnEnabled && mYOrigin >= mAvailableHeight-DAY_VERTICAL_PADDING-mDayRectangle.height())
			{
				mYOrigin=mWholeDisplayHeight; 
			}
			
			invalidate();
		}		
	}

	/**
	 * Compares against the current weekday from Time, where SUNDAY is 0. It resets mTime to now on
	 * every call.
	 */
	private void SetDayPaintIntensity(int day)
	{
		mTime.setToNow();

		if(day==mTime.weekDay)
		{
			mOtherPaint.setAlpha((int) (mBrightnessModifier*INTENSITY_LIT));
		}
		else
		{
			mOtherPaint.setAlpha(mUnlitSegmentIntensity);
		}
	}

	/**
	 * Only stores the values and redraws. The alpha is worked out at draw time as brightness ×
	 * 255.
	 */
	public void SetBrightness(float brightness, int unlitSegmentIntensity) {
		mBrightnessModifier=brightness;
		mUnlitSegmentIntensity=unlitSegmentIntensity;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mAvailableWidth = MeasureSpec.getSize(widthMeasureSpec);
		mAvailableHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		// Every measure pass fully rebuilds the view, which also resets any anti‑burn drift and
		// pinch size back to mSize.
		Init();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// The unlit backdrop is drawn first so the lit digits paint over it.
		if(mDisplayUnlitSegments)
		{
			mTimePaint.setAlpha(mUnlitSegmentIntensity);
			canvas.drawText(mDefaultTimeDisplay, mXOrigin, mYOrigin, mTimePaint);
		}

		mTimePaint.setAlpha((int) (mBrightnessModifier*INTENSITY_LIT));
		if(mTimeText!=null)
		{
			if(mMoveTimeForward)
			{
				canvas.drawText(mTimeText, mXOrigin+mDigitWidthWithSpace, mYOrigin, mTimePaint);
			}
			else
			{
				canvas.drawText(mTimeText, mXOrigin, mYOrigin, mTimePaint);
			}
		}

		if(mDisplayDate)
		{
			mDatePaint.setAlpha((int) (mBrightnessModifier*INTENSITY_LIT));
			if(mDateText!=null)
			{
				// Draws the date 20 px above the top of the time digits (top is negative),
				// indented by the day padding.
				canvas.drawText(mDateText, mXOrigin+DAY_HORIZONTAL_PADDING, mYOrigin+mTimeRectangle.top-(float)20, mDatePaint);
			}
		}

		if(mSilenceDevice)
		{
			mOtherPaint.setAlpha((int) (mBrightnessModifier*INTENSITY_LIT));
		}
		else
		{
			mOtherPaint.setAlpha(mUnlitSegmentIntensity);
		}
		
		// MULTIPLY by the "other" colour tints the icons. The filter is cleared after each icon so
		// the text that follows is drawn untinted.
		mOtherPaint.setColorFilter(colorFilter);
		// Places the mute icon left of the alarm text, three icon widths and 10 px in from the
		// right edge of the time.
		canvas.drawBitmap(mSilentBitmap, mXOrigin+mTimeRectangle.right-(mAlarmRectangle.right - mAlarmRectangle.left)-(mAlarmRectangle.bottom - mAlarmRectangle.top)*3-(float)10, mYOrigin+mTimeRectangle.top-(float) 20-(mAlarmRectangle.bottom - mAlarmRectangle.top), mOtherPaint);
		mOtherPaint.setColorFilter(null);
		
		mOtherPaint.setColorFilter(null);
		
		if(mAlarmInMillis!=0)
		{
			mOtherPaint.setAlpha((int) (mBrightnessModifier*INTENSITY_LIT));
		}
		else
		{
			mOtherPaint.setAlpha(mUnlitSegmentIntensity);
		}

		mOtherPaint.setColorFilter(colorFilter);
		// Places the alarm icon flush with the right edge of the time, on the same line as the
		// date.
		canvas.drawBitmap(mAlarmBitmap, mXOrigin+mTimeRectangle.right-(mAlarmRectangle.bottom - mAlarmRectangle.top), mYOrigin+mTimeRectangle.top-(float) 20-(mAlarmRectangle.bottom - mAlarmRectangle.top), mOtherPaint);
		mOtherPaint.setColorFilter(null);

		if(mAlarmText!=null)
		{
			canvas.drawText(mAlarmText, mXOrigin+mTimeRectangle.right-(mAlarmRectangle.right - mAlarmRectangle.left)-(mAlarmRectangle.bottom - mAlarmRectangle.top)-(float)10, mYOrigin+mTimeRectangle.top-(float) 20, mOtherPaint);
		}
		
		if(mShowBatteryLevel)
		{
			mOtherPaint.setAlpha((int) (mBrightnessModifier*INTENSITY_LIT));
			// Draws the battery reading just past the width of a 12‑zero date, on the date line.
			canvas.drawText(mBatteryText+": "+mBatteryLevel+"%", mXOrigin+(mDateRectangle.right - mDateRectangle.left)+DAY_HORIZONTAL_PADDING, mYOrigin+mTimeRectangle.top-(float)20, mOtherPaint);
		}

		// Places AM near the top of the time column and PM 20 px above its baseline. Only the
		// active one is lit.
		if(mDisplayAMPM)
		{
			if(!mIsPM)
			{
				mOtherPaint.setAlpha((int) (mBrightnessModifier*INTENSITY_LIT));
			}
			else
			{
				mOtherPaint.setAlpha(mUnlitSegmentIntensity);
			}

			canvas.drawText("AM", mXOrigin + AMPM_HORIZONTAL_PADDING + (mTimeRectangle.right - mTimeRectangle.left), mYOrigin - (mTimeRectangle.bottom - mTimeRectangle.top) + (mAMPMRectangle.bottom - mAMPMRectangle.top) + (float)20, mOtherPaint);

			if(mIsPM)
			{
				mOtherPaint.setAlpha((int) (mBrightnessModifier*INTENSITY_LIT));
			}
			else
			{
				mOtherPaint.setAlpha(mUnlitSegmentIntensity);
			}

			canvas.drawText("PM", mXOrigin + AMPM_HORIZONTAL_PADDING + (mTimeRectangle.right - mTimeRectangle.left), mYOrigin -(float) 20, mOtherPaint);
		}

		// Each label is drawn after setting its own alpha, so only today's label is lit.
		if(mDisplayDay)
		{

			this.SetDayPaintIntensity(Time.MONDAY);
			canvas.drawText(mon, mXOrigin + (float)DAY_HORIZONTAL_PADDING, mYOrigin + (float)DAY_VERTICAL_PADDING + (mDayRectangle.bottom-mDayRectangle.top), mOtherPaint);
			this.SetDayPaintIntensity(Time.TUESDAY);
			canvas.drawText(tue, mXOrigin + (float)DAY_HORIZONTAL_PADDING + mDaySpacing, mYOrigin + (float)DAY_VERTICAL_PADDING + (mDayRectangle.bottom-mDayRectangle.top), mOtherPaint);
			this.SetDayPaintIntensity(Time.WEDNESDAY);
			canvas.drawText(wed, mXOrigin + (float)DAY_HORIZONTAL_PADDING + mDaySpacing*2, mYOrigin + (float)DAY_VERTICAL_PADDING + (mDayRectangle.bottom-mDayRectangle.top), mOtherPaint);
			this.SetDayPaintIntensity(Time.THURSDAY);
			canvas.drawText(thu, mXOrigin + (float)DAY_HORIZONTAL_PADDING + mDaySpacing*3, mYOrigin + (float)DAY_VERTICAL_PADDING + (mDayRectangle.bottom-mDayRectangle.top), mOtherPaint);
			this.SetDayPaintIntensity(Time.FRIDAY);
			canvas.drawText(fri, mXOrigin + (float)DAY_HORIZONTAL_PADDING + mDaySpacing*4, mYOrigin + (float)DAY_VERTICAL_PADDING + (mDayRectangle.bottom-mDayRectangle.top), mOtherPaint);
			this.SetDayPaintIntensity(Time.SATURDAY);
			canvas.drawText(sat, mXOrigin + (float)DAY_HORIZONTAL_PADDING + mDaySpacing*5, mYOrigin + (float)DAY_VERTICAL_PADDING + (mDayRectangle.bottom-mDayRectangle.top), mOtherPaint);
			this.SetDayPaintIntensity(Time.SUNDAY);
			canvas.drawText(sun, mXOrigin + (float)DAY_HORIZONTAL_PADDING + mDaySpacing*6, mYOrigin + (float)DAY_VERTICAL_PADDING + (mDayRectangle.bottom-mDayRectangle.top), mOtherPaint);

		}


	}
	
	/**
	 * Labels of fewer than four characters are upper‑cased whole, and longer ones are cut to
	 * three. Example: "Monday" becomes "MON" and "Mo" becomes "MO".
	 */
	private String GetDay(String day)
	{
		if(day.length()<4)
		{
			return day.toUpperCase();
					
		}
		
		return day.substring(0,3).toUpperCase();
	}


}
