/*
 * SQLite helper of the stored transport events database: one events table, recreated on a schema upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventStoreHelper extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 1;

    public EventStoreHelper(Integer schemaVersion, Context context, String name) {
        super(context, name, null, schemaVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, timestamp INTEGER NOT NULL, payload BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}
