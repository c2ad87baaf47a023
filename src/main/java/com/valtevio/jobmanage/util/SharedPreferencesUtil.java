/*
 * Stores and reads app settings in one private SharedPreferences file held in static state, with
 * JSON serialization for lists and maps on top of plain get and put calls. getInstance must run
 * once before any other static method, because every method reads the static sp that it sets.
 * Lists of objects and maps are stored through Gson as one JSON string per key, while saveArray
 * and saveArrayInt spread a list over indexed keys plus a shared count. Most writes use commit,
 * which blocks until the file is written; putHashMapData uses apply instead.
 */
package com.valtevio.jobmanage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesUtil {
    /**
     * 是否开启水印时间
     */
    public static final String WATER_MARK_TIMER_CODE = "Up_TIMER_Code";//水印
    /**
     * 是否开启拍摄声
     */
    public static final String TAKE_PHOTO_SOUND = "light_sound";//是否开启拍摄声

    /**
     * 比例
     */
    public static final String BILI_BOOLEAN = "photo_proportion";

    /**
     * 闪光灯SP
     */
    public static final String FLASH_LIGHT = "flash_light_status";


    /**
     * Only marks that the file has been opened, so later getInstance calls see it as non-null and
     * create nothing.
     */
    private static SharedPreferencesUtil util;
    /**
     * Shared by every static method and null until getInstance has run.
     */
    private static SharedPreferences sp;

    private SharedPreferencesUtil(Context context, String file) {
        sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call opens a file; a later call with a different file name leaves sp pointing
     * at the first file.
     */
    public static void getInstance(Context context, String file) {
        if (util == null) {
            util = new SharedPreferencesUtil(context, file);
        }
    }

    /**
     * 存储List集合
     *
     * @param tag key
     * @param <T> 数据泛型
     */
    public static <T> void setDataList(String tag, List<T> datalist) {
        // The whole list becomes one JSON array string under tag, and commit writes it
        // synchronously, replacing any earlier value.
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * 获取List集合
     *
     * @param tag key
     * @param <T> 数据泛型
     */
    public static <T> List<T> getListData(String tag, Class<T> cls) {
        // A missing tag yields the default "", which returns this empty list rather than null.
        List<T> datalist = new ArrayList<>();
        String strJson = sp.getString(tag, "");
        if (strJson.equals("")) {
            return datalist;
        }
        if (strJson.length() > 0) {
            Gson gson = new Gson();
            // Elements are converted one at a time with the Class token because the generic T is
            // erased at runtime; the stored value must be a JSON array.
            JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
            for (JsonElement elem : array) {
                datalist.add(gson.fromJson(elem, cls));
            }
        }


        return datalist;
    }

    /**
     * 保存Map，序列化成JSON存储
     *
     * @return 是否保存成功
     */
    public static <K, T> boolean putHashMapData(String SHARED_KEY_NAME, Map<K, T> t) {
        SharedPreferences.Editor editor = sp.edit();
        boolean bool = false;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(t);
            editor.putString(SHARED_KEY_NAME, json);
            // bool becomes true once the map has serialized; apply then writes in the background,
            // so the return value does not report whether the disk write finished.
            bool = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
        return bool;
    }

    /**
     * 获取Map
     */
    public static <T> HashMap<String, T> getHashMapData(String SHARED_KEY_NAME, Class<T> cls) {
        // The stored string must be a JSON object whose every value is itself a JSON object,
        // because each value is cast to JsonObject before conversion to cls.
        String json = sp.getString(SHARED_KEY_NAME, "");
        HashMap<String, T> t = new HashMap<>();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonObject Jobj = parser.parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : Jobj.entrySet()) {
            t.put(entry.getKey(), gson.fromJson((JsonObject) entry.getValue(), cls));
        }
        Log.e("SharedPreferencesUtil", Jobj.toString());
        return t;
    }

    /**
     * 获取HashMap<String, String>
     *
     * @param object key
     */
    public static Map<String, String> getHashMapData(String object) {
        // Expects a JSON array of objects and flattens every object's pairs into one map, where a
        // repeated key overwrites the earlier value, e.g. [{"a":"1"},{"a":"2"}] gives {a=2}.
        Map<String, String> map = new HashMap<>();

        // 获取保存的String

        String result = sp.getString(object, "");

        // An empty or non-array string throws JSONException, which is logged, and the method
        // returns the pairs gathered so far instead of null.
        try {

            // 将String转成JSONArray
            JSONArray array = new JSONArray(result);

            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.getJSONObject(i);
                JSONArray names = object1.names();// 获取keys
                // names() returns null for an object with no keys, so such an object adds nothing.
                if (names != null) {

                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j).toString();
                        String value = object1.getString(name);
                        map.put(name, value);
                    }
                }

            }

        } catch (JSONException e) {

            LogDog.i("map" + e.getLocalizedMessage());
        }
        return map;
    }


    /**
     * 保存String 的List集合
     *
     * @param key      键
     * @param datalist 需要保存的List集合
     */
    public static boolean saveArray(String key, List<String> datalist) {
        SharedPreferences.Editor mEdit1 = sp.edit();
        // The count goes under the fixed key "Status_size" rather than under key, so saveArray and
        // saveArrayInt write the same count entry and loading reads whichever count was saved
        // last.
        mEdit1.putInt("Status_size", datalist.size());

        // Item i goes under key followed by its index, e.g. key "img" with three items gives
        // "img0", "img1" and "img2"; entries past the new size from a longer earlier list stay in
        // the file but are not read back.
        for (int i = 0; i < datalist.size(); i++) {
            mEdit1.remove(key + i);
            mEdit1.putString(key + i, datalist.get(i));
        }
        // commit returns false if the write to disk failed.
        return mEdit1.commit();
    }

    /**
     * 保存int 的List集合
     *
     * @param key      键
     * @param datalist 需要保存的List集合
     */
    public static boolean saveArrayInt(String key, List<Integer> datalist) {
        // Same layout as saveArray, with int values under the indexed keys.
        SharedPreferences.Editor mEdit1 = sp.edit();
        mEdit1.putInt("Status_size", datalist.size());

        for (int i = 0; i < datalist.size(); i++) {
            mEdit1.remove(key + i);
            mEdit1.putInt(key + i, datalist.get(i));
        }
        return mEdit1.commit();
    }

    /**
     * 获得保存Int的 的List集合
     */
    public static List<Integer> loadArrayInt(String key, List<Integer> strings) {
        // 先清空
        strings.clear();
        // The passed list is emptied and refilled in place and the same instance is returned; a
        // missing indexed entry adds 0.
        int size = sp.getInt("Status_size", 0);
        for (int i = 0; i < size; i++) {
            strings.add(sp.getInt(key + i, 0));
        }
        return strings;
    }

    /**
     * 获得保存String的 的List集合
     */
    public static List<String> loadArray(String key, List<String> strings) {
        // 先清空
        strings.clear();
        // Like loadArrayInt, this refills the caller's list in place, and a missing indexed entry
        // adds null.
        int size = sp.getInt("Status_size", 0);
        for (int i = 0; i < size; i++) {
            strings.add(sp.getString(key + i, null));
        }
        return strings;
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }


    public static String getString(String key) {
        // A missing key returns "" rather than null.
        return sp.getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getInt(String key) {
        // A missing key returns 0.
        return sp.getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }


    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /*
     * 删除SP中的String
     *
     * */
    public static void removeString(String key) {
        // Removing a key that is not present leaves the file unchanged.
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        edit.commit();
    }

}
