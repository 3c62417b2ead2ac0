/*
 * The phases a game moves through, from waiting to restarting.
 */
package com.teldara.fightclub.game;

public enum GameState {

	STARTING, FINISH, PREGAME, INGAME, RESTARTING, WAITING;
	
}
