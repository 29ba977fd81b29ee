/*
 * Single-method contract for objects that take an update call with no arguments.
 */
package com.bw.engine;

public interface Updatable {
    public void update();
}
