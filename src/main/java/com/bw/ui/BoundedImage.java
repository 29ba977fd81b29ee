/*
 * Image holding one pooled Rectangle, obtained at construction, which subclasses fill and return
 * from getBounds().
 */
package com.bw.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bw.pool.Pools;

public abstract class BoundedImage extends Image {
Rectangle bounds;

public BoundedImage(Sprite sprite) {
	super(sprite);
	bounds = Pools.obtainRectangle();
}

public abstract Rectangle getBounds();
}
