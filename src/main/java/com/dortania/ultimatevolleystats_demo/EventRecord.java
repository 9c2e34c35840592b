package com.dortania.ultimatevolleystats_demo;

/**
 * One logged team stat increment, with a reference back to its log. matchId and statIndex default
 * to -1.
 */
public class EventRecord {
	  final EventLog eventLog;	// the log this record belongs to
	  		
	  int       amount = 0;
	  long      matchId = -1;
	  int       setNumber = 0;
	  int       statIndex = -1;

	  public EventRecord(EventLog eventlog, int x_amount, long x_match, int x_set, int x_stat) {
		  eventLog = eventlog;
		  
		  amount = x_amount;
	      matchId = x_match;
	      setNumber = x_set;
	      statIndex = x_stat;
	  }
	}
