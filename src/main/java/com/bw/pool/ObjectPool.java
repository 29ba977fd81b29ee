package com.bw.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.bw.screen.GameScreen;

/**
 * Every obtained item stays listed in obtained until freed; free finds it with equals(), scanning
 * that list.
 */
public abstract class ObjectPool extends Pool {

	protected GameScreen game;

	public final Array obtained = new Array();

	public ObjectPool(GameScreen game) {
		this.game = game;
	}

	@Override
	public void free(Object item) {
		obtained.removeValue(item, false);
		super.free(item);
	}

	@Override
	public Object obtain() {
		Object item = super.obtain();
		obtained.add(item);
		return item;
	}
}
