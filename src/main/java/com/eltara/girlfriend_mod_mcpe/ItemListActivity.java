/*
 * Shows a portrait screen with six item buttons, each opening MenuActivity with the same
 * "Siitxraknsysb", "Rhhvfruz8m" and title extras and an index extra from "1" to "6", plus a back
 * button and an options menu. One menu item opens a URI from a string resource in an external
 * viewer. The other shows a consent dialog whose two buttons pass the choice to the StartApp SDK
 * and store a preferences flag. Back presses go to StartAppAd before the default handling runs.
 */
package com.eltara.girlfriend_mod_mcpe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class ItemListActivity extends AppCompatActivity {

	/**
	 * Shared preferences file for the EU user consent state
	 */
	public static final String MYPREFS_INF_GDPR = "Vveqw2cnfdyvtp";

	/**
	 * 'Has dialog been shown' flag
	 */
	private static final String SHARED_MYPREFS_DLG_GDPR_SHWN = "Quaf4vrntdmy";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rkji1q58, menu);
		// Returning true is what makes the inflated menu appear.
		return true;
	}
	@Override
	public void onBackPressed() {
		// StartAppAd sees the back press first; super then applies the default back behaviour.
		StartAppAd.onBackPressed(ItemListActivity.this);
		super.onBackPressed();
	}

	private void saveConsent(boolean isGiven) {
              // The choice is stamped with the current time in epoch milliseconds.
              StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), isGiven);
              // commit writes synchronously on the calling thread, so the flag is stored before
              // the dialog is dismissed.
              getSharedPreferences(MYPREFS_INF_GDPR, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_DLG_GDPR_SHWN, true).commit();
        }

	private void showConsentDialog(final  Runnable cb) {
              // The dialog is built and wired fresh on each call, so repeated menu taps each open
              // a new one.
              final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);

              final View dlg_gdpr_layout = this.getLayoutInflater().inflate(R.layout.grmm2libvyq, null);

              dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                  // On cancel, the callback runs and refusal is saved only when cb is non-null.
                  // With the null passed from the menu, cancelling records nothing.
                  if (null!=cb) {
                    cb.run();
                    saveConsent(false);
                  }
                }
              });

              // This view records refusal. Unlike cancel, it saves even when cb is null.
              dlg_gdpr_layout.findViewById(R.id.Crlutkru).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                  if (null!=cb) {
                    cb.run();
                  }
                  saveConsent(false);
                  dialog.dismiss();
                }
              });

              // This view records consent, then closes the dialog.
              dlg_gdpr_layout.findViewById(R.id.N2l5gwh1z9kl8e).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                  if (null!=cb) {
                    cb.run();
                  }
                  saveConsent(true);
                  dialog.dismiss();
                }
              });

              // The inflated view is attached only after both listeners are set, then shown.
              dialog.setContentView(dlg_gdpr_layout);
              dialog.show();
        }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jpqnaifwze);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Button backButton = findViewById(R.id.T4fs5tat);
		backButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // Routing through onBackPressed keeps the StartAppAd hook in this path too.
                    onBackPressed();
                  }
                });
		Button itemButton1 = findViewById(R.id.N406b8hzieya9x);
		Button itemButton2 = findViewById(R.id.Pg0garia);
		Button itemButton3 = findViewById(R.id.Cg4bjp2yazzwg);
		Button itemButton4 = findViewById(R.id.keij5fz3);
		Button itemButton5 = findViewById(R.id.Jynnqqmmksjz503);
		Button itemButton6 = findViewById(R.id.kbohgu0);
		itemButton1.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // The six handlers differ only in the "Ensp0mpr9r2y" value, "1" to "6". The
                    // other extras are the same fixed strings and title resource each time.
                    Intent intent = new Intent(ItemListActivity.this,MenuActivity.class);
                    intent.putExtra("Siitxraknsysb", "2");
                    intent.putExtra("Rhhvfruz8m", "for");
                    intent.putExtra("Ensp0mpr9r2y", "1");
                    // The title is read from the string resource at click time, so it follows the
                    // current locale.
                    intent.putExtra("p2fbhj3apw",getString(R.string.ydgh09hf2dys));
                    startActivity(intent);
                  }
                });
		itemButton2.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent = new Intent(ItemListActivity.this,MenuActivity.class);
                    intent.putExtra("Siitxraknsysb", "2");
                    intent.putExtra("Rhhvfruz8m", "for");
                    intent.putExtra("Ensp0mpr9r2y", "2");
                    intent.putExtra("p2fbhj3apw",getString(R.string.ydgh09hf2dys));
                    startActivity(intent);
                  }
                });
		itemButton3.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent = new Intent(ItemListActivity.this,MenuActivity.class);
                    intent.putExtra("Siitxraknsysb", "2");
                    intent.putExtra("Rhhvfruz8m", "for");
                    intent.putExtra("Ensp0mpr9r2y", "3");
                    intent.putExtra("p2fbhj3apw",getString(R.string.ydgh09hf2dys));
                    startActivity(intent);
                  }
                });
		itemButton4.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent = new Intent(ItemListActivity.this,MenuActivity.class);
                    intent.putExtra("Siitxraknsysb", "2");
                    intent.putExtra("Rhhvfruz8m", "for");
                    intent.putExtra("Ensp0mpr9r2y", "4");
                    intent.putExtra("p2fbhj3apw",getString(R.string.ydgh09hf2dys));
                    startActivity(intent);
                  }
                });
		itemButton5.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent = new Intent(ItemListActivity.this,MenuActivity.class);
                    intent.putExtra("Siitxraknsysb", "2");
                    intent.putExtra("Rhhvfruz8m", "for");
                    intent.putExtra("Ensp0mpr9r2y", "5");
                    intent.putExtra("p2fbhj3apw",getString(R.string.ydgh09hf2dys));
                    startActivity(intent);
                  }
                });
		itemButton6.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent = new Intent(ItemListActivity.this,MenuActivity.class);
                    intent.putExtra("Siitxraknsysb", "2");
                    intent.putExtra("Rhhvfruz8m", "for");
                    // The sixth button sends index "6", the highest index this screen produces.
                    intent.putExtra("Ensp0mpr9r2y", "6");
                    intent.putExtra("p2fbhj3apw",getString(R.string.ydgh09hf2dys));
                    startActivity(intent);
                  }
                });
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.Efughuxpmyk) {
			// The URI comes from a string resource and is parsed on each tap.
			Uri uri = Uri.parse(getString(R.string.bnp0jhkex80a));
			try {
				// Any exception, such as no app handling ACTION_VIEW for the URI, is swallowed, so
				// the tap does nothing.
				startActivity(new Intent(Intent.ACTION_VIEW,uri));
			} catch (Exception e) {}
		}
		else if (id == R.id.Vwlaavuz4kinzu){
			try {
				// A null callback means no follow-up action runs after a choice is made.
				showConsentDialog(null);
			} catch (Exception e) {}
		}

		// True is returned for every item, handled or not, so the event is always consumed and
		// super is never consulted.
		return true;
	}
}
