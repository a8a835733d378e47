/*
 * Runs a field user's store check-in. It loads nearby stores and brands for the current location
 * into two spinners and takes a resized selfie. It may run a brand questionnaire in QuizActivity,
 * then posts the check-in with the photo and coordinates. Supervisors are sent to
 * CheckInSupervisorActivity, and a user who already has a stored check-in goes to
 * CheckOutActivity. mLatLng gates both the list load and the check-in call, bitmap holds the
 * photo, and fotoResult tells onResume whether to keep both across the camera round trip. A
 * successful check-in is saved to Realm, any pending checkout is resent, and the questionnaire is
 * downloaded before moving to checkout.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Sucursal;
import com.priberia.retailmonitor2.dto.Usuario;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;
import com.priberia.retailmonitor2.interfaces.IRefreshLoadMore;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.DGtalOkHttpCallback;
import com.priberia.retailmonitor2.notifications.FCMRegisterService;
import com.priberia.retailmonitor2.utilities.ImageUtils;
import com.priberia.retailmonitor2.utilities.Utils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.scottyab.rootbeer.RootBeer;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInActivity extends BaseNavDrawerActivity implements SwipeRefreshLayout.OnRefreshListener, IRefreshLoadMore {

    private static final String TAG = "CheckinActivity";
    @BindView(R.id.etOtra)
    TextInputEditText etOtra;
    @BindView(R.id.tilOtra)
    TextInputLayout tilOtra;
    /**
     * Current location fix; null means no fix yet. onResume and onRefresh reset it to null, and
     * onLocationChanged sets it only while null, so only the first fix after a reset triggers a
     * list load.
     */
    private LatLng mLatLng;

    /**
     * Both adapters stay null until the first successful getDatosHome response, which is why
     * loadMore and checarQuiz catch NullPointerException around them.
     */
    private ArrayAdapter<Marca> marcaArrayAdapter;
    private ArrayAdapter<Sucursal> sucursalArrayAdapter;

    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.spinnerTienda)
    Spinner spSucursal;
    @BindView(R.id.spinnerMarca)
    Spinner spMarca;
    @BindView(R.id.btnSelfie)
    ImageView btnSelfie;
    @BindDrawable(R.drawable.tomarfoto)
    Drawable cameraDrawable;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.btnChekIn)
    Button btnChekIn;
    @BindView(R.id.ibRotate)
    ImageButton btnRotar;
    /**
     * Selfie shown in btnSelfie, already resized through ImageUtils.getResizedBitmap with 720;
     * null means no photo, and checarQuiz refuses to continue without one.
     */
    private Bitmap bitmap;

    /**
     * Set to true when the picker is launched and when any result comes back, so the onResume that
     * follows keeps the photo and location; onResume then clears it again.
     */
    private boolean fotoResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_check_in);


        // Supervisors use a separate check-in screen; the return skips the rest of the setup on
        // this finished activity.
        if(MyApp.getUsuario().getTipo() == Usuario.SUPERVISOR){
            startActivity(new Intent(CheckInActivity.this, CheckInSupervisorActivity.class));
            finish();
            return;
        }


        FCMRegisterService.sendRegistrationIdToBackend();



        // Activity-private preferences: the root alert shows on each launch until its button is
        // tapped, which stores the is_rooted flag and suppresses it afterwards.
        final SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);

        RootBeer rootBeer = new RootBeer(this);

        if(rootBeer.isRootedWithoutBusyBoxCheck() && !sharedPref.contains(getString(R.string.is_rooted))){
            Utils.createAlert(this, "Root detectado", "Parece que tu dispositivo tiene root. No podemos asegurar la estabilidad de Retail Monitor en dispositivos con root", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean(getString(R.string.is_rooted), true);
                    editor.commit();
                }
            }, false);
        }

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);

        // The spinners stay disabled until setSucursales and setMarcas install adapters with
        // server data.
        spSucursal.setEnabled(false);
        spMarca.setEnabled(false);

        // An existing stored check-in goes straight to checkout without animation, using the
        // default origin value 3.
        if(MyApp.hasCheckin()){
            irACheckOut(false);
        }

        tvError.setVisibility(View.GONE);
        // onCreate has not set mLatLng here, so unless a fix already arrived this call only clears
        // state and shows the error when offline or without GPS; the actual data load is normally
        // started by onLocationChanged.
        loadMore(true);

        verificarChekouts();

        spSucursal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // -99 is the "Otra" entry, which needs a typed-in store name
                if(((Sucursal)spSucursal.getSelectedItem()).getId() == - 99){
                    tilOtra.setVisibility(View.VISIBLE);
                } else {
                    tilOtra.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if(MyApp.INICIO && !MyApp.hasCheckin()){
            checarPendientes();
        }
    }

    /**
     * This sends any pending checkout to the server and deletes the local copy once the server
     * accepts it. A NullPointerException or IllegalStateException during removal cancels the
     * transaction, and the callback completes without error.
     */
    private void verificarChekouts() {
        if(MyApp.hasCheckOut()){
            NetConnection.checkout(MyApp.getCheckOutPendiente(), new DGtalOkHttpCallback(CheckInActivity.this, null, false) {
                @Override
                public void successfulResponse(Object response) throws JSONException {
                    try {
                        // The removal has to run inside a Realm transaction; if the pending
                        // checkout is gone or the transaction state is invalid, the catch blocks
                        // roll it back.
                        CheckInActivity.this.mRealm.beginTransaction();
                        MyApp.getCheckOutPendiente().deleteFromRealm();
                        CheckInActivity.this.mRealm.commitTransaction();
                    } catch (NullPointerException e){
                        CheckInActivity.this.mRealm.cancelTransaction();
                    } catch (IllegalStateException e){
                        CheckInActivity.this.mRealm.cancelTransaction();
                    }
                }
            });
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // Only the first fix after a reset is kept, so later location updates do not reload the
        // spinners and discard the user's selections.
        if(mLatLng == null) {
            mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            tvError.setVisibility(View.GONE);
            loadMore(true);
        }
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeLayout;
    }

    @Override
    public void onResume() {
        // Returning from the camera keeps the photo and fix; any other resume clears the photo,
        // hides the rotate button and drops the fix so a fresh location is required.
        if(!fotoResult) {
            bitmap = null;
            btnSelfie.setImageDrawable(cameraDrawable);
            btnRotar.setVisibility(View.GONE);
            mLatLng = null;
        }
        fotoResult = false;

        NetConnection.isOnline(this, true);
        gpsEnabled(true);
        super.onResume();
        // Updates restart after every resume because onPause and onStop stop them.
        startLocationUpdates();
    }

    @Override
    public void onRefresh() {
        // Lists are emptied first so stale stores from an old location do not remain selectable if
        // the checks below fail.
        if(marcaArrayAdapter != null){
            marcaArrayAdapter.clear();
        }
        if(sucursalArrayAdapter != null){
            sucursalArrayAdapter.clear();
        }

        // Without GPS or network the spinner stops and tvError appears; tapping it calls
        // reintentar, which runs this method again.
        if(!gpsEnabled(true)|| !NetConnection.isOnline(this, true)){
            mSwipeLayout.setRefreshing(false);
            tvError.setVisibility(View.VISIBLE);
            return;
        }

        mLatLng = null;
        if(mGoogleApiClient.isConnected()) {
            try {
                // Reads the last known location at once; a missing permission or no last location
                // leaves mLatLng null, so loadMore sends nothing and the next onLocationChanged
                // triggers the load instead.
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            } catch (SecurityException e) {

            } catch (NullPointerException e){

            }
        } else{
            // If the client is not connected, it connects, and the location then arrives later
            // through onLocationChanged.
            mGoogleApiClient.connect();
        }

        loadMore(true);
        startLocationUpdates();

        // Stop the refresh indicator after a timeout
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // Guarantees the spinner stops 11000 ms (11 seconds) after the pull even if no
                // response ever ends it.
                if(mSwipeLayout.isRefreshing()){
                    mSwipeLayout.setRefreshing(false);
                }
            }
        };

        handler.postDelayed(r, 11000);

    }

    private void loadMore(Boolean clearAdapters) {
        // This check does not return; the request below repeats the online test itself.
        if(!NetConnection.isOnline(this, false) || !gpsEnabled(false)){
            tvError.setVisibility(View.VISIBLE);
            mSwipeLayout.setRefreshing(false);
        }

        if(clearAdapters){
            try {
                // Before the first load the adapters are null, and the resulting exception is
                // ignored.
                marcaArrayAdapter.clear();
                sucursalArrayAdapter.clear();
            } catch (NullPointerException e){

            }
        }
        // Both the fix and mLastLocation must exist; mLatLng only gates the call, while the
        // coordinates sent come from mLastLocation.
        if(mLatLng != null && mLastLocation != null && NetConnection.isOnline(this, false)) {
            tvError.setVisibility(View.GONE);
            NetConnection.getDatosHome(mLastLocation.getLatitude(), mLastLocation.getLongitude(), new DGtalOkHttpCallback(this, "Obteniendo datos", true, this) {

                @Override
                public void successfulResponse(Object response) throws JSONException {
                    JSONObject jObj = (JSONObject) response;
                    JSONArray jSucursales = jObj.optJSONArray("sucursales");
                    JSONArray jMarcas = jObj.optJSONArray("marcas");
                    ArrayList<Sucursal> sucursales = new ArrayList<>();
                    // Final layout: placeholder at index 0, the server's stores, then "Otra" last.
                    // With 3 stores from the server the list has 5 entries and "Otra" sits at
                    // index 4; checarQuiz rejects index 0.
                    sucursales.add(new Sucursal(0, "Selecciona"));

                    for (int i = 0; i < jSucursales.length(); i++) {
                        sucursales.add(new Sucursal(jSucursales.optJSONObject(i)));
                    }
                    sucursales.add(new Sucursal(-99, "Otra"));
                    setSucursales(sucursales);

                    ArrayList<Marca> marcas = new ArrayList<>();
                    marcas.add(new Marca(0, "Selecciona"));
                    for (int i = 0; i < jMarcas.length(); i++) {
                        marcas.add(new Marca(jMarcas.optJSONObject(i)));
                    }
                    setMarcas(marcas);
                    // Resets the flag so a later resume no longer treats the state as a camera
                    // return.
                    fotoResult = false;
                }

            });
        }
    }

    private void setSucursales(ArrayList<Sucursal> sucursales){
        // A size of 2 holds only the placeholder and "Otra", meaning the server returned no
        // stores.
        if(sucursales.size() == 2){
            Utils.createAlert(this, "No hay tiendas registradas en esta ubicación");
        }
        sucursalArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sucursales);
        sucursalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSucursal.setAdapter(sucursalArrayAdapter);
        spSucursal.setEnabled(true);
    }

    private void setMarcas(ArrayList<Marca> marcas){
        // The list always holds the placeholder, so a size of 1 means the server returned no brands.
        if(marcas.size() == 1){
            Utils.createAlert(this, "No hay marcas registradas en esta ubicación");
        }
        marcaArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, marcas);
        marcaArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMarca.setAdapter(marcaArrayAdapter);
        spMarca.setEnabled(true);
    }

    private void dispatchTakePictureIntent(){

        Utils.hideKeyboard(this);

        // Set before the picker opens so the onResume that runs when it closes keeps the existing
        // state.
        fotoResult = true;

        // Camera-only picker limited to one image; onActivityResult handles its result under
        // request code 100.
        ImagePicker.with(this)
                .setToolbarColor("#212121")
                .setStatusBarColor("#000000")
                .setToolbarTextColor("#FFFFFF")
                .setToolbarIconColor("#FFFFFF")
                .setProgressBarColor("#4CAF50")
                .setBackgroundColor("#212121")
                .setCameraOnly(true)
                .setMultipleMode(false)
                .setFolderMode(false)
                .setShowCamera(true)
                .setFolderTitle("Albums")
                .setImageTitle("Check-in")
                .setDoneTitle("Listo")
                .setLimitMessage("Limite de selección")
                .setMaxSize(1)
                .setSavePath("RetailMonitor2")
                .setSelectedImages(new ArrayList<Image>())
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result re-enables the check-in button, which checarQuiz disabled, and marks the
        // resume as a return from another screen.
        fotoResult = true;
        btnChekIn.setEnabled(true);
        // A successful picker result without data cannot hold an image, so the user is asked to
        // retry.
        if(data == null && resultCode == RESULT_OK && requestCode == 100){
            Utils.createAlert(this, "Error", "Intente nuevamente.");
            return;
        }

        if(requestCode == MyApp.REQUEST_QUIZ && resultCode == RESULT_OK){
            try {
                // The quiz screen returns the brand and store ids; hacerCheckin then posts the
                // check-in.
                hacerCheckin(data.getIntExtra("id_marca", 0), data.getIntExtra("id_sucursal", 0), data.getStringExtra("id_sucursal"));
            } catch (NullPointerException e){
                Utils.createAlert(this, "Error", "Intente nuevamente.");
            }
            return;

        }

        if (requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            try {
                // The picker returns a file path, which is turned into a file URI, decoded through
                // MediaStore and resized. Each failure shows an alert and hides the rotate button,
                // and bitmap keeps its previous value.
                Uri path = Uri.parse("file://"+ images.get(0).getPath());
                bitmap = ImageUtils.getResizedBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), path), 720);
                btnRotar.setVisibility(View.VISIBLE);
                btnSelfie.setImageBitmap(bitmap);
            } catch (IOException e) {
                Utils.createAlert(this, "Error", "Imagen inválida");
                Log.d("IOE", e.toString());
                btnRotar.setVisibility(View.GONE);
            } catch (OutOfMemoryError e){
                Utils.createAlert(this, "Error", "Tu celular no tiene memoria suficiente");
                btnRotar.setVisibility(View.GONE);
                Log.d("IOE", e.toString());
            } catch (NullPointerException e){
                Utils.createAlert(this, "Error", "Intenta nuevamente");
                btnRotar.setVisibility(View.GONE);
                Log.d("NPE", e.toString());
            }
        }

    }


    /**
     * Each tap rotates the stored photo by 90 degrees, so four taps restore the original
     * orientation; without a photo nothing happens.
     */
    @OnClick(R.id.ibRotate)
    public void girar(){
        if (bitmap == null){
            return;
        }
        bitmap = ImageUtils.girarFoto90(bitmap);
        btnSelfie.setImageBitmap(bitmap);

    }

    @OnClick(R.id.btnSelfie)
    public void abrirCamara(){
        dispatchTakePictureIntent();
    }

    @OnClick(R.id.btnChekIn)
    public void checarQuiz(final View view){
        // Disabled to block double submits; each early return below re-enables it, and on the
        // network path the result callbacks or onActivityResult re-enable it.
        view.setEnabled(false);

        try {
            // Empty adapters mean a refresh cleared them without reloading; null adapters mean no
            // load has succeeded yet.
            if (marcaArrayAdapter.isEmpty() || sucursalArrayAdapter.isEmpty()) {
                Utils.createAlert(this, "No hay datos para continuar.\nVerficia tu conexión a internet o gps");
                view.setEnabled(true);
                return;
            }
        } catch (NullPointerException e){
            Utils.createAlert(this, "No hay datos para continuar.\nVerficia tu conexión a internet o gps");
            view.setEnabled(true);
            return;
        }

        // Position 0 is the "Selecciona" placeholder in both spinners.
        if(spMarca.getSelectedItemPosition() == 0){
            Utils.createAlert(this, "Selecciona tu marca");
            view.setEnabled(true);
            return;
        }

        if(spSucursal.getSelectedItemPosition() == 0){
            Utils.createAlert(this, "Selecciona tu tienda");
            view.setEnabled(true);
            return;
        }

        final Sucursal sucursal = (Sucursal) spSucursal.getSelectedItem();
        if(sucursal == null){
            view.setEnabled(true);
            Utils.createAlert(this, "Error", "Selecciona una sucursal", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    spSucursal.setSelection(0, true);
                }
            });
            return;
        }
        final int idSuc = sucursal.getId();

        // Stays empty for a listed store; only the "Otra" entry requires a typed name, and
        // setError("") clears an earlier message first.
        String nombreOtra = "";
        if(idSuc == -99){
            tilOtra.setErrorEnabled(true);
            tilOtra.setError("");
            nombreOtra = etOtra.getText().toString();
            if(nombreOtra.isEmpty()) {
                tilOtra.setError("Escribe el nombre de la sucursal");
                view.setEnabled(true);
                return;
            }
        }

        final String sucursalStr = nombreOtra;

        if(bitmap == null){
            Utils.createAlert(this, "Tómate una foto para continuar");
            view.setEnabled(true);
            return;
        }

        final Marca marca = (Marca) spMarca.getSelectedItem();
        if(marca == null){
            view.setEnabled(true);
            Utils.createAlert(this, "Error", "Selecciona una marca", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    spMarca.setSelection(0, true);
                }
            });
            return;
        }
        final int idMarca = marca.getId();

        // A typed-in store skips the questionnaire and checks in directly with its name.
        if(idSuc == -99){
            hacerCheckin(idMarca, idSuc, sucursalStr);
            return;
        }

        // On success the questionnaire opens in QuizActivity, and its OK result comes back through
        // onActivityResult to hacerCheckin. A server error or network failure checks in directly
        // without the quiz.
        NetConnection.getQuiz(idMarca, new DGtalOkHttpCallback(this, null, false) {
            @Override
            public void successfulResponse(Object response) throws JSONException {
                Cuestionario cuestionario = new Cuestionario((JSONObject) response, marca);

                Intent intent = new Intent(CheckInActivity.this, QuizActivity.class);
                intent.putExtra("checkin", cuestionario);
                intent.putExtra("id_sucursal", idSuc);
                intent.putExtra("id_marca", idMarca);
                intent.putExtra("nombre_sucursal", sucursalStr);
                startActivityForResult(intent, MyApp.REQUEST_QUIZ);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void errorResponse(int code, String message) {
                CheckInActivity.this.hacerCheckin(idMarca, idSuc, sucursalStr);
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                CheckInActivity.this.hacerCheckin(idMarca, idSuc, sucursalStr);
            }
        });

    }

    public void hacerCheckin(final int idMarca, int idSucursal, String nombreSucursal){
        // Without a fix, updates are restarted, the user is asked to retry, and the button is
        // re-enabled.
        if(mLatLng == null){
            startLocationUpdates();
            Utils.createAlert(CheckInActivity.this, "Error de ubicación", "Intente nuevamente ");
            btnChekIn.setEnabled(true);
            return;
        }
        DGtalOkHttpCallback dgtalOkHttpCallback = new DGtalOkHttpCallback(CheckInActivity.this, "Registrando", true) {

            @Override
            public void successfulResponse(Object response) throws JSONException {
                JSONObject jInfo = (JSONObject) response;
                // Builds the stored check-in from the server reply and stamps it with the local
                // fix that was sent.
                CheckIn checkIn = new CheckIn(jInfo, idMarca);
                checkIn.setLatitud(mLatLng.latitude);
                checkIn.setLongitud(mLatLng.longitude);
                CheckInActivity.this.mRealm.beginTransaction();
                CheckInActivity.this.mRealm.copyToRealm(checkIn);
                CheckInActivity.this.mRealm.commitTransaction();
                // After saving, any pending checkout is resent, then the questionnaire download
                // leads on to the checkout screen.
                CheckInActivity.this.verificarChekouts();
                CheckInActivity.this.btnChekIn.setEnabled(true);
                descargarCuestionario(idMarca);


            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                CheckInActivity.this.btnChekIn.setEnabled(true);
            }
            @Override
            public void errorResponse(int code, String message) {
                super.errorResponse(code, message);
                CheckInActivity.this.btnChekIn.setEnabled(true);
            }
        };
        // A typed-in store is sent by name, any listed store by its id.
        if(idSucursal == -99){
            NetConnection.checkin(nombreSucursal, idMarca, bitmap, mLatLng.latitude, mLatLng.longitude, dgtalOkHttpCallback);
        } else {
            NetConnection.checkin(idSucursal, idMarca, bitmap, mLatLng.latitude, mLatLng.longitude, dgtalOkHttpCallback);
        }
    }

    /**
     * Every response, failure or error moves on to CheckOutActivity; only a successful response
     * stores the questionnaire.
     */
    private void descargarCuestionario(final int marca) {
        NetConnection.getCuestionario(marca, new DGtalOkHttpCallback(CheckInActivity.this, null, true) {

            @Override
            public void successfulResponse(Object response) throws JSONException {
                // A null body skips saving, but checkout still opens with origin value 0.
                if (response != null) {
                    guardarCuestionario((JSONObject) response);
                }
                irACheckOut(true, 0);
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                irACheckOut(true, 0);
            }

            @Override
            public void errorResponse(int code, String message) {
                super.errorResponse(code, message);
                irACheckOut(true, 0);
            }

            @Override
            public void alternateResponse(int code, Object response) throws JSONException {
                irACheckOut(true, 0);
            }
        });
    }

    /**
     * Default origin value 3, used when an existing check-in is found in onCreate.
     */
    private void irACheckOut(boolean animation){
        irACheckOut(animation, 3);
    }

    /**
     * The origin value travels in the "id_marca" extra. finish removes this screen, so going back
     * from checkout does not return here.
     */
    private void irACheckOut(boolean animation, int vieneDe){
        Intent intent = new Intent(CheckInActivity.this, CheckOutActivity.class);
        intent.putExtra("id_marca", vieneDe);
        startActivity(intent);
        if(animation) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates stop on both pause and stop; onResume starts them again.
        stopLocationUpdates();
    }

    @Override
    public void onPause(){
        super.onPause();
        stopLocationUpdates();
    }

    @OnClick(R.id.tvError)
    public void reintentar(){
        // Shows the spinner before the manual refresh, since onRefresh may stop it at once on the
        // offline path.
        mSwipeLayout.setRefreshing(true);
        this.onRefresh();
    }

    /**
     * Reads the spinner selections when the download finishes and links the questionnaire to the
     * active check-in from MyApp. For "Otra" the selected Sucursal is renamed to the typed text
     * before it is stored.
     */
    private void guardarCuestionario(JSONObject jQuestions) {

        Marca marca = (Marca) spMarca.getSelectedItem();
        Sucursal sucursal = (Sucursal) spSucursal.getSelectedItem();

        if(sucursal.getId() == -99){
            sucursal.setNombre(etOtra.getText().toString());
        }

        Cuestionario cuestionario = new Cuestionario(jQuestions, MyApp.getCheckinActivo().getId(), marca, sucursal);
        mRealm.beginTransaction();
        mRealm.copyToRealm(cuestionario);
        mRealm.commitTransaction();
    }

    @Override
    public LoadMoreFooterHolder getFooter() {
        return null;
    }
}
