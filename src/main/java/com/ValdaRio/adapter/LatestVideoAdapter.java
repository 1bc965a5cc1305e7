/*
 * Binds LatestModel items to list rows for an ArrayAdapter-backed ListView. getView inflates the
 * row layout passed to the constructor only when no recycled view arrives. It caches the title and
 * thumbnail views in a Holder kept as the view's tag, so recycled rows skip the lookups. Each bind
 * renders the title as HTML and loads the thumbnail through Picasso.
 */
package com.ValdaRio.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValdaRio.R;
import com.ValdaRio.model.LatestModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LatestVideoAdapter extends ArrayAdapter<LatestModel> {

    private LayoutInflater inflater;
    private Context mContext;
    private int resourceId;
    private List<LatestModel> list;


    public LatestVideoAdapter(Context context, int resourceId, List<LatestModel> list) {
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

        LatestModel usr = list.get(position);

        holder.videoName.setText(Html.fromHtml(usr.title));

        // A null or empty smallThumb loads the bundled no_thumbnail image directly; otherwise that
        // image shows as the placeholder while the URL loads into the same view.
        if (TextUtils.isEmpty(usr.smallThumb))
            Picasso.with(mContext).load(R.drawable.no_thumbnail)
                    .into(holder.thumbnail);
        else
            Picasso.with(mContext).load(usr.smallThumb).placeholder(R.drawable.no_thumbnail)
                    .into(holder.thumbnail);
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class Holder {
        TextView videoName;
        ImageView thumbnail;
    }


}
