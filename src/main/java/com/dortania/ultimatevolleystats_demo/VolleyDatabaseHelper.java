package com.dortania.ultimatevolleystats_demo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class VolleyDatabaseHelper extends SQLiteOpenHelper {

	VolleyDatabaseHelper(Context context) {
		// Opens volleydb.sqlite at schema version 1; a higher version passed here triggers
		// onUpgrade.
		super(context, "volleydb.sqlite", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every table is read by column position (cursor.getInt(n)) and the increments turn a
		// position back into a column name, so the column order below is part of the code.
		String counter = " INTEGER NOT NULL DEFAULT 0, ";
		db.execSQL("CREATE TABLE rooli (_id INTEGER PRIMARY KEY AUTOINCREMENT, nimi TEXT, lyhenne TEXT NOT NULL)");
		db.execSQL("CREATE TABLE joukkue (_id INTEGER PRIMARY KEY AUTOINCREMENT, joukkuenimi TEXT NOT NULL)");
		db.execSQL("CREATE TABLE sarja (_id INTEGER PRIMARY KEY AUTOINCREMENT, sarjanimi TEXT NOT NULL)");
		db.execSQL("CREATE TABLE pelaaja (_id INTEGER PRIMARY KEY AUTOINCREMENT, numero INTEGER NOT NULL DEFAULT 0,"
				+ " nimi_lyh TEXT NOT NULL DEFAULT '', etunimi TEXT NOT NULL DEFAULT '', sukunimi TEXT NOT NULL DEFAULT '',"
				+ " rooli INTEGER NOT NULL DEFAULT 1, lisatieto TEXT, aktiivinen INTEGER NOT NULL DEFAULT 1)");
		db.execSQL("CREATE TABLE joukkueenpelaajat (_id INTEGER PRIMARY KEY AUTOINCREMENT, joukkue INTEGER NOT NULL, pelaaja INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE ottelu (_id INTEGER PRIMARY KEY AUTOINCREMENT, joukkue INTEGER NOT NULL,"
				+ " vastustaja TEXT NOT NULL DEFAULT '', aika TEXT NOT NULL, loppunut INTEGER NOT NULL DEFAULT 0,"
				+ " info TEXT NOT NULL DEFAULT '', sarja INTEGER NOT NULL DEFAULT -1)");
		// pelisuoritus columns 3-26: action (att, srv, rec, blo, def, set) x level 1-4
		String actions = "";
		for (String action : new String[] {"att", "srv", "rec", "blo", "def", "set"})
			for (int level = 1; level <= 4; level++)
				actions += action + level + counter;
		db.execSQL("CREATE TABLE pelisuoritus (_id INTEGER PRIMARY KEY AUTOINCREMENT, pelaaja INTEGER NOT NULL, ottelu INTEGER NOT NULL, "
				+ actions + "paikka" + counter + "era INTEGER NOT NULL DEFAULT 1, rooli INTEGER NOT NULL DEFAULT 1, tech_error INTEGER NOT NULL DEFAULT 0)");
		// joukkuetilasto columns 8-49: seven counters for each rotation 1-6
		String rotations = "";
		for (int r = 1; r <= 6; r++)
			for (String stat : new String[] {"won", "lost", "recgood", "recerr", "recpoor", "sowon", "solost"})
				rotations += "r" + r + "_" + stat + counter;
		db.execSQL("CREATE TABLE joukkuetilasto (_id INTEGER PRIMARY KEY AUTOINCREMENT, ottelu INTEGER NOT NULL, era INTEGER NOT NULL, "
				+ "own_points" + counter + "opp_points" + counter + "team_error" + counter + "opp_srv_error" + counter + "opp_att_error" + counter
				+ rotations + "current_rot INTEGER NOT NULL DEFAULT 1, att1st_cen" + counter + "att1st_kill_good" + counter
				+ "att1st_kill_poor" + counter + "att1st_btn" + counter + "att1st_all" + counter + "stat56" + counter
				+ "opp_other_error" + counter + "opp_att1st_point" + counter + "opp_att_point INTEGER NOT NULL DEFAULT 0)");

		// Demo rows: the DEMO build can't create roles, teams, series, players or matches itself.
		// Roles 1-5: 4 is the setter and 5 the libero.
		String[][] roles = {{"Centre", "CEN"}, {"Spiker", "SPI"}, {"Opposite", "OPP"}, {"Setter", "SET"}, {"Libero", "LIB"}};
		for (String[] role : roles)
			insertRow(db, "rooli", new Object[] {null, role[0], role[1]});
		insertRow(db, "sarja", new Object[] {null, "Demo series"});
		insertRow(db, "joukkue", new Object[] {null, "Demo Team"});
		// Players 1-6 start at positions 1-6; 7 (libero) and 8 (substitute) are on the bench.
		Object[][] players = {{7, "Aki", "Aki", "Asettaja", 4}, {4, "Eero", "Eero", "Laitinen", 2},
				{12, "Ilkka", "Ilkka", "Keskinen", 1}, {9, "Olli", "Olli", "Vastanen", 3},
				{10, "Pekka", "Pekka", "Hakkarainen", 2}, {14, "Timo", "Timo", "Torjunen", 1},
				{1, "Lauri", "Lauri", "Liberonen", 5}, {5, "Ville", "Ville", "Vaihtonen", 2}};
		for (int p = 0; p < players.length; p++) {
			Object[] pl = players[p];
			insertRow(db, "pelaaja", new Object[] {null, pl[0], pl[1], pl[2], pl[3], pl[4], null, 1});
			insertRow(db, "joukkueenpelaajat", new Object[] {null, 1, p + 1});
		}

		// Match 1: finished 3-0. Per set, team-stats columns 3-59: points, errors, seven counters
		// per rotation 1-6, current_rot, first-attack counters, opponent errors and points.
		insertRow(db, "ottelu", new Object[] {null, 1, "Rivals", "2016-08-13", 1, "Finished sample match", 1});
		int[][] sets = {
				{25, 21, 2, 5, 4, 5, 5, 3, 1, 0, 3, 2, 6, 4, 3, 0, 0, 3, 1, 4, 4, 3, 0, 0, 2, 2, 5, 4, 2, 0, 1, 3, 1, 3, 2, 0, 0, 1, 2, 0, 2, 2, 1, 0, 1, 1, 1, 1, 3, 6, 1, 2, 12, 2, 1, 4, 6},
				{25, 23, 2, 7, 2, 6, 5, 3, 0, 0, 3, 2, 4, 4, 3, 0, 0, 2, 2, 5, 5, 3, 1, 0, 4, 1, 3, 3, 1, 0, 1, 2, 1, 3, 2, 0, 0, 1, 1, 1, 4, 4, 2, 0, 1, 3, 1, 1, 2, 5, 2, 1, 13, 3, 1, 5, 7},
				{25, 19, 1, 3, 6, 5, 4, 3, 0, 0, 2, 2, 5, 5, 4, 0, 0, 3, 2, 5, 3, 1, 1, 0, 3, 0, 4, 3, 2, 0, 1, 2, 1, 3, 3, 2, 0, 1, 2, 1, 3, 1, 0, 0, 1, 1, 0, 1, 4, 7, 1, 2, 11, 1, 1, 3, 6}};
		// Per player and set, pelisuoritus columns 3-26 (att, srv, rec, blo, def, set; levels 1-4)
		// and tech_error.
		int[][] lines = {
				{0, 1, 0, 0, 1, 3, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 0, 5, 9, 3, 0, 0},
				{3, 2, 0, 1, 0, 3, 0, 1, 1, 2, 1, 0, 0, 1, 0, 0, 1, 2, 0, 1, 0, 0, 0, 0, 0},
				{2, 1, 0, 0, 0, 3, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1},
				{4, 2, 1, 0, 0, 3, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0},
				{2, 3, 1, 1, 0, 3, 1, 0, 1, 2, 1, 0, 0, 1, 0, 0, 1, 2, 1, 0, 0, 0, 0, 0, 0},
				{1, 1, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0},
				{0, 0, 0, 0, 0, 0, 0, 0, 3, 3, 1, 1, 0, 0, 0, 0, 2, 3, 2, 1, 0, 1, 0, 0, 0},
				{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
		for (int s = 0; s < sets.length; s++) {
			Object[] row = new Object[60];
			row[1] = 1;
			row[2] = s + 1;
			for (int c = 0; c < sets[s].length; c++)
				row[c + 3] = sets[s][c];
			insertRow(db, "joukkuetilasto", row);
			for (int p = 0; p < lines.length; p++) {
				Object[] perf = new Object[31];
				perf[1] = p + 1;
				perf[2] = 1;
				for (int c = 0; c < 24; c++)
					perf[c + 3] = lines[p][c];
				perf[27] = p < 6 ? p + 1 : 0;
				perf[28] = s + 1;
				perf[29] = players[p][4];
				perf[30] = lines[p][24];
				insertRow(db, "pelisuoritus", perf);
			}
		}

		// Match 2: open, with the highest _id, so "Create new" in the DEMO loads it. Set 1 has its
		// team-stats row (current_rot 1, the setter's position) and the starting line-up.
		insertRow(db, "ottelu", new Object[] {null, 1, "Opponent", "2016-08-20", 0, "Demo match", 1});
		db.execSQL("INSERT INTO joukkuetilasto (ottelu, era) VALUES (?, ?)", new Object[] {2, 1});
		for (int p = 0; p < players.length; p++)
			db.execSQL("INSERT INTO pelisuoritus (pelaaja, ottelu, paikka, era, rooli) VALUES (?, ?, ?, ?, ?)",
					new Object[] {p + 1, 2, p < 6 ? p + 1 : 0, 1, players[p][4]});
	}

	private static void insertRow(SQLiteDatabase db, String table, Object[] values) {
		String sql = "INSERT INTO " + table + " VALUES (?";
		for (int i = 1; i < values.length; i++)
			sql += ", ?";
		db.execSQL(sql + ")", values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DBAdapter",
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		onCreate(db);
	}
}
