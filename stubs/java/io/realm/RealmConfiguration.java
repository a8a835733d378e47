// Stand-in for Realm's io.realm.RealmConfiguration: the stand-in store is in memory, so there is nothing to configure.
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
