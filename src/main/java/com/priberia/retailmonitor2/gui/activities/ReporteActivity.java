/*
 * Lets the user fill in and finish the questionnaire (Cuestionario) linked to a check-in, keeping
 * every answer in Realm as it is entered. onCreate takes the check-in id from the intent or from
 * the active check-in, loads the matching questionnaire, and stops with an alert if there is none
 * or it is already finished. mostrarCuestionario builds one row per question, and each row writes
 * its answer back to the Realm object as the user edits it. validarCuestionario checks the answers
 * and asks for confirmation, and terminarCuestionario then marks the questionnaire finished. Photo
 * answers pass through abrirCamara and onActivityResult, which share the row remembered in
 * ivFotoCurrent and preguntaCurrent.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.dto.Pregunta;
import com.priberia.retailmonitor2.dto.Respuesta;
import com.priberia.retailmonitor2.dto.Usuario;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.utilities.ImageUtils;
import com.priberia.retailmonitor2.utilities.Utils;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ReporteActivity extends BaseNavDrawerActivity {

    @BindView(R.id.enviarCuestionario)
    Button btnEviar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtTituloCuestionario)
    TextView txtTituloCuestionario;
    @BindView(R.id.linearLayout_lista_preguntas_cuestionario)
    LinearLayout linearLayoutListaPreguntas;
    @BindView(R.id.rlCuestionario)
    RelativeLayout rlCuestionario;

    private Cuestionario mCuestionario;
    private int mCheckInId;
    /**
     * Stays 0 when the activity opens without a "checkin" extra, because only that branch of
     * onCreate assigns it.
     */
    private int mMarcaId;

    /**
     * Set by a photo row's button just before the picker opens, and read in onActivityResult. Only
     * the row tapped last receives the picked image.
     */
    private ImageView ivFotoCurrent;
    private Pregunta preguntaCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_cuestionario);
        ButterKnife.bind(this);
        Intent intentData = getIntent();


        // Without a "checkin" extra the active check-in is used, so the supervisor query below
        // then filters on marcaId 0.
        if(!intentData.hasExtra("checkin")){
            if(MyApp.getCheckinActivo()==null){
                Utils.createAlert(this,"Reporte ","No hay un Check in activo. Busca el reporte en tus bandejas si no ha sido enviado", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                },false);
                // The alert only shows a dialog; the activity finishes when its button is pressed.
                // The return stops setup so no rows are built behind the dialog.
                return;
            }
            mCheckInId = MyApp.getCheckinActivo().getId();
        }else{
            // Both extras default to 0 when absent.
            mCheckInId = intentData.getIntExtra("checkin", 0);
            mMarcaId = intentData.getIntExtra("id_marca", 0);
        }

        // For supervisors, one check-in can have several questionnaires, so the brand id picks
        // one. Other users take the first questionnaire of the check-in.
        if (MyApp.getUsuario().getTipo() == Usuario.SUPERVISOR) {
            mCuestionario = mRealm.where(Cuestionario.class).equalTo("checkInId", mCheckInId).equalTo("marcaId", mMarcaId).findFirst();
        } else {
            mCuestionario = mRealm.where(Cuestionario.class).equalTo("checkInId", mCheckInId).findFirst();
        }

        if(mCuestionario==null){
            Utils.createAlert(this,"Reporte ","No hay reporte para este check-in o ya fue terminado y enviado",false,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            },false);
            return;
        }

        // Finished questionnaires are read-only, so the form is never built for them.
        if (mCuestionario.isTerminado()) {
            Utils.createAlert(this, "Reporte completo", "Este reporte ya está terminado y no se puede editar", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, false);
            return;
        }

        // The send button is shown only once every exit check above has passed.
        btnEviar.setVisibility(View.VISIBLE);
        mostrarCuestionario();
    }

    /**
     * Numbers the questions from 1 in list order and passes the total so that the last row can
     * hide its divider. For example, with 3 questions the positions are 1, 2 and 3, and only row 3
     * hides div1.
     */
    public void mostrarCuestionario() {

        txtTituloCuestionario.setVisibility(View.GONE);
        toolbar.setSubtitle(mCuestionario.getTitulo());
        RealmList<Pregunta> preguntas = mCuestionario.getPreguntas();
        int cantidad = preguntas.size();
        int i = 0;
        for (Pregunta pregunta : preguntas) {
            i++;
            mostrarPregunta(pregunta, i, cantidad);
        }
    }

    /**
     * Inflates one row, hides every answer widget, then shows only the widgets for the question's
     * type. A type that matches no branch shows just the numbered title. The row is appended at
     * the bottom of linearLayoutListaPreguntas, so call order sets the on-screen order.
     */
    public void mostrarPregunta(final Pregunta pregunta, int position, int cantidadDePreguntas) {

        View item = this.getLayoutInflater().inflate(R.layout.list_item_pregunta, null);
        TextView txtTituloPregunta = item.findViewById(R.id.txtTituloPregunta);
        RadioGroup radioGroup = item.findViewById(R.id.radioGroupRespuestas);
        TextInputLayout tilAbierta = item.findViewById(R.id.tilAbierta);
        EditText etRespuestaAbierta = item.findViewById(R.id.etRespuestaAbierta);
        ConstraintLayout containerFoto = item.findViewById(R.id.containerFoto);
        final ImageView ivFoto = item.findViewById(R.id.ivFoto);
        ImageButton btnFoto = item.findViewById(R.id.btnFoto);
        ImageButton btnRotar = item.findViewById(R.id.btnRotar);

        View div1 =  item.findViewById(R.id.div1);

        if(position == cantidadDePreguntas)
            div1.setVisibility(View.GONE);

        radioGroup.setVisibility(View.GONE);
        etRespuestaAbierta.setVisibility(View.GONE);
        tilAbierta.setVisibility(View.GONE);
        containerFoto.setVisibility(View.GONE);
        txtTituloPregunta.setText(position + ". " + pregunta.getPregunta());

        if(pregunta.getTipo() == MyApp.TIPO_PREGUNTA_OPCION_MULT){ //opcion multiple
            //llenar opciones de radioGroup
            radioGroup.setVisibility(View.VISIBLE);
            RealmList<Respuesta> lista = pregunta.getRespuestas();
            for (int i = 0; i < lista.size(); i++) {
                AppCompatRadioButton rdbn = new AppCompatRadioButton(this);
                rdbn.setText(lista.get(i).getTexto());
                // Each radio button takes its answer's id as its view id, so checkedId in the
                // listener below is the answer id itself.
                rdbn.setId(lista.get(i).getId());

                // -999 marks "no answer stored". A fresh question gets its first option checked
                // and saved, so it already holds an answer when validated.
                if(i == 0 && pregunta.getRespuestaId() ==-999) {
                    rdbn.setChecked(true);
                    mRealm.beginTransaction();
                    pregunta.setRespuestaId(lista.get(i).getId());
                    mRealm.commitTransaction();
                }else{
                    if(lista.get(i).getId() == pregunta.getRespuestaId())
                        rdbn.setChecked(true);
                }
                radioGroup.addView(rdbn);
            }
            // The listener is attached only after the buttons are added, so the initial setChecked
            // calls above do not trigger extra Realm writes.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    mRealm.beginTransaction();
                    pregunta.setRespuestaId(checkedId);
                    mRealm.commitTransaction();
                }
            });
        }
        else if(pregunta.getTipo() == MyApp.TIPO_PREGUNTA_ABIERTA || pregunta.getTipo() == MyApp.TIPO_PREGUNTA_NUMERICA){ //texto y numérica
            // Open and numeric rows always hide the divider, even when they are not the last row.
            div1.setVisibility(View.GONE);
            etRespuestaAbierta.setVisibility(View.VISIBLE);
            tilAbierta.setVisibility(View.VISIBLE);
            if(pregunta.getTipo() == MyApp.TIPO_PREGUNTA_NUMERICA)
                etRespuestaAbierta.setInputType(InputType.TYPE_CLASS_NUMBER);

            // The stored text is loaded before the watcher is added, so filling the field does not
            // save it again.
            etRespuestaAbierta.setText(pregunta.getRespuestaTexto());

            etRespuestaAbierta.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit saves the whole current text through guardarRespuesta.
                    guardarRespuesta(pregunta, editable.toString());
                }
            });
        }
        else if(pregunta.getTipo() == MyApp.TIPO_PREGUNTA_IMAGEN){ //imagen
            containerFoto.setVisibility(View.VISIBLE);

            if(pregunta.getRespuestaImg()!=null){
                // The stored bytes are the JPEG written by onActivityResult, decoded here for the
                // preview.
                Bitmap bitmap = BitmapFactory.decodeByteArray(pregunta.getRespuestaImg(), 0, pregunta.getRespuestaImg().length);
                ivFoto.setImageBitmap(bitmap);
            }

            btnFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembers this row so that the asynchronous picker result lands on the right
                    // question and view.
                    ivFotoCurrent = ivFoto;
                    preguntaCurrent = pregunta;
                    // With no image stored, the camera opens directly. Otherwise a dialog offers
                    // to replace, delete or cancel.
                    if(pregunta.getRespuestaImg() == null) {
                        abrirCamara();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReporteActivity.this);
                        builder.setMessage("¿Cambiar o elmininar la imagen actual?")
                                .setCancelable(true)
                                .setPositiveButton("Cambiar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        abrirCamara();
                                    }
                                })
                                .setNegativeButton("Eliminar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Storing null sends the next tap on btnFoto straight to
                                        // abrirCamara.
                                        ivFoto.setImageResource(android.R.color.transparent);

                                        mRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                pregunta.setRespuestaImg(null);
                                            }
                                        });
                                    }
                                })
                                .setNeutralButton("Cancelar", null);
                        builder.create().show();
                    }
                }
            });
        }

        linearLayoutListaPreguntas.addView(item);
    }

    /**
     * Writes the text on the main thread through a Handler. If mRealm already has an open
     * transaction, for example a radio write in progress, the write waits 200 ms, because Realm
     * cannot begin a second transaction on the same instance. Otherwise it is posted with no
     * delay. The value saved is the text captured when this method is called.
     */
    private void guardarRespuesta(final Pregunta pregunta, final String respuesta) {
        int tiempo = 0;
        if (mRealm.isInTransaction()) {
            tiempo = 200;
        } else {
            tiempo = 0;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        pregunta.setRespuestaTexto(respuesta);
                    }
                });
            }
        }, tiempo);
    }

    /**
     * Disables the button against repeated taps, then walks the questions in order. For
     * non-supervisors, the first incomplete question re-enables the form and shows its 1-based
     * number. Image questions never count as incomplete. A supervisor goes on to confirmation even
     * with unanswered questions.
     */
    @OnClick(R.id.enviarCuestionario)
    public void validarCuestionario() {

        btnEviar.setEnabled(false);

        boolean esCompleto = true;

        try {

            for (int i = 0; i < mCuestionario.getPreguntas().size(); i++) {
                Pregunta pregunta = mCuestionario.getPreguntas().get(i);
                switch (pregunta.getTipo()) {
                    case MyApp.TIPO_PREGUNTA_OPCION_MULT:
                        // This matches the -999 marker used in mostrarPregunta.
                        if (pregunta.getRespuestaId() == -999) {
                            esCompleto = false;
                        }
                        break;

                    case MyApp.TIPO_PREGUNTA_ABIERTA:
                    case MyApp.TIPO_PREGUNTA_NUMERICA:
                        // An answer made only of spaces counts as empty because of the trim.
                        if (pregunta.getRespuestaTexto().trim().isEmpty()) {
                            esCompleto = false;
                        }
                        break;

                    case MyApp.TIPO_PREGUNTA_IMAGEN: // No aplica
                        break;
                }

                // Once esCompleto turns false it stays false. For a supervisor the loop keeps
                // going and the flow reaches the confirmation dialog.
                if (!esCompleto && MyApp.getUsuario().getTipo() != Usuario.SUPERVISOR) {
                    btnEviar.setEnabled(true);
                    rlCuestionario.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "No has contestado la pregunta número " + (i + 1), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        catch (IllegalStateException e){
            Toast.makeText(this, "error validando los datos", Toast.LENGTH_LONG).show();
            btnEviar.setEnabled(true);
            rlCuestionario.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }

        // The form is hidden and the spinner shown while the dialog is open. The second listener
        // restores both and the button if the user declines.
        rlCuestionario.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Utils.createAlert(this, "Terminar reporte", "Al terminar este reporte ya no podrás editarlo ni visualizarlo.", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                terminarCuestionario();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btnEviar.setEnabled(true);
                rlCuestionario.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Setting terminado makes onCreate refuse to reopen this questionnaire. The closing alert then
     * finishes the activity.
     */
    private void terminarCuestionario() {
        mRealm.beginTransaction();
        mCuestionario.setTerminado(true);
        mRealm.commitTransaction();

        Utils.createAlert(this, "Reporte completo", "Este reporte se ha guardado en tu bandeja de salida", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, false);
    }

    /**
     * Handles only results with request code 100, RESULT_OK and data. It takes the first picked
     * image's path as a file URI and loads the bitmap. It resizes it through ImageUtils with 960,
     * compresses it to JPEG at quality 85, stores the bytes on preguntaCurrent and shows the
     * bitmap in ivFotoCurrent. A failed read or a null value shows "Imagen inválida", and running
     * out of memory shows its own alert. Both return before super, while a success falls through
     * to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");

            try {

                Uri uri = Uri.parse("file://" + images.get(0).getPath());
                Bitmap originalImage = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                originalImage = ImageUtils.getResizedBitmap(originalImage, 960);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                originalImage.compress(Bitmap.CompressFormat.JPEG, 85, stream);

                byte[] byteArray = stream.toByteArray();

                mRealm.beginTransaction();
                preguntaCurrent.setRespuestaImg(byteArray);
                mRealm.commitTransaction();

                ivFotoCurrent.setImageBitmap(originalImage);

            } catch (IOException |NullPointerException ioe) {
                Utils.createAlert(this,"Error","Imagen inválida");
                Log.d("IOE", ioe.toString());
                return;
            } catch (OutOfMemoryError oome) {
                Utils.createAlert(this, "Error", "Tu celular no tiene memoria suficiente");
                Log.d("IOE",oome.toString());
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens ImagePicker in camera-only, single-image mode with an empty preselection. The photo
     * comes back through onActivityResult.
     */
    public void abrirCamara() {
        ImagePicker imagePicker = ImagePicker.with(this)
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
                .setSelectedImages(new ArrayList<Image>());

        imagePicker.start(); // start image picker activity
    }

    /**
     * Returns a new bitmap turned 90 degrees with filtering on, so width and height swap. For
     * example, 960×720 becomes 720×960.
     */
    public Bitmap girarFoto(Bitmap imagen) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);

        return Bitmap.createBitmap(imagen, 0, 0, imagen.getWidth(), imagen.getHeight(), matrix, true);
    }

    /**
     * Asks before leaving. The answers are already in Realm, so a questionnaire left this way can
     * be reopened later.
     */
    @Override
    public void onBackPressed() {
        Utils.createAlert(this, "Salir de cuestionario", "¿Deseas salir del reporte sin terminarlo? Podrás completarlo mas tarde.", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReporteActivity.super.onBackPressed();
            }
        });
    }

}
