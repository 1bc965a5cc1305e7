/*
 * Shows an alphabetical list of categories for the category passed in through getInstance.
 * onCreateView fills the shared list with one fixed entry at once, then requests the category feed
 * with requestCode 1. onTaskCompleted swaps in the server's entries, sorted by name ignoring case.
 * Tapping a row opens CategoryVideoActivity with that row's id and name plus the fragment's own
 * category name.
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
import com.ValdaRio.activities.CategoryVideoActivity;
import com.ValdaRio.adapter.MovieListAdapter;
import com.ValdaRio.api.AsyncTaskCompleteListener;
import com.ValdaRio.api.RequestApiController;
import com.ValdaRio.model.CategoryModel;
import com.ValdaRio.utils.AppConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCategoryFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener {
    private MovieListAdapter adapter;
    /**
     * Shared with the adapter, which reads rows from it, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CategoryModel> list = new ArrayList<CategoryModel>();
    private ListView lstVideo;
    private CategoryModel cm;

    /**
     * onCreateView reads this "category" argument unguarded, so instances must come from here
     * rather than the bare constructor.
     */
    public static VideoCategoryFragment getInstance(CategoryModel cm) {
        VideoCategoryFragment f = new VideoCategoryFragment();
        Bundle b = new Bundle();
        b.putSerializable("category", cm);
        f.setArguments(b);
        return f;
    }

    public VideoCategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cm = (CategoryModel) getArguments().getSerializable("category");
        // activity is only set when the host is a BaseActionBarTabActivity, so any other host
        // fails here.
        activity.setActionBarName(cm.name);

        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        lstVideo = (ListView) rootView.findViewById(R.id.lstVideo);
        lstVideo.setOnItemClickListener(this);

        // onCreateView can run again for the same instance when its view is rebuilt, and the list
        // field survives; clearing stops the fixed entry from stacking up.
        if (list != null && list.size() > 0)
            list.clear();

        adapter = new MovieListAdapter(getActivity(), R.layout.item_list_cat, list);
        lstVideo.setAdapter(adapter);

        // This local shadows the cm field, which keeps the argument for onItemClick.
        CategoryModel cm = new CategoryModel();
        cm.id = "103";
        cm.name = "RUSTOM Movie Video Songs All";
        list.add(cm);


        // Case-insensitive by name; a null name would throw.
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                CategoryModel p1 = (CategoryModel) o1;
                CategoryModel p2 = (CategoryModel) o2;
                return p1.name.compareToIgnoreCase(p2.name);
            }
        });
        adapter.notifyDataSetChanged();

        // The server's entries replace the fixed ones in onTaskCompleted.
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", AppConstant.MAIN_URL + "type=category");
        // With requestLoading false there is no progress dialog, and when offline the callback
        // gets a null response at once, so the fixed entry stays.
        new RequestApiController(getActivity(), map, false, 1, AppConstant.M_GET, this);

        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(getActivity(), CategoryVideoActivity.class);
        in.putExtra("id", list.get(position).id);
        in.putExtra("name", list.get(position).name);
        // app_name carries the fragment's category, not the tapped row.
        in.putExtra("app_name", cm.name);
        startActivity(in);
    }

    @Override
    public void onTaskCompleted(String response, boolean requestLoading, int requestCode) {
        JSONArray jsa;
        try {
            // Only requestCode 1 is handled, and a null response leaves the list untouched. The
            // reply is parsed whole before the list changes, so a JSON error mid-array does too.
            if (requestCode == 1) {
                if (response != null) {
                    jsa = new JSONArray(response);

                    List<CategoryModel> parsed = new ArrayList<CategoryModel>();
                    for (int i = 0; i < jsa.length(); i++) {
                        JSONObject job = jsa.getJSONObject(i);
                        CategoryModel cm = new CategoryModel();
                        // For the reply [{"id":"7","name":"b"},{"id":"3","name":"A"}] the list
                        // becomes A then b after the sort.
                        cm.id = job.getString("id");
                        cm.name = job.getString("name");
                        parsed.add(cm);
                    }
                    list.clear();
                    list.addAll(parsed);

                    Collections.sort(list, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            CategoryModel p1 = (CategoryModel) o1;
                            CategoryModel p2 = (CategoryModel) o2;
                            return p1.name.compareToIgnoreCase(p2.name);
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty: after the failure alert's OK, the current entries simply stay.
     */
    @Override
    public void onError(Object object, boolean requestLoading, int requestCode) {

    }
}
