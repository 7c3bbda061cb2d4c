package app.database.schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * One upgrade step of AppDatabase, chosen by kind: 7 is version 1 to 2, 8 is 2 to 3, 9 is 3 to 4
 * and 10 is 4 to 5. Each step creates the tables of version 5's schema that the file lacks
 * (SchemaDelegate's DDL uses IF NOT EXISTS, so tables already present are kept with their rows).
 */
public final class DatabaseMigration extends Migration {
    public final int kind;

    public DatabaseMigration(int kind) {
        super(kind - 6, kind - 5);
        this.kind = kind;
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        new SchemaDelegate(null, this.endVersion, 1).createAllTables(db);
    }
}
