/*
 * Shows a splash screen and, after a 1.5 second delay, decides where to go next. If GPS is off, or
 * the database is empty and the network or server cannot be reached, a message dialog is shown and
 * the screen stays. With data present it opens ChooserActivity with the server address. With an
 * empty database and a network, it starts METaskFactoryInfo, whose result comes back through
 * onResultObjectJsonAcquired to offer an import dialog. The delayed checks are cancelled in onStop
 * and posted again in onRestart until they have started once.
 */
package com.norrolin.plantation.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ProgressBar;

import com.norrolin.plantation.fragments.MEFragmentDialog;
import com.norrolin.plantation.fragments.MeImportDataDialogFragment;
import com.norrolin.plantation.model.MEFactoryInfo;
import com.norrolin.plantation.utils.MEGpsUtils;
import com.norrolin.plantation.utils.MENetworkUtils;
import com.norrolin.plantation.web.tasks.METaskFactoryInfo;
import com.norrolin.plantation.web.utils.MEIUrlProvider;

public class SplashActivity extends BaseActivity implements
        METaskFactoryInfo.MEIJsonAcquiredListener {

    /**
     * Extra key under which the server address is passed to ChooserActivity.
     */
    public final static String KEY_IP_ADDRESS = "IP_ADDRESS";

    private ProgressBar progressBarSlashScreen;
    private MEFragmentDialog dialog;

    private final Handler handler = new Handler();
    /**
     * Kept in a field so that onStop can remove it and onRestart can post the same checks again.
     */
    private Runnable checks;
    /**
     * Set as soon as the checks begin, so a stop after that point does not schedule them a second
     * time.
     */
    private boolean checksRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The checks run after a 1.5 second delay, so the splash layout is visible first; they
        // wait while the splash is hidden (see onStop).
        handler.postDelayed(checks = new Runnable() {

            @Override
            public void run() {
                checksRun = true;

                setContentView(R.layout.activity_splash);

                progressBarSlashScreen = (ProgressBar) findViewById(R.id.progressBarSlashScreen);

                // Hide the progress bar
                progressBarSlashScreen.setVisibility(View.GONE);

                /// GPS Enable Code
                // Without GPS only a dialog is shown and nothing else happens; the user must
                // enable GPS and reopen the screen.
                if (!MEGpsUtils.getInstance(SplashActivity.this).isGpsEnabled()) {
                    FragmentManager managers = getSupportFragmentManager();
                    FragmentTransaction txn = managers.beginTransaction();

                    dialog = MEFragmentDialog.getInstance("GPS",
                            "Please enable GPS .... ");
                    dialog.show(txn, MEFragmentDialog.TYPE_DIALOG_INTERNET_CONNECTIVITY);

                } else {
                    try {

                        //check sqLite database filled or not

                        if (isSqliteDbEmpty()) {

                            /// Network Enable Code
                            if (MENetworkUtils.getInstance(SplashActivity.this).isNetworkAvailable()) {
                                // Hide the progress bar
                                progressBarSlashScreen.setVisibility(View.GONE);

                                // The task reports to onResultObjectJsonAcquired. Any exception
                                // while building the URL or starting the task shows the
                                // server-unreachable message instead.
                                try {

                                    // Initialize the task class
                                    METaskFactoryInfo meTaskFactoryInfo = new METaskFactoryInfo(
                                            new MEIUrlProvider(getURLIPAddress()).getUrlFactoryInfo(),
                                            SplashActivity.this);
                                    meTaskFactoryInfo.execute();
                                } catch (Exception e) {
                                    FragmentManager managers = getSupportFragmentManager();
                                    FragmentTransaction txn = managers.beginTransaction();

                                    dialog = MEFragmentDialog.getInstance("ईटरनेट", "कारखान्यातील सर्व्हरचे ईटरनेट बंद आहे.");
                                    dialog.show(txn, MEFragmentDialog.TYPE_DIALOG_INTERNET_CONNECTIVITY);


                                }

                            }
                            else {
                                FragmentManager managers = getSupportFragmentManager();
                                FragmentTransaction txn = managers.beginTransaction();

                                dialog = MEFragmentDialog.getInstance("ईटरनेट", "मोबाईल चे ईटरनेट बंद आहे.");
                                dialog.show(txn, MEFragmentDialog.TYPE_DIALOG_INTERNET_CONNECTIVITY);
                            }

                        } else {
                            progressBarSlashScreen.setVisibility(View.GONE);

                            // Start the chooser activity
                            Intent intent = new Intent(SplashActivity.this,
                                    ChooserActivity.class);
                            // Concatenating with an empty string passes the address as text, which
                            // is "null" if getURLIPAddress returns null.
                            intent.putExtra(KEY_IP_ADDRESS, ""
                                    + getURLIPAddress());
                            startActivity(intent);

                            // Finish this activity
                            SplashActivity.this.finish();
                        }

                    } catch (Exception e) {
                        // Any other failure in these checks, including one from isSqliteDbEmpty,
                        // shows the same server message.
                        e.printStackTrace();
                        dialog = MEFragmentDialog.getInstance("ईटरनेट", "कारखान्यातील सर्व्हरचे ईटरनेट बंद आहे.");
                        dialog.show(getSupportFragmentManager().beginTransaction(), MEFragmentDialog.TYPE_DIALOG_INTERNET_CONNECTIVITY);
                    }
                }
            }
        }, 1500L);

    }// onCreate()

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after a stop, so the first post always comes from onCreate. Checks
        // cancelled by onStop before they began are scheduled again with the same delay.
        if (!checksRun) {
            handler.postDelayed(checks, 1500L);
        }
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(checks);
        super.onStop();
    }

    /**
     * Callback from METaskFactoryInfo; a result that is neither an MEFactoryInfo nor an Exception
     * is ignored.
     */
    @Override
    public void onResultObjectJsonAcquired(Object result) {
        // Get the task result
        if (result instanceof MEFactoryInfo) {

            MEFactoryInfo meFactoryInfo = (MEFactoryInfo) result;

            if (result != null) {

                // Create a dialog fragment
                android.app.FragmentManager manager = SplashActivity.this.getFragmentManager();
                // This dialog is shown through the framework FragmentManager with the factory
                // name, while the message dialogs use the support manager.
                MeImportDataDialogFragment
                        .getInstance(meFactoryInfo.getfName()).show(manager,
                        "import_data");
            }
        }

        //Condition if exception handle then
        if (result instanceof Exception) {
            FragmentManager managers = getSupportFragmentManager();
            FragmentTransaction txn = managers.beginTransaction();

            dialog = MEFragmentDialog.getInstance("ईटरनेट", "कारखान्यातील सर्व्हरचे ईटरनेट बंद आहे.");
            dialog.show(txn, MEFragmentDialog.TYPE_DIALOG_INTERNET_CONNECTIVITY);

        }


    }
}
