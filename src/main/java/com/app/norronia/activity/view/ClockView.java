/*
 * Draws a clock: the current time over a dim template of 8s, a date, mute icon, alarm and battery
 * row above it, an AM/PM column on its right and a weekday row below. Callers set the option
 * fields, and then initPaints builds paints, formats, bitmaps and gesture detectors. initPaints
 * then calls resizeText, which derives the text size and every layout position from the view
 * width. onMeasure runs initPaints on every measure pass. A caller invokes updateTime
 * periodically; it rebuilds the cached strings only when the shown second or minute changes, moves
 * the drift position and invalidates, so onDraw only paints the cached state. Pinches resize the
 * text live and report the final percent to OnScaledListener; taps and long presses go to the tap
 * listener.
 */
package com.app.norronia.activity.view;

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
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.ClockDisplay;

import app.norronia.listeners.ClockViewListener;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class ClockView extends View {

    /**
     * Shared by every ClockView; the constructor resets it to null, so assign it after
     * construction and before initPaints, which applies it to the time paint only.
     */
    public static Typeface typeface;
    /**
     * Uppercase weekday labels, static and overwritten by each constructor from string resources
     * through abbreviateDay.
     */
    public static String dayMonday = "";
    public static String dayTuesday = "";
    public static String dayWednesday = "";
    public static String dayThursday = "";
    public static String dayFriday = "";
    public static String daySaturday = "";
    public static String daySunday = "";
    /**
     * doubleZeroBounds and zeroBounds hold the bounds of "00" and "0"; their width difference is
     * digitWidth.
     */
    public Rect doubleZeroBounds;
    /**
     * Drawn dim behind the live time and measured to size the text, so it must be as wide as the
     * formatted time.
     */
    public String timeTemplate;
    /**
     * A sixth of the time width minus 30, so the seven day labels start 0 to 6 columns in: a time
     * 630 wide gives (630 - 30) / 6 = 100.
     */
    public float dayColumnWidth;
    /**
     * Width the template is grown to in the second sizing pass; initPaints resets it to -1.
     */
    public double targetTextWidth;
    // Text size while measuring; afterwards the last shown second or minute.
    public int counter;
    /**
     * textX and textY are the left edge and baseline of the time; every other element is placed
     * relative to them, so drifting textY moves the whole layout.
     */
    public float textX;
    public float textY;
    public String timeText;
    public String dateText;
    public String alarmText;
    public long alarmTime;
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat alarmFormat;
    public String datePattern;
    public boolean isPm;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector tapDetector;
    public Resources resources;
    public Bitmap iconBitmap;
    public Bitmap muteBitmap;
    public Time time;
    public int textTop;
    /**
     * lastHour and lastDay cache the hour and day of month last handled, so AM/PM, singleDigitHour
     * and dateText are recomputed only when they change; -1 forces a recompute.
     */
    public int lastHour;
    public int lastDay;
    public int batteryLevel;
    public PorterDuffColorFilter iconFilter;
    /**
     * True when the formatted hour has one digit; onDraw then shifts the time right by digitWidth
     * so it lines up with the template's second digit.
     */
    public boolean singleDigitHour;
    /**
     * Alpha from 0 to 255 for unlit parts: the template, other weekdays, the inactive AM or PM,
     * and icons that are off.
     */
    public int dimAlpha;
    public OnScaledListener scaledListener;
    public OnTapListener tapListener;
    public int viewWidth;
    public int viewHeight;
    public int digitWidth;
    public Paint textPaint;
    public Paint dayPaint;
    public Paint accentPaint;
    public Rect timeBounds;
    public Rect dateBounds;
    public Rect dayBounds;
    public Rect ampmBounds;
    public Rect clockTextBounds;
    public Rect zeroBounds;
    /**
     * Size as a fraction of the view width; each pinch step multiplies it, and initPaints sets it
     * back from sizePercent.
     */
    public float scale = 0.9F;
    /**
     * Factor for the alpha of lit parts: 1.0 gives 255, 0.4 gives 102.
     */
    public float brightness = 1.0F;
    public final Context context;
    public boolean is24HourMode;
    public boolean showSeconds;
    public boolean blinkColon;
    /**
     * Flips on each redraw while blinkColon is set; when true the colons of the next time text
     * become spaces.
     */
    public boolean colonHidden;
    public boolean showAmPm;
    public boolean showDays;
    // Moves the text down over time and wraps it back to textTop.
    public boolean driftText;
    public boolean blurDigits;
    public boolean showBattery;
    public boolean muted;
    public int textColor;
    public int dayColor;
    public int accentColor;
    /**
     * Share of the view width the time template should fill, in percent; initPaints caps it at 90
     * or 98, depending on the device manufacturer.
     */
    public int sizePercent;
    public boolean showBackgroundDigits;
    public boolean showDate;
    public final String batteryLabel;

    /**
     * Sets defaults that the caller may change before initPaints runs. The battery string must not
     * be empty, because its first letter becomes batteryLabel.
     */
    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.is24HourMode = true;
        this.showSeconds = false;
        this.blinkColon = true;
        this.colonHidden = false;
        this.showAmPm = true;
        this.showDays = true;
        this.driftText = true;
        this.blurDigits = true;
        this.showBattery = false;
        this.muted = false;
        typeface = null;
        this.textColor = -65536;
        this.dayColor = -65536;
        this.accentColor = -65536;
        this.sizePercent = 90;
        this.showBackgroundDigits = true;
        this.showDate = true;
        this.batteryLabel = context.getString(R.string.battery).toUpperCase().substring(0, 1);
        dayMonday = abbreviateDay(context.getString(R.string.day_monday));
        dayTuesday = abbreviateDay(context.getString(R.string.day_tuesday));
        dayWednesday = abbreviateDay(context.getString(R.string.day_wednesday));
        dayThursday = abbreviateDay(context.getString(R.string.day_thursday));
        dayFriday = abbreviateDay(context.getString(R.string.day_friday));
        daySaturday = abbreviateDay(context.getString(R.string.day_saturday));
        daySunday = abbreviateDay(context.getString(R.string.day_sunday));
    }

    /**
     * Returns words under four characters whole and longer ones cut to three, both uppercased:
     * "Monday" gives "MON" and "Di" gives "DI".
     */
    public static String abbreviateDay(String day) {
        if (day.length() < 4) {
            return day.toUpperCase();
        }
        return day.substring(0, 3).toUpperCase();
    }

    /**
     * Rebuilds all drawing state from the current option fields and then lays out the text. Any
     * change to an option only shows after this runs again.
     */
    public final void initPaints() {
        int filterColor = this.dayColor;
        PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
        // MULTIPLY with dayColor tints the mute and alarm icons in the day color whenever dayPaint
        // carries this filter.
        this.iconFilter = new PorterDuffColorFilter(filterColor, mode);
        this.textPaint = new Paint();
        this.dayPaint = new Paint();
        this.accentPaint = new Paint();

        // Devices whose manufacturer name contains the checked text are capped at 90 percent and
        // all others at 98; ScaleListener applies the same caps.
        if (Build.MANUFACTURER.toUpperCase().contains("HTC")) {
            if (this.sizePercent > 90) {
                this.sizePercent = 90;
            }
        } else if (this.sizePercent > 98) {
            this.sizePercent = 98;
        }

        this.scale = this.sizePercent / 100.0F;
        // -1 never equals a real hour or day, so the next updateTime recomputes AM/PM, the
        // one-digit flag and the date.
        this.lastHour = -1;
        this.lastDay = -1;
        this.timeBounds = new Rect();
        this.dateBounds = new Rect();
        this.dayBounds = new Rect();
        this.ampmBounds = new Rect();
        this.clockTextBounds = new Rect();
        this.zeroBounds = new Rect();
        this.doubleZeroBounds = new Rect();
        this.iconBitmap = BitmapFactory.decodeResource(this.resources = this.getResources(), 2131231032);
        this.muteBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.mute);
        new Random();
        this.scaleDetector = new ScaleGestureDetector(this.context, new ScaleListener());
        this.tapDetector = new GestureDetector(this.context, new TapListener());
        if (typeface != null) {
            this.textPaint.setTypeface(typeface);
        }

        this.time = new Time();
        if (this.showSeconds) {
            this.timeTemplate = "88:88:88";
        } else {
            this.timeTemplate = "88:88";
        }

        // "H" gives an hour from 0 to 23 and "h" an hour from 1 to 12. Locale.ROOT keeps the
        // digits ASCII on every device language.
        if (this.is24HourMode) {
            this.alarmFormat = new SimpleDateFormat("H:mm", Locale.ROOT);
            if (this.showSeconds) {
                this.timeFormat = new SimpleDateFormat("H:mm:ss", Locale.ROOT);
            } else {
                this.timeFormat = new SimpleDateFormat("H:mm", Locale.ROOT);
            }
        } else {
            this.alarmFormat = new SimpleDateFormat("h:mm aa", Locale.ROOT);
            if (this.showSeconds) {
                this.timeFormat = new SimpleDateFormat("h:mm:ss", Locale.ROOT);
            } else {
                this.timeFormat = new SimpleDateFormat("h:mm", Locale.ROOT);
            }
        }

        // Without an alarm, a placeholder string is kept so the alarm slot still has a width for
        // layout and is drawn dim.
        if (this.alarmTime != 0L) {
            this.alarmText = this.alarmFormat.format(Long.valueOf(this.alarmTime));
        } else {
            this.alarmText = "88:8888";
        }

        // Must come after timeTemplate and alarmText are set, since resizeText measures both.
        this.resizeText(this.sizePercent);
        this.textPaint.setColor(this.textColor);
        this.dayPaint.setColor(this.dayColor);
        this.accentPaint.setColor(this.accentColor);
        this.textPaint.setAntiAlias(true);
        this.dayPaint.setAntiAlias(true);
        this.accentPaint.setAntiAlias(true);
        // An inner blur softens the digit edges; seconds mode uses the smaller radius because its
        // longer template gets smaller text.
        if (this.blurDigits) {
            float blurRadius = this.showSeconds ? 7.0F : 10.0F;
            this.textPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.INNER));
        }

        // -1 never matches a second or minute, so the next updateTime redraws even without
        // forceRedraw.
        this.counter = -1;
        this.targetTextWidth = -1.0;
        this.invalidate();
    }

    /**
     * Finds the text size by stepping it up one pixel at a time, then derives every position from
     * it. Before the first measure viewWidth is 0, and the call only invalidates.
     */
    public final void resizeText(int percent) {
        double d = percent;
        if (this.viewWidth > 0) {
            double widthFraction = d / 100.0;
            this.counter = 0;
            this.textPaint.setTextSize(0.0F);
            this.dayPaint.setTextSize(0.0F);

            // Grow the text until the template fills the wanted share of the width
            do {
                // Example: viewWidth 1000 at 90 percent stops at the first size whose template
                // measures at least 900.
                this.textPaint.setTextSize(++this.counter);
            } while (this.textPaint.measureText(this.timeTemplate) < this.viewWidth * widthFraction);

            this.textPaint.getTextBounds(this.timeTemplate, 0, this.timeTemplate.length(), this.timeBounds);
            // Day, date and battery text use a tenth of the time size, rounded down by integer
            // division: 243 gives 24.
            this.dayPaint.setTextSize(this.counter / 10);
            this.accentPaint.setTextSize(this.counter / 10);
            this.accentPaint.getTextBounds("000000000000", 0, 12, this.dateBounds);
            this.dayPaint.getTextBounds("MON", 0, 1, this.dayBounds);
            this.dayColumnWidth = (this.timeBounds.right - this.timeBounds.left - 30) / 6;
            this.dayPaint.getTextBounds("AM", 0, 1, this.ampmBounds);
            // Example: 900 minus an ampmBounds width of 30 minus 40 gives 830, so the time shrinks
            // to leave room for the AM/PM column on its right.
            this.targetTextWidth = this.viewWidth * widthFraction - (this.ampmBounds.right - this.ampmBounds.left) - 40.0;
            this.counter = 0;

            // Measure again, leaving room for the AM/PM labels
            do {
                this.textPaint.setTextSize(++this.counter);
            } while (this.textPaint.measureText(this.timeTemplate) < this.targetTextWidth);

            this.textPaint.getTextBounds(this.timeTemplate, 0, this.timeTemplate.length(), this.timeBounds);
            this.dayColumnWidth = (this.timeBounds.right - this.timeBounds.left - 30) / 6;
            this.dayPaint.getTextBounds(this.alarmText, 0, this.alarmText.length(), this.clockTextBounds);
            int iconSize = this.clockTextBounds.bottom - this.clockTextBounds.top;
            // Both icons become squares as tall as the alarm text, so they fit into its row.
            this.iconBitmap = Bitmap.createScaledBitmap(this.iconBitmap, iconSize, iconSize, false);
            int muteSize = this.clockTextBounds.bottom - this.clockTextBounds.top;
            this.muteBitmap = Bitmap.createScaledBitmap(this.muteBitmap, muteSize, muteSize, false);
            // Centers the time horizontally, then moves it left by 20 plus the AM/PM width, so the
            // time and the AM/PM column together sit roughly centered.
            int left = (this.viewWidth - (this.timeBounds.right - this.timeBounds.left)) / 2 - 20;
            this.textX = left - (this.ampmBounds.right - this.ampmBounds.left);
            // timeBounds.top is negative, so this is (viewHeight + text height) / 2, a baseline
            // that centers the digits vertically: height 600 and text 200 tall give 400.
            this.textY = (this.viewHeight - (this.timeBounds.top - this.timeBounds.bottom)) / 2;
            int timeHeight = this.timeBounds.height();
            int blockHeight = this.clockTextBounds.height() + timeHeight;
            // Baseline the drift restarts from: the day, alarm and time heights plus 35.
            this.textTop = this.dayBounds.height() + blockHeight + 35;
            this.textPaint.getTextBounds("0", 0, 1, this.zeroBounds);
            this.textPaint.getTextBounds("00", 0, 2, this.doubleZeroBounds);
            // Width of "00" minus width of "0" is one digit plus the gap between digits, the shift
            // needed to skip one template digit.
            this.digitWidth = this.doubleZeroBounds.width() - this.zeroBounds.width();
        }

        this.invalidate();
    }

    /**
     * Sets dayPaint's alpha before one weekday label: full brightness if targetDay is today's
     * Time.weekDay (0 is Sunday), dimAlpha otherwise.
     */
    public final void highlightDay(int targetDay) {
        this.time.setToNow();
        if (targetDay == this.time.weekDay) {
            this.dayPaint.setAlpha((int) (this.brightness * 255.0F));
            return;
        }
        this.dayPaint.setAlpha(this.dimAlpha);
    }

    /**
     * Stores the battery percent. When the shown unit has changed, or forceRedraw is set, it
     * rebuilds the cached text, advances the drift and invalidates.
     */
    public final void updateTime(int batteryPercent, boolean forceRedraw) {
        this.batteryLevel = batteryPercent;
        this.time.setToNow();
        if (!forceRedraw) {
            boolean seconds = this.showSeconds;
            // Returns early when nothing shown has changed. In seconds or blink mode that is when
            // the second still equals counter, and otherwise when the minute does. Example:
            // blinking with counter 41, second 41 returns, while second 42 goes on and counter
            // becomes 42.
            if ((!seconds && !this.blinkColon || this.time.second == this.counter)
                    && (seconds || this.blinkColon || this.time.minute == this.counter)) {
                return;
            }
        }

        String text = this.timeText = this.timeFormat.format(Long.valueOf(this.time.toMillis(false)));
        // The colon shows on one update and is blanked on the next, so with per-second updates
        // "12:05" and "12 05" alternate.
        if (this.blinkColon) {
            if (this.colonHidden) {
                this.timeText = text.replace(':', ' ');
            }
            this.colonHidden ^= true;
        }

        int hour = this.time.hour;
        if (this.lastHour != hour) {
            if (hour >= 12) {
                this.isPm = true;
            } else {
                this.isPm = false;
            }
            this.lastHour = hour;
            boolean twentyFourHour = this.is24HourMode;
            // One-digit hours are 0 to 9 in 24-hour mode. In 12-hour mode they are 1 to 9 and 13
            // to 21, which print as 1 to 9; hours 0, 12, 22 and 23 print as 12, 12, 10 and 11.
            if (twentyFourHour && hour < 10 || !twentyFourHour && (hour > 0 && hour < 10 || hour >= 13 && hour < 22)) {
                this.singleDigitHour = true;
            } else {
                this.singleDigitHour = false;
            }
        }

        // datePattern must be set before the first update; the uppercased date is cached until the
        // day of month changes.
        if (this.lastDay != this.time.monthDay) {
            this.dateText = ((String) DateFormat.format(this.datePattern, this.time.toMillis(false))).toUpperCase(Locale.ROOT);
            this.lastDay = this.time.monthDay;
        }

        // counter keeps the unit just shown for the early-return check. The drift is 15 pixels a
        // minute either way: 0.25 per second times 60 updates.
        if (!this.showSeconds && !this.blinkColon) {
            this.counter = this.time.minute;
            if (this.driftText) {
                this.textY += 15.0F;
            }
        } else {
            this.counter = this.time.second;
            if (this.driftText) {
                this.textY = (float) (this.textY + 0.25);
            }
        }

        // Wraps before the day row would pass the bottom edge, keeping a 15-pixel margin.
        if (this.driftText && this.textY >= this.viewHeight - 15 - this.dayBounds.height()) {
            this.textY = this.textTop;
        }

        this.invalidate();
    }

    /**
     * Paints only the state cached by updateTime and resizeText, from back to front. Each element
     * sets dayPaint's alpha and filter itself, because every small element shares that paint.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn at the same origin as the live time, so unlit template digits show faintly around
        // the lit ones.
        if (this.showBackgroundDigits) {
            this.textPaint.setAlpha(this.dimAlpha);
            canvas.drawText(this.timeTemplate, this.textX, this.textY, this.textPaint);
        }

        this.textPaint.setAlpha((int) (this.brightness * 255.0F));
        if (this.timeText != null) {
            if (this.singleDigitHour) {
                canvas.drawText(this.timeText, this.textX + this.digitWidth, this.textY, this.textPaint);
            } else {
                canvas.drawText(this.timeText, this.textX, this.textY, this.textPaint);
            }
        }

        if (this.showDate) {
            this.accentPaint.setAlpha((int) (this.brightness * 255.0F));
            if (this.dateText != null) {
                // timeBounds.top is negative, so this baseline lies 20 pixels above the top of the
                // digits; the icons, the alarm text and the battery share it.
                canvas.drawText(this.dateText, this.textX + 15.0F, this.textY + this.timeBounds.top - 20.0F, this.accentPaint);
            }
        }

        // The mute icon is lit only while muted; it sits left of the alarm text, three icon widths
        // plus 10 in from that text's start.
        if (this.muted) {
            this.dayPaint.setAlpha((int) (this.brightness * 255.0F));
        } else {
            this.dayPaint.setAlpha(this.dimAlpha);
        }

        this.dayPaint.setColorFilter(this.iconFilter);
        int muteSize = this.clockTextBounds.bottom - this.clockTextBounds.top;
        float muteX = this.textX + this.timeBounds.right - (this.clockTextBounds.right - this.clockTextBounds.left) - muteSize * 3 - 10.0F;
        canvas.drawBitmap(this.muteBitmap, muteX, this.textY + this.timeBounds.top - 20.0F - muteSize, this.dayPaint);
        this.dayPaint.setColorFilter(null);
        this.dayPaint.setColorFilter(null);
        // The alarm icon and text are lit only when an alarm is set; the icon ends at the right
        // edge of the time.
        if (this.alarmTime != 0L) {
            this.dayPaint.setAlpha((int) (this.brightness * 255.0F));
        } else {
            this.dayPaint.setAlpha(this.dimAlpha);
        }

        this.dayPaint.setColorFilter(this.iconFilter);
        float iconSize = this.clockTextBounds.bottom - this.clockTextBounds.top;
        canvas.drawBitmap(this.iconBitmap, this.textX + this.timeBounds.right - iconSize, this.textY + this.timeBounds.top - 20.0F - iconSize, this.dayPaint);
        this.dayPaint.setColorFilter(null);
        if (this.alarmText != null) {
            canvas.drawText(this.alarmText,
                    this.textX + this.timeBounds.right - (this.clockTextBounds.right - this.clockTextBounds.left) - (this.clockTextBounds.bottom - this.clockTextBounds.top) - 10.0F,
                    this.textY + this.timeBounds.top - 20.0F, this.dayPaint);
        }

        // Battery text starts 15 pixels past the width of a twelve-digit box, right of where the
        // date begins.
        if (this.showBattery) {
            this.dayPaint.setAlpha((int) (this.brightness * 255.0F));
            StringBuilder builder = new StringBuilder().append(this.batteryLabel).append(": ");
            builder.append(this.batteryLevel);
            builder.append("%");
            canvas.drawText(builder.toString(), this.textX + (this.dateBounds.right - this.dateBounds.left) + 15.0F, this.textY + this.timeBounds.top - 20.0F, this.dayPaint);
        }

        // AM goes high in the column right of the time and PM just above the baseline; only the
        // current one is lit.
        if (this.showAmPm) {
            if (!this.isPm) {
                this.dayPaint.setAlpha((int) (this.brightness * 255.0F));
            } else {
                this.dayPaint.setAlpha(this.dimAlpha);
            }

            canvas.drawText("AM", this.textX + 20.0F + (this.timeBounds.right - this.timeBounds.left),
                    this.textY - (this.timeBounds.bottom - this.timeBounds.top) + (this.ampmBounds.bottom - this.ampmBounds.top) + 20.0F, this.dayPaint);

            if (this.isPm) {
                this.dayPaint.setAlpha((int) (this.brightness * 255.0F));
            } else {
                this.dayPaint.setAlpha(this.dimAlpha);
            }

            canvas.drawText("PM", this.textX + 20.0F + (this.timeBounds.right - this.timeBounds.left), this.textY - 20.0F, this.dayPaint);
        }

        // Seven labels sit dayColumnWidth apart on a row one label height plus 15 below the
        // baseline; highlightDay lights only today's label.
        if (this.showDays) {
            float dayY = this.textY + 15.0F + (this.dayBounds.bottom - this.dayBounds.top);
            // The week starts on Sunday in the US
            if (Locale.getDefault().getISO3Country().matches(Locale.US.getISO3Country())) {
                this.highlightDay(0);
                canvas.drawText(daySunday, this.textX + 15.0F, dayY, this.dayPaint);
                this.highlightDay(1);
                canvas.drawText(dayMonday, this.textX + 15.0F + this.dayColumnWidth, dayY, this.dayPaint);
                this.highlightDay(2);
                canvas.drawText(dayTuesday, this.dayColumnWidth * 2.0F + (this.textX + 15.0F), dayY, this.dayPaint);
                this.highlightDay(3);
                canvas.drawText(dayWednesday, this.dayColumnWidth * 3.0F + (this.textX + 15.0F), dayY, this.dayPaint);
                this.highlightDay(4);
                canvas.drawText(dayThursday, this.dayColumnWidth * 4.0F + (this.textX + 15.0F), dayY, this.dayPaint);
                this.highlightDay(5);
                canvas.drawText(dayFriday, this.dayColumnWidth * 5.0F + (this.textX + 15.0F), dayY, this.dayPaint);
                this.highlightDay(6);
                canvas.drawText(daySaturday, this.dayColumnWidth * 6.0F + (this.textX + 15.0F), dayY, this.dayPaint);
                return;
            }

            // Other locales start the row on Monday and put Sunday, weekDay 0, last.
            this.highlightDay(1);
            canvas.drawText(dayMonday, this.textX + 15.0F, dayY, this.dayPaint);
            this.highlightDay(2);
            canvas.drawText(dayTuesday, this.textX + 15.0F + this.dayColumnWidth, dayY, this.dayPaint);
            this.highlightDay(3);
            canvas.drawText(dayWednesday, this.dayColumnWidth * 2.0F + (this.textX + 15.0F), dayY, this.dayPaint);
            this.highlightDay(4);
            canvas.drawText(dayThursday, this.dayColumnWidth * 3.0F + (this.textX + 15.0F), dayY, this.dayPaint);
            this.highlightDay(5);
            canvas.drawText(dayFriday, this.dayColumnWidth * 4.0F + (this.textX + 15.0F), dayY, this.dayPaint);
            this.highlightDay(6);
            canvas.drawText(daySaturday, this.dayColumnWidth * 5.0F + (this.textX + 15.0F), dayY, this.dayPaint);
            this.highlightDay(0);
            canvas.drawText(daySunday, this.dayColumnWidth * 6.0F + (this.textX + 15.0F), dayY, this.dayPaint);
        }
    }

    /**
     * On each measure pass it stores the size and rebuilds everything through initPaints. That
     * resets scale from sizePercent and clears the cached hour, day and counter.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.initPaints();
    }

    /**
     * Feeds every event to both detectors and returns true so the view receives the rest of each
     * gesture.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        this.tapDetector.onTouchEvent(event);
        return true;
    }

    /**
     * A percent from 0 to 100 becomes the alpha factor for lit parts, applied from the next draw.
     */
    public void setDisplayBrightness(int percent) {
        this.brightness = percent / 100.0F;
        this.invalidate();
    }

    public void setOnScaledListener(OnScaledListener listener) {
        this.scaledListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    /**
     * Receives the final size percent when a pinch ends.
     */
    public interface OnScaledListener {
        void onScaled(int percent);
    }

    public interface OnTapListener {
        void onSingleTap();
    }

    /**
     * Resizes the text live during a pinch, but reports the percent only when the gesture ends.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Multiplies scale by the step factor, clamps it to 0.1 to 1.0 and then to the device cap.
         * Example: 0.8 times 1.1 gives 0.88, so resizeText(88) runs.
         */
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            ClockView.this.scale = detector.getScaleFactor() * ClockView.this.scale;
            ClockView.this.scale = Math.max(0.1F, Math.min(ClockView.this.scale, 1.0F));
            if (Build.MANUFACTURER.toUpperCase().contains("HTC")) {
                if (ClockView.this.scale > 0.9F) {
                    ClockView.this.scale = 0.9F;
                }
            } else if (ClockView.this.scale > 0.98F) {
                ClockView.this.scale = 0.98F;
            }

            ClockView.this.resizeText((int) Math.abs(ClockView.this.scale * 100.0F));
            return true;
        }

        /**
         * Applies the cap again and reports the percent; scaledListener must be set before a pinch
         * ends, since it is called without a null check.
         */
        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            if (Build.MANUFACTURER.toUpperCase().contains("HTC")) {
                if (ClockView.this.scale > 0.9F) {
                    ClockView.this.scale = 0.9F;
                }
            } else if (ClockView.this.scale > 0.98F) {
                ClockView.this.scale = 0.98F;
            }

            // The listener saves the final percent under "7_displaySize".
            OnScaledListener listener = ClockView.this.scaledListener;
            int size = (int) Math.abs(ClockView.this.scale * 100.0F);
            listener.onScaled(size);
            ClockView.this.invalidate();
        }
    }

    /**
     * Only a long press and a single tap act; the other callbacks do nothing or return false.
     */
    public final class TapListener implements GestureDetector.OnGestureListener {

        @Override
        public final boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public final void onLongPress(MotionEvent event) {
            // tapListener must be a ClockViewListener; a long press only speaks the time.
            ClockDisplay.speakTime(((ClockViewListener) ClockView.this.tapListener).display);
        }

        @Override
        public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public final void onShowPress(MotionEvent event) {
        }

        /**
         * Logs the tap and forwards it; the returned false has no effect, since onTouchEvent
         * always returns true.
         */
        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            ClockViewListener listener = (ClockViewListener) ClockView.this.tapListener;
            NorroNiaApplication.log("onTap");
            // A single tap shows the buttons and speaks the time.
            listener.onSingleTap();
            return false;
        }
    }
}
