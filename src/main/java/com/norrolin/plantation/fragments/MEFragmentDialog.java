/*
 * Builds an alert dialog whose kind is picked by the tag passed to show(), with its title and
 * message read from the arguments bundle that getInstance fills. For the grower and village tags,
 * the message is a code: it is looked up in the local database through the helper of the host
 * MainActivity. The found details fill the shared info layout, and the result goes back to the
 * activity as a true or false code status. The connectivity and server-error tags attach a
 * listener that finishes the host activity when Okay is pressed. onResultObjectJsonAcquired writes
 * to the same text views, so an info dialog must already have been created.
 */
package com.norrolin.plantation.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrolin.plantation.app.MainActivity;
import com.norrolin.plantation.app.R;
import com.norrolin.plantation.app.SplashActivity;
import com.norrolin.plantation.model.MEGrower;
import com.norrolin.plantation.model.MEVillage;
import com.norrolin.plantation.sqlite.MeDaoGrowerDetails;
import com.norrolin.plantation.sqlite.MeDaoVillageDetails;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.tasks.METaskComman;

public class MEFragmentDialog extends DialogFragment implements METaskComman.MEIJsonAcquiredListener{

    /**
     * Argument keys: getInstance writes them and onCreateDialog reads them back.
     */
    public static final String KEY_TITLE = "title",KEY_MESSAGE = "message";

    /**
     * Tag values are compared case-insensitively with getTag(), so "success" also picks this
     * branch; a tag matching none of them falls to the last else and gets the failure-style
     * dialog.
     */
    public static final String TYPE_DIALOG_SUCCESS = "SUCCESS";
    public static final String TYPE_DIALOG_FAIL = "FAIL";
    public static final String TYPE_DIALOG_GROWER_INFO = "GROWER_CHECK";
    public static final String TYPE_DIALOG_VILLAGE_INFO = "VILLAGE_CHECK";
    public static final String TYPE_DIALOG_INTERNET_CONNECTIVITY = "INTERNET_CONNECTIVITY";
    public static final String TYPE_DIALOG_SERVER_NOTREADY = "SERVER_ERROR";
    public static final String TYPE_DIALOG_SERVER_NOTREADY_FROM_SPLASH_ACTIVITY = "SERVER_ERROR_SLASH_ACTIVITY";


    /**
     * Holds whichever dialog the chosen branch built; onCreateDialog returns it.
     */
    private Dialog dialog;

    /**
     * Set only by the branches that cast the host to MainActivity; the grower and village branches
     * report their lookup result through it.
     */
    private MainActivity context;

    private SplashActivity splashContext;

    private LayoutInflater inflator;
    /**
     * Assigned only by the grower and village branches, so any code that sets their text needs one
     * of those dialogs built first.
     */
    private TextView textGrowerName,labelName,labelType,labelAcNo,labelBankName, textGrowerVillage,textGrowerType,textAcNo,textBankName;
    private MyHelper helper;


    /**
     * For the info tags, pass the grower or village code as the message; for the others it is the
     * text shown.
     */
    public static MEFragmentDialog getInstance(String title,String message){
        MEFragmentDialog meFragmentDialog = new MEFragmentDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE,title);
        args.putString(KEY_MESSAGE,message);
        meFragmentDialog.setArguments(args);
        return meFragmentDialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        super.onCreateDialog(savedInstanceState);

        String title = getArguments().getString(KEY_TITLE);
        String message = getArguments().getString(KEY_MESSAGE);

        // With a null listener, Okay only dismisses this dialog.
        if (getTag().equalsIgnoreCase(TYPE_DIALOG_SUCCESS)) {

              AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
              builder.setTitle(title);
              builder.setMessage(message);
              builder.setIcon(R.drawable.success);
              builder.setPositiveButton("Okay", null);
              builder.setCancelable(true);
              dialog = builder.create();

        } else if (getTag().equalsIgnoreCase(TYPE_DIALOG_GROWER_INFO)) {


            // Stays null when the code is empty or the lookup throws, which reports the grower
            // code as not found below.
            MEGrower grower = null;

            // This cast requires the host to be MainActivity; any other host throws
            // ClassCastException here.
            context = (MainActivity) getActivity();

            try{

                if(message!=null && message.length()!=0){

                  helper =  context.getHelper();

                  MeDaoGrowerDetails dao = new MeDaoGrowerDetails(helper);
                  // Trimming means " 1203 " and "1203" find the same grower.
                  String growerCode = message.trim();
                  grower = dao.getGrowerByGrowerCode(growerCode);
                  Log.d("yogi123","Grower at cilck - "+grower);
                }


            }catch (Exception e){
                e.printStackTrace();
            }


            // Inflated with no parent because the AlertDialog supplies the container through
            // setView.
            inflator = getActivity().getLayoutInflater();
            View dialogLayout = inflator.inflate(R.layout.dialog_info, null, false);

            textGrowerName = (TextView) dialogLayout.findViewById(R.id.textName);
            textGrowerVillage = (TextView) dialogLayout.findViewById(R.id.textVillage);
            textGrowerType = (TextView) dialogLayout.findViewById(R.id.textType);
            textAcNo = (TextView) dialogLayout.findViewById(R.id.textAcNo);
            textBankName = (TextView) dialogLayout.findViewById(R.id.textBankName);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(getResources().getString(R.string.text_dialog_grower_header));
            alertDialog.setView(dialogLayout);
            alertDialog.setIcon(R.drawable.info);
            // The save button has no listener, so it only closes the dialog; the status set below
            // is what the activity acts on.
            alertDialog.setPositiveButton(getResources().getString(R.string.text_btn_save), null);
            alertDialog.setCancelable(true);
            dialog = alertDialog.create();


            // A grower counts as found if any one of name, type or village is non-null. For
            // example, a row with only a village name still fills the views and sets the status to
            // true.
            if(grower !=null){

                if(grower.getGrowerName() != null || grower.getGrowerType() !=null || grower.getVillageName()!=null){

                    Log.d("yogi123","Grower at cilck - "+grower);
                    textGrowerName.setText(grower.getGrowerName());
                    textGrowerVillage.setText(grower.getVillageName());
                    textGrowerType.setText(grower.getGrowerType());

                    textBankName.setText(grower.getBankName());
                    // Concatenating with "" turns the account number into text whatever type
                    // getAccNo returns.
                    textAcNo.setText(""+grower.getAccNo());

                    context.setGrowerCodeStatus(true);

                }else {
                    context.setGrowerCodeStatus(false);
                }

            }else{
                context.setGrowerCodeStatus(false);
            }

        }else if(getTag().equalsIgnoreCase(TYPE_DIALOG_VILLAGE_INFO)){

            context = (MainActivity)getActivity();

            MEVillage village = null;
            // The lookup runs only for a non-empty code; an exception leaves village null, so the
            // status becomes false.
            if(message!=null && message.length()>0) {

                try {

                  helper =  context.getHelper();

                    MeDaoVillageDetails dao = new MeDaoVillageDetails(helper);
                    String idVillage = message.trim();

                    village = dao.getVillageByVillageCode(idVillage);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            inflator = getActivity().getLayoutInflater();
            View dialogLayout = inflator.inflate(R.layout.dialog_info, null, false);

            // Reuses the grower layout and hides everything but the village text and its label.
            // GONE collapses a view, while INVISIBLE on labelType keeps its space in the layout.
            textGrowerName = (TextView) dialogLayout.findViewById(R.id.textName);
            textGrowerName.setVisibility(View.GONE);

            textGrowerVillage = (TextView) dialogLayout.findViewById(R.id.textVillage);
            textGrowerType = (TextView) dialogLayout.findViewById(R.id.textType);
            textGrowerType.setVisibility(View.GONE);

            textAcNo = (TextView) dialogLayout.findViewById(R.id.textAcNo);
            textAcNo.setVisibility(View.GONE);

            textBankName = (TextView) dialogLayout.findViewById(R.id.textBankName);
            textBankName.setVisibility(View.GONE);

            labelAcNo = (TextView) dialogLayout.findViewById(R.id.labelAcNo);
            labelAcNo.setVisibility(View.GONE);

            labelBankName = (TextView) dialogLayout.findViewById(R.id.labelBankName);
            labelBankName.setVisibility(View.GONE);

            labelName = (TextView) dialogLayout.findViewById(R.id.labelName);
            labelName.setVisibility(View.GONE);

            labelType = (TextView) dialogLayout.findViewById(R.id.labelType);
            labelType.setVisibility(View.INVISIBLE);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(getResources().getString(R.string.text_dialog_village_header));
            alertDialog.setView(dialogLayout);
            alertDialog.setIcon(R.drawable.info);
            alertDialog.setPositiveButton(getResources().getString(R.string.text_btn_save), null);
            alertDialog.setCancelable(true);
            dialog = alertDialog.create();

            if(village != null){
                // A village counts as found only when its name is non-null.
                if(village.getVillageName() != null){
                    textGrowerVillage.setText(village.getVillageName());
                    context.setVillageCodeStatus(true);
                }else{
                    context.setVillageCodeStatus(false);
                }
            }else {
                context.setVillageCodeStatus(false);
            }

        }else if(getTag().equalsIgnoreCase(TYPE_DIALOG_INTERNET_CONNECTIVITY)){

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.fail);
            // dialogClick finishes the host activity on Okay, unlike the success and default
            // dialogs.
            alertDialog.setPositiveButton("Okay", dialogClick );
            alertDialog.setCancelable(true);
            dialog = alertDialog.create();

        }else if(getTag().equalsIgnoreCase(TYPE_DIALOG_SERVER_NOTREADY)){

            // The host must be MainActivity here, though this branch uses context no further.
            context = (MainActivity) getActivity();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.fail);
            alertDialog.setPositiveButton("Okay", dialogClick );
            alertDialog.setCancelable(true);
            dialog = alertDialog.create();

        }else if(getTag().equalsIgnoreCase(TYPE_DIALOG_SERVER_NOTREADY_FROM_SPLASH_ACTIVITY)
                ){

            // Only this error branch casts to SplashActivity, so use this tag only when the host
            // is the splash screen.
            splashContext = (SplashActivity) getActivity();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.fail);
            alertDialog.setPositiveButton("Okay", dialogClick );
            alertDialog.setCancelable(true);
            dialog = alertDialog.create();

        }

        else {

            // The default branch shows the failure icon, and Okay only dismisses the dialog.
            context = (MainActivity) getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
              builder.setTitle(title);
              builder.setMessage(message);
              builder.setIcon(R.drawable.fail);
              builder.setPositiveButton("Okay", null);
              builder.setCancelable(true);
              dialog = builder.create();
        }

         return dialog;
     }


     /**
      * One listener instance is shared by the three error branches.
      */
     private final DialogButtonClick dialogClick = new DialogButtonClick();

    private class DialogButtonClick implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
          // Only the positive button finishes the activity; other button codes are ignored.
          if(which == DialogInterface.BUTTON_POSITIVE){
              getActivity().finish();
          }
        }
    }

    /**
     * Picks the branch by exact runtime class, so a subclass of MEVillage or MEGrower matches
     * neither branch. Text changes are posted to the UI thread, while the status setters run on
     * whatever thread delivers the callback.
     */
    @Override
    public void onResultObjectJsonAcquired(Object result) {

        final MainActivity activity = (MainActivity)getActivity();
        if(result.getClass() == MEVillage.class){

                final MEVillage village = (MEVillage) result;

                if(village != null){

                    if(village.getVillageName() != null){

                       getActivity().runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               textGrowerVillage.setText(village.getVillageName());
                           }
                       });
                       activity.setVillageCodeStatus(true);

                    }else{
                        activity.setVillageCodeStatus(false);
                    }

                }else {
                    activity.setVillageCodeStatus(false);
                }


        }else if(result.getClass() == MEGrower.class){

            final MEGrower grower = (MEGrower)result;

            if(grower !=null){

                // A grower counts as missing only when name, type and village are all null, the
                // inverse of the test used in onCreateDialog.
                if(grower.getGrowerName() == null && grower.getGrowerType() ==null && grower.getVillageName()==null){

                    activity.setGrowerCodeStatus(false);

                }else {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textGrowerName.setText(grower.getGrowerName());
                            textGrowerVillage.setText(grower.getVillageName());
                            textGrowerType.setText(grower.getGrowerType());

                            textBankName.setText(grower.getBankName());
                            textAcNo.setText(""+grower.getAccNo());
                        }
                    });
                    activity.setGrowerCodeStatus(true);
                }

            }else{
                activity.setGrowerCodeStatus(false);
            }
        }

    }


}
