/*
 * Runs one HTTP request per instance, started from the constructor. The map's "url" entry is the
 * target, and for any method other than GET the remaining entries are sent as form fields. The
 * work runs on an AsyncTask, optionally behind a non-cancelable progress dialog. Results reach the
 * listener given or, failing that, the calling Activity cast to the listener interface. A non-null
 * body goes to onTaskCompleted, and a null body shows an alert whose OK button calls onError. When
 * offline, loading requests get that alert too, while others receive onTaskCompleted with a null
 * response at once.
 */
package com.ValdaRio.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Spanned;

import com.ValdaRio.R;
import com.ValdaRio.utils.AppUtils;
import com.ValdaRio.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RequestApiController {
	private Activity context;
	private Map<String, String> map;
	private String method, message;
	private Spanned messagespan;
	private boolean requestLoading;
	private AsyncTaskCompleteListener listener;
	private int requestCode;


	/**
	 * Each shorter constructor passes null for the arguments it lacks; all delegate to the last,
	 * which starts the request.
	 */
	public RequestApiController(final Activity context, final Map<String, String> map, final boolean requestLoading, final int requestCode, final String method) {
		this(context, map, requestLoading, requestCode, method, null);
	}

	public RequestApiController(final Activity context, final Map<String, String> map, final boolean requestLoading, final int requestCode, final String method, final AsyncTaskCompleteListener listner) {
		this(context, map, requestLoading, requestCode, method, listner, null);
	}

	public RequestApiController(final Activity context, final Map<String, String> map, final boolean requestLoading, final int requestCode, final String method, final AsyncTaskCompleteListener listner, final String message) {
		this(context, map, requestLoading, requestCode, method, listner, message, null);
	}

	public RequestApiController(final Activity context, final Map<String, String> map, final boolean requestLoading, final int requestCode, final String method, final AsyncTaskCompleteListener listner, final String message, final Spanned messagespan) {
		PreferenceManager.getDefaultSharedPreferences(context);
		this.map = map;
		this.context = context;
		this.requestLoading = requestLoading;
		this.requestCode = requestCode;
		this.method = method;
		this.message = message;
		this.messagespan = messagespan;

		// Without an explicit listener the calling activity receives the callbacks
		if (listner != null)
			listener = listner;
		else
			listener = (AsyncTaskCompleteListener) context;

		// The URL is read here before the task starts, because doInBackground removes the "url"
		// entry from the caller's map.
		if (AppUtils.isNetworkAvailable(context))
			new AsyncHttpRequest().execute(map.get("url"));
		else
			if (requestLoading)
				showInternetNotAvailDialog(context.getString(R.string.connection_lost_message));
			else
				listener.onTaskCompleted(null, requestLoading, requestCode);

	}

	/**
	 * OK reports onError with a null object, so every failure that shows this dialog reaches
	 * onError only after the user taps it.
	 */
	private void showInternetNotAvailDialog(String strMsg) {
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.connection_error_title))
				.setMessage(strMsg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onError(null, requestLoading, requestCode);
					}
				})
				.setIcon(R.drawable.ic_alert_dark)
				.show();
	}

	class AsyncHttpRequest extends AsyncTask<String, Void, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			if (requestLoading) {
				pDialog = new ProgressDialog(context);
				// message wins over messagespan; with only a span, ProgressDialog.show builds and
				// shows a new dialog that replaces the one made above.
				if (message != null)
					pDialog.setMessage(message);
				else if (messagespan != null)
					pDialog = ProgressDialog.show(context, "", messagespan);
				else
					pDialog.setMessage("Loading...");

				// Not cancelable, so only onPostExecute dismisses it.
				pDialog.setCancelable(false);
				pDialog.show();
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			L.e("::urls ::" + urls[0]);

			map.remove("url");

			String result;

			try {
				// Only the exact string "GET" takes this branch; anything else, lower case
				// included, is sent as POST. A null method throws here and ends as a null result.
				if (method.equals("GET")) {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(urls[0]);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					HttpEntity httpEntity = httpResponse.getEntity();

					result = EntityUtils.toString(httpEntity);
				} else {
					HttpPost postRequest = new HttpPost(urls[0]);
					DefaultHttpClient httpclient = new DefaultHttpClient();

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

					// Query-string form of the request, built only for logging
					StringBuilder stringBuffer = new StringBuilder();
					stringBuffer.append(urls[0]);
					int count = 0;
					// For a URL U and entries a to "1" and b to "", the log text is U followed by
					// "a=1&b=", in the map's iteration order.
					for (String key : map.keySet()) {
						count++;
						if (map.size() == count) {
							if (map.get(key) == null || map.get(key).equals(""))
								stringBuffer.append(key + "=");
							else
								stringBuffer.append(key + "=" + map.get(key));
						} else {
							if (map.get(key) == null || map.get(key).equals(""))
								stringBuffer.append(key + "=" + "&");
							else
								stringBuffer.append(key + "=" + map.get(key) + "&");
						}
						// Null values are added as form pairs too, while the log text shows them
						// as empty.
						nameValuePairs.add(new BasicNameValuePair(key, map.get(key)));
					}

					L.e("Requested URL >> " + stringBuffer.toString());
					postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpclient.execute(postRequest);
					HttpEntity httpEntity = response.getEntity();

					result = EntityUtils.toString(httpEntity);
				}
				return result.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}


		@Override
		protected void onPostExecute(String result) {
			if (requestLoading && (pDialog != null && pDialog.isShowing()))
				pDialog.dismiss();

			// The alert appears even when requestLoading was false, so quiet requests still
			// surface failures to the user.
			if (result != null) {
				try {
					System.out.println("Responce ---> " + result);
					listener.onTaskCompleted(result, requestLoading, requestCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				showInternetNotAvailDialog(context.getString(R.string.connection_timeout));
			super.onPostExecute(result);
		}
	}
}
