/*
 * Shows one multiple-choice question with three answers, lets the user pick once, colors the pick
 * green or red, and reports the score to the host activity. The question, the three answers and a
 * flag for each answer arrive as fragment arguments, which are read once the activity exists. An
 * answer is correct when its flag equals 1. The first tap on any answer locks all three and
 * reveals the animated next button. That button passes the running points to the host's
 * Communicator, which the host must implement or attaching fails.
 */
package com.dratavex.examenpreparatoria;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Fragment_A2 extends Fragment implements View.OnClickListener {
    /**
     * Set from the host in onAttach and cleared in onDetach.
     */
    private Communicator communicator;
    private RelativeLayout contentBtnSig;
    private Button btnSigPregunta;
    private TextView tvPreg, tvRes1, tvRes2, tvRes3;
    private String stringPreg, stringRes1, stringRes2, stringRes3;
    /**
     * One flag per answer; the answer whose flag equals 1 is correct, checked both in onClick and
     * in respuestaIncorrecta.
     */
    private int numAzarR1, numAzarR2, numAzarR3;
    private Animation animation;
    /**
     * Points earned in this fragment; it rises by at most one because the answers lock after the
     * first tap.
     */
    private int puntos;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is rethrown with a message naming the context, so a host without the
            // interface fails at attach rather than at the first tap on next.
            communicator = (Communicator) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Communicator");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per fragment instance and reused each time the next-button container is
        // animated.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.animacion1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_a2, container, false);
        tvPreg = view.findViewById(R.id.tvPreg);
        tvRes1 = view.findViewById(R.id.tvRes1);
        tvRes2 = view.findViewById(R.id.tvRes2);
        tvRes3 = view.findViewById(R.id.tvRes3);

        btnSigPregunta = view.findViewById(R.id.btnSigPregunta);
        contentBtnSig = view.findViewById(R.id.contentBtnSig);

        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        tvRes1.setOnClickListener(this);
        tvRes2.setOnClickListener(this);
        tvRes3.setOnClickListener(this);
        btnSigPregunta.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hidden until an answer is picked; empezarAnimacion makes it visible.
        btnSigPregunta.setVisibility(View.INVISIBLE);
        // Runs after onCreateView, so the text views it fills already exist.
        cargarBundle();

    }

    /**
     * Needs arguments holding all seven keys; a missing int key reads as 0, which counts as a
     * wrong answer.
     */
    public void cargarBundle() {
        Bundle bundle = getArguments();
        stringPreg = bundle.getString("stringPreg");
        stringRes1 = bundle.getString("stringRes1");
        stringRes2 = bundle.getString("stringRes2");
        stringRes3 = bundle.getString("stringRes3");
        numAzarR1 = bundle.getInt("numAzarR1");
        numAzarR2 = bundle.getInt("numAzarR2");
        numAzarR3 = bundle.getInt("numAzarR3");
        mostrarPreguntas();
    }

    public void mostrarPreguntas() {
        tvPreg.setText(stringPreg);
        tvRes1.setText(stringRes1);
        tvRes2.setText(stringRes2);
        tvRes3.setText(stringRes3);
    }

    public interface Communicator {
        public void siguientePregunta(int puntos);
    }

    /**
     * Fades the view's background from white to green over one second; ArgbEvaluator blends each
     * channel separately, so the middle frames are real in-between colors.
     */
    public void respuestaCorrecta(View v) {
        int colorFrom = Color.WHITE;
        int colorTo = Color.GREEN;
        int duration = 1000;
        ObjectAnimator.ofObject(v, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo)
                .setDuration(duration)
                .start();
    }

    /**
     * Turns the picked view red over one second, then turns green the first answer whose flag is
     * 1, checked in order 1, 2, 3; if no flag is 1, only the red fade runs.
     */
    public void respuestaIncorrecta(View v) {
        int colorFrom = Color.WHITE;
        int colorTo = Color.RED;
        int duration = 1000;
        ObjectAnimator.ofObject(v, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo)
                .setDuration(duration)
                .start();

        // Highlight the correct answer as well
        if (numAzarR1 == 1) {
            respuestaCorrecta(tvRes1);
        } else if (numAzarR2 == 1) {
            respuestaCorrecta(tvRes2);
        } else if (numAzarR3 == 1) {
            respuestaCorrecta(tvRes3);
        }
    }

    @Override
    public void onClick(View v) {
        // After any branch, including the next button, control reaches the lock below.
        switch (v.getId()) {
            case R.id.tvRes1:
                if (numAzarR1 == 1) {
                    respuestaCorrecta(v);
                    puntos++;
                } else {
                    respuestaIncorrecta(v);
                    // The wrong pick's text turns white over the red fill.
                    tvRes1.setTextColor(Color.WHITE);
                }
                empezarAnimacion();
                break;
            case R.id.tvRes2:
                if(numAzarR2 == 1){
                    respuestaCorrecta(v);
                    puntos++;
                } else {
                    respuestaIncorrecta(v);
                    tvRes2.setTextColor(Color.WHITE);
                }
                empezarAnimacion();
                break;
            case R.id.tvRes3:
                if(numAzarR3 == 1){
                    respuestaCorrecta(v);
                    puntos++;
                } else {
                    respuestaIncorrecta(v);
                    tvRes3.setTextColor(Color.WHITE);
                }
                empezarAnimacion();
                break;
            case R.id.btnSigPregunta:
                // Sends the total score to the host, which decides what follows.
                communicator.siguientePregunta(puntos);
                break;
        }
        // Locks every answer after any click, so a second pick cannot change colors or add points;
        // setClickable(false) overrides the clickable state that setOnClickListener turned on.
        tvRes1.setClickable(false);
        tvRes2.setClickable(false);
        tvRes3.setClickable(false);
    }

    /**
     * Shows the button and plays the loaded animation on its container, so everything in that
     * container moves together.
     */
    public void empezarAnimacion(){
        btnSigPregunta.setVisibility(View.VISIBLE);
        contentBtnSig.startAnimation(animation);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        communicator = null;
    }

}
