/*
 * Two difficulty levels; Settings.difficulty holds the chosen one, else null.
 */
package com.lorsano.game;

public enum Difficulty {
    EASY, HARD
}
