// Replacement of AndBase's AbDBHelper (small working replacement written from the app's callers): an SQLiteOpenHelper that creates the tables of the given model classes.
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class AbDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] modelClasses;

    public AbDBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : modelClasses) {
            db.execSQL(new AbTableInfo(c).createSql());
        }
    }

    /** A new version drops the model tables and creates them again. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> c : modelClasses) {
            db.execSQL("DROP TABLE IF EXISTS " + new AbTableInfo(c).table);
        }
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
