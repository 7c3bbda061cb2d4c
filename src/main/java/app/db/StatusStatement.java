/*
 * Supplies the SQL text for shared Room statements on the status table, chosen by the integer
 * given at construction.
 */
package app.db;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class StatusStatement extends SharedSQLiteStatement {
    // Selects which of the statements below this instance provides.
    public final int kind;

    public StatusStatement(RoomDatabase database, int i) {
        super(database);
        this.kind = i;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM Status";
            case 1:
                return "DELETE FROM Status WHERE path=?";
            default:
                return "UPDATE status SET name = ?, uri = ?, path = ? WHERE name = ?";
        }
    }
}
