/*
 * Drives the study path under Robolectric from the launcher intent: A1's tabs and section rows, a
 * section run in A2 answered through Pantalla, and A3 saving and comparing scores. Screens are
 * built from the intents that getNextStartedActivity returns, because Robolectric does not launch
 * them. DataBaseManager is used directly to set up and read the stored statistics.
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
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StudyFlowTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private A1 iniciar() {
        // The manifest's launcher entry must resolve to A1.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(A1.class.getName(), launcher.getComponent().getClassName());
        A1 a1 = Robolectric.buildActivity(A1.class, launcher).setup().get();
        esperar();
        return a1;
    }

    /**
     * Only pages the ViewPager has created are among the fragments, by default the shown page and
     * its neighbours, which is why the test selects tab 6 before looking up quimica.
     */
    private RecyclerView lista(A1 a1, String materia) {
        for (Fragment f : a1.getSupportFragmentManager().getFragments()) {
            if (materia.equals(f.getArguments().getString("materia"))) {
                return f.getView().findViewById(R.id.recycler_view_a1);
            }
        }
        throw new AssertionError("no tab for " + materia);
    }

    /**
     * getChildAt counts laid-out children, which match adapter positions only while the list is
     * not scrolled.
     */
    private String fila(RecyclerView lista, int posicion, int id) {
        return ((TextView) lista.getChildAt(posicion).findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsEverySubjectWithItsSections() {
        A1 a1 = iniciar();
        TabLayout tabs = a1.findViewById(R.id.tabLayout);
        String[] titulos = {"Biologia", "Español", "Fisica", "Habilidad Verbal", "Historia", "Matematicas", "Quimica"};
        assertEquals(titulos.length, tabs.getTabCount());
        for (int i = 0; i < titulos.length; i++) {
            assertEquals(titulos[i], tabs.getTabAt(i).getText().toString());
        }

        RecyclerView biologia = lista(a1, "biologia");
        // Two rows, one for each section of biologia.
        assertEquals(2, biologia.getChildCount());
        assertEquals("La célula", fila(biologia, 0, R.id.tvNombre));
        // Nothing has been scored yet, so the correct count is 0; the section holds 3 questions.
        assertEquals("0", fila(biologia, 0, R.id.tvCorrectas));
        assertEquals("3", fila(biologia, 0, R.id.tvCantidadPreguntas));
        assertTrue(((ImageView) biologia.getChildAt(0).findViewById(R.id.icono)).getDrawable() != null);
        assertTrue(((SeekBar) biologia.getChildAt(0).findViewById(R.id.continuous_slider)).getThumb() instanceof TextDrawable);

        tabs.getTabAt(6).select();
        esperar();
        assertEquals("Enlaces", fila(lista(a1, "quimica"), 1, R.id.tvNombre));
    }

    @Test
    public void sectionAsksEachQuestionOnceAndScoresTheAnswers() {
        A1 a1 = iniciar();
        RecyclerView biologia = lista(a1, "biologia");
        // A real tap is needed because rows respond through RecyclerItemClickListener rather than
        // through click listeners; the second row is section "2".
        Pantalla.tocar(biologia, biologia.getChildAt(1));
        Intent estudiar = shadowOf(a1).getNextStartedActivity();
        assertEquals(A2.class.getName(), estudiar.getComponent().getClassName());
        assertEquals("biologia", estudiar.getStringExtra("materia"));
        assertEquals("2", estudiar.getStringExtra("seccion"));

        // Read before A2 starts, so the right answer to each question can be found in whatever
        // order A2 asks.
        Map<String, String> correctas = correctas(new DataBaseManager(context).preguntas("biologia", "2"));
        A2 a2 = Robolectric.buildActivity(A2.class, estudiar).setup().get();
        esperar();
        Set<String> vistas = new HashSet<>();
        for (int i = 1; i <= 3; i++) {
            assertEquals("Estudia   " + i + " / 3", a2.getSupportActionBar().getTitle());
            // Wrong only on the 2nd question, which gives the 2 points checked below.
            vistas.add(responder(a2, correctas, i != 2));
        }
        // The set matches the section's questions exactly, so each one is asked once.
        assertEquals(correctas.keySet(), vistas);

        Intent resultado = shadowOf(a2).getNextStartedActivity();
        assertEquals(A3.class.getName(), resultado.getComponent().getClassName());
        assertEquals(2, resultado.getIntExtra("puntos", -1));
        assertEquals("2", resultado.getStringExtra("seccion"));
        assertTrue(a2.isFinishing());
    }

    /**
     * Opens A3 with the extras A2 sends, without running A2.
     */
    private A3 resultado(String seccion, int puntos) {
        Intent intent = new Intent(context, A3.class)
                .putExtra("materia", "biologia").putExtra("seccion", seccion).putExtra("puntos", puntos);
        return Robolectric.buildActivity(A3.class, intent).setup().get();
    }

    /**
     * Returns stored columns 1 and 2 as one string, for example "2 66.0" for 2 of 3.
     */
    private String promedio(String seccion) {
        DataBaseManager manager = new DataBaseManager(context);
        Cursor cursor = manager.puntos("biologia", seccion);
        cursor.moveToFirst();
        String valores = cursor.getString(1) + " " + cursor.getDouble(2);
        manager.cerrar();
        return valores;
    }

    @Test
    public void resultIsSavedAndShownOnTheSectionList() {
        A3 a3 = resultado("1", 2);
        assertTrue(texto(a3, R.id.textViewPuntuacion).startsWith("Tu puntuación es de 66.0"));
        // A3 writes the points and the percentage as soon as it opens.
        assertEquals("2 66.0", promedio("1"));

        a3.findViewById(R.id.btnContinuar).performClick();
        Intent inicio = shadowOf(a3).getNextStartedActivity();
        assertEquals(A1.class.getName(), inicio.getComponent().getClassName());
        assertTrue(a3.isFinishing());
        A1 a1 = Robolectric.buildActivity(A1.class, inicio).setup().get();
        esperar();
        RecyclerView biologia = lista(a1, "biologia");
        assertEquals("2", fila(biologia, 0, R.id.tvCorrectas));
        // The slider shows the saved percentage, with 66.0 as progress 66.
        assertEquals(66, ((SeekBar) biologia.getChildAt(0).findViewById(R.id.continuous_slider)).getProgress());

        // A second A3 for section 1 checks that Repasar goes back to A2 for the same section.
        A3 otra = resultado("1", 1);
        otra.findViewById(R.id.btnRepasar).performClick();
        Intent repasar = shadowOf(otra).getNextStartedActivity();
        assertEquals(A2.class.getName(), repasar.getComponent().getClassName());
        assertEquals("1", repasar.getStringExtra("seccion"));
    }

    @Test
    public void resultIsComparedWithTheStoredOne() {
        DataBaseManager manager = new DataBaseManager(context);

        // 0 of 3 gives "Continua estudiando" and stores 0 and 0.0.
        assertTrue(texto(resultado("1", 0), R.id.textViewPuntuacion).contains("Continua estudiando"));
        assertEquals("0 0.0", promedio("1"));

        // Stores 1 point and 33.0 directly, so the next result has a lower score to beat.
        manager.modificarEstadisticas("biologia", "1", "1", "33.0");
        // 2 of 3 is above 33.0, so the message says it improved and the record is replaced.
        assertTrue(texto(resultado("1", 2), R.id.textViewPuntuacion).contains("Felicidades has mejorado"));
        assertEquals("2 66.0", promedio("1"));

        // 1 of 3 is below the stored 66.0: the message names that score and the record stays.
        assertTrue(texto(resultado("1", 1), R.id.textViewPuntuacion).contains("anterior fue mejor con 66.0"));
        assertEquals("2 66.0", promedio("1"));

        // An equal score also leaves the record unchanged.
        assertTrue(texto(resultado("1", 2), R.id.textViewPuntuacion).contains("anterior fue igual con 66.0"));
        assertEquals("2 66.0", promedio("1"));

        // 3 of 3 gets the full-marks message alone and is stored as 100.0.
        assertEquals("Felicidades lograste la máxima puntuación 100.0", texto(resultado("1", 3), R.id.textViewPuntuacion));
        assertEquals("3 100.0", promedio("1"));
        manager.cerrar();
    }
}
