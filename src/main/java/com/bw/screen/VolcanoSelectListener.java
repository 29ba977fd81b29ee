/*
 * Two-click selection for the volcano button on the map-select screen. The first click centers the
 * marker on the button and records STAGE4. A click while STAGE4 is already selected sets the
 * volcano map type and moves on to the next screen.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.Settings;
import com.bw.saves.SaveData.typeMap;

final class VolcanoSelectListener extends ClickListener {
    private MapSelectScreen screen;

    VolcanoSelectListener(MapSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (screen.selectedStage == Stage2.STAGE4) {
            Settings.mapType = typeMap.VOLCAN;
            screen.game.NextScreen(screen.stage);
        }
        else {
            // Button center minus half the marker size on each axis puts the marker centered over
            // the button.
            screen.selectionMarker.setPosition(screen.volcanButton.getX() + screen.volcanButton.getWidth() / 2 - screen.selectionMarker.getWidth() / 2, screen.volcanButton.getY() + screen.volcanButton.getHeight() / 2 - screen.selectionMarker.getHeight() / 2);
            screen.selectedStage = Stage2.STAGE4;
        }

        super.clicked(event, x, y);
    }
}
