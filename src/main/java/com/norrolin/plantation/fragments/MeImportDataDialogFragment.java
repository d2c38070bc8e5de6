/*
 * Shows a small dialog with one import button; each click starts METaskImportData, using the title
 * stored in the arguments. The task downloads seven reference data sets from the server in a fixed
 * order, waiting for each sub-task and moving a horizontal progress bar after each one. If any
 * download fails, it shows an MEFragmentDialog connectivity error and stops. On success it goes to
 * MainActivity, passing the server address: from SplashActivity it starts MainActivity and
 * finishes the splash, and from MainActivity it relaunches it with CLEAR_TOP. The host must be a
 * BaseActivity, which supplies the server address and the support fragment manager.
 */
package com.norrolin.plantation.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.norrolin.plantation.app.BaseActivity;
import com.norrolin.plantation.app.MainActivity;
import com.norrolin.plantation.app.R;
import com.norrolin.plantation.app.SplashActivity;
import com.norrolin.plantation.model.MECaneType;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.connectors.MEConnectorCaneTypes;
import com.norrolin.plantation.web.tasks.METaskGrowerDetails;
import com.norrolin.plantation.web.tasks.METaskListCaneTypes;
import com.norrolin.plantation.web.tasks.METaskListCaneVarities;
import com.norrolin.plantation.web.tasks.METaskListIrrigationCodes;
import com.norrolin.plantation.web.tasks.METaskListPlantationTypes;
import com.norrolin.plantation.web.tasks.METaskListVillage;
import com.norrolin.plantation.web.tasks.METaskRemark;
import com.norrolin.plantation.web.utils.MEIUrlProvider;

import java.io.IOException;

public class MeImportDataDialogFragment extends DialogFragment {

    private Button btnImportData;
    private BaseActivity activity;
    public MyHelper helper;
    private Dialog dialog;

    /**
     * The title is stored under "KEY_ASYNC_TITLE" and read back by ImportButtonListener; a null
     * title is allowed.
     */
    public static MeImportDataDialogFragment getInstance(String titleMSG){
        MeImportDataDialogFragment dialogFragment = new MeImportDataDialogFragment();
        Bundle args = new Bundle();
        args.putString("KEY_ASYNC_TITLE", titleMSG);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // A plain Dialog without a title bar. The button is looked up only after setContentView,
        // since before that the dialog has no views to search.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_import_data);
        btnImportData = (Button) dialog.findViewById(R.id.btnImportData);

        btnImportData.setOnClickListener(new ImportButtonListener());

        // A tap outside closes the dialog, but nothing here cancels an import that is already
        // running.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Declared as an inner, non-static class so onPostExecute can call the fragment's
     * startActivity and dismiss its dialog field.
     */
    public class METaskImportData extends AsyncTask<Void, Integer, Boolean> {

        /**
         * The host activity serves as the progress dialog's context, as the context handed to
         * every sub-task, and as the source of the server address.
         */
        private BaseActivity context;
        private String title;
        private ProgressDialog pd;
        private MEConnectorCaneTypes connector;
        private MEList<MECaneType> list;
        private String url;

        public METaskImportData(BaseActivity context, String title){
            this.context = context;
            this.title = title;
            this.connector = MEConnectorCaneTypes.getInstance();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.d("yog123","==ss>");
            // Seven tasks run, so progress goes from 0 to 7.
            pd = new ProgressDialog(context);
            // Concatenation gives setTitle text even when the title is null.
            pd.setTitle(""+title);
            pd.setMessage("Importing data");
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMax(7);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Counts finished downloads; publishing it after each one moves the bar through 1 to
            // 7.
            int taskCounter = 0;

            try {

                Log.d("yogi123","==>"+context.getURLIPAddress());

                // Each URL is built from the current server address by MEIUrlProvider.
                METaskListCaneTypes task = new  METaskListCaneTypes(context, new MEIUrlProvider(
                        context.getURLIPAddress()).getUrlListAllCaneTypes());
                // get() blocks this background thread until the sub-task finishes, which keeps the
                // downloads strictly in this order; the sub-tasks need a pool executor, since a
                // serial one would deadlock waiting behind this task. A failed download gives no
                // list and stops the import; the empty message keeps the error dialog's text.
                if (task.executeOnExecutor(THREAD_POOL_EXECUTOR).get() == null) throw new IOException("");
                taskCounter++;
                publishProgress(taskCounter);

                Log.d("yogi123","cane result==>"+context.getURLIPAddress());

                METaskListIrrigationCodes taskIrr = new METaskListIrrigationCodes(context, new MEIUrlProvider(
                        context.getURLIPAddress()).getUrlListAllIrrigations());
                if (taskIrr.executeOnExecutor(THREAD_POOL_EXECUTOR).get() == null) throw new IOException("");
                taskCounter++;
                publishProgress(taskCounter);

                METaskListCaneVarities taskVar = new  METaskListCaneVarities(context, new MEIUrlProvider(
                        context.getURLIPAddress()).getUrlListAllCaneVariety());
                if (taskVar.executeOnExecutor(THREAD_POOL_EXECUTOR).get() == null) throw new IOException("");
                taskCounter++;
                publishProgress(taskCounter);

                METaskListPlantationTypes taskPlantationTypes = new METaskListPlantationTypes(context,new MEIUrlProvider(
                        context.getURLIPAddress()).getUrlListAllPlantationTypes());
                if (taskPlantationTypes.executeOnExecutor(THREAD_POOL_EXECUTOR).get() == null) throw new IOException("");
                taskCounter++;
                publishProgress(taskCounter);

                METaskGrowerDetails meTaskGrowerDetails = new METaskGrowerDetails(context,new MEIUrlProvider(
                        context.getURLIPAddress()).getUrlGetGrowerDetails());
                if (meTaskGrowerDetails.executeOnExecutor(THREAD_POOL_EXECUTOR).get() == null) throw new IOException("");
                taskCounter++;
                publishProgress(taskCounter);


                METaskListVillage meTaskListVillage = new METaskListVillage(context,new MEIUrlProvider(
                        context.getURLIPAddress()).getUrlGetVillageDetails());
                if (meTaskListVillage.executeOnExecutor(THREAD_POOL_EXECUTOR).get() == null) throw new IOException("");
                taskCounter++;
                publishProgress(taskCounter);


                METaskRemark meTaskRemark = new METaskRemark(context,new MEIUrlProvider(
                        context.getURLIPAddress()).getUrlGetRemarks());
                if (meTaskRemark.executeOnExecutor(THREAD_POOL_EXECUTOR).get() == null) throw new IOException("");
                taskCounter++;
                publishProgress(taskCounter);


            } catch (final Exception e) {
                // Any failure ends up here, including an interrupted or failed get() and the
                // IOException thrown for a missing result.
                e.printStackTrace();
                Log.d("yogi123","===>"+e.toString());
                // The fragment is shown on the UI thread; the error dialog uses the
                // connectivity tag so pressing Okay finishes the host activity.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentManager fm = context.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        MEFragmentDialog dialog = MEFragmentDialog.getInstance("ईटरनेट",
                                "कारखान्यातील सर्व्हरचे ईटरनेट बंद आहे."+e.getMessage());
                        dialog.show(ft, MEFragmentDialog.TYPE_DIALOG_INTERNET_CONNECTIVITY);
                    }
                });
                // Returning false makes onPostExecute skip navigation, so the import dialog stays
                // open behind the error dialog.
                return false;
            }

            // onPostExecute goes on to the next screen only after every download.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed whatever the outcome, before the result is checked.
            pd.dismiss();
            if (!result) {
                return;
            }

            try{
                // Navigation depends on the host's type. Finishing the splash keeps it from being
                // returned to with Back.
                if(context instanceof SplashActivity){

                    Intent intent = new Intent(context,MainActivity.class);
                    intent.putExtra(SplashActivity.KEY_IP_ADDRESS, ""+context.getURLIPAddress());
                    startActivity(intent);
                    context.finish();
                }

                // CLEAR_TOP with MainActivity's own class relaunches it and clears any activities
                // above it in the task, so it starts again with the freshly imported data.
                if(context instanceof MainActivity){

                    Intent intent2 = new Intent(getActivity(),MainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent2.putExtra(SplashActivity.KEY_IP_ADDRESS, ""+context.getURLIPAddress());
                    startActivity(intent2);

                }

                // The import dialog is closed only after navigation starts; a failure here is
                // caught and logged instead of crashing onPostExecute.
                MeImportDataDialogFragment.this.dialog.dismiss();

            }catch(Exception e){
                e.printStackTrace();
                Log.i("$$$$$$$",e.toString());
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            // values[0] is the number of downloads finished so far.
            pd.setProgress(values[0]);
        }
    }

    private class ImportButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            // The title stays null when the fragment was created without arguments.
            String titleStr = null;
            Bundle arguments = getArguments();
            if(arguments!=null){
               titleStr =  arguments.getString("KEY_ASYNC_TITLE");
            }


            // A new task is built on every click, because an AsyncTask instance can be executed
            // only once.
            METaskImportData task = new METaskImportData((BaseActivity)getActivity(),titleStr);
            task.execute();
        }
    }


}
