/*
 * Reports whether the active network is Wi-Fi or mobile data and is connected or connecting.
 * getInstance returns one shared instance and stores the given context statically. isOnline
 * recomputes connected from false with the context passed in. The TimerTask checkWifi reads the
 * stored context instead and can only set connected to true.
 */
package com.jalmevan.ram.vanvaaslwp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class Online 
{
	ConnectivityManager connectivityManager;
    boolean connected = false;
    static Context context;
    /**
     * Built eagerly when the class loads, so every caller shares one connected flag.
     */
    private static Online instance = new Online();
    checkWifi wificlass=new checkWifi();
    Timer timer=new Timer();
    
    /**
     * Each call replaces the static context, so checkWifi uses whichever context came last.
     */
    public static Online getInstance( Context ctx) 
    {
	    context = ctx;
	    return instance;
    }
    public Boolean isOnline(Context con)
    {
		
			try 
			{
				// re-evaluated on every call so a lost connection is reported
				connected = false;
				connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		    
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    
				if(networkInfo != null){
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
					{
						
						if (networkInfo.isConnectedOrConnecting())
						{
							connected = true; 
						}
					}
					if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
					{
						
						if (networkInfo.isConnectedOrConnecting())
						{
							connected = true; 
						}
					}
				}
			}catch (Exception e) {
				System.out.println("CheckConnectivity Exception: " + e.getMessage());
	    	    Log.v("connectivity", e.toString());
			}
			
		     		
    	return connected;
    }
    
    /**
     * This task never clears connected, so a true value stays until isOnline runs again.
     */
    public class checkWifi  extends TimerTask
    {
		@Override
		public void run() {
			// Relies on getInstance having stored a context first.
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			if(networkInfo != null){
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				{
					
					if (networkInfo.isConnectedOrConnecting())
					{
						connected = true; 
					}
				}
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					
					if (networkInfo.isConnectedOrConnecting())
					{
						connected = true; 
					}
				}
			}
		     		
    	}
    }
}
