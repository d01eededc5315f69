/*
 * Drives the exam path under Robolectric. The first test goes from A1's Examen button through C1's
 * three steps and checks the controls, the snackbars that refuse an empty choice, and the extras
 * handed to C2. The second answers C2's questions through Pantalla and checks what is sent to C3.
 * The third opens C3 directly and checks its text and Repasar. Robolectric does not launch started
 * activities, so each next screen is built from the intent that getNextStartedActivity returns.
 */
package com.dratavex.examenpreparatoria;

import static com.dratavex.examenpreparatoria.Pantalla.correctas;
import static com.dratavex.examenpreparatoria.Pantalla.esperar;
import static com.dratavex.examenpreparatoria.Pantalla.responder;
import static com.dratavex.examenpreparatoria.Pantalla.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExamFlowTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The main looper is idled after the click so the fragment change and any snackbar are in
     * place before the next assertion.
     */
    private void siguiente(C1 c1) {
        c1.findViewById(R.id.linearLayoutNext).performClick();
        esperar();
    }

    /**
     * C1 adds its steps with the tags f1, f2 and f3; a step counts as current only if its fragment
     * exists and is visible.
     */
    private Fragment paso(C1 c1, String tag) {
        Fragment f = c1.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, f != null && f.isVisible());
        return f;
    }

    @Test
    public void setUpWalksThroughTheThreeSteps() {
        A1 a1 = Robolectric.buildActivity(A1.class).setup().get();
        a1.findViewById(R.id.btnExamen).performClick();
        Intent examen = shadowOf(a1).getNextStartedActivity();
        assertEquals(C1.class.getName(), examen.getComponent().getClassName());
        C1 c1 = Robolectric.buildActivity(C1.class, examen).setup().get();
        esperar();
        View anterior = c1.findViewById(R.id.linearLayoutPrev);
        // The back control is hidden on step 1 and shown from step 2 on.
        assertEquals(View.INVISIBLE, anterior.getVisibility());

        siguiente(c1);
        // With nothing checked, the flow stays on step 1 and only the snackbar appears.
        assertEquals("Selecciona al menos una materia", texto(c1, android.support.design.R.id.snackbar_text));
        // listaCheckBox holds one view ahead of the added boxes, so children 3 and 7 are MATERIAS
        // entries 2 and 6, fisica and quimica, as the extras at the end confirm.
        ViewGroup materias = paso(c1, "f1").getView().findViewById(R.id.listaCheckBox);
        ((CheckBox) materias.getChildAt(3)).setChecked(true);
        ((CheckBox) materias.getChildAt(7)).setChecked(true);
        siguiente(c1);

        NumberPicker cantidad = paso(c1, "f2").getView().findViewById(R.id.numberPicker);
        assertEquals(View.VISIBLE, anterior.getVisibility());
        // 12 is getNumMaxPreguntas for fisica plus quimica, the sum of their examen rows.
        assertEquals(12, cantidad.getMaxValue());
        siguiente(c1);
        assertEquals("Selecciona al menos una cantidad de preguntas", texto(c1, android.support.design.R.id.snackbar_text));
        cantidad.setValue(5);
        siguiente(c1);

        paso(c1, "f3");
        // On the last step the next label becomes "Presentar examen" and the third step marker
        // takes the white circle image.
        assertEquals("Presentar examen", texto(c1, R.id.tvNext));
        assertEquals(R.mipmap.ic_circulo_blanco, shadowOf(((ImageView) c1.findViewById(R.id.cir_3)).getDrawable()).getCreatedFromResId());
        assertEquals("Materias: Fisica, Quimica", texto(c1, R.id.tvMaterias));
        assertEquals("Preguntas: 5", texto(c1, R.id.tvNumPreguntas));
        siguiente(c1);
        Intent c2 = shadowOf(c1).getNextStartedActivity();
        assertEquals(C2.class.getName(), c2.getComponent().getClassName());
        // C2 gets the keys, while step 3 showed the labels.
        assertEquals(Arrays.asList("fisica", "quimica"), c2.getStringArrayListExtra(Constantes.LISTA_MATERIA));
        assertEquals(5, c2.getIntExtra(Constantes.NUM_PREGUNTAS, 0));
    }

    @Test
    public void examAsksTheChosenNumberFromTheChosenSubjects() {
        ArrayList<String> elegidas = new ArrayList<>(Arrays.asList("fisica", "quimica"));
        // Maps every question of the two subjects to its right answer, so responder can find the
        // correct option in whatever order C2 asks.
        Map<String, String> correctas = correctas(new DataBaseManager(context).examen("fisica", "quimica"));
        Intent intent = new Intent(context, C2.class)
                .putExtra(Constantes.LISTA_MATERIA, elegidas).putExtra(Constantes.NUM_PREGUNTAS, 4);
        C2 c2 = Robolectric.buildActivity(C2.class, intent).setup().get();
        esperar();
        Set<String> vistas = new HashSet<>();
        for (int i = 1; i <= 4; i++) {
            // The title counts the current question against the total, with three spaces after
            // Estudia.
            assertEquals("Estudia   " + i + " / 4", c2.getSupportActionBar().getTitle());
            // Right on questions 1 to 3 and wrong on the 4th, which gives the 3 points checked
            // below.
            String pregunta = responder(c2, correctas, i != 4);
            assertTrue(pregunta, correctas.containsKey(pregunta));
            vistas.add(pregunta);
        }
        // Four different texts show that no question was asked twice.
        assertEquals(4, vistas.size());

        Intent resultado = shadowOf(c2).getNextStartedActivity();
        assertEquals(C3.class.getName(), resultado.getComponent().getClassName());
        assertEquals(3, resultado.getIntExtra(Constantes.PUNTOS, -1));
        assertEquals(4, resultado.getIntExtra(Constantes.NUM_PREGUNTAS, 0));
        assertEquals(elegidas, resultado.getStringArrayListExtra(Constantes.LISTA_MATERIA));

        // A fresh C2 is built because the first one has moved on to C3; back from it returns to
        // C1.
        C2 otra = Robolectric.buildActivity(C2.class, intent).setup().get();
        otra.onBackPressed();
        assertEquals(C1.class.getName(), shadowOf(otra).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultShowsThePointsAndRepeatsTheExam() {
        ArrayList<String> elegidas = new ArrayList<>(Arrays.asList("historia"));
        Intent intent = new Intent(context, C3.class).putExtra(Constantes.LISTA_MATERIA, elegidas)
                .putExtra(Constantes.NUM_PREGUNTAS, 3).putExtra(Constantes.PUNTOS, 2);
        C3 c3 = Robolectric.buildActivity(C3.class, intent).setup().get();
        // 2 * 100 / 3 is 66 in integer arithmetic, shown as 66.0.
        assertEquals("Obtuviste 2 de 3\nTu puntuación es de 66.0", texto(c3, R.id.textViewPuntuacion));

        c3.findViewById(R.id.btnRepasar).performClick();
        Intent otra = shadowOf(c3).getNextStartedActivity();
        assertEquals(C2.class.getName(), otra.getComponent().getClassName());
        assertEquals(elegidas, otra.getStringArrayListExtra(Constantes.LISTA_MATERIA));
        assertEquals(3, otra.getIntExtra(Constantes.NUM_PREGUNTAS, 0));
    }
}
