/*
 * Pooled actor that carries a particle effect along the level path from a launch point toward the
 * path's last point. In each act it picks a draw depth from the level's large, decor and movable
 * images. It then moves by marbleSpeed times the frame time through interpolatePoint and adds a
 * 50-point bonus every 1200 path units when bonusEnabled is set. It calls callback once it has
 * spent more than 0.4 s on the goal or more than 1 s at the last segment. launch sets the start
 * point and segment; recycle returns the marble to the pool.
 */
package com.bw.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;
import com.bw.engine.Updatable;
import com.bw.pool.Pools;
import com.bw.screen.GameScreen;

public final class Marble extends Image implements Pool.Poolable {
    /**
     * Called each frame once the marble has stayed long enough at the goal or the path end; act
     * calls it without a null check, so it must be set before the marble acts.
     */
    public Updatable callback;
    public boolean ready, bonusEnabled;
    GameScreen screen;
    private Vector3 point, nextPoint, position, center;
    private Vector2 delta;
    /**
     * timer wraps every 0.4 s, hitTime is time spent at the goal or path end, and bonusTimer is
     * path distance since the last bonus.
     */
    private float timer, hitTime, bonusTimer;
    int pathIndex;
    /**
     * aboveBlock and touchingBlock carry depth state between frames for the large-object and decor
     * checks.
     */
    private boolean aboveBlock, touchingBlock, soundPlayed;
    ParticleEffect effect;
    private Rectangle bounds, rect;
    private boolean updateEffect;
    public Marble(final GameScreen owner) {
        super();
        screen = owner;
        updateEffect = true;
        effect = new ParticleEffect();
        center = Pools.obtainVector3();
        position = Pools.obtainVector3();
        delta = Pools.obtainVector2();
        nextPoint = Pools.obtainVector3();
        point = Pools.obtainVector3();
        rect = Pools.obtainRectangle();
        bounds = Pools.obtainRectangle();
        reset();
    }
    /**
     * Advances along the path from current toward target, recursing into later segments when this
     * one is too short. duration is the time to cover this segment at the given speed: 100 units at
     * speed 200 gives 0.5 s.
     */
    private Vector3 interpolatePoint(final Vector3 target, int index, final Vector3 current, float distance, final float speed) {
        float duration = current.dst(target) / speed;
        delta.x = target.x - current.x;
        delta.y = target.y - current.y;
        if (duration < distance && index < screen.level.path.points.length - 1) {
            nextPoint = interpolatePoint(screen.level.path.points[index + 1], index + 1, screen.level.path.points[index],
                    distance - duration, speed);
            return nextPoint;
        }
        // Moves distance/duration of the way along delta; duration 0.5 and distance 0.25 give half
        // the segment. z holds the segment index. On the last segment it stops at the path's end.
        distance = Math.min(distance, duration);
        point.set(current.x + delta.x / duration * distance, current.y + delta.y / duration * distance, index);
        return point;
    }
    public final void recycle() {
        remove();
        Pools.freeMarble(this);
    }
    public final void launch(final Vector3 target) {
        // target.z carries the path segment index, as in the points interpolatePoint returns; the
        // marble's origin is placed on the target point.
        pathIndex = (int) target.z;
        setPosition(target.x - getOriginX(), target.y - getOriginY());
        effect.start();
    }
    @Override
    public final void act(float delta) {
        super.act(delta);
        // A 10 by 10 box at the marble's lower-left corner is used for the overlap tests against
        // level objects.
        bounds.set(getX(), getY(), 10, 10);
        for (Image curImage : screen.level.largeObjects) {
            rect.set(curImage.getX(), curImage.getY(), curImage.getWidth(), curImage.getHeight());
            if (Intersector.overlaps(bounds, rect)) {
                touchingBlock = true;
            }
        }
        // While touching a large object, the marble is drawn just above each decor image it
        // overlaps; if it overlaps none, aboveBlock is cleared.
        if (touchingBlock) {
            boolean overDecor = false;
            for (Image curImage : screen.level.decorImages) {
                // Images turned 90 or 270 degrees get swapped width and height, shifted down by
                // half their difference: 100 wide and 40 tall gives a 40 by 100 box that starts 30
                // units lower.
                if (curImage.getRotation() == 90 || curImage.getRotation() == 270) {
                    rect.set(curImage.getX(), curImage.getY() - (curImage.getWidth() - curImage.getHeight()) / 2, curImage.getHeight(),
                            curImage.getWidth());
                } else {
                    rect.set(curImage.getX(), curImage.getY(), curImage.getWidth(), curImage.getHeight());
                }
                if (Intersector.overlaps(rect, bounds)) {
                    setZIndex(curImage.getZIndex() + 1);
                    aboveBlock = true;
                    overDecor = true;
                }
            }
            if (!overDecor) {
                aboveBlock = false;
            }
        }
        // Off all decor, the depth goes back to the default 2 and the large-object contact is
        // dropped until the next overlap.
        if (!aboveBlock) {
            touchingBlock = false;
            setZIndex(2);
            touchingBlock = false;
        }
        if (!aboveBlock) {
            // The first movable object the marble overlaps decides the depth; with none it is the
            // default.
            for (Image curImage : screen.level.movableObjects) {
                rect.set(curImage.getX(), curImage.getY(), curImage.getWidth(), curImage.getHeight());
                if (Intersector.overlaps(bounds, rect)) {
                    setZIndex(curImage.getZIndex() + 1);
                    break;
                } else {
                    setZIndex(2);
                }
            }
        }
        timer += delta;
        if (timer > 0.4f) {
            timer = 0;
        }
        float speed = Settings.marbleSpeed;
        rect.set(getX(), getY(), 10, 10);
        // The goal bounds are the central 20% of the goal launcher on each side, as returned by
        // Shooter.getBounds.
        if (Intersector.overlaps(rect, screen.level.goal.getBounds())) {
            // The vanish sound plays at most once per reset, and only when ready is set.
            if (ready && !soundPlayed) {
                soundPlayed = true;
                GameAssets.playSound(GameAssets.gemVanishesSound, 1);
            }
            hitTime += delta;
            // After 0.4 s on the goal, callback is called on every later frame for as long as the
            // marble keeps acting.
            if (hitTime > 0.4f) {
                callback.update();
            }
        } else if (screen.level.path.points != null) {
            if (pathIndex < screen.level.path.points.length - 1) {
                center.set(getX() + getOriginX(), getY() + getOriginY(), 0);
                // The frame time is passed as distance, so the marble covers marbleSpeed times
                // delta units; the result is copied because interpolatePoint returns a field that
                // the next call overwrites.
                position.set(interpolatePoint(screen.level.path.points[pathIndex], pathIndex, center, delta, speed));
                // Adds the path length just travelled; bonusTimer keeps growing even when
                // bonusEnabled is false.
                bonusTimer += screen.level.pathLength(center, pathIndex, position, (int) position.z);
                if (bonusTimer > 1200f && bonusEnabled) {
                    bonusTimer = 0;
                    Explosion explosion = Pools.obtainExplosion();
                    explosion.playColor(BallColor.YELLOW);
                    explosion.setPosition(position.x, position.y);
                    screen.stage.addActor(explosion);
                    GameAssets.playSound(GameAssets.shoot2Sound, 1);
                    FloatingLabel label = Pools.obtainFloatingLabel();
                    label.showScore(50, GameAssets.white15LabelStyle);
                    label.setPosition(position.x, position.y);
                    screen.stage.addActor(label);
                    screen.level.score += 50f;
                }
                setPosition(position.x - getOriginX(), position.y - getOriginY());
                // z of the interpolated point is the segment the marble ended on, so the next
                // frame resumes there.
                pathIndex = (int) position.z;
            } else {
                // On the last segment the marble no longer moves and calls callback once more than
                // 1 s has passed.
                hitTime += delta;
                if (hitTime > 1) {
                    callback.update();
                }
            }
        }
        // The marble also recycles itself as soon as its particle effect completes.
        if (effect.isComplete()) {
            recycle();
        }
        if (updateEffect) {
            effect.update(delta);
        }
    }
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        effect.draw(batch);
    }
    @Override
    public final void reset() {
        // Reloads the effect file on each reset so a reused marble starts its effect from the
        // beginning; position, path index and callback are left for launch and the caller to set.
        effect.load(Gdx.files.internal("data/effects/winEffect"), GameAssets.atlasLow);
        bonusTimer = hitTime = 0;
        bonusEnabled = soundPlayed = ready = false;
    }
    @Override
    public final void setPosition(float x, float y) {
        // Keeps the effect at the marble's lower-left corner.
        super.setPosition(x, y);
        effect.setPosition(x, y);
    }
}
