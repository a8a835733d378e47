// Stand-in for Realm's io.realm.internal.Table: only the members generated proxies name; the stand-in does not use proxies.
package io.realm.internal;

import java.util.Date;

/**
 * The instance methods are abstract with no implementation here, and each static native setter
 * throws UnsupportedOperationException from sinNucleo(), whereas Realm's Table is concrete and
 * these calls write to the native table.
 */
public abstract class Table {

    public abstract long getNativePtr();

    public abstract String getName();

    public abstract Row getUncheckedRow(long index);

    public abstract void setNull(long columnIndex, long rowIndex, boolean isDefault);

    public abstract void setLong(long columnIndex, long rowIndex, long value, boolean isDefault);

    public abstract void setDouble(long columnIndex, long rowIndex, double value, boolean isDefault);

    public abstract void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault);

    public abstract void setString(long columnIndex, long rowIndex, String value, boolean isDefault);

    public abstract void setDate(long columnIndex, long rowIndex, Date value, boolean isDefault);

    public abstract void setLink(long columnIndex, long rowIndex, long value, boolean isDefault);

    public static void nativeSetNull(long tablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        throw sinNucleo();
    }

    public static void nativeSetLong(long tablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw sinNucleo();
    }

    public static void nativeSetDouble(long tablePtr, long columnIndex, long rowIndex, double value, boolean isDefault) {
        throw sinNucleo();
    }

    public static void nativeSetBoolean(long tablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw sinNucleo();
    }

    public static void nativeSetString(long tablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw sinNucleo();
    }

    public static void nativeSetTimestamp(long tablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw sinNucleo();
    }

    public static void nativeSetLink(long tablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw sinNucleo();
    }

    public static void nativeNullifyLink(long tablePtr, long columnIndex, long rowIndex) {
        throw sinNucleo();
    }

    static UnsupportedOperationException sinNucleo() {
        return new UnsupportedOperationException("Realm stand-in: generated proxies and native tables are not used");
    }
}
