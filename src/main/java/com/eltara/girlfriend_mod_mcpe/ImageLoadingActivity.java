/*
 * Shows a preview image chosen by four string extras from the launching Intent. After a start tap
 * it runs two timed progress bars on a background thread and then reveals a continue button. The
 * worker thread only sleeps and counts; every view change is posted to a Handler on the main
 * thread, and both counters are shared between the two threads. The continue button resets the
 * screen to its starting state and forwards the same four extras to SplashActivity. The options
 * menu and consent dialog work as in GalleryMenuActivity and use the same preferences file and
 * key.
 */
package com.eltara.girlfriend_mod_mcpe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ImageLoadingActivity extends AppCompatActivity {
    private TextView phaseTwoText;
    private TextView loadingLabel;
    private Button startButton;
    private TextView phaseOneText;
    private Button continueButton;
    private ProgressBar phaseOneProgress;
    private ProgressBar phaseTwoProgress;
    /**
     * A Handler created without a Looper binds to the thread that constructs the activity, which
     * is the main thread. That is why runnables posted from the worker thread can safely touch
     * views.
     */
    private Handler uiHandler = new Handler();
    /**
     * The worker thread raises each counter from 0 to 100. Its final post resets the counter to 0
     * on the main thread, and the continue button resets both counters again.
     */
    private int phaseOneCount = 0;
    private int phaseTwoCount = 0;
    /**
     * Filled from Intent extras in onCreate and passed on unchanged to SplashActivity. A missing
     * extra is null, which string concatenation turns into "null".
     */
    String itemTitle, imageTag, imageIndex, categoryCode;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rkji1q58, menu);
        return true;
    }

    //=== Show/Save convenience functions

    private void saveConsent(boolean consent)
    {
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                consent);
        // remember that the dialog has been shown
        getSharedPreferences(MYPREFS_INF_GDPR,Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_DLG_GDPR_SHWN,true).commit();
    }

    /**
     * Opens the file by its path relative to the assets root and decodes it. The method returns
     * null when open or close throws IOException. decodeStream also returns null for data it
     * cannot decode, so callers see null in both failure cases.
     */
    public static Bitmap loadAssetBitmap(Context context, String shortFileName) {
        AssetManager assetManager = context.getResources().getAssets();

        InputStream inputStream = null;
        Bitmap bmp;

        try {
            inputStream = assetManager.open(shortFileName);
            bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (IOException e) {
            bmp = null;
            e.printStackTrace();
        }

        return bmp;
    }

    private void showConsentDialog(final Runnable callback)
    {
        // prep contents
        final Dialog dlg = new Dialog(this,android.R.style.Theme_Light_NoTitleBar);
        View content = getLayoutInflater().inflate(R.layout.grmm2libvyq,null);
        Button btnaccept = content.findViewById(R.id.N2l5gwh1z9kl8e);
        Button btndecline = content.findViewById(R.id.Crlutkru);
        dlg.setContentView(content);

        // wire up the dialog, then show it
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        btndecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(false);
                dlg.dismiss();
            }
        });
        btnaccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(true);
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Same values as in GalleryMenuActivity, so both screens share one preferences file and key.
     * Methods above can use these static fields even though they are declared later.
     */
    public static final String MYPREFS_INF_GDPR = "Vveqw2cnfdyvtp";
    private static final String SHARED_MYPREFS_DLG_GDPR_SHWN = "Quaf4vrntdmy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uuvltzbon77dqr);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        phaseTwoText = findViewById(R.id.Clqktem2nxtbko3di);
        loadingLabel = findViewById(R.id.Uvqdcndmo1);
        imageIndex = getIntent().getStringExtra("Ensp0mpr9r2y");
        startButton = findViewById(R.id.wo4lycdukjbfde);
        phaseOneText = findViewById(R.id.g17t1c6ntxdg);
        categoryCode = getIntent().getStringExtra("Siitxraknsysb");
        continueButton = findViewById(R.id.Vlskflxhtu);
        ImageView imageView = findViewById(R.id.Aedfuhhnmwqsmj0);
        phaseTwoProgress = findViewById(R.id.Nafodddmf);
        itemTitle = getIntent().getStringExtra("p2fbhj3apw");
        phaseOneProgress = findViewById(R.id.C9fpjiw);
        loadingLabel.setText(getString(R.string.edeurtgx)+" "+itemTitle);
        imageTag = getIntent().getStringExtra("Rhhvfruz8m");
        // The asset path joins the fixed prefix with category, tag and index. For example, extras
        // "3", "for" and "2" give a path ending in "3for2.jpg".
        imageView.setImageBitmap(loadAssetBitmap(this, "img/l0mxw0ywqxykhjph" + categoryCode + imageTag + imageIndex +".jpg"));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Stays hidden until phase two finishes. INVISIBLE keeps the button's layout space, so
        // nothing shifts when it appears.
        continueButton.setVisibility(View.INVISIBLE);


        // Runs two simulated progress phases on a background thread, posting UI updates
        Runnable phaseRunner = new Runnable() {

            @Override
            public void run() {
                // Waits 812 ms before phase one starts.
                SystemClock.sleep(812);
                while (phaseOneCount<100) {
                    Random random = new Random();
                    SystemClock.sleep(6);
                    // Each phase-one step waits 6 ms plus 1 to 157 ms, so 7 to 163 ms per step.
                    // Over 100 steps, phase one takes roughly 0.7 to 16.3 seconds.
                    SystemClock.sleep(random.nextInt(157) + 1);
                    phaseOneCount++;
                    // The posted runnable reads phaseOneCount when it runs on the main thread, not
                    // at the moment it is posted.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            phaseOneProgress.setProgress(phaseOneCount);
                            phaseOneText.setText(String.valueOf(phaseOneCount)+getString(R.string.ahdbz2ug8)+ " " +itemTitle);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        phaseOneText.setText("100% OK");
                        // The reset runs after the loop has ended, so a later start begins
                        // counting from 0.
                        phaseOneCount = 0;
                    }
                });
                // Pauses 1730 ms, then reveals the phase-two bar and text.
                SystemClock.sleep(1730);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        phaseTwoProgress.setVisibility(View.VISIBLE);
                        phaseTwoText.setVisibility(View.VISIBLE);
                    }
                });
                while (phaseTwoCount<100) {
                    Random random = new Random();
                    SystemClock.sleep(3);
                    // Each phase-two step waits 3 ms plus 1 to 135 ms, so 4 to 138 ms per step.
                    // Over 100 steps, phase two takes roughly 0.4 to 13.8 seconds.
                    SystemClock.sleep(random.nextInt(135) + 1);
                    phaseTwoCount++;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            phaseTwoProgress.setProgress(phaseTwoCount);
                            phaseTwoText.setText(String.valueOf(phaseTwoCount)+ getString(R.string.Fx63wbravchsha)+" "+itemTitle);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Continue becomes usable only after the second counter reaches 100.
                        continueButton.setVisibility(View.VISIBLE);
                        phaseTwoText.setText("100% OK");
                        phaseTwoCount = 0;
                    }
                });
            }
        };
        // Clears both bars to 0 and shows the phase-one views, while the phase-two views stay
        // hidden until the worker reveals them. Start is disabled and given another background, so
        // a second tap cannot launch a second worker while one is running.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phaseOneProgress.setProgress(0);
                phaseTwoProgress.setProgress(0);
                phaseOneProgress.setVisibility(View.VISIBLE);
                phaseOneText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.tvphbpwcxc9);
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                new Thread(phaseRunner).start();
            }
        });

        // Restores every view to its state before start and re-enables the start button. It then
        // opens SplashActivity with the four values read in onCreate, so returning to this screen
        // shows a fresh start.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phaseOneCount = 0;
                phaseTwoCount = 0;
                phaseOneText.setText("");
                phaseTwoText.setText("");
                startButton.setBackgroundResource(R.drawable.dde5eobzv);
                startButton.setEnabled(true);
                continueButton.setVisibility(View.INVISIBLE);
                phaseOneProgress.setVisibility(View.INVISIBLE);
                phaseTwoProgress.setVisibility(View.INVISIBLE);
                phaseOneText.setVisibility(View.INVISIBLE);
                phaseTwoText.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(ImageLoadingActivity.this, SplashActivity.class);
                intent.putExtra("p2fbhj3apw", itemTitle);
                intent.putExtra("Rhhvfruz8m", imageTag);
                intent.putExtra("Ensp0mpr9r2y", imageIndex);
                intent.putExtra("Siitxraknsysb", categoryCode);
                startActivity(intent);
            }
        });

    }

    /**
     * Same handling as in GalleryMenuActivity. It returns true for every item, including unknown
     * ids.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.Efughuxpmyk) {

            // If no app can open the link, the exception from startActivity is swallowed and the
            // user stays here.
            Uri uri = Uri.parse(getString(R.string.bnp0jhkex80a));
            try{
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
            }

            return true;
        }

        // GDPR Consent Dialog Handling
        if (id== R.id.Vwlaavuz4kinzu)
        {
            // Any exception while the dialog is built or shown is ignored, and no callback is
            // passed.
            try
            {
                // do it WITHOUT a callback
                showConsentDialog(null);
            }
            catch (Exception e)
            {
            }
            return true;
        }
        // end of GDPR Consent Dialog Handling

        return true;
    }


}
