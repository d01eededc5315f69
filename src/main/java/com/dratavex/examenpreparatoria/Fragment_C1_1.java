/*
 * Builds the subject checkboxes in code and maps each checked box back to its subject through the
 * shared index of two parallel arrays. MATERIAS holds the keys that the database and C2 use, and
 * MATERIAS_TEXT holds the labels shown. getNumMaxPreguntas adds up the database rows for the
 * checked subjects, which step 2 uses as its upper bound. All getters read checkBoxes, so they
 * work only after onCreateView.
 */
package com.dratavex.examenpreparatoria;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Step 1 of C1: one CheckBox per subject, labelled like the tabs of A1.
 */
public class Fragment_C1_1 extends Fragment {

    /**
     * Both arrays must keep the same length and order, because index i of one matches index i of
     * the other.
     */
    private static final String[] MATERIAS = {"biologia", "espanol", "fisica", "habilidadverbal", "historia", "matematicas", "quimica"};
    private static final String[] MATERIAS_TEXT = {"Biologia", "Español", "Fisica", "Habilidad Verbal", "Historia", "Matematicas", "Quimica"};
    private CheckBox[] checkBoxes;

    public interface Communicator {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_c1_1, container, false);
        LinearLayout lista = view.findViewById(R.id.listaCheckBox);
        checkBoxes = new CheckBox[MATERIAS.length];
        for (int i = 0; i < MATERIAS.length; i++) {
            // The boxes are added after the views the layout already places in listaCheckBox, so
            // child positions there are shifted by those views.
            checkBoxes[i] = new CheckBox(getActivity());
            checkBoxes[i].setText(MATERIAS_TEXT[i]);
            lista.addView(checkBoxes[i]);
        }
        return view;
    }

    public ArrayList<String> getListaMaterias() {
        return seleccion(MATERIAS);
    }

    public ArrayList<String> getListaMateriasText() {
        return seleccion(MATERIAS_TEXT);
    }

    /**
     * Walks the boxes in display order: with Fisica and Quimica checked, the keys come back as
     * ["fisica", "quimica"] and the labels as ["Fisica", "Quimica"].
     */
    private ArrayList<String> seleccion(String[] valores) {
        ArrayList<String> lista = new ArrayList<>();
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                lista.add(valores[i]);
            }
        }
        return lista;
    }

    /**
     * The number of questions the checked subjects hold, 0 when none is checked.
     */
    public int getNumMaxPreguntas() {
        int total = 0;
        // One manager per call, closed once counting ends; each cursor is closed right after its
        // row count is read.
        DataBaseManager manager = new DataBaseManager(getActivity());
        for (String materia : getListaMaterias()) {
            Cursor cursor = manager.examen(materia);
            // Counts the rows examen returns for one subject; for fisica and quimica the sum is 12
            // with the bundled database.
            total += cursor.getCount();
            cursor.close();
        }
        manager.cerrar();
        return total;
    }
}
