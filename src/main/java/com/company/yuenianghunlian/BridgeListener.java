/*
 * Keeps pending JavaScript callbacks in a static map keyed by action id. add registers an entry,
 * send invokes its "callback" once and removes it, and remove drops it without a call.
 */
package com.company.yuenianghunlian;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BridgeListener {

    private static final Map<String, JSONObject> useMap = new HashMap<>();

    public static void add(String actionId, JSONObject jsonObject){
        useMap.put(actionId,jsonObject);
    }

    public static void send(String actionId, JSONObject jsonObject){
        try {
            JSONObject map = useMap.get(actionId);
            // An unknown or already answered id is ignored; if invoke throws, the error is
            // rethrown unchecked and the entry stays.
            if(!Objects.isNull(map)) {
                UniJSCallback callback = (UniJSCallback) map.get("callback");
                Objects.requireNonNull(callback).invoke(jsonObject);
                useMap.remove(actionId);
            }
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static void remove(String actionId){
        useMap.remove(actionId);
    }

}
