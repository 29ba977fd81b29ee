/*
 * Preference keys for the music, sound and vibrate flags in Settings.
 */
package com.lorsano.game;

public enum SettingKey {
    MUSIC, SOUND, VIBRATE
}
