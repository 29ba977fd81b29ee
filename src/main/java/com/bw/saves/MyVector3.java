package com.bw.saves;

/**
 * A path point as SaveData keeps it. Json reads and writes the fields and builds instances
 * through the empty constructor.
 */
public class MyVector3 {

    private float x;
    private float y;
    private float z;

    public MyVector3() {
    }

    public MyVector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
