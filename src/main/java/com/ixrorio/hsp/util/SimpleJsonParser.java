/*
 * Turns JSON text into maps with the json-simple parser: one call returns a single object as a
 * map, the other returns a list of maps from an object or an array. Empty input gives null from
 * both. On a parse failure the single-object call gives null, while the list call gives an empty
 * list.
 */
package com.ixrorio.hsp.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * SimpleJsonParser
 * 
 */
public class SimpleJsonParser {

  /**
   * Logging tag
   */
  private static final String TAG = "SimpleJsonParser";

  private SimpleJsonParser() {

  }

  /**
   * Parse a JSON object string into a map.
   * 
   * @param json
   * @return parsed map, or null if empty or unparsable
   */
  public static Map<String, Object> json2Map(String json) {
    Log.d(TAG, "json2Map: " + json);
    Map<String, Object> retMap = null;
    // Empty input returns null before any parsing is attempted.
    if (StringUtil.isEmpty(json)) {
      return retMap;
    }

    try {
      // The input must be JSON object text, because the parsed value is cast to JSONObject;
      // json-simple's JSONObject is itself a Map, so it is returned as it is.
      JSONObject jsonObject = (JSONObject) new JSONParser().parse(json);
      retMap = jsonObject;
    } catch (ParseException e) {
      Log.e(TAG, json, e);
    }

    return retMap;
  }

  /**
   * Parse a JSON object or array string into a list of maps.
   * 
   * @param json
   * @return List<Map<String, Object>>
   */
  public static List<Map<String, Object>> json2MapList(String json) {
    Log.d(TAG, "json2MapList: " + json);

    List<Map<String, Object>> retList = null;
    if (StringUtil.isEmpty(json)) {
      return retList;
    }

    retList = new ArrayList<Map<String, Object>>();
    JSONParser parser = new JSONParser();

    try {
      Object obj = parser.parse(json);

      // For an array, an element that is itself an array is flattened one level, so
      // [{"a":1},[{"b":2}]] gives two maps; object elements are added directly and any other
      // element is only logged.
      if (obj instanceof JSONArray) {

        for (Object objItem : (JSONArray) obj) {

          if (objItem instanceof JSONArray) {
            java.util.Iterator<?> iter = ((JSONArray) objItem).iterator();
            while (iter.hasNext()) {
              Object objItem2 = iter.next();
              Log.e(TAG, "Add Item2: " + objItem2);
              // An inner element that is not a Map fails this cast; the general catch below then
              // empties the whole list.
              retList.add((Map<String, Object>) objItem2);
            }
          } else if (objItem instanceof JSONObject) {
            Log.e(TAG, "Add Item1: " + objItem);

            retList.add((Map<String, Object>) objItem);
          } else {
            // A JSON null element makes getClass() throw, which also reaches the general catch and
            // empties the list.
            Log.e(TAG, "Item Class: " + objItem.getClass());
          }
        }
      } else if (obj instanceof JSONObject) {
        // A single top-level object becomes a one-element list.
        retList.add((Map<String, Object>) obj);
      } else {
        Log.e(TAG, "Obj Class: " + obj.getClass());
      }

    } catch (ParseException e) {
      Log.e(TAG, json, e);
      // 예외발생시 빈list 리턴하기위함
      retList.clear();
    } catch (Exception e) {
      Log.e(TAG, json, e);
      // 예외발생시 빈list 리턴하기위함
      retList.clear();
    }
    // Never null once the input is non-empty; any failure leaves the list empty rather than
    // partially filled.
    return retList;
  }
}
