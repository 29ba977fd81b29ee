/*
 * Tube image whose getBounds() fills the inherited pooled rectangle with an axis-aligned box that
 * follows quarter-turn rotations; each call overwrites and returns that same Rectangle.
 */
package com.bw.ui;

import com.badlogic.gdx.math.Rectangle;
import com.lorsano.game.GameAssets;

public final class RotatedBoundedImage extends BoundedImage {

	public RotatedBoundedImage() {
		super(GameAssets.tube);
	}

	@Override
	public final Rectangle getBounds() {
		System.out.println(this.getRotation());
		// The cast truncates, so 90.7 counts as 90, while 45 or -90 fall to the unrotated default
		// box. At 90 and 270, width and height swap around the same centre: a 100x20 tube at 0,0
		// gives a box at 40,-40 that is 20 wide and 100 high.
		switch ((int) this.getRotation()) {
		case 0:
			bounds.set(this.getX(), this.getY() + (this.getHeight() * 0.01f),
					 this.getWidth(),  this.getHeight() * 0.99f);
			break;
		case 180:
			bounds.set(this.getX(), this.getY() + (this.getHeight() * 0.01f),
					 this.getWidth(),  this.getHeight() * 0.99f);
			break;
		case 90:
			bounds.set(this.getX() + this.getWidth() / 2 - this.getHeight() / 2, this.getY() + this.getHeight() / 2
					- this.getWidth() / 2, this.getHeight(), this.getWidth());
			break;
		case 270:
			bounds.set(this.getX() + this.getWidth() / 2 - this.getHeight() / 2, this.getY() + this.getHeight() / 2
					- this.getWidth() / 2, this.getHeight(), this.getWidth());
			break;
		default:
			bounds.set(this.getX(), this.getY(), this.getWidth(),  this.getHeight());
			break;

		}
		return bounds;
	}
}
