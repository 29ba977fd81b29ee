/*
 * Goal launcher that reacts to how close the bead returned by the spawner's tail.findTail() is to
 * the path's last point. Under 800 path units the goal starts aiming, plays a warning and fires a
 * Marble at that bead, repeating at an interval that grows with the distance. At 800 or more an
 * aiming launcher retracts. aiming and retracting are switched on screen.level.goal, not on this
 * object. Beads reaching the central bounds are cut from the chain and removed. The first contact
 * marks the level's shooter as over, and a contact with at most one pending bead left shows the
 * game-over HUD.
 */
package com.bw.ui;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;
import com.bw.engine.FrameAnimation;
import com.bw.pool.Pools;
import com.bw.screen.GameScreen;

public final class Shooter extends Image implements Pool.Poolable {
    Marble marble;
    private float fireTimer;
    private Rectangle bounds;
    private GameScreen screen;
    private FrameAnimation aimAnimation, retractAnimation;
    private Vector3 position;
    /**
     * aiming and retracting choose which animation act advances; each switch turns one of them on
     * and the other off.
     */
    private boolean aiming, retracting;
    private Bead target;
    /**
     * Path distance from the path's last point to the targeted bead at the latest check; it also
     * scales the fire interval.
     */
    private float distance;

    public Shooter(final GameScreen gameOwner) {
        super(GameAssets.outFrames[0]);
        bounds = Pools.obtainRectangle();
        screen = gameOwner;
        aimAnimation = Pools.obtainFrameAnimation();
        // aimAnimation plays outFrames and retractAnimation the reversed frames, both at 0.4 s per
        // frame.
        aimAnimation.setFrames(GameAssets.outFrames, 0.4f, false);
        position = Pools.obtainVector3();
        retractAnimation = Pools.obtainFrameAnimation();
        retractAnimation.setFrames(GameAssets.outFramesReversed, 0.4f, false);
    }

    /**
     * Fires only when a chain exists. The marble starts at the center of the bead found by
     * findTail, on that bead's segment. The marble field is overwritten on each shot, so the
     * callback always recycles the latest marble.
     */
    private void fire() {
        if (screen.level.spawner.tail != null) {
            marble = Pools.obtainMarble();
            target = screen.level.spawner.tail.findTail();
            position.set(target.getX() + target.getOriginX(), target.getY() + target.getOriginY(), target.pathIndex);
            marble.launch(position);
            marble.callback = new ShooterCallback(this);
            screen.stage.addActor(marble);
        }
    }

    /**
     * Central 20% of the image on each side, in a rectangle reused on every call: a 100 by 100
     * launcher at (0, 0) gives (40, 40, 20, 20).
     */
    public final Rectangle getBounds() {
        bounds.set(getX() + getWidth() * 0.4f, getY() + getHeight() * 0.4f, getWidth() * 0.2f, getHeight() * 0.2f);
        return bounds;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (screen.level.spawner.tail != null) {
            // No aiming decisions are made while touch is locked, the screen is finished or the
            // level's shooter is over.
            if (!screen.touchLocked && !screen.finished && !screen.level.shooter.over) {
                target = screen.level.spawner.tail.findTail();
                distance = screen.level.pathLength(screen.level.path.points[screen.level.path.points.length - 1],
                        screen.level.path.points.length - 1, target.centerPos, target.pathIndex);
                // Under 800 path units the goal starts aiming and fires at once; a launcher that
                // is already aiming keeps its timer.
                if (distance < 800) {
                    Shooter shooter = screen.level.goal;
                    if (!shooter.aiming) {
                        GameAssets.playSound(GameAssets.warningSound, 1);
                        shooter.fire();
                        if (shooter.retracting) {
                            shooter.retracting = false;
                            // Switching mid-animation maps frame i of one strip to frame 14 - i of
                            // the other, so retract frame 4 resumes as aim frame 10.
                            shooter.aimAnimation.frameIndex = 14 - shooter.retractAnimation.frameIndex;
                        }
                        shooter.aiming = true;
                    }
                } else if (aiming) {
                    Shooter shooter = screen.level.goal;
                    if (!shooter.retracting) {
                        if (shooter.aiming) {
                            shooter.retractAnimation.frameIndex = 14 - shooter.aimAnimation.frameIndex;
                            shooter.aiming = false;
                        }
                        shooter.retracting = true;
                    }
                }
            }
        }
        if (aiming) {
            fireTimer += delta;
            // Fire interval is fireIntervalScale/100 * distance/8, never below 0.5 s;
            // fireIntervalScale 1 and distance 400 give 0.5 s.
            float fireInterval = Settings.fireIntervalScale / 100f * (0.125f * distance);
            if (fireInterval < 0.5f) {
                fireInterval = 0.5f;
            }
            // Firing stops once the level's shooter is over, and fireTimer restarts after each
            // shot.
            if (fireTimer > fireInterval && !screen.level.shooter.over) {
                GameAssets.playSound(GameAssets.warningSound, 1);
                fire();
                fireTimer = 0;
            }
            // Shows the next aim frame and keeps the launcher at z index 1.
            setDrawable(aimAnimation.advance(delta));
            setZIndex(1);
        }
        if (retracting) {
            // Retracting pauses while touch is locked and holds fireTimer at 0, so the next shot
            // after a new aim waits a full interval.
            if (!screen.touchLocked) {
                fireTimer = 0;
                setDrawable(retractAnimation.advance(delta));
                setZIndex(1);
            }
        }
        // On first bead contact the launcher is set over and baseSpeed drops to 700, then
        // grows by speedGrowth per second while beads overlap.
        for (Bead current : screen.level.path.pending) {
            if (Intersector.overlaps(current.getCollisionCircle(), getBounds())) {
                if (!screen.level.shooter.over) {
                    screen.level.shooter.over = true;
                    Settings.baseSpeed = 700;
                }
                Settings.baseSpeed += Settings.speedGrowth * delta;
                // Game over when a bead reaches the launcher with at most one pending bead left:
                // touch locks, music stops, and the HUD swaps its panel, score and pause button
                // for the game-over image and a restart button set 70% of its own height below the
                // image's bottom.
                if (screen.level.path.pending.size <= 1) {
                    screen.touchLocked = true;
                    MenuStage hud = screen.hud;
                    GameAssets.gameMusic.stop();
                    GameAssets.playSound(GameAssets.gameOverSound, 1);
                    hud.background = new Image(GameAssets.gameOverSprite);
                    hud.background.setPosition(Settings.screenWidth / 2 - hud.background.getWidth() * 0.5f,
                            Settings.screenHeight / 2 - hud.background.getHeight() * 0.46f);
                    hud.addActor(hud.fade);
                    hud.panel.remove();
                    hud.scoreLabel.remove();
                    hud.pauseButton.remove();
                    hud.fade.setZIndex(0);
                    hud.pauseButton.setZIndex(0);
                    hud.addActor(hud.background);
                    hud.restartButton.setY(hud.background.getY() - (hud.restartButton.getHeight() * 0.7f));
                    hud.addActor(hud.restartButton);
                    screen.game.activityHandler.onLose();
                }
                // Beads ahead of the touching one are removed as a chain and unlinked from it.
                if (current.next != null) {
                    current.next.removeChain();
                    current.next = null;
                }
                // The bead behind becomes the end of the remaining chain and loses its forward
                // snap.
                if (current.prev != null) {
                    current.prev.next = null;
                    current.prev.snappedToNext = false;
                }
                current.removeFromGame();
            }
        }
    }

    @Override
    public final void reset() {
        // Restores the first frame and stops aiming and retracting; retractAnimation's frame keeps
        // its value.
        fireTimer = 0;
        aimAnimation.rewind();
        setDrawable(GameAssets.outFrames[0]);
        aiming = false;
        retracting = false;
    }
}
