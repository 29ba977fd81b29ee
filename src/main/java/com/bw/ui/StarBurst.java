/*
 * Image that draws a star particle effect over itself. play() loads the effect from its file and
 * starts it. act() advances it each frame and, once it is complete, takes the actor off its parent
 * and returns it to the StarBurst pool.
 */
package com.bw.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.lorsano.game.GameAssets;
import com.bw.pool.Pools;

public final class StarBurst extends Image implements Pool.Poolable{
		private ParticleEffect particles;

		public StarBurst() {
		
			reset();
			particles=new ParticleEffect();
		}
		
		public final void play(){
			particles.load(Gdx.files.internal("data/effects/starEffect"), GameAssets.atlasLow);
			particles.start();
		}
		@Override
		public final void act(float delta){
			// Completion is checked before this frame's update, so a finished effect is freed one
			// frame after it ends.
			if (particles.isComplete()) {
				remove();
				Pools.freeStarBurst(this);
			}
			particles.update(delta);
		}
		@Override
		public void setPosition(float x, float y){

			// Only the effect moves, placed 10 units left of and below the given point.
			particles.setPosition(x - 10, y - 10);
		}
		   @Override
		    public void draw(Batch batch, float parentAlpha) {
		        super.draw(batch, parentAlpha);
		        particles.draw(batch);
		    }

		@Override
		public void reset() {
		}
	
}
