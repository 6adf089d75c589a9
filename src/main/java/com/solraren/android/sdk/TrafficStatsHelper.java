/*
 * Tags the calling thread's socket traffic for TrafficStats with a fixed bit pattern ORed with the
 * thread id.
 */
package com.solraren.android.sdk;

import android.net.TrafficStats;

public class TrafficStatsHelper {

    static public void tagCurrentThread() {
        final int sdkTrafficTag = 0xEEFFFF00;
        final int uniqueCurrentThreadId = (int) Thread.currentThread().getId();
        TrafficStats.setThreadStatsTag(sdkTrafficTag | uniqueCurrentThreadId);
    }
}
