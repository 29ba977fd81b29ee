/*
 * Names of the two preference keys Settings uses for saved strings.
 */
package com.lorsano.game;

public enum SaveKey {
    SAVE_DATA, SAVE_DATA_HARD
}
