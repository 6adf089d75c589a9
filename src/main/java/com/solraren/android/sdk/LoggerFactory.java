/*
 * Turns a LogLevel into a Logger implementation that decides which calls reach Android's Log
 * through the shared AndroidLog wrapper. PUBLIC yields ErrorOnlyLogger, INFO yields InfoLogger,
 * and VERBOSE or any other value yields FullLogger. Each Logger method returns the int from the
 * Log call it makes, or 0 when it writes nothing. Since androidLog is a public static field, every
 * logger from any factory writes through the same instance.
 */
package com.solraren.android.sdk;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("all")
public class LoggerFactory {
    /**
     * Shared by every Logger here; replacing this static field redirects the output of all
     * existing loggers.
     */
    public static AndroidLog androidLog = new AndroidLog();

    /**
     * Levels ordered from least to most output; CsLogger maps its public setting onto these.
     */
    public enum LogLevel {
        PUBLIC,
        INFO,
        VERBOSE
    }

    /**
     * Only PUBLIC and INFO have explicit cases, so VERBOSE falls through to the default branch and
     * gets a FullLogger.
     */
    public Logger createLogger(LogLevel level) {
        switch (level) {
            case PUBLIC:
                return new ErrorOnlyLogger();
            case INFO:
                return new InfoLogger();
            default:
                return new FullLogger();
        }
    }

    /**
     * Each method returns the value of the underlying Log call, or 0 when an implementation writes
     * nothing.
     */
    public interface Logger {
        int debug(String tag, String msg);

        int debug(String tag, String msg, Throwable tr);

        int error(String tag, String msg);

        int error(String tag, String msg, Throwable tr);

        int info(String tag, String msg);

        int info(String tag, String msg, Throwable tr);

        int warning(String tag, String msg);

        int verbose(String tag, String msg);
    }

    /**
     * Forwards every call to AndroidLog, so nothing is filtered at this level.
     */
    public static class FullLogger implements Logger {
        @Override
        public int debug(String tag, String msg) {
            return LoggerFactory.androidLog.info(tag, msg);
        }

        @Override
        public int debug(String tag, String msg, Throwable tr) {
            return LoggerFactory.androidLog.warn(tag, msg, tr);
        }

        @Override
        public int error(String tag, String msg) {
            return LoggerFactory.androidLog.error(tag, msg);
        }

        @Override
        public int error(String tag, String msg, Throwable tr) {
            return LoggerFactory.androidLog.debug(tag, msg, tr);
        }

        @Override
        public int info(String tag, String msg) {
            return LoggerFactory.androidLog.warning(tag, msg);
        }

        @Override
        public int info(String tag, String msg, Throwable tr) {
            return LoggerFactory.androidLog.error(tag, msg, tr);
        }

        @Override
        public int warning(String tag, String msg) {
            return LoggerFactory.androidLog.debug(tag, msg);
        }

        @Override
        public int verbose(String tag, String msg) {
            return LoggerFactory.androidLog.info(tag, msg);
        }
    }

    /**
     * Writes only verbose messages, at Log.i; every other method discards its message and returns
     * 0.
     */
    public static class ErrorOnlyLogger implements Logger {
        @Override
        public int debug(String tag, String msg) {
            return 0;
        }

        @Override
        public int debug(String tag, String msg, Throwable tr) {
            return 0;
        }

        @Override
        public int error(String tag, String msg) {
            return 0;
        }

        @Override
        public int error(String tag, String msg, Throwable tr) {
            return 0;
        }

        @Override
        public int info(String tag, String msg) {
            return 0;
        }

        @Override
        public int info(String tag, String msg, Throwable tr) {
            return 0;
        }

        @Override
        public int warning(String tag, String msg) {
            return 0;
        }

        @Override
        public int verbose(String tag, String msg) {
            return LoggerFactory.androidLog.info(tag, msg);
        }
    }

    /**
     * Writes only the two-argument debug and verbose calls, both at Log.i; all other methods
     * return 0 without logging.
     */
    public static class InfoLogger implements Logger {
        @Override
        public int debug(String tag, String msg) {
            return LoggerFactory.androidLog.info(tag, msg);
        }

        @Override
        public int debug(String tag, String msg, Throwable tr) {
            return 0;
        }

        @Override
        public int error(String tag, String msg) {
            return 0;
        }

        @Override
        public int error(String tag, String msg, Throwable tr) {
            return 0;
        }

        @Override
        public int info(String tag, String msg) {
            return 0;
        }

        @Override
        public int info(String tag, String msg, Throwable tr) {
            return 0;
        }

        @Override
        public int warning(String tag, String msg) {
            return 0;
        }

        @Override
        public int verbose(String tag, String msg) {
            return LoggerFactory.androidLog.info(tag, msg);
        }
    }

    /**
     * Thin pass-through to android.util.Log, kept as an instance so loggers reach Log only through
     * this object. It has no warn overload without a Throwable; the two-argument form is named
     * warning.
     */
    public static class AndroidLog {
        public int debug(String tag, String text) {
            return Log.d(tag, text);
        }

        public int debug(String tag, String text, Throwable tr) {
            return Log.d(tag, text, tr);
        }

        public int error(String tag, String text) {
            return Log.e(tag, text);
        }

        public int error(String tag, String text, Throwable tr) {
            return Log.e(tag, text, tr);
        }

        public int info(String tag, String text) {
            return Log.i(tag, text);
        }

        public int warn(String tag, String text, Throwable tr) {
            return Log.w(tag, text, tr);
        }

        public int warning(String tag, String text) {
            return Log.w(tag, text);
        }
    }
}
