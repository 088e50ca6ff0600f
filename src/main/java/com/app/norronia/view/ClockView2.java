/*
 * Draws a large time readout over a dimmed template of 8s, with a status line, two icons and a
 * short time string above it, AM and PM marks to its right and a row of weekday labels under it,
 * today's label at full alpha. The constructor only sets default flags, colors and the shared
 * weekday labels. Each onMeasure stores the size and calls initialize, which rebuilds paints,
 * formats and icons. It then goes through setSizePercent and fitTextSize to size the text to a
 * percentage of the width and to work out every offset onDraw uses. A pinch changes that
 * percentage live and reports the final value to a ScaledListener, while taps and long presses go
 * to a TapListener.
 */
package com.app.norronia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.pelvera.ledclock.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class ClockView2 extends View {
    private static Typeface bigTypeface = null;
    private static Typeface smallTypeface = null;
    /**
     * Static, so all instances share them; every constructor call overwrites all seven with
     * shortened names from the current resources.
     */
    public static String mondayLabel = "";
    public static String tuesdayLabel = "";
    public static String wednesdayLabel = "";
    public static String thursdayLabel = "";
    public static String fridayLabel = "";
    public static String saturdayLabel = "";
    public static String sundayLabel = "";
    private int width;
    private int height;
    private float alpha = 1.0F;
    private Paint timePaint;
    private Paint labelPaint;
    private Paint statusPaint;
    private Rect timeBounds;
    private Rect statusBounds;
    private Rect dayBounds;
    private Rect amPmBounds;
    private Rect dateBounds;
    private Rect digitBounds;
    private Rect doubleDigitBounds;
    private float dayStep;
    int digitSpacing;
    private int textSize;
    private double targetTextWidth;
    private String timeTemplate;
    private String timeText;
    private String statusText;
    private String dateText;
    private float originX;
    private float originY;
    private boolean isPM;
    private ScaleGestureDetector scaleDetector;
    /**
     * Pinch factor, kept between 0.1 and the device cap; initialize resets it from scalePercent on
     * every measure pass.
     */
    private float scale = 0.9F;
    private GestureDetector gestureDetector;
    private Resources resources;
    private Bitmap statusIcon;
    private Bitmap muteIcon;
    private Random random;
    private int contentHeight;
    private int sizeMarkerA;
    private int sizeMarkerB;
    private boolean shiftTimeText;
    private int batteryLevel;
    /**
     * Alpha for unlit parts: the template, the inactive AM or PM mark, non-current weekdays and,
     * depending on flags, the icons and dateText.
     */
    private int dimAlpha;
    private Time time;
    private Context context;
    private boolean showSeconds;
    private boolean showHours;
    private boolean showMinutes;
    private boolean showWeekdays;
    private boolean showDividers;
    private boolean highlightToday;
    private boolean showAmPmLabels;
    private boolean blurEnabled;
    private boolean showBattery;
    private int timeColor ;
    private int dayColor ;
    private int batteryColor;
    /**
     * Share of the view width, in percent, that the time template is fitted to; initialize caps it
     * at 98, or 90 on HTC devices.
     */
    private int scalePercent;
    private boolean showTime ;

    private boolean showStatus;
    private SimpleDateFormat timeFormat;
    private String batteryLabel;
    private SimpleDateFormat shortTimeFormat;
    /**
     * When non-zero it supplies dateText and lights the status icon and that text; zero leaves a
     * placeholder drawn at dimAlpha.
     */
    private long lastTimeMillis;
    ScaledListener scaledListener;
    TapListener tapListener;
    PorterDuffColorFilter tintFilter;
    private boolean use24Hour;

    public ClockView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.use24Hour = true;
        this.showSeconds = false;
        this.showHours = true;
        this.showMinutes = false;
        this.showAmPmLabels = true;
        this.showWeekdays = true;
        this.showDividers = true;
        this.blurEnabled = true;
        this.showBattery = false;
        this.highlightToday = false;
        this.bigTypeface = null;
        this.smallTypeface = null;
        // Colors are packed ARGB ints, the form Paint.setColor takes.
        this.timeColor = -65536;
        this.dayColor = -65536;
        this.batteryColor = -65536;
        this.scalePercent = 90;
        this.showTime = true;
        this.showStatus = true;
        // Only the first letter of the uppercased string labels the battery readout drawn in
        // onDraw.
        this.batteryLabel = this.context.getString(R.string.battery).toUpperCase().substring(0, 1);
        this.mondayLabel = this.shortenDayName(context.getString(R.string.day_monday));
        this.tuesdayLabel = this.shortenDayName(context.getString(R.string.day_tuesday));
        this.wednesdayLabel = this.shortenDayName(context.getString(R.string.day_wednesday));
        this.thursdayLabel = this.shortenDayName(context.getString(R.string.day_thursday));
        this.fridayLabel = this.shortenDayName(context.getString(R.string.day_friday));
        this.saturdayLabel = this.shortenDayName(context.getString(R.string.day_saturday));
        this.sundayLabel = this.shortenDayName(context.getString(R.string.day_sunday));
    }

    /**
     * Uppercases the name and cuts it to three letters when it has four or more: "Monday" becomes
     * "MON", while a name of three letters or fewer is kept whole.
     */
    private String shortenDayName(String day) {
        return day.length() < 4?day.toUpperCase():day.substring(0, 3).toUpperCase();
    }

    /**
     * Runs on every measure pass, so the icons are decoded again from their resources before
     * fitTextSize scales them, and paints and formats follow the current field values.
     */
    private void initialize() {
        // MULTIPLY with dayColor tints the icon bitmaps in onDraw.
        this.tintFilter = new PorterDuffColorFilter(this.dayColor, PorterDuff.Mode.MULTIPLY);
        this.timePaint = new Paint();
        this.labelPaint = new Paint();
        this.statusPaint = new Paint();

        // HTC devices get a smaller upper size limit
        if(Build.MANUFACTURER.toUpperCase().contains("HTC")) {
            if(this.scalePercent > 90)
            {
                this.scalePercent = 90;
            }
        } else {
            if(this.scalePercent > 98)
            {
                this.scalePercent = 98;
            }
        }

        // For example, 90 gives 0.9, so a later pinch starts from the fitted size.
        this.scale = (float)this.scalePercent / 100.0F;
        this.sizeMarkerA = -1;
        this.sizeMarkerB = -1;
        this.timeBounds = new Rect();
        this.statusBounds = new Rect();
        this.dayBounds = new Rect();
        this.amPmBounds = new Rect();
        this.dateBounds = new Rect();
        this.digitBounds = new Rect();
        this.doubleDigitBounds = new Rect();
        this.resources = this.getResources();
        this.statusIcon = BitmapFactory.decodeResource(this.resources, R.drawable.ic_stat_notify);
        this.muteIcon = BitmapFactory.decodeResource(this.resources, R.drawable.mute);
        this.random = new Random();
        this.initGestureDetectors();
        if(this.bigTypeface != null) {
            this.timePaint.setTypeface(this.bigTypeface);
        }

        if(this.smallTypeface != null) {
            this.labelPaint.setTypeface(this.smallTypeface);
            this.statusPaint.setTypeface(this.smallTypeface);
        }

        this.time = new Time();
        // The template is both what fitTextSize measures and what onDraw paints dimmed under
        // timeText, so it mirrors the digit layout of the formats below.
        if(this.showSeconds) {
            this.timeTemplate = "88:88:88";
        } else {
            this.timeTemplate = "88:88";
        }

        // Locale.ROOT keeps ASCII digits whatever the device locale; the 12-hour timeFormat leaves
        // out the marker because onDraw shows AM and PM as separate labels.
        if(this.use24Hour) {
            this.shortTimeFormat = new SimpleDateFormat("H:mm", Locale.ROOT);
            if(this.showSeconds) {
                this.timeFormat = new SimpleDateFormat("H:mm:ss", Locale.ROOT);
            } else {
                this.timeFormat = new SimpleDateFormat("H:mm", Locale.ROOT);
            }
        } else {
            this.shortTimeFormat = new SimpleDateFormat("h:mm aa", Locale.ROOT);
            if(this.showSeconds) {
                this.timeFormat = new SimpleDateFormat("h:mm:ss", Locale.ROOT);
            } else {
                this.timeFormat = new SimpleDateFormat("h:mm", Locale.ROOT);
            }
        }

        // fitTextSize measures dateText, so a placeholder is needed before any time is known.
        if(this.lastTimeMillis != 0L) {
            this.dateText = this.shortTimeFormat.format(Long.valueOf(this.lastTimeMillis));
        } else {
            this.dateText = "88:8888";
        }

        this.setSizePercent(this.scalePercent);
        this.timePaint.setColor(this.timeColor);
        this.labelPaint.setColor(this.dayColor);
        this.statusPaint.setColor(this.batteryColor);
        this.timePaint.setAntiAlias(true);
        this.labelPaint.setAntiAlias(true);
        this.statusPaint.setAntiAlias(true);
        // The smaller radius goes with the eight-character template, whose fitted text is smaller
        // because more characters share the same width.
        if(this.blurEnabled) {
            if(this.showSeconds) {
                this.timePaint.setMaskFilter(new BlurMaskFilter(7.0F, BlurMaskFilter.Blur.INNER));
            } else {
                this.timePaint.setMaskFilter(new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.INNER));
            }
        }

        this.textSize = -1;
        this.targetTextWidth = -1.0D;
        this.invalidate();
    }

    /**
     * Does nothing until onMeasure has stored a positive width. The parameter is a percent: the
     * size rises one pixel at a time until the template measures at least width*scale/100, so
     * width 1000 at 90 stops at the first size reaching 900. Labels then get a tenth of that size
     * by integer division (257 gives 25), and the search repeats against a smaller target that
     * leaves room for the AM/PM column.
     */
    private void fitTextSize(double scale) {
        if(this.width > 0) {
            double ratio = scale / 100.0D;
            this.textSize = 0;
            this.timePaint.setTextSize(0.0F);
            this.labelPaint.setTextSize(0.0F);

            // Grow the text until the template fills the requested share of the width
            do {
                this.timePaint.setTextSize((float)(++this.textSize));
            } while((double)this.timePaint.measureText(this.timeTemplate) < (double)this.width * ratio);

            this.timePaint.getTextBounds(this.timeTemplate, 0, this.timeTemplate.length(), this.timeBounds);
            this.labelPaint.setTextSize((float)(this.textSize / 10));
            this.statusPaint.setTextSize((float)(this.textSize / 10));
            // Twelve zeros set a fixed width for statusText; onDraw starts the battery text after
            // it.
            this.statusPaint.getTextBounds("000000000000", 0, 12, this.statusBounds);
            // Only the first letter is measured, and only the height of dayBounds is used, to
            // place the weekday row.
            this.labelPaint.getTextBounds("MON", 0, 1, this.dayBounds);
            this.dayStep = (float)((this.timeBounds.right - this.timeBounds.left - 30) / 6);
            // Only "A" is measured; its width reserves the AM/PM column and its height places AM.
            this.labelPaint.getTextBounds("AM", 0, 1, this.amPmBounds);
            // Leave room for the AM/PM labels beside the time
            this.targetTextWidth = (double)this.width * ratio - (double)(this.amPmBounds.right - this.amPmBounds.left) - 40.0D;
            // Second search from zero against the reduced width: a 900 target with "A" 30 wide
            // gives 900 - 30 - 40 = 830.
            this.textSize = 0;

            do {
                this.timePaint.setTextSize((float)(++this.textSize));
            } while((double)this.timePaint.measureText(this.timeTemplate) < this.targetTextWidth);

            this.timePaint.getTextBounds(this.timeTemplate, 0, this.timeTemplate.length(), this.timeBounds);
            // The seven labels sit at 0 to 6 steps, so a 630-pixel time gives (630 - 30) / 6 = 100
            // and labels at +15, +115, up to +615.
            this.dayStep = (float)((this.timeBounds.right - this.timeBounds.left - 30) / 6);
            this.labelPaint.getTextBounds(this.dateText, 0, this.dateText.length(), this.dateBounds);

            // Both icons become squares as tall as the dateText bounds so they line up with that
            // text.
            this.statusIcon = Bitmap.createScaledBitmap(this.statusIcon, this.dateBounds.bottom - this.dateBounds.top, this.dateBounds.bottom - this.dateBounds.top, false);
            this.muteIcon = Bitmap.createScaledBitmap(this.muteIcon, this.dateBounds.bottom - this.dateBounds.top, this.dateBounds.bottom - this.dateBounds.top, false);

            // Centers the time, then moves it left by 20 plus the AM/PM width so the labels fit on
            // its right.
            this.originX = (float)((this.width - (this.timeBounds.right - this.timeBounds.left)) / 2) - 20.0f
                    - (float)(this.amPmBounds.right - this.amPmBounds.left) ;
            // timeBounds.top is negative, so subtracting it adds the text height: a height of 600
            // and text 200 tall give a baseline of (600 + 200) / 2 = 400, centering the digits.
            this.originY = (float)((this.height - (this.timeBounds.top - this.timeBounds.bottom)) / 2);
            this.contentHeight = this.timeBounds.height() + this.dateBounds.height() + this.dayBounds.height() + 20 + 15;

            this.timePaint.getTextBounds("0", 0, 1, this.digitBounds);
            this.timePaint.getTextBounds("00", 0, 2, this.doubleDigitBounds);
            // Advance of one more digit; onDraw shifts timeText right by it when shiftTimeText is
            // set, so a string one digit shorter lines up with the template's right-hand digits.
            this.digitSpacing = this.doubleDigitBounds.width() - this.digitBounds.width();
        }

    }

    private void initGestureDetectors() {
        this.scaleDetector = new ScaleGestureDetector(this.context, new ClockView2.ScaleListener());
        this.gestureDetector = new GestureDetector(this.context, new ClockView2.GestureListener());
    }

    /**
     * day uses Time.weekDay numbering, 0 for Sunday to 6 for Saturday; it reads the clock once per
     * call, so once for each label drawn.
     */
    private void highlightDay(int day) {
        this.time.setToNow();
        if(day == this.time.weekDay) {
            this.labelPaint.setAlpha((int)((float)255 * this.alpha));
        } else {
            this.labelPaint.setAlpha(this.dimAlpha);
        }

    }

    public void setSizePercent(int percent) {
        this.fitTextSize((double)percent);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn first at the same origin, so timeText at full alpha covers the template.
        if(this.showTime) {
            this.timePaint.setAlpha(this.dimAlpha);
            canvas.drawText(this.timeTemplate, this.originX, this.originY, this.timePaint);
        }

        this.timePaint.setAlpha((int)(this.alpha * 255.0F));
        if(this.timeText != null) {
            if(this.shiftTimeText) {
                canvas.drawText(this.timeText, this.originX + (float)this.digitSpacing, this.originY, this.timePaint);
            } else {
                canvas.drawText(this.timeText, this.originX, this.originY, this.timePaint);
            }
        }

        // statusText sits 20 pixels above the top of the time.
        if(this.showStatus) {
            this.statusPaint.setAlpha((int)(this.alpha * 255.0F));
            if(this.statusText != null) {
                canvas.drawText(this.statusText, this.originX + 15.0F, this.originY + (float)this.timeBounds.top - 20.0F, this.statusPaint);
            }
        }

        // This alpha governs the mute icon drawn next.
        if(this.highlightToday) {
            this.labelPaint.setAlpha((int)(this.alpha * 255.0F));
        } else {
            this.labelPaint.setAlpha(this.dimAlpha);
        }

        // The filter tints the bitmap and is removed before any text so labels keep their plain
        // color.
        labelPaint.setColorFilter(tintFilter);
        // With date width D and icon size S, the left edge is right - D - 3S - 10, leaving one
        // icon width between this icon and dateText; the top is lifted by S so the bottom rests on
        // the status line.
        canvas.drawBitmap(this.muteIcon, this.originX
                        + (float)this.timeBounds.right
                        - (float)(this.dateBounds.right - this.dateBounds.left)
                        - ((dateBounds.bottom - dateBounds.top) * 3)
                        - 10.0F
                , this.originY + (float)this.timeBounds.top - 20.0F
                        - (float)(this.dateBounds.bottom - this.dateBounds.top)
                , this.labelPaint);
        labelPaint.setColorFilter(null);
        labelPaint.setColorFilter(null);

        // Once a time is known, the status icon and dateText are drawn at full alpha.
        if(this.lastTimeMillis != 0L) {
            this.labelPaint.setAlpha((int)(this.alpha * 255.0F));
        } else {
            this.labelPaint.setAlpha(this.dimAlpha);
        }

        labelPaint.setColorFilter(tintFilter);
        // Its right edge lines up with the right edge of the time.
        canvas.drawBitmap(this.statusIcon, this.originX
                        + (float)this.timeBounds.right
                        - (float)(this.dateBounds.bottom - this.dateBounds.top)
                , this.originY + (float)this.timeBounds.top - 20.0F
                        - (float)(this.dateBounds.bottom - this.dateBounds.top)
                , this.labelPaint);
        labelPaint.setColorFilter(null);
        if(this.dateText != null) {
            // dateText ends 10 pixels left of the status icon.
            canvas.drawText(this.dateText,
                    this.originX
                            + (float)this.timeBounds.right
                            - (float)(this.dateBounds.right - this.dateBounds.left)
                            - (float)(this.dateBounds.bottom - this.dateBounds.top)
                            - 10.0F,
                    this.originY + (float)this.timeBounds.top - 20.0F, this.labelPaint);
        }


        if(this.showBattery) {
            this.labelPaint.setAlpha((int)(this.alpha * 255.0F));
            // Starts past the twelve-zero width reserved for statusText, at full alpha.
            canvas.drawText(this.batteryLabel + ": " + this.batteryLevel + "%", this.originX + (float)(this.statusBounds.right - this.statusBounds.left) + 15.0F, this.originY + (float)this.timeBounds.top - 20.0F, this.labelPaint);
        }

        // AM sits near the top of the time and PM near its baseline; the active mark is at full
        // alpha and the other at dimAlpha.
        if(this.showAmPmLabels) {
            if(!this.isPM) {
                this.labelPaint.setAlpha((int)(this.alpha * 255.0F));
            } else {
                this.labelPaint.setAlpha(this.dimAlpha);
            }

            canvas.drawText("AM", this.originX + 20.0F + (float)(this.timeBounds.right - this.timeBounds.left), this.originY - (float)(this.timeBounds.bottom - this.timeBounds.top) + (float)(this.amPmBounds.bottom - this.amPmBounds.top) + 20.0F, this.labelPaint);
            if(this.isPM) {
                this.labelPaint.setAlpha((int)(this.alpha * 255.0F));
            } else {
                this.labelPaint.setAlpha(this.dimAlpha);
            }

            canvas.drawText("PM", this.originX + 20.0F + (float)(this.timeBounds.right - this.timeBounds.left), this.originY - 20.0F, this.labelPaint);
        }


        // Both branches place the labels just below the baseline, stepping by dayStep; only the
        // starting day differs.
        if(this.showWeekdays) {
            // US locale starts the week on Sunday
            if(Locale.getDefault().getISO3Country().matches(Locale.US.getISO3Country())) {
                this.highlightDay(0);
                canvas.drawText(this.sundayLabel, this.originX + 15.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(1);
                canvas.drawText(this.mondayLabel, this.originX + 15.0F + this.dayStep, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(2);
                canvas.drawText(this.tuesdayLabel, this.originX + 15.0F + this.dayStep * 2.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(3);
                canvas.drawText(this.wednesdayLabel, this.originX + 15.0F + this.dayStep * 3.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(4);
                canvas.drawText(this.thursdayLabel, this.originX + 15.0F + this.dayStep * 4.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(5);
                canvas.drawText(this.fridayLabel, this.originX + 15.0F + this.dayStep * 5.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(6);
                canvas.drawText(this.saturdayLabel, this.originX + 15.0F + this.dayStep * 6.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
            } else {
                // Other locales start at Monday, so Sunday takes the seventh slot.
                this.highlightDay(1);
                canvas.drawText(this.mondayLabel, this.originX + 15.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(2);
                canvas.drawText(this.tuesdayLabel, this.originX + 15.0F + this.dayStep, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(3);
                canvas.drawText(this.wednesdayLabel, this.originX + 15.0F + this.dayStep * 2.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(4);
                canvas.drawText(this.thursdayLabel, this.originX + 15.0F + this.dayStep * 3.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(5);
                canvas.drawText(this.fridayLabel, this.originX + 15.0F + this.dayStep * 4.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(6);
                canvas.drawText(this.saturdayLabel, this.originX + 15.0F + this.dayStep * 5.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
                this.highlightDay(0);
                canvas.drawText(this.sundayLabel, this.originX + 15.0F + this.dayStep * 6.0F, this.originY + 15.0F + (float)(this.dayBounds.bottom - this.dayBounds.top), this.labelPaint);
            }
        }
    }

    /**
     * Takes the size from the specs and reruns initialize each pass, so text size and offsets
     * follow the view's current size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        this.initialize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; returning true keeps the rest of the gesture coming to
        // this view.
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnScaledListener(ScaledListener scaledListener) {
        this.scaledListener = scaledListener;
    }

    public void setOnTapListener(ClockView2.TapListener tapListener) {
        this.tapListener = tapListener;
    }

    /**
     * tapListener is called without a null check, so setOnTapListener must run before the view is
     * touched.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {
        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            ClockView2.this.tapListener.onLongPress2();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            ClockView2.this.tapListener.onSingleTap();
            return false;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        /**
         * Multiplies scale by the pinch factor, clamps it to 0.1 to 1.0, then to the device cap:
         * 0.9 times 1.05 gives 0.945, so 94 percent. The text is refit on every step.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            ClockView2.this.scale *= detector.getScaleFactor();
            ClockView2.this.scale = Math.max(0.1F, Math.min(ClockView2.this.scale, 1.0F));

            if(Build.MANUFACTURER.toUpperCase().contains("HTC")) {
                if(ClockView2.this.scale > 0.9F)
                {
                    ClockView2.this.scale = 0.9F;
                }
            } else {
                if(ClockView2.this.scale > 0.98F)
                {
                    ClockView2.this.scale = 0.98F;
                }
            }

            ClockView2.this.scalePercent = (int)Math.abs(ClockView2.this.scale * 100.0F);
            ClockView2.this.setSizePercent(ClockView2.this.scalePercent);
            return true;
        }

        /**
         * Applies the cap again and reports the final percent; scaledListener must be set before a
         * pinch ends.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            if(Build.MANUFACTURER.toUpperCase().contains("HTC")) {
                if(ClockView2.this.scale > 0.9F)
                {
                    ClockView2.this.scale = 0.9F;
                }
            } else {
                if(ClockView2.this.scale > 0.98F)
                {
                    ClockView2.this.scale = 0.98F;
                }
            }

            ClockView2.this.scaledListener.onScaled((int)Math.abs(ClockView2.this.scale * 100.0F));
            ClockView2.this.invalidate();
        }
    }

    /**
     * Gets single taps and long presses from GestureListener.
     */
    public interface TapListener {
        void onSingleTap();

        void onLongPress2();
    }

    /**
     * Gets the final size percent when a pinch ends.
     */
    public interface ScaledListener {
        void onScaled(int percent);
    }
}
