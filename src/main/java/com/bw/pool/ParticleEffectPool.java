/*
 * Builds libGDX ParticleEffects with no game; setGame clears this pool's idle effects and obtained
 * list.
 */
package com.bw.pool;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.bw.screen.GameScreen;

final class ParticleEffectPool extends ObjectPool {
	
	ParticleEffectPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new ParticleEffect();
	}
}
