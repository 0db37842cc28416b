/*
 * Checks that HttpRetryService.retry calls back at once and that each retry() call posts the next
 * attempt on the main looper after the interval.
 */
package com.dorbebex.common.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorbebex.common.callback.Callback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRetryServiceTest {

    @Test
    public void eachRetryPostsTheNextAttemptAfterTheInterval() {
        final List<String> seen = new ArrayList<>();
        HttpRetryService.retry(3, 500, new Callback<HttpRetryService.Retry>() {
            @Override
            public void onFinish(HttpRetryService.Retry result) {
                seen.add(result.getCount() + ":" + result.isFinish());
                result.retry();
            }
        });
        // The first attempt runs synchronously. With 3 tries the counts run 2, 1, 0, and only the
        // last one is marked finished.
        assertEquals(Arrays.asList("2:false"), seen);

        // At 499 ms the second attempt is still pending, and one more millisecond reaches the 500
        // ms interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(1, seen.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, seen.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("2:false", "1:false", "0:true"), seen);
    }
}
