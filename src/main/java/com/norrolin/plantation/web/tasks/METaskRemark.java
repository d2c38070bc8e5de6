/*
 * Fetches the remark list from a server URL on a background thread, then stores it locally on the
 * UI thread. The connector is obtained once in the constructor. doInBackground fills the list
 * field. onPostExecute writes a non-empty result through the remarks DAO, using the activity's
 * database helper.
 */
package com.norrolin.plantation.web.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.norrolin.plantation.app.BaseActivity;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MERemark;
import com.norrolin.plantation.sqlite.MeDaoRemarks;
import com.norrolin.plantation.sqlite.MeIDaoBase;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.connectors.MEConnectorRemark;

public class METaskRemark extends AsyncTask<Void,Void,MEList<MERemark>> {
    private MEList<MERemark> list;
    private MEConnectorRemark connector;
    private String url;
    private BaseActivity context;



    public METaskRemark(BaseActivity context, String url) {
        this.context = context;
        this.url = url;
        connector = MEConnectorRemark.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MEList<MERemark> doInBackground(Void... params) {
        try {
            // If doGet throws, the exception is only printed and the field keeps its earlier
            // value, null on a first run, so nothing is stored.
            list = connector.doGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(MEList<MERemark> result) {
        super.onPostExecute(result);
        if(result != null) {
            Log.d("devlog123","remark details:-"+result.toString());

            // An empty result leaves the stored remarks untouched, so an empty server reply cannot
            // trigger the delete below.
            if(result.getList().size() != 0) {
                try {
                    MyHelper helper = context.getHelper();
                    MeIDaoBase<MERemark> meRemarkDao = new MeDaoRemarks(helper);

                    int remarkCount = meRemarkDao.getCount();
                    // When the table already has rows, delete is called before inserting; an empty
                    // table goes straight to the insert.
                    if (remarkCount != 0) {
                        meRemarkDao.delete();
                        meRemarkDao.insert(result);
                    } else {
                        meRemarkDao.insert(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
