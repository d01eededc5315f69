/*
 * Shared keys and values: LISTA_MATERIA, NUM_PREGUNTAS and PUNTOS name Intent extras passed
 * between activities, the STRING_* and NUM_AZAR_* keys name the Bundle arguments C2 gives
 * Fragment_A2, and MATERIA is read from Fragment_A1's arguments.
 */
package com.dratavex.examenpreparatoria;

public class Constantes {

    public static final String TAG = "MagnumGeeek";

    //Strings
    public static final String LISTA_MATERIA_TEXT = "listaMateriasText";
    public static final String LISTA_MATERIA = "listaMaterias";

    /**
     * Sender and reader must use the same key; a mismatched key yields null or the default value.
     */
    public static final String STRING_PREG = "stringPreg";
    public static final String STRING_RES1 = "stringRes1";
    public static final String STRING_RES2 = "stringRes2";
    public static final String STRING_RES3 = "stringRes3";
    public static final String NUM_AZAR_R1 = "numAzarR1";
    public static final String NUM_AZAR_R2 = "numAzarR2";
    public static final String NUM_AZAR_R3 = "numAzarR3";
    public static final String NUM_PREGUNTAS = "numPreguntas";
    public static final String NUM_MAX_PREGUNTAS = "numMaxPreguntas";
    public static final String PUNTOS = "puntos";
    //Mat
    public static final String SECCION = "seccion";
    public static final String MATERIA = "materia";

    //Valores
    public static final int DIRECCION_DERECHA = 1;
    public static final int DIRECCION_IZQUIERDA = 2;


}
