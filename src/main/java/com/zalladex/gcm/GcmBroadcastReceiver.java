/*
 * Turns push broadcasts whose "message" extra holds JSON into system notifications whose tap opens
 * the matching detail screen. onReceive parses the JSON with Gson, maps the item type to a numeric
 * object type and calls sendNotification, which picks the target activity and posts the
 * notification. For business and event items it first looks up a stored image in the local
 * database and loads it with Picasso, posting the notification from the load callback so the
 * bitmap can become the large icon. The instance fields ctx and bmp carry the context and that
 * bitmap into sendNotification, so onReceive must set them first. The two server-fetch methods
 * download a list with a GET request, store it in the database and notify about its first entry.
 */
package com.zalladex.gcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.norvira.AlertActivity;
import com.norvira.CouponsDetailsActivity;
import com.norvira.EventDetailsActivity;
import com.norvira.ExplorerDetailsActivity;
import com.norvira.R;
import com.norvira.ShopDetailsActivity;
import com.norvira.SplashScreenActivity;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.ImageTable;
import com.norvira.dbholder.PushNotificationModel;
import com.norvira.model.BusinessListResp;
import com.norvira.model.EventListResp;
import com.norvira.utils.AppConstant;
import com.norvira.utils.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    /**
     * Notification id and PendingIntent request code for plain message pushes (type 4), whose
     * objectID is text and cannot be parsed as a number.
     */
    public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    static final String TAG = "ETB_GCM";
    public static Bundle extras = new Bundle();
    /**
     * Set at the start of each onReceive; sendNotification and the HTTP callbacks read it, so it
     * must be set before they run.
     */
    Context ctx;
	/**
	 * Item type that marks a plain text push; it is matched case-insensitively.
	 */
	private static final String PUSH_TYPE = "normal";
	/**
	 * Large icon for the next notification, written by the image callbacks or the no-image
	 * branches and read by sendNotification.
	 */
	Bitmap bmp;
	/**
	 * Result of the latest database image lookup; only the URL of its first entry is used.
	 */
	private ArrayList<ImageTable> menuImg;
	// Picasso holds a Target only weakly, and this receiver is done once onReceive returns, so
	// the image targets are kept here until their callback has run.
	private static final ArrayList<Target> targets = new ArrayList<Target>();

    @Override
    public void onReceive(Context context, Intent intent) {
    	ctx = context;
        String pushDataInfo = intent.getStringExtra("message");
        // A missing or empty message is ignored and no notification is posted.
        if(pushDataInfo != null){
        	System.out.println(pushDataInfo);
        	if(pushDataInfo.length() >= 1){
         		// Any exception from parsing, a null item or notifying is caught and printed, so a
         		// malformed push gives no notification instead of an error escaping the receiver.
         		try{
        			Gson g = new Gson();
					final PushNotificationModel pushMsg = g.fromJson(pushDataInfo, PushNotificationModel.class);
         			Log.d(TAG, "New Push: "+pushMsg.getItemtype()+". Name: "+ pushMsg.getItem().getName());

         			String itemType = pushMsg.getItemtype();
         			// Object types: business 1, event 2, coupon 3, plain message 4,
         			// explorecategory 5. Any other item type posts nothing.
         			if(itemType.equalsIgnoreCase("business")){
         				final int businessId = pushMsg.getItem().getId();
         				// The business branch passes 1 here with the business id; the event branch
         				// passes 2 with the event id.
         				menuImg = DBHelper.getInstance(context).getImageListByBusinessId(businessId, 1);
                		if(menuImg != null && menuImg.size() > 0){
                			// The URL is the image base URL plus the stored relative path. Both
                			// callbacks post the notification, so a push with an image notifies
                			// once whether or not the download works.
                			Picasso.with(context).load(AppConstant.imageBaseUrl+menuImg.get(0).getImageUrl()).skipMemoryCache().into(new Target() {
    							{
    								// The instance initializer registers the target before loading
    								// starts, so it stays reachable until a callback fires.
    								targets.add(this);
    							}
    							@Override
    							public void onPrepareLoad(Drawable placeHolderDrawable) {
    								
    							}
    							@Override
    							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    								// Removing the finished target keeps the static list from
    								// growing with every push.
    								targets.remove(this);
    								bmp = bitmap;
    								sendNotification(pushMsg.getName(), "", businessId+"", 1);
    							}
    							@Override
    							public void onBitmapFailed(Drawable errorDrawable) {
    								targets.remove(this);
    								sendNotification(pushMsg.getName(), "", businessId+"", 1);
    								bmp = null;
    							}
    						});
                		}else{
                			// Cleared so that a bitmap from an earlier push is not reused as this
                			// one's icon.
                			bmp = null;
                			sendNotification(pushMsg.getName(), "", businessId+"", 1);
                		}
         				
         			}else if(itemType.equalsIgnoreCase("event")){
         				final int id = pushMsg.getItem().getId();
         				menuImg = DBHelper.getInstance(context).getImageListByBusinessId(id, 2);
                		if(menuImg != null && menuImg.size() > 0){
                			Picasso.with(context).load(AppConstant.imageBaseUrl+menuImg.get(0).getImageUrl()).skipMemoryCache().into(new Target() {
    							{
    								targets.add(this);
    							}
    							@Override
    							public void onPrepareLoad(Drawable placeHolderDrawable) {
    								
    							}
    							@Override
    							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    								targets.remove(this);
    								bmp = bitmap;
    								sendNotification(pushMsg.getName(), "", id+"", 2);
    							}
    							@Override
    							public void onBitmapFailed(Drawable errorDrawable) {
    								targets.remove(this);
    								sendNotification(pushMsg.getName(), "", id+"", 2);
    								bmp = null;
    							}
    						});
                		}else{
                			bmp = null;
                			sendNotification(pushMsg.getName(), "", id+"", 2);
                		}
         			}else if(itemType.equalsIgnoreCase("coupon")){
         				// Coupons get no image lookup and no large icon step.
         				sendNotification(pushMsg.getName(), "", pushMsg.getItem().getId()+"", 3);
         			}else if(itemType.equalsIgnoreCase("explorecategory")){
         				int explorerId = pushMsg.getItem().getId();
         				
         				sendNotification(pushMsg.getName(), "", explorerId+"", 5);
         			}else if(itemType.equalsIgnoreCase(PUSH_TYPE)){
         				
         				// A plain message has no numeric id, so the item name serves as both the
         				// notification text and the PushMessage extra.
         				sendNotification(pushMsg.getItem().getName(), "", pushMsg.getItem().getName(), 4);
         			}
         		
         		}catch(Exception e){
        			e.printStackTrace();
        		}
        	}
        }
    }

    /**
     * Uses its argument as the request URL. On success it parses a BusinessListResp, stores the
     * whole list in the database and notifies about the first business as type 1; a failed request
     * posts nothing.
     */
    private void getBusinessFromServer(String pushDataInfo){
    	AsyncHttpClient client = new AsyncHttpClient();
	    client.get(pushDataInfo, new AsyncHttpResponseHandler() { 
	        @Override
	        public void onSuccess(int statusCode, Header[] arg1, byte[] res) {
	        	Gson g = new Gson();
				BusinessListResp businessResp = BusinessListResp.getInstance();
				businessResp = g.fromJson(new String(res), BusinessListResp.class);

				DBHelper.getInstance(ctx).addBusinessListToTable(businessResp.getBusinessList());
				int businessId = businessResp.getBusinessList().get(0).getId();
				String businessName = businessResp.getBusinessList().get(0).getBusinessName();
				
				sendNotification("New Business item: "+businessName, "", businessId+"", 1);
	        }
	        @Override
	        public void onFailure(int statusCode,Header[] headers,byte[] errorResponse,Throwable e) {
	        }
	    });
    }
    
    /**
     * Same flow as getBusinessFromServer for events: parse EventListResp, store the list, then
     * notify about the first event as type 2.
     */
    private void getEventFromServer(String pushDataInfo){
    	AsyncHttpClient client = new AsyncHttpClient();
	    client.get(pushDataInfo, new AsyncHttpResponseHandler() { 
	        @Override
	        public void onSuccess(int statusCode, Header[] arg1, byte[] res) {
	        	Gson g = new Gson();
				EventListResp eventResp = EventListResp.getInstance();
				eventResp = g.fromJson(new String(res), EventListResp.class);

				DBHelper.getInstance(ctx).addEventListToTable(eventResp.getEventList());
				int eventId = eventResp.getEventList().get(0).getId();
				String eventName = eventResp.getEventList().get(0).getEventName();
				
				sendNotification("New Event item: "+eventName, "", eventId+"", 2);
	        }
	        @Override
	        public void onFailure(int statusCode,Header[] headers,byte[] errorResponse,Throwable e) {
	        }
	    });
    }
    
    /**
     * Chooses the tap target from objectType, wraps it in a PendingIntent and posts the
     * notification. For types 1, 2, 3 and 5 objectID must parse as an int. Example: type 2 with
     * "17" opens EventDetailsActivity (or the splash screen) with SelectedEventId 17 and posts
     * notification id 17 under tag "2".
     */
    private void sendNotification(String msg, String notifID, String objectID, int objectType) {
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isRunning = false;
        
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // The first element in the list of RunningTaskInfo objects, if any,
        // is the currently running task
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        
        // The app counts as running only when its package owns the top task. Then the tap opens
        // the detail screen directly. Otherwise (also with no task at all) it goes through the
        // splash screen, with the from-notification flag and objectType kept in preferences.
        if (!tasks.isEmpty() && ctx.getPackageName().equalsIgnoreCase(tasks.get(0).topActivity.getPackageName())) {
            isRunning = true;
        }
        
        
        // Fallback target for any objectType outside 1 to 5, which adds no extras.
        Intent intent = new Intent(ctx, SplashScreenActivity.class);
        
		if(objectType == 1){
			if(isRunning){
				intent = new Intent(ctx, ShopDetailsActivity.class);
			}else{
				intent = new Intent(ctx, SplashScreenActivity.class);
				// These preferences tell the splash screen that it was opened from a notification
				// and which kind of detail to forward to.
				SharedPreferencesHelper.setFromNotification(ctx, true);
	        	SharedPreferencesHelper.setObjectType(ctx, objectType);
			}
			intent.putExtra("SelectedBusinessId", Integer.parseInt(objectID));
			// The id is also kept in a static field, on both the running and the not-running path.
			AppConstant.SELECTED_ID = objectID;
		}else if(objectType == 2){
			if(isRunning){
				intent = new Intent(ctx, EventDetailsActivity.class);
			}else{
				intent = new Intent(ctx, SplashScreenActivity.class);
				SharedPreferencesHelper.setFromNotification(ctx, true);
	        	SharedPreferencesHelper.setObjectType(ctx, objectType);
			}
			intent.putExtra("SelectedEventId", Integer.parseInt(objectID));
			AppConstant.SELECTED_ID = objectID;
		}else if(objectType == 3){
			// Coupons always open their detail screen directly, whether or not the app is running,
			// and set no preferences.
			intent = new Intent(ctx, CouponsDetailsActivity.class);
			intent.putExtra("CouponId", Integer.parseInt(objectID));
		}else if(objectType == 5){
			if(isRunning){
				intent = new Intent(ctx, ExplorerDetailsActivity.class);
			}else{
				intent = new Intent(ctx, SplashScreenActivity.class);
				SharedPreferencesHelper.setFromNotification(ctx, true);
	        	SharedPreferencesHelper.setObjectType(ctx, objectType);
			}
			intent.putExtra("SelectedExploreId", Integer.parseInt(objectID));
			AppConstant.SELECTED_ID = objectID;
		}else if(objectType == 4){
			if(isRunning){
				intent = new Intent(ctx, AlertActivity.class);
			}else{
				intent = new Intent(ctx, SplashScreenActivity.class);
	        	SharedPreferencesHelper.setFromNotification(ctx, true);
	        	SharedPreferencesHelper.setObjectType(ctx, objectType);
			}
			intent.putExtra("PushMessage", objectID);
			AppConstant.SELECTED_ID = objectID;
		}
        
		// Plain message pushes carry text instead of a numeric id
		int notificationId = objectType == 4 ? NOTIFICATION_ID : Integer.parseInt(objectID);
        // The request code is the notification's id. FLAG_UPDATE_CURRENT makes an existing
        // matching PendingIntent, the one of the same item, take this intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =	new NotificationCompat.Builder(ctx);
        Resources res = ctx.getResources();
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        
		// Without a loaded bitmap the notification shows only the small launcher icon.
		if (bmp != null) {
			mBuilder.setLargeIcon(bmp);
		}
        
        // The title is always the app name; BigTextStyle shows the whole message when the
        // notification is expanded, and content text shows it collapsed.
        mBuilder.setContentTitle(res.getString(R.string.app_name));
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
		mBuilder.setContentText(msg);
		
		mBuilder.setContentIntent(contentIntent);
		// Auto-cancel removes the notification once it is tapped.
		mBuilder.setAutoCancel(true);
		
        // The pattern alternates wait and vibrate times: wait 1000 ms, vibrate 1000 ms, pause 1000
        // ms, vibrate 1000 ms, pause 1000 ms.
        mBuilder.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });
	    mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
		// The objectType tag keeps a business, an event and a plain message with the same number apart
		mNotificationManager.notify(String.valueOf(objectType), notificationId, mBuilder.build());
    }
}
