/*
 * Checks how Logger picks its tag (a default one, a tag given per call, or one set by setTag) and
 * how a filter, once set, decides instead of the debug flag.
 */
package com.dorbebex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void logsWithItsOwnTagOrAGivenOne() {
        Logger logger = new Logger();
        logger.i("info");
        logger.d("given", "debug");
        logger.setTag("own").e("error");

        // A logger built without a tag logs under the default tag checked here.
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("HonorLogger").get(0).type);
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("given").get(0).type);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("own").get(0).type);
    }

    @Test
    public void aFilterDecidesInsteadOfTheDebugFlag() {
        // With the debug flag false and no filter set, the message is dropped.
        new Logger(false, "off").i("dropped");
        assertTrue(ShadowLog.getLogsForTag("off").isEmpty());

        Logger.Filter onlyErrors = (level, tag, message) -> level == Logger.LEVEL_ERROR;
        new Logger(false, "off").setFilter(onlyErrors).e("kept");
        // With the filter set, the false flag still lets an error through and the true flag still
        // drops a debug line, so exactly one entry remains.
        new Logger(true, "off").setFilter(onlyErrors).d("dropped");
        assertEquals(1, ShadowLog.getLogsForTag("off").size());
        assertEquals("kept", ShadowLog.getLogsForTag("off").get(0).msg);
    }
}
