/*
 * A broadcast receiver that, when a Wi-Fi or mobile connection is available, opens the plantation
 * database and calls MeDaoPlantationForm.transferAllForms. It logs the table contents before and
 * after the transfer.
 */
package com.norrolin.plantation.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norrolin.plantation.sqlite.MeDaoPlantationForm;
import com.norrolin.plantation.sqlite.MeDatabase;
import com.norrolin.plantation.sqlite.MyHelper;

public class MeReceiverNetworkFound extends BroadcastReceiver {
    private MyHelper helper;
    private Long rowId;
    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts that arrive while no network is connected do nothing.
        if(MENetworkConnectivityUtils.getInstance(context).isNetworkAvailable()){

            Log.i("yogi123", "Got the network .... ");
            try {
                helper = new MyHelper(context, MeDatabase.DATABASE_NAME, null, MeDatabase.DATABASE_VERSION);
                MeDaoPlantationForm meDaoPlantationForm = new MeDaoPlantationForm(helper);
                meDaoPlantationForm.displayDataBase("before delete without internet");
                meDaoPlantationForm.transferAllForms(context);
                meDaoPlantationForm.displayDataBase("after delete with internet");
            }catch (Exception e){
                e.printStackTrace();
                Log.i("yogi123",""+e);
            }

        }

    }
}
