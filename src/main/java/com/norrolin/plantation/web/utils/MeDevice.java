/*
 * Static device helpers: reading the phone's device id through the telephony service, and rounding
 * a number by formatting and reparsing it.
 */
package com.norrolin.plantation.web.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MeDevice {
    public static DecimalFormat df = new DecimalFormat("####.####", new DecimalFormatSymbols(Locale.US));

	public static String getImei(Context context){
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getDeviceId();
	}

    public static Double getRoundFigure(Double figure){
        // The pattern keeps at most four fraction digits with a US decimal point, so 3.14159
        // becomes 3.1416 and parses back on any device locale.
        df = new DecimalFormat("####.####", new DecimalFormatSymbols(Locale.US));
        return Double.parseDouble(df.format(figure));
    }

}
