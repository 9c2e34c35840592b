/*
 * A plain holder for one player stat event, filled in a single constructor call. The fields are
 * package-visible and mutable, except eventLog, which keeps the EventLog passed in.
 */
package com.dortania.ultimatevolleystats_demo;

/**
 * One logged player stat increment: the action and level of a player in a set of a match. matchId
 * and playerId default to -1.
 */
public class PlayerEventRecord {
	  final EventLog eventLog;
	  
	  int       amount = 0;
	  /**
	   * The only constructor overwrites every field, so these initial values are never seen on a
	   * constructed record.
	   */
	  long      matchId = -1;
	  long      playerId = -1;
	  int       setNumber = 0;
	  int       action = 0;
	  int       level = 0;
	  
	  public PlayerEventRecord
	  (EventLog eventlog, int x_amount, long x_match, long x_player, int x_set, int x_action, int x_level)
	  {
	  	 this.eventLog   = eventlog;
		
		 amount = x_amount;
		 matchId = x_match;
		 playerId = x_player;
		 setNumber = x_set;
		 action = x_action;
		 level = x_level;
	  }
}
