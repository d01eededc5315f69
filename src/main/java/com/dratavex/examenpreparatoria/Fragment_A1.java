/*
 * Shows the sections of one subject as a single-column list. Each row has its name, correct count,
 * question total, an icon for the subject and a bar showing its average. The subject comes from
 * the fragment arguments in onCreate, and the list is built in onActivityCreated, after
 * onCreateView has found the RecyclerView. The inner Adapter reads the section rows once from
 * DataBaseManager.secciones into SingleRow objects. A tap on a row passes the subject and that
 * row's section to the host activity through Communicator.siguienteActivity.
 */
package com.dratavex.examenpreparatoria;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public class Fragment_A1 extends Fragment {

    /**
     * The host activity, set in onAttach and called on every tap.
     */
    private Communicator communicator;
    private RecyclerView recyclerView;
    private Adapter adapter;
    private int numColumnas;
    private int orientacion;
    private String materia;
    private String seccion;

    /**
     * Hosts must implement this; onAttach throws ClassCastException otherwise.
     */
    public interface Communicator{
        void siguienteActivity(String materia, String seccion);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Casting at attach time makes a wrong host fail at once, with a message naming it,
            // instead of on the first tap.
            communicator = (Communicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement Communicator");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry Constantes.MATERIA; the fragment has no other source for the
        // subject.
        materia = getArguments().getString(Constantes.MATERIA);
        // One column in vertical orientation makes the grid behave as a plain vertical list.
        numColumnas = 1;
        orientacion = GridLayoutManager.VERTICAL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_a1, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view_a1);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is built here because it needs both the view from onCreateView and the host
        // activity as Context.
        obtenerDatos();
    }

    private void obtenerDatos(){

        RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(), numColumnas, orientacion, false);
        recyclerView.setLayoutManager(lm);

        adapter = new Adapter(getActivity(), materia);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        // The touch listener maps a tap to its adapter position; the section at that position and
        // the subject go to the host.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                seccion = adapter.getSeccion(position);
                communicator.siguienteActivity(materia, seccion);
            }
        }));
    }

    /**
     * Loads all sections in its constructor, so the database is read once per adapter and the rows
     * do not change afterwards.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder>{

        private Context context;
        private LayoutInflater inflater;
        private ArrayList<SingleRow> list;
        private Cursor cursor;
        private int numRenglones;
        private int contadorRenglones;
        private String materia;
        private String[] listaSeccion;
        private String[] listaNombre;
        private String[] listaTotal;
        private String[] listaCorrectas;
        private String[] listaPromedio;
        private int[] listaIconos;

        public Adapter(Context context, String materia){
            inflater= LayoutInflater.from(context);
            this.context = context;
            this.materia = materia;
            mostrarSecciones();
        }

        /**
         * Copies the cursor into parallel arrays indexed by row number, closes cursor and
         * database, then packs each index into a SingleRow; for example the third row fills index
         * 2 of every array.
         */
        public void mostrarSecciones(){
            DataBaseManager manager = new DataBaseManager(context);
            cursor = manager.secciones(materia);
            numRenglones = cursor.getCount();

            listaSeccion = new String[numRenglones];
            listaNombre = new String[numRenglones];
            listaTotal = new String[numRenglones];
            listaCorrectas = new String[numRenglones];
            listaPromedio = new String[numRenglones];
            listaIconos = new int[numRenglones];

            contadorRenglones= 0;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Indexes 0 to 4 follow the column order of secciones(): seccion, nombre, total,
                // correctas, promedio.
                listaSeccion[contadorRenglones] =  cursor.getString(0);
                listaNombre[contadorRenglones] =  cursor.getString(1);
                listaTotal[contadorRenglones] =  cursor.getString(2);
                listaCorrectas[contadorRenglones] =  cursor.getString(3);
                listaPromedio[contadorRenglones] =  cursor.getString(4);

                // The icon depends only on the subject, so every row of one list gets the same
                // icon; a subject not listed leaves the default 0.
                switch (materia){
                    case "habilidadverbal":
                        listaIconos[contadorRenglones] = R.mipmap.icono_habilidad_verbal;
                        break;
                    case "matematicas":
                        listaIconos[contadorRenglones] = R.mipmap.icono_matematicas;
                        break;
                    case "biologia":
                        listaIconos[contadorRenglones] = R.mipmap.icono_biologia;
                        break;
                    case "fisica":
                        listaIconos[contadorRenglones] = R.mipmap.icono_fisica;
                        break;
                    case "historia":
                        listaIconos[contadorRenglones] = R.mipmap.icono_historia;
                        break;
                    case "espanol":
                        listaIconos[contadorRenglones] = R.mipmap.icono_espanol;
                        break;
                    case "quimica":
                        listaIconos[contadorRenglones] = R.mipmap.icono_quimica;
                        break;
                }

                contadorRenglones++;
                cursor.moveToNext();
            }

            // The cursor is closed only after every row is copied, because the arrays hold all the
            // data the list shows.
            cursor.close();
            manager.cerrar();

            int i = 0;

            list = new ArrayList<>();

            for (;i < numRenglones; i++){
                list.add(new SingleRow(listaSeccion[i], listaNombre[i], listaTotal[i], listaCorrectas[i], listaPromedio[i], listaIconos[i]));
            }

        }

        class SingleRow {

            String seccion;
            String nombre;
            String total;
            String correctas;
            String promedio;
            int icono;

            SingleRow(String seccion, String nombre, String total, String correctas, String promedio, int icono){
                this.seccion = seccion;
                this.nombre = nombre;
                this.total = total;
                this.correctas = correctas;
                this.promedio = promedio;
                this.icono = icono;
            }
        }

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.rv_a1, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;

        }

        @Override
        public void onBindViewHolder(Adapter.ViewHolder holder, int position) {

            // RecyclerView reuses views, so every field and the touch listener are set again on
            // each bind.
            SingleRow temp = list.get(position);
            holder.tvNombre.setText(temp.nombre);
            holder.tvCorrectas.setText(temp.correctas);
            holder.tvCantidadPreguntas.setText(temp.total);
            holder.icono.setImageResource(temp.icono);

            // promedio is stored as text and only its whole part becomes the progress, so "72.5"
            // gives 72, while the thumb shows the full text.
            holder.seekbar.setProgress((int) Double.parseDouble(temp.promedio));
            holder.seekbar.setThumb(new TextDrawable(temp.promedio, holder.seekbar));

            // La barra solo muestra el promedio; se ignoran los toques.
            holder.seekbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvNombre;
            TextView tvCorrectas;
            TextView tvCantidadPreguntas;
            ImageView icono;
            SeekBar seekbar;

            public ViewHolder(View itemView){
                super(itemView);

                tvNombre = itemView.findViewById(R.id.tvNombre);
                tvCorrectas = itemView.findViewById(R.id.tvCorrectas);
                tvCantidadPreguntas = itemView.findViewById(R.id.tvCantidadPreguntas);
                icono = itemView.findViewById(R.id.icono);
                seekbar = itemView.findViewById(R.id.continuous_slider);

            }
        }

        /**
         * Maps a tapped position back to the section value from the database, not to the displayed
         * name.
         */
        public String getSeccion(int position) {
            SingleRow renglon = list.get(position);
            return renglon.seccion;
        }

        public String getMateria() {
            return materia;
        }
    }
}
