/*
 * Static helpers shared by ExamFlowTest and StudyFlowTest. esperar idles the main looper after
 * each action so that posted and delayed UI work has run. correctas builds the answer key that
 * responder uses to pick an option. tocar sends real touch events for rows that react to touches
 * rather than to clicks.
 */
package com.dratavex.examenpreparatoria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** What a user does on the screens: taps a row, answers a question, reads a text. */
final class Pantalla {

    static final int[] RESPUESTAS = {R.id.tvRes1, R.id.tvRes2, R.id.tvRes3};

    static void esperar() {
        // Advances Robolectric's paused main looper by two seconds of fake time, running every
        // task posted or due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int fondo(View view) {
        // Throws ClassCastException if the background is not a plain colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Question text to its right answer, r1, from a cursor of pregunta, r1, r2, r3. */
    static Map<String, String> correctas(Cursor cursor) {
        // Questions with the same text keep the answer of the last row read.
        Map<String, String> mapa = new HashMap<>();
        while (cursor.moveToNext()) {
            mapa.put(cursor.getString(0), cursor.getString(1));
        }
        return mapa;
    }

    static void tocar(View padre, View hijo) {
        // The child's left and top are in the parent's coordinates, so this point is the child's
        // centre as the parent sees it.
        float x = hijo.getLeft() + hijo.getWidth() / 2f;
        float y = hijo.getTop() + hijo.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        padre.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at one point make a single tap for GestureDetector, which
        // RecyclerItemClickListener needs.
        padre.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        esperar();
    }

    /**
     * Taps the right or a wrong answer of the question shown, checks the colours it takes, and
     * goes on with the next-question button. Returns the question.
     */
    static String responder(Activity activity, Map<String, String> correctas, boolean bien) {
        String pregunta = texto(activity, R.id.tvPreg);
        View correcta = null, elegida = null;
        for (int id : RESPUESTAS) {
            boolean esCorrecta = texto(activity, id).equals(correctas.get(pregunta));
            if (esCorrecta) {
                correcta = activity.findViewById(id);
            }
            // With bien true this picks the right option; with bien false it picks the first wrong
            // one, in tvRes1, tvRes2, tvRes3 order.
            if (esCorrecta == bien && elegida == null) {
                elegida = activity.findViewById(id);
            }
        }
        View siguiente = activity.findViewById(R.id.btnSigPregunta);
        assertEquals(View.INVISIBLE, siguiente.getVisibility());
        // The question shown must be a key of correctas, and a wrong option must exist when bien
        // is false, or elegida is still null here.
        elegida.performClick();
        esperar();
        // The correct option turns green whatever was tapped, and a wrong pick also turns red.
        assertEquals(Color.GREEN, fondo(correcta));
        if (!bien) {
            assertEquals(Color.RED, fondo(elegida));
        }
        assertEquals(View.VISIBLE, siguiente.getVisibility());
        siguiente.performClick();
        esperar();
        return pregunta;
    }

    private Pantalla() {
    }
}
