/*
 * Builds a stats screen for one team by reading match, set and player rows from StatsDatabase and
 * summing them into a totals box, one box per player, and three charts: an error table, an attack
 * chart and a rotation table. onCreate reads the intent extras and stored preferences, sizes
 * widgets from the screen width, then runs resetChartTotals, populateSidebar and loadChartData in
 * that order. updateSelection repeats that sequence whenever the scope, the chosen set or match,
 * or the amount mode changes. Which rows are read depends on the shared fields statsby_event,
 * statsby_filtered, matchId, matchIds, setNumber, setIndex and setCount. Menu items, touch
 * gestures and dialogs 21 and 22 drive those changes.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeamStatsActivity extends Activity {

	/**
	 * The match whose rows are read in set mode. It comes from the intent, is replaced in onCreate
	 * by the first match of getMatches when still -1, and moves to the picked match when stepping
	 * through several matches.
	 */
	long matchId = -1;
	long teamId = -1;
	/**
	 * setIndex 0 means every match of a multi-match selection and 1..setCount picks one of them;
	 * setNumber 0 means every set of matchId and a positive value picks that set.
	 */
	int screenWidth, screenHeight, setIndex = 0, setNumber = 0;
	
	private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
	private GestureDetector gestureDetector;
	Toast toast;
	Vibrator v;
	
	/**
	 * Opened in onCreate and closed in both onBackPressed and onDestroy; every query method below
	 * needs it open.
	 */
	final StatsDatabase database = new StatsDatabase(TeamStatsActivity.this);
    /**
     * Plays up to three streams on the music stream; both click sounds are loaded into it in
     * onCreate and it is released in onDestroy.
     */
    SoundPool sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
    int soundFlingId, soundKlikId;
    
	Menu menu;
	
	int eventType = 0;
	int sideMargin, statsItemHeight;
	/**
	 * Cycles 1, 2, 3 for totals, percentages and +/- points, going by the toasts in
	 * cycleAmountType; each BoxView gets it at construction, so a change needs the boxes rebuilt.
	 */
	int amountMode = 1;
	/**
	 * Number of matches in the current multi-match selection, reset to 1 by updateSelection and
	 * used by loadChartData as the chart divisor.
	 */
	int setCount = 1;
	int actionCount = 4;
	int columnCount = 4;
	int columnWidth = 0;
	int refreshGap = 0;

	/**
	 * Extra pixels added to the attack chart height on top of its five table rows.
	 */
	int attaclColumnWidth = 3;
	int padding = 5;

	/**
	 * These three flags decide whether technical (column 30), volley (column 14) and passive
	 * (column 26) errors count toward a player's minus total in populateSidebar.
	 */
	boolean passiveErrorsOn = true;
	boolean technicalErrorsOn = true;
	boolean volleyErrorsOn = true;
	
	/**
	 * Chart visibility from preferences; each chart view is always created, but it is only added
	 * to its layout and invalidated when its flag is true.
	 */
	boolean errStatsOn = true;
	boolean attStatsOn = true;
	boolean rotStatsOn = true;
	boolean vibration = true;
	boolean sound2 = true;
	boolean gesturesEnabled = true;
	float volume = 1;
	/**
	 * statsby_event true shows one match and steps through its sets; false steps through several
	 * matches, taken from matchIdsFiltered when statsby_filtered is true and otherwise from all
	 * matches of teamFilterId.
	 */
	boolean statsby_filtered = false;
	boolean statsby_event = true;
	/**
	 * True when setIndex picks one match in multi-match mode, so loadChartData reads that match
	 * alone instead of all of matchIds.
	 */
	boolean singleMatch = false;
	long teamFilterId = -1;
	long seriesFilterId = -1;
	Date filterDate = new Date(System.currentTimeMillis());
	boolean seriesIncluded = true;
	boolean dateFromStart = false;
	boolean minscale = true;
	/**
	 * Cleared at the start of a menu step or amount cycle and set again once the selection has
	 * been rebuilt.
	 */
	boolean inputReady = true;
	
	SkillLabelsView pointTable;
	BoxView totalBox;
	StatsTableView errChart = null;
	StatsChartView attChart = null;
	RotationTableView rotChart = null;
	
	Cursor teamstatsdata = null;
	Cursor statsdata = null;

	LinearLayout topLayout, playerLayout, errchartLayout, attchartLayout,
		rotchartLayout, totalLayout;

	/**
	 * Static, so the header text is shared by every instance of this activity; updateSelection
	 * rebuilds it from scratch each time.
	 */
	public static String ottelutiedot="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Preferences are read before any view is built because getPrefs sets the flags that
		// decide which charts get added and whether columns are narrowed.
		prefs = getPreferences(MODE_PRIVATE);
        prefsEditor = prefs.edit();
        getPrefs();
		
		soundFlingId = sp.load(getBaseContext(), R.raw.sound_fling, 1);
		soundKlikId = sp.load(getBaseContext(), R.raw.sound_klik, 1);
		
		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(this, new StatsGestureListener(this));

		v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		setContentView(R.layout.teamstatsactivity);
		
		database.open();

		// The intent must carry these extras; the incoming match id is also stored as the first
		// entry of matchIds, which populateSidebar and loadChartData read.
		Bundle extras = getIntent().getExtras(); 
		eventType = extras.getInt("ohjtyyppi");
		matchId = extras.getLong("ottelu_id");
		teamId = extras.getLong("joukkue_id");
		matchIds.add(Long.valueOf(extras.getLong("ottelu_id")));
		
		actionCount = extras.getInt("action_count");
		passiveErrorsOn = extras.getBoolean("passivirheetsaldoon");
		technicalErrorsOn = extras.getBoolean("teknvirheetsaldoon");
		volleyErrorsOn = extras.getBoolean("vovirheetsaldoon");
		
		sound2 = extras.getBoolean("sound2");
		vibration = extras.getBoolean("vibration");
		gesturesEnabled = extras.getBoolean("swipe");
		
		toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);

		// Layoutin koko:
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Padding is 4 px below 540 px of width, 8 px above 600 px and stays 5 px in between.
		if (screenWidth < 540) {
			padding = 4;
		}
		if (screenWidth > 600) {
			padding = 8;
		}
		
		// Widget-koot
		sideMargin = 30;
		// calculateSizes reads sideMargin and screenWidth, so both must be set before this call.
		calculateSizes();
		
		teamFilterId = teamId;
		// Varmistetaan että ottelu-id on olemassa:
		if (((Long) matchIds.get(0)).longValue() == -1L) {
			Cursor allmatches = database.getMatches();
			if (allmatches != null) {
				if (allmatches.moveToFirst()) {
					matchId = allmatches.getLong(0);
					matchIds.set(0, Long.valueOf(matchId));
				}
				allmatches.close();
			}
		}
		
		long teamTableId = -1;
		String seriesName = "";
	    String resultText = "";
		// The match cursor is read without a move, so getMatch must return it already on its row;
		// column 0 feeds getResult, column 1 is the team key and column 2 the series name.
		Cursor celebsdata = database.getMatch(matchId);
		if (celebsdata != null){
			teamTableId = celebsdata.getInt(1);
			seriesName = celebsdata.getString(2);
			resultText = getResult(celebsdata.getInt(0));
			celebsdata.close();
		}

		celebsdata = database.getTeam(teamTableId);
		if (celebsdata != null){
			ottelutiedot = celebsdata.getString(1) + "-"
					+ seriesName;

			celebsdata.close();
		}
		setTitle("  STATS   " + ottelutiedot + "  Result: " + resultText);
		
		findViewById(R.id.teamstats_layout).setPadding(padding, padding, padding, padding);	// extra padding to stats column screen
		findViewById(R.id.top_layout).setPadding(padding, 0, padding, padding);	// extra padding to stats column screen
		
		// Chart rows are 55% of a stat box height; a statsItemHeight of 120 gives 66 px rows and a
		// 198 px high error table.
		int tableHeight = (int) (0.55 * statsItemHeight);

		findViewById(R.id.errorstats_layout).setPadding(padding, 0, padding, padding);	// extra padding to stats column screen
		errChart = new StatsTableView(this, screenWidth, tableHeight, refreshGap, 2*padding);
		errChart.setBackgroundColor(getResources().getColor(R.color.stats_background_color));
		errchartLayout = (LinearLayout) findViewById(R.id.errorstats_layout);
		errChart.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 3 * tableHeight));
		if (errStatsOn) {
			errchartLayout.addView(errChart);
		}

		findViewById(R.id.attstats_layout).setPadding(padding, 0, padding, padding);	// extra padding to stats column screen
		attChart = new StatsChartView(this, screenWidth, tableHeight, refreshGap, attaclColumnWidth, 2*padding);
		attChart.setBackgroundColor(getResources().getColor(R.color.stats_background_color));
		attchartLayout = (LinearLayout) findViewById(R.id.attstats_layout);
		// The attack chart is five rows tall plus twice refreshGap and attaclColumnWidth; the
		// rotation table below is four rows plus twice refreshGap.
		attChart.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5 * tableHeight + 2 * refreshGap + attaclColumnWidth));
		if (attStatsOn) {
			attchartLayout.addView(attChart);
		}

		findViewById(R.id.rotstats_layout).setPadding(padding, 0, padding, padding);	// extra padding to stats column screen
		rotChart = new RotationTableView(this, screenWidth, tableHeight, refreshGap, 2 * padding);
		rotChart.setBackgroundColor(getResources().getColor(R.color.stats_background_color));
		rotchartLayout = (LinearLayout) findViewById(R.id.rotstats_layout);
		rotChart.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 4 * tableHeight + 2 * refreshGap));
		if (rotStatsOn) {
			rotchartLayout.addView(rotChart);
		}

		// The label strip above the boxes is half a box tall and is sized with the same
		// columnWidth and columnCount as the boxes.
		pointTable = new SkillLabelsView(this, columnWidth, statsItemHeight / 2, actionCount, columnCount);
		topLayout = (LinearLayout) findViewById(R.id.statstitle_layout);
		pointTable.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, statsItemHeight / 2));
		topLayout.addView(pointTable);

		// Totals are zeroed first because both loaders add with +=; populateSidebar must run
		// before loadChartData, which combines its receive totals, and before any updateSelection,
		// which removes totalBox from the totalLayout that populateSidebar assigns.
		resetChartTotals();

		populateSidebar();

		loadChartData();
		
	}

	/**
	 * Sets where column 3 exceeds column 4 count as won, the reverse as lost, and ties count as
	 * neither; sets 25-20, 18-25 and 25-22 give "2-1". The cursor is read before any move, so it
	 * must already sit on its first row when it has one.
	 */
	private String getResult(long i) {
		int voitot;
		int tappiot = 0;
		
		// The team-stats cursor has one row per set of the match, with the two set scores in
		// columns 3 and 4.
		Cursor scors = database.getTeamStatsByMatch(i);
        if (scors != null) {
        	voitot = 0;
        	// A match without set rows gives "0-0".
        	if (scors.getCount() > 0) {
        		do {
        			if (scors.getInt(3) > scors.getInt(4))
        				voitot++;
        			else if (scors.getInt(3) < scors.getInt(4))
        				tappiot++;
        		} while (scors.moveToNext());
        	}
        	scors.close();
        }
        else {
        	voitot = 0;
        }
		
		return voitot + "-" + tappiot;
	}

	/**
	 * Gives the score of one set as column 3, a dash and column 4, for example "25-20", or "_-_"
	 * when getTeamStats returns no cursor; the cursor is read without a move, so it must already
	 * sit on its row.
	 */
	private String getSetResult(long i, int setnum) {
		String setResult = "_-_";
		
		Cursor scors = database.getTeamStats(i, setnum);
        if (scors != null) {
        	setResult = scors.getInt(3) + "-" +
        		scors.getInt(4);
        	scors.close();
        }
		
		return setResult;
	}
	
	/**
	 * With 720 px width, sideMargin 30 and narrowed columns (4), columnWidth is 690 / 5 = 138 and
	 * boxes are 138 × 0.42 = 57 px tall; at 480 px width it is 450 / 5 = 90 and 45 px. With six
	 * columns at 720 px it is 98 and 98 × 0.50 = 49 px.
	 */
	private void calculateSizes() {
		if (minscale) {
			columnCount = 4;
		}
		else {
			columnCount = actionCount;
		}
		// The extra column in the divisor leaves room for the label column beside the action
		// columns.
		columnWidth = (screenWidth - sideMargin) / (columnCount + 1);
		if (screenWidth < 600) {
			statsItemHeight = (int) (columnWidth * 0.5);
		}
		else {
			statsItemHeight = (int) (columnWidth * (0.42 + (columnCount - 4) * 0.04));
		}
	}
	
	/**
	 * Recomputes sizes and copies them into the label strip only; boxes and charts keep their
	 * sizes until they are rebuilt.
	 */
	final void redrawView() {
		calculateSizes();
		pointTable.blockThreshold = columnCount;
		pointTable.blockCount = actionCount;
		pointTable.columnWidth = columnWidth;
		pointTable.height = statsItemHeight / 2;
	}
	
	/**
	 * A flag is changed only when its key is stored, so on first run the field initialisers, all
	 * true, stay in force.
	 */
	private void getPrefs() {
		if (prefs.contains("err_stats"))  
			errStatsOn = prefs.getBoolean("err_stats", true);
		if (prefs.contains("att_stats"))  
			attStatsOn = prefs.getBoolean("att_stats", true);
		if (prefs.contains("rot_stats"))  
			rotStatsOn = prefs.getBoolean("rot_stats", true);
		if (prefs.contains("limitstats"))  
			minscale = prefs.getBoolean("limitstats", true);
	}	
	
	/**
	 * Switching back to set mode resets both indexes and rebuilds at once; switching to
	 * multi-match only opens dialog 21, and the rebuild and inputReady are left to that dialog's
	 * listeners.
	 */
	final void toggleScope() {
		statsby_event = !statsby_event;
		
		if (vibration) {
			v.vibrate(100);
		}
		if (sound2) {
			sp.play(soundKlikId, volume,  volume, 0, 0, 1);
		}
		
		if (statsby_event) {
			setIndex = 0;
			setNumber = 0;
			updateSelection();
			inputReady = true;
		}
		else {
			showDialog(21);
		}
	}
    
    /**
     * amountMode goes 1, 2, 3, then back to 1; updateSelection runs before the toast because
     * BoxView takes the mode in its constructor, so new boxes are needed.
     */
    final void cycleAmountType() {
    	inputReady = false;
    	
    	amountMode++;
        if (amountMode > 3) {
        	amountMode = 1;
        }
		updateSelection();

        if (amountMode == 1) {
        	toast.setText("Total amounts");
        	toast.show();
        	// Each runnable fires 900 ms after its toast is shown, through a Handler on the
        	// calling thread.
        	new Handler().postDelayed(new TotalsToastEndRunnable(this), 900);
        }
        else if (amountMode == 2) {
        	toast.setText("Pos% / error%");
        	toast.show();
        	new Handler().postDelayed(new PercentToastEndRunnable(this), 900);
        }
        else if (amountMode == 3) {
        	toast.setText("+/- points");
        	toast.show();
        	new Handler().postDelayed(new PlusMinusToastEndRunnable(this), 900);
        }
    }
    
	/**
	 * In multi-match mode setIndex walks 0..setCount and wraps, so with three matches it goes 0,
	 * 1, 2, 3, 0, where 0 means all of them. In set mode setNumber walks 0..number of set rows of
	 * matchId; it stays unchanged when the match has no set rows.
	 */
	public void nextItem() {
		if (vibration) {
			v.vibrate(100);
		}
		if (sound2) {
			sp.play(soundFlingId, volume,  volume, 0, 0, 1);
		}
		
		if (!statsby_event) {
			setIndex++;
			if (setIndex > setCount) {
				setIndex = 0;
				singleMatch = false;
			}
			else {
				singleMatch = true;
			}
		}
		else {
			Cursor setsdata = database.getTeamStatsByMatch(matchId);
			if (setsdata != null) {
				if (setsdata.moveToFirst()) {
					setNumber++;
					// Passing the last set wraps to 0, which shows the whole match.
					if (setNumber > setsdata.getCount()) {	// all sets
						setNumber = 0;
					}
				}
				setsdata.close();
			}
		}

		updateSelection();
		inputReady = true;
	}
	
	/**
	 * Mirrors nextItem; stepping back from 0 wraps to the last match or last set, so with three
	 * sets setNumber goes 0, 3, 2, 1, 0.
	 */
	public void previousItem() {
		if (vibration) {
			v.vibrate(100);
		}
		if (sound2) {
			sp.play(soundFlingId, volume,  volume, 0, 0, 1);
		}
		
		if (!statsby_event) {
			setIndex--;
			if (setIndex < 0) {
				setIndex = setCount;
			}
			if (setIndex == 0) {
				singleMatch = false;
			}
			else {
				singleMatch = true;
			}
		}
		else {
			Cursor setsdata = database.getTeamStatsByMatch(matchId);
			if (setsdata != null) {
				if (setsdata.moveToFirst()) {
					setNumber--;
					if (setNumber < 0) {	// all sets
						setNumber = setsdata.getCount();
					}
				}
				setsdata.close();
			}
		}

		updateSelection();
		inputReady = true;
	}
	
	/**
	 * players holds one BoxView per player in row order, matchIds the matches whose rows are
	 * summed, and matchIdsFiltered the list that filtered mode steps through.
	 */
	List players = new ArrayList();
	List matchIds = new ArrayList();
	List matchIdsFiltered = new ArrayList();
	List playerIds = new ArrayList();
	
	/**
	 * Removes the previous boxes and clears the lists before rebuilding matchIds and the header
	 * for the current mode, then refills the boxes and charts from scratch.
	 */
	public void updateSelection() {
		
		totalLayout.removeView(totalBox);
		playerLayout.removeAllViews();
		players.clear();
		matchIds.clear();
		playerIds.clear();

		ottelutiedot = " ";
		// setCount starts at 1 so set mode and empty selections give a divisor of 1 in
		// loadChartData.
		setCount = 1;
		//---TEAM HEADER INFO
		if (statsby_event) {
			matchIds.add(Long.valueOf(matchId));
			long teamTableId = -1;
			String seriesName = "";
			Cursor celebs = database.getMatch(matchId);
			if (celebs != null){
				teamTableId = celebs.getInt(1);
				// Names are cut to seven characters to keep the title short; a twelve-letter
				// series name keeps its first seven letters.
				int namelen = celebs.getString(2).length();
				if (namelen > 7) namelen = 7;
				seriesName = celebs.getString(2).substring(0, namelen);
				celebs.close();
			}
			
			celebs = database.getTeam(teamTableId);
			if (celebs != null){
				int namelen = celebs.getString(1).length();
				if (namelen > 7) namelen = 7;
				
				ottelutiedot += celebs.getString(1).substring(0, namelen) + "-" +
						seriesName;
				celebs.close();
			}
			// setNumber 0 shows the won-lost count of sets, otherwise the score of the chosen set.
			if (setNumber == 0) {
				String setIndexResult = getResult(matchId);
				ottelutiedot += "   Result: " + setIndexResult;
			}
			else {
				String setIndexResult = getSetResult(matchId, setNumber);
				ottelutiedot += "  " + setNumber + ". set: " + setIndexResult;
			}
		}
		else if (statsby_filtered) {
			// i counts positions from 1; setIndex 0 takes every filtered match, otherwise only the
			// match at that position, which also becomes matchId. With [11, 15, 20] and setIndex
			// 2, matchIds becomes [15] and matchId 15.
			int i=0;
			for (Long othMatch : (List<Long>) matchIdsFiltered) {
				long othMatchId = othMatch;
				i++;
				if (setIndex == 0) {
					matchIds.add(Long.valueOf(othMatchId));
					continue;
				}
				if (setIndex == i) {
					matchIds.add(Long.valueOf(othMatchId));
					matchId = othMatchId;
					break;
				}
			}
			// An empty filtered list keeps setCount at 1, so the chart divisor never becomes 0.
			if (matchIdsFiltered.size() > 0) {
				setCount = matchIdsFiltered.size();
			}
			Cursor celebs = database.getTeam(teamFilterId);
			if (celebs != null){
				if (celebs.moveToFirst())
				{
					if (setIndex == 0) {
						ottelutiedot = " " + celebs.getString(1) + ": " + setCount + " filtered matches";
					}
					else {
						String seriesName = "";
						String setIndexResult = "_-_";
						Cursor lastmatches = database.getMatch(matchId);
						if (lastmatches != null) {
							setIndexResult = getResult(lastmatches.getInt(0));
							int namelen = lastmatches.getString(2).length();
							if (namelen > 7) namelen = 7;
							seriesName = lastmatches.getString(2).substring(0, namelen);
							lastmatches.close();
						}
						int namelen = celebs.getString(1).length();
						if (namelen > 7) namelen = 7;
						ottelutiedot = " " + celebs.getString(1).substring(0, namelen) + "-" +
								seriesName + " " + setIndexResult + "  (" +
								setIndex + ". of " + setCount + " filtered)";
					}
				}
				celebs.close();
			}
		}
		else {	// STATS_FOR_TEAM
			// Same walk over every match of teamFilterId; setCount is the cursor's row count,
			// which is unaffected by the break and stays 1 when the team has no matches.
			Cursor celebs = database.getMatchesByTeam(teamFilterId);
			if (celebs != null) {
				if (celebs.moveToFirst()) {
					int i=0;
					do {
						i++;
						if (setIndex == 0) {
							matchIds.add(Long.valueOf(celebs.getLong(0)));
						}
						else if (setIndex == i) {
							matchIds.add(Long.valueOf(celebs.getLong(0)));
							matchId = celebs.getLong(0);
							break;
						}
					} while (celebs.moveToNext());
					setCount = celebs.getCount();
				}
				celebs.close();
			}
			celebs = database.getTeam(teamFilterId);
			if (celebs != null){
				if (celebs.moveToFirst())
				{
					if (setIndex == 0) {
						ottelutiedot = " " + celebs.getString(1) + ": all " + setCount + " matches";
					}
					else {
						String seriesName = "";
						String setIndexResult = "_-_";
						Cursor lastmatches = database.getMatch(matchId);
						if (lastmatches != null) {
							setIndexResult = getResult(lastmatches.getInt(0));
							int namelen = lastmatches.getString(2).length();
							if (namelen > 7) namelen = 7;
							seriesName = lastmatches.getString(2).substring(0, namelen);
							lastmatches.close();
						}
						int namelen = celebs.getString(1).length();
						if (namelen > 7) namelen = 7;
						ottelutiedot = " " + celebs.getString(1).substring(0, namelen) + "-" +
								seriesName + " " + setIndexResult + "  (" +
								setIndex + ". of " + setCount + ")";
					}
				}
				celebs.close();
			}
		}
		
		setTitle("  STATS  " + ottelutiedot);

		// reset the chart totals
		resetChartTotals();

		// Populate the totals and player boxes
		populateSidebar();

		// Load the team stats into the charts
		loadChartData();
	}

	/**
	 * Reads one performance row per player and match or set, sums them into the player boxes and
	 * totalBox, and feeds player-level counts into the attack and error charts before the boxes
	 * are laid out.
	 */
	public void populateSidebar() {
		
		// totalBox is rebuilt on every call and gets matchIds.size() so it can scale its figures
		// to the number of matches.
		totalBox = new BoxView(this, sideMargin, screenWidth, screenHeight, statsItemHeight, amountMode, true, matchIds.size(), actionCount, minscale);
		totalBox.setBackgroundColor(getResources().getColor(R.color.stats_background_color));

		// In set mode a chosen set reads only that set's rows, ordered by the column names passed
		// in; otherwise all rows of every id in matchIds are read.
		if (statsby_event && setNumber > 0) {
			if (matchIds.size() > 0) {
				statsdata = database.getPerformancesByEra(((Long) matchIds.get(0)).longValue(), setNumber, "rooli,pelaaja");
			}
			else {
				statsdata = null;
			}
		}
		else if (matchIds.size() > 0) {
			statsdata = database.getPerformancesForMatches(matchIds);
		}
		else {
			statsdata = null;
		}

		if (statsdata != null) {
			if (statsdata.moveToFirst()) {
				long playerId = statsdata.getLong(1);
				int playerIndex = 0;
				boolean newPlayer = true;
				List countedValues = new ArrayList();
				do {
					// Rows must arrive grouped by player id in column 1: each change of that value
					// starts a new box at the next index, so players.get(playerIndex) always
					// refers to the box just added.
					if (playerId != statsdata.getLong(1)) {
						playerId = statsdata.getLong(1);
						playerIndex++;
						newPlayer = true;
						countedValues.clear();
					}
					if (newPlayer) {
						players.add(new BoxView(this, sideMargin, screenWidth, screenHeight, statsItemHeight, amountMode, false, matchIds.size(), actionCount, minscale));
						((BoxView) players.get(playerIndex))
								.setBackgroundColor(getResources().getColor(R.color.stats_background_color));
						newPlayer = false;
					}
					BoxView playerBox = (BoxView) players.get(playerIndex);

					// count each distinct column 2 value once per player
					boolean notCounted = true;
					for (int idx = 0; idx < countedValues.size(); idx++) {
						if (statsdata.getInt(2) == ((Integer) countedValues.get(idx)).intValue()) {
							notCounted = false;
							break;
						}
					}
					if (notCounted) {
						countedValues.add(Integer.valueOf(statsdata.getInt(2)));
						playerBox.playedCount++;
					}

					// Column 29 decides which of three attack buckets columns 3 to 6 go into: 2,
					// 1, or any other value.
					int rowType = statsdata.getInt(29);
					// Column 30 always adds to both boxes and the error table, but adds to the
					// player's minus total only when technicalErrorsOn is set.
					totalBox.col30Total += statsdata.getInt(30);
					playerBox.col30Total += statsdata.getInt(30);
					errChart.ownOtherCount += statsdata.getInt(30);
					if (technicalErrorsOn) {
						playerBox.minusTotal += statsdata.getInt(30);
					}
					// Columns 3 to 26 map to stats[0] to stats[23]. Columns 3, 7 and 15 are plus
					// points; 5, 6, 10 and 18 always count as minus, 14 only with volleyErrorsOn
					// and 26 only with passiveErrorsOn. A row with col3 4, col5 1, col14 2 and
					// volleyErrorsOn false gives plus 4 and minus 1.
					for (int col = 3; col < 27; col++) {
						int value = statsdata.getInt(col);
						playerBox.stats[col - 3] += value;
						totalBox.stats[col - 3] += value;
						if (col != 3 && col != 7 && col != 15) {
							if (col == 5 || col == 6 || col == 10 || col == 18) {
								playerBox.minusTotal += value;
							}
							if (volleyErrorsOn && col == 14) {
								playerBox.minusTotal += value;
							}
							if (passiveErrorsOn && col == 26) {
								playerBox.minusTotal += value;
							}
						}
						else {
							playerBox.plusTotal += value;
							if (col == 3) {
								attChart.col3Total += value;
							}
						}
						// Columns 3 to 6 go to the attack buckets, 7 to 9 to serveTotal, 11 and 12
						// to cols11to12Total and 13 to col13Total; column 10 and columns 14 and up
						// add nothing here.
						if (col < 7) {
							attChart.cols3to6Total += value;
							if (rowType == 2) {
								attChart.cols3to6Type2 += value;
							}
							else if (rowType == 1) {
								attChart.cols3to6Type1 += value;
							}
							else {
								attChart.cols3to6OtherType += value;
							}
						}
						else if (col > 6 && col < 10) {
							attChart.serveTotal += value;
						}
						else if (col != 11 && col != 12) {
							if (col == 13) {
								attChart.col13Total += value;
							}
						}
						else {
							attChart.cols11to12Total += value;
						}
						// The same columns are also spread over the error table's own and opponent
						// counters; column 5 counts as both an own attack and an opponent block,
						// and column 15 as both an opponent attack and an own block.
						if (col == 5) {
							errChart.ownAttackCount += value;
						}
						else if (col == 6) {
							errChart.ownAttackCount += value;
						}
						else if (col == 7) {
							errChart.oppReceiveCount += value;
						}
						else if (col == 10) {
							errChart.ownServeCount += value;
						}
						else if (col == 14) {
							errChart.ownReceiveCount += value;
							attChart.col14Total += value;
						}
						else if (col == 15) {
							errChart.oppAttackCount += value;
						}
						else if (col == 18) {
							errChart.ownOtherCount += value;
						}
						else if (col == 26) {
							errChart.ownOtherCount += value;
						}
						if (col == 15) {
							errChart.ownBlockCount += value;
						}
						if (col == 5) {
							errChart.oppBlockCount += value;
						}
					}
					// The player is looked up for every row, so a player's labels are written
					// again with the same values for each of their rows.
					Cursor player = database.getPlayer(playerId);
					if (player != null) {
						playerBox.teamName = player.getString(2).toUpperCase();
						playerBox.playerCol1 = player.getString(1);
						playerBox.playerCol3 = player.getString(3);
						playerBox.playerCol4 = player.getString(4);
						player.close();
					}
					// Shows plus points and the net; plus 4 and minus 1 give "+4/3".
					playerBox.totalLabel = "+" + playerBox.plusTotal + "/" + (playerBox.plusTotal - playerBox.minusTotal);
				} while (statsdata.moveToNext());
			}
			statsdata.close();
		}

		// with many matches, large amounts switch all player boxes to compact mode
		if (matchIds.size() > 15) {
			boolean largeAmounts = false;
			for (int i = 0; i < players.size(); i++) {
				// stats[0] and stats[1] hold the summed columns 3 and 4.
				if (((BoxView) players.get(i)).stats[0] > 999 || ((BoxView) players.get(i)).stats[1] > 999) {
					largeAmounts = true;
					break;
				}
			}
			if (largeAmounts) {
				for (int i = 0; i < players.size(); i++) {
					((BoxView) players.get(i)).shrinkText = true;
				}
			}
		}

		// totalLayout is assigned here, which is why updateSelection can only run after one call
		// of this method.
		totalLayout = (LinearLayout) findViewById(R.id.totalstats_layout);
		totalLayout.setBackgroundColor(getResources().getColor(R.color.chart_bgcolor));
		// One LayoutParams object is shared by the total box and every player box: full width less
		// sideMargin, and one box height, each plus 1 px.
		LayoutParams boxparams = new LayoutParams(screenWidth - sideMargin + 1, statsItemHeight + 1);
		boxparams.setMargins(6, 3, 0, 3);
		totalBox.setLayoutParams(boxparams);
		totalLayout.addView(totalBox);

		((ScrollView) findViewById(R.id.player_stats_scrolleri))
				.setBackgroundColor(getResources().getColor(R.color.chart_bgcolor));

		// Pelaajakohtaiset layoutit player-layout sisään
		playerLayout = (LinearLayout) findViewById(R.id.player_stats_layout);
		for (int i = 0; i < players.size(); i++) {
			((BoxView) players.get(i)).setLayoutParams(boxparams);
			playerLayout.addView((View) players.get(i));
		}
	}
	
	/**
	 * Reads the team-level rows for the current selection, adds them into the error, attack and
	 * rotation charts, sets the chart divisors and redraws the visible charts.
	 */
	public void loadChartData() {
		if (statsby_event) {
			if (setNumber > 0) {
				// matchIds must hold at least one id here. Set mode always adds matchId first.
				teamstatsdata = database.getTeamStats(((Long) matchIds.get(0)).longValue(), setNumber);
			}
			else {
				// setNumber 0 reads every set row of the match, so the charts sum the whole match.
				teamstatsdata = database.getTeamStatsByMatch(((Long) matchIds.get(0)).longValue());
			}
		}
		else if (!singleMatch) {
			// Multi-match mode with setIndex 0 reads every match in matchIds at once.
			teamstatsdata = database.getTeamStatsForMatches(matchIds);
		}
		else if (matchIds.size() > 0) {
			teamstatsdata = database.getTeamStatsByMatch(((Long) matchIds.get(0)).longValue());
		}
		else {
			// A team without matches has none to show.
			teamstatsdata = null;
		}

		if (teamstatsdata != null) {
			if (teamstatsdata.moveToFirst()) {
				do {
					// Columns 5, 6, 7 and 57 add to the error table on top of the player-level
					// counts from populateSidebar.
					errChart.ownOtherCount += teamstatsdata.getInt(5);
					errChart.oppServeCount += teamstatsdata.getInt(6);
					errChart.oppAttackCount += teamstatsdata.getInt(7);
					errChart.oppOtherCount += teamstatsdata.getInt(57);
					attChart.teamCol51Total += teamstatsdata.getInt(51);
					attChart.teamCol52Total += teamstatsdata.getInt(52);
					attChart.teamCol53Total += teamstatsdata.getInt(53);
					attChart.teamCol54Total += teamstatsdata.getInt(54);
					attChart.teamCol55Total += teamstatsdata.getInt(55);
					attChart.teamCol56Total += teamstatsdata.getInt(56);
					attChart.teamCol58Total += teamstatsdata.getInt(58);
					attChart.teamCol59Total += teamstatsdata.getInt(59);
					// Columns 8 to 49 fill rotationStats[0] to rotationStats[41].
					for (int col = 8; col < 50; col++) {
						rotChart.rotationStats[col - 8] += teamstatsdata.getInt(col);
						// every seventh column (13, 20, ..., 48)
						if ((col - 6) / 7.0F == (col - 6) / 7) {
							attChart.teamColsEvery7Total += teamstatsdata.getInt(col);
						}
					}
				} while (teamstatsdata.moveToNext());
				// receiveTotal combines totals that populateSidebar filled, so it is only right
				// when that method ran first; it is recomputed only when there is at least one
				// team row.
				attChart.receiveTotal = attChart.cols11to12Total + attChart.col13Total + attChart.col14Total;
			}
			teamstatsdata.close();
		}

		attChart.gameCount = setCount;
		errChart.divisor = setCount;
		rotChart.divisor = setCount;
		// Charts divide by setCount matches, except when a single match or single set is shown;
		// then they use 1. A set chosen before the switch to several matches doesn't count.
		if (setIndex > 0 || (statsby_event && setNumber > 0)) {
			attChart.gameCount = 1;
			errChart.divisor = 1;
			rotChart.divisor = 1;
		}
		if (attStatsOn) {
			attChart.invalidate();
		}
		if (errStatsOn) {
			errChart.invalidate();
		}
		if (rotStatsOn) {
			rotChart.invalidate();
		}
	}
	
	/**
	 * Every accumulator the two loaders add to is zeroed here; without this call a rebuild would
	 * add the new rows on top of the old sums.
	 */
	public void resetChartTotals() {
		attChart.col3Total = 0;
		attChart.cols3to6Total = 0;
		attChart.cols3to6Type1 = 0;
		attChart.cols3to6Type2 = 0;
		attChart.cols3to6OtherType = 0;
		attChart.teamCol54Total = 0;
		attChart.teamCol55Total = 0;
		attChart.teamCol51Total = 0;
		attChart.teamCol52Total = 0;
		attChart.teamCol53Total = 0;
		attChart.teamCol58Total = 0;
		attChart.teamCol59Total = 0;
		attChart.col14Total = 0;
		attChart.cols11to12Total = 0;
		attChart.col13Total = 0;
		attChart.serveTotal = 0;
		attChart.receiveTotal = 0;
		attChart.teamCol56Total = 0;
		attChart.teamColsEvery7Total = 0;

		errChart.ownReceiveCount = 0;
		errChart.ownServeCount = 0;
		errChart.ownAttackCount = 0;
		errChart.ownOtherCount = 0;
		errChart.oppServeCount = 0;
		errChart.oppReceiveCount = 0;
		errChart.oppAttackCount = 0;
		errChart.oppOtherCount = 0;
		errChart.ownBlockCount = 0;
		errChart.oppBlockCount = 0;
		
		for (int i = 0; i < rotChart.rotationStats.length; i++) {
			rotChart.rotationStats[i] = 0;
		}
	}

	/**
	 * Builds and shows the dialog itself, themed by screen height above 1200 px, and then returns
	 * whatever the superclass gives for the id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder alertDialogBuilder;
		
		if (screenHeight > 1200) {
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.thin_ab_M));
		} else {
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.thin_ab_S));
		}
		
    	switch(id) {
    	case 21:
			alertDialogBuilder.setTitle("Select multiple matches");
			LayoutInflater inflater1 = getLayoutInflater();
			final View dialogLayout1 = inflater1.inflate(R.layout.dlg_statsfilters, (ViewGroup) findViewById(R.id.dialog_statsfilters));
			alertDialogBuilder.setView(dialogLayout1);

			final DatePicker dPicker = (DatePicker) dialogLayout1.findViewById(R.id.datefilter_picker);
			// Date.getYear counts years from 1900 and getMonth starts at 0, the same as
			// DatePicker, so only the year needs the offset.
			dPicker.updateDate(filterDate.getYear() + 1900, filterDate.getMonth(), filterDate.getDate());

			if (statsby_filtered)
				((RadioButton)dialogLayout1.findViewById(R.id.filters_on_rb)).setChecked(true);
			else
				((RadioButton)dialogLayout1.findViewById(R.id.filters_off_rb)).setChecked(true);
			if (seriesIncluded)
				((RadioButton)dialogLayout1.findViewById(R.id.series_include_rb)).setChecked(true);
			else
				((RadioButton)dialogLayout1.findViewById(R.id.series_exclude_rb)).setChecked(true);
			if (dateFromStart)
				((RadioButton)dialogLayout1.findViewById(R.id.date_start)).setChecked(true);
			else
				((RadioButton)dialogLayout1.findViewById(R.id.date_end)).setChecked(true);

			// jnrot becomes the list position of the team whose id equals teamFilterId and stays 0
			// when none matches, selecting the first team.
			Cursor teamsdata = database.getTeams();
			List foojoukkuelist = new ArrayList();
			int jnrot = 0;
			final ArrayAdapter<CharSequence> teamadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, foojoukkuelist); 
			if (teamsdata != null && teamsdata.moveToFirst()) {
				int i=0;
				do {
					foojoukkuelist.add(teamsdata.getString(1));
					if (teamsdata.getInt(0) == teamFilterId)
						jnrot = i;
					i++;
				} while (teamsdata.moveToNext());
			}

			Spinner teamSpinner = (Spinner) dialogLayout1.findViewById(R.id.joukkuefilter_spinner);
			teamSpinner.setAdapter(teamadapter);
			teamSpinner.setSelection(jnrot);

			// "All series" takes position 0, so i is raised before each series: the second series
			// from the cursor lands at position 2 and serieid keeps 0 when no id matches.
			List serielist = new ArrayList();
			final ArrayAdapter<CharSequence> sarjaadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, serielist); 
			int serieid = 0;
			serielist.add("All series");

			Cursor seriesdata = database.getSeries();	//Sarjat
			if (seriesdata != null) {
				int i=0;
				if (seriesdata.moveToFirst()) {
					do {
						i++;
						serielist.add(seriesdata.getString(1));
						if (seriesdata.getInt(0) == seriesFilterId)
							serieid = i;
					} while (seriesdata.moveToNext());
				}
			}

			Spinner serieSpinner = (Spinner) dialogLayout1.findViewById(R.id.seriefilter_spinner);
			serieSpinner.setAdapter(sarjaadapter);
			serieSpinner.setSelection(serieid);

			// The team and series cursors are handed to the listeners and are not closed here,
			// because the listeners read them after this method returns.
			alertDialogBuilder
			.setNeutralButton("Apply", new FilterDialogClickListener(this,
					dialogLayout1, dPicker, seriesdata, teamsdata));
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

			// Spinner listeners are attached only after the dialog is shown.
			teamSpinner.setOnItemSelectedListener(new TeamFilterSpinnerListener(this, teamsdata)); 
			serieSpinner.setOnItemSelectedListener(new SeriesFilterSelectionListener(this, seriesdata, dialogLayout1)); 

			alertDialog.setOnKeyListener(new FilterDialogBackKeyListener(this, seriesdata, teamsdata));

    		break;

    	case 22:
			alertDialogBuilder.setTitle("Select stats to show");
			LayoutInflater inflater2 = getLayoutInflater();
			final View dialogLayout2 = inflater2.inflate(R.layout.dlg_statssettings, (ViewGroup) findViewById(R.id.dialog_statssettings));
			alertDialogBuilder.setView(dialogLayout2);


			// The values before the dialog are captured so StatsOptionsClickListener can compare
			// them with the checkbox states on Apply.
			final boolean tempOldErrStats = errStatsOn;
			final boolean tempOldAttStats = attStatsOn;
			final boolean tempOldRotStats = rotStatsOn;
			final boolean tempOldMinScale = minscale;

			((CheckBox)dialogLayout2.findViewById(R.id.errstats_on)).setChecked(errStatsOn);
			((CheckBox)dialogLayout2.findViewById(R.id.attstats_on)).setChecked(attStatsOn);
			((CheckBox)dialogLayout2.findViewById(R.id.rotstats_on)).setChecked(rotStatsOn);
			((CheckBox)dialogLayout2.findViewById(R.id.force_narrowed)).setChecked(minscale);

			alertDialogBuilder
			.setNeutralButton("Apply", new StatsOptionsClickListener(this,
					dialogLayout2, tempOldMinScale, tempOldErrStats, tempOldAttStats, tempOldRotStats));
			AlertDialog d2 = alertDialogBuilder.create();
			d2.show();
			
			break;

    	default:
    		break;
    	}

    	return super.onCreateDialog(id);
    	
    }
	
    @Override  
    protected void onDestroy() { 
    	// This releases the sound pool created when the activity was constructed, and the database.
    	sp.release();
    	database.close();
    	super.onDestroy();
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.stats_menu, menu);
		return true;
	}
	
	/**
	 * Keeps the menu so other code can reach it, and labels the step items by scope: sets in set
	 * mode, matches otherwise.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu pmenu) {
		menu = pmenu;
		
		if (statsby_event)
		{
			menu.findItem(R.id.stats_next).setTitle("Next set");
			menu.findItem(R.id.stats_prev).setTitle("Prev set");
		}
		else
		{
			menu.findItem(R.id.stats_next).setTitle("Next match");
			menu.findItem(R.id.stats_prev).setTitle("Prev match");
		}

		// Export is disabled when eventType is below 2 and is never enabled again in this method.
		if (eventType < 2) {
			menu.findItem(R.id.export_csv).setEnabled(false);
		}
		
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every touch on the activity goes to the GestureDetector, whose StatsGestureListener
		// receives the recognised gestures.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()){
		case R.id.stats_scope:
	    	toggleScope();
	        break;
		// inputReady is cleared before stepping, and nextItem or previousItem sets it again once
		// the selection is rebuilt.
		case R.id.stats_prev:
			inputReady = false;
			previousItem();
	        break;
		case R.id.stats_next:
			inputReady = false;
			nextItem();
	        break;
		case R.id.stats_amount_type:
			cycleAmountType();
	        break;
		case R.id.stats_viewsettins:
	    	showDialog(22);
	        break;
		case R.id.export_csv:
	    	showDialog(23);
	        break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// The database is closed here and again, harmlessly, in onDestroy.
		database.close();
	    finish();
	}
	
}
