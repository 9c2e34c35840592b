package com.dortania.ultimatevolleystats_demo;

/**
 * An event spanning two timestamps, with a zone and start and end levels. Both timestamps default
 * to -1.
 */
public class TimedEventRecord {
	  final EventLog eventLog;
	  
	  int       eventType = 0;
	  long      xTimestamp1 = -1;
	  long      xTimestamp2 = -1;
	  int       xZone = 0; 
	  int       yStartLevel = 0;
	  int       yEndLevel   = 0;
	  
	  public TimedEventRecord
	  (EventLog eventlog, int x_event_type, long x_ts1, long x_ts2, int x_zone, int x_start, int x_end)
	  {
	  	 this.eventLog   = eventlog;
		
		 eventType   = x_event_type;
		 xTimestamp1 = x_ts1;
		 xTimestamp2 = x_ts2;
		 xZone       = x_zone;
		 yStartLevel = x_start;
		 yEndLevel   = x_end;
	  }
}
