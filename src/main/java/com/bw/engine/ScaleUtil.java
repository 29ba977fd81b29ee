package com.bw.engine;

import com.lorsano.game.Settings;

public final class ScaleUtil {
    // Always scales the fixed size 30; the argument is not used.
    public static float scaleSize(float size) {
        return 30.0f / referenceWidth * screenWidth;
    }

    // reference screen width
    private static float referenceWidth = 1920.0f;
    /**
     * Read once at class load, so later changes to Settings.screenWidth are not seen.
     */
    private static float screenWidth = Settings.screenWidth;

}
