/*
 * A scene2d Image placed in the map editor, tagged with an object type and tied to the editor
 * screen that holds its lists. getRectangle refreshes one reused Rectangle with the current
 * bounds. destroy takes the object out of that screen's objects and undo stack, then off its
 * stage.
 */
package com.bw.mapeditor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bw.saves.ObjectBin;
import com.bw.screen.MapEditorScreen;

public class MapObject extends Image {
	private ObjectBin.typeObject typeObject;
	private Rectangle rct;
	private MapEditorScreen cons;

	public MapObject() {
		super();
		// With cons left null, destroy works only after setCons has been called.
		setCons(null);
		setRct(new Rectangle());
		setTypeObject(null);
	}

	public MapObject(Sprite sprite, MapEditorScreen cons, ObjectBin.typeObject objType) {
		super(sprite);
		setCons(cons);
		// Centered origin makes rotation turn around the middle of the image.
		setOrigin(getWidth() / 2, getHeight() / 2);
		setRct(new Rectangle());
		setTypeObject(objType);
	}

	public MapObject(TextureRegionDrawable d, MapEditorScreen cons, ObjectBin.typeObject objectType) {
		super(d);
		setCons(cons);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setRct(new Rectangle());
		setTypeObject(objectType);
	}

	public void destroy() {
		getCons().objects.removeValue(this, true);
		getCons().undoStack.removeElement(this);
		remove();
	}

	public MapEditorScreen getCons() {
		return cons;
	}

	public Rectangle getRct() {
		return rct;
	}

	public Rectangle getRectangle() {
		// Returns the same Rectangle on every call and overwrites it each time, so a caller that
		// keeps the bounds must copy them.
		getRct().set(this.getX(), this.getY(), this.getWidth(), this.getHeight());
		return getRct();
	}

	public ObjectBin.typeObject getTypeObject() {
		return typeObject;
	}

	public void setCons(MapEditorScreen cons) {
		this.cons = cons;
	}

	public void setRct(Rectangle rct) {
		this.rct = rct;
	}

	public void setTypeObject(ObjectBin.typeObject typeObject) {
		this.typeObject = typeObject;
	}
}
