package com.bw.ui;

import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.bw.pool.Pools;
import com.bw.screen.GameScreen;

/**
 * Pooled path; reset() drops points and empties pending but keeps the spline and the renderer.
 */
public final class TrajectoryPath implements Pool.Poolable {

    /** The screen holding this trajectory. */
    GameScreen game;
    /** Spline of the path. */
    CatmullRomSpline spline;
    /** Used to draw the trajectory. */
    ImmediateModeRenderer renderer;

    /** The set of serialized points forming the trajectory. */
    public Vector3[] points;
    /**
     * Balls still on the path; LevelScreen finishes the level once this is empty.
     */
    public Array<Bead> pending;

    /** Constructor. */
    public TrajectoryPath(GameScreen game) {
        this.game = game;

        pending = Pools.obtainBeadArray();

        spline = new CatmullRomSpline();
        renderer = new ImmediateModeRenderer20(false, true, 0);

        // pending must be assigned before this call, since reset() clears it.
        reset();
    }

    @Override
    public final void reset() {
        points = null;
        pending.clear();
    }
}
