/*
 * Builds Images with no drawable; the stored game stays null since setGame never sets it.
 */
package com.bw.pool;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bw.screen.GameScreen;

final class ImagePool extends ObjectPool {
	
	ImagePool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Image();
	}
}
