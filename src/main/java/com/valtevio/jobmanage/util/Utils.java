/*
 * Static helpers shared by the app. The signed-in UserBean is stored and read as Gson JSON under
 * one preferences key. The date helpers all format and parse through two private methods with
 * Locale.CHINA; unreadable text gives null, which each checker turns into its own true or false
 * default. The uri helpers resolve a picked file to a path through the DATA column, and the log
 * helpers append to daily files on external storage through appendTo.
 */
package com.valtevio.jobmanage.util;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.valtevio.jobmanage.data.UserBean;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * App-wide helpers: the signed-in user (stored as JSON in the "jobManage" preferences), the last
 * location fix, date strings and checks, toasts, spinners, files and logs.
 */
public class Utils {

    private static final String TAG = "Utils";
    private static final String PREF_NAME = "jobManage";
    /**
     * Key of the user JSON in the jobManage preferences; saveOAuth and readOAuth must use the same
     * name and key.
     */
    private static final String KEY_OAUTH = "oauth_user";

    /** The last location fix, set by the sign-in screens and the sign service. */
    public static BDLocation mBdLocation = new BDLocation();

    /** Stores the signed-in user; readOAuth gives it back. */
    public static void saveOAuth(UserBean user, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so a readOAuth right after sees the new value; the whole
        // bean is replaced, not merged.
        sp.edit().putString(KEY_OAUTH, new Gson().toJson(user)).commit();
    }

    /** The signed-in user that saveOAuth stored, or null before the first sign-in. */
    public static UserBean readOAuth(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(KEY_OAUTH, null);
        // A missing key gives null here, so before the first save the method returns null without
        // calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserBean.class);
    }

    /** A JSON amount as text: a missing value ("", "null") reads as "0". */
    public static String getString(String value) {
        // Trimming makes blank text and " null " count as missing too; any other text, numeric or
        // not, is returned unchanged, spaces included.
        if (value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim())) {
            return "0";
        }
        return value;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The text with every blank left out. */
    public static String space(String text) {
        if (text == null) {
            return "";
        }
        // \s matches spaces, tabs and line breaks, so "a b\tc" becomes "abc"; null gives an empty
        // string, not null.
        return text.replaceAll("\\s", "");
    }

    public static void loadSpinner(Context context, Spinner spinner, List<String> items) {
        // simple_spinner_item draws the closed spinner and the dropdown resource draws the open
        // list; both platform layouts show each string as it is.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public static void loadSpinner(Context context, Spinner spinner, String[] items) {
        loadSpinner(context, spinner, java.util.Arrays.asList(items));
    }

    // ---- dates ----

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat per call, so no formatter state is shared between calls or
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            // parse(String) reads from the start and ignores trailing text, so the yyyy-MM-dd
            // pattern also accepts a day followed by a time. Parsing is lenient, so out-of-range
            // fields roll over: month 13 becomes January of the next year.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** yyyy-MM-dd HH:mm:ss. */
    public static String formatDate3(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /** True when the start (yyyy-MM-dd, with or without a time) is not after the end. */
    public static boolean formatDate3(String start, String end) {
        // Both sides go through parseDay, so a value with a time can be compared with a plain day;
        // an unreadable side makes the answer false.
        Date s = parseDay(start);
        Date e = parseDay(end);
        return s != null && e != null && !s.after(e);
    }

    /** True when the start month (yyyy-MM) is not after the end month. */
    public static boolean formatDate4(String start, String end) {
        // The yyyy-MM pattern reads only the year and month, so full yyyy-MM-dd values compare by
        // month alone, and an unreadable side gives false.
        Date s = parse("yyyy-MM", start);
        Date e = parse("yyyy-MM", end);
        return s != null && e != null && !s.after(e);
    }

    /** True when the start is on or after the end (the pair is rejected). */
    public static boolean isDate(String start, String end) {
        Date s = parseDay(start);
        Date e = parseDay(end);
        // Unlike formatDate3, an unreadable side counts as rejected. Equal values are rejected
        // too, since only a start strictly before the end returns false.
        if (s == null || e == null) {
            return true;
        }
        return !s.before(e);
    }

    private static Date parseDay(String text) {
        // The longest pattern goes first. parse ignores trailing text, so the plain day pattern
        // would accept a full timestamp but drop its time, and a value at 10:30 would then compare
        // as midnight.
        Date d = parse("yyyy-MM-dd HH:mm:ss", text);
        if (d == null) {
            d = parse("yyyy-MM-dd HH:mm", text);
        }
        if (d == null) {
            d = parse("yyyy-MM-dd", text);
        }
        return d;
    }

    /** True when first is not before second, both read with the pattern. */
    public static boolean isAfter(String first, String second, String pattern) {
        Date a = parse(pattern, first);
        Date b = parse(pattern, second);
        // An unreadable side gives false, the opposite default to isDate; equal values count as
        // not before and give true.
        if (a == null || b == null) {
            return false;
        }
        return !a.before(b);
    }

    /** Days from start to end, both read with the pattern. */
    public static int differentDaysByMillisecond(String start, String end, String pattern) {
        Date s = parse(pattern, start);
        Date e = parse(pattern, end);
        if (s == null || e == null) {
            // An unreadable side returns Integer.MAX_VALUE, which is above any real difference.
            return Integer.MAX_VALUE;
        }
        // Counts whole 24-hour spans, truncated toward zero: from day 1 at 00:00 to day 3 at 12:00
        // is 60 hours, which gives 2. A start after the end gives a negative count.
        return (int) ((e.getTime() - s.getTime()) / (1000L * 3600 * 24));
    }

    /** True when the day (yyyy-MM-dd, month and day may be one digit) is today or later (its callers refuse past days). */
    public static boolean checkDateOver(String day) {
        // Numeric fields accept any number of digits, so "-3-5" reads as month 3, day 5. Both
        // sides are midnight, so today itself counts as not over.
        Date d = parse("yyyy-MM-dd", day);
        if (d == null) {
            return false;
        }
        // Today is formatted and parsed again to get its midnight, so the time of day plays no
        // part.
        return !d.before(parse("yyyy-MM-dd", getCurrentDay()));
    }

    /** True when the date (with or without a time, or a year alone as YearQueryActivity gives) is not after now. */
    public static boolean checkDateOver2(String date) {
        Date d = parseDay(date);
        // A four-character value that no day pattern reads is taken as a year and parses to the
        // first day of that year.
        if (d == null && date != null && date.trim().length() == 4) {
            d = parse("yyyy", date.trim());
        }
        if (d == null) {
            return false;
        }
        // Values of ten characters or fewer, a day or a year, are compared with today's midnight,
        // so today and, for a year, this year count as not after. Longer values that carry a time
        // are compared with the current instant.
        if (date.trim().length() <= 10) {
            return !d.after(parse("yyyy-MM-dd", getCurrentDay()));
        }
        return !d.after(new Date());
    }

    /** Today, yyyy-MM-dd. */
    public static String getCurrentDay() {
        return format("yyyy-MM-dd", new Date());
    }

    /** Today, yyyy-MM-dd. */
    public static String getCurrentDay1() {
        return getCurrentDay();
    }

    /** The first day of this month, yyyy-MM-dd. */
    public static String getMonthFirstDate() {
        Calendar c = Calendar.getInstance();
        // From day 1, the formatted result is always the first of the current month, in
        // yyyy-MM-dd.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format("yyyy-MM-dd", c.getTime());
    }

    /** The month of this year with the zero-based index, yyyy-MM. */
    public static String getMonth(int month) {
        Calendar c = Calendar.getInstance();
        // Day 1 is set before the month so that a day like the 31st cannot roll the result
        // forward: from the 31st, setting February would land in March.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // month is zero-based like Calendar.MONTH: 0 gives January of this year and 11 gives
        // December.
        c.set(Calendar.MONTH, month);
        return format("yyyy-MM", c.getTime());
    }

    private static String monthsAgo(int months, boolean firstDay) {
        Calendar c = Calendar.getInstance();
        if (firstDay) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        // add clamps the day to the target month's length, so from the 31st, one month back into a
        // 30-day month gives its 30th. With firstDay the day is already 1.
        c.add(Calendar.MONTH, -months);
        return format("yyyy-MM-dd", c.getTime());
    }

    /** The last day of last month, yyyy-MM-dd. */
    public static String getLastMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // One day before the first of this month is the last day of the previous month, whatever
        // its length; in January this gives 31 December of last year.
        c.add(Calendar.DAY_OF_MONTH, -1);
        return format("yyyy-MM-dd", c.getTime());
    }

    /** This day one month ago, yyyy-MM-dd. */
    public static String getLastMonth1() {
        return monthsAgo(1, false);
    }

    /** This day two months ago, yyyy-MM-dd. */
    public static String getLastLastMonth() {
        return monthsAgo(2, false);
    }

    /** The first day of the month before last, yyyy-MM-dd. */
    public static String getLastLastMonth1() {
        return monthsAgo(2, true);
    }

    /** This day three months ago, yyyy-MM-dd. */
    public static String getLastLastLastMonth() {
        return monthsAgo(3, false);
    }

    /** The date one month later. */
    public static Date getNextMonth1(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, 1);
        return c.getTime();
    }

    /** The date three days later. */
    public static Date getNextThree2(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 3);
        return c.getTime();
    }

    /** Today at 00:00:00, yyyy-MM-dd HH:mm:ss. */
    public static String getTimeZero() {
        return getCurrentDay() + " 00:00:00";
    }

    /** One hour ago, yyyy-MM-dd HH:mm:ss. */
    public static String getTimeHourAgo() {
        return format("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis() - 3600 * 1000L));
    }

    // ---- services, files, logs ----

    /** True when a service with the class name runs in this app. */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices returns at most 200 entries; serviceName must be the fully qualified
        // class name, as Class.getName gives it, since equals needs an exact match.
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(200);
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFileD(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles gives null when the folder cannot be listed; the folder's own delete below
            // then fails if it is not empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileD(child);
                }
            }
        }
        // Children are deleted first, because File.delete removes a folder only when it is empty.
        file.delete();
    }

    /** An object name for OSS: the company, today's date and a unique name with the suffix. */
    public static String getOssFileName(int companyId, String suffix) {
        // Produces companyId/yyyyMMdd/name.suffix, where the name is a random UUID without its
        // dashes (32 hex digits): companyId 7 and suffix "jpg" give "7/<today>/<32 hex>.jpg". The
        // suffix is passed without its dot.
        return companyId + "/" + format("yyyyMMdd", new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + "." + suffix;
    }

    /** The file path of a picked image (before KITKAT: a media content or file uri). */
    public static String selectImage(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file uri already holds the path; any other uri is looked up in its DATA column, which
        // gives null when that fails.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    /** The file path behind a content, document or file uri. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            // External storage document ids have the form "volume:relative/path"; only the primary
            // volume is mapped to a path, and other volumes fall through to null.
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                long id;
                try {
                    // Download document ids are read as numbers; an id that is not numeric returns
                    // null instead of throwing.
                    id = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id);
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media document ids have the form "type:rowId"; the type picks the MediaStore
                // table, and the row id is matched against _id.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // A document uri from any other provider gives null.
            return null;
        }
        // The scheme test ignores case here, unlike in selectImage.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the DATA column, which holds the file path, is requested, and only the first
            // row is read.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // Any failure, such as a query that is refused or a DATA column that
            // getColumnIndexOrThrow cannot find, is logged and gives null.
            Log.w(TAG, "no path for " + uri, e);
        } finally {
            // Runs on every path, including the return inside try, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Appends a request record to the day's .log in the crash folder, which the user can upload. */
    public static void appendMethodB(String content) {
        // One file per day, request-yyyy-MM-dd.log in the crash folder on external storage; the
        // content is written as given, with no newline or time added.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "crash");
        appendTo(new File(dir, "request-" + getCurrentDay() + ".log"), content);
    }

    /** Appends "time tag key: message" to the app's debug log on external storage (DEBUG only). */
    public static void writeLogToSd(String tag, String key, String message) {
        if (!Constants.DEBUG) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage");
        // Unlike appendMethodB, this adds the time stamp and a trailing newline itself, one line
        // per call.
        appendTo(new File(dir, "log-" + getCurrentDay() + ".txt"), getTime() + " " + tag + " " + key + ": " + message + "\n");
    }

    private static void appendTo(File file, String content) {
        File dir = file.getParentFile();
        // If the folder is missing and cannot be created, the write is skipped without notice;
        // otherwise mkdirs creates it on the first write.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            // The true argument opens the file in append mode, so each call adds to the day's file
            // instead of replacing it.
            writer = new FileWriter(file, true);
            writer.write(content);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
        } finally {
            if (writer != null) {
                try {
                    // A failure while closing is ignored; a write error has already been logged
                    // above.
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
