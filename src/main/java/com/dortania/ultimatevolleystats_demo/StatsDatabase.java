/*
 * Wraps the app's SQLite database with insert, query and update calls for players, teams, roles,
 * series, matches, team statistics (joukkuetilasto) and per-player performances (pelisuoritus).
 * open() must run before any other call because it sets the db handle that every method uses, and
 * close() shuts the helper. The query methods return cursors already moved to their first row, and
 * the caller then owns and closes them. The statistic updates find the row by match and era, turn
 * a numeric statistic index into a column name through the cursor's column order, and then add to
 * or set the value with an UPDATE that SQLite runs.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StatsDatabase {

	/**
	 * Null until open() runs, and every query and update below dereferences it.
	 */
	private SQLiteDatabase db;
	private final Context context;
	/**
	 * Created in the constructor; close() closes it, which also closes the database it handed out.
	 */
	private VolleyDatabaseHelper dbHelper;

	public StatsDatabase(Context ctx) {
		context = ctx;
		dbHelper = new VolleyDatabaseHelper(context);
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns this so that construction and opening can be chained, and it must be called before
	 * any other method.
	 */
	public StatsDatabase open() {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	// ------------------------------------------------------------------------
	// Pelaaja -taulu
	// ------------------------------------------------------------------------

	public long insertPlayer(int numero, String nimilyh, String etunimi, String sukunimi, int rooli) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("numero", numero);
		initialValues.put("nimi_lyh", nimilyh);
		initialValues.put("etunimi", etunimi);
		initialValues.put("sukunimi", sukunimi);
		initialValues.put("rooli", rooli);
		// New players start active, which is what getActivePlayers matches with aktiivinen=1.
		initialValues.put("aktiivinen", true);

		// Returns the new row id, or -1 if the insert fails.
		return db.insert("pelaaja", null, initialValues);
	}

	public Cursor getPlayers() {
		// Sorted by rooli, then numero. Here and in the other getters the result of moveToFirst is
		// ignored, so an empty table gives a cursor with no current row and callers must check
		// before reading.
		Cursor cursor = db.query("pelaaja", null, null, null, null, null, "rooli,numero");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getPlayer(long player) {
		// The id is pasted into the WHERE text, and since it is a long it can only contribute
		// digits and a sign.
		Cursor cursor = db.query("pelaaja", null, "_id="+player, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// -----------------------------------------------------------------------
	// Joukkueenpelaajat -taulu
	// -----------------------------------------------------------------------

	public Cursor getActivePlayers(long joukkue) {
		// Joins the team membership rows to pelaaja, keeps only active players, and uses the same
		// order as getPlayers.
		String sql = "SELECT pelaaja.* FROM joukkueenpelaajat"+
				" INNER JOIN pelaaja ON pelaaja._id="+
				"joukkueenpelaajat.pelaaja"+
				" WHERE joukkue="+joukkue+" AND pelaaja.aktiivinen=1"+
				" ORDER BY rooli,numero";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public boolean isPlayerInTeam(long team, long player) {
		// Palauttaa true, mikäli kyseinen pelaaja löytyy jo kyseisen joukkueen pelaajista
		String sql = "SELECT pelaaja._id FROM joukkueenpelaajat"+
				" INNER JOIN pelaaja ON pelaaja._id="+
				"joukkueenpelaajat.pelaaja"+
				" WHERE joukkue="+team+" AND pelaaja"+
				"="+player+" ORDER BY rooli,numero";
		Cursor cursor = db.rawQuery(sql, null);
		// Any returned row counts as membership, and the cursor is closed on both paths before the
		// method returns.
		if (cursor != null && cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}
	
	// -----------------------------------------------------------------------
	// Rooli -taulu
	// -----------------------------------------------------------------------
	
	public Cursor getRoles() {
		Cursor cursor = db.query("rooli", null, null, null, null, null, "_id");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getRole(long role) {
		Cursor cursor = db.query("rooli", null, "_id="+role, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// -----------------------------------------------------------------------
	// Joukkue -taulu
	// -----------------------------------------------------------------------

	public Cursor getTeams() {
		Cursor cursor = db.query("joukkue", null, null, null, null, null, "_id");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getTeam(long team) {
		Cursor cursor = db.query("joukkue", null, "_id="+team, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	/**
	 * Return all the matches of the given team, newest first
	 * @param team
	 * @return All the matches played by this team
	 */
	public Cursor getMatchesByTeam(long team) {
		// Highest _id first, which the comment above calls newest.
		Cursor cursor = db.query("ottelu", null, "joukkue" + "=" + team, null, null, null, "_id"+" desc");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	// -----------------------------------------------------------------------
	// Sarja -taulu
	// -----------------------------------------------------------------------
	
	public Cursor getSeries() {
		Cursor cursor = db.query("sarja", null, null, null, null, null, "_id"+" desc");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// -----------------------------------------------------------------------
	// Ottelu -taulu
	// -----------------------------------------------------------------------
	
	public long insertTeamStats(long ottelu, int era) {
		// Only ottelu and era are written, and the team statistic methods below later find this
		// row by that same pair.
		ContentValues initialValues = new ContentValues();
		initialValues.put("ottelu", ottelu);
		initialValues.put("era", era);
		return db.insert("joukkuetilasto", null, initialValues);
	}
	
	/**
	 * Every argument except suoritus uses -1 to mean "leave this column unchanged". For example,
	 * srv1=3 with all the others at -1 updates only srv1. A column therefore can never be set to
	 * -1 here, and if every argument is -1 the values are empty, which SQLiteDatabase.update
	 * rejects with an IllegalArgumentException.
	 */
	public boolean updatePlayerPerformance(long suoritus, long pelaaja, long ottelu,
			int paikka, int era, int srv1, int srv2, int srv3, int srv4, int rec1, int rec2, int rec3, int rec4,
			int att1, int att2, int att3, int att4, int blo1, int blo2, int blo3, int blo4, int def1, int def2, int def3, int def4, int rooli, int tech_error) {
		ContentValues args = new ContentValues();
		if (pelaaja!=-1){
			args.put("pelaaja", pelaaja);
		}
		if (ottelu != -1) {
			args.put("ottelu", ottelu);
		}
		if (srv1 != -1) {
			args.put("srv1", srv1);
		}
		if (srv2 != -1) {
			args.put("srv2", srv2);
		}
		if (srv3 != -1) {
			args.put("srv3", srv3);
		}
		if (srv4 != -1) {
			args.put("srv4", srv4);
		}
		if (rec1 != -1) {
			args.put("rec1", rec1);
		}
		if (rec2 != -1) {
			args.put("rec2", rec2);
		}
		if (rec3 != -1) {
			args.put("rec3", rec3);
		}
		if (rec4 != -1) {
			args.put("rec4", rec4);
		}
		if (att1 != -1) {
			args.put("att1", att1);
		}
		if (att2 != -1) {
			args.put("att2", att2);
		}
		if (att3 != -1) {
			args.put("att3", att3);
		}
		if (att4 != -1) {
			args.put("att4", att4);
		}
		if (blo1 != -1) {
			args.put("blo1", blo1);
		}
		if (blo2 != -1) {
			args.put("blo2", blo2);
		}
		if (blo3 != -1) {
			args.put("blo3", blo3);
		}
		if (blo4 != -1) {
			args.put("blo4", blo4);
		}
		if (def1 != -1) {
			args.put("def1", def1);
		}
		if (def2 != -1) {
			args.put("def2", def2);
		}
		if (def3 != -1) {
			args.put("def3", def3);
		}
		if (def4 != -1) {
			args.put("def4", def4);
		}
		if (paikka != -1) {
			args.put("paikka", paikka);
		}
		if (era != -1) {
			args.put("era", era);
		}
		if (rooli != -1) {
			args.put("rooli", rooli);
		}
		if (tech_error != -1) {
			args.put("tech_error", tech_error);
		}
		// True when a row with id suoritus existed and was updated.
		return db.update("pelisuoritus", args, "_id" + "=" + suoritus, null) > 0;
	}
	
	public boolean renameTeam(long joukkue, String value) {
		ContentValues args = new ContentValues();
		args.put("joukkuenimi", value);
		// True only if a team with that id existed.
		return db.update("joukkue", args, "_id" + "=" + joukkue, null) > 0;
	}
	
	public boolean renameSeries(long sarja, String value) {
		ContentValues args = new ContentValues();
		args.put("sarjanimi", value);
		return db.update("sarja", args, "_id" + "=" + sarja, null) > 0;
	}
	
	
	
	/**
	 * Update team statistics of given match and era. Adds the given amount to the given statistic value.
	 * @param arvo value to be added to the statistic
	 * @param ottelu match id
	 * @param era era number
	 * @param group statistic group; the column index is group*7+stat_group
	 * @param stat_group statistic index inside the group
	 * @return The row id of the updated team statistics row, or -1 if the query failed.
	 */
	public long incrementTeamStatByIndex(int arvo, long ottelu, int era, int group, int stat_group) {
		
		// Each group spans seven columns of the cursor. For example, group 2, stat 3 gives index
		// 17, the eighteenth column of joukkuetilasto in table order, because the query selects
		// all columns.
		int stat_id = group*7+stat_group;
		
		String sql_cond;
		long kulma=-1;
		sql_cond = "ottelu="+ottelu+" AND era="+era;

		Cursor cursor = db.query("joukkuetilasto", null, sql_cond, null, null, null, null);
		if (cursor != null) {
			// The moveToFirst result is not checked, so a row for this match and era must already
			// exist (see insertTeamStats); otherwise getInt throws.
			cursor.moveToFirst();
			// Column 0 is read as the row id that the UPDATE targets.
			kulma = cursor.getInt(0);

			// Turns the numeric index into the column name that goes into the SQL text.
			String col_name = cursor.getColumnName(stat_id);
			
			// Builds a signed suffix so the UPDATE adds or subtracts: arvo 5 gives +5, and arvo -3
			// gives -3.
			String numberStr = "+"+arvo;
			
			if (arvo<0) {
				numberStr = "-"+(arvo*(-1));
			}
			
			// The addition happens inside SQLite, so the current value is never read into Java.
			String sql = "UPDATE joukkuetilasto SET " +col_name+" = "+col_name+numberStr+" WHERE _id ="+kulma;
			
			db.execSQL(sql);
			
			cursor.close();
		}
		// Returns the row id, or -1 only when no cursor was returned.
		return kulma;
	}	
	
	public long setCurrentRotation(long ottelu, int era, int value) {
		
	String sql_cond;
	long kulma=-1;
	sql_cond = "ottelu="+ottelu+" AND era="+era;

	Cursor cursor = db.query("joukkuetilasto", null, sql_cond, null, null, null, null);
	if (cursor != null) {

	cursor.moveToFirst();

	kulma = cursor.getInt(0);

	// Unlike the index-based methods, this writes the current_rot column by name.
	String sql = "UPDATE joukkuetilasto SET current_rot = "+value+" WHERE _id ="+kulma;

	db.execSQL(sql);
	
	//Update current match/era rotation

	cursor.close();
	}
	return kulma;
	}	

	/**
	 * Update team statistics of given match and era. Sets the given number to the given statistic group.
	 * @param arvo value to be set to value
	 * @param ottelu match id
	 * @param era era number
	 * @param stat_id The statistic number. A statistic group is one column in the team statistics matrix.
	 * @return The row id of the updated team statistics row, or -1 if the query failed.
	 */
	public long setTeamStat(int arvo, long ottelu, int era, int stat_id) {
		String sql_cond;
		long kulma=-1;
		sql_cond = "ottelu="+ottelu+" AND era="+era;

		Cursor cursor = db.query("joukkuetilasto", null, sql_cond, null, null, null, null);
		if (cursor != null) {

			cursor.moveToFirst();
			kulma = cursor.getInt(0);
			
			// stat_id here is a raw column index with no group arithmetic, and the value
			// overwrites the column rather than adding to it.
			String col_name = cursor.getColumnName(stat_id);

			String sql = "UPDATE joukkuetilasto SET " +col_name+" = "+arvo+" WHERE _id ="+kulma;
			db.execSQL(sql);
			cursor.close();
		}
		return kulma;
	}
	
	public Cursor getMatchesByTeam2(long team, long sarja, boolean sarjassa, Date pvm, boolean after) {
		String selection = "";
		
		selection += "joukkue" + "=" + team;

		// A sarja of -1 or lower drops the series filter; otherwise sarjassa picks matches in that
		// series or outside it.
		if (sarja>-1) {
		if (sarjassa) {
			selection += " AND "+ "sarja" + "=" + sarja;
		} else {
			selection += " AND NOT "+ "sarja" + "=" + sarja;
		}
		}
		
		// The date is formatted as yyyy-MM-dd and compared as text with aika, inclusive, and after
		// chooses on-or-after versus on-or-before.
		if (pvm != null) {
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
	
			if (after) {
				selection += " AND "+ "aika" + ">='" + simpledateformat.format(pvm)+"'";
			} else {
				selection += " AND "+ "aika" + "<='" + simpledateformat.format(pvm)+"'";
			}
		}
				
		// Results come with the latest aika first.
		Cursor cursor = db.query("ottelu", null, selection, null, null, null, "aika"+" desc");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getPerformancesForMatches(List matches) {

		String selection = "";
		// Joins the ids with OR, so matches 4 and 7 give ottelu=4 OR ottelu=7. An empty list
		// leaves nothing after WHERE, which SQLite rejects as a syntax error, so the list must
		// hold at least one id.
		for (int i=0;i<matches.size();i++) {
			if (i>0) {
				selection+=" OR ";
			}
			selection+="ottelu="+matches.get(i);
		}
		// pelaaja.rooli and pelaaja._id are appended after all pelisuoritus columns, so those
		// names appear twice in the result. Rows are grouped by the player's role, then by player
		// id.
		String sql="SELECT pelisuoritus.*,pelaaja.rooli,pelaaja._id"+
		" FROM pelisuoritus"+
		" INNER JOIN pelaaja ON pelaaja._id="+
		"pelisuoritus.pelaaja"+
		" WHERE "+selection+" ORDER BY pelaaja.rooli,pelaaja._id";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getTeamStatsForMatches(List matches) {

		String selection = "";
		for (int i=0;i<matches.size();i++) {
			if (i>0) {
				selection+=" OR ";
			}
			selection+="ottelu="+matches.get(i);
		}
		

		// An empty list leaves the selection empty, and query then applies no WHERE, so every team
		// statistics row is returned.
		Cursor cursor = db.query("joukkuetilasto", null, selection, null, null, null, "ottelu,era");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getMatches() {
		Cursor cursor = db.query("ottelu", null, null, null, null, null, "_id"+" desc");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getMatch(long id) {
		Cursor cursor = db.query("ottelu", null, "_id" + "=" + id, null, null, null, null);
		if (cursor != null) {

			cursor.moveToFirst();
		}
		return cursor;
	}
	
	/**
	 * Straightforward delete of a match row and all related team and players statistics
	 * @param ottelu The primary key of the match 
	 * @return True if all operations succeeded.
	 */
	public boolean deleteMatchCascade(long ottelu) {
		boolean ok = false;
		// The three deletes run in one transaction, so a failure in any of them rolls back the
		// others.
		db.beginTransaction();
		try {
			db.delete("ottelu", "_id" + "=" + ottelu, null);
			db.delete("joukkuetilasto", "ottelu" + "=" + ottelu, null);
			db.delete("pelisuoritus", "ottelu" + "=" + ottelu, null);
			
			// Reached only if no delete threw, and deleting zero rows still counts as success.
			db.setTransactionSuccessful();
			ok =  true;
		} catch ( Exception e ) {
			// On failure the transaction is never marked successful, so endTransaction rolls it
			// back and the method returns false.
			Toast.makeText(context, "Match and statistics deleting failed!", Toast.LENGTH_SHORT).show();
		} finally {
			db.endTransaction();
		}
		
		return ok;
	}
	
	public Cursor getPerformancesByMatch(long ottelu) {
		// Latest era first.
		Cursor cursor = db.query("pelisuoritus", null, "ottelu="+ottelu, null, null, null, "era"+" desc");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getPerformance(long suoritus) {
		Cursor cursor = db.query("pelisuoritus", null, "_id="+suoritus, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	// -----------------------------------------------------------------------
	// Suoritus -taulu
	// -----------------------------------------------------------------------
	
	public long insertPlayerPerformance(long pelaaja, long ottelu, int paikka, int era, int rooli) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("pelaaja", pelaaja);
		initialValues.put("ottelu", ottelu);

		// All twenty counters start at 0 because the increment methods compute col = col + n in
		// SQL, and adding to NULL would leave NULL.
		initialValues.put("srv1", 0);
		initialValues.put("srv2", 0);
		initialValues.put("srv3", 0);
		initialValues.put("srv4", 0);
		initialValues.put("rec1", 0);
		initialValues.put("rec2", 0);
		initialValues.put("rec3", 0);
		initialValues.put("rec4", 0);
		initialValues.put("att1", 0);
		initialValues.put("att2", 0);
		initialValues.put("att3", 0);
		initialValues.put("att4", 0);
		initialValues.put("blo1", 0);
		initialValues.put("blo2", 0);
		initialValues.put("blo3", 0);
		initialValues.put("blo4", 0);
		initialValues.put("def1", 0);
		initialValues.put("def2", 0);
		initialValues.put("def3", 0);
		initialValues.put("def4", 0);
		initialValues.put("paikka", paikka);
		
		initialValues.put("era", era);
		initialValues.put("rooli", rooli);
			
		return db.insert("pelisuoritus", null, initialValues);
	}
	
	
	public Cursor getPerformancesByEra(long ottelu, int erä, String sort) {
		// sort is used as the ORDER BY text exactly as given, and null leaves the order to SQLite.
		Cursor cursor = db.query("pelisuoritus", null, "ottelu="+ottelu+" AND era="+erä, null, null, null, sort);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getPerformanceByPosition(long ottelu, long pelaaja, int erä) {
		// Selects by match, player and era; paikka only decides the order of the returned rows.
		Cursor cursor = db.query("pelisuoritus", null, "ottelu="+ottelu+" AND pelaaja="+pelaaja+ 
		" AND era="+erä, null, null, null, "paikka");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getPerformancesForPlayerInMatch(long ottelu, long pelaaja) {
		Cursor cursor = db.query("pelisuoritus", null, "ottelu="+ottelu+" AND pelaaja="+pelaaja, null, null, null, "era"+" desc");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getTeamStatsByMatch(long ottelu) {
		Cursor cursor = db.query("joukkuetilasto", null, "ottelu="+ottelu, null, null, null, "era");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	public Cursor getTeamStats(long ottelu, int era) {
		Cursor cursor = db.query("joukkuetilasto", null, "ottelu="+ottelu+" AND era="+era, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	/**
	 * Updates the statistic value of a player.
	 * @param arvo value to be added to the statistic
	 * @param ottelu match id
	 * @param pelaaja player id
	 * @param era era number
	 * @param group statistic group
	 * @param stat_group statistic index inside the group
	 * @return The row id of the updated performance row, or -1 if no row was found.
	 */
	public long incrementPlayerStat(int arvo, long ottelu, long pelaaja, int era, int group, int stat_group) {
		
		int stat_id;
		// Maps the group and index to a column position. Group 0, stat 0 goes to column 30;
		// otherwise each group spans four columns offset by -2, so group 1, stat 2 gives 4 and
		// group 3, stat 1 gives 11.
		if (group ==0 && stat_group==0) {
			stat_id = 30; //group 0, stat 0 is stored in column 30
		} else {
			stat_id = group*4+stat_group-2;
		}
		
		String sql_cond;
		sql_cond = "pelaaja="+pelaaja+" AND ottelu="+ottelu+" AND era="+era;

		long kulma = -1;
		
		Cursor cursor = db.query("pelisuoritus", null, sql_cond, null, null, null, null);
		if (cursor != null) {
			// Unlike the team methods, this checks for a row first, so a player with no
			// performance row for that era gets no update and the method returns -1.
			if (cursor.moveToFirst()) {
				kulma = cursor.getInt(0);
					
				String col_name = cursor.getColumnName(stat_id);
				String numberStr = "+"+arvo;
					
				if (arvo<0) {
					numberStr = "-"+(arvo*(-1));
				}
					
				// Same signed SQL increment as for team statistics, applied to the performance row
				// that was found.
				String sql = "UPDATE pelisuoritus SET " +col_name+" = "+col_name+numberStr+" WHERE _id ="+kulma;
					
				db.execSQL(sql);
			}
			cursor.close();
		}
		return kulma;
	}
	
	/**
	 * Same increment as incrementTeamStatByIndex, but stat_id is already a raw column index.
	 */
	public long incrementTeamStat(int arvo, long ottelu, int era, int stat_id) {
		String sql_cond;
		long kulma=-1;
		sql_cond = "ottelu="+ottelu+" AND era="+era;

		Cursor cursor = db.query("joukkuetilasto", null, sql_cond, null, null, null, null);
		if (cursor != null) {

			cursor.moveToFirst();
			kulma = cursor.getInt(0);
			
			String col_name = cursor.getColumnName(stat_id);
			
			String numberStr = "+"+arvo;
			
			if (arvo<0) {
				numberStr = "-"+(arvo*(-1));
			}
			
			String sql = "UPDATE joukkuetilasto SET " +col_name+" = "+col_name+numberStr+" WHERE _id ="+kulma;
			db.execSQL(sql);
			cursor.close();
		}
		return kulma;
	}
	
	
}
