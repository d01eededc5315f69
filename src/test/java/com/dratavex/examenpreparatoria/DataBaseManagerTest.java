/*
 * Runs DataBaseManager against the bundled database under Robolectric. Each subject must have two
 * sections whose stored question counts match the questions returned. examen over several subjects
 * must return the sum of the single-subject counts. Statistics saved with modificarEstadisticas
 * must be readable through puntos by a new manager after the first one is closed.
 */
package com.dratavex.examenpreparatoria;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {

    @Test
    public void readsTheBundledDatabaseAndSavesStatistics() {
        DataBaseManager manager = new DataBaseManager(RuntimeEnvironment.getApplication());
        String[] materias = {"biologia", "espanol", "fisica", "habilidadverbal", "historia", "matematicas", "quimica"};
        int todas = 0;
        for (String materia : materias) {
            Cursor secciones = manager.secciones(materia);
            assertEquals(materia, 2, secciones.getCount());
            while (secciones.moveToNext()) {
                Cursor preguntas = manager.preguntas(materia, secciones.getString(0));
                // Column 2 of a section row is its question count.
                assertEquals(secciones.getInt(2), preguntas.getCount());
                // Four columns, the question and then three answers, which is the shape
                // Pantalla.correctas reads.
                assertEquals(4, preguntas.getColumnCount());
            }
            todas += manager.examen(materia).getCount();
        }
        // Two subjects together give exactly their two counts added, so no question is dropped or
        // repeated.
        assertEquals(manager.examen("fisica").getCount() + manager.examen("quimica").getCount(),
                manager.examen("fisica", "quimica").getCount());
        assertEquals(todas, manager.examen(materias[0], materias[1], materias[2], materias[3],
                materias[4], materias[5], materias[6]).getCount());

        manager.modificarEstadisticas("historia", "2", "2", "66.0");
        manager.cerrar();

        // A fresh manager after cerrar shows the values were written to the file rather than held
        // in the first manager.
        Cursor puntos = new DataBaseManager(RuntimeEnvironment.getApplication()).puntos("historia", "2");
        puntos.moveToFirst();
        // Column 0 was not among the saved arguments, so "3" comes from the table itself; columns
        // 1 and 2 return the saved "2" and 66.0.
        assertEquals("3", puntos.getString(0));
        assertEquals("2", puntos.getString(1));
        assertEquals(66.0, puntos.getDouble(2), 0);
    }
}
