/*
 * Date, time and duration helpers. They cover SimpleDateFormat formatting and parsing,
 * day-boundary arithmetic on Calendar and epoch millis, compact yyyyMMdd and HHmmss integer
 * encodings, and localized duration text built from string resources. The duration helpers differ
 * in input unit (seconds, milliseconds or minutes) and in whether they return plain text or append
 * styled spans through SystemUtils. Pattern formatters use the default locale and time zone,
 * except formatDate, which fixes Locale.CHINA.
 */
package com.obretra.android.util;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.obretra.android.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    /**
     * SECONDS_IN_DAY and SECONDS_PER_DAY are both 86400. MILLIS_PER_DAY is 86,400,000, which still
     * fits in an int.
     */
    public static final int SECONDS_IN_DAY = 60 * 60 * 24;
    public static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = 60 * 60;
    public static final int SECONDS_PER_DAY = 24 * 60 * 60;

    public static String formatNow() {
        return formatTime(System.currentTimeMillis());
    }

    public static String formatTime(long timestamp) {
        // Uses the default locale and time zone. The three-letter year field still prints every
        // digit of the year, so the output is a four-digit year followed by /MM/dd HH:mm:ss.
        SimpleDateFormat format = new SimpleDateFormat("yyy/MM/dd HH:mm:ss");
        return format.format(timestamp);
    }

    /**
     * Always prints one decimal and always says "mins": 90 seconds gives "1.5 mins" and 30 seconds
     * gives "0.5 mins".
     */
    public static String formatMinutes(long seconds) {
        DecimalFormat df = new DecimalFormat("#0.0");
        return String.format("%s mins", df.format(seconds / 60.0));
    }

    /**
     * Parses with the default locale; text that does not match the pattern throws ParseException
     * to the caller.
     */
    public static Date parseDate(String format, String str) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.parse(str);
    }

    public static String formatDate(String format, Date date) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(date);
    }

    /**
     * daysAgo counts back from the current moment. Today and yesterday get their own labels. Two
     * days ago gets its own label only when the device language is Chinese, and older days fall
     * back to month/day with a 1-based month. Every day except today also gets a Saturday or
     * Sunday suffix when it falls on a weekend; for example, a Sunday three days back reads
     * month/day followed by the Sunday string.
     */
    public static String describeDay(Context ctx, int daysAgo) {
        Calendar calendar = GregorianCalendar.getInstance();
        Locale locale = Locale.getDefault();
        calendar.add(Calendar.DATE, -daysAgo);
        String dayText;
        if (daysAgo == 0) {
            dayText = ctx.getString(R.string.today);
        } else {
            if (daysAgo == 1) {
                dayText = ctx.getString(R.string.yestoday);
            } else if (daysAgo == 2 && locale.getLanguage().equals(Locale.CHINA.getLanguage())) {
                dayText = ctx.getString(R.string.the_day_before_yestoday);
            } else {
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                dayText = month + "/" + day;
            }

            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SUNDAY) {
                dayText += ctx.getString(R.string.sunday);
            } else if (dayOfWeek == Calendar.SATURDAY) {
                dayText += ctx.getString(R.string.saturday);
            }
        }

        return dayText;
    }

    /**
     * totalSeconds is in seconds and every division is integer division, so each part is
     * truncated. For example, 45 gives "<1" minute, 3599 gives 59 minutes, 5400 gives 1 hour 30
     * minutes, and 90000 gives 1 day 1 hour, with anything below an hour dropped in the day case.
     */
    public static String describeDuration(Context ctx, long totalSeconds) {
        if (totalSeconds < SECONDS_PER_MINUTE)
            return "<1" + ctx.getString(R.string.minute);

        if (totalSeconds < SECONDS_PER_HOUR) {
            return (int) Math.ceil((totalSeconds / SECONDS_PER_MINUTE))
                    + ctx.getString(R.string.minute);
        }

        if (totalSeconds < SECONDS_PER_DAY) {
            return (int) Math.ceil(totalSeconds / SECONDS_PER_HOUR) + ctx.getString(R.string.hour)
                    + (int) Math.ceil((totalSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE)
                    + ctx.getString(R.string.minute);
        }

        return (int) Math.ceil(totalSeconds / SECONDS_IN_DAY) + ctx.getString(R.string.day)
                + (int) Math.ceil((totalSeconds % SECONDS_IN_DAY) / SECONDS_PER_HOUR)
                + ctx.getString(R.string.hour);

    }

    /**
     * Uses the same thresholds as describeDuration but shows a single unit. Under an hour it gives
     * whole minutes (600 → 10). Under a day it passes the hours as a fraction to the charting
     * library call with 1 as its second argument (5400 → 1.5). From a day up it gives whole days,
     * truncated (100000 → 1).
     */
    public static String describeDurationMinutes(Context ctx, int totalSeconds) {
        if (totalSeconds < 60)
            return "<1" + ctx.getString(R.string.minute);

        if (totalSeconds < 60 * 60)
            return String.valueOf((int) Math.ceil(totalSeconds / 60)) + ctx.getString(R.string.minute);

        if (totalSeconds < 60 * 60 * 24)
            return com.github.mikephil.charting.f.j.a((double) (totalSeconds * 1.0f / 3600.0f), 1)
                    + ctx.getString(R.string.hour);

        return String.valueOf((int) Math.ceil(totalSeconds / (60 * 60 * 24))) + ctx.getString(R.string.day);

    }

    /**
     * Mutates and returns the caller's Calendar: startOfDay clears the time fields in place, then
     * one calendar day is added, so the argument itself ends at the next local midnight.
     */
    public static Calendar nextDay(Calendar cal) {
        Calendar c = startOfDay(cal);
        c.add(Calendar.DATE, 1);
        return c;
    }

    /**
     * Changes c in place and returns the same object; a caller that needs the original must clone
     * it first.
     */
    public static Calendar startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Returns local midnight of the day containing time, in the default time zone.
     */
    public static long startOfDayMillis(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Adds a fixed 86,400,000 ms to local midnight instead of a calendar day, so on a day when the
     * clocks change, the result lands an hour away from the next midnight.
     */
    public static long nextDayMillis(long time) {
        return startOfDayMillis(time) + MILLIS_PER_DAY;
    }

    /**
     * Both ends snap to local midnight before subtracting, and rounding absorbs 23- or 25-hour
     * days. For example, 23:00 one day to 01:00 the next gives 1, and an end before the start
     * gives a negative count.
     */
    public static int daysBetween(long start, long end) {
        return (int) Math.round((double) (startOfDayMillis(end) - startOfDayMillis(start)) / MILLIS_PER_DAY);
    }

    /**
     * 将Long型时间转换为指定格式的Int型
     */
    public static int toDateInt(long timeLong) {
        // The eight-digit value equals year·10000 + month·100 + day, so these ints sort in date
        // order.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");//要转换的时间格式
        String value = sdf.format(timeLong);
        return Integer.valueOf(value);
    }

    public static int toTimeInt(long timeLong) {
        // Leading zeros are lost in the int: 09:05:07 becomes 90507, and midnight becomes 0.
        SimpleDateFormat sdf=new SimpleDateFormat("HHmmss");//要转换的时间格式
        String value = sdf.format(timeLong);
        return Integer.valueOf(value);
    }

    /**
     * Inverse of toDateInt: returns local midnight of the encoded day. A value that fails to parse
     * yields 0 after its stack trace is printed.
     */
    public static long dateIntToMillis(int date) {
        long millis;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");//要转换的时间格式
        try {
            millis = sdf.parse(String.valueOf(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            millis = 0;
        }
        return millis;
    }

    public static String formatClock(long millis) {
        // Uses a 24-hour clock, so 2:30 pm gives "14:30".
        return formatWithPattern("HH:mm", millis);
    }

    public static String formatWithPattern(String pattern, long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(millis);
    }

    public static int[] getWeekFields(long millis) {
        int[] fields = new int[3];
        // 0 - yearMonth, eg:201506
        // 1 - week of month
        // 2 - day of week, Monday (1) to Sunday (7)

        int yearAndMonth = Integer.valueOf(new SimpleDateFormat("yyyyMM").format(millis));
        fields[0] = yearAndMonth;

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(millis);
        calendar.setFirstDayOfWeek(Calendar.MONDAY); // 每周从星期一开始

        // Monday is set as the first day before this read, so fields[1] changes on Mondays and a
        // Sunday shares its week number with the Saturday before it.
        fields[1] = calendar.get(Calendar.WEEK_OF_MONTH);

        // Calendar counts Sunday as 1, so Sunday becomes 0 here
        fields[2] = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        if (fields[2] == 0) {
            // Sunday is counted as day 7 of the same Monday-based week
            fields[2] = 7;
        }

        return fields;
    }

    /**
     * time is in milliseconds and is reduced to whole seconds first. Each unit is appended as its
     * own span together with the digit count of its number. For example, 3,660,000 ms gives
     * "1"+hour then "1"+minute, and the day case always appends an hour part, even "0".
     */
    public static SpannableStringBuilder describeDurationSpannable(Context ctx, long time) {
        long totalSeconds = time / 1000;

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (totalSeconds < SECONDS_PER_MINUTE) {
            String s = "<1";
            SystemUtils.appendTitleSizedText(ctx, ssb, s.length(), s + ctx.getString(R.string.minute));
        } else if (totalSeconds < SECONDS_PER_HOUR) {
            int minutes = (int) Math.ceil((totalSeconds / SECONDS_PER_MINUTE));
            String s = String.valueOf(minutes);
            SystemUtils.appendTitleSizedText(ctx, ssb, s.length(), s + ctx.getString(R.string.minute));
        } else if (totalSeconds < SECONDS_PER_DAY) {
            int hours = (int) Math.ceil(totalSeconds / SECONDS_PER_HOUR);
            String s = String.valueOf(hours);
            SystemUtils.appendTitleSizedText(ctx, ssb, s.length(), s + ctx.getString(R.string.hour));

            int minutes = (int) Math
                    .ceil((totalSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
            s = String.valueOf(minutes);
            SystemUtils.appendTitleSizedText(ctx, ssb, s.length(), s + ctx.getString(R.string.minute));
        } else {
            int days = (int) Math.ceil(totalSeconds / SECONDS_IN_DAY);
            String s = String.valueOf(days);
            SystemUtils.appendTitleSizedText(ctx, ssb, s.length(), s + ctx.getString(R.string.day));

            int hours = (int) Math
                    .ceil(((totalSeconds % SECONDS_PER_DAY) / SECONDS_PER_HOUR));
            s = String.valueOf(hours);
            SystemUtils.appendTitleSizedText(ctx, ssb, s.length(), s + ctx.getString(R.string.hour));
        }
        return ssb;
    }

    /**
     * time is in seconds. Under 60 it shows seconds (45 → 45 seconds). Under an hour it shows
     * whole minutes and drops leftover seconds (125 → 2 minutes). Above that it shows hours plus
     * minutes and omits a zero minute part (3600 → 1 hour, 3660 → 1 hour 1 minute).
     */
    public static String formatDuration(Context ctx, long time) {
        String s = "";
        if (time >= 60) {
            int minutes = (int) (time / 60);
            if (minutes >= 60) {
                int hour = minutes / 60;
                int minute = minutes % 60;
                s += hour + ctx.getString(R.string.hour);
                s += (minute == 0 ? "" : (minute + ctx.getString(R.string.minute)));
            } else {
                s += minutes + ctx.getString(R.string.minute);
            }
        } else {
            s += time + ctx.getString(R.string.second);
        }

        return s;
    }

    /**
     * format with pattern: 0 minute -> <1min, 1 minute -> 1min, 30 minutes -> 30mins, 60 minutes -> 1h, 90
     * minutes -> 1h30m
     */
    public static String formatMinutesText(Context ctx, int duration) {
        StringBuilder sb = new StringBuilder();
        if (duration >= 60) {
            sb.append(duration / 60 + ctx.getString(R.string.hour));
            int minutes = (duration % 60);
            if (minutes > 0)
                sb.append(minutes + ctx.getString(R.string.minute));
        } else {
            sb.append((duration == 0 ? "<1" : duration) + ctx.getString(R.string.minute));
        }

        return sb.toString();
    }

    /**
     * duration is in minutes and is appended after whatever ssb already holds. A non-zero flag is
     * used as the text size; otherwise the gen_title_size dimension is used. For example, 0 gives
     * "<1" with a numeric part of length 2, 90 gives 1 hour then 30 minutes, and an exact hour
     * omits the minute span.
     */
    public static void applyDurationStyle(Context ctx, int duration, SpannableStringBuilder ssb,
            int flag) {
        int textSize = flag != 0 ? flag : (int) ctx.getResources().getDimension(
                R.dimen.gen_title_size);
        ssb.length();
        if (duration >= 60) {
            int hour = duration / 60;
            SystemUtils.appendSizedText(ctx, ssb, String.valueOf(hour).length(), hour
                    + ctx.getString(R.string.hour), textSize);
            int minutes = (duration % 60);
            if (minutes > 0)
                SystemUtils.appendSizedText(ctx, ssb, String.valueOf(minutes).length(),
                        minutes + ctx.getString(R.string.minute), textSize);
        } else if (duration == 0) {
            SystemUtils.appendSizedText(ctx, ssb, 2, "<1" + ctx.getString(R.string.minute), textSize);
        } else {
            SystemUtils.appendSizedText(ctx, ssb, String.valueOf(duration).length(), duration
                    + ctx.getString(R.string.minute), textSize);
        }

    }

    /**
     * This overload takes seconds and passes flag straight through to appendSizedColoredText along
     * with an explicit textSize. The minute span is skipped when it is zero, but the day case
     * always appends hours, so 86400 gives 1 day 0 hours.
     */
    public static void applyDurationStyle(Context ctx, SpannableStringBuilder ssb, long duration,
            int flag, int textSize) {
        if (duration < 60) {
            SystemUtils.appendSizedColoredText(ctx, ssb, 2, "<1" + ctx.getString(R.string.minute),
                    flag, textSize);
        } else if (duration < 60 * 60) {
            int minutes = (int) Math.ceil((duration / 60));
            String s = String.valueOf(minutes);
            SystemUtils.appendSizedColoredText(ctx, ssb, s.length(), s + ctx.getString(R.string.minute), flag, textSize);
        } else if (duration < 60 * 60 * 24) {
            int hour = (int) Math.ceil(duration / 60 / 60);
            String s = String.valueOf(hour);
            SystemUtils.appendSizedColoredText(ctx, ssb, s.length(), s + ctx.getString(R.string.hour), flag, textSize);

            int minutes = (int) Math.ceil((duration % 3600) / 60);
            if (minutes > 0) {
                s = String.valueOf(minutes);
                SystemUtils.appendSizedColoredText(ctx, ssb, s.length(), s + ctx.getString(R.string.minute), flag, textSize);
            }
        } else {
            int days = (int) Math.ceil(duration / 60 / 60 / 24);
            String s = String.valueOf(days);
            SystemUtils.appendSizedColoredText(ctx, ssb, s.length(), s + ctx.getString(R.string.day), flag, textSize);

            int hours = (int) Math.ceil((duration % (60 * 60 * 24)) / 60 / 60);
            s = String.valueOf(hours);
            SystemUtils.appendSizedColoredText(ctx, ssb, s.length(), s + ctx.getString(R.string.hour), flag, textSize);
        }
    }
}
