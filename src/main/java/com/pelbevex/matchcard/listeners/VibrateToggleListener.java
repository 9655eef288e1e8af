/*
 * Click listener that flips the vibrate setting and flags the settings as changed. It plays the
 * tap feedback on every click, whichever way the setting goes.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;
import com.pelbevex.matchcard.Settings;

final class VibrateToggleListener extends ClickListener {
    VibrateToggleListener(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }
    
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Settings.vibrate = !Settings.vibrate;
        GameButton.onTap();
        Settings.markDirty();
    }
    
    final GameScreen gameScreen;
}
