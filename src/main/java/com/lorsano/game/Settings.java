/*
 * Holds game-wide state in static fields: gameplay tuning numbers, the chosen difficulty and map
 * type, the audio and vibration flags, and a Preferences store for those flags and for save
 * strings. loadPreferences must run before any other method, since each of them reads or writes
 * prefs, which stays null until then. Every write is flushed at once, so values persist even if
 * the app ends right after.
 */
package com.lorsano.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.bw.saves.SaveData;

public final class Settings {

    public static SaveData.typeMap mapType;

    /**
     * Null until a difficulty is chosen, so readers must handle that case.
     */
    public static Difficulty difficulty = null;

    public static float baseSpeed = 200f, marbleSpeed = 700f, spinRate = 2, fireIntervalScale = 6,
            scrollStep = 50, popupRiseTime = 0.5f, speedGrowth = 700, popupFadeTime = 1.6f,
            popupFadeRise = 140, crawlSpeed = 30;

    /**
     * screenWidth and screenHeight match the 480x854 resolution registered in BaseAssets.
     */
    public static int ballCount = 50, screenWidth = 480, screenHeight = 854,
            maxLevel = 40, startLevel = 1; /*
                                             * Aquí se puede cambiar
                                             * el nivel de inicio
                                             */

    public static boolean musicEnabled, soundEnabled, vibrateEnabled;

    public static Preferences prefs;

    /**
     * On first run it stores MAX_LEVEL_REACHED as 1 and sets each missing flag, with its field, to
     * true. Later runs read the stored flags into the fields.
     */
    public static void loadPreferences(String prefName) {
        prefs = Gdx.app.getPreferences(prefName);
        if (!prefs.contains(ProgressKey.MAX_LEVEL_REACHED.toString())) {
            prefs.putInteger(ProgressKey.MAX_LEVEL_REACHED.toString(), 1);
            prefs.flush();
        }
        if (!prefs.contains(SettingKey.MUSIC.toString())) {
            setSetting(SettingKey.MUSIC, true);
            musicEnabled = true;
        } else musicEnabled = getSetting(SettingKey.MUSIC);
        if (!prefs.contains(SettingKey.SOUND.toString())) {
            setSetting(SettingKey.SOUND, true);
            soundEnabled = true;
        } else soundEnabled = getSetting(SettingKey.SOUND);
        if (!prefs.contains(SettingKey.VIBRATE.toString())) {
            setSetting(SettingKey.VIBRATE, true);
            vibrateEnabled = true;
        } else vibrateEnabled = getSetting(SettingKey.VIBRATE);
    }

    private static void setSetting(SettingKey key, boolean isTrue) {
        setBooleanPref(key.toString(), true);
    }

    /**
     * Returns the stored flag. When the key is missing, it writes false, flushes and returns
     * false.
     */
    private static boolean getSetting(SettingKey key) {
        String keyString = key.toString();
        boolean isTrue = false;
        if (prefs.contains(keyString)) {
            isTrue = prefs.getBoolean(keyString);
        } else
            setBooleanPref(keyString, isTrue);
        return isTrue;
    }

    private static void setBooleanPref(String key, boolean isTrue) {
        prefs.putBoolean(key, isTrue);
        prefs.flush();
    }

    /**
     * Keys are enum names, so SaveKey.SAVE_DATA_HARD is stored under the string SAVE_DATA_HARD.
     */
    public static void putSaveData(SaveKey key, String value) {
        prefs.putString(key.toString(), value);
        prefs.flush();
    }

    /**
     * A missing key is created as an empty entry, so callers never receive null.
     */
    public static String getSaveData(SaveKey key) {
        String data = "";
        if (prefs.contains(key.toString())) {
            data = prefs.getString(key.toString());
        } else
            putSaveData(key, "");
        return data;
    }
}
