/*
 * Builds one question view per Pregunta of the received Cuestionario, stacked in order, and writes
 * each answer onto that Pregunta as the user edits: a checked option id, the typed text, or JPEG
 * bytes of a photo. Photo questions open a camera-only picker; the activity remembers which
 * question and preview started it, and onActivityResult fills them in. Sending checks the text,
 * number and photo questions in order, stops at the first unanswered one, then posts the whole
 * questionnaire with the branch id and closes with RESULT_OK.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.dto.Pregunta;
import com.priberia.retailmonitor2.dto.Respuesta;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.DGtalOkHttpCallback;
import com.priberia.retailmonitor2.utilities.ImageUtils;
import com.priberia.retailmonitor2.utilities.Utils;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * The brand's quiz before a check-in, shown like ReporteActivity shows a report. The questions
 * are unmanaged copies from the Intent, so answers are set on them directly. Sending it hands
 * "id_marca" and "id_sucursal" back to CheckInActivity (request 88).
 */
public class QuizActivity extends AppCompatActivity {

    /**
     * Read from the "checkin" extra in onCreate; its Pregunta objects collect the answers that
     * enviarQuiz checks and sends.
     */
    private Cuestionario cuestionario;
    /**
     * Both ids default to 0 when their extra is missing; idSucursal goes with the quiz and both
     * are passed back unchanged in the result.
     */
    private int idSucursal;
    private int idMarca;

    /**
     * Set on each tap of a photo button, so only the question whose button was tapped last
     * receives the picked picture.
     */
    private ImageView ivFotoCurrent;
    private Pregunta preguntaCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        Intent intent = getIntent();
        cuestionario = intent.getParcelableExtra("checkin");
        idSucursal = intent.getIntExtra("id_sucursal", 0);
        idMarca = intent.getIntExtra("id_marca", 0);
        setTitle(cuestionario.getTitulo());

        LinearLayout llPreguntas = findViewById(R.id.llPreguntas);
        for (int i = 0; i < cuestionario.getPreguntas().size(); i++) {
            // Numbering starts at 1: the question at index 0 is shown as "1. " followed by its
            // text.
            llPreguntas.addView(mostrarPregunta(cuestionario.getPreguntas().get(i), i + 1));
        }

        findViewById(R.id.btnEnviarQuiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarQuiz();
            }
        });
    }

    /**
     * Every answer section starts hidden and only the one matching the question type is shown, so
     * an unknown type shows just the title. Listeners write answers straight onto pregunta, which
     * is the state enviarQuiz reads later.
     */
    private View mostrarPregunta(final Pregunta pregunta, int position) {
        View item = getLayoutInflater().inflate(R.layout.list_item_pregunta, null);
        TextView txtTituloPregunta = item.findViewById(R.id.txtTituloPregunta);
        RadioGroup radioGroup = item.findViewById(R.id.radioGroupRespuestas);
        TextInputLayout tilAbierta = item.findViewById(R.id.tilAbierta);
        EditText etRespuestaAbierta = item.findViewById(R.id.etRespuestaAbierta);
        ConstraintLayout containerFoto = item.findViewById(R.id.containerFoto);
        final ImageView ivFoto = item.findViewById(R.id.ivFoto);
        ImageButton btnFoto = item.findViewById(R.id.btnFoto);

        radioGroup.setVisibility(View.GONE);
        tilAbierta.setVisibility(View.GONE);
        containerFoto.setVisibility(View.GONE);
        txtTituloPregunta.setText(position + ". " + pregunta.getPregunta());

        if (pregunta.getTipo() == MyApp.TIPO_PREGUNTA_OPCION_MULT) { //multiple choice
            radioGroup.setVisibility(View.VISIBLE);
            RealmList<Respuesta> lista = pregunta.getRespuestas();
            for (int i = 0; i < lista.size(); i++) {
                AppCompatRadioButton rdbn = new AppCompatRadioButton(this);
                rdbn.setText(lista.get(i).getTexto());
                // The radio button id is the Respuesta id, so checkedId is the answer.
                rdbn.setId(lista.get(i).getId());
                radioGroup.addView(rdbn);
            }
            // The first option is the default answer, so a choice is never left unanswered.
            if (lista.size() > 0) {
                pregunta.setRespuestaId(lista.get(0).getId());
                radioGroup.check(lista.get(0).getId());
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    pregunta.setRespuestaId(checkedId);
                }
            });
        } else if (pregunta.getTipo() == MyApp.TIPO_PREGUNTA_ABIERTA || pregunta.getTipo() == MyApp.TIPO_PREGUNTA_NUMERICA) { //text and numeric
            tilAbierta.setVisibility(View.VISIBLE);
            // A numeric question only changes the keyboard; its answer is still stored as text in
            // respuestaTexto.
            if (pregunta.getTipo() == MyApp.TIPO_PREGUNTA_NUMERICA)
                etRespuestaAbierta.setInputType(InputType.TYPE_CLASS_NUMBER);
            etRespuestaAbierta.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit overwrites the stored text, so clearing the field stores an empty
                    // string, which enviarQuiz rejects.
                    pregunta.setRespuestaTexto(editable.toString());
                }
            });
        } else if (pregunta.getTipo() == MyApp.TIPO_PREGUNTA_IMAGEN) { //image
            containerFoto.setVisibility(View.VISIBLE);
            btnFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onActivityResult puts the photo on this question and preview.
                    ivFotoCurrent = ivFoto;
                    preguntaCurrent = pregunta;
                    ImagePicker.with(QuizActivity.this)
                            .setCameraOnly(true)
                            .setMultipleMode(false)
                            .setMaxSize(1)
                            .setSavePath("RetailMonitor2")
                            .start();
                }
            });
        }
        return item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK and data is taken as the picker's photo; a
        // cancelled picker leaves the question's earlier photo, if any, in place.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            try {
                // Only the first image is used, matching the picker's limit of one.
                Uri uri = Uri.parse("file://" + images.get(0).getPath());
                // The file is decoded, passed to getResizedBitmap with 960, and re-encoded as JPEG
                // at quality 85 before the bytes are stored on the question.
                Bitmap foto = ImageUtils.getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri), 960);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                foto.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                preguntaCurrent.setRespuestaImg(stream.toByteArray());
                ivFotoCurrent.setImageBitmap(foto);
            } catch (IOException | NullPointerException e) {
                // A read error or a null on the way, such as no image list in the result, shows
                // this alert instead of ending the activity.
                Utils.createAlert(this, "Error", "Imagen inválida");
            }
            // Returning here keeps a handled picker result away from the superclass.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Multiple-choice questions are not checked here because mostrarPregunta already gave them
     * their first option.
     */
    private void enviarQuiz() {
        // Text and number answers must not be empty, and a photo question needs its photo.
        for (int i = 0; i < cuestionario.getPreguntas().size(); i++) {
            Pregunta pregunta = cuestionario.getPreguntas().get(i);
            boolean sinTexto = (pregunta.getTipo() == MyApp.TIPO_PREGUNTA_ABIERTA || pregunta.getTipo() == MyApp.TIPO_PREGUNTA_NUMERICA)
                    && pregunta.getRespuestaTexto().trim().isEmpty();
            boolean sinFoto = pregunta.getTipo() == MyApp.TIPO_PREGUNTA_IMAGEN && pregunta.getRespuestaImg() == null;
            if (sinTexto || sinFoto) {
                // Example: with the second question empty, the toast reads "No has contestado la
                // pregunta número 2" and nothing is sent.
                Toast.makeText(this, "No has contestado la pregunta número " + (i + 1), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Only successfulResponse is overridden here, so the result is set and the screen closed
        // only after the server accepts the quiz.
        NetConnection.sendQuiz(idSucursal, cuestionario, new DGtalOkHttpCallback(this, "Enviando...") {
            @Override
            public void successfulResponse(Object data) throws JSONException {
                Intent intent = new Intent();
                intent.putExtra("id_marca", idMarca);
                intent.putExtra("id_sucursal", idSucursal);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
