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
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DBAdapter",
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		onCreate(db);
	}
}
