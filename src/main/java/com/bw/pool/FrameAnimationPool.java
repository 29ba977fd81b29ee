/*
 * Builds FrameAnimations with no game; setGame clears this pool but never gives it a game.
 */
package com.bw.pool;

import com.bw.engine.FrameAnimation;
import com.bw.screen.GameScreen;

final class FrameAnimationPool extends ObjectPool {
	
	FrameAnimationPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new FrameAnimation();
	}
}
