// Stand-in for Realm's io.realm.internal.Row: only the members generated proxies name; the stand-in does not use proxies.
package io.realm.internal;

import java.util.Date;

public interface Row {
    Table getTable();
    long getIndex();
    boolean isNull(long columnIndex);
    void setNull(long columnIndex);
    long getLong(long columnIndex);
    void setLong(long columnIndex, long value);
    double getDouble(long columnIndex);
    void setDouble(long columnIndex, double value);
    boolean getBoolean(long columnIndex);
    void setBoolean(long columnIndex, boolean value);
    String getString(long columnIndex);
    void setString(long columnIndex, String value);
    Date getDate(long columnIndex);
    void setDate(long columnIndex, Date value);
    boolean isNullLink(long columnIndex);
    long getLink(long columnIndex);
    void setLink(long columnIndex, long value);
    void nullifyLink(long columnIndex);
    OsList getModelList(long columnIndex);
}
