/*
 * Static helpers that draw uniform random numbers from one shared Random.
 */
package com.bw.engine;

import java.util.Random;

public final class RandomUtil {
    private static Random random = new Random();

    public static float randomFloat(float min, float max) {
        float range = max - min;
        float scaled = range * (float) random.nextDouble();
        return scaled + min;
    }

    // Result lies in [min, max], each value equally likely.
    public static int randomInt(int min, int max) {
        // The +1 makes max reachable: for 3..5, range is 3, scaled lies in [0, 3), and truncation
        // gives 0, 1 or 2.
        int range = max - min + 1;
        double scaled = random.nextDouble() * (range);
        int result = (int) scaled;
        return result + min;
    }
}
