/*
 * Runs the supervisor check-in screen. Once a location fix arrives, it fetches nearby stores and
 * brands, fills a store spinner and a set of brand checkboxes, takes a selfie, and posts the
 * check-in with the chosen store, brands, photo and coordinates. A successful check-in is stored
 * in Realm, then each selected brand's questionnaire is downloaded one after another before
 * control passes to CheckOutActivity. The location, the selfie bitmap and the selected-brand list
 * are shared by lifecycle callbacks, network callbacks and click handlers, and fotoResult stops
 * onResume from wiping that state when the user returns from the camera.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.CheckOut;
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

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInSupervisorActivity extends BaseNavDrawerActivity
        implements SwipeRefreshLayout.OnRefreshListener, IRefreshLoadMore {

    private static final String TAG = "CheckinActivity";
    /**
     * Brands from the last successful home-data response; it is replaced on each response and read
     * by setMarcas to build the checkboxes.
     */
    private ArrayList<Marca> marcas;
    /**
     * Brands whose checkboxes are ticked, kept in tick order. It is sent with the check-in and
     * then drained one brand at a time by the questionnaire download chain.
     */
    private ArrayList<Marca> marcaSeleccionadas;
    /**
     * Null until the first home-data response. checarQuiz treats a null adapter like an empty one
     * and rejects the tap.
     */
    private ArrayAdapter<Sucursal> sucursalArrayAdapter;
    /**
     * Resized selfie that is sent with the check-in. It is null until a photo is taken and is
     * reset by onResume unless the resume follows a camera or quiz result.
     */
    private Bitmap bitmap;
    @BindView(R.id.btnChekIn)
    Button btnChekIn;
    @BindView(R.id.spinnerTienda)
    Spinner spSucursal;
    @BindView(R.id.llMarcas)
    LinearLayout llMarcas;
    @BindView(R.id.btnSelfie)
    ImageView btnSelfie;
    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tilOtra)
    TextInputLayout tilOtra;
    @BindView(R.id.etOtra)
    TextInputEditText etOtra;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindDrawable(R.drawable.tomarfoto)
    Drawable cameraDrawable;
    /**
     * Coordinates of the current fix. While this is null, loadMore sends no request and
     * hacerCheckin refuses to check in.
     */
    private LatLng mLatLng;
    @BindView(R.id.ibRotate)
    ImageButton btnRotar;
    /**
     * Set true just before the picker is opened and again in onActivityResult, so the next
     * onResume keeps the photo and location; onResume sets it back to false.
     */
    private boolean fotoResult = false;

    ///////////////////////////////////////////////////////////////////////
    /////////////////// Activity Stuff
    ///////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_check_in_supervisor);

        // Users who are not supervisors are sent to the regular check-in screen, and this activity
        // closes before any state is set up.
        if (MyApp.getUsuario().getTipo() != Usuario.SUPERVISOR) {
            startActivity(new Intent(this, CheckInActivity.class));
            finish();
            return;
        }

        // Register FCM
        FCMRegisterService.sendRegistrationIdToBackend();

        // Set up the refresh items
        mSwipeLayout.setOnRefreshListener(this);
        // Setting progress indicator colors
        mSwipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mSwipeLayout.setOnRefreshListener(this);

        // The spinner stays disabled until setSucursales installs an adapter filled from the
        // server.
        spSucursal.setEnabled(false);

        // intentar enviar checkouts pendientes
        verificarChekouts();

        // Verificar si hay check-in guardado
        if (MyApp.hasCheckin()) {
            // A stored check-in means the visit is still open, so the user goes straight to
            // checkout. The one-argument overload passes 3 as the id_marca extra.
            irACheckOut(false);
            return;
        }
        marcas = new ArrayList<>();
        marcaSeleccionadas = new ArrayList<>();
        tvError.setVisibility(View.GONE);
        // mLatLng is still null here, so this call only clears state and shows the error view if
        // the device is offline or GPS is off. The actual request comes from the first
        // onLocationChanged fix.
        loadMore(true);
        spSucursal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list built in loadMore ends with a placeholder store of id -99. Picking it
                // shows the free-text field for a store name.
                Sucursal s = (Sucursal) spSucursal.getSelectedItem();
                if (s.getId() == -99)
                    tilOtra.setVisibility(View.VISIBLE);
                else
                    tilOtra.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (MyApp.INICIO)
            if (!MyApp.hasCheckin())
                checarPendientes();

    }

    /**
     * Sends the check-out stored on the device, if there is one, and deletes it from Realm only
     * after the server accepts it, so a failed send leaves it for a later try. It runs at creation
     * and again after every successful check-in.
     */
    private void verificarChekouts() {
        if (MyApp.hasCheckOut()) {
            final CheckOut checkOut = MyApp.getCheckOutPendiente();
            NetConnection.checkout(checkOut, new DGtalOkHttpCallback(this, null, false) {
                @Override
                public void successfulResponse(Object response) throws JSONException {
                    try {
                        mRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The Realm object is deleted inside a transaction because Realm
                                // allows writes only within one. A NullPointerException here is
                                // swallowed and the pending record is left in place.
                                checkOut.deleteFromRealm();
                            }
                        });
                    } catch (NullPointerException npe) {
                    }
                }

            });
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // Only the first fix after mLatLng is reset triggers a load, so later updates don't
        // rebuild the spinner and checkboxes while the user is filling them in.
        if (mLatLng == null) {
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
        // On a normal resume, the photo and location are cleared so each visit needs a fresh
        // selfie and a fresh fix. Returning from the picker or quiz keeps both.
        if (!fotoResult) {
            bitmap = null;
            btnSelfie.setImageDrawable(cameraDrawable);
            btnRotar.setVisibility(View.GONE);

            mLatLng = null;
        }
        fotoResult = false;
        NetConnection.isOnline(this, true);
        gpsEnabled(true);
        // Location updates are stopped in onPause and onStop, so they restart on every resume.
        startLocationUpdates();
        super.onResume();
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////// Swipe and scroll
    ///////////////////////////////////////////////////////////////////////
    @Override
    public void onRefresh() {


        // The old stores are cleared first, so a failed refresh leaves no stale stores to pick
        // from.
        if (sucursalArrayAdapter != null)
            sucursalArrayAdapter.clear();

        // With GPS off or no network, the refresh is abandoned and the tappable error view is
        // shown; tapping it calls reintentar, which runs this method again.
        if (!gpsEnabled(true) || !NetConnection.isOnline(this, true)) {
            stopLocationUpdates();
            mSwipeLayout.setRefreshing(false);
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        mLatLng = null;
        if (mGoogleApiClient.isConnected()) {
            try {
                // This tries the last known location so a refresh can load at once. A
                // SecurityException (no permission) or a NullPointerException (no cached location)
                // leaves mLatLng null, and loadMore then waits for onLocationChanged.
                mLastLocation = LocationServices.FusedLocationApi
                        .getLastLocation(mGoogleApiClient);
                mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            } catch (SecurityException | NullPointerException SE) {
            }
        } else {
            mGoogleApiClient.connect();
        }
        loadMore(true);

        startLocationUpdates();
        // This is a fallback so the spinner stops after 11000 ms even if no response or fix ever
        // arrives.
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          if (mSwipeLayout.isRefreshing()) {
                                              mSwipeLayout.setRefreshing(false);
                                          }

                                      }
                                  }
                , 11000);
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////// Network
    ///////////////////////////////////////////////////////////////////////

    private void loadMore(Boolean clearSucursales) {
        // Ticked brands are dropped because the checkboxes are rebuilt from the new response. The
        // catch covers a call made before the list exists.
        try {
            if (!marcaSeleccionadas.isEmpty())
                marcaSeleccionadas.clear();
        } catch (NullPointerException npe) {
        }

        if (!NetConnection.isOnline(this, false) || !gpsEnabled(false)) {
            tvError.setVisibility(View.VISIBLE);
            mSwipeLayout.setRefreshing(false);
        }

        if (clearSucursales) {
            try {
                sucursalArrayAdapter.clear();
            } catch (NullPointerException npe) {
            }
        }

        // A request needs both a fix in mLatLng and mLastLocation, and the coordinates sent are
        // taken from mLastLocation.
        if (mLatLng == null || mLastLocation == null
                || !NetConnection.isOnline(this, false))
            return;

        tvError.setVisibility(View.GONE);
        NetConnection.getDatosHome(mLastLocation.getLatitude(), mLastLocation.getLongitude(),
                new DGtalOkHttpCallback(this, "Obteniendo datos", true, this) {
                    @Override
                    public void successfulResponse(Object response) throws JSONException {
                        JSONObject jsonObject = (JSONObject) response;
                        JSONArray jsonArraySucursales = jsonObject.optJSONArray("sucursales");
                        JSONArray jsonArrayMarcas = jsonObject.optJSONArray("marcas");


                        ArrayList<Sucursal> sucursales = new ArrayList<>();
                        // The list is wrapped with a placeholder at position 0 (id 0) and an
                        // "Otra" entry at the end (id -99). With three stores from the server the
                        // spinner holds five entries, and positions 1 to 3 are real stores.
                        sucursales.add(new Sucursal(0, "Selecciona"));
                        for (int i = 0; i < jsonArraySucursales.length(); i++) {
                            Sucursal nuevaSucursal = new Sucursal(jsonArraySucursales.optJSONObject(i));
                            sucursales.add(nuevaSucursal);
                        }
                        sucursales.add(new Sucursal(-99, "Otra"));
                        setSucursales(sucursales);

                        marcas = new ArrayList<>();
                        for (int i = 0; i < jsonArrayMarcas.length(); i++) {
                            Marca nuevaMarca = new Marca(jsonArrayMarcas.optJSONObject(i));
                            marcas.add(nuevaMarca);
                        }
                        setMarcas();
                        // The spinner and checkboxes were just rebuilt, so the next resume can
                        // clear the photo again.
                        fotoResult = false;
                    }

                });
    }


    @Override
    public LoadMoreFooterHolder getFooter() {
        return null;
    }

    private void setSucursales(ArrayList<Sucursal> sucursales) {
        // A size of two means the server returned no stores and only the two placeholder entries
        // are present. The spinner is still installed so "Otra" can be chosen.
        if (sucursales.size() == 2)
            Utils.createAlert(this, "No hay tiendas registradas en esta ubicación");
        sucursalArrayAdapter = new ArrayAdapter<Sucursal>(this,
                android.R.layout.simple_spinner_item, sucursales);
        sucursalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSucursal.setAdapter(sucursalArrayAdapter);
        spSucursal.setEnabled(true);
    }

    private void setMarcas() {
        // When there are no brands, this returns before removeAllViews, so checkboxes from an
        // earlier load stay on screen.
        if (marcas.size() == 0) {
            Utils.createAlert(this, "No hay marcas registradas en esta ubicación");
            return;
        }

        llMarcas.removeAllViews();
        for (int i = 0; i < marcas.size(); i++) {
            AppCompatCheckBox checkBox = new AppCompatCheckBox(this);
            // Each checkbox takes the brand's id as its view id and holds the Marca itself as its
            // tag, which the listener reads back to add or remove that brand.
            checkBox.setId(marcas.get(i).getId());
            checkBox.setTag(marcas.get(i));
            checkBox.setText(marcas.get(i).toString());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Marca marca = (Marca) buttonView.getTag();
                    if (isChecked)
                        marcaSeleccionadas.add(marca);
                    else
                        marcaSeleccionadas.remove(marca);
                }
            });
            llMarcas.addView(checkBox);
        }

    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////// Foto
    ///////////////////////////////////////////////////////////////////////

    private void dispatchTakePictureIntent() {
        Utils.hideKeyboard(this);
        // This is set before the picker starts so that the onResume which follows the picker keeps
        // the current state.
        fotoResult = true;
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
        // Any result, including a cancel, counts as a return from another screen and re-enables
        // the check-in button.
        fotoResult = true;
        btnChekIn.setEnabled(true);
        // Request code 100 is the code whose result carries the picker images below. A successful
        // result with no data can't supply an image path.
        if (data == null && resultCode == Activity.RESULT_OK && requestCode == 100) {
            Utils.createAlert(this, "Error", "Intente nuevamente.");
            return;
        }
        if (requestCode == MyApp.REQUEST_QUIZ && resultCode == Activity.RESULT_OK) {
            try {
                int id_sucursal = data.getIntExtra("id_sucursal", 0);
                String nombreNuevaSucursal = data.getStringExtra("id_sucursal");
                hacerCheckin(id_sucursal, nombreNuevaSucursal);
            } catch (NullPointerException npe) {
                Utils.createAlert(this, "Error", "Intente nuevamente.");
            }
        } else {
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
                try {
                    // The picker returns a file path, so it is turned into a file URI for
                    // MediaStore to decode, then scaled with ImageUtils.getResizedBitmap and a
                    // size of 720.
                    Uri uri = Uri.parse("file://" + images.get(0).getPath());
                    Bitmap bitmapTemp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    bitmap = ImageUtils.getResizedBitmap(bitmapTemp, 720);

                    // The rotate button is shown only once a bitmap has been decoded; each failure
                    // path below hides it.
                    btnRotar.setVisibility(View.VISIBLE);
                    btnSelfie.setImageBitmap(bitmap);
                } catch (IOException e) {
                    Utils.createAlert(this, "Error", "Imagen inválida");
                    Log.d("IOE", e.toString());
                    btnRotar.setVisibility(View.GONE);
                } catch (OutOfMemoryError oom) {
                    Utils.createAlert(this, "Error", "Tu celular no tiene memoria suficiente");
                    btnRotar.setVisibility(View.GONE);
                    Log.d("IOE", oom.toString());
                } catch (NullPointerException npe) {
                    Utils.createAlert(this, "Error", "Intenta nuevamente");
                    btnRotar.setVisibility(View.GONE);
                    Log.d("NPE", npe.toString());
                }
            }
        }
    }

    @OnClick(R.id.ibRotate)
    public void girar() {
        if (bitmap == null)
            return;
        // Each tap replaces the stored bitmap with the result of ImageUtils.girarFoto90, so taps
        // add up and the rotated image is the one sent.
        bitmap = ImageUtils.girarFoto90(bitmap);
        btnSelfie.setImageBitmap(bitmap);
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////// Check-in
    ///////////////////////////////////////////////////////////////////////
    @OnClick(R.id.btnSelfie)
    public void abrirCamara() {
        dispatchTakePictureIntent();
    }

    @OnClick(R.id.btnChekIn)
    public void checarQuiz(final View view) {
        // The button is disabled at once so a second tap can't start another check-in. Every
        // rejection below enables it again.
        view.setEnabled(false);
        try {
            // This rejects the tap when no home data has loaded. The catch handles marcas or the
            // adapter not existing yet.
            if (marcas.isEmpty() || sucursalArrayAdapter.isEmpty()) {
                Utils.createAlert(this, "No hay datos para continuar.\nVerficia tu conexión a internet o gps");
                view.setEnabled(true);
                return;
            }
        } catch (NullPointerException npe) {
            Utils.createAlert(this, "No hay datos para continuar.\nVerficia tu conexión a internet o gps");
            view.setEnabled(true);
            return;

        }


        if (marcaSeleccionadas.isEmpty()) {
            Utils.createAlert(this, "Selecciona tu marca o marcas");
            view.setEnabled(true);
            return;
        }
        // Position 0 is the "Selecciona" placeholder added in loadMore.
        if (spSucursal.getSelectedItemPosition() == 0) {
            Utils.createAlert(this, "Selecciona tu tienda");
            view.setEnabled(true);
            return;
        }

        final Sucursal suc = (Sucursal) spSucursal.getSelectedItem();
        if (suc == null) {
            view.setEnabled(true);
            Utils.createAlert(this, "Error", "Selecciona una sucursal",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            spSucursal.setSelection(0, true);
                        }
                    });
            return;
        }
        int id_sucursal = suc.getId();
        String nombreNuevaSucursal = "";
        // For the "Otra" entry the typed name is required. setError("") clears an earlier message
        // before the field is checked.
        if (id_sucursal == -99) {
            tilOtra.setErrorEnabled(true);
            tilOtra.setError("");
            nombreNuevaSucursal = etOtra.getText().toString();
            if (nombreNuevaSucursal.isEmpty()) {
                tilOtra.setError("Escribe el nombre de la sucursal");
                view.setEnabled(true);
                return;
            }
        }

        // The selfie is checked last, after the store and brands are valid.
        if (bitmap == null) {
            Utils.createAlert(this, "Tómate una foto para continuar");
            view.setEnabled(true);
            return;
        }

        hacerCheckin(id_sucursal, nombreNuevaSucursal);
    }

    public void hacerCheckin(int id_sucursal, String nombreNuevaSucursal) {
        // Without a fix nothing is sent. Updates restart and the user must tap again once a
        // location arrives.
        if (mLatLng == null) {
            startLocationUpdates();
            Utils.createAlert(this, "Error de ubicación", "Intente nuevamente ");
            btnChekIn.setEnabled(true);
            return;
        }
        // The coordinates are captured now so the saved CheckIn records where the request was
        // made, even if mLatLng changes before the response.
        final double lat = mLatLng.latitude;
        final double lon = mLatLng.longitude;
        DGtalOkHttpCallback callback = new DGtalOkHttpCallback(this, "Registrando", true) {
            @Override
            public void successfulResponse(Object response) throws JSONException {
                JSONObject jsonObject = (JSONObject) response;
                // The CheckIn is built from the response and the brands still selected. After
                // that, descargarCuestionarios empties marcaSeleccionadas one brand at a time.
                final CheckIn checkIn = new CheckIn(jsonObject, marcaSeleccionadas);
                checkIn.setLatitud(lat);
                checkIn.setLongitud(lon);
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Storing the check-in first matters because guardarCuestionario later
                        // reads its id through MyApp.getCheckinActivo.
                        mRealm.copyToRealm(checkIn);
                    }
                });
                verificarChekouts();
                btnChekIn.setEnabled(true);
                descargarCuestionarios();
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                btnChekIn.setEnabled(true);
            }

            @Override
            public void errorResponse(int error_code, String message) {
                super.errorResponse(error_code, message);
                btnChekIn.setEnabled(true);
            }
        };
        // The id -99 marks a store typed by the user, so its name is sent in place of an id.
        if (id_sucursal == -99) {
            NetConnection.checkin(nombreNuevaSucursal,
                    marcaSeleccionadas,
                    bitmap, mLatLng.latitude, mLatLng.longitude, callback);
        } else {
            NetConnection.checkin(id_sucursal,
                    marcaSeleccionadas,
                    bitmap, mLatLng.latitude, mLatLng.longitude, callback);
        }

    }

    /**
     * Brands are downloaded one at a time: the first brand is fetched, removed and the method runs
     * again. With two brands this makes two requests in sequence, then the list is empty and the
     * checkout screen opens with 0 as id_marca.
     */
    private void descargarCuestionarios() {
        if (marcaSeleccionadas.size() > 0) {
            descargarCuestionario(marcaSeleccionadas.get(0));
        } else {
            irACheckOut(true, 0);
        }


    }

    private void descargarCuestionario(final Marca marca) {

        NetConnection.getCuestionario(marca.getId(), new DGtalOkHttpCallback(this, null, true) {
            @Override
            public void successfulResponse(Object response) throws JSONException {
                if (response != null) {
                    JSONObject jsonObject = (JSONObject) response;
                    guardarCuestionario(jsonObject, marca);
                }
                // The brand is removed whether or not a body came back, so the chain always moves
                // forward.
                marcaSeleccionadas.remove(marca);
                descargarCuestionarios();
            }


            @Override
            public void onFailure(IOException e) {
                // On failure, error or alternate response the brand is removed too, without its
                // questionnaire, so the chain still reaches the checkout.
                super.onFailure(e);
                marcaSeleccionadas.remove(marca);
                descargarCuestionarios();
            }

            @Override
            public void errorResponse(int error_code, String message) {
                super.errorResponse(error_code, message);
                marcaSeleccionadas.remove(marca);
                descargarCuestionarios();
            }

            @Override
            public void alternateResponse(int error_code, Object jsonObject) throws JSONException {
                // An alternate response is treated like a failure: nothing is saved and the chain
                // moves on.
                marcaSeleccionadas.remove(marca);
                descargarCuestionarios();
            }

        });

    }

    private void irACheckOut(boolean animation) {
        irACheckOut(animation, 3);

    }

    /**
     * The vieneDe value goes to CheckOutActivity as the id_marca extra. The activity finishes so
     * that back does not return to the check-in form.
     */
    private void irACheckOut(boolean animation, int vieneDe) {
        Intent intent = new Intent(this, CheckOutActivity.class);
        intent.putExtra("id_marca", vieneDe);
        startActivity(intent);
        if (animation)
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @OnClick(R.id.tvError)
    public void reintentar() {
        // The spinner is shown by hand because onRefresh is called directly here, not by a swipe.
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    private void guardarCuestionario(JSONObject jsonObject, Marca marca) {
        Sucursal s = (Sucursal) spSucursal.getSelectedItem();
        // For an "Otra" store, the typed name is written into the spinner's Sucursal before it is
        // attached to the questionnaire.
        if (s.getId() == -99) {
            s.setNombre(etOtra.getText().toString());
        }
        final Cuestionario cuestionario = new Cuestionario(jsonObject,
                MyApp.getCheckinActivo().getId(),
                marca, s);

        // Uses the same Realm as the check-in write, with an explicit begin and commit in place of
        // executeTransaction.
        mRealm.beginTransaction();
        mRealm.copyToRealm(cuestionario);
        mRealm.commitTransaction();
    }
}
