/*
 * Maps a CheckIn object onto one row of a database table. Each realmGet$/realmSet$ pair reads or
 * writes one column of the row held in proxyState, using column indices resolved once into
 * CheckInColumnInfo. The static methods move whole objects in and out: JSON objects and streams
 * become managed objects, unmanaged object graphs are copied or inserted, and managed objects are
 * copied back out to a depth limit. Identity caches make sure each linked object is written only
 * once. Setters behave one way while the object is still being built and another way after, so
 * realm$injectObjectContext must run before any accessor, and construction must be marked finished
 * before the normal checked writes.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.Formato;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Sucursal;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the CheckIn model so a managed object can be handed out wherever a CheckIn is expected.
 * The realmGet$/realmSet$ methods here read and write the table row that proxyState points at. The
 * CheckIn superclass's own members are not used for these values.
 */
@SuppressWarnings("all")
public class CheckInRealmProxy extends CheckIn
    implements RealmObjectProxy, CheckInRealmProxyInterface {

    /**
     * Holds, for each of the 15 persisted property names, its column index in the CheckIn table of
     * one opened schema. The indices come from the live schema, not from declaration order. So no
     * code here assumes that a column's position matches its place in FIELD_NAMES.
     */
    static final class CheckInColumnInfo extends ColumnInfo {
        /**
         * One column index per persisted property. Each accessor reads its index on every call,
         * and so do the insert methods. These values are only meaningful for the schema that
         * produced them.
         */
        long fechaIndex;
        long idIndex;
        long latitudIndex;
        long longitudIndex;
        long activoIndex;
        long nombreSucursalIndex;
        long formatoIndex;
        long marcaIndex;
        long marcasIndex;
        long sucursalIndex;
        long ciudadIndex;
        long idSucursalIndex;
        long idMarcaIndex;
        long salidaIndex;
        long regresoIndex;

        CheckInColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 15 matches the number of addColumnDetails calls below. Adding a
            // property means raising this number as well as adding the field, the call and the
            // line in copy.
            super(15);
            // Looks up the schema under the name "CheckIn". This is the same name that
            // getSimpleClassName returns and that createExpectedObjectSchemaInfo declares.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CheckIn");
            // addColumnDetails records the property's details in the base class and returns its
            // column index. The field caches that index so accessors avoid a name lookup.
            this.fechaIndex = addColumnDetails("fecha", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.latitudIndex = addColumnDetails("latitud", objectSchemaInfo);
            this.longitudIndex = addColumnDetails("longitud", objectSchemaInfo);
            this.activoIndex = addColumnDetails("activo", objectSchemaInfo);
            this.nombreSucursalIndex = addColumnDetails("nombreSucursal", objectSchemaInfo);
            this.formatoIndex = addColumnDetails("formato", objectSchemaInfo);
            this.marcaIndex = addColumnDetails("marca", objectSchemaInfo);
            this.marcasIndex = addColumnDetails("marcas", objectSchemaInfo);
            this.sucursalIndex = addColumnDetails("sucursal", objectSchemaInfo);
            this.ciudadIndex = addColumnDetails("ciudad", objectSchemaInfo);
            this.idSucursalIndex = addColumnDetails("idSucursal", objectSchemaInfo);
            this.idMarcaIndex = addColumnDetails("idMarca", objectSchemaInfo);
            this.salidaIndex = addColumnDetails("salida", objectSchemaInfo);
            this.regresoIndex = addColumnDetails("regreso", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base class copies its own details and the mutable flag, then
         * copy(src, this) fills in the 15 index fields that the base class does not know about.
         */
        CheckInColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Used by the base class to make a copy with the requested mutability. It goes through
            // the copy constructor so all 15 index fields come along.
            return new CheckInColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the arguments are CheckInColumnInfo instances. Column info for any
            // other model class would fail here with a ClassCastException.
            final CheckInColumnInfo src = (CheckInColumnInfo) rawSrc;
            final CheckInColumnInfo dst = (CheckInColumnInfo) rawDst;
            // Every index field has to be listed here. A field left out would keep its default of
            // 0 in the destination, and accessors would then read column 0 instead of their own
            // column.
            dst.fechaIndex = src.fechaIndex;
            dst.idIndex = src.idIndex;
            dst.latitudIndex = src.latitudIndex;
            dst.longitudIndex = src.longitudIndex;
            dst.activoIndex = src.activoIndex;
            dst.nombreSucursalIndex = src.nombreSucursalIndex;
            dst.formatoIndex = src.formatoIndex;
            dst.marcaIndex = src.marcaIndex;
            dst.marcasIndex = src.marcasIndex;
            dst.sucursalIndex = src.sucursalIndex;
            dst.ciudadIndex = src.ciudadIndex;
            dst.idSucursalIndex = src.idSucursalIndex;
            dst.idMarcaIndex = src.idMarcaIndex;
            dst.salidaIndex = src.salidaIndex;
            dst.regresoIndex = src.regresoIndex;
        }
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo hands out this same instance on
     * each call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the thread's object context. Every accessor uses it to
     * turn a property into a column index.
     */
    private CheckInColumnInfo columnInfo;
    /**
     * Carries the Realm, the row, the default-value flag and the excluded field names for this
     * object. It stays null until realm$injectObjectContext runs.
     */
    private ProxyState<CheckIn> proxyState;
    /**
     * A lazily built wrapper around the row's Marca link list. Keeping it means repeated
     * realmGet$marcas calls return the same RealmList instance.
     */
    private RealmList<Marca> marcasRealmList;

    CheckInRealmProxy() {
        // proxyState must already have been set by realm$injectObjectContext before this line
        // runs, or it throws NullPointerException. Once construction is finished,
        // isUnderConstruction reports false and every setter takes the checked path that writes
        // through the Row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the method idempotent. A second call keeps the first context instead of rebinding
        // the proxy to whatever the thread-local holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that the Realm fills in before it instantiates a proxy. The
        // context supplies everything this proxy needs: column info, Realm, row, default-value
        // flag and excluded field names.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CheckInColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CheckIn>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag decides whether setters called during construction write anything
        // at all. When it is false they return at once and the row is left as it was created.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded field names are consulted only by the link and list setters. Names listed
        // here make those setters ignore calls made during construction.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public Date realmGet$fecha() {
        // checkIfValid throws when the Realm is closed or is used from another thread. That is why
        // every getter, and every setter after construction, starts with it.
        proxyState.getRealm$realm().checkIfValid();
        // A null timestamp cell is reported as null before getDate is asked for a value.
        if (proxyState.getRow$realm().isNull(columnInfo.fechaIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.fechaIndex);
    }

    public void realmSet$fecha(Date value) {
        // While the object is under construction, the Realm validity check is skipped. The value
        // goes straight to the table at the row's index, with the trailing flag set to true. After
        // construction, the write goes through the Row instead.
        if (proxyState.isUnderConstruction()) {
            // If default values are not accepted, setter calls made during construction are
            // dropped. The cell then keeps whatever the new row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null and non-null take different table calls: null clears the cell, and any Date is
            // stored as a timestamp.
            if (value == null) {
                row.getTable().setNull(columnInfo.fechaIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.fechaIndex, row.getIndex(), (java.util.Date) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction, a null Date clears the nullable fecha cell. Any other value is
        // written as a timestamp.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fechaIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.fechaIndex, (java.util.Date) value);
        }
    }

    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long, and the cast keeps only its low 32 bits. For example, a stored
        // 4294967297 reads back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The int widens to long for storage, so every int value round-trips through
            // realmGet$id unchanged.
            row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
    }

    public double realmGet$latitud() {
        proxyState.getRealm$realm().checkIfValid();
        // The double is returned exactly as stored. No range or NaN check is made here or in the
        // setter.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.latitudIndex);
    }

    public void realmSet$latitud(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Primitive doubles cannot be null, so there is no null branch, unlike the Date and
            // String setters.
            row.getTable().setDouble(columnInfo.latitudIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.latitudIndex, value);
    }

    public double realmGet$longitud() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.longitudIndex);
    }

    public void realmSet$longitud(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Same two-path shape as realmSet$latitud. A construction-time write is dropped when
            // default values are not accepted.
            row.getTable().setDouble(columnInfo.longitudIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.longitudIndex, value);
    }

    public boolean realmGet$activo() {
        proxyState.getRealm$realm().checkIfValid();
        // The boolean column is required in the schema, so it always holds true or false and no
        // null check is needed.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.activoIndex);
    }

    public void realmSet$activo(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // During construction the value is written through the table with the trailing flag
            // set. Afterwards it goes through the Row.
            row.getTable().setBoolean(columnInfo.activoIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.activoIndex, value);
    }

    public String realmGet$nombreSucursal() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns null for a null cell. The column is nullable because its required flag is false
        // in createExpectedObjectSchemaInfo.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nombreSucursalIndex);
    }

    public void realmSet$nombreSucursal(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null String clears the cell with setNull instead of storing text.
            if (value == null) {
                row.getTable().setNull(columnInfo.nombreSucursalIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nombreSucursalIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nombreSucursalIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nombreSucursalIndex, value);
        }
    }

    public Formato realmGet$formato() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink is checked first, so an empty link yields null instead of a proxy for a row
        // that does not exist.
        if (proxyState.getRow$realm().isNullLink(columnInfo.formatoIndex)) {
            return null;
        }
        // Builds a managed Formato proxy for the linked row index in the same Realm. The false and
        // the empty list mean no default values are applied and no fields are excluded for it.
        return (Formato) proxyState.getRealm$realm().get(Formato.class, proxyState.getRow$realm().getLink(columnInfo.formatoIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$formato(Formato value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Names put on the exclude list by createOrUpdateUsingJsonObject turn this setter into
            // a no-op during construction. That leaves the link for the JSON value, which is set
            // afterwards.
            if (proxyState.getExcludeFields$realm().contains("formato")) {
                return;
            }
            if (value != null) {
                // An unmanaged Formato is copied into the Realm first, because only a managed
                // object has a row index that a link can point to. What gets linked is the copy,
                // not the caller's object.
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value clears the link rather than writing a row index.
                row.nullifyLink(columnInfo.formatoIndex);
            } else {
                // checkValidObject runs before the cast to RealmObjectProxy. The cast is what
                // supplies the target's row index through its proxy state.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.formatoIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.formatoIndex);
        } else {
            proxyState.checkValidObject(value);
            // Outside construction, an unmanaged value is not copied in. It reaches
            // checkValidObject exactly as the caller passed it.
            proxyState.getRow$realm().setLink(columnInfo.formatoIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public Marca realmGet$marca() {
        proxyState.getRealm$realm().checkIfValid();
        // Same rule as realmGet$formato: a missing link gives null. Otherwise a fresh Marca proxy
        // for the linked row is returned on each call.
        if (proxyState.getRow$realm().isNullLink(columnInfo.marcaIndex)) {
            return null;
        }
        return (Marca) proxyState.getRealm$realm().get(Marca.class, proxyState.getRow$realm().getLink(columnInfo.marcaIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$marca(Marca value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Follows realmSet$formato step for step, keyed on "marca". When the JSON supplies
            // this link, whatever is assigned during construction is ignored.
            if (proxyState.getExcludeFields$realm().contains("marca")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    // The managed copy replaces value, so the link and any later checkValidObject
                    // see the object that lives in this Realm.
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.marcaIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.marcaIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.marcaIndex);
        } else {
            proxyState.checkValidObject(value);
            // Writes the target's row index into this row's marca column. The Marca row itself is
            // not changed.
            proxyState.getRow$realm().setLink(columnInfo.marcaIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public RealmList<Marca> realmGet$marcas() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (marcasRealmList != null) {
            return marcasRealmList;
        } else {
            // getModelList opens the row's link list for the marcas column. The RealmList wrapper
            // around it is built only once per proxy.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.marcasIndex);
            marcasRealmList = new RealmList<Marca>(Marca.class, osList, proxyState.getRealm$realm());
            return marcasRealmList;
        }
    }

    public void realmSet$marcas(RealmList<Marca> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("marcas")) {
                return;
            }
            // An unmanaged list is rebuilt with managed elements. Null items and already-managed
            // items are kept as they are, and the rest are copied into the Realm. A list that is
            // already managed is used as is.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Marca> original = value;
                value = new RealmList<Marca>();
                for (Marca item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Unlike the other setters, the construction branch does not return. It falls through to
        // here, so the list is written through the checked path even during construction.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.marcasIndex);
        // Lists of equal length are updated element by element, otherwise the list is rebuilt.
        if (value != null && value.size() == osList.size()) {
            // For example, with 3 stored links and a 3-item value, each slot is overwritten in
            // place by setRow. With a 2-item value, the list is emptied and then 2 rows are
            // appended.
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                Marca linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll runs before the null check. So a null value leaves the stored list empty
            // rather than untouched.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                Marca linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public Sucursal realmGet$sucursal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sucursalIndex)) {
            return null;
        }
        // Like the other single-link getters: the Sucursal proxy is built for the linked row
        // index, with no defaults applied and no fields excluded.
        return (Sucursal) proxyState.getRealm$realm().get(Sucursal.class, proxyState.getRow$realm().getLink(columnInfo.sucursalIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$sucursal(Sucursal value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded during construction when the JSON supplies "sucursal", just as for formato
            // and marca.
            if (proxyState.getExcludeFields$realm().contains("sucursal")) {
                return;
            }
            if (value != null) {
                // An unmanaged Sucursal is copied into this Realm so that the link has a row index
                // to point at.
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.sucursalIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.sucursalIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the sucursal link. Otherwise the target must pass checkValidObject
            // before its row index is stored.
            proxyState.getRow$realm().nullifyLink(columnInfo.sucursalIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.sucursalIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public String realmGet$ciudad() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable string column, like nombreSucursal. A null cell comes back as null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ciudadIndex);
    }

    public void realmSet$ciudad(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null clears the ciudad cell during construction as well as afterwards.
            if (value == null) {
                row.getTable().setNull(columnInfo.ciudadIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ciudadIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ciudadIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ciudadIndex, value);
        }
    }

    public int realmGet$idSucursal() {
        proxyState.getRealm$realm().checkIfValid();
        // Stored independently of the sucursal link. Nothing here keeps this number and the linked
        // Sucursal in agreement.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idSucursalIndex);
    }

    public void realmSet$idSucursal(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A plain long write, with no lookup of a Sucursal row by this value.
            row.getTable().setLong(columnInfo.idSucursalIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idSucursalIndex, value);
    }

    public int realmGet$idMarca() {
        proxyState.getRealm$realm().checkIfValid();
        // Stored independently of the marca link and the marcas list. No code here checks it
        // against either of them.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idMarcaIndex);
    }

    public void realmSet$idMarca(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.idMarcaIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idMarcaIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$salida() {
        proxyState.getRealm$realm().checkIfValid();
        // A null salida cell comes back as null rather than as a Date.
        if (proxyState.getRow$realm().isNull(columnInfo.salidaIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.salidaIndex);
    }

    public void realmSet$salida(Date value) {
        // Same shape as realmSet$fecha: null clears the timestamp, and any Date is stored as a
        // timestamp.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.salidaIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.salidaIndex, row.getIndex(), (java.util.Date) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.salidaIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.salidaIndex, (java.util.Date) value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$regreso() {
        proxyState.getRealm$realm().checkIfValid();
        // A null regreso cell comes back as null. This column is nullable, like fecha and salida.
        if (proxyState.getRow$realm().isNull(columnInfo.regresoIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.regresoIndex);
    }

    public void realmSet$regreso(Date value) {
        // Construction-time writes are dropped when default values are not accepted. Otherwise
        // null and non-null values take separate table calls.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.regresoIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.regresoIndex, row.getIndex(), (java.util.Date) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.regresoIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.regresoIndex, (java.util.Date) value);
        }
    }

    /**
     * Declares the table layout the Realm checks against: 15 persisted properties and no computed
     * ones. For addPersistedProperty, the three flags are primary key, indexed and required. No
     * column is a primary key or indexed, and required is true only for the int, double and
     * boolean fields.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CheckIn", 15, 0);
        builder.addPersistedProperty("fecha", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("latitud", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("longitud", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("activo", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("nombreSucursal", RealmFieldType.STRING, false, false, false);
        // Link properties name their target class. An OBJECT link holds at most one row, while a
        // LIST holds an ordered list of rows that may repeat.
        builder.addPersistedLinkProperty("formato", RealmFieldType.OBJECT, "Formato");
        builder.addPersistedLinkProperty("marca", RealmFieldType.OBJECT, "Marca");
        // marca and marcas both target Marca but are separate columns. The same Marca can be the
        // single link and also appear in the list.
        builder.addPersistedLinkProperty("marcas", RealmFieldType.LIST, "Marca");
        builder.addPersistedLinkProperty("sucursal", RealmFieldType.OBJECT, "Sucursal");
        builder.addPersistedProperty("ciudad", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("idSucursal", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("idMarca", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("salida", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("regreso", RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built at class load, not a fresh one.
        return expectedObjectSchemaInfo;
    }

    public static CheckInColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves column indices against a concrete schema, so each opened schema gets its own
        // CheckInColumnInfo.
        return new CheckInColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // The model's name in the schema. It matches the name used when CheckInColumnInfo looks up
        // its schema and when createExpectedObjectSchemaInfo builds one.
        return "CheckIn";
    }

    /**
     * Persisted property names, in the same order in which createExpectedObjectSchemaInfo declares
     * them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> tmpFieldNames = new ArrayList<String>(15);
        tmpFieldNames.add("fecha");
        tmpFieldNames.add("id");
        tmpFieldNames.add("latitud");
        tmpFieldNames.add("longitud");
        tmpFieldNames.add("activo");
        tmpFieldNames.add("nombreSucursal");
        tmpFieldNames.add("formato");
        tmpFieldNames.add("marca");
        tmpFieldNames.add("marcas");
        tmpFieldNames.add("sucursal");
        tmpFieldNames.add("ciudad");
        tmpFieldNames.add("idSucursal");
        tmpFieldNames.add("idMarca");
        tmpFieldNames.add("salida");
        tmpFieldNames.add("regreso");
        // Wrapped before publishing, so callers of getFieldNames get a read-only view of the one
        // shared list.
        FIELD_NAMES = Collections.unmodifiableList(tmpFieldNames);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static CheckIn createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link fields present in the JSON are excluded from construction, whether their value is
        // null or not, so that construction-time assignments do not write to them. At most four
        // names can be added, which is why the capacity is four.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("formato")) {
            excludeFields.add("formato");
        }
        if (json.has("marca")) {
            excludeFields.add("marca");
        }
        if (json.has("marcas")) {
            excludeFields.add("marcas");
        }
        if (json.has("sucursal")) {
            excludeFields.add("sucursal");
        }
        // Creates a managed CheckIn with default values accepted. By the time it returns,
        // construction has finished, so the setters below take the checked path.
        CheckIn obj = realm.createObjectInternal(CheckIn.class, true, excludeFields);
        // A key absent from the JSON leaves that field as the new row holds it. A present null
        // clears a nullable field.
        if (json.has("fecha")) {
            if (json.isNull("fecha")) {
                ((CheckInRealmProxyInterface) obj).realmSet$fecha(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate. Any other value is read with
                // getLong as milliseconds since the epoch; for example, 1000 gives one second
                // after it.
                Object timestamp = json.get("fecha");
                if (timestamp instanceof String) {
                    ((CheckInRealmProxyInterface) obj).realmSet$fecha(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$fecha(new Date(json.getLong("fecha")));
                }
            }
        }
        if (json.has("id")) {
            if (json.isNull("id")) {
                // Required columns cannot hold null, so a JSON null throws
                // IllegalArgumentException. The throw happens after the row exists, so fields
                // handled earlier keep the values already written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                ((CheckInRealmProxyInterface) obj).realmSet$id((int) json.getInt("id"));
            }
        }
        if (json.has("latitud")) {
            if (json.isNull("latitud")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'latitud' to null.");
            } else {
                ((CheckInRealmProxyInterface) obj).realmSet$latitud((double) json.getDouble("latitud"));
            }
        }
        if (json.has("longitud")) {
            if (json.isNull("longitud")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'longitud' to null.");
            } else {
                ((CheckInRealmProxyInterface) obj).realmSet$longitud((double) json.getDouble("longitud"));
            }
        }
        if (json.has("activo")) {
            if (json.isNull("activo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'activo' to null.");
            } else {
                ((CheckInRealmProxyInterface) obj).realmSet$activo((boolean) json.getBoolean("activo"));
            }
        }
        if (json.has("nombreSucursal")) {
            if (json.isNull("nombreSucursal")) {
                ((CheckInRealmProxyInterface) obj).realmSet$nombreSucursal(null);
            } else {
                ((CheckInRealmProxyInterface) obj).realmSet$nombreSucursal((String) json.getString("nombreSucursal"));
            }
        }
        if (json.has("formato")) {
            if (json.isNull("formato")) {
                ((CheckInRealmProxyInterface) obj).realmSet$formato(null);
            } else {
                // The nested JSON object becomes its own managed Formato through
                // FormatoRealmProxy, with the same update flag, and the result is then linked.
                Formato formatoObj = io.realm.FormatoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("formato"), update);
                ((CheckInRealmProxyInterface) obj).realmSet$formato(formatoObj);
            }
        }
        if (json.has("marca")) {
            if (json.isNull("marca")) {
                ((CheckInRealmProxyInterface) obj).realmSet$marca(null);
            } else {
                // Same as formato: the nested object is created or updated by MarcaRealmProxy
                // before it is linked.
                Marca marcaObj = io.realm.MarcaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("marca"), update);
                ((CheckInRealmProxyInterface) obj).realmSet$marca(marcaObj);
            }
        }
        if (json.has("marcas")) {
            if (json.isNull("marcas")) {
                ((CheckInRealmProxyInterface) obj).realmSet$marcas(null);
            } else {
                ((CheckInRealmProxyInterface) obj).realmGet$marcas().clear();
                // The list was emptied first, so it ends up holding exactly the JSON array's
                // items, in order. Each element must be a JSON object, or getJSONObject throws.
                JSONArray array = json.getJSONArray("marcas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each array element gets its own call to MarcaRealmProxy, and the object
                    // returned is appended. Nothing here de-duplicates equal elements.
                    Marca realmObj = io.realm.MarcaRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((CheckInRealmProxyInterface) obj).realmGet$marcas().add(realmObj);
                }
            }
        }
        if (json.has("sucursal")) {
            if (json.isNull("sucursal")) {
                ((CheckInRealmProxyInterface) obj).realmSet$sucursal(null);
            } else {
                // The nested Sucursal is built by its own proxy and then linked. A JSON null
                // instead clears the link above.
                Sucursal sucursalObj = io.realm.SucursalRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sucursal"), update);
                ((CheckInRealmProxyInterface) obj).realmSet$sucursal(sucursalObj);
            }
        }
        if (json.has("ciudad")) {
            if (json.isNull("ciudad")) {
                ((CheckInRealmProxyInterface) obj).realmSet$ciudad(null);
            } else {
                ((CheckInRealmProxyInterface) obj).realmSet$ciudad((String) json.getString("ciudad"));
            }
        }
        if (json.has("idSucursal")) {
            if (json.isNull("idSucursal")) {
                // A null idSucursal is rejected, just as a null id is.
                throw new IllegalArgumentException("Trying to set non-nullable field 'idSucursal' to null.");
            } else {
                ((CheckInRealmProxyInterface) obj).realmSet$idSucursal((int) json.getInt("idSucursal"));
            }
        }
        if (json.has("idMarca")) {
            if (json.isNull("idMarca")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'idMarca' to null.");
            } else {
                ((CheckInRealmProxyInterface) obj).realmSet$idMarca((int) json.getInt("idMarca"));
            }
        }
        if (json.has("salida")) {
            if (json.isNull("salida")) {
                ((CheckInRealmProxyInterface) obj).realmSet$salida(null);
            } else {
                // Same date rules as fecha: a string is parsed, and a number is taken as epoch
                // milliseconds.
                Object timestamp = json.get("salida");
                if (timestamp instanceof String) {
                    ((CheckInRealmProxyInterface) obj).realmSet$salida(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$salida(new Date(json.getLong("salida")));
                }
            }
        }
        if (json.has("regreso")) {
            if (json.isNull("regreso")) {
                ((CheckInRealmProxyInterface) obj).realmSet$regreso(null);
            } else {
                // Same date rules again, for regreso.
                Object timestamp = json.get("regreso");
                if (timestamp instanceof String) {
                    ((CheckInRealmProxyInterface) obj).realmSet$regreso(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$regreso(new Date(json.getLong("regreso")));
                }
            }
        }
        // The returned object is managed and bound to the given Realm.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static CheckIn createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are collected on a plain unmanaged CheckIn and only copied into the Realm at the
        // end. So no CheckIn row exists until the final copyToRealm.
        final CheckIn obj = new CheckIn();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("fecha")) {
                // The null token is consumed with skipValue before the field is set, so the reader
                // stays positioned at the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckInRealmProxyInterface) obj).realmSet$fecha(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative numbers are stored. A numeric -1, or any other negative
                    // value, is consumed and leaves fecha unset, while 1500 becomes a Date 1.5
                    // seconds after the epoch.
                    if (timestamp > -1) {
                        ((CheckInRealmProxyInterface) obj).realmSet$fecha(new Date(timestamp));
                    }
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$fecha(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before the throw. The exception still ends parsing of
                    // the whole object.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                }
            } else if (name.equals("latitud")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'latitud' to null.");
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$latitud((double) reader.nextDouble());
                }
            } else if (name.equals("longitud")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'longitud' to null.");
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$longitud((double) reader.nextDouble());
                }
            } else if (name.equals("activo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'activo' to null.");
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$activo((boolean) reader.nextBoolean());
                }
            } else if (name.equals("nombreSucursal")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A null nombreSucursal is accepted and clears the field, because the column
                    // is nullable.
                    reader.skipValue();
                    ((CheckInRealmProxyInterface) obj).realmSet$nombreSucursal(null);
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$nombreSucursal((String) reader.nextString());
                }
            } else if (name.equals("formato")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckInRealmProxyInterface) obj).realmSet$formato(null);
                } else {
                    // The nested object is parsed from the same reader, which must be at its
                    // opening brace. The Formato returned is linked to the unmanaged CheckIn and
                    // travels into the Realm with the final copy.
                    final Formato _realmObject = io.realm.FormatoRealmProxy.createUsingJsonStream(realm, reader);
                    ((CheckInRealmProxyInterface) obj).realmSet$formato(_realmObject);
                }
            } else if (name.equals("marca")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckInRealmProxyInterface) obj).realmSet$marca(null);
                } else {
                    final Marca _realmObject = io.realm.MarcaRealmProxy.createUsingJsonStream(realm, reader);
                    ((CheckInRealmProxyInterface) obj).realmSet$marca(_realmObject);
                }
            } else if (name.equals("marcas")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckInRealmProxyInterface) obj).realmSet$marcas(null);
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$marcas(new RealmList<Marca>());
                    // A fresh empty list replaces any previous one before items are appended. So a
                    // repeated marcas key keeps only the last array.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is parsed by MarcaRealmProxy from the shared reader,
                        // which then sits at the next element or at the closing bracket.
                        Marca item = io.realm.MarcaRealmProxy.createUsingJsonStream(realm, reader);
                        ((CheckInRealmProxyInterface) obj).realmGet$marcas().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("sucursal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckInRealmProxyInterface) obj).realmSet$sucursal(null);
                } else {
                    final Sucursal _realmObject = io.realm.SucursalRealmProxy.createUsingJsonStream(realm, reader);
                    ((CheckInRealmProxyInterface) obj).realmSet$sucursal(_realmObject);
                }
            } else if (name.equals("ciudad")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckInRealmProxyInterface) obj).realmSet$ciudad(null);
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$ciudad((String) reader.nextString());
                }
            } else if (name.equals("idSucursal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'idSucursal' to null.");
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$idSucursal((int) reader.nextInt());
                }
            } else if (name.equals("idMarca")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'idMarca' to null.");
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$idMarca((int) reader.nextInt());
                }
            } else if (name.equals("salida")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckInRealmProxyInterface) obj).realmSet$salida(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same rule as fecha: negative numbers are consumed but not stored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((CheckInRealmProxyInterface) obj).realmSet$salida(new Date(timestamp));
                    }
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$salida(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("regreso")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CheckInRealmProxyInterface) obj).realmSet$regreso(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same rule again, for regreso.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((CheckInRealmProxyInterface) obj).realmSet$regreso(new Date(timestamp));
                    }
                } else {
                    ((CheckInRealmProxyInterface) obj).realmSet$regreso(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown names are skipped along with their whole value, including nested objects
                // and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the unmanaged graph into managed rows and returns the managed CheckIn.
        return realm.copyToRealm(obj);
    }

    public static CheckIn copyOrUpdate(Realm realm, CheckIn object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Objects that are already managed are checked first. One from a Realm on another thread
        // is rejected, and one from a Realm with the same path is returned as is, without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies for the whole copy operation. An
        // object reached twice through links is therefore copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CheckIn) cachedRealmObject;
        }
        // For CheckIn the update flag is only passed down. copy always creates a new row and
        // forwards the flag to the linked objects' own copyOrUpdate calls.
        return copy(realm, object, update, cache);
    }

    public static CheckIn copy(Realm realm, CheckIn newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CheckIn) cachedRealmObject;
        }

        // A new row is created with default values not accepted, so any setter call during
        // construction is ignored. The fields below then start from the row's initial contents.
        CheckIn realmObject = realm.createObjectInternal(CheckIn.class, false, Collections.<String>emptyList());
        // The copy is registered before its links are followed. A cycle that leads back to
        // newObject then resolves to this same managed object instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        CheckInRealmProxyInterface realmObjectSource = (CheckInRealmProxyInterface) newObject;
        CheckInRealmProxyInterface realmObjectCopy = (CheckInRealmProxyInterface) realmObject;

        // Plain values are read through the interface, so the source may be unmanaged or belong to
        // another Realm.
        realmObjectCopy.realmSet$fecha(realmObjectSource.realmGet$fecha());
        realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectCopy.realmSet$latitud(realmObjectSource.realmGet$latitud());
        realmObjectCopy.realmSet$longitud(realmObjectSource.realmGet$longitud());
        realmObjectCopy.realmSet$activo(realmObjectSource.realmGet$activo());
        realmObjectCopy.realmSet$nombreSucursal(realmObjectSource.realmGet$nombreSucursal());

        Formato formatoObj = realmObjectSource.realmGet$formato();
        if (formatoObj == null) {
            realmObjectCopy.realmSet$formato(null);
        } else {
            // A linked Formato already copied in this operation is reused. Otherwise copyOrUpdate
            // copies it, or returns it unchanged if it already belongs to this Realm.
            Formato cacheformato = (Formato) cache.get(formatoObj);
            if (cacheformato != null) {
                realmObjectCopy.realmSet$formato(cacheformato);
            } else {
                realmObjectCopy.realmSet$formato(FormatoRealmProxy.copyOrUpdate(realm, formatoObj, update, cache));
            }
        }

        Marca marcaObj = realmObjectSource.realmGet$marca();
        if (marcaObj == null) {
            realmObjectCopy.realmSet$marca(null);
        } else {
            // Same lookup for marca. If the same Marca was copied earlier, for example as an item
            // of another CheckIn's list, that copy is linked here.
            Marca cachemarca = (Marca) cache.get(marcaObj);
            if (cachemarca != null) {
                realmObjectCopy.realmSet$marca(cachemarca);
            } else {
                realmObjectCopy.realmSet$marca(MarcaRealmProxy.copyOrUpdate(realm, marcaObj, update, cache));
            }
        }

        RealmList<Marca> marcasList = realmObjectSource.realmGet$marcas();
        // The target list is cleared and refilled in the source's order. Duplicates in the source
        // map to the same cached copy, so they remain duplicates pointing at one row. A null
        // source list leaves the target list as the new row has it.
        if (marcasList != null) {
            RealmList<Marca> marcasRealmList = realmObjectCopy.realmGet$marcas();
            marcasRealmList.clear();

            for (int i = 0; i < marcasList.size(); i++) {
                Marca marcasItem = marcasList.get(i);
                Marca cachemarcas = (Marca) cache.get(marcasItem);
                if (cachemarcas != null) {
                    marcasRealmList.add(cachemarcas);
                } else {
                    marcasRealmList.add(MarcaRealmProxy.copyOrUpdate(realm, marcasItem, update, cache));
                }
            }
        }

        Sucursal sucursalObj = realmObjectSource.realmGet$sucursal();
        if (sucursalObj == null) {
            realmObjectCopy.realmSet$sucursal(null);
        } else {
            // Same cache-first lookup as for the other links, so each Sucursal in the graph is
            // copied at most once.
            Sucursal cachesucursal = (Sucursal) cache.get(sucursalObj);
            if (cachesucursal != null) {
                realmObjectCopy.realmSet$sucursal(cachesucursal);
            } else {
                realmObjectCopy.realmSet$sucursal(SucursalRealmProxy.copyOrUpdate(realm, sucursalObj, update, cache));
            }
        }

        // The remaining plain fields are copied after the links. The row already exists, so the
        // order of these writes does not matter.
        realmObjectCopy.realmSet$ciudad(realmObjectSource.realmGet$ciudad());
        realmObjectCopy.realmSet$idSucursal(realmObjectSource.realmGet$idSucursal());
        realmObjectCopy.realmSet$idMarca(realmObjectSource.realmGet$idMarca());
        realmObjectCopy.realmSet$salida(realmObjectSource.realmGet$salida());
        realmObjectCopy.realmSet$regreso(realmObjectSource.realmGet$regreso());
        return realmObject;
    }

    public static long insert(Realm realm, CheckIn object, Map<RealmModel,Long> cache) {
        // An object that already lives in this Realm (same path) is not inserted again. Its
        // existing row index is returned instead.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CheckIn.class);
        long tableNativePtr = table.getNativePtr();
        CheckInColumnInfo columnInfo = (CheckInColumnInfo) realm.getSchema().getColumnInfo(CheckIn.class);
        // A new row is created on every call. It is recorded in the cache before links are
        // followed, so a cycle back to this object reuses the index.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        java.util.Date realmGet$fecha = ((CheckInRealmProxyInterface)object).realmGet$fecha();
        // Null dates and strings are skipped rather than written, so those cells keep the new
        // row's initial value.
        if (realmGet$fecha != null) {
            // A Date is stored as its getTime() milliseconds.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.fechaIndex, rowIndex, realmGet$fecha.getTime(), false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$id(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$latitud(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$longitud(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activoIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$activo(), false);
        String realmGet$nombreSucursal = ((CheckInRealmProxyInterface)object).realmGet$nombreSucursal();
        if (realmGet$nombreSucursal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nombreSucursalIndex, rowIndex, realmGet$nombreSucursal, false);
        }

        Formato formatoObj = ((CheckInRealmProxyInterface)object).realmGet$formato();
        if (formatoObj != null) {
            // Linked objects are looked up in the cache first and inserted only on a miss. The row
            // index returned becomes the link target.
            Long cacheformato = cache.get(formatoObj);
            if (cacheformato == null) {
                cacheformato = FormatoRealmProxy.insert(realm, formatoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.formatoIndex, rowIndex, cacheformato, false);
        }

        Marca marcaObj = ((CheckInRealmProxyInterface)object).realmGet$marca();
        if (marcaObj != null) {
            Long cachemarca = cache.get(marcaObj);
            if (cachemarca == null) {
                cachemarca = MarcaRealmProxy.insert(realm, marcaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marcaIndex, rowIndex, cachemarca, false);
        }

        RealmList<Marca> marcasList = ((CheckInRealmProxyInterface)object).realmGet$marcas();
        if (marcasList != null) {
            // The OsList wraps the new row's marcas list, and each element's row index is appended
            // in order. A Marca listed twice is therefore linked twice but inserted once.
            OsList marcasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marcasIndex);
            for (Marca marcasItem : marcasList) {
                Long cacheItemIndexmarcas = cache.get(marcasItem);
                if (cacheItemIndexmarcas == null) {
                    cacheItemIndexmarcas = MarcaRealmProxy.insert(realm, marcasItem, cache);
                }
                marcasOsList.addRow(cacheItemIndexmarcas);
            }
        }

        Sucursal sucursalObj = ((CheckInRealmProxyInterface)object).realmGet$sucursal();
        if (sucursalObj != null) {
            Long cachesucursal = cache.get(sucursalObj);
            if (cachesucursal == null) {
                cachesucursal = SucursalRealmProxy.insert(realm, sucursalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sucursalIndex, rowIndex, cachesucursal, false);
        }

        String realmGet$ciudad = ((CheckInRealmProxyInterface)object).realmGet$ciudad();
        if (realmGet$ciudad != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ciudadIndex, rowIndex, realmGet$ciudad, false);
        }
        // Primitive fields are always written, so an unset int on the source is stored as 0.
        Table.nativeSetLong(tableNativePtr, columnInfo.idSucursalIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$idSucursal(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.idMarcaIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$idMarca(), false);
        java.util.Date realmGet$salida = ((CheckInRealmProxyInterface)object).realmGet$salida();
        if (realmGet$salida != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.salidaIndex, rowIndex, realmGet$salida.getTime(), false);
        }
        java.util.Date realmGet$regreso = ((CheckInRealmProxyInterface)object).realmGet$regreso();
        if (realmGet$regreso != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.regresoIndex, rowIndex, realmGet$regreso.getTime(), false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, native pointer and column info are looked up once and shared by every object
        // in the iteration.
        Table table = realm.getTable(CheckIn.class);
        long tableNativePtr = table.getNativePtr();
        CheckInColumnInfo columnInfo = (CheckInColumnInfo) realm.getSchema().getColumnInfo(CheckIn.class);
        CheckIn object = null;
        while (objects.hasNext()) {
            object = (CheckIn) objects.next();
            // Objects already in the cache are skipped entirely, whether they were inserted
            // earlier in this batch or as a link of an earlier object.
            if(!cache.containsKey(object)) {
                // An object already managed by this Realm is only recorded with its own row index,
                // so later links to it point at the existing row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets a new row, and the row index is cached before its
                // links are followed.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                java.util.Date realmGet$fecha = ((CheckInRealmProxyInterface)object).realmGet$fecha();
                if (realmGet$fecha != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.fechaIndex, rowIndex, realmGet$fecha.getTime(), false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$id(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$latitud(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$longitud(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activoIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$activo(), false);
                String realmGet$nombreSucursal = ((CheckInRealmProxyInterface)object).realmGet$nombreSucursal();
                if (realmGet$nombreSucursal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nombreSucursalIndex, rowIndex, realmGet$nombreSucursal, false);
                }

                Formato formatoObj = ((CheckInRealmProxyInterface)object).realmGet$formato();
                if (formatoObj != null) {
                    Long cacheformato = cache.get(formatoObj);
                    if (cacheformato == null) {
                        cacheformato = FormatoRealmProxy.insert(realm, formatoObj, cache);
                    }
                    // The link is written through the Table object, using the row index that
                    // either the cache or FormatoRealmProxy.insert returned.
                    table.setLink(columnInfo.formatoIndex, rowIndex, cacheformato, false);
                }

                Marca marcaObj = ((CheckInRealmProxyInterface)object).realmGet$marca();
                if (marcaObj != null) {
                    Long cachemarca = cache.get(marcaObj);
                    if (cachemarca == null) {
                        cachemarca = MarcaRealmProxy.insert(realm, marcaObj, cache);
                    }
                    table.setLink(columnInfo.marcaIndex, rowIndex, cachemarca, false);
                }

                RealmList<Marca> marcasList = ((CheckInRealmProxyInterface)object).realmGet$marcas();
                if (marcasList != null) {
                    // The list on the new row starts empty, so items are simply appended. An item
                    // inserted earlier in the batch reuses its cached row.
                    OsList marcasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marcasIndex);
                    for (Marca marcasItem : marcasList) {
                        Long cacheItemIndexmarcas = cache.get(marcasItem);
                        if (cacheItemIndexmarcas == null) {
                            cacheItemIndexmarcas = MarcaRealmProxy.insert(realm, marcasItem, cache);
                        }
                        marcasOsList.addRow(cacheItemIndexmarcas);
                    }
                }

                Sucursal sucursalObj = ((CheckInRealmProxyInterface)object).realmGet$sucursal();
                if (sucursalObj != null) {
                    Long cachesucursal = cache.get(sucursalObj);
                    if (cachesucursal == null) {
                        cachesucursal = SucursalRealmProxy.insert(realm, sucursalObj, cache);
                    }
                    table.setLink(columnInfo.sucursalIndex, rowIndex, cachesucursal, false);
                }

                String realmGet$ciudad = ((CheckInRealmProxyInterface)object).realmGet$ciudad();
                if (realmGet$ciudad != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ciudadIndex, rowIndex, realmGet$ciudad, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idSucursalIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$idSucursal(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.idMarcaIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$idMarca(), false);
                java.util.Date realmGet$salida = ((CheckInRealmProxyInterface)object).realmGet$salida();
                if (realmGet$salida != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.salidaIndex, rowIndex, realmGet$salida.getTime(), false);
                }
                java.util.Date realmGet$regreso = ((CheckInRealmProxyInterface)object).realmGet$regreso();
                if (realmGet$regreso != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.regresoIndex, rowIndex, realmGet$regreso.getTime(), false);
                }
            }
        }
    }

    /**
     * Same flow as insert, with two differences. Every nullable cell and link is written
     * explicitly, as null when the source holds null. Linked objects go through their own
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, CheckIn object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CheckIn.class);
        long tableNativePtr = table.getNativePtr();
        CheckInColumnInfo columnInfo = (CheckInColumnInfo) realm.getSchema().getColumnInfo(CheckIn.class);
        // Still a new row on each call. Nothing here searches for an existing CheckIn row to
        // update.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        java.util.Date realmGet$fecha = ((CheckInRealmProxyInterface)object).realmGet$fecha();
        if (realmGet$fecha != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.fechaIndex, rowIndex, realmGet$fecha.getTime(), false);
        } else {
            // Null is written explicitly instead of leaving the cell alone.
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$id(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$latitud(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$longitud(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activoIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$activo(), false);
        String realmGet$nombreSucursal = ((CheckInRealmProxyInterface)object).realmGet$nombreSucursal();
        if (realmGet$nombreSucursal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nombreSucursalIndex, rowIndex, realmGet$nombreSucursal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nombreSucursalIndex, rowIndex, false);
        }

        Formato formatoObj = ((CheckInRealmProxyInterface)object).realmGet$formato();
        if (formatoObj != null) {
            Long cacheformato = cache.get(formatoObj);
            if (cacheformato == null) {
                cacheformato = FormatoRealmProxy.insertOrUpdate(realm, formatoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.formatoIndex, rowIndex, cacheformato, false);
        } else {
            // A null link is cleared with nativeNullifyLink.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.formatoIndex, rowIndex);
        }

        Marca marcaObj = ((CheckInRealmProxyInterface)object).realmGet$marca();
        if (marcaObj != null) {
            Long cachemarca = cache.get(marcaObj);
            if (cachemarca == null) {
                cachemarca = MarcaRealmProxy.insertOrUpdate(realm, marcaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marcaIndex, rowIndex, cachemarca, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.marcaIndex, rowIndex);
        }

        // The list belongs to the row created just above, so it starts empty. Only an empty source
        // list takes the size-matching branch, where the loop runs zero times. A source of 3 Marca
        // goes to the other branch: removeAll on the empty list, then 3 addRow calls.
        OsList marcasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marcasIndex);
        RealmList<Marca> marcasList = ((CheckInRealmProxyInterface)object).realmGet$marcas();
        if (marcasList != null && marcasList.size() == marcasOsList.size()) {
            int objects = marcasList.size();
            for (int i = 0; i < objects; i++) {
                Marca marcasItem = marcasList.get(i);
                Long cacheItemIndexmarcas = cache.get(marcasItem);
                if (cacheItemIndexmarcas == null) {
                    cacheItemIndexmarcas = MarcaRealmProxy.insertOrUpdate(realm, marcasItem, cache);
                }
                marcasOsList.setRow(i, cacheItemIndexmarcas);
            }
        } else {
            marcasOsList.removeAll();
            // A null source list leaves the stored list empty.
            if (marcasList != null) {
                for (Marca marcasItem : marcasList) {
                    Long cacheItemIndexmarcas = cache.get(marcasItem);
                    if (cacheItemIndexmarcas == null) {
                        cacheItemIndexmarcas = MarcaRealmProxy.insertOrUpdate(realm, marcasItem, cache);
                    }
                    marcasOsList.addRow(cacheItemIndexmarcas);
                }
            }
        }

        Sucursal sucursalObj = ((CheckInRealmProxyInterface)object).realmGet$sucursal();
        if (sucursalObj != null) {
            Long cachesucursal = cache.get(sucursalObj);
            if (cachesucursal == null) {
                cachesucursal = SucursalRealmProxy.insertOrUpdate(realm, sucursalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sucursalIndex, rowIndex, cachesucursal, false);
        } else {
            // Without a Sucursal on the source, the link on the new row is cleared explicitly.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sucursalIndex, rowIndex);
        }

        String realmGet$ciudad = ((CheckInRealmProxyInterface)object).realmGet$ciudad();
        if (realmGet$ciudad != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ciudadIndex, rowIndex, realmGet$ciudad, false);
        } else {
            // A null ciudad is stored as a null cell.
            Table.nativeSetNull(tableNativePtr, columnInfo.ciudadIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idSucursalIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$idSucursal(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.idMarcaIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$idMarca(), false);
        java.util.Date realmGet$salida = ((CheckInRealmProxyInterface)object).realmGet$salida();
        if (realmGet$salida != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.salidaIndex, rowIndex, realmGet$salida.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.salidaIndex, rowIndex, false);
        }
        java.util.Date realmGet$regreso = ((CheckInRealmProxyInterface)object).realmGet$regreso();
        if (realmGet$regreso != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.regresoIndex, rowIndex, realmGet$regreso.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.regresoIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CheckIn.class);
        long tableNativePtr = table.getNativePtr();
        CheckInColumnInfo columnInfo = (CheckInColumnInfo) realm.getSchema().getColumnInfo(CheckIn.class);
        CheckIn object = null;
        while (objects.hasNext()) {
            object = (CheckIn) objects.next();
            // Repeated objects in the iterator, and objects already reached as links, are written
            // once only.
            if(!cache.containsKey(object)) {
                // A managed object of this Realm keeps its row. Only its index is cached, for
                // later links to use.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                java.util.Date realmGet$fecha = ((CheckInRealmProxyInterface)object).realmGet$fecha();
                if (realmGet$fecha != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.fechaIndex, rowIndex, realmGet$fecha.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fechaIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$id(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$latitud(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$longitud(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activoIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$activo(), false);
                String realmGet$nombreSucursal = ((CheckInRealmProxyInterface)object).realmGet$nombreSucursal();
                if (realmGet$nombreSucursal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nombreSucursalIndex, rowIndex, realmGet$nombreSucursal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nombreSucursalIndex, rowIndex, false);
                }

                Formato formatoObj = ((CheckInRealmProxyInterface)object).realmGet$formato();
                if (formatoObj != null) {
                    Long cacheformato = cache.get(formatoObj);
                    if (cacheformato == null) {
                        cacheformato = FormatoRealmProxy.insertOrUpdate(realm, formatoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.formatoIndex, rowIndex, cacheformato, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.formatoIndex, rowIndex);
                }

                Marca marcaObj = ((CheckInRealmProxyInterface)object).realmGet$marca();
                if (marcaObj != null) {
                    Long cachemarca = cache.get(marcaObj);
                    if (cachemarca == null) {
                        cachemarca = MarcaRealmProxy.insertOrUpdate(realm, marcaObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.marcaIndex, rowIndex, cachemarca, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.marcaIndex, rowIndex);
                }

                // As in the single-object insertOrUpdate, this list is on a fresh row and starts
                // empty, so any non-empty source goes through removeAll and addRow.
                OsList marcasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marcasIndex);
                RealmList<Marca> marcasList = ((CheckInRealmProxyInterface)object).realmGet$marcas();
                if (marcasList != null && marcasList.size() == marcasOsList.size()) {
                    int objectCount = marcasList.size();
                    for (int i = 0; i < objectCount; i++) {
                        Marca marcasItem = marcasList.get(i);
                        Long cacheItemIndexmarcas = cache.get(marcasItem);
                        if (cacheItemIndexmarcas == null) {
                            cacheItemIndexmarcas = MarcaRealmProxy.insertOrUpdate(realm, marcasItem, cache);
                        }
                        marcasOsList.setRow(i, cacheItemIndexmarcas);
                    }
                } else {
                    marcasOsList.removeAll();
                    if (marcasList != null) {
                        for (Marca marcasItem : marcasList) {
                            Long cacheItemIndexmarcas = cache.get(marcasItem);
                            if (cacheItemIndexmarcas == null) {
                                cacheItemIndexmarcas = MarcaRealmProxy.insertOrUpdate(realm, marcasItem, cache);
                            }
                            marcasOsList.addRow(cacheItemIndexmarcas);
                        }
                    }
                }

                Sucursal sucursalObj = ((CheckInRealmProxyInterface)object).realmGet$sucursal();
                if (sucursalObj != null) {
                    Long cachesucursal = cache.get(sucursalObj);
                    if (cachesucursal == null) {
                        cachesucursal = SucursalRealmProxy.insertOrUpdate(realm, sucursalObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sucursalIndex, rowIndex, cachesucursal, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sucursalIndex, rowIndex);
                }

                String realmGet$ciudad = ((CheckInRealmProxyInterface)object).realmGet$ciudad();
                if (realmGet$ciudad != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ciudadIndex, rowIndex, realmGet$ciudad, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ciudadIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idSucursalIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$idSucursal(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.idMarcaIndex, rowIndex, ((CheckInRealmProxyInterface)object).realmGet$idMarca(), false);
                java.util.Date realmGet$salida = ((CheckInRealmProxyInterface)object).realmGet$salida();
                if (realmGet$salida != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.salidaIndex, rowIndex, realmGet$salida.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.salidaIndex, rowIndex, false);
                }
                java.util.Date realmGet$regreso = ((CheckInRealmProxyInterface)object).realmGet$regreso();
                if (realmGet$regreso != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.regresoIndex, rowIndex, realmGet$regreso.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.regresoIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Depth is counted in link hops from the first object copied. Once currentDepth passes
     * maxDepth, a link comes back as null.
     */
    public static CheckIn createDetachedCopy(CheckIn realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the root at depth 0 copies formato, marca, sucursal and each
        // marcas item at depth 1. Their own links would be at depth 2, so they return null here.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CheckIn standaloneObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            standaloneObject = new CheckIn(); // Object not in cache, create a new Object
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject)); // Put the Object to cache
        } else {
            // A cached copy made at the same or a shallower depth already reaches at least as far,
            // so it is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (CheckIn) cachedObject.object;
            } else {
                // Object is in cache but with a smaller depth, use that Object one and update the cache.
                standaloneObject = (CheckIn) cachedObject.object;
                // Reaching the object by a shorter path lets its links go one level deeper. Its
                // fields are copied again into the same standalone object, and the cache records
                // the smaller depth.
                cachedObject.minDepth = currentDepth;
            }
        }

        CheckInRealmProxyInterface standaloneObjectSource = (CheckInRealmProxyInterface) realmObject;
        CheckInRealmProxyInterface standaloneObjectCopy = (CheckInRealmProxyInterface) standaloneObject;

        standaloneObjectCopy.realmSet$fecha(standaloneObjectSource.realmGet$fecha());
        standaloneObjectCopy.realmSet$id(standaloneObjectSource.realmGet$id());
        standaloneObjectCopy.realmSet$latitud(standaloneObjectSource.realmGet$latitud());
        standaloneObjectCopy.realmSet$longitud(standaloneObjectSource.realmGet$longitud());
        standaloneObjectCopy.realmSet$activo(standaloneObjectSource.realmGet$activo());
        standaloneObjectCopy.realmSet$nombreSucursal(standaloneObjectSource.realmGet$nombreSucursal());

        // Deep copy of formato
        standaloneObjectCopy.realmSet$formato(FormatoRealmProxy.createDetachedCopy(standaloneObjectSource.realmGet$formato(), currentDepth + 1, maxDepth, cache));

        // Deep copy of marca
        standaloneObjectCopy.realmSet$marca(MarcaRealmProxy.createDetachedCopy(standaloneObjectSource.realmGet$marca(), currentDepth + 1, maxDepth, cache));

        // Deep copy of marcas
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than empty. Its items would be at
            // maxDepth + 1, where createDetachedCopy returns null.
            standaloneObjectCopy.realmSet$marcas(null);
        } else {
            RealmList<Marca> managedmarcasList = standaloneObjectSource.realmGet$marcas();
            RealmList<Marca> standalonemarcasList = new RealmList<Marca>();
            // The new list is attached before it is filled, and elements are added one at a time
            // in the source's order.
            standaloneObjectCopy.realmSet$marcas(standalonemarcasList);
            int nextDepth = currentDepth + 1;
            int size = managedmarcasList.size();
            for (int i = 0; i < size; i++) {
                // Each item is copied one level deeper and shares the cache. A Marca reached both
                // as marca and in marcas therefore becomes the same standalone object.
                Marca item = MarcaRealmProxy.createDetachedCopy(managedmarcasList.get(i), nextDepth, maxDepth, cache);
                standalonemarcasList.add(item);
            }
        }

        // Deep copy of sucursal
        standaloneObjectCopy.realmSet$sucursal(SucursalRealmProxy.createDetachedCopy(standaloneObjectSource.realmGet$sucursal(), currentDepth + 1, maxDepth, cache));

        // Plain values are copied after the links. The standalone object holds its own values and
        // is no longer tied to the row.
        standaloneObjectCopy.realmSet$ciudad(standaloneObjectSource.realmGet$ciudad());
        standaloneObjectCopy.realmSet$idSucursal(standaloneObjectSource.realmGet$idSucursal());
        standaloneObjectCopy.realmSet$idMarca(standaloneObjectSource.realmGet$idMarca());
        standaloneObjectCopy.realmSet$salida(standaloneObjectSource.realmGet$salida());
        standaloneObjectCopy.realmSet$regreso(standaloneObjectSource.realmGet$regreso());

        return standaloneObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // RealmObject.isValid is false when the row was deleted or its Realm was closed. The
        // object then prints as Invalid object instead of the getters throwing.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output is CheckIn = proxy[ followed by {name:value} pairs joined by commas, for
        // example {id:7},{latitud:0.5}.
        StringBuilder stringBuilder = new StringBuilder("CheckIn = proxy[");
        stringBuilder.append("{fecha:");
        stringBuilder.append(realmGet$fecha() != null ? realmGet$fecha() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitud:");
        stringBuilder.append(realmGet$latitud());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitud:");
        stringBuilder.append(realmGet$longitud());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{activo:");
        stringBuilder.append(realmGet$activo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombreSucursal:");
        stringBuilder.append(realmGet$nombreSucursal() != null ? realmGet$nombreSucursal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formato:");
        // Linked objects are shown only as their class name or null, so nested objects are never
        // printed.
        stringBuilder.append(realmGet$formato() != null ? "Formato" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marca:");
        stringBuilder.append(realmGet$marca() != null ? "Marca" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marcas:");
        // The list shows only its size, for example RealmList<Marca>[2].
        stringBuilder.append("RealmList<Marca>[").append(realmGet$marcas().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sucursal:");
        stringBuilder.append(realmGet$sucursal() != null ? "Sucursal" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ciudad:");
        stringBuilder.append(realmGet$ciudad() != null ? realmGet$ciudad() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idSucursal:");
        stringBuilder.append(realmGet$idSucursal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idMarca:");
        stringBuilder.append(realmGet$idMarca());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salida:");
        stringBuilder.append(realmGet$salida() != null ? realmGet$salida() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regreso:");
        stringBuilder.append(realmGet$regreso() != null ? realmGet$regreso() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines the Realm path, table name and row index, the same three values that
        // equals compares. Two proxies of the same row therefore hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its halves. For row 5 this adds 5,
        // giving 31 * (31 * (31 * 17 + pathHash) + tableHash) + 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another CheckInRealmProxy can be equal. An unmanaged CheckIn with the same field
        // values is not.
        if (o == null || getClass() != o.getClass()) return false;

        CheckInRealmProxy aCheckIn = (CheckInRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCheckIn.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely. Proxies from Realms with different paths are never
        // equal, even when their row indices match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCheckIn.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they point at the same row index in the same table of the
        // same Realm path, whatever their field values.
        return proxyState.getRow$realm().getIndex() == aCheckIn.proxyState.getRow$realm().getIndex();
    }
}
