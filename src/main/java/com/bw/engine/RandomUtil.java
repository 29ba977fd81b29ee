package com.bw.engine;

import java.util.Random;

public final class RandomUtil {
    private static Random random = new Random();

    public static float randomFloat(float min, float max) {
        float range = max - min;
        float scaled = range * (float) random.nextDouble();
        return scaled + min;
    }

    // Result lies in [1, max]; min is not used.
    public static int randomInt(int min, int max) {
        int range = max - 1;
        double scaled = random.nextDouble() * (range);
        // Rounding makes both ends half as likely as inner values. With max 3 the results 1, 2, 3
        // have odds 1/4, 1/2, 1/4.
        int result = (int) Math.round(scaled);
        return result + 1;
    }
}
