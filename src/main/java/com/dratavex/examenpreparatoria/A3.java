/*
 * Shows the result of a finished study round and keeps the stored percentage when it improves.
 * onCreate sets up the toolbar and buttons, logs an analytics event and starts loading a banner
 * and an interstitial ad. obtenerEstadisticas reads the points from the intent and the stored row
 * for the subject and section from the database. comparar then turns the points into a percentage,
 * picks a message, and calls modificar to save the new result only in the cases it treats as
 * progress. The buttons either restart A2 on the same section or leave through onBackPressed to
 * A1, showing the interstitial if it has finished loading.
 */
package com.dratavex.examenpreparatoria;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class A3 extends AppCompatActivity implements View.OnClickListener{
    private String materia,seccion,promedioNuevoText,puntosText;
    private String[][] estadisticas;
    private Button btnRepasar,btnContinuar;
    private int puntos;
    private TextView textView;
    //Google Analytics
    private FirebaseAnalytics mFirebaseAnalytics;
    //Ads Interstitial
    private static final String AD_INTERSTITIAL_ID ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * The interstitial is requested in onCreate and only shown from onClick, and only if it has
     * loaded by then.
     */
    private InterstitialAd mInterstitialAd;
    //Ads Banner
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a3);
        Toolbar myChildToolbar = findViewById(R.id.toolbarA3);
        setSupportActionBar(myChildToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        textView = findViewById(R.id.textViewPuntuacion);
        btnRepasar = findViewById(R.id.btnRepasar);
        btnContinuar = findViewById(R.id.btnContinuar);
        btnRepasar.setOnClickListener(this);
        btnContinuar.setOnClickListener(this);
        //inicia Google Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The event is logged with an empty bundle every time this screen is created.
        mFirebaseAnalytics.logEvent("CompletanEstudia", params);
        //Ads Banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Ads Interstitial
        mInterstitialAd = new InterstitialAd(this);
        // Inserta el ID de unidad de anuncios que se devolvió al crear el anuncio.
        mInterstitialAd.setAdUnitId(AD_INTERSTITIAL_ID);
        // Se crea una solicitud de anuncio para cargar de fondo.
        requestNewInterstitial();

        obtenerEstadisticas();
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

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    //Obtener los puntos para mostrarlos en pantalla y guardarlos en almacenamiento interno
    public void obtenerEstadisticas(){
        Intent intent = getIntent();
        materia = intent.getStringExtra("materia");
        seccion = intent.getStringExtra("seccion");
        // If the extra is missing, puntos is 0. The text form is kept because modificar stores the
        // string.
        puntos = intent.getIntExtra("puntos",0);
        puntosText= Integer.toString(puntos);

        //Obtenemos el numero de "aciertos" y el porcentaje anterior de la base de datos.
        DataBaseManager dbManager = new DataBaseManager(this);
        // All returned rows are copied, but comparar only reads row 0, using column 0 as the total
        // and column 2 as the previous percentage.
        Cursor cursor = dbManager.puntos(materia,seccion);
        int numRenglones = cursor.getCount();
        int numColumnas = cursor.getColumnCount();
        estadisticas = new String[numRenglones][numColumnas];
        int i=0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            for (int x=0;x<numColumnas;x++){
                estadisticas[i][x]=cursor.getString(x);
            }
            i++;
            cursor.moveToNext();
        }
        cursor.close();
        dbManager.cerrar();

        comparar();
    }

    //Compara los puntos "aciertos" del estudia anterior contra el nuevo
    public  void comparar(){
        // The percentage is computed in integer arithmetic before widening to double, so 7 points
        // of 9 gives 700 / 9 = 77 and the text "77.0". A total of 0 in the stored row would make
        // this division throw.
        int total = Integer.parseInt(estadisticas[0][0]);
        double promedioAnterior = Double.parseDouble(estadisticas[0][2]);
        double promedioNuevo = (puntos*100)/total;
        promedioNuevoText = Double.toString(promedioNuevo);
        String promedioAnteriorText = Double.toString(promedioAnterior);
        Log.d("AppLog","puntos = "+String.valueOf(puntos));

        // A stored percentage of 0 is treated as a first attempt. The message is always set, but
        // the result is only saved when the new percentage is above 0.
        if (promedioAnterior == 0){
            textView.setText("Tu puntuación es de " + promedioNuevoText + System.getProperty("line.separator")  + "Continua estudiando tu puedes mejorar");//si lo hace por primera vez
            if(promedioNuevo>promedioAnterior){//si obtuvo mas de 0 puntos
                modificar();
            }
        }else {
            // A full score is saved even when the stored value was already 100.
            if (promedioNuevo==100){//si acerto todo
                textView.setText("Felicidades lograste la máxima puntuación " + promedioNuevoText);
                modificar();
            }else {
                // Only a strict improvement is saved here. In the two branches below, the stored
                // values are left untouched.
                if (promedioNuevo>promedioAnterior){//si mejoro su porcentaje
                    modificar();
                    textView.setText("Tu puntuación es de " + promedioNuevoText + System.getProperty("line.separator") + "Tu puntuación anterior fue de " + promedioAnteriorText + System.getProperty("line.separator") + "Felicidades has mejorado");
                }else {
                    if (promedioNuevo<promedioAnterior){//si hizo un porcentaje peor
                        textView.setText("Tu puntuación es de " + promedioNuevoText + System.getProperty("line.separator") + "Tu puntuación anterior fue mejor con " + promedioAnteriorText + System.getProperty("line.separator") + "Continua estudiando tu puedes mejorar");
                    }else {
                        if (promedioNuevo==promedioAnterior){//si hizo el mismo porcentaje
                            textView.setText("Tu puntuación es de " + promedioNuevoText + System.getProperty("line.separator") + "Tu puntuación anterior fue igual con " + promedioAnteriorText + System.getProperty("line.separator") + "Continua estudiando tu puedes mejorar");
                        }
                    }
                }
            }
        }
    }

    public void modificar(){
        DataBaseManager dbManager = new DataBaseManager(this);
        // The stored percentage uses the same Double.toString text shown on screen, such as
        // "77.0", which comparar parses back with parseDouble on the next round.
        dbManager.modificarEstadisticas(materia,seccion,puntosText, promedioNuevoText);
        dbManager.cerrar();
    }

    //Botones
    @Override
    public void onClick(View v) {
        // The interstitial check runs after either branch, so when loaded the ad is shown over the
        // activity just started or returned to.
        switch (v.getId()){
            case R.id.btnRepasar:
                // Only subject and section are passed. A2 reloads its questions from the database
                // and starts counting points from zero.
                Intent intent = new Intent(this,A2.class);
                intent.putExtra("materia",materia);
                intent.putExtra("seccion",seccion);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter,R.anim.exit);
                break;
            case R.id.btnContinuar:
                onBackPressed();
                break;
        }
        //Cargar Interstitial
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // finish closes the results screen, and A1 is started explicitly with the reverse
        // transition.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(this,A1.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pop_enter,R.anim.pop_exit);
    }

    //Ads
    @Override
    public void onPause() {
        // The banner is paused before the superclass call and resumed after it, so it only runs
        // while the activity is in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // The banner is destroyed before the activity finishes tearing down.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
