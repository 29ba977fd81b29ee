/*
 * Gives the rest of the game one static entry point for pooled objects: each obtain method takes
 * from one package-private ObjectPool and casts the raw result, and each free method hands an
 * object back to the pool it came from. Every pool starts with a null game, so a game-bound object
 * such as a bead, marble or shooter built before setGame receives null. setGame hands over the new
 * screen and clears most pools, so objects built for an earlier screen are no longer reused or
 * listed by them.
 */
package com.bw.pool;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bw.engine.FrameAnimation;
import com.bw.screen.GameScreen;
import com.bw.ui.Bead;
import com.bw.ui.ChainSpawner;
import com.bw.ui.Explosion;
import com.bw.ui.FloatingLabel;
import com.bw.ui.Marble;
import com.bw.ui.Shooter;
import com.bw.ui.Shooter2;
import com.bw.ui.StarBurst;
import com.bw.ui.TrajectoryPath;

public final class Pools {

	/**
	 * Only beadPool is typed and public; the other pools are raw, so each obtain method below
	 * casts, and the cast matches because each pool's newObject builds only that one type.
	 */
	public static ObjectPool<Bead> beadPool = new BeadPool(null);
	private static ObjectPool chainSpawnerPool = new ChainSpawnerPool(null);
	private static ObjectPool trajectoryPathPool = new TrajectoryPathPool(null);
	private static ObjectPool vector3Pool = new Vector3Pool(null);
	private static ObjectPool vector2Pool = new Vector2Pool(null);
	private static ObjectPool circlePool = new CirclePool(null);
	private static ObjectPool frameAnimationPool = new FrameAnimationPool(null);
	private static ObjectPool beadArrayPool = new BeadArrayPool(null);
	private static ObjectPool shooter2Pool = new Shooter2Pool(null);
	private static ObjectPool rectanglePool = new RectanglePool(null);
	private static ObjectPool imagePool = new ImagePool(null);
	private static ObjectPool imageArrayPool = new ImageArrayPool(null);
	private static ObjectPool shooterPool = new ShooterPool(null);
	private static ObjectPool explosionPool = new ExplosionPool(null);
	private static ObjectPool starBurstPool = new StarBurstPool(null);
	private static ObjectPool marblePool = new MarblePool(null);
	private static ObjectPool particlePool = new ParticleEffectPool(null);
	private static ObjectPool floatingLabelPool = new FloatingLabelPool(null);
	private static ObjectPool boundedImageArrayPool = new BoundedImageArrayPool(null);

	/**
	 * Only Vector2, FloatingLabel, Marble, StarBurst, Explosion and Bead have a free method here;
	 * objects from the other pools stay in their pool's obtained list until setGame clears it.
	 */
	public static FloatingLabel obtainFloatingLabel() {
		return (FloatingLabel) floatingLabelPool.obtain();
	}

	public static ParticleEffect obtainParticleEffect() {
		return (ParticleEffect) particlePool.obtain();
	}

	public static Marble obtainMarble() {
		return (Marble) marblePool.obtain();
	}

	public static StarBurst obtainStarBurst() {
		return (StarBurst) starBurstPool.obtain();
	}

	public static Explosion obtainExplosion() {
		return (Explosion) explosionPool.obtain();
	}

	public static Shooter obtainShooter() {
		return (Shooter) shooterPool.obtain();
	}

	/**
	 * Pools that no method here frees into never get objects back, so their idle lists stay empty
	 * and each obtain from them builds a new object, here a new empty Array.
	 */
	public static Array obtainImageArray() {
		return (Array) imageArrayPool.obtain();
	}

	public static Image obtainImage() {
		return (Image) imagePool.obtain();
	}

	public static Rectangle obtainRectangle() {
		return (Rectangle) rectanglePool.obtain();
	}

	public static Shooter2 obtainShooter2() {
		return (Shooter2) shooter2Pool.obtain();
	}

	public static Array obtainBeadArray() {
		return (Array) beadArrayPool.obtain();
	}

	public static FrameAnimation obtainFrameAnimation() {
		return (FrameAnimation) frameAnimationPool.obtain();
	}

	public static Circle obtainCircle() {
		return (Circle) circlePool.obtain();
	}

	public static Vector2 obtainVector2() {
		return (Vector2) vector2Pool.obtain();
	}

	/**
	 * ObjectPool.free drops the entry from obtained by equals, and Vector2 compares by components,
	 * so the entry removed is the first vector with the same x and y, which need not be this very
	 * object.
	 */
	public static void freeVector2(Vector2 vector) {
		vector2Pool.free(vector);
	}

	public static Vector3 obtainVector3() {
		return (Vector3) vector3Pool.obtain();
	}

	public static void freeFloatingLabel(FloatingLabel label) {
		floatingLabelPool.free(label);
	}

	public static void freeMarble(Marble marble) {
		marblePool.free(marble);
	}

	public static void freeStarBurst(StarBurst particle) {
		starBurstPool.free(particle);
	}

	public static void freeExplosion(Explosion ex) {
		explosionPool.free(ex);
	}

	/**
	 * Beads come from beadPool; return them with freeBead so they leave beadPool.obtained.
	 */
	public static Bead obtainBead() {
		return beadPool.obtain();
	}

	public static void freeBead(Bead bead) {
		beadPool.free(bead);
	}

	public static ChainSpawner obtainChainSpawner() {
		return (ChainSpawner) chainSpawnerPool.obtain();
	}

	public static TrajectoryPath obtainTrajectoryPath() {
		return (TrajectoryPath) trajectoryPathPool.obtain();
	}

	/**
	 * Hands the new game to the pools whose objects take it, then clears the pools of what was
	 * built or handed out for the old game.
	 */
	public static void setGame(GameScreen game) {
		// Ten pools get the game; vector2Pool, vector3Pool and beadArrayPool receive it although
		// their newObject never reads it, while circle, rectangle, image and the remaining pools
		// keep null.
		chainSpawnerPool.game = game;
		beadPool.game = game;
		trajectoryPathPool.game = game;
		vector2Pool.game = game;
		vector3Pool.game = game;
		beadArrayPool.game = game;
		shooter2Pool.game = game;
		shooterPool.game = game;
		marblePool.game = game;
		floatingLabelPool.game = game;

		// clear() drops idle objects, so later obtains build fresh ones with the new game, and
		// forgets the items handed out before, so no pool keeps them from game to game.
		floatingLabelPool.clear();
		beadPool.clear();
		shooterPool.clear();
		shooter2Pool.clear();
		chainSpawnerPool.clear();
		trajectoryPathPool.clear();
		marblePool.clear();
		vector2Pool.clear();
		vector3Pool.clear();
		circlePool.clear();
		frameAnimationPool.clear();
		beadArrayPool.clear();
		rectanglePool.clear();
		imagePool.clear();
		imageArrayPool.clear();
		particlePool.clear();
		// After this last clear, explosionPool and starBurstPool are the two pools left untouched,
		// keeping their idle objects and obtained lists across a game change.
		boundedImageArrayPool.clear();
	}

	public static Array obtainBoundedImageArray() {
		return (Array) boundedImageArrayPool.obtain();
	}

}
