/*
 * Level editor screen: keys place MapObjects centred on the pointer, a held touch picks the newest
 * object under it so it can be dragged, nudged, rotated or deleted, and further keys build, save
 * or discard a path. objects lists every placed object for saving and hit testing, and undoStack
 * holds the same objects in placement order for undo. D appends control points, A samples them as
 * a Catmull-Rom spline into pathPoints, and S writes the objects, ball count and path into
 * SaveData. render draws the stage, then the sampled path in white and the control points in red
 * over it.
 */
package com.bw.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;
import com.lorsano.game.Settings;
import com.bw.mapeditor.MapObject;
import com.bw.pool.Pools;
import com.bw.saves.ObjectBin.typeObject;
import com.bw.saves.SaveData;
import com.bw.saves.SaveData.typeMap;

import java.util.Stack;

public final class MapEditorScreen extends BaseScreen {

	/**
	 * A 2 by 2 box around the touch, reused by every touchDown for hit testing.
	 */
	private Rectangle hitRect = new Rectangle();
	private Vector2 touchPoint = new Vector2();

	public Array objects = new Array();
	public Stack undoStack = new Stack();
	private MapObject selected = null;
	private Image background = new Image(GameAssets.background);
	private Label helpLabel = new Label(
			"T:tube\nR:rotate\nDel:delete selected\nQ:Bridge\nY:Shooter\nI:ball in\nO:Ball out\nB:back\nW:Shadow\nD:set a point\nS:save\nA:Draw points\nZ:delete way\nEsc:salir\nconstructor ver0.1b",
			GameAssets.mainLabelStyle);
	/**
	 * No normals, a colour per vertex and no texture coordinates, which matches the
	 * colour-then-vertex calls in render.
	 */
	private ImmediateModeRenderer renderer = new ImmediateModeRenderer20(false, true, 0);
	private CatmullRomSpline<Vector3> spline = new CatmullRomSpline<Vector3>();
	private Array<Vector3> controlPoints = new Array<Vector3>();
	/**
	 * Null until A runs with enough control points, and null again after Z; render and S both
	 * check for null before use.
	 */
	private Vector3[] pathPoints = null;
	private MapObject lastObject;
	private TextField ballCountField;
	/**
	 * The blue markers on the first and last path samples, kept so that the next A or a Z can
	 * remove them.
	 */
	private MapObject startObject;
	private MapObject endObject;

	public MapEditorScreen(MyGame game, boolean fade) {
		super(game, fade);
		// SaveData.instance is loaded here and is the instance that S fills and saves.
		SaveData.load();
		TextFieldStyle textFieldStyle = new TextFieldStyle(
				GameAssets.mainFont, Color.BLACK,
				new SpriteDrawable(GameAssets.star), new SpriteDrawable(
						GameAssets.fade), new SpriteDrawable(GameAssets.btn1));
		// The starting text does not parse as an integer, so saving before a count is typed keeps
		// the stored ball count.
		ballCountField = new TextField("niveles", textFieldStyle);
		ballCountField.setPosition(Settings.screenWidth * 0.8f,
				Settings.screenHeight * 0.8f);
		ballCountField.setTextFieldListener(new BallCountFieldListener(this));
		stage.addActor(background);
		stage.addActor(ballCountField);
		stage.addActor(helpLabel);

	}

	@Override
	public void render() {
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Because it comes after glClear, this clear colour only affects the next frame's clear.
		gl.glClearColor(0, 0, 0, 0);
		float delta = Gdx.graphics.getDeltaTime();

		stage.act(delta);
		stage.draw();

		// Each sample is drawn as one white GL point in the stage camera's space; the colour is
		// set before every vertex because the renderer stores colour per vertex.
		if (pathPoints != null) {
			renderer.begin(camera.combined, GL20.GL_POINTS);
			for (int i = 0; i < pathPoints.length; i++) {
				Vector3 v0 = pathPoints[i];
				renderer.color(1, 1, 1, 1);
				renderer.vertex(v0.x, v0.y, 0);
			}
			renderer.end();
		}

		// Control points are drawn in red.
		renderer.begin(camera.combined, GL20.GL_POINTS);
		for (int i = 0; i < controlPoints.size; i++) {
			Vector3 v = controlPoints.get(i);
			renderer.color(1, 0, 0, 1);
			renderer.vertex(v.x, v.y, 0);
		}
		renderer.end();

	}

	@Override
	public boolean keyDown(int keyCode) {
		// screenToStageCoordinates converts the vector in place, so touchPoint holds the pointer's
		// stage position for every case below.
		touchPoint = stage.screenToStageCoordinates(touchPoint.set(Gdx.input.getX(), Gdx.input.getY()));
		switch (keyCode) {
		case Keys.K:
			// Each placing key centres the new object on the pointer in stage coordinates and
			// records it in both objects and undoStack.
			lastObject = new MapObject((Sprite) null, this,
					typeObject.BRIDGEPLATFORM2);
			lastObject.setPosition(touchPoint.x - lastObject.getWidth()
					/ 2f, touchPoint.y - lastObject.getHeight() / 2f);
			stage.addActor(lastObject);
			objects.add(lastObject);
			undoStack.add(lastObject);
			break;
		case Keys.L:
			lastObject = new MapObject((Sprite) null, this,
					typeObject.BRIDGEPLATFORM);
			lastObject.setPosition(touchPoint.x - lastObject.getWidth()
					/ 2f, touchPoint.y - lastObject.getHeight() / 2f);
			stage.addActor(lastObject);
			objects.add(lastObject);
			undoStack.add(lastObject);
			break;
		case Keys.W:
			lastObject = new MapObject((Sprite) null, this,
					typeObject.Normal);
			lastObject.setPosition(touchPoint.x - lastObject.getWidth()
					/ 2f, touchPoint.y - lastObject.getHeight() / 2f);
			stage.addActor(lastObject);
			objects.add(lastObject);
			undoStack.add(lastObject);
			break;
		case Keys.I:
			lastObject = new MapObject(GameAssets.outFrames[0], this,
					typeObject.BALLIN);
			lastObject.setPosition(touchPoint.x - lastObject.getWidth()
					/ 2f, touchPoint.y - lastObject.getHeight() / 2f);
			stage.addActor(lastObject);
			objects.add(lastObject);
			undoStack.add(lastObject);
			break;
		case Keys.O:
			lastObject = new MapObject(GameAssets.patch, this, typeObject.BALLOUT);
			lastObject.setPosition(touchPoint.x - lastObject.getWidth()
					/ 2f, touchPoint.y - lastObject.getHeight() / 2f);
			stage.addActor(lastObject);
			objects.add(lastObject);
			undoStack.add(lastObject);
			break;
		case Keys.T:
			lastObject = new MapObject(GameAssets.tube, this, typeObject.Normal);
			lastObject.setPosition(touchPoint.x - lastObject.getWidth()
					/ 2f, touchPoint.y - lastObject.getHeight() / 2f);
			stage.addActor(lastObject);
			objects.add(lastObject);
			undoStack.add(lastObject);
			break;
		case Keys.Q:
			lastObject = new MapObject((Sprite) null, this,
					typeObject.BRIDGE);
			lastObject.setPosition(touchPoint.x - lastObject.getWidth()
					/ 2f, touchPoint.y - lastObject.getHeight() / 2f);
			stage.addActor(lastObject);
			objects.add(lastObject);
			undoStack.add(lastObject);
			break;
		case Keys.P:
			// touchUp sets selected to null, so P, R, delete and the arrow keys act only while a
			// touch or mouse button is held on an object; P turns it by 45 degrees and R by 5.
			if (selected != null)
				selected.rotateBy(45);
			break;
		case Keys.R:
			if (selected != null)
				selected.rotateBy(5);
			break;
		case Keys.Y:
			lastObject = new MapObject(GameAssets.rana, this,
					typeObject.SHOOTER);
			lastObject.setPosition(touchPoint.x - lastObject.getWidth()
					/ 2f, touchPoint.y - lastObject.getHeight() / 2f);
			stage.addActor(lastObject);
			objects.add(lastObject);
			undoStack.add(lastObject);
			break;
		case Keys.FORWARD_DEL:
			if (selected != null)
				selected.destroy();
			break;
		case Keys.DOWN:
			// The arrow keys move the selection by one stage unit per press.
			if (selected != null)
				selected.setY(selected.getY() - 1);
			break;
		case Keys.UP:
			if (selected != null)
				selected.setY(selected.getY() + 1);
			break;
		case Keys.LEFT:
			if (selected != null)
				selected.setX(selected.getX() - 1);
			break;
		case Keys.RIGHT:
			if (selected != null)
				selected.setX(selected.getX() + 1);
			break;
		case Keys.ESCAPE:
			// Escape leaves the editor through the game's back navigation without saving.
			game.BackScreen(stage);
			break;
		case Keys.S:
			// A ball count field that holds no integer keeps the ball count already in the save data.
			SaveData.instance.getMapObjectArray().clear();
			SaveData.instance.getMyVectors().clear();
			SaveData.instance.passmapObject(objects);
			// The map name is always GALEON's string form, whatever level is being edited.
			SaveData.instance.setMap(typeMap.GALEON.toString());
			try {
				SaveData.instance.setBall(Integer.parseInt(ballCountField.getText()));
			} catch (NumberFormatException e) {
			}

			// With no sampled path, no vectors are passed, and the save keeps the vector list
			// emptied above.
			if (pathPoints != null) {
				SaveData.instance.passVector3(pathPoints);
				
			}
			SaveData.save();
			break;
		case Keys.B:
			// Takes the newest placed object off the stage and out of objects; an empty stack does nothing.
			if (!undoStack.isEmpty()) {
				lastObject = (MapObject) undoStack.pop();
				lastObject.destroy();
			}
			break;
		case Keys.A:
			// sample the spline into the path and mark both of its ends
			if ((controlPoints.size - 2) * 7 - 1 > 0) {
				// The guard passes from 3 control points up (3 gives 1*7-1 = 6 > 0); the array
				// gets six samples per span plus one, so 5 control points give (5-3)*6+1 = 13
				// samples.
				pathPoints = new Vector3[(controlPoints.size - 3) * 6 + 1];
				// The spline is set as open (continuous false), so it does not loop back to the
				// first control point.
				spline.set(controlPoints.toArray(Vector3.class), false);
				// Index i maps to span i/6 at local position (i%6)/6: i = 7 gives span 1 at u =
				// 1/6, and i = 12 gives span 2 at u = 0; since Vector3s are never freed to their
				// pool, every sample is a new vector.
				for (int i = 0; i < pathPoints.length; i++) {
					// Every slot needs its own vector for valueAt to fill; they come from the
					// shared Vector3 pool. Each span between control points gives six points.
					pathPoints[i] = spline.valueAt(Pools.obtainVector3(), i / 6, i % 6 / 6f);
				}
			
				// Blue markers go on the first and last sampled points, both centred using
				// startObject's size; the markers of an earlier A go first.
				if (startObject != null)
					startObject.destroy();
				if (endObject != null)
					endObject.destroy();
				// The markers of an earlier A are destroyed just above, before these new ones are
				// created.
				startObject = new MapObject(GameAssets.blueFrames[0], this, typeObject.Normal);
				startObject.setPosition(pathPoints[0].x -startObject.getWidth()/2, pathPoints[0].y-startObject.getHeight()/2);
				endObject = new MapObject(GameAssets.blueFrames[0], this, typeObject.Normal);
				endObject.setPosition(pathPoints[pathPoints.length-1].x -startObject.getWidth()/2, pathPoints[pathPoints.length-1].y-startObject.getHeight()/2);
				stage.addActor(startObject);
				stage.addActor(endObject);
			}

			break;
		case Keys.D:
			    Vector2 screenXY = Pools.obtainVector2();
			    Vector2 stageXY = Pools.obtainVector2();
			    // screenXY and stageXY are scratch values and go back to the pool; controlPoint is
			    // handed to the spline and is not freed.
			    Vector3 controlPoint = Pools.obtainVector3();
			    
				screenXY.set(Gdx.input.getX(),Gdx.input.getY());
				stageXY.set(stage.screenToStageCoordinates(screenXY));
			    controlPoint.set(stageXY.x,stageXY.y, 0f);
			    
				// Control points join the spline in key-press order, and the next A uses all of
				// them; until then they show only as red points.
				controlPoints.add(controlPoint);
				
				Pools.freeVector2(screenXY);
				Pools.freeVector2(stageXY);

			break;
		case Keys.Z:
			// Clearing the path and the control points lets the next D start a new spline; the
			// saved data stays as it is until S.
			pathPoints = null;
			controlPoints.clear();
			if (startObject != null)
				startObject.destroy();
			if (endObject != null)
				endObject.destroy();
			break;
		}
		// keyDown never reports a key as handled.
		return false;
	}

	@Override
	public boolean keyTyped(char key) {
		// Typed characters go to the stage so that the focused ballCountField receives them.
		return stage.keyTyped(key);
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// A fresh Vector2 is converted on each touch; hitRect then spans one unit to either side
		// of the touch point.
		touchPoint = stage.screenToStageCoordinates(new Vector2(x, y));
		hitRect.set(touchPoint.x - 1, touchPoint.y - 1, 2, 2);
		// The loop does not stop at the first hit, so among overlapping objects the last one in
		// objects, the most recently placed, becomes selected; a touch on empty space leaves
		// selected as it was, which touchUp has already set to null.
		for (MapObject piece : (Array<MapObject>) objects) {
			if (Intersector.overlaps(piece.getRectangle(), hitRect)) {
				selected = piece;
			}
		}

		// The touch is also passed to the stage so that actors such as ballCountField can react to
		// it.
		return stage.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		touchPoint = stage.screenToStageCoordinates(new Vector2(x, y));

		// The object is centred on the pointer, so on the first move it jumps to that centre
		// rather than keeping the offset at which it was grabbed.
		if (selected != null)
			selected.setPosition(touchPoint.x - selected.getWidth() / 2f,
					touchPoint.y - selected.getHeight() / 2f);

		return stage.touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		selected = null;
		return stage.touchUp(x, y, pointer, button);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
