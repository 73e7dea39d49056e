/*
 * Checks getCommonTypeMap's paging defaults, limit 20 and loadType 0, and that it adds the type
 * key only when a non-empty type is given.
 */
package com.sylaza.driver.companion.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;
import org.junit.Test;

public class SylaZaApiTest {

    @Test
    public void commonTypeMapPagesAndLeavesOutAnEmptyType() {
        Map<String, String> typed = SylaZaApi.INSTANCE.getCommonTypeMap("2");
        assertEquals("20", typed.get("limit"));
        assertEquals("0", typed.get("loadType"));
        assertEquals("2", typed.get("type"));

        assertFalse(SylaZaApi.INSTANCE.getCommonTypeMap("").containsKey("type"));
        assertFalse(SylaZaApi.INSTANCE.getCommonTypeMap().containsKey("type"));
    }
}
