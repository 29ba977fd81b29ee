/*
 * Four stage choices; the volcano listener treats STAGE4 as its selected state.
 */
package com.bw.screen;

public enum Stage2 {
    STAGE1,
    STAGE2,
    STAGE3,
    STAGE4
    ;
}
