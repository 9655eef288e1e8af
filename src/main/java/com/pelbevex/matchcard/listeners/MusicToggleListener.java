/*
 * Click listener that flips the global music setting and flags the settings as changed. Unlike the
 * sound and vibrate toggles, it plays no tap feedback.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.Settings;

final class MusicToggleListener extends ClickListener {
    MusicToggleListener(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }
    
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Settings.musicOn = !Settings.musicOn;
        Settings.markDirty();
    }
    
    final GameScreen gameScreen;
}
