package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal (not served), over Android's SQLite in the database "litepal.db": each
 * model class is a table named after the class, its public fields are the columns and "id" is the
 * row id. A table is made the first time it is used.
 */
public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();

    public static void initialize(Context context) {
        // The name litepal.db and version 1 are fixed here, where LitePal reads both from
        // litepal.xml.
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        tables.clear();
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return database(modelClass).update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        // Public fields only, where LitePal maps non-static fields of any visibility.
        for (Field field : modelClass.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) columns.add(field);
        }
        return columns;
    }

    public static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = tableName(modelClass);
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                if (field.getName().equalsIgnoreCase("id")) continue;
                Class<?> type = field.getType();
                // Only ints and longs become INTEGER here; LitePal gives booleans INTEGER and
                // floats and doubles REAL.
                boolean integer = type == int.class || type == long.class || type == Integer.class || type == Long.class;
                sql.append(", ").append(field.getName()).append(integer ? " INTEGER" : " TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
