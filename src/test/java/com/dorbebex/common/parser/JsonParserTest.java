/*
 * Exercises JsonParser in both directions on small IJsonParse classes: filling fields from JSON
 * and writing objects back out. Item holds one string. Order covers primitives, a string, a nested
 * object, typed and untyped lists, and a ParameterMap. Parsing converts between strings and
 * numbers and skips unknown keys, and writing leaves null fields out.
 */
package com.dorbebex.common.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dorbebex.common.net.ParameterMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    public static class Item implements IJsonParse {
        String name;
    }

    public static class Order implements IJsonParse {
        int count;
        double price;
        String note;
        Item item;
        /**
         * items receives parsed Item objects, while tags keeps raw JSON values, as the assertions
         * below show.
         */
        List<Item> items = new ArrayList<>();
        List<Object> tags = new ArrayList<>();
        ParameterMap params;
    }

    @Test
    public void parsesFieldsNestedObjectsListsAndNumbersFromStrings() throws Exception {
        // count and price arrive as the strings "42" and "1.5" and become 42 and 1.5, note arrives
        // as 7 and becomes "7", and unknown has no field, so it is skipped.
        Order order = JsonParser.parseJson(Order.class, new JSONObject("{\"count\":\"42\",\"price\":\"1.5\","
                + "\"note\":7,\"unknown\":1,\"item\":{\"name\":\"a\"},\"items\":[{\"name\":\"b\"},{\"name\":\"c\"}],"
                + "\"tags\":[\"x\",2]}"));
        assertEquals(42, order.count);
        assertEquals(1.5, order.price, 0);
        assertEquals("7", order.note);
        assertEquals("a", order.item.name);
        assertEquals("c", order.items.get(1).name);
        assertEquals(Arrays.<Object>asList("x", 2), order.tags);

        List<Item> items = new ArrayList<>();
        // This overload appends to the caller's list, building one Item for each array element.
        JsonParser.parseJson(items, Item.class, new JSONArray("[{\"name\":\"d\"}]"));
        assertEquals("d", items.get(0).name);
        // A JSON null leaves the string field null.
        assertNull(JsonParser.parseJson(Item.class, new JSONObject("{\"name\":null}")).name);
    }

    @Test
    public void aBadValueSkipsOnlyItsOwnKey() throws Exception {
        Order order = new Order();
        // The value "many" fails to parse for count, which stays 0, yet note is still set, so one
        // bad key does not stop the others.
        JsonParser.parseJson(order, new JSONObject("{\"count\":\"many\",\"note\":\"kept\"}"));
        assertEquals(0, order.count);
        assertEquals("kept", order.note);
    }

    @Test
    public void writesFieldsNestedObjectsListsAndParameterMapsLeavingNullsOut() throws Exception {
        Order order = new Order();
        order.count = 3;
        order.item = new Item();
        order.item.name = "a";
        order.items.add(order.item);
        order.tags.add("x");
        order.params = new ParameterMap();
        order.params.put("k", "v");

        JSONObject json = new JSONObject(JsonParser.toJsonString(order));
        assertEquals(3, json.getInt("count"));
        // note was never set, so its key is absent rather than written as null.
        assertFalse(json.has("note"));
        assertEquals("a", json.getJSONObject("item").getString("name"));
        assertEquals("a", json.getJSONArray("items").getJSONObject(0).getString("name"));
        assertEquals("x", json.getJSONArray("tags").getString(0));
        assertEquals("v", json.getJSONObject("params").getString("k"));

        // A list of objects is written as a JSON array of objects, and toJSONArray keeps plain
        // numbers as numbers.
        JSONArray array = new JSONArray(JsonParser.toJsonString(Arrays.<Object>asList(order.item)));
        assertEquals("a", array.getJSONObject(0).getString("name"));
        assertEquals(2, JsonParser.toJSONArray(Arrays.<Object>asList(1, 2)).getInt(1));
        assertNull(JsonParser.toJSONObject(new Item()).opt("name"));
    }
}
