/*
 * Click listener that flips the sound-effects setting and flags the settings as changed.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;
import com.pelbevex.matchcard.Settings;

final class SoundToggleListener extends ClickListener {
    SoundToggleListener(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }
    
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Settings.fxOn = !Settings.fxOn;
        // The check runs after the flip, so the tap plays only when effects have just been turned
        // on and stays silent when they are turned off.
        if(Settings.fxOn) GameButton.onTap();
        Settings.markDirty();
    }
    
    final GameScreen gameScreen;
}
