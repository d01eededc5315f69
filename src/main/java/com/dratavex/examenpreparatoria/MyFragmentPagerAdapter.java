/*
 * Supplies seven tabs, one per school subject, each a new Fragment_A1 told its subject through a
 * "materia" argument. getItem maps a position to that key and getPageTitle maps it to the shown
 * title, both indexed 0 to 6.
 */
package com.dratavex.examenpreparatoria;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 7;
    /**
     * Order must match the switch in getItem, so position 3 shows "Habilidad Verbal" and loads
     * "habilidadverbal".
     */
    private String tabTitles[] = new String[] {"Biologia" , "Español","Fisica" , "Habilidad Verbal", "Historia" , "Matematicas" , "Quimica"};
    /**
     * Written by each getItem call and read right away; a position outside 0 to 6 reuses whatever
     * value was stored last.
     */
    private String materia;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                materia = "biologia";
                break;
            case 1:
                materia = "espanol";
                break;
            case 2:
                materia = "fisica";
                break;
            case 3:
                materia = "habilidadverbal";
                break;
            case 4:
                materia = "historia";
                break;
            case 5:
                materia = "matematicas";
                break;
            case 6:
                materia = "quimica";
                break;
        }
        Bundle arg = new Bundle();
        arg.putString("materia", materia);
        Fragment_A1 f = new Fragment_A1();
        f.setArguments(arg);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
