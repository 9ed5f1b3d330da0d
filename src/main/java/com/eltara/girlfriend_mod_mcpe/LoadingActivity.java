/*
 * Shows an asset image picked from the intent's category, variant and index extras. On Start it
 * runs two simulated progress phases on a background thread, each counting to 100 with random
 * sleeps. Every step is posted to a main-thread Handler that updates a ProgressBar and its label.
 * Start stays disabled until Next is tapped, and Next becomes visible only in the worker's last
 * post. Next resets the screen and opens ImageLoadingActivity with the same four extras. The menu,
 * back handling and consent dialog behave as in ItemListActivity.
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

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class LoadingActivity extends AppCompatActivity {

	/**
	 * Shared preferences file for the EU user consent state
	 */
	public static final String MYPREFS_INF_GDPR = "Vveqw2cnfdyvtp";

	/**
	 * 'Has dialog been shown' flag
	 */
	private static final String SHARED_MYPREFS_DLG_GDPR_SHWN = "Quaf4vrntdmy";
	/**
	 * category, variant and index together form the image file name and are passed on unchanged to
	 * ImageLoadingActivity.
	 */
	String category;
        private TextView phaseTwoLabel;
        private TextView titleLabel;
        String index;
        private Button startButton;
        private TextView phaseOneLabel;
        private Button nextButton;
        private ProgressBar phaseTwoProgress;
	String title;
        private ProgressBar phaseOneProgress;
	String variant;
	/**
	 * The worker thread increments this counter. The posted runnables read it when they run, not
	 * when they are posted, so the bar can skip values.
	 */
	private int phaseOneCount = 0;
	/**
	 * A Handler created with no arguments binds to the looper of the thread building the activity,
	 * the main thread. This is how the worker's updates reach the views.
	 */
	private Handler uiHandler = new Handler();
	private int phaseTwoCount = 0;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rkji1q58, menu);
		return true;
	}
	@Override
	public void onBackPressed() {
		StartAppAd.onBackPressed(LoadingActivity.this);
		super.onBackPressed();
	}

	private void saveConsent(boolean isGiven) {
              StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), isGiven);
              getSharedPreferences(MYPREFS_INF_GDPR, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_DLG_GDPR_SHWN, true).commit();
        }

	/**
	 * The path is relative to the assets root. The method returns null if opening throws
	 * IOException or the data cannot be decoded, and setImageBitmap(null) then leaves the view
	 * empty.
	 */
	public static Bitmap loadAssetBitmap(Context context, String path) {
		AssetManager assets = context.getResources().getAssets();
		InputStream stream;
		Bitmap bitmap = null;
		try {
			stream = assets.open(path);
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private void showConsentDialog(final  Runnable cb) {
              final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);

              // The dialog uses the same layout and view ids as ItemListActivity's copy.
              final View dlg_gdpr_layout = this.getLayoutInflater().inflate(R.layout.grmm2libvyq, null);

              dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                  // With the null callback from the menu, cancelling saves nothing.
                  if (null!=cb) {
                    cb.run();
                    saveConsent(false);
                  }
                }
              });

              dlg_gdpr_layout.findViewById(R.id.Crlutkru).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                  if (null!=cb) {
                    cb.run();
                  }
                  // Refusal is saved even when cb is null.
                  saveConsent(false);
                  dialog.dismiss();
                }
              });

              dlg_gdpr_layout.findViewById(R.id.N2l5gwh1z9kl8e).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                  if (null!=cb) {
                    cb.run();
                  }
                  // Consent is saved, then the dialog closes.
                  saveConsent(true);
                  dialog.dismiss();
                }
              });

              dialog.setContentView(dlg_gdpr_layout);
              dialog.show();
        }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bjkxmef);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		phaseTwoLabel = findViewById(R.id.Clqktem2nxtbko3di);
	        titleLabel = findViewById(R.id.Uvqdcndmo1);
	        // Extras are read as strings. A missing extra is null and appears as the text "null"
	        // in the file name and title.
	        index = getIntent().getStringExtra("Ensp0mpr9r2y");
	        startButton = findViewById(R.id.Tcurwrc4tll);
	        phaseOneLabel = findViewById(R.id.g17t1c6ntxdg);
	        category = getIntent().getStringExtra("Siitxraknsysb");
	        nextButton = findViewById(R.id.Vlskflxhtu);
	        ImageView imageView = findViewById(R.id.Aedfuhhnmwqsmj0);
	        phaseTwoProgress = findViewById(R.id.Nafodddmf);
	        title = getIntent().getStringExtra("p2fbhj3apw");
	        phaseOneProgress = findViewById(R.id.C9fpjiw);
	        titleLabel.setText(getString(R.string.tigf8em2qxsy5b) + " " + title);
	        variant = getIntent().getStringExtra("Rhhvfruz8m");
	        // With category "2", variant "for" and index "3", the file name ends in "2for3.jpg".
	        imageView.setImageBitmap(loadAssetBitmap(this,"img/l0mxw0ywqxykhjph"+category+variant+index+".jpg"));
	        imageView.setAdjustViewBounds(true);
	        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        // The button keeps its layout space, hidden, until both phases finish.
	        nextButton.setVisibility(View.INVISIBLE);
	        // Runs two simulated progress phases on a worker thread, posting UI updates to the handler
	        final Runnable progressTask = new Runnable() {
                  @Override
                  public void run() {
            	    // There is an 830 ms pause before phase one's first step.
            	    SystemClock.sleep(830);
                    // Phase one takes 100 steps. Each sleeps 7 ms plus 1 to 330 ms, so 8 to 337 ms
                    // per step and about 17 s on average.
                    while (phaseOneCount < 100) {
                      Random random = new Random();
                      SystemClock.sleep(7);
                      // nextInt(330) returns 0 to 329, and adding 1 gives 1 to 330 ms.
                      SystemClock.sleep(random.nextInt(331 - 1) + 1);
                      phaseOneCount += 1;
                      uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                          phaseOneProgress.setProgress(phaseOneCount);
			  phaseOneLabel.setText(String.valueOf(phaseOneCount) + getString(R.string.rtemfbqat0cgx7ryr) + " " + title);
                        }
                      });
                    }
                    // The Handler runs posts in order, so "100% OK" replaces the label after all
                    // step updates. The reset to 0 cannot disturb phase one, whose loop has
                    // already ended.
                    uiHandler.post(new Runnable() {
                      @Override
                      public void run() {
                        phaseOneLabel.setText("100% OK");
                        phaseOneCount = 0;
                      }
                    });
                    // There is a 1740 ms gap between the two phases.
                    SystemClock.sleep(1740);
                    uiHandler.post(new Runnable() {
                      @Override
                      public void run() {
                            // Phase two widgets appear only after the 1740 ms pause.
                            phaseTwoProgress.setVisibility(View.VISIBLE);
                            phaseTwoLabel.setVisibility(View.VISIBLE);
                      }
                    });
                    // Phase two takes 4 ms plus 1 to 172 ms per step, about 9 s on average over
                    // 100 steps.
                    while (phaseTwoCount < 100) {
                      Random random = new Random();
                      SystemClock.sleep(4);
                      SystemClock.sleep(random.nextInt(173 - 1) + 1);
                      phaseTwoCount += 1;
                      uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                          phaseTwoProgress.setProgress(phaseTwoCount);
			  phaseTwoLabel.setText(String.valueOf(phaseTwoCount) + getString(R.string.Duohnmjlrel3n) + " " + title);
                        }
                      });
                    }
                    uiHandler.post(new Runnable() {
                      @Override
                      public void run() {
                        // Next becomes visible only here, after both phases are done.
                        nextButton.setVisibility(View.VISIBLE);
                        phaseTwoLabel.setText("100% OK");
                        // Resetting here and in the Next handler means a later run starts from 0.
                        phaseTwoCount = 0;
                      }
                    });
                  }
                };
		startButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // Only phase one's widgets are shown here. Phase two's appear through the
                    // worker's post.
                    phaseOneProgress.setProgress(0);
                    phaseTwoProgress.setProgress(0);
                    phaseOneProgress.setVisibility(View.VISIBLE);
                    phaseOneLabel.setVisibility(View.VISIBLE);
                    startButton.setBackgroundResource(R.drawable.tvphbpwcxc9);
                    // Start is disabled here and re-enabled only by Next, which appears after the
                    // worker finishes. This keeps Start from launching a second worker mid-run.
                    startButton.setEnabled(false);
                    nextButton.setVisibility(View.INVISIBLE);
                    // Each tap starts a new thread running the same Runnable.
                    new Thread(progressTask).start();
                  }
                });
		nextButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // Counters, labels and visibility are reset before leaving, so returning to
                    // this activity shows the initial state with Start enabled.
                    phaseOneCount = 0;
                    phaseTwoCount = 0;
                    phaseOneLabel.setText("");
                    phaseTwoLabel.setText("");
                    startButton.setBackgroundResource(R.drawable.dde5eobzv);
                    startButton.setEnabled(true);
                    nextButton.setVisibility(View.INVISIBLE);
                    phaseOneProgress.setVisibility(View.INVISIBLE);
                    phaseTwoProgress.setVisibility(View.INVISIBLE);
                    phaseOneLabel.setVisibility(View.INVISIBLE);
                    phaseTwoLabel.setVisibility(View.INVISIBLE);
                    // The four extras are forwarded exactly as this activity received them.
                    Intent i = new Intent(LoadingActivity.this, ImageLoadingActivity.class);
                    i.putExtra("p2fbhj3apw", title);
                    i.putExtra("Rhhvfruz8m", variant);
                    i.putExtra("Ensp0mpr9r2y", index);
                    i.putExtra("Siitxraknsysb", category);
                    startActivity(i);
                  }
                });
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.Efughuxpmyk) {
			// This matches ItemListActivity's handler. A failure to open the URI is silently
			// ignored.
			Uri uri = Uri.parse(getString(R.string.bnp0jhkex80a));
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,uri));
			} catch (Exception e) {}
		}
		else if (id == R.id.Vwlaavuz4kinzu){
			try {
				// The dialog opens with no callback, so only its buttons record a choice.
				showConsentDialog(null);
			} catch (Exception e) {}
		}

		// Every item is treated as handled.
		return true;
	}
}
