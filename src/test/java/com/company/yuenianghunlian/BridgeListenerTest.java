/*
 * Checks that BridgeListener.send reaches a callback stored through add only under its own id.
 */
package com.company.yuenianghunlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BridgeListenerTest {

    @Test
    public void callsAStoredCallbackOnceAndIgnoresAnUnknownId() {
        List<Object> calls = new ArrayList<>();
        JSONObject entry = new JSONObject();
        // calls::add serves as the UniJSCallback, so each invoke is recorded and the list size
        // counts the replies.
        entry.put("callback", (UniJSCallback) calls::add);
        BridgeListener.add("id1", entry);
        JSONObject reply = BridgeModule.result("id1", 0);

        BridgeListener.send("other", reply);
        BridgeListener.send("id1", reply);
        BridgeListener.send("id1", reply);

        // Exactly one call: the unknown id does nothing, and the second send to id1 finds nothing.
        assertEquals(List.of(reply), calls);
    }

    @Test
    public void anEntryWithoutCallbackThrowsAndIsKept() {
        BridgeListener.add("id2", new JSONObject());
        // Both sends throw, so the entry without a callback is still there after the first
        // failure.
        assertThrows(RuntimeException.class, () -> BridgeListener.send("id2", new JSONObject()));
        assertThrows(RuntimeException.class, () -> BridgeListener.send("id2", new JSONObject()));
    }
}
