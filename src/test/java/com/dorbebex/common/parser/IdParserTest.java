/*
 * Checks that IdParser maps the ids of a local R class onto framework resources of the same type
 * and name, and that its static lookups resolve a name and type directly.
 */
package com.dorbebex.common.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdParserTest {

    /**
     * Mirrors an R class with ids 1, 2 and 3, whose names match framework resources.
     */
    public static final class R {
        public static final class string {
            public static final int ok = 1;
        }

        public static final class color {
            public static final int white = 2;
        }

        public static final class id {
            public static final int content = 3;
        }
    }

    /**
     * Reporting the package as android makes name lookups resolve against android.R.
     */
    private final Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
        @Override
        public String getPackageName() {
            return "android";
        }
    };

    @Test
    public void mapsIdsByNameAndGetsTheResourceByType() {
        IdParser parser = new IdParser(context, R.class);
        // Confirms the mapping does real work, because the local id differs from the framework
        // one.
        assertNotEquals(R.string.ok, android.R.string.ok);
        assertEquals(android.R.string.ok, parser.id(R.string.ok));
        assertEquals(context.getString(android.R.string.ok), parser.get(R.string.ok));
        // A color resource comes back as an Integer (0xffffffff for white), and an id resource
        // comes back as the framework id itself.
        assertEquals((Integer) 0xffffffff, parser.get(R.color.white));
        assertEquals((Integer) android.R.id.content, parser.get(R.id.content));
    }

    @Test
    public void looksUpByNameAndFailsOnAnUnknownName() {
        assertEquals(android.R.string.ok, IdParser.id(context, "ok", "string"));
        assertEquals(android.R.color.white, IdParser.id(context, "white", "color", "android"));
        // An unknown name ends in a RuntimeException.
        assertThrows(RuntimeException.class, () -> IdParser.id(context, "no_such_name", "string"));
    }
}
