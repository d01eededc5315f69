/*
 * Runs one practice quiz. The chosen subjects and the question count arrive as Intent extras.
 * Every matching question row is copied from the database into a string table. Each round picks a
 * row not yet used and a random order for its three answer columns, then shows them in a fresh
 * Fragment_A2 built from Bundle arguments. The chain obtenerDatos, numerosAzar, cargarPreguntas,
 * mostrarFragment runs in that order, each method calling the next. siguientePregunta, the
 * Fragment_A2.Communicator callback, adds the points it receives. It then either starts the next
 * round or, after numPreguntas answers, hands the subjects, question count and total to C3.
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
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class C2 extends AppCompatActivity implements Fragment_A2.Communicator {

    /**
     * Answers received so far; siguientePregunta compares it with numPreguntas to decide when the
     * quiz ends.
     */
    private int contadorPreguntas;
    /**
     * Row indexes of preguntas already shown; never cleared while the activity lives, so no row is
     * asked twice in one quiz.
     */
    private ArrayList<Integer> arrayAzarPregunta;
    /**
     * Answer column indexes (1 to 3) chosen for the current question; cleared at the start of each
     * round.
     */
    private ArrayList<Integer> arrayAzarRespuesta;
    private Random randomPregunta;
    private Random randomRespuesta1;
    private Random randomRespuesta2;
    private Random randomRespuesta3;
    private int numPreguntas;
    /**
     * Number of rows the query returned; also the exclusive bound for random row indexes.
     */
    private int numRenglones;
    private String stringPreg;
    private String stringRes1;
    private String stringRes2;
    private String stringRes3;
    private int numAzarPreguntas;
    private int numAzarR1;
    private int numAzarR2;
    private int numAzarR3;
    private ArrayList<String> listaMaterias;
    private Cursor cursor;
    /**
     * One row per question, columns in the order of the examen query: index 0 is the question text
     * and 1 to 3 are the three answers.
     */
    private String[][] preguntas;
    private FragmentManager manager;
    private String  materia1, materia2, materia3, materia4, materia5, materia6, materia7;
    /**
     * Counter for the title; it starts at 0 and is incremented before use, so the first question
     * shows as 1.
     */
    private int num = 0;
    /**
     * Running total of the points passed to siguientePregunta.
     */
    private int puntos;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2);

        Toolbar myChildToolbar = findViewById(R.id.toolbarA2);
        setSupportActionBar(myChildToolbar);
        ActionBar ab = getSupportActionBar();
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        ab.setDisplayHomeAsUpEnabled(true);

        // Kept for the fragment replacement done on every round in mostrarFragment.
        manager = getSupportFragmentManager();

        //Declaramos los objetos random que nos generara numeros azar.
        randomPregunta = new Random();
        randomRespuesta1 = new Random();
        randomRespuesta2 = new Random();
        randomRespuesta3 = new Random();

        //Declaramos los objetos arrayAzarPregunta y arrayAzarRespuesta para poder guardar cada numero nuevo que se genere.
        arrayAzarPregunta = new ArrayList<>();
        arrayAzarRespuesta = new ArrayList<>();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Starts the chain that ends in mostrarFragment, so the first question is on screen once
        // onCreate returns.
        obtenerDatos();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        // The up arrow behaves like the back button and so returns to C1; any other item returns
        // false.
        switch ( item.getItemId() ) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
        }

        return ret;
    }

    public void obtenerDatos() {
        Intent intent = this.getIntent();
        //Traes los datos de la actividad anterior.
        listaMaterias = intent.getStringArrayListExtra(Constantes.LISTA_MATERIA);
        // Defaults to 0 when the extra is missing.
        numPreguntas = intent.getIntExtra(Constantes.NUM_PREGUNTAS, 0);

        //Dependiendo de la cantidad de materias seleccionadas se realiza una consulta diferente
        //a la base de datos. Cada consulta guarda las preguntas en un cursor.
        int cantidadLista = listaMaterias.size();
        DataBaseManager dbManager = new DataBaseManager(this);

        // Each list size from 1 to 7 maps to the examen overload with that many subject arguments;
        // subjects are matched with OR, so rows of any chosen subject come back together.
        switch (cantidadLista) {
            case 1:
                materia1 = listaMaterias.get(0);
                cursor = dbManager.examen(materia1);
                break;
            case 2:
                materia1 = listaMaterias.get(0);
                materia2 = listaMaterias.get(1);
                cursor = dbManager.examen(materia1, materia2);
                break;
            case 3:
                materia1 = listaMaterias.get(0);
                materia2 = listaMaterias.get(1);
                materia3 = listaMaterias.get(2);
                cursor = dbManager.examen(materia1, materia2, materia3);
                break;
            case 4:
                materia1 = listaMaterias.get(0);
                materia2 = listaMaterias.get(1);
                materia3 = listaMaterias.get(2);
                materia4 = listaMaterias.get(3);
                cursor = dbManager.examen(materia1, materia2, materia3, materia4);
                break;
            case 5:
                materia1 = listaMaterias.get(0);
                materia2 = listaMaterias.get(1);
                materia3 = listaMaterias.get(2);
                materia4 = listaMaterias.get(3);
                materia5 = listaMaterias.get(4);
                cursor = dbManager.examen(materia1, materia2, materia3, materia4, materia5);
                break;
            case 6:
                materia1 = listaMaterias.get(0);
                materia2 = listaMaterias.get(1);
                materia3 = listaMaterias.get(2);
                materia4 = listaMaterias.get(3);
                materia5 = listaMaterias.get(4);
                materia6 = listaMaterias.get(5);
                cursor = dbManager.examen(materia1, materia2, materia3, materia4, materia5, materia6);
                break;
            case 7:
                materia1 = listaMaterias.get(0);
                materia2 = listaMaterias.get(1);
                materia3 = listaMaterias.get(2);
                materia4 = listaMaterias.get(3);
                materia5 = listaMaterias.get(4);
                materia6 = listaMaterias.get(5);
                materia7 = listaMaterias.get(6);
                cursor = dbManager.examen(materia1, materia2, materia3, materia4, materia5, materia6, materia7);
                break;
        }

        //Preparamos el arrayStrings con la lista de preguntas.
        numRenglones = cursor.getCount();
        int columnas = cursor.getColumnCount();
        preguntas = new String[numRenglones][columnas];
        int contadorRenglones = 0;
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            for (int i = 0; i < columnas; i++) {
                preguntas[contadorRenglones][i] = cursor.getString(i);
            }
            contadorRenglones++;
            cursor.moveToNext();
        }

        cursor.close();
        dbManager.cerrar();

        //Los contadores
        contadorPreguntas = 0;
        puntos = 0;

        numerosAzar();
    }

    /**
     * Picks the next question row and a random order for its three answer columns, then calls
     * cargarPreguntas.
     */
    public void numerosAzar() {
        //Generamos el primer numero al azar
        for (int i = 0; i < 1; i++) {
            numAzarPreguntas = Math.abs(randomPregunta.nextInt() % numRenglones);
            //El numero que se acaba de generar se verifica que no se repita.
            if (arrayAzarPregunta.contains(numAzarPreguntas)) {
                i--;
            } else {
                arrayAzarPregunta.add(numAzarPreguntas);
            }
        }

        //Generamos un numero para elegir al azar la respuesta correcta.
        numAzarR1 = Math.abs(randomRespuesta1.nextInt() % (3));
        numAzarR1++;
        //Gardamos el azar en arrayAzarRespuesta.
        arrayAzarRespuesta.clear();
        arrayAzarRespuesta.add(numAzarR1);

        //Generamos otro numero al azar
        for (int i = 0; i < 1; i++) {
            numAzarR2 = Math.abs(randomRespuesta2.nextInt() % (3));
            numAzarR2++;

            if (arrayAzarRespuesta.contains(numAzarR2)){
                i--;
            } else {
                arrayAzarRespuesta.add(numAzarR2);
                //Generamos nuevamente otro numero al azar.
                for (int z = 0; z < 1; z++) {
                    numAzarR3 = Math.abs(randomRespuesta3.nextInt() % (3));
                    numAzarR3++;

                    if (arrayAzarRespuesta.contains(numAzarR3)){
                        z--;
                    } else {
                        arrayAzarRespuesta.add(numAzarR3);
                    }
                }

            }
        }

        cargarPreguntas();
    }

    //Cargamos las preguntas en las variables string.
    public void cargarPreguntas() {
        // With ten questions the third round sets the title to "Estudia   3 / 10".
        num++;
        String temp = "Estudia   " + String.valueOf(num) + " / " + String.valueOf(numPreguntas);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(temp);

        // stringRes1 to stringRes3 take the answer columns in the shuffled order, so the answer
        // shown first varies between rounds.
        stringPreg  = preguntas[numAzarPreguntas][0];
        stringRes1  = preguntas[numAzarPreguntas][numAzarR1];
        stringRes2  = preguntas[numAzarPreguntas][numAzarR2];
        stringRes3  = preguntas[numAzarPreguntas][numAzarR3];

        mostrarFragment();
    }

    //Mostramos el fragment con las preguntas.
    public void mostrarFragment() {
        // The three column indexes travel with the texts, so each shown answer can be traced back
        // to its column in the question row.
        Bundle arg = new Bundle();
        arg.putString(Constantes.STRING_PREG, stringPreg);
        arg.putString(Constantes.STRING_RES1, stringRes1);
        arg.putString(Constantes.STRING_RES2, stringRes2);
        arg.putString(Constantes.STRING_RES3, stringRes3);
        arg.putInt(Constantes.NUM_AZAR_R1, numAzarR1);
        arg.putInt(Constantes.NUM_AZAR_R2, numAzarR2);
        arg.putInt(Constantes.NUM_AZAR_R3, numAzarR3);

        Fragment_A2 f1 = new Fragment_A2();
        f1.setArguments(arg);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        // replace removes whatever fragment the container held, so only the current question is
        // shown; no back stack entry is added, so back leaves the activity instead of stepping
        // through questions.
        transaction.replace(R.id.contentFragment, f1, "f1");
        transaction.commit();
    }

    @Override
    public void siguientePregunta(int p) {
        //recibimos los puntos que le corresponden a esta pregunta.
        puntos += p;
        // Example with numPreguntas = 10: the tenth call brings contadorPreguntas to 10 and starts
        // C3; each earlier call draws a new question.
        contadorPreguntas++;
        if (contadorPreguntas == numPreguntas){
            siguienteActivity();
        } else {
            numerosAzar();
        }
    }

    public void siguienteActivity(){
        Intent intent = new Intent(C2.this, C3.class);
        intent.putExtra(Constantes.LISTA_MATERIA, listaMaterias);
        intent.putExtra(Constantes.NUM_PREGUNTAS, numPreguntas);
        intent.putExtra(Constantes.PUNTOS, puntos);
        // finish removes the quiz from the task, so back from C3 does not return to it;
        // overridePendingTransition after startActivity and finish applies the animations to this
        // switch.
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Besides the default back handling, C1 is started explicitly, so leaving the quiz by back
        // or the up arrow opens C1 with the pop animations.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(this, C1.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }
}
