package com.bw.saves;

/**
 * Map themes. SaveData.map stores the constant's name as a string.
 */
public enum SaveData$typeMap {
    GALEON,
    SAND,
    JUNGLE,
    VOLCAN;
}
