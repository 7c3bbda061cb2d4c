package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Reaches the protected RoomDatabase members that Room's generated open-helper delegate uses
 * (mCallbacks, mDatabase, internalInitInvalidationTracker), for app/database/schema/SchemaDelegate,
 * which is not nested in its database class.
 */
public final class RoomDatabaseMembers {
    private RoomDatabaseMembers() {
    }

    public static List callbacks(RoomDatabase database) {
        return database.mCallbacks;
    }

    public static void setDatabase(RoomDatabase database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    public static void initInvalidationTracker(RoomDatabase database, SupportSQLiteDatabase db) {
        database.internalInitInvalidationTracker(db);
    }
}
