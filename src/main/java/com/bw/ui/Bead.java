/*
 * Models one coloured ball as a pooled scene2d image that is either a shot in flight, a shot
 * sliding into place, or a link in a chain that moves along the polyline game.level.path.points.
 * Each frame, act picks one of these modes. A flying shot moves by its velocity and tests overlap
 * with beads in path.pending. On a hit it links itself into the chain and slides to a slot half a
 * bead from the bead it hit. On arrival, popBeads removes runs of three or more same-coloured
 * beads, sets the back part falling or the front part pushing, and may cascade. Beads are joined
 * by next (ahead, toward higher path indices) and prev (back, toward points[0]). The
 * snappedToNext/snappedToPrev flags mark actual contact, and runs are only counted and removed
 * across snapped links. The spawner's tail, its spawning flag, the shooter and the level counters
 * are shared with the rest of the level.
 */
package com.bw.ui;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;
import com.bw.engine.FrameAnimation;
import com.bw.pool.Pools;
import com.bw.screen.GameScreen;

/**
 * Every scratch vector, rectangle, circle, animation and explosion is obtained from Pools once, in
 * the constructor, and reused each frame. Helper methods return these shared objects, so callers
 * copy a result with set() before calling another helper that writes the same field.
 */
public final class Bead extends Image implements Pool.Poolable {
    /**
     * Null after reset. Runs are matched by comparing this enum with ==.
     */
    BallColor color;
    public boolean flying;
    public boolean onPath;
    /**
     * True between a hit and arrival. During that time the bead moves toward targetPos under act's
     * inserting branch.
     */
    private boolean inserting;
    /**
     * Ensures that the colour count and insertedShots are raised only once per shot, even if
     * popBeads runs again for this bead.
     */
    private boolean popping;
    /**
     * next points ahead along the path and prev points back toward points[0]. A link can exist
     * across a gap, and the snapped flags tell whether the two beads touch.
     */
    public Bead next;
    public Bead prev;
    /**
     * Y of the combo label shown for this pop, or 0 when no combo label was shown. The score label
     * is placed below it when set.
     */
    private float popY;
    /**
     * Multiplier of Settings.baseSpeed for the backward fall. It is set from the combo count and
     * decays in act.
     */
    private float fallSpeed;
    private boolean falling;
    private boolean pushing;
    /**
     * Multiplier of baseSpeed used while closing a gap toward prev. It starts at 1, grows by 20
     * per second, and is restored to 1 once the gap closes.
     */
    private float pushSpeed;
    private Bead impactBead;
    /**
     * Index of the path point this bead is heading toward, so its segment runs from
     * points[pathIndex - 1] to points[pathIndex]. It must stay at least 1, because moveAlongPath
     * reads points[pathIndex - 1].
     */
    int pathIndex;
    private FrameAnimation animation;
    private boolean animating;
    /**
     * Contact flags. For a touching pair, a.snappedToNext and a.next.snappedToPrev are kept equal
     * by every place that sets them.
     */
    boolean snappedToPrev;
    boolean snappedToNext;
    private GameScreen game;
    Vector3 centerPos;
    private Vector3 tmpPos;
    private Vector3 interpPos;
    private Vector3 targetPos;
    private Circle collisionCircle;
    private Rectangle bounds;
    public float velocityX;
    public float velocityY;
    private float segmentLength;
    public Direction direction;
    private boolean wasOverDecor;
    private boolean touchedLargeObject;
    private boolean touchedSmallObject;
    private boolean overDecor;
    private Vector2 delta;
    private Vector2 center;
    private Vector2 pivot;
    private Vector2 targetCenter;
    private Vector2 prevTarget;
    private Explosion burst;
    /**
     * Either 1 or 2. A flying shot only collides with pending beads on the same layer, so a ball
     * drawn above decor is hit only by a shot that is also above it.
     */
    private int zLayer;
    private Bead nearBead;
    private FloatingLabel popText;
    
    public Bead(GameScreen game) {
        // Starts with the first blue frame so the image has a size before setOrigin centres the
        // origin. setColor replaces the drawable later.
        super(GameAssets.blueFrames[0]);
        direction = Direction.AHEAD;
        this.game = game;
        setOrigin(getWidth() / 2, getHeight() / 2);
        collisionCircle = Pools.obtainCircle();
        centerPos = Pools.obtainVector3();
        tmpPos = Pools.obtainVector3();
        interpPos = Pools.obtainVector3();
        targetPos = Pools.obtainVector3();
        bounds = Pools.obtainRectangle();
        delta = Pools.obtainVector2();
        center = Pools.obtainVector2();
        pivot = Pools.obtainVector2();
        Pools.obtainVector2();
        targetCenter = Pools.obtainVector2();
        prevTarget = Pools.obtainVector2();
        animation = Pools.obtainFrameAnimation();
        burst = Pools.obtainExplosion();
        // Brings every state flag to its pooled default, the same state a bead has after being
        // freed.
        reset();
    }

    /**
     * Counts this bead plus the same-coloured beads beyond it in one direction, following only
     * snapped links. It returns 0 when this bead's colour differs. Example: for this=B, snapped
     * ahead to B, snapped ahead to R, asking for B AHEAD gives 1 + (1 + 0) = 2.
     */
    private int countChain(BallColor color, Direction direction) {
        int count = 1;
        if (this.color == color) {
            if (direction == Direction.AHEAD) {
                if (next != null && snappedToNext) {
                    count += next.countChain(color, direction);
                }
            } else if (prev != null && snappedToPrev) {
                count += prev.countChain(color, direction);
            }
        } else {
            count = 0;
        }
        return count;
    }
    
    /**
     * Sets the animation frames, the first drawable frame and the colour field together. PURPLE
     * uses the violet frames and BROWN the orange frames. A null argument throws
     * NullPointerException from the switch.
     */
    public final void setColor(BallColor color) {
        switch (color) {
            case RED:
                animation.setFrames(GameAssets.redFrames, 0.05F, true);
                setDrawable(GameAssets.redFrames[0]);
                this.color = BallColor.RED;
            break;
            case BLUE:
                animation.setFrames(GameAssets.blueFrames, 0.05F, true);
                setDrawable(GameAssets.blueFrames[0]);
                this.color = BallColor.BLUE;
            break;
            case YELLOW:
                animation.setFrames(GameAssets.yellowFrames, 0.05F, true);
                setDrawable(GameAssets.yellowFrames[0]);
                this.color = BallColor.YELLOW;
            break;
            case PURPLE:
                animation.setFrames(GameAssets.violetFrames, 0.05F, true);
                setDrawable(GameAssets.violetFrames[0]);
                this.color = BallColor.PURPLE;
            break;
            case BROWN:
                animation.setFrames(GameAssets.orangeFrames, 0.05F, true);
                setDrawable(GameAssets.orangeFrames[0]);
                this.color = BallColor.BROWN;
            break;
            case GREEN:
                animation.setFrames(GameAssets.greenFrames, 0.05F, true);
                setDrawable(GameAssets.greenFrames[0]);
                this.color = BallColor.GREEN;
            break;
        }
    }
    
    /**
     * Recurses to the last bead reachable by next before removing anything, so beads are removed
     * from the far end back to this one. Recursion depth equals the number of beads ahead.
     */
    public final void removeChain() {
        if (next != null) {
            next.removeChain();
            next = null;
        }
        removeFromGame();
    }

    /**
     * Moves this bead forward along the path for deltaTime seconds at speed, then pushes the beads
     * ahead until each is at least one bead width away. The pushed beads move by recursive advance
     * calls.
     */
    public final void advance(float deltaTime, float speed) {
        // At or past the last path point the bead itself no longer moves, but it still pushes its
        // next neighbour below.
        if (game.level.path.points != null && pathIndex < game.level.path.points.length) {
            centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
            tmpPos.set(advancePointForward(game.level.path.points[pathIndex], pathIndex, centerPos, deltaTime, speed));
            setPosition(tmpPos.x - getOriginX(), tmpPos.y - getOriginY());
            // The z of the returned point carries the index of the point now being approached.
            pathIndex = (int) tmpPos.z;
        }
        if (next != null) {
            centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
            tmpPos.set(next.getX() + next.getOriginX(), next.getY() + next.getOriginY(), 0);
            // push the following beads until they are at least one bead width away
            while (next != null && game.level.pathLength(tmpPos, next.pathIndex, centerPos, pathIndex) < getWidth()) {
                // Clicks only on first contact, and only when this bead was itself moved by a push
                // at crawlSpeed, never for the tail's own base-speed motion.
                if (!next.snappedToPrev && speed == Settings.crawlSpeed) {
                    GameAssets.playSound(GameAssets.ballClick2Sound, 1.0F);
                }
                next.snappedToPrev = true;
                snappedToNext = true;
                // Each pass nudges next by crawlSpeed per second of deltaTime, until the gap
                // reaches one bead width.
                next.advance(deltaTime, Settings.crawlSpeed);
                tmpPos.set(next.getX() + next.getOriginX(), next.getY() + next.getOriginY(), 0);
            }
        }
    }
    
    /**
     * Walks distance units from previous toward current, moving on to later points while a segment
     * is shorter than what remains. It returns tmpPos, with z holding the index of the segment's
     * end point. Example: previous (0,0), current (10,0), distance 4 gives (4,0). With distance
     * 15, 10 is used up and the walk continues 5 units along the next segment.
     */
    private Vector3 pointAlongPathForward(float distance, Vector3 current, int index, Vector3 previous) {
        while (true) {
            segmentLength = previous.dst(current);
            if (segmentLength > distance) {
                tmpPos.x = previous.x + ((current.x - previous.x) * (distance / segmentLength));
                tmpPos.y = previous.y + ((current.y - previous.y) * (distance / segmentLength));
                tmpPos.z = index;
                return tmpPos;
            }
            distance -= segmentLength;
            previous = current;
            current = game.level.path.points[++index];
        }
    }
    
    /**
     * Here distance is a time in seconds, not a length. duration is the time needed to reach
     * current at baseSpeed. If more time remains and a later point exists, the call recurses into
     * the next segment with the leftover time. Otherwise it interpolates with velocity times time.
     * Example: previous (0,0), current (0,30), baseSpeed 60 gives duration 0.5, and a time of 0.1
     * yields (0,6) with z = index.
     */
    private Vector3 advancePointForward(Vector3 current, int index, Vector3 previous, float distance, float baseSpeed) {
        float duration = previous.dst(current) / baseSpeed;
        delta.x = current.x - previous.x;
        delta.y = current.y - previous.y;
        if (duration < distance && index < game.level.path.points.length - 1) {
            return advancePointForward(game.level.path.points[index + 1], index + 1, game.level.path.points[index], distance - duration, baseSpeed);
        }
        interpPos.set(previous.x + (delta.x / duration * distance), previous.y + (delta.y / duration * distance), index);
        return interpPos;
    }
    
    /**
     * This is the backward counterpart, with distance again a time. current is the point behind,
     * and delta holds the candidate position rather than a direction. z is index + 1, so the
     * caller's pathIndex still names the point ahead of the resulting segment.
     */
    private Vector3 advancePointBackward(Vector3 current, int index, Vector3 previous, float distance, float baseSpeed) {
        float duration = previous.dst(current) / baseSpeed;
        delta.x = previous.x + ((current.x - previous.x) / duration * distance);
        delta.y = previous.y + ((current.y - previous.y) / duration * distance);
        if (duration < distance && index > 0) {
            return advancePointBackward(game.level.path.points[index - 1], index - 1, game.level.path.points[index], distance - duration, baseSpeed);
        }
        interpPos.set(delta.x, delta.y, index + 1);
        return interpPos;
    }
    
    /**
     * Like pointAlongPathForward but walking toward points[0]. It returns null when distance runs
     * past the first path point. Callers use that null to reject an insertion that has no room
     * behind the hit bead.
     */
    private Vector3 pointAlongPathBackward(float distance, Vector3 current, int index, Vector3 previous) {
        while (true) {
            segmentLength = previous.dst(current);
            if (segmentLength > distance) {
                tmpPos.x = previous.x + ((game.level.path.points[index].x - previous.x) * (distance / segmentLength));
                tmpPos.y = previous.y + ((game.level.path.points[index].y - previous.y) * (distance / segmentLength));
                // index + 1 keeps the convention that pathIndex is the point ahead of the bead.
                tmpPos.z = index + 1;
                return tmpPos;
            } else if (index > 0) {
                distance -= segmentLength;
                previous = current;
                current = game.level.path.points[--index];
            } else {
                return null;
            }
        }
    }

    /**
     * Moves this bead backward for deltaTime seconds at speed and pushes the beads behind it. A
     * bead pushed to within a tenth of its width of points[0] leaves the chain instead.
     */
    private void moveAlongPath(float deltaTime, float speed) {
        if (game.level.path.points != null) {
            for (Image obstacle : game.level.smallObjects) {
                bounds.set(obstacle.getX(), obstacle.getY(), obstacle.getWidth(), obstacle.getHeight());
                if (Intersector.overlaps(getCollisionCircle(), bounds)) {
                    touchedSmallObject = true;
                }
            }
            centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
            // pathIndex is updated before the start-of-path check, so a leaving bead keeps the new
            // index even though its position is not committed.
            tmpPos.set(advancePointBackward(game.level.path.points[pathIndex - 1], pathIndex - 1, centerPos, deltaTime, speed));
            pathIndex = (int) tmpPos.z;
            // Commits the move only while the path distance left to points[0] is at least 10% of
            // the bead width. Example: with a width of 40, the bead stays while 4 or more units
            // remain.
            if (game.level.pathLength(tmpPos, pathIndex, game.level.path.points[0], 0) >= getWidth() * 0.1F) {
                setPosition(tmpPos.x - getOriginX(), tmpPos.y - getOriginY());
                if (prev != null) {
                    centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
                    tmpPos.set(prev.getX() + prev.getOriginX(), prev.getY() + prev.getOriginY(), 0);
                    while (prev != null && game.level.pathLength(centerPos, pathIndex, tmpPos, prev.pathIndex) < getWidth()) {
                        prev.snappedToNext = true;
                        snappedToPrev = true;
                        // prev may leave the chain inside this call, which clears this bead's prev
                        // link. That is why prev is checked again before reading its position and
                        // in the loop condition.
                        prev.moveAlongPath(deltaTime, Settings.crawlSpeed);
                        if (prev != null) {
                            tmpPos.set(prev.getX() + prev.getOriginX(), prev.getY() + prev.getOriginY(), 0);
                        }
                    }
                }
                return;
            }
            // the bead has been pushed back to the start of the path and leaves it
            if (game.level.spawner != null) {
                if (prev != null) {
                    centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
                    tmpPos.set(prev.getX() + prev.getOriginX(), prev.getY() + prev.getOriginY(), 0);
                    // Beads behind are pushed back first, so each of them leaves in turn before
                    // this bead unlinks itself. These pushes do not set the snapped flags.
                    while (prev != null && game.level.pathLength(centerPos, pathIndex, tmpPos, prev.pathIndex) < getWidth()) {
                        prev.moveAlongPath(deltaTime, Settings.crawlSpeed);
                        if (prev != null) {
                            tmpPos.set(prev.getX() + prev.getOriginX(), prev.getY() + prev.getOriginY(), 0);
                        }
                    }
                }
                // The leaving bead goes back to spawner.pool and the bead ahead becomes the tail. If
                // it was falling, spawning resumes.
                game.level.spawner.pool.add(this);
                game.level.path.pending.removeValue(this, true);
                game.level.spawner.tail = next;
                if (next != null) {
                    next.prev = null;
                    next.snappedToPrev = false;
                }
                next = null;
                prev = null;
                if (falling) {
                    game.level.spawner.spawning = true;
                }
                // remove() only detaches the actor from the stage. Its pooling is handled by the
                // spawner.pool add above.
                remove();
            }
        }
    }

    /**
     * Runs when a shot reaches its slot (userPush true) or when a pushing bead closes its gap
     * (userPush false). A run of three or more same-coloured snapped beads is removed around this
     * bead. The beads on either side of the removed run are relinked without contact, and the
     * level is set up either to fall back or to push forward.
     */
    private void popBeads(boolean userPush) {
        onPath = true;
        game.level.spawner.spawning = true;
        game.level.shooter.load();
        inserting = false;
        float points = 0;

        // The shot's colour is counted once, on its first arrival. freeBead later subtracts per
        // removed bead, keeping the per-colour counts in step with the beads on the path.
        if (userPush && !popping) {
            game.level.paused = false;
            popping = true;
            switch (color) {
                case RED: game.level.redCount++; break;
                case BLUE: game.level.blueCount++; break;
                case YELLOW: game.level.yellowCount++; break;
                case PURPLE: game.level.purpleCount++; break;
                case BROWN: game.level.brownCount++; break;
                case GREEN: game.level.greenCount++; break;
            }
            game.level.insertedShots++;
        }
        int chainLength = 1;
        if (prev != null && snappedToPrev) {
            chainLength += prev.countChain(color, Direction.BACK);
        }
        if (next != null && snappedToNext) {
            chainLength += next.countChain(color, Direction.AHEAD);
        }
        // Example: in the chain R B [B] B G with this the middle B, countChain gives 1 + 1 + 1 =
        // 3, so the run is removed.
        if (chainLength > 2) {
            Bead backNeighbor = null;
            if (prev != null) {
                // Returns the first bead outside the same-coloured run in that direction, or null
                // when the run reaches the end of the chain. In the example above, backNeighbor is
                // R and forwardNeighbor is G.
                backNeighbor = prev.findSameColorNeighbor(color, Direction.BACK);
            }
            Bead forwardNeighbor = null;
            if (next != null) {
                forwardNeighbor = next.findSameColorNeighbor(color, Direction.AHEAD);
            }
            // game.level.combo counts matches in one cascade. It scales the fall speed,
            // selects the sound, and shows a combo label once above 1.
            game.level.combo++;
            if (backNeighbor != null) {
                // A back neighbour still in contact starts a fall whose strength grows with the
                // cascade, for example 6 at combo 2. Spawning stops until the fall ends in act.
                if (backNeighbor.snappedToNext) {
                    backNeighbor.falling = true;
                    backNeighbor.fallSpeed = game.level.combo * 3;
                    game.level.spawner.spawning = false;
                }
                if (backNeighbor.next != null) {
                    backNeighbor.next.snappedToPrev = false;
                }
                // Bridges the removed run. backNeighbor.next now skips straight to
                // forwardNeighbor, with no contact, leaving a gap.
                backNeighbor.next = forwardNeighbor;
                backNeighbor.snappedToNext = false;
            } else {
                // With no bead behind the run, the bead ahead of it becomes the chain's tail.
                game.level.spawner.tail = forwardNeighbor;
            }
            if (game.level.combo > 1) {
                GameAssets.playSound(GameAssets.ballsDestroyedSound, 1.0F);
                popText = new FloatingLabel(game);
                switch (color) {
                    case RED: popText.showCombo(game.level.combo, GameAssets.redLabelStyle); break;
                    case BLUE: popText.showCombo(game.level.combo, GameAssets.blueLabelStyle); break;
                    case YELLOW: popText.showCombo(game.level.combo, GameAssets.yellowLabelStyle); break;
                    case PURPLE: popText.showCombo(game.level.combo, GameAssets.purpleLabelStyle); break;
                    case BROWN: popText.showCombo(game.level.combo, GameAssets.brownLabelStyle); break;
                    case GREEN: popText.showCombo(game.level.combo, GameAssets.greenLabelStyle); break;
                }
                popText.setPosition(getX() + getWidth() / 2 - popText.getWidth() / 2, getY() + getHeight());
                game.stage.addActor(popText);
                popY = popText.getY();
            } else {
                popY = 0;
            }
            // The sound is chosen by the cascade depth, and every depth of 8 or more reuses
            // count7Sound.
            switch (game.level.combo) {
                case 1: GameAssets.playSound(GameAssets.shoot2Sound, 1.0F); break;
                case 2: GameAssets.playSound(GameAssets.count1Sound, 1.0F); break;
                case 3: GameAssets.playSound(GameAssets.count2Sound, 1.0F); break;
                case 4: GameAssets.playSound(GameAssets.count3Sound, 1.0F); break;
                case 5: GameAssets.playSound(GameAssets.count4Sound, 1.0F); break;
                case 6: GameAssets.playSound(GameAssets.count5Sound, 1.0F); break;
                case 7: GameAssets.playSound(GameAssets.count6Sound, 1.0F); break;
                case 8: GameAssets.playSound(GameAssets.count7Sound, 1.0F); break;
                default: GameAssets.playSound(GameAssets.count7Sound, 1.0F); break;
            }
            if (forwardNeighbor != null) {
                if (forwardNeighbor.prev != null) {
                    forwardNeighbor.prev.snappedToNext = false;
                }
                forwardNeighbor.prev = backNeighbor;
                forwardNeighbor.snappedToPrev = false;
                // When the beads facing each other across the gap share a colour, the front part
                // is pulled back by pushing and the cascade continues. Otherwise the combo count
                // ends here.
                if (backNeighbor != null && backNeighbor.color == forwardNeighbor.color) {
                    forwardNeighbor.pushing = true;
                } else {
                    game.level.combo = 0;
                }
            } else {
                game.level.combo = 0;
            }
            // The run is freed outward from both sides, each removed bead adding 5 to points and to
            // game.level.score; this bead adds its own 5 at the end.
            if (prev != null && snappedToPrev) {
                points += prev.freeRun(color, Direction.BACK);
            }
            if (next != null && snappedToNext) {
                points += next.freeRun(color, Direction.AHEAD);
            }
            
            popText = new FloatingLabel(game);
            switch (color) {
                case RED: popText.showScore((int)points, GameAssets.redLabelStyle); break;
                case BLUE: popText.showScore((int)points, GameAssets.blueLabelStyle); break;
                case YELLOW: popText.showScore((int)points, GameAssets.yellowLabelStyle); break;
                case PURPLE: popText.showScore((int)points, GameAssets.purpleLabelStyle); break;
                case BROWN: popText.showScore((int)points, GameAssets.brownLabelStyle); break;
                case GREEN: popText.showScore((int)points, GameAssets.greenLabelStyle); break;
            }
            // When a combo label was shown, the score label is placed half a bead height below it,
            // so the two do not overlap.
            if (popY > 0) {
                popText.setPosition(getX() + getWidth() / 2 - popText.getWidth() / 2, popY - getHeight() * 0.5F);
            } else {
                popText.setPosition(getX() + getWidth() / 2 - popText.getWidth() / 2, getY() + getHeight());
            }
            game.stage.addActor(popText);
            freeBead();
            game.level.score += 5;
        } else {
            game.level.combo = 0;
            if (!userPush) {
                // A push that closed its gap without a match makes the front end of the snapped
                // run fall back. The speed is derived from pushSpeed cast to int first: a
                // pushSpeed of 3.7 gives 3 × 0.75 = 2.25.
                Bead chainHead = findChainHead();
                System.out.println("ddddddddddd");
                chainHead.falling = true;
                chainHead.fallSpeed = (int)pushSpeed * 0.75F;
                game.level.spawner.spawning = false;
            }
        }
    }

    /**
     * From this bead, walks through beads of the given colour and returns the first bead that is
     * not part of the run. Continuing requires contact on both sides of each bead. It returns this
     * bead itself if it differs in colour or lacks contact on the side it was entered from, and
     * null if the run reaches the chain end.
     */
    private Bead findSameColorNeighbor(BallColor color, Direction direction) {
        Bead result = this;
        if (this.color == color) {
            if (direction == Direction.AHEAD) {
                if (next != null) {
                    if (snappedToPrev) {
                        if (snappedToNext) {
                            result = next.findSameColorNeighbor(color, direction);
                        } else {
                            result = next;
                        }
                    }
                } else {
                    result = null;
                }
            } else {
                if (prev != null) {
                    if (snappedToNext) {
                        if (snappedToPrev) {
                            result = prev.findSameColorNeighbor(color, direction);
                        } else {
                            result = prev;
                        }
                    }
                } else {
                    result = null;
                }
            }
        }
        return result;
    }
    
    /**
     * Removes this bead and the same-coloured beads beyond it along snapped links, adding 5 per
     * removed bead to both the return value and game.level.score. It recurses before freeing so
     * the link is read before reset clears it. A bead of another colour stops the run and returns
     * 0.
     */
    private float freeRun(BallColor color, Direction direction) {
        float points = 0;
        if (this.color == color) {
            if (direction == Direction.AHEAD) {
                if (next != null && snappedToNext) {
                    points += next.freeRun(color, direction);
                }
                game.level.score += 5;
                freeBead();
                points += 5;
            } else {
                if (prev != null && snappedToPrev) {
                    points += prev.freeRun(color, direction);
                }
                game.level.score += 5;
                freeBead();
                points += 5;
            }
        }
        return points;
    }
    
    /**
     * Beads still flying or inserting skip the effect and counters and are only detached and
     * pooled. For beads on the path, startPoint records the last popped position with pathIndex as
     * z.
     */
    private void freeBead() {
        if (onPath) {
        	System.out.println("1");
            game.level.startPoint.set(getX(), getY(), pathIndex);
            burst.playColor(color);
            burst.setPosition(getX(), getY());
            game.stage.addActor(burst);
            game.level.poppedCount++;
            switch (color) {
                case RED: game.level.redCount--; break;
                case BLUE: game.level.blueCount--; break;
                case YELLOW: game.level.yellowCount--; break;
                case PURPLE: game.level.purpleCount--; break;
                case BROWN: game.level.brownCount--; break;
                case GREEN: game.level.greenCount--; break;
            }
        }
        remove();
        game.level.path.pending.removeValue(this, true);
        Pools.freeBead(this);
        // Clears links and flags so the pooled bead carries no state into its next use.
        reset();
    }
    
    /**
     * Follows snapped next links to the frontmost bead of the touching run ahead. It returns this
     * bead when it has no contact ahead.
     */
    private Bead findChainHead() {
        Bead head = this;
        if (next != null && snappedToNext) {
            head = next;
            while (head.next != null && head.snappedToNext) {
                head = head.next;
            }
        }
        return head;
    }
    
    @Override
    public final void act(float deltaTime) {
        super.act(deltaTime);
        // Exactly one branch runs per frame: the on-path branch, the flying branch, or the
        // inserting branch. onPath takes priority over flying.
        if (onPath) {
            for (Image bounded : game.level.largeObjects) {
                bounds.set(bounded.getX(), bounded.getY(), bounded.getWidth(), bounded.getHeight());
                if (Intersector.overlaps(getCollisionCircle(), bounds)) {
                    touchedLargeObject = true;
                }
            }
            overDecor = false;
            // touchedLargeObject and touchedSmallObject stay set once raised. They are cleared below
            // only after the bead has left every decor image it was layered over.
            if (touchedLargeObject || touchedSmallObject) {
                for (Image decor : game.level.decorImages) {
                    if (decor.getRotation() == 90 || decor.getRotation() == 270) {
                        bounds.set(decor.getX(), decor.getY() - ((decor.getWidth() - decor.getHeight()) / 2), decor.getHeight(), decor.getWidth());
                    } else {
                        bounds.set(decor.getX(), decor.getY(), decor.getWidth(), decor.getHeight());
                    }
                    if (Intersector.overlaps(getCollisionCircle(), bounds)) {
                        setZIndex(decor.getZIndex() + 1);
                        zLayer = 2;
                        wasOverDecor = true;
                        overDecor = true;
                    }
                }
            }
            if (!overDecor && wasOverDecor) {
                zLayer = 1;
                wasOverDecor = false;
                touchedLargeObject = false;
                // Drops the bead back to z-index 2 and layer 1 once it has left all decor.
                setZIndex(2);
                touchedLargeObject = false;
                touchedSmallObject = false;
            }
            // Frames advance only on the tail and on beads whose snapped prev is still animating.
            // A gap therefore freezes the frames on every bead ahead of it, and the check uses
            // prev's state from its latest act.
            if (prev != null && (!prev.animating || !snappedToPrev)) {
                animating = false;
            } else {
                animating = true;
                setDrawable(animation.advance(deltaTime));
            }
            center.set(getX() + getOriginX(), getY() + getOriginY());
            pivot.set(game.level.path.points[pathIndex].x, game.level.path.points[pathIndex].y);
            // The sprite is turned 90 degrees past the heading from the bead's centre to
            // points[pathIndex], the point it is moving toward.
            setRotation(90 + pivot.sub(center).angle());
            centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
            if (falling) {
                // Falls backwards while faster than crawlSpeed, losing 20 per second; once it
                // stops, spawning resumes.
                if (fallSpeed * Settings.baseSpeed > Settings.crawlSpeed) {
                    moveAlongPath(deltaTime, fallSpeed * Settings.baseSpeed);
                    fallSpeed -= 20 * deltaTime;
                } else {
                    falling = false;
                    fallSpeed = 0;
                    game.level.spawner.spawning = true;
                }
            }
            if (pushing && !game.level.paused) {
                centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
                if (prev != null) {
                    tmpPos.set(prev.getX() + prev.getOriginX(), prev.getY() + prev.getOriginY(), 0);
                    // While the path gap to prev exceeds 1.05 bead heights, the whole touching run
                    // from this bead to its front end is moved backward, accelerating each frame.
                    if (game.level.pathLength(centerPos, pathIndex, tmpPos, prev.pathIndex) > getHeight() * 1.05F) {
                        findChainHead().moveAlongPath(deltaTime, pushSpeed * Settings.baseSpeed);
                        pushSpeed += 20 * deltaTime;
                        snappedToPrev = false;
                        prev.snappedToNext = false;
                    } else {
                        pushing = false;
                        snappedToPrev = true;
                        prev.snappedToNext = true;
                        GameAssets.playSound(GameAssets.ballClick2Sound, 1.0F);
                        // The gap has closed, so the match check runs as if this bead had been
                        // inserted. pushSpeed is restored only afterwards because popBeads reads
                        // it to set the fall speed.
                        popBeads(false);
                        pushSpeed = 1;
                    }
                } else {
                    pushing = false;
                }
            }
            // Only the tail drives the chain, and the other beads move through the push loops.
            // This is skipped while the shooter's last shot is inserting or the end of the tail's
            // snapped run is falling.
            if (equals(game.level.spawner.tail) && !game.level.shooter.projectile.inserting && !findChainHead().falling) {
                if (direction == Direction.AHEAD) {
                    advance(deltaTime, Settings.baseSpeed);
                } else {
                    moveAlongPath(deltaTime, Settings.baseSpeed);
                }
            }
        } else if (flying) {
            // Layering for a shot: being over decor puts it on layer 2. Otherwise movable objects
            // and the ball-out image are checked and may still raise its z-index.
            boolean objHit = false;
            for (Image decor : game.level.decorImages) {
                bounds.set(decor.getX(), decor.getY(), decor.getWidth(), decor.getHeight());
                if (Intersector.overlaps(getCollisionCircle(), bounds)) {
                    setZIndex(decor.getZIndex() + 1);
                    objHit = true;
                }
            }
            if (objHit) {
                zLayer = 2;
            } else {
                zLayer = 1;
                setZIndex(2);
            }
            if (!objHit) {
                center.set(getX() + getOriginX(), getY() + getOriginY());
                for (BoundedImage bounded : game.level.movableObjects) {
                    // The bounds field is replaced by the object's own rectangle here, so later
                    // bounds.set calls in this frame write to that rectangle.
                    bounds = bounded.getBounds();
                    if (Intersector.overlaps(getCollisionCircle(), bounds)) {
                        setZIndex(bounded.getZIndex() + 1);
                        objHit = true;
                    }
                }
                // The ball-out image's box is trimmed on one side by rotation, for example to 70% of
                // the height at 90 degrees.
                if (game.level.ballOutImage != null) {
                    if (game.level.ballOutImage.getRotation() == 270) {
                        bounds.set(game.level.ballOutImage.getX(), game.level.ballOutImage.getY() + game.level.ballOutImage.getHeight() * 0.1F, game.level.ballOutImage.getWidth(), game.level.ballOutImage.getHeight() * 0.7F);
                    } else if (game.level.ballOutImage.getRotation() == 90) {
                        bounds.set(game.level.ballOutImage.getX(), game.level.ballOutImage.getY(), game.level.ballOutImage.getWidth(), game.level.ballOutImage.getHeight() * 0.7F);
                    } else if (game.level.ballOutImage.getRotation() == 180) {
                        bounds.set(game.level.ballOutImage.getX() + game.level.ballOutImage.getWidth() * 0.3F, game.level.ballOutImage.getY(), game.level.ballOutImage.getWidth() * 0.7F, game.level.ballOutImage.getHeight());
                    } else {
                        bounds.set(game.level.ballOutImage.getX(), game.level.ballOutImage.getY(), game.level.ballOutImage.getWidth() * 0.9F, game.level.ballOutImage.getHeight());
                    }
                    if (Intersector.overlaps(getCollisionCircle(), bounds)) {
                        setZIndex(game.level.ballOutImage.getZIndex() + 1);
                        objHit = true;
                    }
                }
                if (objHit) {
                    zLayer = 2;
                } else {
                    zLayer = 1;
                    setZIndex(2);
                }
            }
            // velocityX and velocityY are per second, so the step scales with deltaTime.
            setPosition(getX() + velocityX * deltaTime, getY() + velocityY * deltaTime);
            // A shot fully off screen is freed and the shooter reloads.
            if (getX() > Settings.screenWidth || getY() + getHeight() < 0 || getX() + getWidth() < 0 || getY() > Settings.screenHeight) {
                freeBead();
                game.level.shooter.load();
            }
            boolean collisionFound = false;
            // Only the first accepted overlap counts. A bead is accepted when the shooter is at
            // least as far from that bead's centre as from the shot's centre, meaning the shot
            // reached it from the shooter's side. A rejected candidate clears nearBead and lets
            // later beads be tried.
            for (int i = 0, l = game.level.path.pending.size; i < l; i++) {
                if (game.level.path.pending.get(i).zLayer == zLayer) {
                    if (Intersector.overlaps(getCollisionCircle(), game.level.path.pending.get(i).getCollisionCircle())) {
                        if (!collisionFound) {
                            nearBead = game.level.path.pending.get(i);
                            center.set(nearBead.getX() + nearBead.getOriginX(), nearBead.getY() + nearBead.getOriginY());
                            pivot.set(getX() + getOriginX(), getY() + getOriginY());
                            targetCenter.set(game.level.shooter.getX() + game.level.shooter.getOriginX(), game.level.shooter.getY() + game.level.shooter.getOriginY());
                            if (targetCenter.dst(center) >= pivot.dst(targetCenter)) {
                                GameAssets.playSound(GameAssets.ballClick1Sound, 1.0F);
                                collisionFound = true;
                                flying = false;
                            } else {
                                nearBead = null;
                            }
                        }
                    }
                }
            }
            // Chooses whether the shot goes ahead of or behind the hit bead. It compares the
            // heading from the hit bead to the shot with the headings to the path point ahead
            // (points[pathIndex]) and behind (points[pathIndex - 1]). The sub calls overwrite
            // targetCenter and prevTarget with direction vectors.
            if (nearBead != null) {
                impactBead = nearBead;
                center.set(getX() + getOriginX(), getY() + getOriginY());
                targetCenter.set(game.level.path.points[nearBead.pathIndex].x, game.level.path.points[nearBead.pathIndex].y);
                prevTarget.set(game.level.path.points[nearBead.pathIndex - 1].x, game.level.path.points[nearBead.pathIndex - 1].y);
                pivot.set(nearBead.getX() + nearBead.getOriginX(), nearBead.getY() + nearBead.getOriginY());
                float headingToNext = targetCenter.sub(pivot).angle();
                float headingToPrev = prevTarget.sub(pivot).angle();
                float headingToMe = center.sub(pivot).angle();
                // paused stops pushing beads until the inserted shot arrives. Adding the shot to
                // pending lets later shots collide with it.
                game.level.paused = true;
                inserting = true;
                game.level.path.pending.add(this);
                // smallest angle between the hit direction and the path on either side of the hit bead
                float headingToNextDegrees = headingToNext < headingToMe ? headingToMe - headingToNext : headingToNext - headingToMe;
                // Angles from Vector2.angle lie in 0 to 360, so the wrapped difference is also
                // taken. Example: headings 10 and 350 differ by 340 directly and by 20 wrapped,
                // and 20 is kept.
                float headingToNextDegrees2 = headingToNext < headingToMe ? Math.abs(360 - headingToMe + headingToNext) : Math.abs(360 - headingToNext + headingToMe);
                headingToNextDegrees = headingToNextDegrees < headingToNextDegrees2 ? headingToNextDegrees : headingToNextDegrees2;
                float headingToPrevDegrees = headingToPrev < headingToMe ? headingToMe - headingToPrev : headingToPrev - headingToMe;
                float headingToPrevDegrees2 = headingToPrev < headingToMe ? Math.abs(headingToPrev + (360 - headingToMe)) : Math.abs(360 - headingToPrev + headingToMe);
                headingToPrevDegrees = headingToPrevDegrees < headingToPrevDegrees2 ? headingToPrevDegrees : headingToPrevDegrees2;
                if (headingToNextDegrees < headingToPrevDegrees) {
                    
                    centerPos.set(nearBead.getX() + nearBead.getOriginX(), nearBead.getY() + nearBead.getOriginY(), 0);
                    // The slot is half a bead height ahead of the hit bead along the path. z gives
                    // pathIndex, then it is zeroed so the distance used while inserting is purely
                    // 2D.
                    targetPos.set(nearBead.pointAlongPathForward(getHeight() / 2, game.level.path.points[nearBead.pathIndex], nearBead.pathIndex, centerPos));
                    pathIndex = (int)targetPos.z;
                    targetPos.z = 0;
                    if (nearBead.next != null) {
                        next = nearBead.next;
                        next.prev = this;
                            // The shot inherits the hit bead's contact with its old next
                            // neighbour, and it always touches the hit bead itself.
                            if (nearBead.snappedToNext) {
                                snappedToNext = true;
                                next.snappedToPrev = true;
                            }
                    } else {
                        next = null;
                    }
                    nearBead.next = this;
                    prev = nearBead;
                    snappedToPrev = true;
                    prev.snappedToNext = true;
                    nearBead = null;
                    game.level.spawner.spawning = false;
                } else {
                    centerPos.set(nearBead.getX() + nearBead.getOriginX(), nearBead.getY() + nearBead.getOriginY(), 0);
                    // No room behind the hit bead before the path start: the shot returns to
                    // spawner.pool and the shooter reloads.
                    if (nearBead.pointAlongPathBackward(getHeight() / 2, game.level.path.points[nearBead.pathIndex - 1], nearBead.pathIndex - 1, centerPos) != null) {
                        // The slot is half a bead height behind the hit bead. The shot always
                        // touches the hit bead and inherits its contact with its old prev
                        // neighbour.
                        targetPos.set(nearBead.pointAlongPathBackward(getHeight() / 2, game.level.path.points[nearBead.pathIndex - 1], nearBead.pathIndex - 1, centerPos));
                        pathIndex = (int)targetPos.z;
                        targetPos.z = 0;
                        if (nearBead.prev != null) {
                            prev = nearBead.prev;
                            prev.next = this;
                            if (nearBead.snappedToPrev) {
                                snappedToPrev = true;
                                prev.snappedToNext = true;
                            }
                        } else {
                            prev = null;
                        }
                        nearBead.prev = this;
                        next = nearBead;
                        if (next != null) {
                            snappedToNext = true;
                            next.snappedToPrev = true;
                        }
                        // Cancels the hit bead's pending push, since the shot now sits in front of
                        // it.
                        if (next.pushing) {
                            next.pushing = false;
                        }
                        // A shot inserted behind the tail becomes the new tail, which is the bead
                        // act lets drive the chain.
                        if (nearBead.equals(game.level.spawner.tail)) {
                            game.level.spawner.tail = this;
                        }
                        game.level.spawner.spawning = false;
                    } else {
                        game.level.spawner.pool.add(this);
                        game.level.path.pending.removeValue(this, true);
                        remove();
                        inserting = false;
                        game.level.shooter.load();
                    }
                    nearBead = null;
                }
            }
        } else if (inserting) {
            // Moves toward targetPos at 200 units per second. Example: 50 units away gives a
            // duration of 0.25 s, so at 1/60 s per frame each step covers about 3.33 units.
            centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
            Vector3 currentPos = centerPos;
            Vector3 targetPos = this.targetPos;
            float duration = targetPos.dst(currentPos) / 200;
            delta.x = targetPos.x - currentPos.x;
            delta.y = targetPos.y - currentPos.y;
            // When the slot would be reached within this frame, the match check runs without
            // snapping the position exactly onto targetPos.
            if (duration < deltaTime) {
                popBeads(true);
                // A shot that lands next to a bead drawn above decor is raised above that bead and
                // flagged, so the decor check in the on-path branch takes over its layering.
                if (impactBead.overDecor) {
                    setZIndex(impactBead.getZIndex() + 1);
                    touchedLargeObject = true;
                }
            } else {
                float vx = delta.x / duration * deltaTime;
                float vy = delta.y / duration * deltaTime;
                setPosition(currentPos.x + vx - getOriginX(), currentPos.y + vy - getOriginY());
            }
            // Neighbours on both sides are pushed apart at baseSpeed until each path gap is at
            // least 1.01 bead widths, making room for the arriving shot.
            if (prev != null) {
                centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
                tmpPos.set(prev.getX() + prev.getOriginX(), prev.getY() + prev.getOriginY(), 0);
                while (prev != null && game.level.pathLength(centerPos, pathIndex, tmpPos, prev.pathIndex) < getWidth() * 1.01F) {
                    prev.moveAlongPath(deltaTime, Settings.baseSpeed);
                    if (prev != null) {
                        tmpPos.set(prev.getX() + prev.getOriginX(), prev.getY() + prev.getOriginY(), 0);
                    }
                }
            }
            if (next != null) {
                centerPos.set(getX() + getOriginX(), getY() + getOriginY(), 0);
                tmpPos.set(next.getX() + next.getOriginX(), next.getY() + next.getOriginY(), 0);
                while (next != null && game.level.pathLength(centerPos, pathIndex, tmpPos, next.pathIndex) < getWidth() * 1.01F) {
                    next.advance(deltaTime, Settings.baseSpeed);
                    tmpPos.set(next.getX() + next.getOriginX(), next.getY() + next.getOriginY(), 0);
                }
            }
        }
    }
    
    /**
     * Detaches the bead and returns it to the pool without touching neighbours, counters or the
     * spawner. Callers such as removeChain clear the links themselves.
     */
    public final void removeFromGame() {
        game.level.path.pending.removeValue(this, true);
        remove();
        Pools.freeBead(this);
    }
    
    /**
     * Follows next links, snapped or not, and returns the last bead reached. The result is this
     * bead when next is null.
     */
    public final Bead findTail() {
        Bead tail = this;
        while (true) {
            if (tail.next != null) {
                tail = tail.next;
            } else {
                return tail;
            }
        }
    }
    
    /**
     * Places the bead's centre on points[0] with pathIndex 1, so it heads along the first segment
     * toward points[1].
     */
    public final void placeAtStart() {
        pathIndex = 1;
        onPath = true;
        setPosition(game.level.path.points[0].x - getOriginX(), game.level.path.points[0].y - getOriginY());
    }
    
    /**
     * The circle is centred on the bead with a radius of half its width. It is rebuilt on every
     * call and returns the same instance each time.
     */
    public final Circle getCollisionCircle() {
        collisionCircle.set(getX() + getOriginX(), getY() + getOriginY(), getWidth() * 0.5F);
        return collisionCircle;
    }
    
    @Override
    public final void reset() {
        falling = false;
        popping = false;
        wasOverDecor = false;
        touchedLargeObject = false;
        touchedSmallObject = false;
        overDecor = false;
        pushing = false;
        velocityX = 0;
        velocityY = 0;
        zLayer = 1;
        color = null;
        animating = true;
        snappedToNext = false;
        flying = false;
        inserting = false;
        snappedToPrev = false;
        onPath = false;
        animation.rewind();
        direction = Direction.AHEAD;
        prev = null;
        next = null;
        pathIndex = 1;
        nearBead = null;
        pushSpeed = 1;
        burst.reset();
    }
}
