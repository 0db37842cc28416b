package com.dorbebex.common.utils;

import android.util.Log;

/**
 * 功能：logHelper
 *
 */
public class Logger {
    private static final String TAG = "HonorLogger";

    /**
     * The level value picks the android.util.Log method in log(); any other value prints nothing.
     */
    public static final int LEVEL_INFO = 0x01;
    public static final int LEVEL_DEBUG = 0x02;
    public static final int LEVEL_ERROR = 0x03;

    public interface Filter {
        /**
         * check is filter log
         *
         * @param level
         * @param tag
         * @param message
         * @return
         */
        public boolean filter(int level, String tag, String message);
    }

    /**
     * The defaults are tag "HonorLogger" with debug on, so a no-arg Logger prints every message.
     */
    private String mTag = TAG;
    private boolean mDebug = true;
    private Filter mFilter;

    public Logger() {
    }

    /**
     * @param debug
     * @param tag
     */
    public Logger(boolean debug, String tag) {
        mDebug = debug;
        mTag = tag;
    }

    /**
     * set debug flag
     *
     * @param debug
     */
    public Logger debug(boolean debug) {
        // Setters return this, so calls can be chained.
        mDebug = debug;
        return this;
    }

    /**
     * set private tag
     *
     * @param tag
     */
    public Logger setTag(String tag) {
        mTag = tag;
        return this;
    }

    /**
     * set filter logger
     *
     * @param filter
     */
    public Logger setFilter(Filter filter) {
        mFilter = filter;

        return this;
    }

    /**
     * output information log
     *
     * @param message
     */
    public void i(String message) {
        log(LEVEL_INFO, mTag, message);
    }

    /**
     * output information log
     *
     * @param message
     */
    public void i(String tag, String message) {
        // The given tag applies to this call only; mTag is unchanged.
        log(LEVEL_INFO, tag, message);
    }

    /**
     * output error log
     *
     * @param message
     */
    public void e(String message) {
        log(LEVEL_ERROR, mTag, message);
    }

    /**
     * output error log
     *
     * @param message
     */
    public void e(String tag, String message) {
        log(LEVEL_ERROR, tag, message);
    }

    /**
     * output debug log
     *
     * @param message
     */
    public void d(String message) {
        log(LEVEL_DEBUG, mTag, message);
    }

    /**
     * output debug log
     *
     * @param message
     */
    public void d(String tag, String message) {
        log(LEVEL_DEBUG, tag, message);
    }

    /**
     * log
     *
     * @param level
     * @param tag
     * @param message
     */
    private void log(int level, String tag, String message) {
        // A set Filter replaces the debug flag entirely. Returning true prints even when debug is
        // off, and returning false suppresses output even when debug is on.
        boolean filter = mDebug;

        if (mFilter != null) {
            filter = mFilter.filter(level, tag, message);
        }

        if (filter) {
            switch (level) {
                case LEVEL_INFO:
                    Log.i(tag, message);
                    break;
                case LEVEL_DEBUG:
                    Log.d(tag, message);
                    break;
                case LEVEL_ERROR:
                    Log.e(tag, message);
                    break;
            }
        }
    }
}
