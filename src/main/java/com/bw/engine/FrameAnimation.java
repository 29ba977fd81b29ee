/*
 * Plays a sequence of drawables by elapsed time and returns the current frame from advance;
 * setFrames must run before advance, and reset clears the timing state so a libGDX Pool can reuse
 * the object.
 */
package com.bw.engine;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;

public final class FrameAnimation implements Pool.Poolable {
	private TextureRegionDrawable[] frames;
	private int frameCount;
	public int frameIndex;
	private boolean looping;
	private float elapsed;
	private float frameDuration;

	public final TextureRegionDrawable advance(float delta) {
		elapsed += delta;

		// At most one frame step per call, and leftover time is dropped: with frameDuration 0.1
		// and delta 0.25, only one step happens.
		if (elapsed > frameDuration) {
			elapsed = 0.0f;

			frameIndex++;

			if (frameIndex == frameCount) {
				if (looping) {
					frameIndex = 0;

				} else {
					// A non-looping run holds its last frame, index frameCount - 1.
					frameIndex--;
				}
			}
		}

		return frames[frameIndex];
	}

	public final void rewind() {
		frameIndex = 0;
		elapsed = 0.0f;
	}

	public final void setFrames(TextureRegionDrawable[] frames, float frameDuration,
	                            boolean looping) {
		this.frames = frames;
		this.looping = looping;
		frameIndex = 0;
		frameCount = frames.length;
		this.frameDuration = frameDuration;
	}

	@Override
	public final void reset() {
		looping = false;
		frameIndex = 0;
		frameCount = 0;
		frameDuration = 0.0f;
		elapsed = 0.0f;
	}
}
