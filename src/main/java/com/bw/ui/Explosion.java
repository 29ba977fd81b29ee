/*
 * Pooled actor that plays a colored particle burst. playColor loads and starts the effect for a
 * ball color, act advances it and draw renders it over the image. Once the effect completes, act
 * removes the actor from the stage and returns it to the explosion pool.
 */
package com.bw.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.lorsano.game.GameAssets;
import com.bw.pool.Pools;

/**
 * Colored particle explosion effect.
 */
public final class Explosion extends Image implements Pool.Poolable {
	private ParticleEffect effect;
	private boolean running;
	public Explosion() {
		super();
		effect = Pools.obtainParticleEffect();
		reset();
	}
	/**
	 * Each call reloads the effect file from data/effects with GameAssets.atlasLow; a null color
	 * throws a NullPointerException at the switch.
	 */
	public final void playColor(final BallColor color) {
		switch (color) {
		case RED:
			effect.load(Gdx.files.internal("data/effects/redExplosion"), GameAssets.atlasLow);
			break;
		case BLUE:
			effect.load(Gdx.files.internal("data/effects/blueExplosion"), GameAssets.atlasLow);
			break;
		case YELLOW:
			effect.load(Gdx.files.internal("data/effects/yellowExplosion"), GameAssets.atlasLow);
			break;
		case PURPLE:
			effect.load(Gdx.files.internal("data/effects/purpleExplosion"), GameAssets.atlasLow);
			break;
		case BROWN:
			effect.load(Gdx.files.internal("data/effects/brownExplosion"), GameAssets.atlasLow);
			break;
		case GREEN:
			effect.load(Gdx.files.internal("data/effects/greenExplosion"), GameAssets.atlasLow);
			break;
		default:
			effect.load(Gdx.files.internal("data/effects/yellowExplosion"), GameAssets.atlasLow);
			break;
		}
		effect.start();
	}
	@Override
	public final void act(float delta) {
		super.act(delta);
		// Detaches the finished burst from the stage and hands this actor back to the explosion
		// pool.
		if (effect.isComplete()) {
			remove();
			Pools.freeExplosion(this);
		}
		if (running) {
			effect.update(delta);
		}
	}
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		effect.draw(batch);
	}
	/**
	 * Restarts the effect and turns updating back on; the constructor calls this once the effect
	 * has been obtained.
	 */
	@Override
	public final void reset() {
		effect.reset();
		running = true;
	}
	@Override
	public final void setPosition(float x, float y) {
		effect.setPosition(x + 25, y + 25);
	}
}
