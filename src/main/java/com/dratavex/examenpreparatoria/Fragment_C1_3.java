/*
 * Builds the step-3 summary from its arguments alone; nothing is read back from this step.
 */
package com.dratavex.examenpreparatoria;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Step 3 of C1: the chosen subjects and number of questions.
 */
public class Fragment_C1_3 extends Fragment {

    public interface Communicator {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_c1_3, container, false);
        Bundle arg = getArguments();
        TextView tvMaterias = view.findViewById(R.id.tvMaterias);
        TextView tvNumPreguntas = view.findViewById(R.id.tvNumPreguntas);
        // LISTA_MATERIA_TEXT holds labels, not keys, so Fisica and Quimica read "Materias: Fisica,
        // Quimica"; a missing list makes the join fail.
        tvMaterias.setText("Materias: " + TextUtils.join(", ", arg.getStringArrayList(Constantes.LISTA_MATERIA_TEXT)));
        // A missing count shows as 0, the Bundle default.
        tvNumPreguntas.setText("Preguntas: " + arg.getInt(Constantes.NUM_PREGUNTAS));
        return view;
    }
}
