/*
 * Holds the game world. It keeps ordered lists of live game objects, killed objects, scene objects
 * and front scene objects, plus player and health references, screen size and offset, level, pause
 * flag and pose fields. The add methods throw when the object is already present (checked with
 * contains). The remove and kill methods throw when it is absent. Killing moves an object from the
 * live list to the dead list, and recoverAllDeadGameObjects appends the dead ones back. Level
 * changes go through the pause flag.
 */
package com.cyvoria.game;

import android.graphics.Bitmap;

import java.util.Vector;

public abstract class GameModel {
	private Vector gameObjects = new Vector();
	/**
	 * Holds objects passed to killGameObject until recoverAllDeadGameObjects moves them back.
	 */
	private Vector deadGameObjects = new Vector();
	private Vector sceneObjects= new Vector();
	private Vector sceneFrontObjects= new Vector();
	
	private GameObject healthObject=null;
	private GameObject gamePlayer=null;
	/**
	 * Written by the activity from the display size; GameObject.render uses screenHeight to flip y
	 * so that it grows upward.
	 */
	public int screenWidth;
	public int screenHeight;
	//the offset to trans to screen position
	public int screenOffsetX=0;
	public int screenOffsetY=0;
	
	private Bitmap[] sceneBackgroundBitmaps = null;

	/**
	 * Starts at 1, but both constructors overwrite it with their argument.
	 */
	private int level=1;
	private boolean pause=false;
	
	public int gameObjects(){
		return gameObjects.size();
	}
	
	/**
	 * Valid indexes run from 0 to gameObjects()-1; anything else makes elementAt throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public GameObject getGameObject(int index){
		return (GameObject)gameObjects.elementAt(index);
	}
	
	public void addGameObject(GameObject gameobject)throws Exception {
		if(gameObjects.contains(gameobject)){
			throw new Exception("GameObject already exists");
		}
		gameObjects.addElement(gameobject);
	}
	
	public void killGameObject(GameObject gameobject)throws Exception {
		if(!gameObjects.contains(gameobject)){
			throw new Exception("GameObject not found when trying to kill it");
		}
		gameobject.alive = false;
		// Removing shifts every later object down one index, so a loop over getGameObject that
		// kills as it goes skips the next element unless it adjusts its index.
		gameObjects.removeElement(gameobject);
		deadGameObjects.addElement(gameobject);
	}

	public void killSceneObject(GameObject gameobject)throws Exception {
		if(!sceneObjects.contains(gameobject)){
			throw new Exception("sceneObject not found when trying to kill it");
		}
		// Only the flag changes and the object stays in sceneObjects; GameObject.render then
		// counts down deadTimeout and calls reset, which sets alive back to true.
		gameobject.alive = false;
	}
	
	public void recoverAllDeadGameObjects(GameObject gameobject)throws Exception {
		// Dead objects are appended after the current live ones in kill order; their alive flag is
		// left as it is, and the parameter is not read.
		for(int i=0;i<deadGameObjects.size();i++){
			gameObjects.addElement(deadGameObjects.elementAt(i));			
		}
		deadGameObjects.removeAllElements();
	}
	//scene object operation 
	public int sceneObjects(){
		return sceneObjects.size();
	}
	
	public GameObject getSceneObject(int index){
		return (GameObject)sceneObjects.elementAt(index);
	}
	
	public void addSceneObject(GameObject go)throws Exception {
		if(sceneObjects.contains(go)){
			throw new Exception("scene Object already exists");
		}
		sceneObjects.addElement(go);
	}
	
	public void removeSceneObject(GameObject go)throws Exception {
		if(!sceneObjects.contains(go)){
			throw new Exception("sceneObject not found when try to remove it");
		}
		sceneObjects.removeElement(go);
	}
	
	//scene front object operation 
	public int sceneFrontObjects(){
		return sceneFrontObjects.size();
	}
	
	public GameObject getSceneFrontObject(int index){
		return (GameObject)sceneFrontObjects.elementAt(index);
	}
	
	public void addSceneFrontObject(GameObject go)throws Exception {
		if(sceneFrontObjects.contains(go)){
			throw new Exception("scene Front Object already exists");
		}
		sceneFrontObjects.addElement(go);
	}
	
	public void removeSceneFrontObject(GameObject go)throws Exception {
		if(!sceneFrontObjects.contains(go)){
			throw new Exception("sceneFrontObject not found when try to remove it");
		}
		sceneFrontObjects.removeElement(go);
	}

	public GameObject getGamePlayer() {
		return gamePlayer;
	}

	public void setGamePlayer(GameObject gamePlayer) {
		this.gamePlayer = gamePlayer;
	}

	public GameObject getHealthObject() {
		return healthObject;
	}

	public void setHealthObject(GameObject healthObject) {
		this.healthObject = healthObject;
	}
	
    public Bitmap[] getSceneBackgroundBitmaps() {
		return sceneBackgroundBitmaps;
	}

	public void setSceneBackgroundBitmaps(Bitmap[] sceneBackgroundBitmaps) {
		this.sceneBackgroundBitmaps = sceneBackgroundBitmaps;
	}

	private int _x;
	private int _y;
	private int _angle;
	
	public int get_x() {
		return _x;
	}

	public void set_x(int _x) {
		this._x = _x;
	}

	public int get_y() {
		return _y;
	}

	public void set_y(int _y) {
		this._y = _y;
	}

	public int get_angle() {
		return _angle;
	}

	public void set_angle(int _angle) {
		this._angle = _angle;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		// The pause flag is always false afterwards, even if it was true before; for example a
		// paused game calling setLevel(3) ends at level 3 and unpaused.
		this.pause();
		this.level = level;
		this.resume();
	}

	public boolean isPause() {
		return pause;
	}

	public void pause() {
		this.pause = true;
	}
	public void resume(){
		this.pause = false;
	}

	public void nextLevel(){
		// Unlike setLevel, this leaves the model paused: level 1 becomes 2 with isPause() true
		// until resume() is called.
		this.pause();
		this.level++;
	}
	
	public GameModel(int level){
		this.level=level;
	}
	
	public GameModel(int level, Bitmap[] sceneBackgroundBitmaps){
		this.level=level;
		// A null argument leaves the field null, the same as the one-argument constructor.
		if(sceneBackgroundBitmaps != null){
			this.sceneBackgroundBitmaps = sceneBackgroundBitmaps;
		}
	}
	
	public abstract void attack();

	public boolean experientMode=true;
	public int score =0;
	public int maxExperientAllowed=60;
}
