package com.bw.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.bw.screen.GameScreen;

/**
 * Every obtained item stays listed in obtained until freed or until clear; free finds it with
 * equals(), scanning that list.
 */
public abstract class ObjectPool<T> extends Pool<T> {

	protected GameScreen game;

	public final Array<T> obtained = new Array<T>();

	public ObjectPool(GameScreen game) {
		this.game = game;
	}

	@Override
	public void free(T item) {
		obtained.removeValue(item, false);
		super.free(item);
	}

	/**
	 * Drops the idle objects and forgets the obtained ones, which stay usable and can still be freed.
	 */
	@Override
	public void clear() {
		obtained.clear();
		super.clear();
	}

	@Override
	public T obtain() {
		T item = super.obtain();
		obtained.add(item);
		return item;
	}
}
