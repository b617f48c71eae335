/*
 * Shows MainData readings in a RecyclerView, one card per row, and lets each card be edited or
 * deleted in place. Each bind reads display settings from the "ustawienia" preferences, picks
 * which of the two stored values to show, and colours the card green or red by testing that value
 * against stored borders. Edit and delete act on the RoomDB fetched during binding, then change
 * the same list object the caller passed in and notify the adapter, so the caller's list follows
 * every change. Taps on the card body go to the OnNoteListener with the row's current adapter
 * position.
 */
package com.pritevik.bloodsugarunits;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    /**
     * Position of the most recently bound row, starting at -1 so the first bind counts as moving
     * forward; it picks the entry animation in onBindViewHolder.
     */
    int lastItemPosition = -1;
    private OnNoteListener mOnNoteListener;
    /**
     * Used for preferences, resources and animations, and as the owner of the edit Dialog.
     */
    private Activity context;
    /**
     * Stored by reference, not copied: the edit and delete handlers clear, refill and remove from
     * this list, which is the caller's own list.
     */
    private List<MainData> dataList;
    /**
     * Stays null until the first bind; the click handlers that use it exist only after a bind has
     * set it.
     */
    private RoomDB database;

    public interface OnNoteListener {
        void onNoteClick(int i);
    }

    /**
     * Nothing is loaded here; the rows come from the list as given.
     */
    public MainAdapter(Activity context, List<MainData> dataList, OnNoteListener onNoteListener) {
        this.context = context;
        this.dataList = dataList;
        this.mOnNoteListener = onNoteListener;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_main, parent, false);
        return new ViewHolder(view, this.mOnNoteListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Preferences are read on every bind, so a changed setting shows as soon as rows are
        // rebound.
        SharedPreferences ustawienia = this.context.getApplicationContext().getSharedPreferences("ustawienia", Context.MODE_PRIVATE);
        boolean switchformatjednostki = ustawienia.getBoolean("switchjednostkaformat", false);
        boolean switchformatczasu = ustawienia.getBoolean("switchczasformat", false);
        boolean switchformatdaty = ustawienia.getBoolean("switchdataformat", false);
        // Upper borders: border1 for value1 and border2 for value2. The lower borders border3 and
        // border4 default to 0, so by default only the upper border can turn a card red.
        float border1 = ustawienia.getFloat("borderlineus", 5.5f);
        float border2 = ustawienia.getFloat("borderlineeurope", 99.1f);
        float border3 = ustawienia.getFloat("borderlineus2", 0.0f);
        float border4 = ustawienia.getFloat("borderlineeurope2", 0.0f);
        // Rising positions get animacja2 and falling positions get animacja1, so the animation
        // depends on the direction the list is scrolled.
        if (position > this.lastItemPosition) {
            holder.cardView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.animacja2));
        } else {
            holder.cardView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.animacja1));
        }
        this.lastItemPosition = position;
        MainData data = this.dataList.get(position);
        this.database = RoomDB.getInstance(this.context);
        holder.viewHolderWartosc1.setText(data.getValue1());
        holder.viewHolderWartosc2.setText(data.getValue2());
        holder.viewHolderPoraDnia.setText(data.getTimeofday());
        holder.viewHolderNotes.setText(data.getNotes());
        // Both branches set the background, so a recycled holder never keeps the star of a row it
        // showed before.
        if (data.getStar()) {
            holder.starButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.littlestar));
        } else {
            holder.starButton.setBackgroundColor(Color.TRANSPARENT);
        }
        // Each branch sets every colour and background, because holders are reused and would
        // otherwise keep the previous row's colours.
        if (switchformatjednostki) {
            // The leading "0" lets an empty value parse as 0 and ".5" as 0.5, and leaves "95" as
            // 95. A value with a sign or other non-numeric text still makes parseFloat throw.
            float f = Float.parseFloat("0" + data.getValue2());
            // Green when border4 <= f <= border2, both ends inclusive. With the defaults 99.1 and
            // 0, "95" is green and "120" is red.
            if (!(f > border2) && !(f < border4)) {
                holder.cardViewLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders2));
                holder.viewHolderWartosc1.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders4));
                holder.viewHolderWartosc2.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders4));
                holder.viewHolderWartosc1.setTextColor(this.context.getResources().getColor(R.color.textzielony));
                holder.viewHolderWartosc2.setTextColor(this.context.getResources().getColor(R.color.textzielony));
                holder.viewHolderUnits.setTextColor(this.context.getResources().getColor(R.color.textzielony));
                holder.viewHolderView.setBackgroundColor(this.context.getResources().getColor(R.color.obramowaniezielne));
            } else {
                holder.cardViewLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders5));
                holder.viewHolderWartosc1.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders6));
                holder.viewHolderWartosc2.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders6));
                holder.viewHolderWartosc1.setTextColor(this.context.getResources().getColor(R.color.textczerwony));
                holder.viewHolderWartosc2.setTextColor(this.context.getResources().getColor(R.color.textczerwony));
                holder.viewHolderUnits.setTextColor(this.context.getResources().getColor(R.color.textczerwony));
                holder.viewHolderView.setBackgroundColor(this.context.getResources().getColor(R.color.obramowanieczerwone));
            }
        } else {
            float f = Float.parseFloat("0" + data.getValue1());
            // Same inclusive test on value1. With defaults 5.5 and 0, "4.8" and "5.5" are green
            // and "6.1" is red.
            if (!(f > border1) && !(f < border3)) {
                holder.cardViewLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders2));
                holder.viewHolderWartosc1.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders4));
                holder.viewHolderWartosc2.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders4));
                holder.viewHolderWartosc1.setTextColor(this.context.getResources().getColor(R.color.textzielony));
                holder.viewHolderWartosc2.setTextColor(this.context.getResources().getColor(R.color.textzielony));
                holder.viewHolderUnits.setTextColor(this.context.getResources().getColor(R.color.textzielony));
                holder.viewHolderView.setBackgroundColor(this.context.getResources().getColor(R.color.obramowaniezielne));
            } else {
                holder.cardViewLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders5));
                holder.viewHolderWartosc1.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders6));
                holder.viewHolderWartosc2.setBackground(ContextCompat.getDrawable(this.context, R.drawable.borders6));
                holder.viewHolderWartosc1.setTextColor(this.context.getResources().getColor(R.color.textczerwony));
                holder.viewHolderWartosc2.setTextColor(this.context.getResources().getColor(R.color.textczerwony));
                holder.viewHolderUnits.setTextColor(this.context.getResources().getColor(R.color.textczerwony));
                holder.viewHolderView.setBackgroundColor(this.context.getResources().getColor(R.color.obramowanieczerwone));
            }
        }
        // Notes and the divider view are hidden together as GONE, so an empty note leaves no gap. A
        // null note throws here.
        if (data.getNotes().equals("")) {
            holder.viewHolderNotes.setVisibility(View.GONE);
            holder.viewHolderView.setVisibility(View.GONE);
        } else {
            holder.viewHolderNotes.setVisibility(View.VISIBLE);
            holder.viewHolderView.setVisibility(View.VISIBLE);
        }
        // The unused value is set INVISIBLE, not GONE, so it keeps its layout space and the visible
        // value does not shift position.
        if (switchformatjednostki) {
            holder.viewHolderWartosc1.setVisibility(View.INVISIBLE);
            holder.viewHolderWartosc2.setVisibility(View.VISIBLE);
            holder.viewHolderUnits.setText(this.context.getResources().getString(R.string.mgdl));
        } else {
            holder.viewHolderWartosc2.setVisibility(View.INVISIBLE);
            holder.viewHolderWartosc1.setVisibility(View.VISIBLE);
            holder.viewHolderUnits.setText(this.context.getResources().getString(R.string.mmolL));
        }
        // The flag chooses between the time and timeus fields; both are stored strings, so nothing
        // is formatted here.
        if (switchformatczasu) {
            holder.viewHolderCzas.setText(data.getTime());
        } else {
            holder.viewHolderCzas.setText(data.getTimeus());
        }
        // Same choice for the date, between date and dateus.
        if (switchformatdaty) {
            holder.viewHolderData.setText(data.getDate());
        } else {
            holder.viewHolderData.setText(data.getDateus());
        }
        // The row is looked up by getAdapterPosition at click time, not by the bound position,
        // because deletions above it may have moved it since the bind.
        holder.viewHolderBtEdit.setOnClickListener(v -> {
            MainData data1 = this.dataList.get(holder.getAdapterPosition());
            int ID = data1.getID();
            String wartosc1 = data1.getValue1();
            String wartosc2 = data1.getValue2();
            String pora = data1.getTimeofday();
            String notatki = data1.getNotes();
            String data2 = data1.getDate();
            String czas = data1.getTime();
            // The dialog is filled with the row's stored strings. Only these six fields can be
            // edited.
            Dialog dialog = new Dialog(this.context);
            dialog.setContentView(R.layout.dialog_update);
            // The dialog spans the full width and sizes its height to its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            EditText editTextWartosc1 = dialog.findViewById(R.id.dialogWartosc1);
            EditText editTextWartosc2 = dialog.findViewById(R.id.dialogWartosc2);
            EditText editTextPoraDnia = dialog.findViewById(R.id.dialogPoraDnia);
            EditText editTextNotatki = dialog.findViewById(R.id.dialogNotatki);
            EditText editTextData = dialog.findViewById(R.id.dialogData);
            EditText editTextCzas = dialog.findViewById(R.id.dialogCzas);
            Button buttonUpdate = dialog.findViewById(R.id.dialogBTUpdate);
            editTextWartosc1.setText(wartosc1);
            editTextWartosc2.setText(wartosc2);
            editTextPoraDnia.setText(pora);
            editTextNotatki.setText(notatki);
            editTextData.setText(data2);
            editTextCzas.setText(czas);
            buttonUpdate.setOnClickListener(v1 -> {
                // The dialog is dismissed before its fields are read; the EditText views still
                // hold their text after dismissal.
                dialog.dismiss();
                String uWartosc1 = editTextWartosc1.getText().toString().trim();
                String uWartosc2 = editTextWartosc2.getText().toString().trim();
                String uPoraDnia = editTextPoraDnia.getText().toString().trim();
                String uNotatki = editTextNotatki.getText().toString().trim();
                String uData = editTextData.getText().toString().trim();
                String uCzas = editTextCzas.getText().toString().trim();
                // The edited fields are saved to the row; the columns the dialog has no field for
                // keep their stored values. The list is then reloaded from the database.
                this.database.mainDao().update(ID, uWartosc1, uWartosc2, uPoraDnia, uNotatki, uData, uCzas, data1.getPriority(),
                        data1.getDateus(), data1.getTimeus(), data1.getV1(), data1.getV2(), data1.getDatems(), data1.getTimems(), data1.getStar());
                // The list now holds every row in the order getAll returns, replacing whatever
                // filter or sort filled it before the edit.
                this.dataList.clear();
                this.dataList.addAll(this.database.mainDao().getAll());
                notifyDataSetChanged();
            });
        });
        // The row is deleted from the database first, then removed from the list at the holder's
        // current position.
        holder.viewHolderBtDelete.setOnClickListener(v2 -> {
            MainData data1 = this.dataList.get(holder.getAdapterPosition());
            this.database.mainDao().delete(data1);
            int position1 = holder.getAdapterPosition();
            this.dataList.remove(position1);
            // notifyItemRemoved animates the removal. notifyItemRangeChanged rebinds the rows from
            // that position on, so their edit and delete handlers and their animations use
            // up-to-date positions.
            notifyItemRemoved(position1);
            notifyItemRangeChanged(position1, this.dataList.size());
        });
    }

    @Override
    public int getItemCount() {
        // The count always tracks the shared list, so the notify calls after mutations are what
        // keep the display in step.
        return this.dataList.size();
    }

    /**
     * Caches the row's child views once per inflated layout so binding does no lookups. The whole
     * card is the click target for OnNoteListener; the edit and delete icons have their own
     * listeners set during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cardView;
        ConstraintLayout cardViewLayout;
        OnNoteListener onNoteListener;
        ImageButton starButton;
        TextView viewHolderCzas;
        TextView viewHolderData;
        ImageView viewHolderBtDelete;
        ImageView viewHolderBtEdit;
        TextView viewHolderNotes;
        TextView viewHolderPoraDnia;
        View viewHolderView;
        TextView viewHolderUnits;
        TextView viewHolderWartosc1;
        TextView viewHolderWartosc2;

        public ViewHolder(View itemView, OnNoteListener onNoteListener) {
            super(itemView);
            this.viewHolderWartosc1 = itemView.findViewById(R.id.viewHolderWartosc1);
            this.viewHolderWartosc2 = itemView.findViewById(R.id.viewHolderWartosc2);
            this.viewHolderPoraDnia = itemView.findViewById(R.id.viewHolderPoraDnia);
            this.viewHolderNotes = itemView.findViewById(R.id.viewHolderNotes);
            this.viewHolderData = itemView.findViewById(R.id.viewHolderData);
            this.viewHolderCzas = itemView.findViewById(R.id.viewHolderCzas);
            this.viewHolderBtEdit = itemView.findViewById(R.id.viewHolderBtEdit);
            this.viewHolderBtDelete = itemView.findViewById(R.id.viewHolderBtDelete);
            this.viewHolderUnits = itemView.findViewById(R.id.viewHolderUnits);
            this.cardView = itemView.findViewById(R.id.cardView);
            this.cardViewLayout = itemView.findViewById(R.id.cardViewLayout);
            this.viewHolderView = itemView.findViewById(R.id.viewHolderView);
            this.starButton = itemView.findViewById(R.id.starButton);
            this.onNoteListener = onNoteListener;
            // The holder is its own click listener, so one listener object serves the row for as
            // long as the holder is reused.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the current adapter position, which can differ from the position at bind time
            // after rows have been removed.
            this.onNoteListener.onNoteClick(getAdapterPosition());
        }
    }
}
