package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

//Used to track if the user touches the shooter
final class LevelClickListener extends ClickListener {
  private LevelScreen level;
  /** Constructor */
  LevelClickListener(LevelScreen level) {
    super();
    this.level = level;
  }
  @Override
  public final void clicked(final InputEvent event, final float x, final float y) {
     super.clicked(event, x, y);
     // Every completed click on the shooter actor swaps the loaded and pending colours.
     level.shooter.swapColors();
  }
}
