/*
 * Holds per-game values in a string-keyed map of untyped objects, with typed getters that cast
 * whatever is stored; a key must be read back with the same type it was stored as, or the cast
 * throws ClassCastException.
 */
package com.teldara.fightclub.objects;

import java.util.HashMap;

import org.bukkit.Location;

public class GameData {

    private HashMap<String, Object> data = new HashMap<>();

    public void addData(String name, Object dataObject) {
        data.remove(name);
        data.put(name, dataObject);
    }

    public void removeData(String name) {
        data.remove(name);
    }

    public boolean hasData(String name){
        return data.containsKey(name);
    }

    public Object get(String name){
        return data.get(name);
    }

    public String getString(String name){
        return (String) data.get(name);
    }

    public int getInt(String name){
        return (int) data.get(name);
    }

    public Location getLocation(String name){
        return (Location) data.get(name);
    }

    public boolean getBoolean(String name){
        return (boolean) data.get(name);
    }

    public float getFloat(String name){
        return (float) data.get(name);
    }

    public double getDouble(String name) {
        // A missing key yields 0 here and in getLong, whereas getInt, getBoolean and getFloat
        // unbox null and throw NullPointerException.
        if (!data.containsKey(name)) return 0;
        return (double) data.get(name);
    }

    public long getLong(String name) {
        if (!data.containsKey(name)) return 0;
        return (long) data.get(name);
    }

    public void clearData() {
        data.clear();
    }

}
