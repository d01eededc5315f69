/*
 * Wires the home screen: a ViewPager filled by MyFragmentPagerAdapter, its TabLayout, and the
 * Examen button. The pages call back through Fragment_A1.Communicator with the subject and section
 * of a tapped row, and siguienteActivity passes both on to A2 as the string extras "materia" and
 * "seccion". Those are the keys that A2 and the tests read. The Examen button is handled by
 * onClick, the only click listener registered here.
 */
package com.dratavex.examenpreparatoria;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Home screen: one tab per subject with its sections. A tapped section opens A2, and the
 * Examen button opens C1.
 */
public class A1 extends AppCompatActivity implements Fragment_A1.Communicator, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a1);
        Toolbar toolbar = findViewById(R.id.toolbarA1);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager makes one tab per adapter page and takes each tab's text from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.btnExamen).setOnClickListener(this);
    }

    @Override
    public void siguienteActivity(String materia, String seccion) {
        Intent intent = new Intent(this, A2.class);
        intent.putExtra("materia", materia);
        intent.putExtra("seccion", seccion);
        startActivity(intent);
        // A2 and A3 start A1 again when they are left.
        finish();
        // Called right after startActivity and finish, which the platform requires for the
        // animation to apply to this change of screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onClick(View v) {
        // C1 is left on top of this screen, so its back returns here.
        startActivity(new Intent(this, C1.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
