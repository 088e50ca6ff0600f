/*
 * Lists string titles in an ArrayAdapter. Each call to getView inflates itemLayoutResId, binds a
 * CustomSoundViewHolder to the new view with ButterKnife and writes soundTitles[position] into its
 * title view. The items passed to the constructor go to ArrayAdapter, while getView reads the
 * adapter's own inflater, layout id and title array fields.
 */
package com.app.norronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvera.ledclock.R;

public final class CustomSoundAdapater extends ArrayAdapter<String>
{
    public LayoutInflater inflater;
    public String[] soundTitles;
    public int itemLayoutResId;

    public CustomSoundAdapater(Context context, int layout, Object[] items)
    {
        // The cast needs items to be a String[] at runtime; any other array type throws
        // ClassCastException.
        super(context, layout, (String[]) items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so every call inflates a fresh row; the holder is used only to
        // reach the title view.
        View view = this.inflater.inflate(this.itemLayoutResId, parent, false);
        CustomSoundViewHolder holder = new CustomSoundViewHolder(view);
        ButterKnife.bind(holder, view);
        holder.titleTextView.setText(this.soundTitles[position]);

        return view;
    }

    public class CustomSoundViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.titleTextView)
        TextView titleTextView;

        public CustomSoundViewHolder(View itemView)
        {
            super(itemView);
        }
    }

}
