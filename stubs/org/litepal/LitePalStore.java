// Stand-in for the LitePal ORM's storage layer (not a LitePal API; used by LitePal, Query and
// LitePalSupport): maps a bean class to the table of its simple name, each non-static,
// non-transient field of a supported type to the column of its name, and runs the SQL on
// android.database.sqlite.SQLiteDatabase with values bound as arguments.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LitePalStore {

    private static final Object LOCK = new Object();
    /** Open databases by absolute file path; (re)opened lazily. */
    private static final Map<String, SQLiteDatabase> OPEN = new HashMap<>();
    /** "path/table" pairs known to exist in an open database. */
    private static final Set<String> TABLES = new HashSet<>();
    private static LitePalDB sDefault;
    /** null means the default database. */
    private static LitePalDB sCurrent;

    private LitePalStore() {
    }

    static void use(LitePalDB db) {
        synchronized (LOCK) {
            sCurrent = db;
        }
    }

    static boolean deleteDatabase(String dbName) {
        synchronized (LOCK) {
            File path = databasePath(dbName + ".db");
            SQLiteDatabase db = OPEN.remove(path.getAbsolutePath());
            if (db != null && db.isOpen()) {
                db.close();
            }
            forgetTables(path.getAbsolutePath());
            return context().deleteDatabase(path.getName());
        }
    }

    // ---- operations ----

    static <T> List<T> select(Class<T> clazz, String[] conditions, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        Cursor cursor;
        synchronized (LOCK) {
            SQLiteDatabase db = database(clazz);
            cursor = db.query(quote(table(clazz)), null, selection(conditions), args(conditions),
                    null, null, orderBy, limit);
        }
        try {
            Map<String, Field> fields = fields(clazz);
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                T bean = newInstance(clazz);
                for (int i = 0; i < names.length; i++) {
                    Field field = fields.get(names[i].toLowerCase());
                    if (field != null) {
                        setField(bean, field, cursor, i);
                    }
                }
                result.add(bean);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    static int count(Class<?> clazz, String[] conditions) {
        synchronized (LOCK) {
            return (int) DatabaseUtils.queryNumEntries(database(clazz), quote(table(clazz)),
                    selection(conditions), args(conditions));
        }
    }

    static int update(Class<?> clazz, ContentValues values, String[] conditions) {
        if (values.size() == 0) {
            return 0;
        }
        synchronized (LOCK) {
            return database(clazz).update(quote(table(clazz)), values, selection(conditions),
                    args(conditions));
        }
    }

    static int delete(Class<?> clazz, String[] conditions) {
        synchronized (LOCK) {
            return database(clazz).delete(quote(table(clazz)), selection(conditions), args(conditions));
        }
    }

    /** Inserts the bean as a new row and returns the row id (id columns are assigned by SQLite). */
    public static long insert(LitePalSupport bean) {
        Class<?> clazz = bean.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(clazz).values()) {
                if ("id".equalsIgnoreCase(field.getName())) {
                    continue;
                }
                Object value = field.get(bean);
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        long rowId;
        synchronized (LOCK) {
            rowId = database(clazz).insertOrThrow(quote(table(clazz)), null, values);
        }
        Field idField = fields(clazz).get("id");
        if (idField != null) {
            try {
                Class<?> t = idField.getType();
                if (t == int.class || t == Integer.class) {
                    idField.set(bean, (int) rowId);
                } else if (t == long.class || t == Long.class) {
                    idField.set(bean, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return rowId;
    }

    // ---- databases and tables ----

    /**
     * The current database, opened if needed, with clazz's table created if missing. Connections
     * are kept per file path, so a new Application whose databases folder differs gets new ones.
     */
    private static SQLiteDatabase database(Class<?> clazz) {
        LitePalDB config = sCurrent != null ? sCurrent : defaultConfig();
        File path = databasePath(config.name + ".db");
        String key = path.getAbsolutePath();
        SQLiteDatabase db = OPEN.get(key);
        if (db == null || !db.isOpen()) {
            File dir = path.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(path, null);
            OPEN.put(key, db);
            forgetTables(key);
            for (String className : config.classNames) {
                try {
                    createTable(db, key, Class.forName(className));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("LitePal: mapped class not found: " + className, e);
                }
            }
        }
        createTable(db, key, clazz);
        return db;
    }

    private static File databasePath(String file) {
        return context().getDatabasePath(file);
    }

    private static Context context() {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            throw new IllegalStateException("LitePal: no Context (the Application must extend LitePalApplication)");
        }
        return context;
    }

    private static void createTable(SQLiteDatabase db, String key, Class<?> clazz) {
        String table = table(clazz);
        if (!TABLES.add(key + "/" + table)) {
            return;
        }
        // A table that already exists is never altered, so a field added to a bean later gets no
        // column and its insert throws; LitePal instead upgrades the tables when the version in
        // litepal.xml rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(clazz).values()) {
            if ("id".equalsIgnoreCase(field.getName())) {
                continue;
            }
            Class<?> t = field.getType();
            String type = t == String.class ? "TEXT"
                    : (t == float.class || t == Float.class || t == double.class || t == Double.class) ? "REAL"
                    : "INTEGER";
            sql.append(", ").append(quote(field.getName())).append(' ').append(type);
        }
        db.execSQL(sql.append(')').toString());
    }

    /** Reads dbname, version and the mapping classes from assets/litepal.xml, once. */
    private static LitePalDB defaultConfig() {
        if (sDefault != null) {
            return sDefault;
        }
        String name = null;
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = context().getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Only dbname, version and mapping are read: the storage and cases settings of
            // litepal.xml are ignored, so the database always lives in the app's databases folder.
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dbname".equals(tag)) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(tag)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(tag)) {
                    classes.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: cannot read assets/litepal.xml", e);
        }
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalStateException("LitePal: assets/litepal.xml names no dbname");
        }
        name = name.trim();
        if (name.endsWith(".db")) {
            name = name.substring(0, name.length() - 3);
        }
        LitePalDB db = new LitePalDB(name, version);
        for (String c : classes) {
            db.addClassName(c);
        }
        sDefault = db;
        return db;
    }

    private static void forgetTables(String key) {
        for (Iterator<String> it = TABLES.iterator(); it.hasNext(); ) {
            if (it.next().startsWith(key + "/")) {
                it.remove();
            }
        }
    }

    // ---- mapping ----

    private static String table(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Column fields by lower-case name, from the class up to (not including) LitePalSupport. */
    private static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> map = new LinkedHashMap<>();
        for (Class<?> c = clazz; c != null && c != LitePalSupport.class && c != Object.class;
             c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !supported(field.getType())) {
                    continue;
                }
                String key = field.getName().toLowerCase();
                if (!map.containsKey(key)) {
                    field.setAccessible(true);
                    map.put(key, field);
                }
            }
        }
        return map;
    }

    /**
     * Fields of other types, such as java.util.Date, get no column here and are neither saved nor
     * read, unlike LitePal, which also stores Date fields.
     */
    private static boolean supported(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class
                || t == Long.class || t == short.class || t == Short.class || t == float.class
                || t == Float.class || t == double.class || t == Double.class
                || t == boolean.class || t == Boolean.class;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: " + clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    private static void setField(Object bean, Field field, Cursor cursor, int i) {
        Class<?> t = field.getType();
        try {
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) {
                    field.set(bean, null);
                }
            } else if (t == String.class) {
                field.set(bean, cursor.getString(i));
            } else if (t == int.class || t == Integer.class) {
                field.set(bean, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                field.set(bean, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                field.set(bean, cursor.getShort(i));
            } else if (t == float.class || t == Float.class) {
                field.set(bean, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                field.set(bean, cursor.getDouble(i));
            } else if (t == boolean.class || t == Boolean.class) {
                boolean value;
                if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                    String s = cursor.getString(i).trim();
                    value = "1".equals(s) || "true".equalsIgnoreCase(s);
                } else {
                    value = cursor.getLong(i) != 0;
                }
                field.set(bean, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
