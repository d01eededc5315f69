/*
 * Shows a NumberPicker bounded by the count passed in its arguments and hands the picked value to
 * C1 through getNumPreguntas.
 */
package com.dratavex.examenpreparatoria;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * Step 2 of C1: how many questions, from 0 up to the numMaxPreguntas argument.
 */
public class Fragment_C1_2 extends Fragment {

    private NumberPicker numberPicker;

    public interface Communicator {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_c1_2, container, false);
        numberPicker = view.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(0);
        // The caller must set the arguments; without the NUM_MAX_PREGUNTAS key, getInt yields 0
        // and 0 becomes the only choice.
        numberPicker.setMaxValue(getArguments().getInt(Constantes.NUM_MAX_PREGUNTAS));
        return view;
    }

    /**
     * Reads the picker, so it works only after onCreateView; it can return 0, which C1 refuses.
     */
    public int getNumPreguntas() {
        return numberPicker.getValue();
    }
}
