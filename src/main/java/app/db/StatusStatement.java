package app.db;

import androidx.room.b_2;

import persistence.Database;

public final class StatusStatement extends b_2 {
    // Selects which of the statements below this instance provides.
    public final int kind;

    public StatusStatement(Database database, int i) {
        super(database);
        this.kind = i;
    }

    @Override // androidx.room.b_2
    public final String b() {
        // Any kind other than 0 or 1 yields the update, whose four placeholders bind the new name,
        // uri and path, then the old name.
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
