package com.ValdaRio.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ValdaRio.R;
import com.ValdaRio.adapter.LatestVideoAdapter;
import com.ValdaRio.api.AsyncTaskCompleteListener;
import com.ValdaRio.api.RequestApiController;
import com.ValdaRio.model.LatestModel;
import com.ValdaRio.utils.AppConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the videos of one category ("id", "name"), fetched from the media server; "app_name" is
 * the subtitle.
 */
public class CategoryVideoActivity extends Activity
        implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener {
    private LatestVideoAdapter adapter;
    private List<LatestModel> list = new ArrayList<LatestModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getIntent().getStringExtra("name"));
        actionBar.setSubtitle(getIntent().getStringExtra("app_name"));

        ListView lstVideo = (ListView) findViewById(R.id.lstVideo);
        lstVideo.setOnItemClickListener(this);
        adapter = new LatestVideoAdapter(this, R.layout.video_list_item, list);
        lstVideo.setAdapter(adapter);

        // No listener is given, so this activity receives the callbacks.
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", AppConstant.MAIN_URL + "cat_id=" + getIntent().getStringExtra("id"));
        new RequestApiController(this, map, true, 1, AppConstant.M_GET);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(this, VideoDisplayActivity.class);
        in.putExtra("name", list.get(position).title);
        in.putExtra("id", list.get(position).video_id);
        startActivity(in);
    }

    @Override
    public void onTaskCompleted(String response, boolean requestLoading, int requestCode) {
        if (response == null)
            return;
        try {
            JSONArray jsa = new JSONArray(response);
            List<LatestModel> parsed = new ArrayList<LatestModel>();
            for (int i = 0; i < jsa.length(); i++) {
                JSONObject job = jsa.getJSONObject(i);
                LatestModel usr = new LatestModel();
                usr.id = job.getString("id");
                usr.title = job.getString("title");
                usr.video_id = job.getString("video_id");
                usr.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr.video_id;
                parsed.add(usr);
            }
            list.clear();
            list.addAll(parsed);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Object object, boolean requestLoading, int requestCode) {

    }
}
