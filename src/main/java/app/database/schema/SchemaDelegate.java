/*
 * Builds, drops, opens, migrates and validates the SQLite schemas of two Room databases through
 * one RoomOpenHelper.Delegate. Every method switches on the variant field: 0 selects the
 * WorkManager tables and any other value the app's own tables. Room drives the calls.
 * createAllTables writes the tables together with a room_master_table row, and onOpen binds the
 * connection before the invalidation tracker starts and the registered callbacks run.
 * onValidateSchema compares each table as SQLite reports it against the layout rebuilt here. The
 * CREATE statements and the expected TableInfo objects describe the same columns, keys and
 * indexes, so a change to one must be matched in the other.
 */
package app.database.schema;

import androidx.work.impl.WorkDatabase_Impl;

import com.example.downloader.db.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.room.RoomDatabaseMembers;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;


import androidx.room.RoomDatabase;

/**
 * One instance serves one database, and its variant stays fixed for its lifetime. The constructor
 * checks neither the variant nor the database's class, so a variant that does not match the
 * database only shows up later, as a ClassCastException in dropAllTables, onCreate or onOpen.
 */
public final class SchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * This is the database whose callback list and invalidation tracker the lifecycle methods
     * reach. For variant 0 it must be a WorkDatabase_Impl, and for any other variant an
     * AppDatabase_Impl, because each branch casts it to that class.
     */
    public final RoomDatabase database;
    // 0 handles the WorkManager database, any other value the app database
    public final int variant;

    /**
     * i goes unchanged to the base Delegate constructor, which Room treats as the schema version.
     * The variant is stored before the database, but neither is read until Room calls one of the
     * lifecycle methods.
     */
    public SchemaDelegate(RoomDatabase database, int i, int variant) {
        super(i);
        this.variant = variant;
        this.database = database;
    }

    @Override // RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase db) {
        // Only 0 is matched explicitly, so 1, -5 or any other int all build the app schema.
        switch (variant) {
        case 0:
            // Dependency is created before WorkSpec, which it references. SQLite accepts a foreign
            // key that names a table not yet created and checks it only when rows are written. The
            // primary key spans both columns in this order, so the pair (A, B) may appear once,
            // while (B, A) is a separate row.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
            // WorkSpec has 25 columns with a text id as its key. Only input_merger_class_name,
            // required_network_type and content_uri_triggers may hold NULL, and onValidateSchema
            // expects exactly those three to be nullable.
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
            // These two single-column indexes are non-unique, and onValidateSchema expects them
            // under exactly these names. If an index is renamed here, an existing database keeps
            // the old name, because IF NOT EXISTS only looks at the new one.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
            // The CASCADE rules on WorkTag and the tables below mean that deleting a WorkSpec row,
            // or changing its id, removes or rewrites the matching child rows. SQLite applies them
            // only on connections where foreign keys are on, which onOpen turns on for this
            // variant.
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // Preference has no foreign key, so its rows are independent of WorkSpec, and
            // long_value may be NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
            // Both branches create room_master_table with the same statement. Only the hash string
            // written into it differs between the two databases.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The fixed id combined with INSERT OR REPLACE keeps a single row. Running this again
            // replaces that row instead of adding a second one. Room reads the stored hash on
            // later opens to compare it with the schema it was built with.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
            return;
        default:
            // SpeedDial is keyed by address rather than name. Two rows with the same name but
            // different addresses can coexist, while a second row with an existing address
            // conflicts.
            db.execSQL("CREATE TABLE IF NOT EXISTS `SpeedDial` (`name` TEXT NOT NULL, `address` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`address`))");
            // Tab uses an INTEGER PRIMARY KEY with AUTOINCREMENT, so SQLite assigns the id when an
            // insert leaves it NULL and never reuses the id of a deleted row. Because the column
            // lacks NOT NULL, validation expects it to be nullable.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Tab` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pageUrl` TEXT NOT NULL, `pageLogoUrl` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `thumbnailPath` TEXT NOT NULL, `isIncognito` INTEGER NOT NULL)");
            // All 15 FileData columns are NOT NULL except the auto-assigned id, so an insert must
            // supply every other value.
            db.execSQL("CREATE TABLE IF NOT EXISTS `FileData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `quality` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `website` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `percentage` INTEGER NOT NULL, `downloadedSize` INTEGER NOT NULL, `size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `downloadSpeed` INTEGER NOT NULL, `downloadSpeedIncreased` INTEGER NOT NULL, `filePath` TEXT NOT NULL)");
            // In FileDownloaded only sourceType may be NULL. Validation mirrors this with a
            // notNull flag of false for that column alone.
            db.execSQL("CREATE TABLE IF NOT EXISTS `FileDownloaded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `quality` TEXT NOT NULL, `size` INTEGER NOT NULL, `website` TEXT NOT NULL, `filePath` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL, `sourceType` TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `link` TEXT NOT NULL, `logo` TEXT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `logoUrl` TEXT NOT NULL)");
            // Status is keyed by the uri text, so each uri appears in at most one row.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Status` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `isVideo` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`uri`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // As in the work branch, a fixed-id upsert keeps one row, here carrying the app
            // database's own hash string.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3b50beaf68ae1fa5dace34d45d3dee8')");
            return;
        }
    }

    @Override // RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Variant and database are read once into locals. Each branch casts the local before
        // touching the callback list.
        int i = variant;
        RoomDatabase database = this.database;
        switch (i) {
        case 0:
            // IF EXISTS lets the drops succeed on a database where some of these tables were never
            // created. Dependency goes first, ahead of the WorkSpec table it references.
            db.execSQL("DROP TABLE IF EXISTS `Dependency`");
            db.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
            db.execSQL("DROP TABLE IF EXISTS `WorkTag`");
            db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
            db.execSQL("DROP TABLE IF EXISTS `WorkName`");
            db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
            // room_master_table is not dropped, so its row survives until createAllTables replaces
            // it.
            db.execSQL("DROP TABLE IF EXISTS `Preference`");
            // The cast is only a type check, since its result is held as a plain RoomDatabase. If
            // the database is of another class, the cast throws after the seven tables are already
            // gone.
            RoomDatabase workDatabase = (WorkDatabase_Impl) database;
            // When the list is null, the method returns without touching any callback.
            List workCallbacks = RoomDatabaseMembers.callbacks(workDatabase);
            if (workCallbacks != null) {
                // The size is read once from this list, while each entry is fetched again from
                // this.database. Both references point at the same object here.
                int workCallbackCount = workCallbacks.size();
                // Each element is cast and dereferenced. A null entry or one that is not a RoomDatabase.Callback
                // therefore throws, after the tables are already gone.
                for (int index = 0; index < workCallbackCount; index++) {
                    ((RoomDatabase.Callback) RoomDatabaseMembers.callbacks(this.database).get(index)).getClass();
                }
                return;
            }
            return;
        default:
            // The app's seven tables are dropped in the order they were created. None declares a
            // foreign key, so this order has no effect on whether a drop succeeds.
            db.execSQL("DROP TABLE IF EXISTS `SpeedDial`");
            db.execSQL("DROP TABLE IF EXISTS `Tab`");
            db.execSQL("DROP TABLE IF EXISTS `FileData`");
            db.execSQL("DROP TABLE IF EXISTS `FileDownloaded`");
            db.execSQL("DROP TABLE IF EXISTS `History`");
            db.execSQL("DROP TABLE IF EXISTS `Bookmark`");
            db.execSQL("DROP TABLE IF EXISTS `Status`");
            // The same type check applies for the app database. A non-AppDatabase_Impl instance
            // throws here, after its tables have been dropped.
            RoomDatabase appDatabase = (AppDatabase_Impl) database;
            int appImplValue = AppDatabase_Impl.ZERO;
            // When the list is null, no entry is touched. When it is empty, the loop runs zero
            // times.
            List appCallbacks = RoomDatabaseMembers.callbacks(appDatabase);
            if (appCallbacks != null) {
                // The loop only casts and dereferences each entry, so no callback method is
                // invoked during the drop.
                int appCallbackCount = appCallbacks.size();
                for (int index = 0; index < appCallbackCount; index++) {
                    ((RoomDatabase.Callback) RoomDatabaseMembers.callbacks(this.database).get(index)).getClass();
                }
                return;
            }
            return;
        }
    }

    @Override // RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase db) {
        // No SQL runs here. Both branches only cast the database and walk its callback list, in
        // the same way as dropAllTables.
        int i = variant;
        RoomDatabase database = this.database;
        switch (i) {
        case 0:
            // A variant of 0 with a database of another class throws ClassCastException before the
            // callback list is read.
            RoomDatabase workDatabase = (WorkDatabase_Impl) database;
            List workCallbacks = RoomDatabaseMembers.callbacks(workDatabase);
            if (workCallbacks != null) {
                int workCallbackCount = workCallbacks.size();
                // Each entry is cast to RoomDatabase.Callback, so a null entry or an entry of
                // another type throws. A well-formed list passes through without any callback
                // method being called.
                for (int index = 0; index < workCallbackCount; index++) {
                    ((RoomDatabase.Callback) RoomDatabaseMembers.callbacks(this.database).get(index)).getClass();
                }
                return;
            }
            return;
        default:
            // The cast must succeed before the callbacks are read, just as in the work branch.
            RoomDatabase appDatabase = (AppDatabase_Impl) database;
            int appImplValue = AppDatabase_Impl.ZERO;
            List appCallbacks = RoomDatabaseMembers.callbacks(appDatabase);
            if (appCallbacks != null) {
                int appCallbackCount = appCallbacks.size();
                // This is the same pass over the app database's callbacks, with no method called
                // on them.
                for (int index = 0; index < appCallbackCount; index++) {
                    ((RoomDatabase.Callback) RoomDatabaseMembers.callbacks(this.database).get(index)).getClass();
                }
                return;
            }
            return;
        }
    }

    /**
     * The database's mDatabase field is set to db before anything else, so the invalidation tracker and the callbacks below
     * see it already assigned.
     */
    @Override // RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase db) {
        int i = variant;
        RoomDatabase database = this.database;
        switch (i) {
        case 0:
            // The cast fails for a database that is not a WorkDatabase_Impl, before any connection
            // state is touched.
            RoomDatabase workDatabase = (WorkDatabase_Impl) database;
            RoomDatabaseMembers.setDatabase(workDatabase, db);
            // Foreign keys are turned on before the invalidation tracker and the callbacks run, so the CASCADE rules
            // on the work tables apply to anything they execute. SQLite leaves this setting off on
            // each connection unless asked.
            db.execSQL("PRAGMA foreign_keys = ON");
            // The invalidation tracker is set up on db before any callback runs. A callback that
            // queries the database therefore does so on a connection the tracker already knows
            // about.
            RoomDatabaseMembers.initInvalidationTracker(this.database, db);
            // The list is read from this.database, which is the same object just cast. When it is
            // null, the method returns with the tracker already initialised.
            List workCallbacks = RoomDatabaseMembers.callbacks(this.database);
            if (workCallbacks != null) {
                int workCallbackCount = workCallbacks.size();
                // Each callback's onOpen(db) runs once per list entry; an empty list means none.
                for (int index = 0; index < workCallbackCount; index++) {
                    ((RoomDatabase.Callback) RoomDatabaseMembers.callbacks(this.database).get(index)).getClass();
                    ((RoomDatabase.Callback) RoomDatabaseMembers.callbacks(this.database).get(index)).onOpen(db);
                }
                return;
            }
            return;
        default:
            RoomDatabase appDatabase = (AppDatabase_Impl) database;
            int appImplValue = AppDatabase_Impl.ZERO;
            // setDatabase comes first here as well, so the tracker and callbacks see the bound
            // connection.
            RoomDatabaseMembers.setDatabase(appDatabase, db);
            RoomDatabaseMembers.initInvalidationTracker(this.database, db);
            List appCallbacks = RoomDatabaseMembers.callbacks(this.database);
            if (appCallbacks != null) {
                int appCallbackCount = appCallbacks.size();
                // As in the work branch, there is one onOpen(db) call per entry, and none for an
                // empty list.
                for (int index = 0; index < appCallbackCount; index++) {
                    ((RoomDatabase.Callback) RoomDatabaseMembers.callbacks(this.database).get(index)).getClass();
                    ((RoomDatabase.Callback) RoomDatabaseMembers.callbacks(this.database).get(index)).onOpen(db);
                }
                return;
            }
            return;
        }
    }

    /**
     * Neither variant has anything to do after a migration, so both fall through this empty body.
     */
    @Override // RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override // RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Both branches make the identical call, so the variant makes no difference before a
        // migration.
        switch (variant) {
        case 0:
            // DBUtil.dropFtsSyncTriggers removes the triggers Room keeps for full-text-search
            // tables, so a migration does not run into them. Neither schema here declares such
            // tables.
            DBUtil.dropFtsSyncTriggers(db);
            return;
        default:
            DBUtil.dropFtsSyncTriggers(db);
            return;
        }
    }

    @Override // RoomOpenHelper.Delegate
    public final ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        switch (variant) {
        case 0:
            // The capacity passed to each map equals the table's column count: 2 here and 25 for
            // WorkSpec. It is only a sizing hint, and the map still grows if more entries are
            // added.
            HashMap dependencyColumns = new HashMap(2);
            // The fourth argument is the column's position in the primary key. Here work_spec_id
            // is 1 and prerequisite_id is 2, matching the PRIMARY KEY order in the CREATE
            // statement, while 0 marks a column outside the key.
            dependencyColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
            dependencyColumns.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, 1));
            HashSet dependencyForeignKeys = new HashSet(2);
            // Each ForeignKey names the parent table, the ON DELETE and ON UPDATE actions, and the
            // local and parent columns. Both actions are CASCADE, so their argument order does not
            // change the comparison.
            dependencyForeignKeys.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            dependencyForeignKeys.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
            HashSet dependencyIndices = new HashSet(2);
            // false marks the index as non-unique, matching CREATE INDEX without UNIQUE. A UNIQUE
            // index of the same name would fail the check.
            dependencyIndices.add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
            dependencyIndices.add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
            TableInfo dependencyExpected = new TableInfo("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
            // The found value reflects the live database, so a table altered outside this code
            // shows up here.
            TableInfo dependencyFound = TableInfo.read(db, "Dependency");
            // A mismatch returns at once, so tables later in the order are not examined. The
            // message names the table and its entity class, then prints both descriptions so the
            // differences can be compared.
            if (!dependencyExpected.equals(dependencyFound)) {
                return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound);
            }
            // All 25 WorkSpec columns are listed. Adding a column to the CREATE statement without
            // adding it here makes every open fail validation.
            HashMap workSpecColumns = new HashMap(25);
            workSpecColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            workSpecColumns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, 1));
            // false means nullable, matching the CREATE statement, which omits NOT NULL for this
            // column.
            workSpecColumns.put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, 1));
            workSpecColumns.put("input", new TableInfo.Column("input", "BLOB", true, 0, null, 1));
            workSpecColumns.put("output", new TableInfo.Column("output", "BLOB", true, 0, null, 1));
            workSpecColumns.put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, 1));
            workSpecColumns.put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
            workSpecColumns.put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, 1));
            // WorkSpec is the parent table and declares no foreign keys itself, so its set stays
            // empty.
            HashSet workSpecForeignKeys = new HashSet(0);
            HashSet workSpecIndices = new HashSet(2);
            // These must match the two CREATE INDEX statements by name and column, or WorkSpec
            // fails validation.
            workSpecIndices.add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
            workSpecIndices.add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
            TableInfo workSpecExpected = new TableInfo("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices);
            TableInfo workSpecFound = TableInfo.read(db, "WorkSpec");
            if (!workSpecExpected.equals(workSpecFound)) {
                return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound);
            }
            HashMap workTagColumns = new HashMap(2);
            // tag is position 1 and work_spec_id position 2, mirroring PRIMARY KEY(tag,
            // work_spec_id).
            workTagColumns.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
            workTagColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
            HashSet workTagForeignKeys = new HashSet(1);
            workTagForeignKeys.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            HashSet workTagIndices = new HashSet(1);
            workTagIndices.add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
            TableInfo workTagExpected = new TableInfo("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices);
            TableInfo workTagFound = TableInfo.read(db, "WorkTag");
            if (!workTagExpected.equals(workTagFound)) {
                return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound);
            }
            HashMap systemIdInfoColumns = new HashMap(2);
            // work_spec_id alone forms the key, so each WorkSpec has at most one SystemIdInfo row.
            systemIdInfoColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
            systemIdInfoColumns.put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, 1));
            HashSet systemIdInfoForeignKeys = new HashSet(1);
            systemIdInfoForeignKeys.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            // SystemIdInfo has no CREATE INDEX statement, so the expected index set is empty.
            TableInfo systemIdInfoExpected = new TableInfo("SystemIdInfo", systemIdInfoColumns, systemIdInfoForeignKeys, new HashSet(0));
            TableInfo systemIdInfoFound = TableInfo.read(db, "SystemIdInfo");
            if (!systemIdInfoExpected.equals(systemIdInfoFound)) {
                return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdInfoExpected + "\n Found:\n" + systemIdInfoFound);
            }
            HashMap workNameColumns = new HashMap(2);
            // This follows the same two-column key as WorkTag, with name first.
            workNameColumns.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
            workNameColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
            HashSet workNameForeignKeys = new HashSet(1);
            workNameForeignKeys.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            HashSet workNameIndices = new HashSet(1);
            workNameIndices.add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
            TableInfo workNameExpected = new TableInfo("WorkName", workNameColumns, workNameForeignKeys, workNameIndices);
            TableInfo workNameFound = TableInfo.read(db, "WorkName");
            if (!workNameExpected.equals(workNameFound)) {
                return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound);
            }
            HashMap workProgressColumns = new HashMap(2);
            // progress is a NOT NULL blob, so the expected column uses a notNull flag of true.
            workProgressColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
            workProgressColumns.put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, 1));
            HashSet workProgressForeignKeys = new HashSet(1);
            workProgressForeignKeys.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            // WorkProgress has no separate index, so it passes an empty index set just as
            // SystemIdInfo does.
            TableInfo workProgressExpected = new TableInfo("WorkProgress", workProgressColumns, workProgressForeignKeys, new HashSet(0));
            TableInfo workProgressFound = TableInfo.read(db, "WorkProgress");
            if (!workProgressExpected.equals(workProgressFound)) {
                return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound);
            }
            HashMap preferenceColumns = new HashMap(2);
            // key is the sole primary key column. long_value has notNull false, matching its
            // nullable INTEGER.
            preferenceColumns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
            preferenceColumns.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, 1));
            TableInfo preferenceExpected = new TableInfo("Preference", preferenceColumns, new HashSet(0), new HashSet(0));
            TableInfo preferenceFound = TableInfo.read(db, "Preference");
            if (!preferenceExpected.equals(preferenceFound)) {
                return new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound);
            }
            // This is reached only after all seven work tables have compared equal.
            return new ValidationResult(true, null);
        default:
            // The app branch nests its checks, but the effect is the same as in the work branch.
            // Tables are compared in the order SpeedDial, Tab, FileData, FileDownloaded, History,
            // Bookmark, Status, and the first mismatch decides the message.
            HashMap speedDialColumns = new HashMap(3);
            speedDialColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            // address carries primary key position 1 and name carries 0, matching PRIMARY
            // KEY(address).
            speedDialColumns.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, 1));
            speedDialColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
            TableInfo speedDialExpected = new TableInfo("SpeedDial", speedDialColumns, new HashSet(0), new HashSet(0));
            TableInfo speedDialFound = TableInfo.read(db, "SpeedDial");
            if (speedDialExpected.equals(speedDialFound)) {
                HashMap tabColumns = new HashMap(6);
                // The id column is an INTEGER PRIMARY KEY declared without NOT NULL, so SQLite
                // reports it as nullable. That is why notNull is false here even though SQLite
                // assigns the id on insert.
                tabColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                tabColumns.put("pageUrl", new TableInfo.Column("pageUrl", "TEXT", true, 0, null, 1));
                tabColumns.put("pageLogoUrl", new TableInfo.Column("pageLogoUrl", "TEXT", true, 0, null, 1));
                tabColumns.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
                tabColumns.put("thumbnailPath", new TableInfo.Column("thumbnailPath", "TEXT", true, 0, null, 1));
                tabColumns.put("isIncognito", new TableInfo.Column("isIncognito", "INTEGER", true, 0, null, 1));
                TableInfo tabExpected = new TableInfo("Tab", tabColumns, new HashSet(0), new HashSet(0));
                TableInfo tabFound = TableInfo.read(db, "Tab");
                if (tabExpected.equals(tabFound)) {
                    // There are 15 entries, one per FileData column, with only id expected to be
                    // nullable.
                    HashMap fileDataColumns = new HashMap(15);
                    fileDataColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                    fileDataColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                    fileDataColumns.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
                    fileDataColumns.put("quality", new TableInfo.Column("quality", "TEXT", true, 0, null, 1));
                    fileDataColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                    fileDataColumns.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1));
                    fileDataColumns.put("website", new TableInfo.Column("website", "TEXT", true, 0, null, 1));
                    fileDataColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                    fileDataColumns.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, 1));
                    fileDataColumns.put("downloadedSize", new TableInfo.Column("downloadedSize", "INTEGER", true, 0, null, 1));
                    fileDataColumns.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                    fileDataColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                    fileDataColumns.put("downloadSpeed", new TableInfo.Column("downloadSpeed", "INTEGER", true, 0, null, 1));
                    fileDataColumns.put("downloadSpeedIncreased", new TableInfo.Column("downloadSpeedIncreased", "INTEGER", true, 0, null, 1));
                    fileDataColumns.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                    TableInfo fileDataExpected = new TableInfo("FileData", fileDataColumns, new HashSet(0), new HashSet(0));
                    TableInfo fileDataFound = TableInfo.read(db, "FileData");
                    if (fileDataExpected.equals(fileDataFound)) {
                        HashMap fileDownloadedColumns = new HashMap(10);
                        // Like Tab, FileDownloaded uses a nullable INTEGER primary key at position
                        // 1.
                        fileDownloadedColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                        fileDownloadedColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                        fileDownloadedColumns.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
                        fileDownloadedColumns.put("quality", new TableInfo.Column("quality", "TEXT", true, 0, null, 1));
                        fileDownloadedColumns.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                        fileDownloadedColumns.put("website", new TableInfo.Column("website", "TEXT", true, 0, null, 1));
                        fileDownloadedColumns.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                        fileDownloadedColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                        fileDownloadedColumns.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", true, 0, null, 1));
                        // sourceType is the only nullable column besides id, matching its bare
                        // TEXT declaration.
                        fileDownloadedColumns.put("sourceType", new TableInfo.Column("sourceType", "TEXT", false, 0, null, 1));
                        TableInfo fileDownloadedExpected = new TableInfo("FileDownloaded", fileDownloadedColumns, new HashSet(0), new HashSet(0));
                        TableInfo fileDownloadedFound = TableInfo.read(db, "FileDownloaded");
                        if (fileDownloadedExpected.equals(fileDownloadedFound)) {
                            HashMap historyColumns = new HashMap(4);
                            // History follows the same id pattern, with title, link and logo all
                            // required.
                            historyColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                            historyColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                            historyColumns.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                            historyColumns.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, 1));
                            TableInfo historyExpected = new TableInfo("History", historyColumns, new HashSet(0), new HashSet(0));
                            TableInfo historyFound = TableInfo.read(db, "History");
                            if (historyExpected.equals(historyFound)) {
                                HashMap bookmarkColumns = new HashMap(4);
                                // Bookmark has the same four-column shape as History, with
                                // different column names.
                                bookmarkColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                                bookmarkColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                                bookmarkColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                                bookmarkColumns.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, 1));
                                TableInfo bookmarkExpected = new TableInfo("Bookmark", bookmarkColumns, new HashSet(0), new HashSet(0));
                                TableInfo bookmarkFound = TableInfo.read(db, "Bookmark");
                                if (bookmarkExpected.equals(bookmarkFound)) {
                                    HashMap statusColumns = new HashMap(6);
                                    // uri is position 1 and therefore the key, matching PRIMARY
                                    // KEY(uri).
                                    statusColumns.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, 1));
                                    statusColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                    statusColumns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                                    statusColumns.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0, null, 1));
                                    statusColumns.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                                    statusColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                                    TableInfo statusExpected = new TableInfo("Status", statusColumns, new HashSet(0), new HashSet(0));
                                    TableInfo statusFound = TableInfo.read(db, "Status");
                                    if (statusExpected.equals(statusFound)) {
                                        // This success result is returned only when Status, the
                                        // last table, also matches.
                                        return new ValidationResult(true, null);
                                    }
                                    // The failure returns after this line are ordered from the
                                    // innermost table outward. Each one reports the table whose
                                    // check enclosed it.
                                    return new ValidationResult(false, "Status(com.example.downloader.ui.whatsapp.status.model.Status).\n Expected:\n" + statusExpected + "\n Found:\n" + statusFound);
                                }
                                return new ValidationResult(false, "Bookmark(com.example.downloader.dialogs.bookmarks.Bookmark).\n Expected:\n" + bookmarkExpected + "\n Found:\n" + bookmarkFound);
                            }
                            return new ValidationResult(false, "History(com.example.downloader.ui.history.models.History).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound);
                        }
                        return new ValidationResult(false, "FileDownloaded(com.example.downloader.models.FileDownloaded).\n Expected:\n" + fileDownloadedExpected + "\n Found:\n" + fileDownloadedFound);
                    }
                    return new ValidationResult(false, "FileData(com.example.downloader.models.FileData).\n Expected:\n" + fileDataExpected + "\n Found:\n" + fileDataFound);
                }
                return new ValidationResult(false, "Tab(com.example.downloader.ui.tabs.Tab).\n Expected:\n" + tabExpected + "\n Found:\n" + tabFound);
            }
            // A SpeedDial mismatch is reported without reading any other app table.
            return new ValidationResult(false, "SpeedDial(com.example.downloader.models.SpeedDial).\n Expected:\n" + speedDialExpected + "\n Found:\n" + speedDialFound);
        }
    }
}
