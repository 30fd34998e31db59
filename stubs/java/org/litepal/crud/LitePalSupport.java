package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's model base (not served): save() inserts this object as a new row of its
 * table and sets its "id" field to the row id.
 */
public class LitePalSupport {
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : LitePal.columns(getClass())) {
                if (field.getName().equals("id")) {
                    idField = field;
                } else if (!field.getName().equalsIgnoreCase("id")) {
                    Object value = field.get(this);
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            }
            long rowId = LitePal.database(getClass()).insert(LitePal.tableName(getClass()), null, values);
            if (rowId == -1) return false;
            if (idField != null) idField.setLong(this, rowId);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
