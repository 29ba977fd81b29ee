/*
 * Builds one level on the game stage and then tracks its progress. The constructor picks a
 * background from Settings.startLevel, loads the saved map "Map" plus that level into SaveData,
 * takes the path points from it, and turns each saved map object into an actor or list entry.
 * startLevel must follow the constructor: it adds the launcher marble, whose ShotReadyListener
 * callback later creates the first bead and sets launchReady. update then runs each frame. It
 * draws debug points on desktop, switches Settings.baseSpeed once the chain tail passes half the
 * path, and finishes the level when no beads are pending.
 */
package com.bw.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;
import com.bw.pool.Pools;
import com.bw.screen.GameScreen;
import com.bw.saves.ObjectBin;
import com.bw.saves.SaveData;

/**
 * Loads a level map and tracks the progress of the level.
 */
public final class LevelScreen {
	/**
	 * Per-colour counters and the running score, all public so other classes can read and change
	 * them.
	 */
	public int blueCount;
	public int yellowCount;
	public int score = 0;
	public int purpleCount;
	public int brownCount;
	public int redCount;
	public int greenCount;

	/** Loaded map specifics */
	private Image background;
	/**
	 * Holds the points loaded from the map. pathLength and update index into them, so they need at
	 * least two entries.
	 */
	public TrajectoryPath path;
	public ChainSpawner spawner;
	public Shooter2 shooter;
	public Vector3 startPoint;
	/**
	 * Built from the map's BALLIN entry.
	 */
	Shooter goal;
	/**
	 * Set by startLevel and recycled by ShotReadyListener once its callback runs.
	 */
	Marble launcher;
	private GameScreen game;
	/**
	 * Set true only by ShotReadyListener after the first bead exists. Until then neither the speed
	 * switch nor the level finish in update can happen.
	 */
	boolean launchReady;
	int poppedCount;
	boolean paused;
	/**
	 * Once true, update skips the half-way distance check for the rest of the level.
	 */
	private boolean targetReached;
	Array<Image> smallObjects, largeObjects, decorImages;
	Array<BoundedImage> movableObjects;
	Image ballOutImage;

	/** Temporary values used in calculations */
	int combo;
	/**
	 * Scratch vectors reused by pathLength and update, so their contents are only valid within one
	 * call.
	 */
	private Vector3 startCursor;
	private Vector3 ballTarget;
	private Vector3 endCursor;

	int insertedShots;
	
	/** Constructor */
	public LevelScreen(GameScreen game) {
		combo = 0;
		// Vectors and collections come from Pools rather than new.
		endCursor = Pools.obtainVector3();
		startCursor = Pools.obtainVector3();

		smallObjects = Pools.obtainImageArray();
		// Each pooled array is cleared right after it is obtained, so the lists start empty
		// whatever the pool returns.
		smallObjects.clear();
		largeObjects = Pools.obtainImageArray();
		largeObjects.clear();
		movableObjects = Pools.obtainBoundedImageArray();
		movableObjects.clear();
		decorImages = Pools.obtainImageArray();
		decorImages.clear();
		background = Pools.obtainImage();
		startPoint = Pools.obtainVector3();
		ballTarget = Pools.obtainVector3();

		//Load the appropriate background based on what level they have reached
		switch (Settings.startLevel) {
		// Levels 1-10 use galleon art, 11-20 beach, 21-30 jungle and 31-40 volcano. For example,
		// startLevel 23 picks jungleSprite3. Any other value leaves the pooled image's drawable as
		// it was.
		case 1:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite1));
			break;
		case 2:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite2));
			break;
		case 3:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite3));
			break;
		case 4:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite4));
			break;
		case 5:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite5));
			break;
		case 6:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite6));
			break;
		case 7:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite7));
			break;
		case 8:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite8));
			break;
		case 9:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite9));
			break;
		case 10:
			background.setDrawable(new SpriteDrawable(GameAssets.galleonSprite10));
			break;
		case 11:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite1));
			break;
		case 12:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite2));
			break;
		case 13:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite3));
			break;
		case 14:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite4));
			break;
		case 15:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite5));
			break;
		case 16:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite6));
			break;
		case 17:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite7));
			break;
		case 18:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite8));
			break;
		case 19:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite9));
			break;
		case 20:
			background.setDrawable(new SpriteDrawable(GameAssets.beachSprite10));
			break;
		case 21:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite1));
			break;
		case 22:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite2));
			break;
		case 23:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite3));
			break;
		case 24:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite4));
			break;
		case 25:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite5));
			break;
		case 26:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite6));
			break;
		case 27:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite7));
			break;
		case 28:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite8));
			break;
		case 29:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite9));
			break;
		case 30:
			background.setDrawable(new SpriteDrawable(GameAssets.jungleSprite10));
			break;
		case 31:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite1));
			break;
		case 32:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite2));
			break;
		case 33:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite3));
			break;
		case 34:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite4));
			break;
		case 35:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite5));
			break;
		case 36:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite6));
			break;
		case 37:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite7));
			break;
		case 38:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite8));
			break;
		case 39:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite9));
			break;
		case 40:
			background.setDrawable(new SpriteDrawable(GameAssets.volcanoSprite10));
			break;
		default:
			break;

		}
		// The background covers the whole screen.
		background.setSize(Settings.screenWidth, Settings.screenHeight);
		// The background is added to the stage before any map object, so it sits lowest in draw
		// order.
		background.setPosition(0, 0);

		insertedShots = 0;

		this.game = game;

		// Create the trajectory first
		path = Pools.obtainTrajectoryPath();
		// The load must come before any SaveData.instance read below. For level 5 the key is
		// "Map5".
		SaveData.load("Map" + Settings.startLevel);
		path.points = SaveData.instance.getPathVector3();
		// The chain's start point is the first path point, with z set to 1.
		startPoint.set(path.points[0].x, path.points[0].y, 1);
		// The map's ball count overwrites Settings.ballCount.
		Settings.ballCount = SaveData.instance.getBall();

		// Drawing background

		game.stage.addActor(background);

		// Each saved object's type string goes through enum valueOf, so a name not in typeObject
		// throws IllegalArgumentException and stops the constructor.
		for (ObjectBin objectBin : (Array<ObjectBin>) SaveData.instance
				.getMapObjectArray()) {
			switch (ObjectBin.typeObject.valueOf(objectBin.getType())) {
			// The shooter is only positioned here. startLevel adds it to the stage.
			case SHOOTER:
				shooter = Pools.obtainShooter2();
				shooter.setPosition(objectBin.getX(), objectBin.getY());
				shooter.setRotation(objectBin.getRotation());
				// This click listener is attached only to a shooter that comes from the map.
				shooter.addListener(new LevelClickListener(this));
				break;
			case BALLIN:
				goal = Pools.obtainShooter();
				goal.setPosition(objectBin.getX(), objectBin.getY());
				goal.setOrigin(goal.getWidth() / 2, goal.getHeight() / 2);
				goal.setRotation(objectBin.getRotation());
				game.stage.addActor(goal);
				// Z-index 1 puts the goal just above the background, which was added first.
				goal.setZIndex(1);
				break;
			case BALLOUT:
				ballOutImage = new Image(GameAssets.patch);
				ballOutImage.setPosition(objectBin.getX(), objectBin.getY());
				ballOutImage.setOrigin(ballOutImage.getWidth() / 2,
						ballOutImage.getHeight() / 2);
				ballOutImage.setRotation(objectBin.getRotation());
				game.stage.addActor(ballOutImage);
				break;
			// Every named map type builds a RotatedBoundedImage. It is kept in movableObjects and
			// also added to the stage.
			case Normal:
				BoundedImage object;
				switch (SaveData.typeMap.valueOf(SaveData.instance.getMap())) {
				case GALEON:
					object = new RotatedBoundedImage();
					break;
				case VOLCAN:
					object = new RotatedBoundedImage();
					break;
				case SAND:
					object = new RotatedBoundedImage();
					break;
				case JUNGLE:
					object = new RotatedBoundedImage();
					break;
				default:
					object = null;
					break;
				}
				object.setPosition(objectBin.getX(), objectBin.getY());
				object.setOrigin(object.getWidth() / 2, object.getHeight() / 2);
				object.setRotation(objectBin.getRotation());
				movableObjects.add(object);
				game.stage.addActor(object);
				break;
			// Decor images carry no region. They are kept in decorImages and added to the stage.
			case BRIDGE:
				Image decorImage;
				switch (SaveData.typeMap.valueOf(SaveData.instance.getMap())) {
				case GALEON:
					decorImage = new Image((TextureRegion) null);
					break;
				case VOLCAN:
					decorImage = new Image((TextureRegion) null);
					break;
				case SAND:
					decorImage = new Image((TextureRegion) null);
					break;
				case JUNGLE:
					decorImage = new Image((TextureRegion) null);
					break;
				default:
					decorImage = null;
					break;
				}
				decorImage.setPosition(objectBin.getX(), objectBin.getY());
				decorImage.setOrigin(decorImage.getWidth() / 2,
						decorImage.getHeight() / 2);
				decorImage.setRotation(objectBin.getRotation());
				decorImages.add(decorImage);
				game.stage.addActor(decorImage);
				break;
			// Platform images are 20x20 and 10x10. They go into largeObjects and smallObjects but
			// are not added to the stage.
			case BRIDGEPLATFORM:
				Image largeObject = new Image();
				largeObject.setSize(20, 20);
				largeObject.setPosition(objectBin.getX(), objectBin.getY());
				largeObject.setOrigin(largeObject.getWidth() / 2,
						largeObject.getHeight() / 2);
				largeObject.setRotation(objectBin.getRotation());
				largeObjects.add(largeObject);
				break;
			case BRIDGEPLATFORM2:
				Image smallObject = new Image();
				smallObject.setSize(10, 10);
				smallObject.setPosition(objectBin.getX(), objectBin.getY());
				smallObject.setOrigin(smallObject.getWidth() / 2,
						smallObject.getHeight() / 2);
				smallObject.setRotation(objectBin.getRotation());
				smallObjects.add(smallObject);
				break;
			default:
				break;
			}

		}

		// Theme overlays are added after all map objects, so they draw on top. Touchable.disabled
		// stops them from taking touches meant for actors underneath.
		switch (SaveData.typeMap.valueOf(SaveData.instance.getMap())) {
		case GALEON:
			break;
		case VOLCAN:
			break;
		case SAND:
			Image beachPlantImage = new Image(GameAssets.beachPlant);
			beachPlantImage.setPosition(0, Settings.screenHeight
					- beachPlantImage.getHeight());
			game.stage.addActor(beachPlantImage);
			beachPlantImage.setTouchable(Touchable.disabled);
			break;
		case JUNGLE:
			// plant1 sits at the top-right corner and plant2 at the top-left, despite the variable
			// names.
			Image jungleImageLeft = new Image(GameAssets.plant1);
			jungleImageLeft.setPosition(
					Settings.screenWidth - jungleImageLeft.getWidth(),
					Settings.screenHeight - jungleImageLeft.getHeight());
			game.stage.addActor(jungleImageLeft);

			Image jungleImageRight = new Image(GameAssets.plant2);
			jungleImageRight.setPosition(0,
					Settings.screenHeight - jungleImageRight.getHeight());
			game.stage.addActor(jungleImageRight);
			jungleImageLeft.setTouchable(Touchable.disabled);
			jungleImageRight.setTouchable(Touchable.disabled);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Length along the path between two positions, each paired with the index of the next path
	 * point after it. The side with the lower index walks forward point by point until the indices
	 * meet, and then the gap between the two current positions is added. For example, start p0
	 * with index 1 and end p3 with index 3 gives |p0p1| + |p1p2| + |p2p3|. Both indices must lie
	 * within points. startCursor and endCursor are shared scratch vectors, so calls must not overlap.
	 */
	public float pathLength(Vector3 start, int startIndex, Vector3 end,
			int endIndex) {
		float pathLength = 0;
		startCursor.set(start);
		endCursor.set(end);

		while (startIndex != endIndex) {
			if (startIndex < endIndex) {
				// The side with the lower index always advances, and distance is symmetric, so
				// swapping start and end gives the same length.
				pathLength += startCursor.dst(path.points[startIndex]);
				startCursor.set(path.points[startIndex++]);
			} else {
				pathLength += endCursor.dst(path.points[endIndex]);
				endCursor.set(path.points[endIndex++]);
			}
		}
		pathLength += endCursor.dst(startCursor);
		return pathLength;

	}

	/**
	 * ShotReadyListener, set as the launcher callback, reads spawner and shooter, so both are also
	 * created here.
	 */
	public final void startLevel() {
		// Load the level, starting up the marble launcher
		launcher = Pools.obtainMarble();
		// Index 1 means points[1] is the next point the launcher heads for.
		launcher.pathIndex = 1;
		// Subtracting the origin puts the launcher's centre on points[0]. The path is read through
		// launcher.screen.level, so that reference must already lead to a level whose points are
		// loaded.
		launcher.setPosition(launcher.screen.level.path.points[0].x - launcher.getOriginX(),
				launcher.screen.level.path.points[0].y - launcher.getOriginY());
		launcher.effect.start();
		launcher.ready = true;
		GameAssets.playSound(GameAssets.gemVanishesSound, 1);
		// The callback later creates the first bead and turns on spawning and launchReady.
		launcher.callback = new ShotReadyListener(this);
		this.game.stage.addActor(launcher);
		
		//Spawn the first ball
		spawner = Pools.obtainChainSpawner();
		// Spawning stays off until ShotReadyListener has placed the first bead.
		spawner.spawning = false;
		game.stage.addActor(spawner);

		//Draw the shooter
		if (shooter == null) {
			shooter = Pools.obtainShooter2(); 
			shooter.setPosition(Settings.screenWidth
					/ 2 - shooter.getWidth(), 400);
		}
		game.stage.addActor(shooter);
		
		//Slide the level title across the screen
		MenuStage menu = game.hud;

		// The title starts just off the left edge and slides to the centre in 0.5 s. It holds for
		// 1 s, then slides to the right edge in 0.5 s, and finally runs a RemoveActorTask on the
		// hud.
		menu.titleLabel = new Label("Level " + Settings.startLevel,
				GameAssets.zumaLabelStyle);
		menu.titleLabel.setPosition(-menu.titleLabel.getWidth(), Settings.screenHeight
				/ 2 - menu.titleLabel.getHeight() / 2);
		menu.addActor(menu.titleLabel);
		menu.titleLabel.addAction(Actions.sequence(Actions.moveTo(Settings.screenWidth / 2
				- menu.titleLabel.getWidth() / 2, Settings.screenHeight / 2
				- menu.titleLabel.getHeight() / 2, 0.5F),
				Actions.delay(1), Actions.moveTo(Settings.screenWidth, Settings.screenHeight
						/ 2 - menu.titleLabel.getHeight() / 2, 0.5F),
				Actions.run(new RemoveActorTask(menu))));

	}

	public void update(float delta) {

		// Draw path points
		TrajectoryPath trajectory = path;
		// Debug drawing runs only on desktop.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// White dots mark the path points. The loop stops at length - 1, so the last point is
			// not drawn.
			if (trajectory.points != null) {
				trajectory.renderer.begin(trajectory.game.camera.combined,
						GL20.GL_POINTS);
				for (int i = 0; i < trajectory.points.length - 1; i++) {
					final Vector3 point1 = trajectory.points[i];
					trajectory.renderer.color(1, 1, 1, 1);
					trajectory.renderer.vertex(point1.x, point1.y, 0);
				}
				trajectory.renderer.end();
			}

			// Draw control points
			trajectory.renderer.begin(trajectory.game.camera.combined,
					GL20.GL_POINTS);
			// Red dots mark the spline's control points. The null check sits in the loop
			// condition, so a spline without control points draws nothing.
			for (int i = 0; trajectory.spline.controlPoints != null && i < trajectory.spline.controlPoints.length; i++) {
				final Vector3 point1 = (Vector3) trajectory.spline
						.controlPoints[i];
				trajectory.renderer.color(1, 0, 0, 1);
				trajectory.renderer.vertex(point1.x, point1.y, 0);
			}
			trajectory.renderer.end();
		}

		if (targetReached == false) {
			// The full path length, traced: starting at points[0] with index 1 and ending at
			// points[length-2] with index length-1, the start cursor walks to points[length-2].
			// The result is |p0p1| + ... + |p(n-3)p(n-2)|.
			float totalDistance = this.pathLength(
					path.points[0], 1, path.points[path.points.length - 2],
					path.points.length - 1);
			if (spawner.tail != null) {
				// The tail bead's position goes into the ballTarget scratch vector with z 0. Its
				// pathIndex tells pathLength which path point comes next.
				ballTarget.set(spawner.tail.findTail().getX(), spawner.tail.findTail().getY(), 0);
				// For example, if totalDistance is 1000 and the tail is 501 along the path, the
				// switch happens. Touch must be unlocked, the game not finished, the shooter not
				// over, and the launch ready.
				float distanceGoneToStart = pathLength(path.points[0], 1,
						ballTarget, spawner.tail.findTail().pathIndex);
				// Past half of the path the chain switches to the faster speed
				if (distanceGoneToStart > totalDistance * 0.5f
						&& game.touchLocked == false && !game.finished && !shooter.over && launchReady) {
					Settings.baseSpeed = Settings.crawlSpeed;
					targetReached = true;
				}
			}

		} 

		// launchReady keeps the level from finishing before the first bead exists. Setting
		// shooter.over also blocks the speed switch above from then on.
		if (path.pending.size <= 0 && game.touchLocked == false && !game.finished && launchReady) {
			game.finishLevel();
			shooter.over = true;
		}

	}
}
