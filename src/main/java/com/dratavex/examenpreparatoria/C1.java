/*
 * Walks the user through three steps to set up an exam, each step a fragment placed in R.id.view
 * under the tags f1, f2 and f3. The previous and next bars call onClick, which finds the visible
 * step by tag, reads that fragment's selections and only moves on when they are non-zero. The next
 * bar on the third step launches C2 with the chosen subjects and question count. Three circle
 * images mark the current step, and the next bar's label is swapped by an animation listener: when
 * its exit animation ends the text changes and the entry animation plays.
 */
package com.dratavex.examenpreparatoria;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class C1 extends AppCompatActivity implements Fragment_C1_1.Communicator, Fragment_C1_2.Communicator, Fragment_C1_3.Communicator, View.OnClickListener, Animation.AnimationListener {

    private FragmentManager manager;
    /**
     * numMaxPreguntas is read from the first step and passed to the second. numPreguntas is read
     * from the second and passed to the third step and to C2.
     */
    private int numPreguntas,numMaxPreguntas;
    /**
     * Both lists come from the first step: listaMaterias goes to C2, and listaMateriasText goes to
     * the third step.
     */
    private ArrayList<String> listaMaterias,listaMateriasText;
    /**
     * anim_next_out and anim_next_out_2 are separate instances of the same resource so that
     * onAnimationEnd can tell, by object, whether the user moved forward to step 3 or back to step
     * 2.
     */
    private Animation anim_in,anim_out,anim_next_in,anim_next_out,anim_next_out_2;
    private TextView tvNext;
    private ImageView cir_1,cir_2,cir_3;
    private LinearLayout linearLayoutPrev,linearLayoutNext;
    private View coordinatorLayoutView;
    //Google Analytics
    private FirebaseAnalytics mFirebaseAnalytics;
    //Ads
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c1);
        manager = getSupportFragmentManager();
        Toolbar myChildToolbar = findViewById(R.id.toolbarC1);
        setSupportActionBar(myChildToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        tvNext = findViewById(R.id.tvNext);
        cir_1 = findViewById(R.id.cir_1);
        cir_2 = findViewById(R.id.cir_2);
        cir_3 = findViewById(R.id.cir_3);
        linearLayoutPrev = findViewById(R.id.linearLayoutPrev);
        linearLayoutNext = findViewById(R.id.linearLayoutNext);
        linearLayoutPrev.setOnClickListener(this);
        linearLayoutNext.setOnClickListener(this);
        // The previous bar starts hidden because step 1 has nothing before it. It is shown again
        // only on the move to step 2.
        linearLayoutPrev.setVisibility(View.INVISIBLE);

        coordinatorLayoutView = findViewById(R.id.snackbarPosition);
        //Google Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //ADS
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Animaciones
        anim_in = AnimationUtils.loadAnimation(this,R.anim.anim_btn_anterior_in);
        anim_out = AnimationUtils.loadAnimation(this,R.anim.anim_btn_anterior_out);
        anim_next_in = AnimationUtils.loadAnimation(this,R.anim.anim_btn_next_in);
        anim_next_out = AnimationUtils.loadAnimation(this,R.anim.anim_btn_next_out);
        anim_next_out_2 = AnimationUtils.loadAnimation(this,R.anim.anim_btn_next_out);
        // Only the two exit animations get the listener, since their end is where the label
        // changes.
        anim_next_out.setAnimationListener(this);
        anim_next_out_2.setAnimationListener(this);
        //mostrar fragment principal
        mostrarF1(Constantes.DIRECCION_DERECHA);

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

    public void mostrarF1(int i){
        Fragment_C1_1 f1 = new Fragment_C1_1();
        FragmentTransaction transaction = manager.beginTransaction();
        // DIRECCION_IZQUIERDA reverses the animations so the move reads as going back; the first
        // load uses the default transition.
        if (i==Constantes.DIRECCION_IZQUIERDA){transaction.setCustomAnimations(R.anim.pop_enter,R.anim.pop_exit,R.anim.enter,R.anim.exit);}
        transaction.replace(R.id.view,f1,"f1");
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // All three tags are looked up because any of them may be absent. The null and isVisible
        // checks below decide which step is current.
        Fragment_C1_1 f1 = (Fragment_C1_1) manager.findFragmentByTag("f1");
        Fragment_C1_2 f2 = (Fragment_C1_2) manager.findFragmentByTag("f2");
        Fragment_C1_3 f3 = (Fragment_C1_3) manager.findFragmentByTag("f3");
        switch (v.getId()){
            case R.id.linearLayoutPrev:
                // Going back from step 2 to step 1 hides the previous bar again. ic_circulo_blanco
                // marks the step now shown, and the indigo image marks the others.
                if (f2!=null && f2.isVisible()){
                    mostrarF1(Constantes.DIRECCION_IZQUIERDA);
                    linearLayoutPrev.startAnimation(anim_out);
                    linearLayoutPrev.setVisibility(View.INVISIBLE);
                    cir_2.setImageResource(R.mipmap.ic_circulo_indigo_200);
                    cir_1.setImageResource(R.mipmap.ic_circulo_blanco);
                }else {
                    if (f3!=null&&f3.isVisible()){
                        mostrarF2(Constantes.DIRECCION_IZQUIERDA);
                        // Going back from step 3 plays anim_next_out_2, whose end restores the
                        // label to the next text.
                        linearLayoutNext.startAnimation(anim_next_out_2);
                        cir_3.setImageResource(R.mipmap.ic_circulo_indigo_200);
                        cir_2.setImageResource(R.mipmap.ic_circulo_blanco);
                    }
                }

                break;
            case R.id.linearLayoutNext:
                if (f1!=null&&f1.isVisible()){
                    // Selections are re-read each time step 1 is left, so going back and changing
                    // subjects replaces the earlier values. A maximum of 0 keeps the user on step
                    // 1 and shows a snackbar instead.
                    numMaxPreguntas = f1.getNumMaxPreguntas();
                    listaMaterias = f1.getListaMaterias();
                    listaMateriasText = f1.getListaMateriasText();
                    if (numMaxPreguntas!=0){
                        mostrarF2(Constantes.DIRECCION_DERECHA);
                        linearLayoutPrev.startAnimation(anim_in);
                        linearLayoutPrev.setVisibility(View.VISIBLE);
                        cir_1.setImageResource(R.mipmap.ic_circulo_indigo_200);
                        cir_2.setImageResource(R.mipmap.ic_circulo_blanco);
                    }else {
                        Snackbar.make(coordinatorLayoutView, "Selecciona al menos una materia", Snackbar.LENGTH_LONG).show();
                    }

                }else {
                    if (f2!=null&&f2.isVisible()){
                        // The count is read from step 2, and 0 blocks the move with a snackbar,
                        // just as an empty subject choice does on step 1.
                        numPreguntas = f2.getNumPreguntas();
                        if (numPreguntas!=0){
                            mostrarF3();
                            // When this animation ends, onAnimationEnd changes the label to
                            // presentar_examen, so the next bar now launches the exam.
                            linearLayoutNext.startAnimation(anim_next_out);
                            cir_2.setImageResource(R.mipmap.ic_circulo_indigo_200);
                            cir_3.setImageResource(R.mipmap.ic_circulo_blanco);
                        }else {
                            Snackbar.make(coordinatorLayoutView, "Selecciona al menos una cantidad de preguntas", Snackbar.LENGTH_LONG).show();
                        }

                    }else {
                        if (f3!=null&&f3.isVisible()){
                            // Only reached on step 3, so listaMaterias and numPreguntas hold the
                            // values read when steps 1 and 2 were left. C1 is finished so back
                            // from C2 does not return to the wizard.
                            Intent intent = new Intent(this,C2.class);
                            intent.putExtra("listaMaterias",listaMaterias);
                            intent.putExtra("numPreguntas",numPreguntas);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.enter,R.anim.exit);
                        }
                    }

                }
                break;
        }
    }

    public void mostrarF2(int i){
        Fragment_C1_2 f2 = new Fragment_C1_2();

        Bundle arg = new Bundle();
        // The maximum chosen on step 1 is handed to step 2 as an argument.
        arg.putInt("numMaxPreguntas",numMaxPreguntas);
        f2.setArguments(arg);

        FragmentTransaction transaction = manager.beginTransaction();
        // DIRECCION_IZQUIERDA is the return from step 3, which uses reversed animations;
        // DIRECCION_DERECHA is the forward move from step 1.
        if (i==Constantes.DIRECCION_IZQUIERDA){
            transaction.setCustomAnimations(R.anim.pop_enter,R.anim.pop_exit,R.anim.enter,R.anim.exit);
        }else {
            transaction.setCustomAnimations(R.anim.enter,R.anim.exit,R.anim.pop_enter,R.anim.pop_exit);
        }
        transaction.replace(R.id.view,f2,"f2");
        transaction.commit();
    }

    public void mostrarF3(){
        Fragment_C1_3 f3 = new Fragment_C1_3();
        Bundle arg = new Bundle();
        // Step 3 receives the subject texts and the count read from step 2.
        arg.putStringArrayList("listaMateriasText",listaMateriasText);
        arg.putInt("numPreguntas",numPreguntas);
        f3.setArguments(arg);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter,R.anim.exit,R.anim.pop_enter,R.anim.pop_exit);
        // The three steps share one container, so each replace removes whichever step was there
        // before.
        transaction.replace(R.id.view,f3,"f3");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the wizard entirely rather than stepping through fragments, because none of
        // the transactions is added to the back stack.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pop_enter,R.anim.pop_exit);
    }

    //Ads
    @Override
    public void onPause() {
        // The banner is paused before the superclass call and resumed after it, matching the
        // activity's foreground time.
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
            mAdView.destroy();
        }
        super.onDestroy();
    }

    //Animacion
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Animation is compared by object, which is why two instances of the same exit animation
        // are kept. Either branch then plays anim_next_in so the relabelled bar reappears.
        if (animation.equals(anim_next_out)){
            tvNext.setText(R.string.presentar_examen);
            linearLayoutNext.startAnimation(anim_next_in);
        }else {
            if (animation.equals(anim_next_out_2)){
                tvNext.setText(R.string.next);
                linearLayoutNext.startAnimation(anim_next_in);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
