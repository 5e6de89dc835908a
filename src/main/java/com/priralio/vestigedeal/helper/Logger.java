package com.priralio.vestigedeal.helper;

import android.util.Log;

/**
 * The type Logger.
 */
public class Logger {

    /**
     * Error.
     *
     * @param TAG the tag
     * @param Msg the msg
     */
    public static void error(String TAG, String Msg) {
        Log.e(TAG, Msg);
    }

    /**
     * Warning.
     *
     * @param TAG the tag
     * @param Msg the msg
     */
    public static void warning(String TAG, String Msg) {
    }

    /**
     * Info.
     *
     * @param TAG the tag
     * @param Msg the msg
     */
    public static void info(String TAG, String Msg) {
    }

    /**
     * Debug.
     *
     * @param TAG the tag
     * @param Msg the msg
     */
    public static void debug(String TAG, String Msg) {
    }

    /**
     * Verbose.
     *
     * @param TAG the tag
     * @param Msg the msg
     */
    public static void verbose(String TAG, String Msg) {
    }

    /**
     * Wtf.
     *
     * @param TAG the tag
     * @param Msg the msg
     */
    public static void wtf(String TAG, String Msg) {
    }


    /**
     * Println.
     *
     * @param TAG the tag
     * @param Msg the msg
     */
    public static void println(String TAG, String Msg) {
    }
}
