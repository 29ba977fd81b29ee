/*
 * Keeps per-index score and stars arrays and a maxLevel counter in two static slots, a normal one
 * and a hard one. Each slot is stored as a JSON string through Settings under its own key. load
 * and loadHard fill their slot only once, either from the stored JSON when the key exists or with
 * a fresh object that is written at once. save and saveHard do nothing until their slot has been
 * loaded.
 */
package com.bw.saves;

import com.badlogic.gdx.utils.Json;
import com.lorsano.game.SaveKey;
import com.lorsano.game.Settings;

public class GameSave {

    public static GameSave instance;

    public static GameSave instanceHard;

    public static void load() {
        if (instance == null) {
            if (!Settings.prefs.contains(SaveKey.SAVE_DATA.toString())) {
                instance = new GameSave();
                save();
            } else {
                Json json = new Json();
                // Json builds the object through the no-argument constructor, then the stored
                // fields replace those defaults.
                instance = json.fromJson(GameSave.class, Settings.getSaveData(SaveKey.SAVE_DATA));
            }
        }
    }

    public static void loadHard() {
        if (instanceHard == null) {
            if (!Settings.prefs.contains(SaveKey.SAVE_DATA_HARD.toString())) {
                instanceHard = new GameSave();
                saveHard();
            } else {
                Json json = new Json();
                instanceHard = json.fromJson(GameSave.class, Settings.getSaveData(SaveKey.SAVE_DATA_HARD));
            }
        }
    }

    public static void save() {
        if (instance != null) {
            Json json = new Json();
            String data = json.toJson(instance, GameSave.class);
            Settings.putSaveData(SaveKey.SAVE_DATA, data);
        }
    }

    public static void saveHard(){
        if (instanceHard != null) {
            Json json = new Json();
            String data = json.toJson(instanceHard, GameSave.class);
            Settings.putSaveData(SaveKey.SAVE_DATA_HARD, data);
        }
    }

    private int score[];
    private int stars[];
    private int maxLevel;

    public GameSave() {
        // The arrays have 41 entries, so valid indexes run from 0 to 40.
        setScore(new int[41]);
        setStars(new int[41]);
        stars[0] = 0;

        // A fresh save starts with maxLevel 1.
        setMaxLevel(1);
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int[] getScore() {
        return score;
    }

    public int[] getStars() {
        return stars;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setScore(int[] score) {
        this.score = score;
    }

    public void setStars(int[] stars) {
        this.stars = stars;
    }
}
