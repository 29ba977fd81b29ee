package com.bw.saves;

/**
 * One placed map object as SaveData keeps it: position, rotation and the type's name. Json reads
 * and writes the fields and builds instances through the empty constructor.
 */
public class ObjectBin {

    private float x;
    private float y;
    private float rotation;
    private String type;

    public ObjectBin() {
    }

    public ObjectBin(float x, float y, float rotation, typeObject type) {
        this.x = x;
        this.y = y;
        this.rotation = rotation;
        this.type = type.toString();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRotation() {
        return rotation;
    }

    public String getType() {
        return type;
    }

    /**
     * Map object kinds. ObjectBin.type stores the constant's name as a string.
     */
    public enum typeObject {
        SHOOTER,
        BALLIN,
        BALLOUT,
        Normal,
        BRIDGE,
        BRIDGEPLATFORM,
        BRIDGEPLATFORM2;
    }
}
