package com.bw.saves;

/**
 * Map object kinds. ObjectBin.type stores the constant's name as a string.
 */
public enum ObjectBin$typeObject {
    SHOOTER,
    BALLIN,
    BALLOUT,
    Normal,
    BRIDGE,
    BRIDGEPLATFORM,
    BRIDGEPLATFORM2;
}
