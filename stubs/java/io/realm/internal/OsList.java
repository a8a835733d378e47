// Stand-in for Realm's io.realm.internal.OsList: only the members generated proxies name; the stand-in does not use proxies.
package io.realm.internal;

public class OsList {

    public OsList(Row row, long columnIndex) {
        throw Table.sinNucleo();
    }

    public long size() {
        throw Table.sinNucleo();
    }

    public void addRow(long targetRowIndex) {
        throw Table.sinNucleo();
    }

    public void setRow(long position, long targetRowIndex) {
        throw Table.sinNucleo();
    }

    public void removeAll() {
        throw Table.sinNucleo();
    }
}
