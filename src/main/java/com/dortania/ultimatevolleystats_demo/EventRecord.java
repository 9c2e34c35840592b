package com.dortania.ultimatevolleystats_demo;

/**
 * One logged event, with a reference back to its log. timestamp and outcome default to -1.
 */
public class EventRecord {
	  final EventLog eventLog;	// the log this record belongs to
	  		
	  int       eventType = 0;
	  long      timestamp = -1;
	  int       zoneIndex = 0;
	  int       outcome   = -1;

	  public EventRecord(EventLog eventlog, int x_type, long x_ts, int x_zone, int x_outcome) {
		  eventLog = eventlog;
		  
		  eventType = x_type;
	      timestamp = x_ts;
	      zoneIndex = x_zone;
	      outcome   = x_outcome;
	  }
	}
