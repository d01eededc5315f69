/*
 * Wraps the app's SQLite database, which has two tables: one of questions with three answers each
 * and one of per-section statistics. The constructor has DataBaseHelper create and open the
 * database, then takes a writable handle, so the query methods can be used right after
 * construction. Query methods return open cursors for the caller to close, and cerrar closes the
 * helper. Callers here build one manager per load and call cerrar when done. Subject and section
 * values are always bound to ? placeholders as selection arguments rather than joined into the SQL
 * text.
 */
package com.dratavex.examenpreparatoria;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.sql.SQLException;

public class DataBaseManager {

    DataBaseHelper helper;
    SQLiteDatabase db;

    public DataBaseManager(Context context){
        helper = new DataBaseHelper(context);

        //Creamos la DB
        try {
            helper.createDataBase();
        } catch (IOException ioe) {
            // A failure to create the database is fatal and rethrown as an Error, while a failure
            // in openDataBase is only printed and construction goes on.
            throw new Error("Unable to create database");
        }

        //Abrimos la DB
        try {
            helper.openDataBase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }

        // A writable handle is needed because modificarEstadisticas updates the statistics table.
        db = helper.getWritableDatabase();
    }

    /**
     * Table and column names used to build every query; the column arrays below fix the order
     * callers read by index.
     */
    protected String nombreTabla = "preguntas";
    protected String nombreTabla2 = "materias";
    protected String columnaSeccion = "seccion";
    protected String columnaNombre = "nombre";
    protected String columnaMateria = "materia";
    protected String columnaTotal = "total";
    protected String columnaCorrectas = "correctas";
    protected String columnaPromedio = "promedio";
    protected String columnaPregunta = "pregunta";
    protected String columnaR1 = "r1";
    protected String columnaR2 = "r2";
    protected String columnaR3 = "r3";

    /**
     * Returns the section rows of one subject from the materias table; Fragment_A1 reads columns 0
     * to 4 by position in the order listed here.
     */
    protected Cursor secciones(String materia){
        String[] columnas = {columnaSeccion, columnaNombre, columnaTotal, columnaCorrectas, columnaPromedio};
        return db.query(nombreTabla2, columnas, columnaMateria + "=?", new String[]{materia}, null, null, null);
    }

    public Cursor preguntas(String materia, String seccion){
        String[] columnas = {columnaPregunta, columnaR1, columnaR2, columnaR3};
        Cursor c = db.query(nombreTabla, columnas, columnaMateria + "=?" + " AND " + columnaSeccion + "=?" , new String[]{materia, seccion}, null, null, null);
        Log.d("magnum", materia);
        Log.d("magnum",seccion);
        return c;
    }

    public Cursor puntos(String materia, String seccion){
        String[] columnas = {columnaTotal, columnaCorrectas, columnaPromedio};
        return db.query(nombreTabla2, columnas, columnaMateria + "=?" + " AND " + columnaSeccion + "=?" , new String[]{materia, seccion}, null, null, null);
    }

    /**
     * Each examen overload returns pregunta, r1, r2 and r3 for rows whose materia equals any of
     * its arguments. The where clause is n copies of materia=? joined by OR; two subjects give
     * "materia=? OR materia=?" with {m1, m2}. C2 relies on the question being column 0 and the
     * answers columns 1 to 3.
     */
    public Cursor examen(String m1){

        String[] columnas = {columnaPregunta, columnaR1, columnaR2, columnaR3};
        return db.query(nombreTabla, columnas, columnaMateria + "=?", new String[]{m1}, null, null, null);

    }

    public Cursor examen(String m1, String m2){
        String[] columnas = {columnaPregunta, columnaR1, columnaR2, columnaR3};
        return db.query(nombreTabla, columnas, columnaMateria + "=?" + " OR " + columnaMateria + "=?" , new String[]{m1, m2}, null, null, null);
    }

    public Cursor examen(String m1, String m2, String m3){
        String[] columnas = {columnaPregunta, columnaR1, columnaR2, columnaR3};
        return db.query(nombreTabla, columnas, columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?", new String[]{m1, m2, m3}, null, null, null);
    }

    public Cursor examen(String m1, String m2, String m3, String m4){

        String[] columnas = {columnaPregunta, columnaR1, columnaR2, columnaR3};
        return db.query(nombreTabla, columnas, columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?", new String[]{m1, m2, m3, m4}, null, null, null);
    }

    public Cursor examen(String m1, String m2, String m3, String m4, String m5){
        String[] columnas = {columnaPregunta, columnaR1, columnaR2, columnaR3};
        return db.query(nombreTabla, columnas, columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?", new String[]{m1, m2, m3, m4, m5}, null, null, null);
    }

    public Cursor examen(String m1, String m2, String m3, String m4, String m5, String m6){

        String[] columnas = {columnaPregunta, columnaR1, columnaR2, columnaR3};
        return db.query(nombreTabla, columnas, columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?", new String[]{m1, m2, m3, m4, m5, m6}, null, null, null);
    }

    public Cursor examen(String m1, String m2, String m3, String m4, String m5, String m6, String m7){
        String[] columnas = {columnaPregunta, columnaR1, columnaR2, columnaR3};
        return db.query(nombreTabla, columnas, columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?" + " OR " + columnaMateria + "=?", new String[]{m1, m2, m3, m4, m5, m6, m7}, null, null, null);
    }

    /**
     * Overwrites correctas and promedio on the rows matching the materia and seccion pair; total
     * is left unchanged.
     */
    public void modificarEstadisticas(String materia, String seccion, String correctas, String promedio){

        db.update(nombreTabla2, generarContentValues(correctas, promedio), columnaMateria + "=?" + " AND " + columnaSeccion + "=?", new String[]{materia, seccion});

    }

    private ContentValues generarContentValues(String correctas, String promedio){

        ContentValues valores = new ContentValues();
        valores.put(columnaCorrectas, correctas);
        valores.put(columnaPromedio, promedio);

        return valores;
    }

    /**
     * Closing the helper closes the database, so cursors from this manager must be read before
     * this call.
     */
    public void cerrar(){
        helper.close();
    }
}
