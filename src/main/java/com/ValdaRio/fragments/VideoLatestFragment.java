/*
 * Lists the latest videos for the category passed in through getInstance. onCreateView seeds the
 * shared list with eight fixed videos so rows show before the network answers, then requests the
 * "latest" feed with requestCode 1. onTaskCompleted replaces them with the server's entries, kept
 * in the order received. Each entry's thumbnail URL is its video_id appended to the same thumbnail
 * prefix. Tapping a row opens VideoDisplayActivity with that video's title and video_id.
 */
package com.ValdaRio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ValdaRio.R;
import com.ValdaRio.activities.VideoDisplayActivity;
import com.ValdaRio.adapter.LatestVideoAdapter;
import com.ValdaRio.api.AsyncTaskCompleteListener;
import com.ValdaRio.api.RequestApiController;
import com.ValdaRio.model.CategoryModel;
import com.ValdaRio.model.LatestModel;
import com.ValdaRio.utils.AppConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoLatestFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener {
    private LatestVideoAdapter adapter;
    /**
     * Shared with the adapter and changed in place, with notifyDataSetChanged after each batch.
     */
    private List<LatestModel> list = new ArrayList<LatestModel>();
    private ListView lstVideo;
    /**
     * Holds the category argument; it is only used for the action bar title.
     */
    CategoryModel cm = null;

    /**
     * The argument key "category" must match what onCreateView reads, and onCreateView needs it
     * present.
     */
    public static VideoLatestFragment getInstance(CategoryModel cm) {
        VideoLatestFragment f = new VideoLatestFragment();
        Bundle b = new Bundle();
        b.putSerializable("category", cm);
        f.setArguments(b);
        return f;
    }

    public VideoLatestFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cm = (CategoryModel) getArguments().getSerializable("category");
        // Needs a BaseActionBarTabActivity host, since activity is null otherwise.
        activity.setActionBarName(cm.name);
        View rootView = inflater.inflate(R.layout.activity_videolist, container, false);
        lstVideo = (ListView) rootView.findViewById(R.id.lstVideo);
        lstVideo.setOnItemClickListener(this);
        // The list field outlives a rebuilt view, so it is cleared before reseeding to avoid
        // duplicating the eight fixed entries.
        if (list != null && list.size() > 0)
            list.clear();
        // The adapter keeps a reference to list, so the seeding below shows up once notified.
        adapter = new LatestVideoAdapter(getContext(), R.layout.video_list_item, list);
        lstVideo.setAdapter(adapter);

        // Each fixed entry's smallThumb is the thumbnail prefix plus its video_id, so here the URL
        // ends in x4k1bdn.
        LatestModel usr = new LatestModel();
        usr.id = "1";
        usr.title = "Tere Sang Yaara | Rustom | Atif Aslam |  Akshay Kumar | Ileana D'Cruz";
        usr.video_id = "x4k1bdn";
        usr.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr.video_id;
        list.add(usr);

        LatestModel usr2 = new LatestModel();
        usr2.id = "2";
        usr2.title = "Rustom Vahi | Rustom | Sukriti Kakkar |  Akshay Kumar | Ileana D'Cruz";
        usr2.video_id = "x4nin7a";
        usr2.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr2.video_id;
        list.add(usr2);


        LatestModel usr3 = new LatestModel();
        usr3.id = "3";
        usr3.title = "Tay Hai | Rustom | Ankit Tiwari |  Akshay Kumar | Ileana D'Cruz";
        usr3.video_id = "x4l02i8";
        usr3.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr3.video_id;
        list.add(usr3);


        LatestModel usr4 = new LatestModel();
        usr4.id = "4";
        usr4.title = "Dekha Hazaro Daffaa | Rustom | Arijit Singh | Palak Muchhal | Akshay Kumar | Ileana D'Cruz";
        usr4.video_id = "x4n303o";
        usr4.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr4.video_id;
        list.add(usr4);


        LatestModel usr5 = new LatestModel();
        usr5.id = "5";
        usr5.title = "Dhal Jaun Main | Rustom | Jubin Nautiyal | Akanksha Sharma | Akshay Kumar | Ileana D'Cruz";
        usr5.video_id = "x4pktk9";
        usr5.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr5.video_id;
        list.add(usr5);


        LatestModel usr6 = new LatestModel();
        usr6.id = "6";
        usr6.title = "Jab Tum Hote Ho | Rustom | Shreya Ghoshal | Akshay Kumar | Ileana D'Cruz";
        usr6.video_id = "x4oju29";
        usr6.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr6.video_id;
        list.add(usr6);


        LatestModel usr7 = new LatestModel();
        usr7.id = "7";
        usr7.title = "Rustom Vahi - Male | Rustom | Jasraj Jayant Joshi | Akshay Kumar | Ileana D'Cruz";
        usr7.video_id = "x4kbme2";
        usr7.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr7.video_id;
        list.add(usr7);


        LatestModel usr8 = new LatestModel();
        usr8.id = "8";
        usr8.title = "Tere Bin Yaara - (Reprise) | Rustom | Arko Pravo Mukherjee |  Akshay Kumar | Ileana D'Cruz";
        usr8.video_id = "x4kczix";
        usr8.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr8.video_id;
        list.add(usr8);

        // One refresh after all eight additions.
        adapter.notifyDataSetChanged();

        // The server's entries replace the fixed ones in onTaskCompleted.
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", AppConstant.MAIN_URL + "type=latest");
        // No progress dialog; when offline, the callback gets null at once and the fixed entries
        // stay.
        new RequestApiController(getActivity(), map, false, 1, AppConstant.M_GET, this);
        return rootView;
    }


    /**
     * Only calls through; no refresh happens on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(getContext(), VideoDisplayActivity.class);
        in.putExtra("name", list.get(position).title);
        // The "id" extra carries video_id, not the entry's own id field.
        in.putExtra("id", list.get(position).video_id);
        startActivity(in);
    }

    @Override
    public void onTaskCompleted(String response, boolean requestLoading, int requestCode) {
        JSONArray jsa;
        try {
            // Only requestCode 1 is handled, and a null response keeps the current entries. The
            // reply is parsed whole before the list changes, so a missing key keeps them too.
            if (requestCode == 1) {
                if (response != null) {
                    // A reply that is not a JSON array throws here before the list changes,
                    // keeping the current rows.
                    jsa = new JSONArray(response);

                    List<LatestModel> parsed = new ArrayList<LatestModel>();
                    for (int i = 0; i < jsa.length(); i++) {
                        // For the element {"id":"9","title":"T","video_id":"abc"} this yields id
                        // 9, title T and a thumbnail URL ending in abc.
                        LatestModel usr = new LatestModel();
                        JSONObject job = jsa.getJSONObject(i);
                        usr.id = job.getString("id");
                        usr.title = job.getString("title");
                        usr.video_id = job.getString("video_id");
                        // smallThumb is never empty here, so the adapter always loads this URL
                        // with the placeholder.
                        usr.smallThumb = "http://www.dailymotion.com/thumbnail/video/" + usr.video_id;
                        parsed.add(usr);
                    }
                    list.clear();
                    list.addAll(parsed);
                    // Unlike the category list, no sort is applied.
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty: the failure alert's OK leaves the current entries shown.
     */
    @Override
    public void onError(Object object, boolean requestLoading, int requestCode) {

    }
}
