package com.dortania.ultimatevolleystats_demo;

import java.util.ArrayList;
import java.util.List;

/**
 * pendingEvents holds EventRecord objects and pendingIntervals holds TimedEventRecord objects. The
 * lists are untyped.
 */
public class EventLog {
	  public boolean recording                        = false;
	  public List    pendingEvents        = new ArrayList();
	  public List    pendingIntervals     = new ArrayList();
	  
	  
	  // reset the log, bringing it back to square 1
	  public void reset() {
		  pendingEvents.clear();
		  pendingIntervals.clear();
		  recording = false;
	  }
	  
	  /**
	   * The x and y arguments become the record's zoneIndex and outcome.
	   */
	  public void addEvent(int event_type, long ts, int x, int y) {
	    
		pendingEvents.add(new EventRecord(this, event_type, ts, x, y));
	  }

	  public void addIntervalEvent(int event_type, long x_ts1, long x_ts2, int x, int start_y, int end_y)
	  {

		pendingIntervals.add(new TimedEventRecord(this, event_type, x_ts1, x_ts2, x, start_y, end_y));
	  }	

}
