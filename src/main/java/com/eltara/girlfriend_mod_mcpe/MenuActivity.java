/*
 * Shows an item's image from the app assets and, when the start button is pressed, runs a worker
 * thread that fills two progress bars one after the other in random-length steps. Every view
 * change is posted to the UI thread through uiHandler, while the counters progress and
 * secondProgress are shared between the worker and those posted callbacks. After both bars reach
 * 100 the next button appears and passes the four intent extras on to LoadingActivity. On first
 * launch a rating dialog is shown once, and the options menu opens a link or a consent dialog
 * whose choice goes to the ad SDK.
 */
package com.eltara.girlfriend_mod_mcpe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.androidsx.rateme.RateMeDialog;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MenuActivity extends AppCompatActivity{
    private ProgressBar progressBar; 
    private TextView progressText;
    private int progress = 0;
    /**
     * Created while the activity is being built on the main thread, so it is bound to the main
     * looper and its posted runnables run there.
     */
    private Handler uiHandler = new Handler();
    String itemName;
    String imageVariant;
    String imageIndex;
    String imageSet;
    /**
     * Names of the preference files and the keys inside them: MYPREFS_RTNG holds the flag for the
     * rating dialog having been shown, and MYPREFS_INF_GDPR holds the flag for the consent dialog
     * having been shown.
     */
    public static final String MYPREFS_RTNG = "Kghrufjzgl";
    private static final String SHARED_MYPREFS_RTNG_SHWD = "Rxsjmxjq9yb";
    private static final String SHARED_MYPREFS_DLG_GDPR_SHWN = "Quaf4vrntdmy";
    public static final String MYPREFS_INF_GDPR = "Vveqw2cnfdyvtp";
    private ProgressBar secondProgressBar;
    private TextView secondProgressText;
    private int secondProgress = 0;
    private TextView infoText;
    private Button startButton;
    private Button nextButton;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose item clicks are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.rkji1q58, menu);
        return true;
    }
    /**
     * Passes the choice with the current time to StartAppSDK, then marks the consent dialog as
     * shown; commit writes synchronously, so the flag is stored before the method returns.
     */
    private void saveConsent(boolean isConsentGiven){
        StartAppSDK.setUserConsent(this,"pas",System.currentTimeMillis(),isConsentGiven);
        getSharedPreferences(MYPREFS_INF_GDPR,MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_DLG_GDPR_SHWN,true).commit();
    }
    /**
     * Returns null when the asset cannot be opened or decoded; the IOException is printed rather
     * than thrown, so callers must accept a null bitmap.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String imagename) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(imagename);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * The callback runs before the choice is saved. A back-press cancel stores a refusal only when
     * onDismissEvent is non-null, so with the null passed from the menu, cancelling records
     * nothing.
     */
    private void showConsentDialog(final Runnable onDismissEvent){
        final Dialog dlg = new Dialog(this,android.R.style.Theme_Light_NoTitleBar);
        View customLayout = getLayoutInflater().inflate(R.layout.grmm2libvyq, null);
        final Button btnAccept = customLayout.findViewById(R.id.N2l5gwh1z9kl8e);
        final Button btnReject = customLayout.findViewById(R.id.Crlutkru);
        dlg.setContentView(customLayout);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog){
                if(onDismissEvent!=null){
                    onDismissEvent.run();
                    saveConsent(false);
                }
            }
        });
        btnReject.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(onDismissEvent!=null){onDismissEvent.run();}
                saveConsent(false);
                dlg.dismiss();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(onDismissEvent!=null){onDismissEvent.run();}
                saveConsent(true);
                dlg.dismiss();
            }
        });
        dlg.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ie4vjl39vvilo);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        secondProgressText = findViewById(R.id.Clqktem2nxtbko3di);
        infoText = findViewById(R.id.Uvqdcndmo1);
        imageIndex = getIntent().getStringExtra("Ensp0mpr9r2y");
        startButton = findViewById(R.id.Xd9akdetxfiz8nluj);
        progressText = findViewById(R.id.g17t1c6ntxdg);
        imageSet = getIntent().getStringExtra("Siitxraknsysb");
        nextButton = findViewById(R.id.Vlskflxhtu);
        ImageView image = findViewById(R.id.Aedfuhhnmwqsmj0);
        secondProgressBar = findViewById(R.id.Nafodddmf);
        itemName = getIntent().getStringExtra("p2fbhj3apw");
        progressBar = findViewById(R.id.C9fpjiw);
        infoText.setText(getString(R.string.wslnxc3whg) + " " + itemName);
        imageVariant = getIntent().getStringExtra("Rhhvfruz8m");
        // Builds the path from "img/", a fixed prefix, then imageSet, imageVariant and imageIndex,
        // plus ".jpg". A missing extra is concatenated as the text "null", so no such asset is
        // found and the image is set to null.
        image.setImageBitmap(loadBitmapFromAssets(this, "img/" + "l0mxw0ywqxykhjph" + imageSet + imageVariant + imageIndex + ".jpg"));
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextButton.setVisibility(View.INVISIBLE);
        final SharedPreferences sp = getSharedPreferences(MYPREFS_RTNG,MODE_PRIVATE);
        // Runs on a worker thread started from the start button and never touches views directly.
        // It first pauses 707 ms. Each first-bar step sleeps 7 ms plus 1 to 365 ms, so 100 steps
        // take between 0.8 s and 37.2 s.
        final Runnable runnable = new Runnable(){
            public void run(){
                SystemClock.sleep(707);
                while(progress < 100){
                    Random random = new Random();
                    SystemClock.sleep(7);
                    SystemClock.sleep(random.nextInt(365)+1);
                    progress++;
                    uiHandler.post(new Runnable(){
                        public void run(){
                            progressBar.setProgress(progress);
                            // The posted runnable reads progress when it runs rather than when it
                            // was posted, so the shown value may already be ahead of the step that
                            // posted it.
                            progressText.setText(String.valueOf(progress) + getString(R.string.Z0z4b81ec) + " " + itemName);
                        }});
                }
                uiHandler.post(new Runnable(){
                    public void run(){
                        progressText.setText("100% OK");
                        // Resetting the counter here lets the next run start from 0 again.
                        progress = 0;
                    }});
                // Pause of 1688 ms between finishing the first bar and showing the second.
                SystemClock.sleep(1688);
                uiHandler.post(new Runnable(){
                    public void run(){
                        secondProgressBar.setVisibility(View.VISIBLE);
                        secondProgressText.setVisibility(View.VISIBLE);
                    }});
                // Each second-bar step sleeps 4 ms plus 1 to 184 ms, so 100 steps take between 0.5
                // s and 18.8 s.
                while(secondProgress < 100){
                    Random random = new Random();
                    SystemClock.sleep(4);
                    SystemClock.sleep(random.nextInt(184)+1);
                    secondProgress++;
                    uiHandler.post(new Runnable(){
                        public void run(){
                            secondProgressBar.setProgress(secondProgress);
                            secondProgressText.setText(String.valueOf(secondProgress) + getString(R.string.wfmltkhdhfox) + " " + itemName);
                        }});
                }
                // The last post re-shows the next button, which is the only way the start button
                // gets re-enabled.
                uiHandler.post(new Runnable(){
                    public void run(){
                        nextButton.setVisibility(View.VISIBLE);
                        secondProgressText.setText("100% OK");
                        secondProgress = 0;
                    }});
            }};
        // Clears both bars and shows the first one. The button then disables itself, so no second
        // worker thread can start until the next button re-enables it.
        startButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                progressBar.setProgress(0);
                secondProgressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.tvphbpwcxc9);
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                new Thread(runnable).start();
            }});
        // The flag is written right after the dialog is shown, so the dialog appears on the first
        // creation only, even if the user closes it without rating.
        if(!sp.getBoolean(SHARED_MYPREFS_RTNG_SHWD,false)){
            final RateMeDialog rmd = new RateMeDialog.Builder(getPackageName(),getString(R.string.app_name)).setDefaultNumberOfStars(5).setRateButtonTextColor(getResources().getColor(R.color.Rrefoslgzm5vzd)).setIconCloseColorFilter(getResources().getColor(R.color.akyh11zhfm)).setRateButtonBackgroundColor(getResources().getColor(R.color.C2eqsqjfvlkhn6)).setBodyTextColor(getResources().getColor(R.color.Rrefoslgzm5vzd)).setHeaderBackgroundColor(getResources().getColor(R.color.Rnhf5zagikxafsd6v)).setRateButtonPressedBackgroundColor(getResources().getColor(R.color.C2eqsqjfvlkhn6)).setBodyBackgroundColor(getResources().getColor(R.color.akyh11zhfm)).showAppIcon(R.mipmap.ic_launcher).build();
            rmd.show(getFragmentManager(),"custom-dialog");
            sp.edit().putBoolean(SHARED_MYPREFS_RTNG_SHWD,true).commit();
        }
        // Turns on the ad SDK's automatic interstitials for the app.
        StartAppAd.enableAutoInterstitial();
        // Puts the screen back in its start state, then opens LoadingActivity with the same four
        // extras under the same keys this activity read, so the next screen receives the same
        // item.
        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                progress = 0;
                secondProgress = 0;
                progressText.setText("");
                secondProgressText.setText("");
                startButton.setBackgroundResource(R.drawable.dde5eobzv);
                startButton.setEnabled(true);
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                secondProgressBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                secondProgressText.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(MenuActivity.this, LoadingActivity.class);
                intent.putExtra("p2fbhj3apw",itemName);
                intent.putExtra("Rhhvfruz8m",imageVariant);
                intent.putExtra("Ensp0mpr9r2y",imageIndex);
                intent.putExtra("Siitxraknsysb",imageSet);
                startActivity(intent);
            }});
    }
    /**
     * One item opens the URI from a string resource in a viewer, and any exception is swallowed,
     * for example when no app can handle it. The other item reopens the consent dialog with no
     * callback. The method returns true for every item, listed or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        switch(id){
            case R.id.Efughuxpmyk:
                Uri uri = Uri.parse(getString(R.string.bnp0jhkex80a));
                try{startActivity(new Intent(Intent.ACTION_VIEW,uri));}
                catch(Exception e){}
                break;
            case R.id.Vwlaavuz4kinzu:
                try{showConsentDialog(null);}
                catch(Exception e){}
                break;
        }
        return true;
    }
}
