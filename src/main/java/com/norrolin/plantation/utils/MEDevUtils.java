/*
 * Static helpers for date and time text, the SIM line number, phone formatting with the +91
 * prefix, and number parsing.
 */
package com.norrolin.plantation.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Calendar;

public final class MEDevUtils {
	/**
	 * Created once when the class is initialised. getDay, getMonth, getYear and getOurDate all
	 * read this same instance, so they report that moment rather than the time of the call.
	 */
	private static Calendar calendar = Calendar.getInstance();
	
	private MEDevUtils(){
		calendar = Calendar.getInstance();
	}
	
	public static int getDay(){
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getMonth(){
		// Calendar.MONTH is zero-based, so this returns 0 for January. getOurDate adds 1 before
		// printing.
		return calendar.get(Calendar.MONTH );
	}
	
	public static int getYear(){
		return calendar.get(Calendar.YEAR );
	}
		
	public static String getOurDate(){
		StringBuffer date = new StringBuffer();
		date.append(""+calendar.get(Calendar.DAY_OF_MONTH));
		date.append(" - ");
		date.append(""+(calendar.get(Calendar.MONTH )+1));
		date.append(" - ");
		date.append(""+calendar.get(Calendar.YEAR ));
		return date.toString();
	}
	/**
	 * Builds a fresh Calendar on each call. The fields are not zero-padded, so 9:05 becomes "9:5".
	 */
	public static String getOurTime(){
		StringBuffer time = new StringBuffer();		
		Calendar calendar = Calendar.getInstance();
		
		time.append(""+calendar.get(Calendar.HOUR_OF_DAY));
		time.append(":");
		time.append(""+calendar.get(Calendar.MINUTE));
		
			
		return time.toString();
	}

    public static String getSIMPhoneNumber(Context context){
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getLine1Number();
    }

    /**
     * Needs at least 10 characters, or substring throws. "0123456789" becomes "+91 012 345 6789",
     * and anything past the tenth character is dropped.
     */
    public static String getOurMobileNumber(String mobileNumber){
        StringBuffer buffer = new StringBuffer();
        buffer.append("+91");
        buffer.append(" ");
        buffer.append(mobileNumber.substring(0,3));
        buffer.append(" ");
        buffer.append(mobileNumber.substring(3,6));
        buffer.append(" ");
        buffer.append(mobileNumber.substring(6,10));
        return buffer.toString();
    }

    public static Long getLong(String val){
        return Long.parseLong(val);
    }

    public static Double getDouble(String val){
        return Double.parseDouble(val);
    }


}
