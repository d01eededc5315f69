/*
 * Runs a study round over every question stored for one subject and section. obtenerDatos copies
 * all matching database rows into the preguntas matrix. For each round, numerosAzar picks an
 * unused row and a shuffled order of the three answer columns. cargarPreguntas reads those texts
 * and updates the title counter, and mostrarFragment swaps in a new Fragment_A2 that carries them.
 * Through siguientePregunta the activity adds the reported points and starts the next round, or,
 * once every row has been shown, passes the total to A3.
 */
package com.dratavex.examenpreparatoria;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class A2 extends AppCompatActivity implements Fragment_A2.Communicator{

    private String materia,seccion,stringPreg,stringRes1,stringRes2,stringRes3;
    private String[][] preguntas;
    /**
     * numAzarR1 to numAzarR3 always hold a permutation of 1, 2 and 3, the answer columns of the
     * current row. contadorPreguntas counts finished rounds, and puntos sums the values passed to
     * siguientePregunta.
     */
    private int numRenglones,numAzarPreguntas,numAzarR1,numAzarR2,numAzarR3,contadorPreguntas,puntos;
    private Random randomPregunta,randomRespuesta1,randomRespuesta2,randomRespuesta3;
    /**
     * arrayAzarPregunta keeps every row index shown in this session, so no question repeats.
     * arrayAzarRespuesta is cleared every round and only tracks which answer columns are already
     * taken.
     */
    private ArrayList<Integer> arrayAzarPregunta,arrayAzarRespuesta;
    private FragmentManager manager;
    /**
     * Counts questions displayed and only feeds the toolbar title. cargarPreguntas increments it
     * before the title is built, so the first question shows as 1.
     */
    private int num = 0;
    //Google Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2);
        Toolbar myChildToolbar = findViewById(R.id.toolbarA2);
        setSupportActionBar(myChildToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        manager= getSupportFragmentManager();
        randomPregunta = new Random();
        randomRespuesta1 = new Random();
        randomRespuesta2 = new Random();
        randomRespuesta3 = new Random();
        arrayAzarPregunta = new ArrayList<>();
        arrayAzarRespuesta = new ArrayList<>();

        //Google Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        obtenerDatos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            result=true;
        }
        return result;
    }

    //Obtenemos las preguntas y respuectas de la Base de datos
    public void obtenerDatos(){
        Intent intent = getIntent();
        materia = intent.getStringExtra("materia");
        seccion = intent.getStringExtra("seccion");

        DataBaseManager dbManager = new DataBaseManager(this);
        Cursor cursor = dbManager.preguntas(materia,seccion);
        numRenglones = cursor.getCount();
        int numColumnas = cursor.getColumnCount();
        // The matrix is sized from the cursor, and every cell is copied as a string.
        // cargarPreguntas reads column 0 as the question and columns 1 to 3 as the answers.
        preguntas = new String[numRenglones][numColumnas];
        int i=0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            for (int x=0;x<numColumnas;x++){
                preguntas[i][x]=cursor.getString(x);
            }
            i++;
            cursor.moveToNext();
        }
        cursor.close();
        dbManager.cerrar();
        // Both counters are reset before numerosAzar shows the first question, so a round always
        // starts at zero points.
        contadorPreguntas=0;
        puntos=0;
        //Genera los numeros al azar
        numerosAzar();
    }

    //Generamos los numeros al azar
    public void numerosAzar(){
        //genera numero de pregunta al azar
        for(int i=0; i<1; i++) {
            // The loop is written to run once, but decrementing i on a repeated index forces
            // another draw until an unused row turns up. nextInt may be negative, so the remainder
            // lies between -(n-1) and n-1, and Math.abs folds it into 0..n-1. With 5 rows, a draw
            // of -13 gives -3 and then row 3.
            numAzarPreguntas = Math.abs(randomPregunta.nextInt() % numRenglones);
            if (arrayAzarPregunta.contains(numAzarPreguntas)) {
                i--;
            } else {
                arrayAzarPregunta.add(numAzarPreguntas);
            }
        }

        //genera numero de respuesta 1 al azar
        numAzarR1 = Math.abs(randomRespuesta1.nextInt() % 3);
        // The remainder is 0..2, and the increment moves it to 1..3 so column 0, the question, is
        // never picked as an answer. For example, -7 % 3 is -1, abs gives 1, and the result is
        // column 2.
        numAzarR1++;
        // The list is emptied so that only this round's columns count as taken.
        arrayAzarRespuesta.clear();
        arrayAzarRespuesta.add(numAzarR1);

        //genera numero de respuesta 2 al azar
        for(int i=0; i<1; i++) {
            // The second column is redrawn until it differs from the first. The third draw is
            // nested, so it only starts after the second is accepted, giving an order such as 2,
            // 3, 1.
            numAzarR2 = Math.abs(randomRespuesta2.nextInt() % 3);
            numAzarR2++;
            if (arrayAzarRespuesta.contains(numAzarR2)) {
                i--;
            } else {
                arrayAzarRespuesta.add(numAzarR2);
                //genera numero de respuesta 3 al azar
                for(int j=0; j<1; j++) {
                    numAzarR3 = Math.abs(randomRespuesta3.nextInt() % 3);
                    numAzarR3++;
                    if (arrayAzarRespuesta.contains(numAzarR3)) {
                        j--;
                    } else {
                        arrayAzarRespuesta.add(numAzarR3);
                    }
                }
            }
        }
        cargarPreguntas();
    }

    //Carga Pregunta y Respuestas
    public void cargarPreguntas(){
            num++;
            // On the third of ten questions the title ends in 3 / 10. numRenglones is the total
            // row count, so the counter reaches it on the last question.
            String title= "Estudia " + "  "+ String.valueOf(num) +" / "+ String.valueOf(numRenglones);
            getSupportActionBar().setTitle(title);
            stringPreg=preguntas[numAzarPreguntas][0];
            stringRes1=preguntas[numAzarPreguntas][numAzarR1];
            stringRes2=preguntas[numAzarPreguntas][numAzarR2];
            stringRes3=preguntas[numAzarPreguntas][numAzarR3];
            mostrarFragment();
    }

    //Muestra el fragment con las pregunta y respuestas
    public void mostrarFragment(){
        Bundle arg = new Bundle();

        arg.putString("stringPreg",stringPreg);
        arg.putString("stringRes1",stringRes1);
        arg.putString("stringRes2",stringRes2);
        arg.putString("stringRes3",stringRes3);

        // Besides the texts, the fragment receives the column each shown answer was taken from.
        arg.putInt("numAzarR1",numAzarR1);
        arg.putInt("numAzarR2",numAzarR2);
        arg.putInt("numAzarR3",numAzarR3);


        Fragment_A2 f2 = new Fragment_A2();
        f2.setArguments(arg);

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter,R.anim.exit,R.anim.pop_enter,R.anim.pop_exit);
        // The fragment is replaced under tag f1 and not added to the back stack, so exactly one
        // question fragment is showing and back does not step through earlier questions.
        transaction.replace(R.id.contentFragment,f2,"f1");
        transaction.commit();
    }

    @Override
    public void siguientePregunta(int i) {
        // Rounds stop once contadorPreguntas equals numRenglones, which is when every row index is
        // in arrayAzarPregunta. Stopping there means numerosAzar is only called while an unused
        // row remains.
        puntos=puntos+i;
        contadorPreguntas++;
        if (contadorPreguntas==numRenglones){
            siguienteActivity();
        }else {
            numerosAzar();
        }
    }

    public void siguienteActivity(){
        // Subject and section are forwarded so A3 can load and update their stored statistics.
        // finish removes this round from the task.
        Intent resultado = new Intent(this,A3.class);
        resultado.putExtra("materia",materia);
        resultado.putExtra("seccion",seccion);
        resultado.putExtra("puntos",puntos);
        Log.d("puntos", String.valueOf(puntos));
        startActivity(resultado);
        finish();
        overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    /**
     * After the default back handling, A1 is started explicitly with the reverse transition.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,A1.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pop_enter,R.anim.pop_exit);
    }
}
