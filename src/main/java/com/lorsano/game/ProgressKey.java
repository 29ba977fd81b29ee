/*
 * Preference key that Settings seeds with integer 1 on first load.
 */
package com.lorsano.game;

public enum ProgressKey {
    MAX_LEVEL_REACHED(0);

    ProgressKey(int value) {
    }
}
