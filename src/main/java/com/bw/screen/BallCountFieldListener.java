/*
 * On every typed key, sets the field's text to the text it already holds; the screen passed to the
 * constructor is not stored.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

final class BallCountFieldListener implements TextFieldListener {

	BallCountFieldListener(MapEditorScreen screen) {
	}

	@Override
	public final void keyTyped(TextField textField, char key) {
		textField.setText(textField.getText());
	}
	
}
