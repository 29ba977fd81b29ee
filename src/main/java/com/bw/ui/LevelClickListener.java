package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

//Used to track if the user touches the shooter
final class LevelClickListener extends ClickListener {
  private LevelScreen level;
  /** Constructor */
  LevelClickListener(LevelScreen game) {
    super();
    this.level = game;
  }
  @Override
  public final void clicked(final InputEvent event, final float x, final float y) {
     super.clicked(event, x, y);
     // Every completed click on the shooter actor swaps the loaded and pending colours.
     level.shooter.swapColors();
  }
}
