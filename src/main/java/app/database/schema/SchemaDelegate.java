package app.database.schema;

import androidx.work.impl.WorkDatabase_Impl;

import com.example.downloader.db.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.database.schema.f_2;

import l1.r_2;

import q3.w_2;

/**
 * Serves two databases from one class: every overridden method switches on variant, with 0 taking
 * the work branch and any other value the app branch.
 */
public final class SchemaDelegate extends r1.a_2 {
    /**
     * Must be a WorkDatabase_Impl when variant is 0 and an AppDatabase_Impl otherwise. The casts
     * in c, g and h throw ClassCastException on any other pairing.
     */
    public final w_2 database;
    // 0 handles the WorkManager database, any other value the app database
    public final int variant;

    /**
     * No pairing check happens here. A database of the wrong kind for the given variant fails only
     * later, at the first cast in c, g or h; b, j and k never touch it.
     */
    public SchemaDelegate(w_2 database, int i, int variant) {
        super(i, 2);
        this.variant = variant;
        this.database = database;
    }

    @Override // r1.a_2
    public final void b(androidx.sqlite.db.framework.b_2 db) {
        // Every statement uses IF NOT EXISTS, so running this on a file that already holds some of
        // the tables skips those tables instead of failing.
        switch (variant) {
        case 0:
            // Dependency is created before the WorkSpec table it references. SQLite does not
            // require the referenced table to exist when the foreign key is declared.
            db.B("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            db.B("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
            db.B("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
            // The columns, NOT NULL flags and key here must agree with the WorkSpec expectations
            // in k. For example, input_merger_class_name, required_network_type and
            // content_uri_triggers carry no NOT NULL, and k marks exactly those three false.
            db.B("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
            db.B("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
            db.B("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
            db.B("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            db.B("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
            db.B("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            db.B("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            db.B("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
            db.B("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            db.B("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
            db.B("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE on a fixed id keeps at most one row in room_master_table, so
            // rerunning overwrites the stored hash rather than adding a second row.
            db.B("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
            return;
        default:
            // SpeedDial is keyed by address, not name, so two rows with the same address cannot
            // both be stored. k gives address the 1 for this key.
            db.B("CREATE TABLE IF NOT EXISTS `SpeedDial` (`name` TEXT NOT NULL, `address` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`address`))");
            // The AUTOINCREMENT ids in this branch carry no NOT NULL, and k lists id as nullable
            // for Tab, FileData, FileDownloaded, History and Bookmark to match.
            db.B("CREATE TABLE IF NOT EXISTS `Tab` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pageUrl` TEXT NOT NULL, `pageLogoUrl` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `thumbnailPath` TEXT NOT NULL, `isIncognito` INTEGER NOT NULL)");
            db.B("CREATE TABLE IF NOT EXISTS `FileData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `quality` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `website` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `percentage` INTEGER NOT NULL, `downloadedSize` INTEGER NOT NULL, `size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `downloadSpeed` INTEGER NOT NULL, `downloadSpeedIncreased` INTEGER NOT NULL, `filePath` TEXT NOT NULL)");
            db.B("CREATE TABLE IF NOT EXISTS `FileDownloaded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `quality` TEXT NOT NULL, `size` INTEGER NOT NULL, `website` TEXT NOT NULL, `filePath` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL, `sourceType` TEXT)");
            db.B("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `link` TEXT NOT NULL, `logo` TEXT NOT NULL)");
            db.B("CREATE TABLE IF NOT EXISTS `Bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `logoUrl` TEXT NOT NULL)");
            db.B("CREATE TABLE IF NOT EXISTS `Status` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `isVideo` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`uri`))");
            db.B("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This is the same single-row rule as the work branch; each variant writes its own
            // hash string.
            db.B("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3b50beaf68ae1fa5dace34d45d3dee8')");
            return;
        }
    }

    @Override // r1.a_2
    public final void c(androidx.sqlite.db.framework.b_2 db) {
        int i = variant;
        w_2 database = this.database;
        switch (i) {
        case 0:
            // IF EXISTS lets this run against a file missing any of the work tables without
            // throwing.
            db.B("DROP TABLE IF EXISTS `Dependency`");
            db.B("DROP TABLE IF EXISTS `WorkSpec`");
            db.B("DROP TABLE IF EXISTS `WorkTag`");
            db.B("DROP TABLE IF EXISTS `SystemIdInfo`");
            db.B("DROP TABLE IF EXISTS `WorkName`");
            db.B("DROP TABLE IF EXISTS `WorkProgress`");
            db.B("DROP TABLE IF EXISTS `Preference`");
            // Throws ClassCastException unless database is a WorkDatabase_Impl.
            w_2 workDatabase = (WorkDatabase_Impl) database;
            int workImplValue = WorkDatabase_Impl.v;
            // A null list skips the loop; the method still returns normally after the drops.
            List workCallbacks = workDatabase.g;
            if (workCallbacks != null) {
                int workCallbackCount = workCallbacks.size();
                // Each element is cast and dereferenced. A null entry or one that is not an f_2
                // therefore throws, after the tables are already gone.
                for (int index = 0; index < workCallbackCount; index++) {
                    ((f_2) ((WorkDatabase_Impl) this.database).g.get(index)).getClass();
                }
                return;
            }
            return;
        default:
            // The same IF EXISTS rule applies to the app tables. None of them declares a foreign
            // key, so the drop order carries no constraint between them.
            db.B("DROP TABLE IF EXISTS `SpeedDial`");
            db.B("DROP TABLE IF EXISTS `Tab`");
            db.B("DROP TABLE IF EXISTS `FileData`");
            db.B("DROP TABLE IF EXISTS `FileDownloaded`");
            db.B("DROP TABLE IF EXISTS `History`");
            db.B("DROP TABLE IF EXISTS `Bookmark`");
            db.B("DROP TABLE IF EXISTS `Status`");
            // Throws ClassCastException unless database is an AppDatabase_Impl.
            w_2 appDatabase = (AppDatabase_Impl) database;
            int appImplValue = AppDatabase_Impl.VERSION;
            List appCallbacks = appDatabase.g;
            if (appCallbacks != null) {
                int appCallbackCount = appCallbacks.size();
                // Same cast and dereference as the work branch: a null or foreign entry throws
                // here.
                for (int index = 0; index < appCallbackCount; index++) {
                    ((f_2) ((AppDatabase_Impl) this.database).g.get(index)).getClass();
                }
                return;
            }
            return;
        }
    }

    /**
     * Runs no SQL. It only walks the callback list of the database that variant selects, with the
     * same null-list and bad-entry behaviour as c.
     */
    @Override // r1.a_2
    public final void g(androidx.sqlite.db.framework.b_2 db) {
        int i = variant;
        w_2 database = this.database;
        switch (i) {
        case 0:
            w_2 workDatabase = (WorkDatabase_Impl) database;
            int workImplValue = WorkDatabase_Impl.v;
            List workCallbacks = workDatabase.g;
            if (workCallbacks != null) {
                int workCallbackCount = workCallbacks.size();
                for (int index = 0; index < workCallbackCount; index++) {
                    ((f_2) ((WorkDatabase_Impl) this.database).g.get(index)).getClass();
                }
                return;
            }
            return;
        default:
            w_2 appDatabase = (AppDatabase_Impl) database;
            int appImplValue = AppDatabase_Impl.VERSION;
            List appCallbacks = appDatabase.g;
            if (appCallbacks != null) {
                int appCallbackCount = appCallbacks.size();
                for (int index = 0; index < appCallbackCount; index++) {
                    ((f_2) ((AppDatabase_Impl) this.database).g.get(index)).getClass();
                }
                return;
            }
            return;
        }
    }

    /**
     * The database's a field is set to db before anything else, so l(db) and the callbacks below
     * see it already assigned.
     */
    @Override // r1.a_2
    public final void h(androidx.sqlite.db.framework.b_2 db) {
        int i = variant;
        w_2 database = this.database;
        switch (i) {
        case 0:
            w_2 workDatabase = (WorkDatabase_Impl) database;
            int workImplValue = WorkDatabase_Impl.v;
            workDatabase.a = db;
            // Foreign keys are turned on before l(db) and the callbacks run, so the CASCADE rules
            // on the work tables apply to anything they execute. SQLite leaves this setting off on
            // each connection unless asked.
            db.B("PRAGMA foreign_keys = ON");
            ((WorkDatabase_Impl) this.database).l(db);
            List workCallbacks = ((WorkDatabase_Impl) this.database).g;
            if (workCallbacks != null) {
                int workCallbackCount = workCallbacks.size();
                // f_2.a(db) is invoked on the class, not on the element, once per list entry.
                // Three entries mean three calls with the same db; an empty list means none.
                for (int index = 0; index < workCallbackCount; index++) {
                    ((f_2) ((WorkDatabase_Impl) this.database).g.get(index)).getClass();
                    f_2.a(db);
                }
                return;
            }
            return;
        default:
            w_2 appDatabase = (AppDatabase_Impl) database;
            int appImplValue = AppDatabase_Impl.VERSION;
            appDatabase.a = db;
            ((AppDatabase_Impl) this.database).l(db);
            List appCallbacks = ((AppDatabase_Impl) this.database).g;
            if (appCallbacks != null) {
                int appCallbackCount = appCallbacks.size();
                // As in the work branch, there is one f_2.a(db) call per entry, and none for an
                // empty list.
                for (int index = 0; index < appCallbackCount; index++) {
                    ((f_2) ((AppDatabase_Impl) this.database).g.get(index)).getClass();
                    f_2.a(db);
                }
                return;
            }
            return;
        }
    }

    @Override // r1.a_2
    public final void i() {
    }

    @Override // r1.a_2
    public final void j(androidx.sqlite.db.framework.b_2 db) {
        // Both variants make the same call with db; variant plays no part here.
        switch (variant) {
        case 0:
            fc.a_2.m0(db);
            return;
        default:
            fc.a_2.m0(db);
            return;
        }
    }

    @Override // r1.a_2
    public final r_2 k(androidx.sqlite.db.framework.b_2 db) {
        // Checks tables one at a time in a fixed order and stops at the first mismatch. A mismatch
        // returns false with a message naming the table, its entity class and both descriptions,
        // and later tables are left unchecked. Only when every table matches does it return true
        // with a null message.
        switch (variant) {
        case 0:
            // In each column entry the leading number follows the column's place in its PRIMARY
            // KEY: 1 and 2 here for the two-part key, 0 for columns outside any key. The boolean
            // follows NOT NULL in the matching CREATE statement in b.
            HashMap dependencyColumns = new HashMap(2);
            dependencyColumns.put("work_spec_id", new s3.a_2(1, "work_spec_id", "TEXT", null, true, 1));
            dependencyColumns.put("prerequisite_id", new s3.a_2(2, "prerequisite_id", "TEXT", null, true, 1));
            HashSet dependencyForeignKeys = new HashSet(2);
            // Both entries mirror ON UPDATE CASCADE ON DELETE CASCADE in the Dependency DDL, one
            // for each referencing column.
            dependencyForeignKeys.add(new s3.b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            dependencyForeignKeys.add(new s3.b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
            HashSet dependencyIndices = new HashSet(2);
            dependencyIndices.add(new s3.d_2("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
            dependencyIndices.add(new s3.d_2("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
            s3.e_2 dependencyExpected = new s3.e_2("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
            // The found side is built from db and the table name, and equals alone decides whether
            // this table passes.
            s3.e_2 dependencyFound = s3.e_2.a(db, "Dependency");
            if (!dependencyExpected.equals(dependencyFound)) {
                return new r_2(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound);
            }
            // A capacity of 25 matches the 25 WorkSpec columns. It is only a sizing hint, so a
            // stale number costs resizing, not correctness.
            HashMap workSpecColumns = new HashMap(25);
            workSpecColumns.put("id", new s3.a_2(1, "id", "TEXT", null, true, 1));
            workSpecColumns.put("state", new s3.a_2(0, "state", "INTEGER", null, true, 1));
            workSpecColumns.put("worker_class_name", new s3.a_2(0, "worker_class_name", "TEXT", null, true, 1));
            workSpecColumns.put("input_merger_class_name", new s3.a_2(0, "input_merger_class_name", "TEXT", null, false, 1));
            workSpecColumns.put("input", new s3.a_2(0, "input", "BLOB", null, true, 1));
            workSpecColumns.put("output", new s3.a_2(0, "output", "BLOB", null, true, 1));
            workSpecColumns.put("initial_delay", new s3.a_2(0, "initial_delay", "INTEGER", null, true, 1));
            workSpecColumns.put("interval_duration", new s3.a_2(0, "interval_duration", "INTEGER", null, true, 1));
            workSpecColumns.put("flex_duration", new s3.a_2(0, "flex_duration", "INTEGER", null, true, 1));
            workSpecColumns.put("run_attempt_count", new s3.a_2(0, "run_attempt_count", "INTEGER", null, true, 1));
            workSpecColumns.put("backoff_policy", new s3.a_2(0, "backoff_policy", "INTEGER", null, true, 1));
            workSpecColumns.put("backoff_delay_duration", new s3.a_2(0, "backoff_delay_duration", "INTEGER", null, true, 1));
            workSpecColumns.put("period_start_time", new s3.a_2(0, "period_start_time", "INTEGER", null, true, 1));
            workSpecColumns.put("minimum_retention_duration", new s3.a_2(0, "minimum_retention_duration", "INTEGER", null, true, 1));
            workSpecColumns.put("schedule_requested_at", new s3.a_2(0, "schedule_requested_at", "INTEGER", null, true, 1));
            workSpecColumns.put("run_in_foreground", new s3.a_2(0, "run_in_foreground", "INTEGER", null, true, 1));
            workSpecColumns.put("out_of_quota_policy", new s3.a_2(0, "out_of_quota_policy", "INTEGER", null, true, 1));
            workSpecColumns.put("required_network_type", new s3.a_2(0, "required_network_type", "INTEGER", null, false, 1));
            workSpecColumns.put("requires_charging", new s3.a_2(0, "requires_charging", "INTEGER", null, true, 1));
            workSpecColumns.put("requires_device_idle", new s3.a_2(0, "requires_device_idle", "INTEGER", null, true, 1));
            workSpecColumns.put("requires_battery_not_low", new s3.a_2(0, "requires_battery_not_low", "INTEGER", null, true, 1));
            workSpecColumns.put("requires_storage_not_low", new s3.a_2(0, "requires_storage_not_low", "INTEGER", null, true, 1));
            workSpecColumns.put("trigger_content_update_delay", new s3.a_2(0, "trigger_content_update_delay", "INTEGER", null, true, 1));
            workSpecColumns.put("trigger_max_content_delay", new s3.a_2(0, "trigger_max_content_delay", "INTEGER", null, true, 1));
            workSpecColumns.put("content_uri_triggers", new s3.a_2(0, "content_uri_triggers", "BLOB", null, false, 1));
            // WorkSpec references nothing, so its foreign-key set is empty, but its two indices
            // still have to be listed.
            HashSet workSpecForeignKeys = new HashSet(0);
            HashSet workSpecIndices = new HashSet(2);
            workSpecIndices.add(new s3.d_2("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
            workSpecIndices.add(new s3.d_2("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
            s3.e_2 workSpecExpected = new s3.e_2("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices);
            s3.e_2 workSpecFound = s3.e_2.a(db, "WorkSpec");
            if (!workSpecExpected.equals(workSpecFound)) {
                return new r_2(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound);
            }
            HashMap workTagColumns = new HashMap(2);
            workTagColumns.put("tag", new s3.a_2(1, "tag", "TEXT", null, true, 1));
            workTagColumns.put("work_spec_id", new s3.a_2(2, "work_spec_id", "TEXT", null, true, 1));
            HashSet workTagForeignKeys = new HashSet(1);
            workTagForeignKeys.add(new s3.b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            HashSet workTagIndices = new HashSet(1);
            workTagIndices.add(new s3.d_2("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")));
            s3.e_2 workTagExpected = new s3.e_2("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices);
            s3.e_2 workTagFound = s3.e_2.a(db, "WorkTag");
            if (!workTagExpected.equals(workTagFound)) {
                return new r_2(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound);
            }
            HashMap systemIdInfoColumns = new HashMap(2);
            systemIdInfoColumns.put("work_spec_id", new s3.a_2(1, "work_spec_id", "TEXT", null, true, 1));
            systemIdInfoColumns.put("system_id", new s3.a_2(0, "system_id", "INTEGER", null, true, 1));
            HashSet systemIdInfoForeignKeys = new HashSet(1);
            systemIdInfoForeignKeys.add(new s3.b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            // The index set is empty because b creates no index for SystemIdInfo; its work_spec_id
            // is the whole primary key. WorkProgress below follows the same pattern.
            s3.e_2 systemIdInfoExpected = new s3.e_2("SystemIdInfo", systemIdInfoColumns, systemIdInfoForeignKeys, new HashSet(0));
            s3.e_2 systemIdInfoFound = s3.e_2.a(db, "SystemIdInfo");
            if (!systemIdInfoExpected.equals(systemIdInfoFound)) {
                return new r_2(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdInfoExpected + "\n Found:\n" + systemIdInfoFound);
            }
            HashMap workNameColumns = new HashMap(2);
            workNameColumns.put("name", new s3.a_2(1, "name", "TEXT", null, true, 1));
            workNameColumns.put("work_spec_id", new s3.a_2(2, "work_spec_id", "TEXT", null, true, 1));
            HashSet workNameForeignKeys = new HashSet(1);
            workNameForeignKeys.add(new s3.b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            HashSet workNameIndices = new HashSet(1);
            workNameIndices.add(new s3.d_2("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")));
            s3.e_2 workNameExpected = new s3.e_2("WorkName", workNameColumns, workNameForeignKeys, workNameIndices);
            s3.e_2 workNameFound = s3.e_2.a(db, "WorkName");
            if (!workNameExpected.equals(workNameFound)) {
                return new r_2(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound);
            }
            HashMap workProgressColumns = new HashMap(2);
            workProgressColumns.put("work_spec_id", new s3.a_2(1, "work_spec_id", "TEXT", null, true, 1));
            workProgressColumns.put("progress", new s3.a_2(0, "progress", "BLOB", null, true, 1));
            HashSet workProgressForeignKeys = new HashSet(1);
            workProgressForeignKeys.add(new s3.b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            s3.e_2 workProgressExpected = new s3.e_2("WorkProgress", workProgressColumns, workProgressForeignKeys, new HashSet(0));
            s3.e_2 workProgressFound = s3.e_2.a(db, "WorkProgress");
            if (!workProgressExpected.equals(workProgressFound)) {
                return new r_2(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound);
            }
            HashMap preferenceColumns = new HashMap(2);
            preferenceColumns.put("key", new s3.a_2(1, "key", "TEXT", null, true, 1));
            preferenceColumns.put("long_value", new s3.a_2(0, "long_value", "INTEGER", null, false, 1));
            // Preference has neither foreign keys nor indices, and long_value is its one nullable
            // column.
            s3.e_2 preferenceExpected = new s3.e_2("Preference", preferenceColumns, new HashSet(0), new HashSet(0));
            s3.e_2 preferenceFound = s3.e_2.a(db, "Preference");
            if (!preferenceExpected.equals(preferenceFound)) {
                return new r_2(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound);
            }
            // Reached only when all seven work tables matched.
            return new r_2(true, null);
        default:
            // The app branch nests the checks instead of returning early, but the order and
            // stopping rule are the same: SpeedDial, Tab, FileData, FileDownloaded, History,
            // Bookmark, then Status. Each failure message sits after the closing brace of its if.
            HashMap speedDialColumns = new HashMap(3);
            speedDialColumns.put("name", new s3.a_2(0, "name", "TEXT", null, true, 1));
            // address gets 1 because it alone is SpeedDial's primary key; name, though listed
            // first, gets 0.
            speedDialColumns.put("address", new s3.a_2(1, "address", "TEXT", null, true, 1));
            speedDialColumns.put("date", new s3.a_2(0, "date", "INTEGER", null, true, 1));
            s3.e_2 speedDialExpected = new s3.e_2("SpeedDial", speedDialColumns, new HashSet(0), new HashSet(0));
            s3.e_2 speedDialFound = s3.e_2.a(db, "SpeedDial");
            if (speedDialExpected.equals(speedDialFound)) {
                HashMap tabColumns = new HashMap(6);
                // id is false because the Tab DDL declares it INTEGER PRIMARY KEY AUTOINCREMENT
                // without NOT NULL.
                tabColumns.put("id", new s3.a_2(1, "id", "INTEGER", null, false, 1));
                tabColumns.put("pageUrl", new s3.a_2(0, "pageUrl", "TEXT", null, true, 1));
                tabColumns.put("pageLogoUrl", new s3.a_2(0, "pageLogoUrl", "TEXT", null, true, 1));
                tabColumns.put("isSelected", new s3.a_2(0, "isSelected", "INTEGER", null, true, 1));
                tabColumns.put("thumbnailPath", new s3.a_2(0, "thumbnailPath", "TEXT", null, true, 1));
                tabColumns.put("isIncognito", new s3.a_2(0, "isIncognito", "INTEGER", null, true, 1));
                s3.e_2 tabExpected = new s3.e_2("Tab", tabColumns, new HashSet(0), new HashSet(0));
                s3.e_2 tabFound = s3.e_2.a(db, "Tab");
                if (tabExpected.equals(tabFound)) {
                    // A capacity of 15 matches the 15 FileData columns; as with WorkSpec, it is a
                    // sizing hint only.
                    HashMap fileDataColumns = new HashMap(15);
                    fileDataColumns.put("id", new s3.a_2(1, "id", "INTEGER", null, false, 1));
                    fileDataColumns.put("title", new s3.a_2(0, "title", "TEXT", null, true, 1));
                    fileDataColumns.put("mimeType", new s3.a_2(0, "mimeType", "TEXT", null, true, 1));
                    fileDataColumns.put("quality", new s3.a_2(0, "quality", "TEXT", null, true, 1));
                    fileDataColumns.put("url", new s3.a_2(0, "url", "TEXT", null, true, 1));
                    fileDataColumns.put("thumbnail", new s3.a_2(0, "thumbnail", "TEXT", null, true, 1));
                    fileDataColumns.put("website", new s3.a_2(0, "website", "TEXT", null, true, 1));
                    fileDataColumns.put("createdAt", new s3.a_2(0, "createdAt", "INTEGER", null, true, 1));
                    fileDataColumns.put("percentage", new s3.a_2(0, "percentage", "INTEGER", null, true, 1));
                    fileDataColumns.put("downloadedSize", new s3.a_2(0, "downloadedSize", "INTEGER", null, true, 1));
                    fileDataColumns.put("size", new s3.a_2(0, "size", "INTEGER", null, true, 1));
                    fileDataColumns.put("status", new s3.a_2(0, "status", "INTEGER", null, true, 1));
                    fileDataColumns.put("downloadSpeed", new s3.a_2(0, "downloadSpeed", "INTEGER", null, true, 1));
                    fileDataColumns.put("downloadSpeedIncreased", new s3.a_2(0, "downloadSpeedIncreased", "INTEGER", null, true, 1));
                    fileDataColumns.put("filePath", new s3.a_2(0, "filePath", "TEXT", null, true, 1));
                    s3.e_2 fileDataExpected = new s3.e_2("FileData", fileDataColumns, new HashSet(0), new HashSet(0));
                    s3.e_2 fileDataFound = s3.e_2.a(db, "FileData");
                    if (fileDataExpected.equals(fileDataFound)) {
                        HashMap fileDownloadedColumns = new HashMap(10);
                        fileDownloadedColumns.put("id", new s3.a_2(1, "id", "INTEGER", null, false, 1));
                        fileDownloadedColumns.put("title", new s3.a_2(0, "title", "TEXT", null, true, 1));
                        fileDownloadedColumns.put("mimeType", new s3.a_2(0, "mimeType", "TEXT", null, true, 1));
                        fileDownloadedColumns.put("quality", new s3.a_2(0, "quality", "TEXT", null, true, 1));
                        fileDownloadedColumns.put("size", new s3.a_2(0, "size", "INTEGER", null, true, 1));
                        fileDownloadedColumns.put("website", new s3.a_2(0, "website", "TEXT", null, true, 1));
                        fileDownloadedColumns.put("filePath", new s3.a_2(0, "filePath", "TEXT", null, true, 1));
                        fileDownloadedColumns.put("createdAt", new s3.a_2(0, "createdAt", "INTEGER", null, true, 1));
                        fileDownloadedColumns.put("isPrivate", new s3.a_2(0, "isPrivate", "INTEGER", null, true, 1));
                        // sourceType is the only nullable column in FileDownloaded, matching its
                        // DDL.
                        fileDownloadedColumns.put("sourceType", new s3.a_2(0, "sourceType", "TEXT", null, false, 1));
                        s3.e_2 fileDownloadedExpected = new s3.e_2("FileDownloaded", fileDownloadedColumns, new HashSet(0), new HashSet(0));
                        s3.e_2 fileDownloadedFound = s3.e_2.a(db, "FileDownloaded");
                        if (fileDownloadedExpected.equals(fileDownloadedFound)) {
                            HashMap historyColumns = new HashMap(4);
                            historyColumns.put("id", new s3.a_2(1, "id", "INTEGER", null, false, 1));
                            historyColumns.put("title", new s3.a_2(0, "title", "TEXT", null, true, 1));
                            historyColumns.put("link", new s3.a_2(0, "link", "TEXT", null, true, 1));
                            historyColumns.put("logo", new s3.a_2(0, "logo", "TEXT", null, true, 1));
                            s3.e_2 historyExpected = new s3.e_2("History", historyColumns, new HashSet(0), new HashSet(0));
                            s3.e_2 historyFound = s3.e_2.a(db, "History");
                            if (historyExpected.equals(historyFound)) {
                                HashMap bookmarkColumns = new HashMap(4);
                                bookmarkColumns.put("id", new s3.a_2(1, "id", "INTEGER", null, false, 1));
                                bookmarkColumns.put("title", new s3.a_2(0, "title", "TEXT", null, true, 1));
                                bookmarkColumns.put("url", new s3.a_2(0, "url", "TEXT", null, true, 1));
                                bookmarkColumns.put("logoUrl", new s3.a_2(0, "logoUrl", "TEXT", null, true, 1));
                                s3.e_2 bookmarkExpected = new s3.e_2("Bookmark", bookmarkColumns, new HashSet(0), new HashSet(0));
                                s3.e_2 bookmarkFound = s3.e_2.a(db, "Bookmark");
                                if (bookmarkExpected.equals(bookmarkFound)) {
                                    HashMap statusColumns = new HashMap(6);
                                    statusColumns.put("uri", new s3.a_2(1, "uri", "TEXT", null, true, 1));
                                    statusColumns.put("name", new s3.a_2(0, "name", "TEXT", null, true, 1));
                                    statusColumns.put("path", new s3.a_2(0, "path", "TEXT", null, true, 1));
                                    statusColumns.put("isVideo", new s3.a_2(0, "isVideo", "INTEGER", null, true, 1));
                                    statusColumns.put("isDownloaded", new s3.a_2(0, "isDownloaded", "INTEGER", null, true, 1));
                                    statusColumns.put("date", new s3.a_2(0, "date", "INTEGER", null, true, 1));
                                    s3.e_2 statusExpected = new s3.e_2("Status", statusColumns, new HashSet(0), new HashSet(0));
                                    s3.e_2 statusFound = s3.e_2.a(db, "Status");
                                    if (statusExpected.equals(statusFound)) {
                                        // Reached only when all seven app tables matched.
                                        return new r_2(true, null);
                                    }
                                    return new r_2(false, "Status(com.example.downloader.ui.whatsapp.status.model.Status).\n Expected:\n" + statusExpected + "\n Found:\n" + statusFound);
                                }
                                return new r_2(false, "Bookmark(com.example.downloader.dialogs.bookmarks.Bookmark).\n Expected:\n" + bookmarkExpected + "\n Found:\n" + bookmarkFound);
                            }
                            return new r_2(false, "History(com.example.downloader.ui.history.models.History).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound);
                        }
                        return new r_2(false, "FileDownloaded(com.example.downloader.models.FileDownloaded).\n Expected:\n" + fileDownloadedExpected + "\n Found:\n" + fileDownloadedFound);
                    }
                    return new r_2(false, "FileData(com.example.downloader.models.FileData).\n Expected:\n" + fileDataExpected + "\n Found:\n" + fileDataFound);
                }
                return new r_2(false, "Tab(com.example.downloader.ui.tabs.Tab).\n Expected:\n" + tabExpected + "\n Found:\n" + tabFound);
            }
            return new r_2(false, "SpeedDial(com.example.downloader.models.SpeedDial).\n Expected:\n" + speedDialExpected + "\n Found:\n" + speedDialFound);
        }
    }
}
