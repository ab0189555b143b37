/*
 * Builds a Toast that shows toast_layout at the bottom of the screen, with text given as a string
 * or a string resource id. Both factories store the Toast in one static field and return a new
 * empty MyToast. show() then displays whatever that field holds, so a later makeText replaces the
 * toast that an earlier instance will show.
 */
package com.norvira.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvira.R;

public class MyToast {
	private static Toast toast;
	/**
	 * These match Toast.LENGTH_LONG and Toast.LENGTH_SHORT and are passed straight to setDuration.
	 */
	public static int LENGTH_LONG=1;
	public static int LENGTH_SHORT=0;
	 public static MyToast makeText(Context context,String msg,int duration)
	    {
	    	MyToast instance  = new MyToast();
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // No parent is given, since the Toast takes the view as its own content.
	        View layout = inflater.inflate(R.layout.toast_layout,null,false);
	        TextView text = (TextView) layout.findViewById(R.id.text);
	        text.setText(msg);
	        toast = new Toast(context);
	        toast.setGravity(Gravity.BOTTOM, 0, 0);
	        toast.setDuration(duration);

	        toast.setView(layout);
	        return instance;
	    }
	
	 public static MyToast makeText(Context context,int resId,int duration)
	    {
	    	MyToast instance  = new MyToast();
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View layout = inflater.inflate(R.layout.toast_layout,null,false);
	        TextView text = (TextView) layout.findViewById(R.id.text);
	        text.setText(resId);
	        toast = new Toast(context);
	        toast.setGravity(Gravity.BOTTOM, 0, 0);
	        toast.setDuration(duration);

	        toast.setView(layout);
	        return instance;
	    }
	 
	 public void show()
	 {
		 // Shows the toast from the latest makeText call on any instance; it is null if makeText
		 // has not been called yet.
		 toast.show();
	 }
}
