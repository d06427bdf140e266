// Stand-in for the LitePal ORM's entry point: static queries, updates and deletes on the current
// database, and switching between the default database (assets/litepal.xml) and another one.
// The work is done by LitePalStore over android.database.sqlite.SQLiteDatabase.
package org.litepal;

import android.content.ContentValues;

public class LitePal {

    public LitePal() {
    }

    /** conditions[0] is the SQL condition with '?' placeholders, the rest are its values. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /** Returns the number of rows changed. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalStore.update(modelClass, values, conditions);
    }

    /** Returns the number of rows deleted. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.delete(modelClass, conditions);
    }

    /** Switches to "<name>.db"; its classes' tables are created where missing. */
    public static void use(LitePalDB litePalDB) {
        LitePalStore.use(litePalDB);
    }

    /** Closes LitePal's connection to "<dbName>.db" and deletes the file; true if it was deleted. */
    public static boolean deleteDatabase(String dbName) {
        return LitePalStore.deleteDatabase(dbName);
    }

    /** Switches back to the database named in assets/litepal.xml. */
    public static void useDefault() {
        LitePalStore.use(null);
    }
}
