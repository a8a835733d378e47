// Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo: generated proxies build one when they load; it records nothing.
package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * The builder ignores all its arguments and build returns an object that holds no schema, unlike
 * Realm's, which records it.
 */
public class OsObjectSchemaInfo {

    public static class Builder {

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed,
                boolean isRequired) {
            return this;
        }

        public Builder addPersistedLinkProperty(String name, RealmFieldType type, String linkedClassName) {
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo();
        }
    }
}
