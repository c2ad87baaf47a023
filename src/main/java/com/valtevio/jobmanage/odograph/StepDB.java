/*
 * The SQLite helper for the step table. It creates the table on first open and leaves onUpgrade
 * empty, so existing data is kept as it is when the version number rises.
 */
package com.valtevio.jobmanage.odograph;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local step database: table step holds one row per account and day (month 0-based, as
 * Calendar gives it) with that day's step count.
 */
public class StepDB extends SQLiteOpenHelper {

	public StepDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" makes the create harmless if the table is already there. Nothing here
		// makes account plus date unique, so one day can hold several rows for one account.
		db.execSQL("create table if not exists step(id integer primary key autoincrement, account varchar(50),"
				+ " year integer, month integer, day integer, stepnum integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
