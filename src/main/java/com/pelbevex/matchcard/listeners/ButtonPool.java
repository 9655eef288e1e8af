/*
 * Pools card buttons for a GameScreen. Each new button shows the card backing drawable, is 80 by
 * 100, sends clicks to the screen's board listener and holds a child image named "image".
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Pool;
import com.pelbevex.matchcard.Assets;

final class ButtonPool extends Pool {
    public ButtonPool(GameScreen gameScreen) {
        // The pool starts with room for 21 buttons but grows past that when more are obtained.
        super(21);
        this.gameScreen = gameScreen;
    }
    
    @Override
    protected final Object newObject() {
        Image i;
        ImageButton ib;
        i = new Image();
        i.setName("image");
        ib = new ImageButton(Assets.cardBackingDrawable);
        ib.setWidth(80.0F);
        ib.setHeight(100.0F);
        ib.addListener(this.gameScreen.boardListener);
        ib.addActor(i);
        return ib;
    }
    
    final GameScreen gameScreen;
}
