// Stand-in for Realm's io.realm.RealmModel: marks the model classes.
package io.realm;

public interface RealmModel {
}
