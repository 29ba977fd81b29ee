/*
 * Holds one map layout in a static instance: placed objects as ObjectBin entries, a path as
 * MyVector3 points, a ball count and a map name. Everything is serialized with libGDX Json.
 * load(String) reads a bundled .map file from internal storage. save writes the instance to an
 * external file and overwrites what was there.
 */
package com.bw.saves;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.bw.mapeditor.MapObject;

public class SaveData {

    public static SaveData instance;

    public static void load() {
        if (instance == null) {
            instance = new SaveData();
        }
    }

    /**
     * Unlike load(), this always replaces the instance, even when one exists.
     */
    public static void load(String mapname) {
        Json json = new Json();
        String data = Gdx.files.internal("data/metadata/" + mapname + ".map").readString();
        instance = json.fromJson(SaveData.class, data);
    }

    public static void save() {
        if (instance != null) {
            Json json = new Json();
            String data = json.toJson(instance, SaveData.class);
            Gdx.files.external("\\Desktop\\text.map").writeString(data, false);
        }
    }

    private Array mapObjectArray;
    private int ball;
    private String map;
    private Array myVectors;

    public SaveData() {
        setMapObjectArray(new Array<ObjectBin>());
        setMyVectors(new Array<MyVector3>());
        setBall(10);
        setMap(typeMap.GALEON.toString());
    }

    public int getBall() {
        return ball;
    }

    public String getMap() {
        return map;
    }

    public Array getMapObjectArray() {
        return mapObjectArray;
    }

    public Array getMyVectors() {
        return myVectors;
    }

    /**
     * Each stored point is copied into a new Vector3, so changes to the result leave myVectors
     * untouched.
     */
    public Vector3[] getPathVector3() {
        Vector3[] vector = new Vector3[myVectors.size];
        for (int i = 0; i < myVectors.size; i++) {
            vector[i] = new Vector3(((MyVector3) myVectors.get(i)).getX(), ((MyVector3) myVectors.get(i)).getY(), ((MyVector3) myVectors.get(i)).getZ());
        }
        return vector;
    }

    /**
     * Appends to the existing path, so a second call adds the same points again.
     */
    public void passVector3(Vector3[] path) {
        for (Vector3 vector : path) {
            getMyVectors().add(new MyVector3(vector.x, vector.y, vector.z));
        }
    }

    /**
     * Only position, rotation and type are recorded for each object; size and scale are not
     * stored, and repeated calls append.
     */
    public void passmapObject(Array<MapObject> objects) {
        for (MapObject object : objects) {
            mapObjectArray.add(new ObjectBin(object.getX(), object.getY(), object.getRotation(), object.getTypeObject()));
        }
    }

    public void setBall(int ball) {
        this.ball = ball;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setMapObjectArray(Array mapObjectArray) {
        this.mapObjectArray = mapObjectArray;
    }

    public void setMyVectors(Array myVectors) {
        this.myVectors = myVectors;
    }

    public enum typeMap {
        GALEON,
        SAND,
        JUNGLE,
        VOLCAN;
    }

}
