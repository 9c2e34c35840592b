package com.dortania.ultimatevolleystats_demo;

import java.util.ArrayList;
import java.util.List;

/**
 * The undo log of one rally: pendingEvents holds EventRecord objects (team stats) and
 * pendingPlayerEvents holds PlayerEventRecord objects. The lists are untyped.
 */
public class EventLog {
	  public boolean recording                        = false;
	  public List    pendingEvents        = new ArrayList();
	  public List    pendingPlayerEvents  = new ArrayList();
	  
	  
	  // reset the log, bringing it back to square 1
	  public void reset() {
		  pendingEvents.clear();
		  pendingPlayerEvents.clear();
		  recording = false;
	  }
	  
	  public void addEvent(int amount, long matchId, int setNumber, int statIndex) {
	    
		pendingEvents.add(new EventRecord(this, amount, matchId, setNumber, statIndex));
	  }

	  public void addPlayerEvent(int amount, long matchId, long playerId, int setNumber, int action, int level)
	  {

		pendingPlayerEvents.add(new PlayerEventRecord(this, amount, matchId, playerId, setNumber, action, level));
	  }	

}
