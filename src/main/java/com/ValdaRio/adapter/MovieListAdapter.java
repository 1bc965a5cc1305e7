/*
 * Binds CategoryModel items to list rows with the same recycling scheme as the latest-video
 * adapter: a row view is inflated only when none is recycled, and its title and thumbnail views
 * are cached in a Holder tag. The title is the category name rendered as HTML. The thumbnail is a
 * letter-tile bitmap built from that name rather than a downloaded image.
 */
package com.ValdaRio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValdaRio.R;
import com.ValdaRio.customewidget.LetterTileProvider;
import com.ValdaRio.model.CategoryModel;

import java.util.List;

public class MovieListAdapter extends ArrayAdapter<CategoryModel> {
    private List<CategoryModel> list;
    private int resourceId;
    private LayoutInflater inflater;
    private Context mContext;

    public MovieListAdapter(Context context, int resourceId, List<CategoryModel> list) {
        super(context, resourceId, list);
        this.mContext = context;
        this.list = list;
        this.resourceId = resourceId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            convertView = inflater.inflate(resourceId, null);
            holder = new Holder();
            holder.videoName = (TextView) convertView.findViewById(R.id.videoName);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(holder);
        } else holder = (Holder) convertView.getTag();

        // position indexes the same list handed to super, so callers change that list and then
        // call notifyDataSetChanged.
        CategoryModel category = list.get(position);

        holder.videoName.setText(Html.fromHtml(category.name));

        // Thumbnail is a letter tile generated from the category name
        int tileSize = mContext.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        // A new provider and a new square bitmap, tileSize pixels on each side, are made on every
        // bind, recycled rows included.
        LetterTileProvider tileProvider = new LetterTileProvider(mContext);
        Bitmap letterTile = tileProvider.getLetterTile(category.name, category.name, tileSize, tileSize);

        holder.thumbnail.setImageBitmap(letterTile);

        return convertView;
    }

    private static class Holder {
        TextView videoName;
        ImageView thumbnail;
    }
}
