/*
 * Draws a large clock on a custom View: a dim "88:88" backdrop with the lit time over it, a
 * weekday row or caption below, and AM/PM markers to the right. UpdateClock picks the time source
 * from screenNumber (local time, time left until alarmTime, or alarmTime itself). It blinks the
 * separator by rewriting the SimpleDateFormat patterns and invalidates only when drawRequired is
 * set. ResizeTime finds a text size that fills a percentage of the width, and PositionTime centres
 * the result. Pinches change and store that percentage, and horizontal flings pick a pending
 * screen that Animate slides in, one frame per onDraw.
 */
package com.pelvera.commonclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ClockView extends View {

	private final static String LOG_TAG = "ClockView";
	/**
	 * Fling thresholds in pixels and pixels per second: horizontal travel must exceed 120,
	 * vertical drift must stay within 250, and horizontal speed must exceed 200.
	 */
	private final static int SWIPE_MIN_DISTANCE = 120;
	private final static int SWIPE_MAX_OFF_PATH = 250;
	private final static int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Applied to the canvas in onDraw; pinches change mActualScaleFactor instead, and that value
	 * becomes a text size rather than a canvas scale.
	 */
	private float mScaleFactor = 1.f;
	/**
	 * onScale keeps this between 0.1 and 1.0 and turns it into the size percentage, e.g. 0.45
	 * becomes 45.
	 */
	private float mActualScaleFactor = 1.f; // Accumulated pinch scale
	
	private float viewWidth;
	private float viewHeight;
	private String timeText;
	private double desiredSize;
	private double sizePercent;
	private Paint timePaint = new Paint();
	private Paint dayPaint = new Paint();
	/**
	 * Whole-number size found by ResizeTime's search; zero until the first resize.
	 */
	private int textSize;
	/**
	 * Left edge and baseline of the time text; the animations move these, while centeredTimePosX/Y
	 * keep the resting spot.
	 */
	private float timePosX = 0, timePosY = 0;
	private Rect timeRectangle;
	private Rect dayRectangle;
	private Rect ampmRectangle;
	private float daySpacing;
	/**
	 * Holds whatever UpdateClock chose to show: now, the time left, or the alarm time.
	 */
	private Time currentTime = new Time();
	private Typeface timeFont;
	private int timeColour;
	private int dayColour;
	private int unlitIntensity;
	private int litIntensity;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * Tracks whether the patterns currently hold ":"; temp_hit only matters within a single
	 * ToggleSeperator call.
	 */
	private Boolean temp_seperator_on = false;
	private Boolean temp_hit = false;
	/**
	 * Mirrors the pattern in timeFormat; ToggleSeperator swaps its first ":" or " ", and
	 * Set24Hours swaps H and h.
	 */
	private String temp_displayTimeFormat = "H:mm"; // default 24hrs notation
	/**
	 * A twin that is always 24-hour, used by format24 on the time-left screen so a duration of 13
	 * hours reads 13, not 1.
	 */
	private String temp_24displayTimeFormat = "H:mm"; // default 24hrs notation
	private SimpleDateFormat format24 = new SimpleDateFormat("H:mm", Locale.US);
	private SimpleDateFormat timeFormat = new SimpleDateFormat(temp_displayTimeFormat,	Locale.US);
	/**
	 * -1 never matches a real second or hour, so the first UpdateClock runs both the second and
	 * hour blocks, and the hour block is what first fills timeText.
	 */
	private int temp_currentSeconds = -1; // Dummy value to force the first update
	private int temp_currentHour = -1;
	private Boolean isPM = false;
	private Boolean drawRequired = true;
	/**
	 * Shifts timeText right when the hour has one digit, so its digits line up over the last
	 * digits of the backdrop.
	 */
	private float blankDigitWidth = 0;	
	private AnimationType animType = AnimationType.None;
	private Boolean isAnimating = false;
	private Boolean directionOne = true;
	long startTime = System.currentTimeMillis();
	private Boolean is24Hours = false;
	private Boolean showAMPM = true;
	private Boolean flashSeperators = true;
	private Boolean newDisplay = false;
	/**
	 * 0 is the clock, 1 the time left, 2 the alarm time; newScreenNumber is the fling target and
	 * is copied here only when a swipe animation wraps the text off screen.
	 */
	private int screenNumber = 0;
	private int newScreenNumber;
	private float centeredTimePosX;
	private float centeredTimePosY;
	private long alarmTime;
	long delta, days, hours, minutes, endTime;
	private String AlarmLengthInfo = "";
	
	SharedPreferences m_sharedPreferences;
	SharedPreferences.Editor mPrefsEditor;

	/**
	 * These paddings are used together in ResizeTime, PositionTime, Animate and onDraw, so
	 * changing one shifts sizing and placement alike.
	 */
	private final static int DAY_TOP_PADDING = 15;
	private final static int DAY_SIDE_PADDING = 15;
	private final static int AMPM_SIDE_PADDING = 20;
	private final static int AMPM_VERTICAL_PADDING = 15;
	
	// Animation types - bounce or scroll either vertically or horizontally, or swipe between screens.
	public enum AnimationType
	{
		None,
		Flash,
		ScrollWidth,
		ScrollHeight,
		BounceWidth,
		BounceHeight,
		SwipeRight,
		SwipeLeft
	}
	
	/**
	 * Text metrics stay empty until SetClockSize or Set24Hours runs ResizeTime, and timeText stays
	 * null until the first UpdateClock.
	 */
	public ClockView(Context context, float viewwidth, float viewheight, Typeface timefont) {
		super(context);

		this.viewWidth = viewwidth;
		this.viewHeight = viewheight;
		this.sizePercent = 100;
		this.textSize = 0;
		this.timeRectangle = new Rect();
		this.dayRectangle = new Rect();
		this.ampmRectangle = new Rect();
		this.daySpacing = 0;
		this.timeFont = timefont;
		this.timeColour = Color.RED;
		this.dayColour = Color.RED;
		this.unlitIntensity = 30;
		this.litIntensity = 255;
		
		mScaleDetector = new ScaleGestureDetector(context,new ScaleListener());
		gestureDetector = new GestureDetector(new MyGestureDetector());

		Log.w(LOG_TAG, "View Width: " + viewWidth);
		Log.w(LOG_TAG, "View Height: " + viewHeight);
		
		this.timePaint.setTypeface(timeFont);	
		this.timePaint.setAntiAlias(true);
		this.dayPaint.setAntiAlias(true);
		
		this.m_sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// One editor is kept for the view's lifetime and reused by every pinch.
		this.mPrefsEditor = this.m_sharedPreferences.edit();
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		mScaleDetector.onTouchEvent(ev);
		// Returning true claims the touch stream; otherwise the view would not get the move and up
		// events that both detectors need after the down event.
		return true;
	}
	
	/**
	 * Refreshes currentTime from the current screen's source. On each new second it blinks or
	 * steadies the separator, and on each new hour it recomputes AM/PM and the blank-digit shift.
	 * It invalidates only when a step set drawRequired.
	 */
	public void UpdateClock(){
		
		if (screenNumber==0) {
			currentTime.setToNow();
		}
		if (screenNumber==1) {
			// Time.set reads millis in the local zone, so the zone offset is removed first; with
			// 2h30m left, the fields read hour 2, minute 30.
			delta = alarmTime - System.currentTimeMillis();
			currentTime.set(delta - TimeZone.getDefault().getOffset(delta));
		}
		if (screenNumber==2) {	
			// alarmTime's second never changes, so the seconds block below fires at most once
			// after switching here; turning the separator back on every call keeps it lit after
			// that.
			currentTime.set(alarmTime);
			// If separator is off then switch it on
			if (temp_seperator_on==false) {
				ToggleSeperator();
				drawRequired = true;
			}
			drawRequired = true;
		}

		// On each new second the separator alternates if flashing is on; if flashing is off it is
		// only turned on when it is off.
		if (temp_currentSeconds != currentTime.second) {
			if (flashSeperators == true) {			
				ToggleSeperator();
				drawRequired = true;
			}
			else {
				if (temp_seperator_on == false) {
					ToggleSeperator();
					drawRequired = true;
				}
			}
			temp_currentSeconds = currentTime.second;
		}
		if (temp_currentHour != currentTime.hour) {
			temp_currentHour = currentTime.hour;

			isPM = false;
			// Hours here run 0–23, so 12 and later count as PM.
			if (temp_currentHour >= 12) {
				isPM = true;
			}
			Log.w(LOG_TAG, "IsPM: " + isPM);

			drawRequired = true;

			// Get the next time for a new hour
			timeText = timeFormat.format(currentTime.toMillis(false));

			// ApplyBlankHourDigit divides by timeText.length(), so timeText must be set first, as
			// the line above does.
			ApplyBlankHourDigit();
		}

		if (drawRequired == true) {
			
			// format24 keeps the hours of the time left from being folded to a 12-hour value.
			if (screenNumber==1) {
			timeText = format24.format(currentTime.toMillis(false));	
			}
			else {
			timeText = timeFormat.format(currentTime.toMillis(false));
			}
			invalidate();
		}
	}

	public void SetAlarmTime(long time) {
		alarmTime = time;
	}
	
	/**
	 * Resizes before positioning because PositionTime reads the rectangles that ResizeTime fills.
	 */
	public void SetClockSize(int percent) {
		Log.w(LOG_TAG, "Desired Size Percentage: " + percent);
		sizePercent = percent;
		ResizeTime();
		PositionTime();
	}

	public void SetTimeColour(int color) {
		timeColour = color;
	}

	public void SetFlashingSeperators(Boolean value) {
		flashSeperators = value;
	}
	
	
	/**
	 * Only timeFormat's pattern changes; format24 stays 24-hour. Resetting temp_currentHour makes
	 * the next UpdateClock rebuild the text and the shift, and ResizeTime runs because the room
	 * for AM/PM changes.
	 */
	public void Set24Hours(Boolean value) {
		is24Hours = value;
		if (is24Hours==true) {
			temp_displayTimeFormat = temp_displayTimeFormat.replace("h", "H");
			showAMPM = false;
		}
		else {
			temp_displayTimeFormat = temp_displayTimeFormat.replace("H", "h");
			showAMPM = true;
		}
		
		temp_currentHour = -1;
		timeFormat.applyPattern(temp_displayTimeFormat);
		
		ResizeTime();
	}
	
	public void SetIndicatorColour(int color) {
		dayColour = color;
	}

	/**
	 * ToggleSeperator and Set24Hours later apply temp_displayTimeFormat to whichever object is
	 * held here.
	 */
	public void SetClockFormat(SimpleDateFormat sdf) {
		timeFormat = sdf;
	}

	public void SetAnimationType(AnimationType type) {
		animType = type;
		if (animType==AnimationType.None) {
			isAnimating = false;
		}
		else {
			isAnimating = true;
		}
	}
	
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	            float velocityY) {
	    	try {
	                // More than 250 px of vertical travel means the fling is not treated as a
	                // horizontal swipe.
	                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	                    return false;
	                
	                // right to left swipe
	                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                	// A leftward fling steps forward through the screens and a rightward one
	                	// steps back; Animate makes the actual switch later.
	                	Log.w(LOG_TAG, "Left Swipe");
	                	IncreaseScreenNumber();
	                	SetAnimationType(AnimationType.SwipeLeft);
						drawRequired = true;
						invalidate();
	                }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                	Log.w(LOG_TAG, "Right Swipe");
	                	DecreaseScreenNumber();
	                	SetAnimationType(AnimationType.SwipeRight);
						drawRequired = true;
						invalidate();
	                }
	            } catch (Exception e) {
	            }
	            // Every path returns false; any exception is dropped and the fling ignored.
	            return false;
	    }
	}
	
	
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Factors multiply across scale events, e.g. 0.8 then 1.1 from 1.0 give 0.88, which is
			// then clamped to 0.1–1.0.
			mActualScaleFactor *= detector.getScaleFactor();
			
			// Limit the scale size to keep the max clock size to the screen width
			mActualScaleFactor = Math.max(0.1f,Math.min(mActualScaleFactor, 1.0f));

			// Store the new clock size
			mPrefsEditor.putInt("settings_timesize", (int)Math.abs(mActualScaleFactor * 100));
			// commit writes synchronously on every scale event, so the stored size follows the
			// pinch as it goes.
			mPrefsEditor.commit();
		
			// Uses the same percentage that was stored; SetClockSize also re-centres the time.
			SetClockSize((int) Math.abs(mActualScaleFactor * 100));

			return true;
		}
	}
	
	/**
	 * Cycles 0, 1, 2, 0; DecreaseScreenNumber runs 0, 2, 1, 0.
	 */
	private void IncreaseScreenNumber() {
		
		newScreenNumber++;
		
		if (newScreenNumber>2) {
			newScreenNumber=0;
		}
	}
	
	private void DecreaseScreenNumber() {
		
		newScreenNumber--;
		
		if (newScreenNumber<0) {
			newScreenNumber=2;
		}
	}
	
	
	/**
	 * Raises the text size one step at a time until "88:88" is at least the target width, giving
	 * the smallest whole size that reaches it; viewWidth 1000 at sizePercent 50 sets a 500 px
	 * target.
	 */
	private void ResizeTime() {
		textSize = 0;
		Log.w(LOG_TAG, "viewWidth : " + viewWidth);
		desiredSize = viewWidth
				* (this.sizePercent / 100);
		Log.w(LOG_TAG, "desiredSize: " + desiredSize);

		do {
			timePaint.setTextSize(++textSize);
		} while (timePaint.measureText("88:88") < desiredSize);

		timePaint.getTextBounds("88:88", 0, 5, timeRectangle);

		Log.w(LOG_TAG, "timeRectangle, top: " + timeRectangle.top);
		Log.w(LOG_TAG, "timeRectangle, bottom: " + timeRectangle.bottom);
		Log.w(LOG_TAG, "timeRectangle, left: " + timeRectangle.left);
		Log.w(LOG_TAG, "timeRectangle, right: " + timeRectangle.right);
		Log.w(LOG_TAG, "timeRectangle, height: " + timeRectangle.height());
		Log.w(LOG_TAG, "timeRectangle, width: " + timeRectangle.width());
		
		// Integer division: a textSize of 87 gives a day text size of 8.
		dayPaint.setTextSize(textSize/10); //size to 1/10th
		dayPaint.getTextBounds("M",0,1,dayRectangle);
		// Integer division: a time width of 630 gives (630 − 30) / 6 = 100, so the seven letters
		// sit at 15, 115 … 615.
		daySpacing = (timeRectangle.right - timeRectangle.left - (DAY_SIDE_PADDING * 2)) / 6;
		dayPaint.getTextBounds("AM",0,1,ampmRectangle);

		// If AM/PM is shown then make sure that there is
		// enough room for the AM and PM...
		if (showAMPM == true) {
			// With AM/PM shown, the search repeats against a smaller target: marker width plus 20
			// px on each side come off, e.g. 500 − 40 − 40 = 420 for a 40 px marker.
			textSize = 0;
			desiredSize = viewWidth
					* (this.sizePercent / 100) - (ampmRectangle.right - ampmRectangle.left) - (AMPM_SIDE_PADDING * 2);
			Log.w(LOG_TAG, "desiredSize: " + desiredSize);

			do {
				timePaint.setTextSize(++textSize);
			} while (timePaint.measureText("88:88") < desiredSize);

			timePaint.getTextBounds("88:88", 0, 5, timeRectangle);
			daySpacing = (timeRectangle.right - timeRectangle.left - (DAY_SIDE_PADDING * 2)) / 6;
		}
					
		// Setting drawRequired makes the next UpdateClock rebuild the text as well.
		this.drawRequired = true;
		invalidate();
	}

	/**
	 * Centres the time width, then moves it left by the gap and the marker width; viewWidth 1000,
	 * time 420 and marker 40 give 290 − 20 − 40 = 230. The baseline goes at half height, and both
	 * values are saved as the swipe resting spot.
	 */
	private void PositionTime() {

		ApplyBlankHourDigit();
				
		timePosX = (viewWidth - (timeRectangle.right - timeRectangle.left))
				/ 2 - AMPM_SIDE_PADDING - (ampmRectangle.right-ampmRectangle.left);
		timePosY = viewHeight / 2;
		centeredTimePosX = timePosX;
		centeredTimePosY = timePosY;
	}

	/**
	 * When the separator is on, it switches off and sets temp_hit so the second check doesn't turn
	 * it straight back on; when off, it switches on. Both patterns are reapplied so the two
	 * formats stay in step, e.g. "h:mm" ↔ "h mm".
	 */
	private void ToggleSeperator() {

		if (temp_seperator_on == true) {
			temp_hit = true;
			temp_seperator_on = false;
			temp_displayTimeFormat = temp_displayTimeFormat.replaceFirst(":", " ");
			temp_24displayTimeFormat = temp_24displayTimeFormat.replaceFirst(":", " ");			
		}
		if (temp_seperator_on == false) {
			if (temp_hit == false) {
				temp_seperator_on = true;
				temp_displayTimeFormat = temp_displayTimeFormat.replaceFirst(" ", ":");
				temp_24displayTimeFormat = temp_24displayTimeFormat.replaceFirst(" ", ":");
			}
		}
		temp_hit = false;		
		
		timeFormat.applyPattern(temp_displayTimeFormat);
		format24.applyPattern(temp_24displayTimeFormat);
	}

	private void ApplyBlankHourDigit() {

		// Leave room for a missing leading hour digit; zero when the hour is shown with two digits.

		Log.w(LOG_TAG, "temp_currentHour: " + temp_currentHour);
		Log.w(LOG_TAG, "is24Hours: " + is24Hours);

		// The shift is zero when the shown hour has two digits: 24-hour hours from 10, 12-hour
		// hours 10–12 and 22–23, or screen 1. Otherwise it is one character's share of the width,
		// e.g. 500 over "2:05" gives 125.
		if ((temp_currentHour >= 10) && (is24Hours == true || temp_currentHour < 13 || temp_currentHour >= 22 || screenNumber==1)) {
				blankDigitWidth = 0;
		}
		else {
				blankDigitWidth = (timeRectangle.right - timeRectangle.left)/ timeText.length();
		}
	}

	private void SetDayPaintIntensity(int day) {

		// Time.weekDay counts Sunday as 0 and Monday as 1, so the matching letter is lit and the
		// rest are dimmed.
		if (day == currentTime.weekDay) {
			dayPaint.setAlpha(litIntensity);
		} else {
			dayPaint.setAlpha(unlitIntensity);
		}
	}

	/**
	 * Moves the current animation one frame; moving cases call invalidate, so onDraw comes back
	 * here for the next frame.
	 */
	private void Animate() {
		switch (animType) {
		case None:
			break;
		case ScrollWidth: 
			// Moves 1 px per frame; once past the right edge, the text restarts fully off the
			// left.
			timePosX = timePosX + 1;
						
			if (timePosX > viewWidth) {
				timePosX = 0 - (timeRectangle.right - timeRectangle.left);
			}			
			invalidate();
			break;
		case ScrollHeight:
			timePosY = timePosY + 1;
			// Once fully below the bottom, the text re-enters above the top with room for the
			// weekday row.
			if (timePosY - (timeRectangle.bottom - timeRectangle.top) > viewHeight) {
				timePosY = 0 - DAY_TOP_PADDING - (dayRectangle.bottom-dayRectangle.top);
			}
			invalidate();
			break;
		case BounceWidth:
			
			if (directionOne == true) {
				timePosX = timePosX + 1;
				// Turns back when time, marker and both paddings reach the right edge, and again
				// when timePosX reaches 0.
				if (timePosX + (timeRectangle.right - timeRectangle.left) + (ampmRectangle.right - ampmRectangle.left) + (AMPM_SIDE_PADDING*2) >= viewWidth) {
					directionOne = false;
				}
			}
			else {
				timePosX = timePosX - 1;
				if (timePosX <= 0) {
					directionOne = true;
				}
			}
			invalidate();
			break;
		case BounceHeight:
			if (directionOne == true) {
				timePosY = timePosY + 1;
				if (timePosY + (dayRectangle.bottom-dayRectangle.top) + DAY_TOP_PADDING >= viewHeight) {
					directionOne = false;
				}
			}
			else {
				timePosY = timePosY - 1;
				if (timePosY - (timeRectangle.bottom - timeRectangle.top) <= 0) {
					directionOne = true;
				}
			}
			invalidate();
			break;
		case SwipeRight:
			// Moves 30 px per frame until past the resting spot, then 15 px. Off the right, the
			// text reappears fully off the left, screenNumber takes the pending value and
			// newDisplay is set. On the way back, a 15 px step can't skip the 16 px window, so the
			// text snaps to centre and stops.
			if ((newDisplay == true) && (Math.abs(centeredTimePosX - timePosX) < 16)) {
				timePosX = centeredTimePosX;
				SetAnimationType(AnimationType.None);
				newDisplay = false;
				drawRequired = true;
			}
			else {
				if (timePosX >= centeredTimePosX) {
					timePosX = timePosX + 30;
				}
				else {
					timePosX = timePosX + 15;
				}
				
				if (timePosX > viewWidth) {
					timePosX = 0 - (timeRectangle.right - timeRectangle.left);
					newDisplay = true;
					screenNumber = newScreenNumber;
				}
				invalidate();
			}
			break;
		case SwipeLeft:
			// Mirror of SwipeRight: the text wraps to the right edge, then comes back left in 15
			// px steps until it snaps to centre.
			if ((newDisplay == true) && (Math.abs(timePosX - centeredTimePosX) < 16)) {
				timePosX = centeredTimePosX;
				SetAnimationType(AnimationType.None);
				newDisplay = false;
				drawRequired = true;
			}
			else {
				if (centeredTimePosX >= timePosX) {
					timePosX = timePosX - 30;
				}
				else {
					timePosX = timePosX - 15;
				}
				
				if (timePosX < 0 - (timeRectangle.right - timeRectangle.left)) {
					timePosX = viewWidth;
					
					newDisplay = true;
					screenNumber = newScreenNumber;
				}
				invalidate();
			}
			break;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draw the canvas...
		super.onDraw(canvas);

		Animate();

		// Every pass paints the whole clock, since the system may ask for a redraw at any time.
		{

			Log.w(LOG_TAG, "DRAWING!");

			canvas.scale(mScaleFactor, mScaleFactor);
			
			timePaint.setTextSize(textSize);
			timePaint.setTextAlign(Paint.Align.LEFT);
			timePaint.setColor(timeColour);
			timePaint.setAlpha(unlitIntensity);
			// The dim "88:88" shows every segment, and the lit text is drawn over it on the same
			// baseline.
			canvas.drawText("88:88", timePosX, timePosY, timePaint);
			timePaint.setAlpha(litIntensity);
			timePaint.setMaskFilter(new BlurMaskFilter(10,BlurMaskFilter.Blur.INNER));
			
			// blankDigitWidth moves a one-digit hour under the backdrop's second digit.
			canvas.drawText(timeText, timePosX + blankDigitWidth, timePosY,	timePaint);

			if (screenNumber==0) {
            	// Draw the 7 days below the time...
            				
            	dayPaint.setColor(dayColour);
            	// Monday comes first; Sunday, which Time numbers 0, is passed last. The letters
            	// sit one day-letter height plus padding below the time baseline.
            	SetDayPaintIntensity(1);
            	canvas.drawText("M", timePosX + DAY_SIDE_PADDING, timePosY + DAY_TOP_PADDING + (dayRectangle.bottom-dayRectangle.top), dayPaint);
            	SetDayPaintIntensity(2);
            	canvas.drawText("T", timePosX + DAY_SIDE_PADDING + (1*daySpacing), timePosY + DAY_TOP_PADDING + (dayRectangle.bottom-dayRectangle.top), dayPaint);
            	SetDayPaintIntensity(3);
            	canvas.drawText("W", timePosX + DAY_SIDE_PADDING + (2*daySpacing), timePosY + DAY_TOP_PADDING + (dayRectangle.bottom-dayRectangle.top), dayPaint);
            	SetDayPaintIntensity(4);
            	canvas.drawText("T", timePosX + DAY_SIDE_PADDING + (3*daySpacing), timePosY + DAY_TOP_PADDING + (dayRectangle.bottom-dayRectangle.top), dayPaint);
            	SetDayPaintIntensity(5);
            	canvas.drawText("F", timePosX + DAY_SIDE_PADDING + (4*daySpacing), timePosY + DAY_TOP_PADDING + (dayRectangle.bottom-dayRectangle.top), dayPaint);
            	SetDayPaintIntensity(6);
            	canvas.drawText("S", timePosX + DAY_SIDE_PADDING + (5*daySpacing), timePosY + DAY_TOP_PADDING + (dayRectangle.bottom-dayRectangle.top), dayPaint);
            	SetDayPaintIntensity(0);
            	canvas.drawText("S", timePosX + DAY_SIDE_PADDING + (6*daySpacing), timePosY + DAY_TOP_PADDING + (dayRectangle.bottom-dayRectangle.top), dayPaint);
			}

			if (screenNumber==1) {
            	// Draw the screen caption below the time...
            				
            	dayPaint.setColor(dayColour);
            	dayPaint.setAlpha(litIntensity);
            	canvas.drawText("SLEEP TIME REMAINING - Hrs:Mins", timePosX + DAY_SIDE_PADDING, timePosY + DAY_TOP_PADDING + (dayRectangle.bottom-dayRectangle.top), dayPaint);
			}

			if (screenNumber==2) {
            	// Draw the screen caption below the time...
            				
            	dayPaint.setColor(dayColour);
            	dayPaint.setAlpha(litIntensity);
            	canvas.drawText("ALARM TIME " + AlarmLengthInfo, timePosX + DAY_SIDE_PADDING, timePosY + DAY_TOP_PADDING + (dayRectangle.bottom-dayRectangle.top), dayPaint);
			}

			if (showAMPM==true) {
				
					// AM and PM light only on screens 0 and 2; on the time-left screen both stay
					// dim.
					if ((isPM==false)&&(screenNumber==0||screenNumber==2)) {
						dayPaint.setAlpha(litIntensity);
					}
					else {
						dayPaint.setAlpha(unlitIntensity);
					}
	            	// AM sits near the top of the digits and PM just above the baseline, both 20
	            	// px right of the time.
	            	canvas.drawText("AM", timePosX + AMPM_SIDE_PADDING + (timeRectangle.right - timeRectangle.left), timePosY - (timeRectangle.bottom - timeRectangle.top) + (ampmRectangle.bottom-ampmRectangle.top) + AMPM_VERTICAL_PADDING, dayPaint);
					
					if ((isPM==true)&&(screenNumber==0||screenNumber==2)) {
						dayPaint.setAlpha(litIntensity);					
					}
					else {
		            	dayPaint.setAlpha(unlitIntensity);
					}
	                canvas.drawText("PM", timePosX + AMPM_SIDE_PADDING + (timeRectangle.right - timeRectangle.left), timePosY - AMPM_VERTICAL_PADDING, dayPaint);
			}
				
			// Without this, the next UpdateClock invalidates again even when nothing changed.
			drawRequired = false;
		}
	}
}
