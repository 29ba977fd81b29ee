/*
 * Feeds beads onto the start of the level path while spawning is on. It reuses beads from pool
 * before creating new ones, and counts only new ones against Settings.ballCount. Each added bead
 * becomes tail, is linked behind the previous tail through next and prev, and is added to the
 * stage and the path's pending list. New beads get a random color from assignColor, which also
 * raises the level's per-color counters. reset must run before act; the constructor obtains pool
 * before calling it.
 */
package com.bw.ui;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.lorsano.game.Settings;
import com.bw.engine.RandomUtil;
import com.bw.pool.Pools;
import com.bw.screen.GameScreen;

/**
 * Spawns beads at the start of the path.
 */
public final class ChainSpawner extends Image implements Pool.Poolable {
    /**
     * Beads waiting to go back on the path; act takes from these before creating new ones.
     */
    public Array pool;
    public boolean spawning;
    /**
     * Number of new beads created since reset, checked against Settings.ballCount.
     */
    int count;
    /**
     * tail is the last bead of the chain, the one nearest the spawner; current is the bead being
     * placed.
     */
    Bead current, tail;
    GameScreen screen;
    Vector2 from, to;
    private Vector3 startPoint, endPoint;
    private Circle hitCircle;
    public ChainSpawner(final GameScreen gameOwner) {
        super();
        screen = gameOwner;
        startPoint = Pools.obtainVector3();
        endPoint = Pools.obtainVector3();
        from = Pools.obtainVector2();
        to = Pools.obtainVector2();
        hitCircle = Pools.obtainCircle();
        // pool is obtained before reset runs, because reset clears it.
        pool = Pools.obtainBeadArray();
        reset();
    }
    public final void assignColor(final Bead target) {
        if (target.color == null) {
            // The random bound depends on Settings.startLevel: randomInt(1, 4) at level 0 or
            // below, randomInt(1, 5) below level 20 and randomInt(1, 6) from 20 on; each case from
            // 1 to 6 maps to one color and its level counter. A bead that already has a color is
            // left as it is and is not counted.
            switch (Settings.startLevel > 0 ? (Settings.startLevel < 20 ? RandomUtil.randomInt(1, 5) : RandomUtil.randomInt(1, 6)) : RandomUtil.randomInt(1, 4)) {
                case 1: {
                    target.setColor(BallColor.BLUE);
                    screen.level.blueCount++;
                    break;
                }
                case 2: {
                    target.setColor(BallColor.RED);
                    screen.level.redCount++;
                    break;
                }
                case 3: {
                    target.setColor(BallColor.YELLOW);
                    screen.level.yellowCount++;
                    break;
                }
                case 4: {
                    target.setColor(BallColor.GREEN);
                    screen.level.greenCount++;
                    break;
                }
                case 5: {
                    target.setColor(BallColor.PURPLE);
                    screen.level.purpleCount++;
                    break;
                }
                case 6: {
                    target.setColor(BallColor.BROWN);
                    screen.level.brownCount++;
                    break;
                }
            }
        }
    }
    @Override
    public final void act(float delta) {
        super.act(delta);
        // Spawning goes on while new beads are still allowed (count at most ballCount) or pooled
        // beads are waiting, so pooled beads are still placed after the new-bead budget is spent.
        if (spawning && (count <= Settings.ballCount || pool.size > 0)) {
            if (tail != null) {
                while (true) {
                    // The spawn area is a radius-20 circle at the spawner's origin; the loop ends
                    // only when the current tail overlaps it, so another bead is added only after
                    // the tail has moved clear.
                    hitCircle.set(getX() + getOriginX(), getY() + getOriginY(), 20);
                    if (Intersector.overlaps(hitCircle, tail.getCollisionCircle())) {
                        return;
                    }
                    // Pooled beads are taken from the end of the array and keep their color; only
                    // freshly obtained beads count toward ballCount and get a color.
                    if (pool.size > 0) {
                        current = (Bead) pool.removeIndex(pool.size - 1);
                    } else {
                        current = Pools.obtainBead();
                        count++;
                        assignColor(current);
                    }
                    // The new bead goes behind the old tail: its next is the bead ahead, and the
                    // old tail's prev points back to it.
                    tail.prev = current;
                    current.next = tail;
                    tail = current;
                    // Measures along the path from the first path point, shifted by the spawner's
                    // origin, to the bead ahead; under 1.3 bead widths the two are snapped, so a
                    // width of 40 snaps below 52.
                    startPoint.set(screen.level.path.points[0].x - getOriginX(), screen.level.path.points[0].y - getOriginY(), 0);
                    endPoint.set(current.next.getX() + current.next.getOriginX(), current.next.getY() + current.next.getOriginY(), 0);
                    if (screen.level.pathLength(startPoint, 1, endPoint, current.next.pathIndex) < current.getWidth() * 1.3f) {
                        current.snappedToNext = current.next.snappedToPrev = true;
                    } else {
                        current.snappedToNext = current.next.snappedToPrev = false;
                    }
                    // The newest bead has nothing behind it yet, so it is never snapped backward.
                    current.snappedToPrev = false;
                    screen.stage.addActor(current);
                    current.setZIndex(2);
                    current.placeAtStart();
                    screen.level.path.pending.add(current);
                    startPoint.set(current.getX() + current.getOriginX(), current.getY() + current.getOriginY(), 0);
                    endPoint.set(current.next.getX() + current.next.getOriginX(), current.next.getY() + current.next.getOriginY(), 0);
                    if (screen.level.pathLength(startPoint, 1, endPoint, current.next.pathIndex) > current.getWidth()) {
                        while (screen.level.pathLength(startPoint, 1, endPoint, current.next.pathIndex) < current.getWidth()) {
                            tail.advance(delta, Settings.baseSpeed);
                        }
                    }
                }
            } else {
                // With no tail the chain is empty, so the first bead starts it unsnapped on both
                // sides.
                if (pool.size > 0) {
                    current = (Bead) pool.removeIndex(pool.size - 1);
                } else {
                    current = Pools.obtainBead();
                    count++;
                    assignColor(current);
                }
                screen.stage.addActor(current);
                current.setZIndex(2);
                screen.level.path.pending.add(current);
                current.snappedToNext = current.snappedToPrev = false;
                current.placeAtStart();
                tail = current;
            }
        }
    }
    @Override
    public final void reset() {
        count = 0;
        pool.clear();
        spawning = true;
        setOrigin(getWidth() / 2, getHeight() / 2);
        tail = null;
    }
}
