/*
 * Plain data holder pairing an icon id with two text fields.
 */
package com.dratavex.examenpreparatoria;

public class Information {
    int iconId;
    String title;
    String numeros;
}
