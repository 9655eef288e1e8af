/*
 * Handles the info button in a popup. It plays the tap feedback, takes the current popup off the
 * stage and clears it, then opens the info popup in its place.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

final class ShowInfoListener extends ClickListener {
    ShowInfoListener(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }
    
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameButton.onTap();
        this.gameScreen.popup.remove();
        this.gameScreen.clearPopup();
        this.gameScreen.showInfoPopup();
    }
    
    final GameScreen gameScreen;
}
