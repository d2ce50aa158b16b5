/*
 * Binds the reader's verse lists to verse_row views in a RecyclerView; verseNumbers runs parallel
 * to verses. A row whose number is "Ad" is drawn blank, cannot be clicked and cannot be selected.
 * Selection is stored by verse number, while the single highlighted row is stored by adapter
 * position. Clicks go to the registered ClickListener along with the adapter position.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.bengalibible.R;

import java.util.List;

/**
 * The reader's verse rows. "Ad" entries are empty ad slots. The selection is keyed by verse
 * number, so the ad slots do not shift it.
 */
public class SearchActivityAdapter extends RecyclerView.Adapter<SearchActivityAdapter.ViewHolder> {

    public interface ClickListener {
        void ItemClicked(View view, int position);
    }

    private final Context context;
    private final List<String> verses, bookmarks, verseNumbers;
    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private int highlighted = -1;
    private ClickListener clickListener;

    /** engVerse is second-language text; the rows do not depend on it. */
    public SearchActivityAdapter(Context context, List<String> verses, List<String> engVerse,
                                 List<String> bookmarks, List<String> verseNumbers) {
        this.context = context;
        this.verses = verses;
        this.bookmarks = bookmarks;
        this.verseNumbers = verseNumbers;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView number, text, mark;

        ViewHolder(View row) {
            super(row);
            number = (TextView) row.findViewById(R.id.verse_number);
            text = (TextView) row.findViewById(R.id.verse_text);
            mark = (TextView) row.findViewById(R.id.verse_label);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 while the holder has no bound position. isAd counts
            // that as an ad, so no click is forwarded.
            if (clickListener != null && !isAd(getAdapterPosition())) {
                clickListener.ItemClicked(view, getAdapterPosition());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.verse_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean ad = isAd(position);
        holder.number.setText(ad ? "" : verseNumbers.get(position));
        holder.text.setText(ad ? "" : verses.get(position));
        // Bookmarks are matched by verse text, so any row whose text equals a bookmarked text
        // shows the star.
        holder.mark.setText(!ad && bookmarks.contains(verses.get(position)) ? "★" : "");
        // Ad rows are decided first because their "Ad" number cannot be parsed as an int. After
        // that, selection outranks the highlight.
        int mark = ad ? 0 : mSelectedItemsIds.get(Integer.parseInt(verseNumbers.get(position)))
                ? R.color.selected_row : position == highlighted ? R.color.highlighted_row : 0;
        RowStyle.paint(holder.itemView, mark, holder.number, holder.text);
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    private boolean isAd(int position) {
        return position < 0 || "Ad".equals(verseNumbers.get(position));
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void toggleSelection(int position, int count) {
        if (isAd(position)) {
            return;
        }
        // For example, with numbers "1", "2", "Ad", "3", a toggle at position 3 selects key 3. The
        // key stays 3 however many ad slots come before it.
        int verse = Integer.parseInt(verseNumbers.get(position));
        RowStyle.toggle(mSelectedItemsIds, verse);
        notifyDataSetChanged();
    }

    public int getSelectionCount() {
        return mSelectedItemsIds.size();
    }

    /** The selected verse numbers. */
    public SparseBooleanArray getSelectedIdsAd() {
        // Returns the live selection, not a copy. Clearing it directly skips the redraw that
        // removeSelection performs.
        return mSelectedItemsIds;
    }

    public void removeSelection() {
        mSelectedItemsIds.clear();
        notifyDataSetChanged();
    }

    public void removeSelectionbg() {
        // Like highlightposition and setSelectedPosition, this only sets the field. The change
        // appears at the next bind or notify.
        highlighted = -1;
    }

    public void highlightposition(int row) {
        highlighted = row;
    }

    public void setSelectedPosition(int row) {
        highlighted = row;
    }
}
