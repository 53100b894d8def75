/*
 * Model for the bubble game, built on GameModel; starting a new game pauses it and resets the
 * level to 1.
 */
package com.cyvoria.game.bubble;

import android.graphics.Bitmap;

import com.cyvoria.game.GameModel;

/**
 * Game model for the bubble game
 *
 */
public class BubbleModel extends GameModel{

	public BubbleModel(int level){
		super(level);
	}
	
	public BubbleModel(int level,Bitmap[] sceneImages){
		super(level,sceneImages);
	}
	
	public void newGame(){
		
		this.pause();
		
		this.setLevel(1);
	}
	public void attack(){
		
	}
	
}
