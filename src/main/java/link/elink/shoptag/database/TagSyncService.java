/*
 * Keeps the local tag, terminal and business tables in step with a remote server by polling on
 * timers while the service runs. onStartCommand schedules three self-repeating runnables on one
 * Handler, and each run fetches the DatabaseHelper into the shared db field before calling
 * syncTagsNow, syncTerminalNow or syncBizNow. Each sync method checks connectivity, reads rows
 * from a cursor, and hands each row to a save method that posts form fields through the shared
 * Volley queue. Responses arrive later, asynchronously, and write server results back through db.
 */
package link.elink.shoptag.database;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import link.elink.shoptag.database.model.Note;
import link.elink.shoptag.database.model.Tags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagSyncService extends Service {

	public String user_mobile;
	public String terminal_key;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the service, so every
	 * timer run, sync pass and cursor read happens on that thread.
	 */
	Handler handler = new Handler();
	private Context context;
	/**
	 * Assigned only inside the timer runnables, so it stays null until the first run, which comes
	 * 60 seconds after start.
	 */
	private DatabaseHelper db;
	private int mess_index;
	public int totalmessages;
	private String last_message;

	/**
	 * Returning null refuses binding; the service is meant to be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Counts a network that is still connecting as online, so a pass may start before the link is
	 * usable; with no active network the info is null and this returns false.
	 */
	public boolean isOnline(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	/**
	 * Posts every unsynced tag row as its own request, but only when online and the live-terminal
	 * cursor has at least one row. It returns before any response arrives.
	 */
	public  void syncTagsNow(){
		if(isOnline()) {

			Cursor live = db.getLiveTerminal();

			// only sync tags while a live terminal is registered
			if (live.moveToFirst()) {

				Cursor cursor = db.getUnsyncedTags();

				if (cursor.moveToFirst()) {
					do {
						// Columns are looked up by name on each row, so the Tags constants must
						// match the table schema exactly.
						int id = cursor.getInt(cursor.getColumnIndex(Tags.COLUMN_ID));
						String terminaluser = cursor.getString(cursor.getColumnIndex(Tags.COLUMN_USER));
						String terminalkey = cursor.getString(cursor.getColumnIndex(Tags.COLUMN_KEY));
						String tagcode = cursor.getString(cursor.getColumnIndex(Tags.COLUMN_TAG));
						String saleamount = cursor.getString(cursor.getColumnIndex(Tags.COLUMN_SALE));
						String biz_tag = cursor.getString(cursor.getColumnIndex(Tags.COLUMN_TOKEN));
						String tag_lable = cursor.getString(cursor.getColumnIndex(Tags.COLUMN_LABLE));
						String tag_uui = cursor.getString(cursor.getColumnIndex(Tags.COLUMN_UUI));
						String remark = cursor.getString(cursor.getColumnIndex(Tags.COLUMN_REMARK));
						String timestamp = cursor.getString(cursor.getColumnIndex(Tags.COLUMN_TIMESTAMP));

						saveTag(id, terminaluser, terminalkey, tagcode, saleamount, biz_tag, tag_lable, tag_uui, remark, timestamp);
					} while (cursor.moveToNext());
				}
				cursor.close();
				live.close();
				db.close();
			} else {
				live.close();
				db.close();
			}
		}
	}

	/**
	 * Writes straight through db, so it needs a timer run to have assigned db first.
	 */
	public void createReport(String customer_name, String status, String confirm, String amount, String pay_type, String pay_time) {
		db.addReport(customer_name,status,confirm,amount,pay_type,pay_time);
	}

	/**
	 * Builds one POST for a single tag row. On a reply whose "error" is false, the row with this
	 * id takes the server's "tagstatus" value. A reply that is not valid JSON, or that lacks those
	 * keys, is only logged.
	 */
	private void saveTag(final int id, final String terminaluser, final String terminalkey, final String tagcode, final String saleamount, final String biz_tag, final String tag_lable, final String tag_uui, final String remark, final String timestamp) {

		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sync.example/android/tag_sync.php", new Response.Listener<String>(){

			@Override
			public void onResponse(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					if(!obj.getBoolean("error")){
						db.updateTagStatus(id, obj.getString("tagstatus"));
						db.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			// A network or HTTP failure does nothing here, so the row's status is left as it was.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			// The local tag code goes out as "tag_type" and the token column goes out as
			// "biz_tag"; the server field names differ from the column names.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("user_mobile",terminaluser);
				params.put("terminal_key",terminalkey);
				params.put("tag_type",tagcode);
				params.put("tag_amount",saleamount);
				params.put("biz_tag",biz_tag);
				params.put("tag_lable",tag_lable);
				params.put("tag_uui",tag_uui);
				params.put("tag_time",timestamp);
				params.put("tag_remark",remark);
				return params;
			}
		};
		// The arguments are the initial timeout in milliseconds, the maximum retry count and the
		// backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				0,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Enqueueing returns at once; Volley sends the request later and calls back when it
		// completes.
		VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
	}

	/**
	 * Copies the first live terminal's mobile and key into the public fields, then asks the server
	 * for business details once per live terminal row.
	 */
	public  void syncBizNow(){
		if(isOnline()){
			Cursor cursor = db.getLiveTerminal();

			if (cursor.moveToFirst()){
				user_mobile = cursor.getString(cursor.getColumnIndex(Note.COLUMN_MOBILE));
				terminal_key = cursor.getString(cursor.getColumnIndex(Note.COLUMN_KEY));
				do{
					saveBiz(cursor.getString(cursor.getColumnIndex(Note.COLUMN_MOBILE)),cursor.getString(cursor.getColumnIndex(Note.COLUMN_KEY)));
				}
				while(cursor.moveToNext());
			}
			cursor.close();
			db.close();


		}
	}

	/**
	 * Expects a JSON array reply. Each element whose "index" is not "unknown" (case-insensitive)
	 * passes its six business fields to syncBiz_Back, in array order.
	 */
	private void saveBiz(final String mobile, final String terminalkey) {

		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sync.example/android/business_entity_sync_details.php", new Response.Listener<String>(){

			@Override
			public void onResponse(String response) {
				try {

					JSONArray array = new JSONArray(response);

					for(int i=0; i<array.length(); i++){
						JSONObject messages = array.getJSONObject(i);

						if(!(messages.getString("index").equalsIgnoreCase("0"))){

						}

						// For example, an element with index "Unknown" is skipped, while one with
						// index "0" or "3" is stored.
						if(!(messages.getString("index").equalsIgnoreCase("unknown"))) {

							db.syncBiz_Back(
									messages.getString("biz_tag"),
									messages.getString("biz_name"),
									messages.getString("biz_type"),
									messages.getString("biz_status"),
									messages.getString("remark"),
									messages.getString("biz_clerk")
							);
						}

						db.close();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("user_mobile",mobile);
				params.put("terminal_key",terminalkey);
				params.put("app_version","1.1");
				return params;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				0,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
	}

	/**
	 * Sends one terminal request per live terminal row, reading six columns from each row first.
	 */
	public void syncTerminalNow() {
		if(isOnline()){
			Cursor cursor = db.getLiveTerminal();

			if (cursor.moveToFirst()){
				do{
					int id = cursor.getInt(cursor.getColumnIndex(Note.COLUMN_ID));
					String mobile = cursor.getString(cursor.getColumnIndex(Note.COLUMN_MOBILE));
					String terminalkey = cursor.getString(cursor.getColumnIndex(Note.COLUMN_KEY));
					String terminalowner = cursor.getString(cursor.getColumnIndex(Note.COLUMN_ADMIN));
					String terminalstatus = cursor.getString(cursor.getColumnIndex(Note.COLUMN_STATUS));
					String device_id = cursor.getString(cursor.getColumnIndex(Note.COLUMN_DEVICE_ID));

					saveTerminal(id, mobile, terminalkey,terminalowner,terminalstatus,device_id);
				}
				while(cursor.moveToNext());

			}
			cursor.close();
			db.close();


		}
	}

	/**
	 * Only the mobile and the terminal key become request fields. A reply with "error" false
	 * passes business_status and remark to update_terminal_sync, which is not given the row id.
	 */
	private void saveTerminal(final int id, final String mobile, final String terminalkey, final String terminaladmin, final String terminalstatus, final String device_id) {

		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sync.example/android/business_terminal_sync.php", new Response.Listener<String>(){

			@Override
			public void onResponse(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					if(!obj.getBoolean("error")){
						db.update_terminal_sync(obj.getString("business_status"), obj.getString("remark"));
						db.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("user_mobile",mobile);
				params.put("terminal_key",terminalkey);
				params.put("app_version","1.1");
				return params;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				0,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
	}


	/**
	 * Three runnables start after 60000 ms. The tag and business syncs then repost every 60000 ms,
	 * and the terminal sync every 60000*60 = 3,600,000 ms, which is one hour. Each runnable
	 * reposts itself only after its sync returns, so an exception in a sync ends that chain.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start replaces the timers of the last one instead of adding a second set.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// db is fetched again on every run because the previous pass closed it.
				db = DatabaseHelper.getInstance(getApplicationContext());
				syncTagsNow();
				handler.postDelayed(this, 60000);
			}
		}, 60000);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				db = DatabaseHelper.getInstance(getApplicationContext());
				syncTerminalNow();
				handler.postDelayed(this, 60000*60);
			}
		}, 60000);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				db = DatabaseHelper.getInstance(getApplicationContext());
				syncBizNow();
				handler.postDelayed(this, 60000);
			}
		}, 60000);

		// START_STICKY asks the system to recreate the service after it is killed; onStartCommand
		// then runs again and reschedules the timers.
		return START_STICKY;
	}

	/**
	 * Removing every callback stops the three chains; otherwise they would keep reposting
	 * themselves on the looper after the service is gone.
	 */
	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
