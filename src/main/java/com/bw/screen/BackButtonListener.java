/*
 * Click handler for the map-select back button: plays a sound, then asks the game to step back
 * from that screen's stage.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;

final class BackButtonListener extends ClickListener {
    private MapSelectScreen screen;

    BackButtonListener(MapSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameAssets.playSound(GameAssets.count0Sound, 1.0f);
        screen.game.BackScreen(screen.stage);

        super.clicked(event, x, y);
    }
}
