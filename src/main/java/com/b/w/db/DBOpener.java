/*
 * Creates and versions the local SQLite file database.db, which holds two tables, ads_game and
 * games_on_load, with names and columns taken from DBSchema. Android's SQLiteOpenHelper calls
 * onCreate the first time the file is opened, and calls onUpgrade or onDowngrade when
 * DATABASE_VERSION differs from the stored version. Both directions drop both tables and recreate
 * them empty, so any stored rows are lost on a version change.
 */
package com.b.w.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpener extends SQLiteOpenHelper{

	private static final String TEXT_TYPE = " TEXT";
	private static final String COMMA_SEP = ",";
	
	/**
	 * onUpgrade splits this on SEMI_COLON; String.split drops the trailing empty piece, so exactly
	 * two DROP statements run.
	 */
	private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + DBSchema.GamesOnLoadSchema.TABLE_NAME + ";" + 
			   "DROP TABLE IF EXISTS " + DBSchema.AdsGameSchema.TABLE_NAME + ";";
	
	private static final String SEMI_COLON = ";";
	
	/**
	 * Only id is INTEGER; every other column, including the numeric flags, is declared TEXT, and
	 * the last column has no trailing comma.
	 */
	private static final String SQL_CREATE_TABLE_ON_LOAD = "CREATE TABLE " + DBSchema.GamesOnLoadSchema.TABLE_NAME + " (" + 
			DBSchema.GamesOnLoadSchema.COLUMN_NAME_ID + " INTEGER PRIMARY KEY," + 
			DBSchema.GamesOnLoadSchema.COLUMN_NAME_COUNTRY + TEXT_TYPE + COMMA_SEP +
			DBSchema.GamesOnLoadSchema.COLUMN_NAME_VERSION + TEXT_TYPE + COMMA_SEP +
			DBSchema.GamesOnLoadSchema.COLUMN_NAME_NEW_VERSION + TEXT_TYPE + COMMA_SEP + 
			DBSchema.GamesOnLoadSchema.COLUMN_NAME_NEW_VERSION_URL + TEXT_TYPE + COMMA_SEP + 
			DBSchema.GamesOnLoadSchema.COLUMN_NAME_MORE_GAMES_SHOW_AD + TEXT_TYPE + COMMA_SEP + 
			DBSchema.GamesOnLoadSchema.COLUMN_NAME_MORE_GAMES_URL + TEXT_TYPE + COMMA_SEP + 
			DBSchema.GamesOnLoadSchema.COLUMN_NAME_ON_CLOSE_REDIRECT + TEXT_TYPE + COMMA_SEP + 
			DBSchema.GamesOnLoadSchema.COLUMN_NAME_ON_CLOSE_URL + TEXT_TYPE + 
			" );";
	
	/**
	 * Holds one row per ad entry; the repeated column has no matching key in the JSON that
	 * DataAccess parses.
	 */
	private static final String SQL_CREATE_TABLE_ADS_GAME = "CREATE TABLE " + DBSchema.AdsGameSchema.TABLE_NAME + " (" + 
			DBSchema.AdsGameSchema.COLUMN_NAME_ID + " INTEGER PRIMARY KEY," + 
			DBSchema.AdsGameSchema.COLUMN_NAME_COUNTRY + TEXT_TYPE + COMMA_SEP +
			DBSchema.AdsGameSchema.COLUMN_NAME_VERSION + TEXT_TYPE + COMMA_SEP +
			DBSchema.AdsGameSchema.COLUMN_NAME_EVENT + TEXT_TYPE + COMMA_SEP + 
			DBSchema.AdsGameSchema.COLUMN_NAME_SCREEN + TEXT_TYPE + COMMA_SEP + 
			DBSchema.AdsGameSchema.COLUMN_NAME_AD_TYPE + TEXT_TYPE + COMMA_SEP + 
			DBSchema.AdsGameSchema.COLUMN_NAME_AD_TAG + TEXT_TYPE + COMMA_SEP + 
			DBSchema.AdsGameSchema.COLUMN_NAME_AD_LOCATION + TEXT_TYPE + COMMA_SEP + 
			DBSchema.AdsGameSchema.COLUMN_NAME_PRIORITY + TEXT_TYPE + COMMA_SEP + 
			DBSchema.AdsGameSchema.COLUMN_NAME_REPEAT + TEXT_TYPE + COMMA_SEP + 
			DBSchema.AdsGameSchema.COLUMN_NAME_REPEATED + TEXT_TYPE + COMMA_SEP + 
			DBSchema.AdsGameSchema.COLUMN_NAME_IS_BACKUP + TEXT_TYPE + COMMA_SEP + 
			DBSchema.AdsGameSchema.COLUMN_NAME_BACKUP_AD_ID + TEXT_TYPE +
			" );";
	
	
	public static final String DATABASE_NAME = "database.db";
	/**
	 * Raising this runs onUpgrade on existing installs, and lowering it runs onDowngrade.
	 */
	public static final int DATABASE_VERSION = 1;
	
	public DBOpener(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
	    // The order of creation does not matter, since neither table references the other.
	    db.execSQL(SQL_CREATE_TABLE_ADS_GAME);
	    db.execSQL(SQL_CREATE_TABLE_ON_LOAD);
	    
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int olderVersion, int newVersion){
	    // Upgrade policy: discard the data and start over
	    // execSQL runs one statement, so each drop runs on its own
	    for (String statement : SQL_DELETE_ENTRIES.split(SEMI_COLON))
	    	db.execSQL(statement);
	    onCreate(db);
	}
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // SQLiteOpenHelper's default downgrade throws, so this override is what makes a downgrade
	    // wipe and recreate the tables instead.
	    onUpgrade(db, oldVersion, newVersion);
	}	
}
