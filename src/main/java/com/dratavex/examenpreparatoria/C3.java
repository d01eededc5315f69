/*
 * Reads the points, the question count and the subject list that C2 sent in the intent, then shows
 * the points and the percentage. The list and the count are kept in fields so Repasar can restart
 * C2 with the same two extras and close this screen. Continuar and the Up arrow both go through
 * onBackPressed, so every way out except Repasar ends on a new A1 with the pop animations.
 */
package com.dratavex.examenpreparatoria;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Exam result, on A3's layout: the points out of the questions asked and the percentage. Repasar
 * starts the same exam again; Continuar, back and Up lead to A1.
 */
public class C3 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Subject keys as C2 received them, passed back unchanged on Repasar.
     */
    private ArrayList<String> listaMaterias;
    private int numPreguntas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a3);
        Toolbar myChildToolbar = findViewById(R.id.toolbarA3);
        setSupportActionBar(myChildToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btnRepasar).setOnClickListener(this);
        findViewById(R.id.btnContinuar).setOnClickListener(this);

        Intent intent = getIntent();
        listaMaterias = intent.getStringArrayListExtra(Constantes.LISTA_MATERIA);
        // Must be above 0, because the percentage below divides by it and a 0 would throw
        // ArithmeticException; C1 does not go on with 0 questions.
        numPreguntas = intent.getIntExtra(Constantes.NUM_PREGUNTAS, 0);
        int puntos = intent.getIntExtra(Constantes.PUNTOS, 0);
        // Computed as A3 does: integer division before widening, so 2 of 3 gives 66.0.
        double promedio = (puntos * 100) / numPreguntas;
        TextView textView = findViewById(R.id.textViewPuntuacion);
        // line.separator is "\n" on Android, so the text reads as two lines, for example
        // "Obtuviste 2 de 3" and then "Tu puntuación es de 66.0".
        textView.setText("Obtuviste " + puntos + " de " + numPreguntas + System.getProperty("line.separator") + "Tu puntuación es de " + promedio);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == android.R.id.home){
            // Up is routed to onBackPressed instead of the parent activity, so it also lands on
            // A1.
            onBackPressed();
            result=true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnRepasar:
                Intent intent = new Intent(this, C2.class);
                intent.putExtra(Constantes.LISTA_MATERIA, listaMaterias);
                intent.putExtra(Constantes.NUM_PREGUNTAS, numPreguntas);
                startActivity(intent);
                // Closes the result so that going back from the new exam does not return to this
                // old score.
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.btnContinuar:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen; A1 is then started from it, so leaving the result
        // always shows the home screen.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(this, A1.class);
        startActivity(intent);
        // pop_enter and pop_exit are the reverse of the enter and exit pair used when moving
        // forward.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }
}
