/*
 * Shows a portrait screen with six item buttons and a back button. Each item button opens
 * MenuActivity with the same three fixed extras plus a position extra from "1" to "6". The options
 * menu has two actions: it can open a link from a string resource in any app that handles
 * ACTION_VIEW, or it can show a consent dialog. The dialog's buttons pass the user's choice to
 * StartAppSDK and set a flag in private shared preferences to record that the dialog was shown.
 * Back presses go through StartAppAd before the normal back handling.
 */
package com.eltara.girlfriend_mod_mcpe;

import android.app.Dialog;
import android.content.Context;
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

public class GalleryMenuActivity extends AppCompatActivity {

    /**
     * Name of the private shared-preferences file that holds the dialog-shown flag.
     * ImageLoadingActivity declares the same value, so both screens read and write one file.
     */
    public static final String MYPREFS_INF_GDPR = "Vveqw2cnfdyvtp";
    /**
     * Key of the boolean in that file. It is set to true each time a choice is saved.
     */
    private static final String SHARED_MYPREFS_DLG_GDPR_SHWN = "Quaf4vrntdmy";

    /**
     * Returning true lets the inflated menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rkji1q58, menu);
        return true;
    }


    /**
     * Lets StartApp handle the back press first, then continues with the
     * usual back handling.
     * 
     * See {@link StartAppAd#onBackPressed(android.content.Context)}.
     */
    @Override
    public void onBackPressed() {

        // StartApp Ad

        StartAppAd.onBackPressed(this);

        super.onBackPressed();
    }

    //=== Show/Save convenience functions

    private void saveConsent(boolean consent)
    {
        // Passes the choice to StartApp along with a consent timestamp, which is the current
        // wall-clock time in milliseconds; the second argument is a fixed string passed as is.
        // commit() then writes the flag synchronously, so it is stored before this method returns.
        StartAppSDK.setUserConsent (this,
                                    "pas",
                                    System.currentTimeMillis(),
                                    consent);
        // remember that the dialog has been shown
        getSharedPreferences(MYPREFS_INF_GDPR,Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_DLG_GDPR_SHWN,true).commit();
    }

    /**
     * Builds a full-screen, title-less light dialog from a layout that holds an accept button and
     * a decline button. When the callback is not null it runs before the choice is saved. A null
     * callback is allowed, and the options menu passes null. Accept saves true and decline saves
     * false, and each then closes the dialog.
     */
    private void showConsentDialog(final Runnable callback)
    {
        // prep contents
        final Dialog dlg = new Dialog(this,android.R.style.Theme_Light_NoTitleBar);
        // Inflated without a parent because setContentView below attaches the view to the dialog.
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
        // Decline records false whether or not a callback was given, then closes the dialog.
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
        // All listeners are attached before show(), so every button is wired by the time the user
        // can tap it.
        dlg.show();
    }

    /**
     * Sets the layout, locks the screen to portrait, and wires the back button and the six item
     * buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzndpzm8);
        // If the requested orientation differs from the current one, the system may recreate the
        // activity, and onCreate runs again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final Button backbtn = findViewById(R.id.T4fs5tat);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the on-screen button gets the same StartApp step
                // as the system back key.
                onBackPressed();
            }
        });

        final Button itemButton1 = findViewById(R.id.N406b8hzieya9x);
        final Button itemButton2 = findViewById(R.id.Pg0garia);
        final Button itemButton3 = findViewById(R.id.Cg4bjp2yazzwg);
        final Button itemButton4 = findViewById(R.id.keij5fz3);
        final Button itemButton5 = findViewById(R.id.Jynnqqmmksjz503);
        final Button itemButton6 = findViewById(R.id.kbohgu0);

        itemButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six buttons build the same Intent except for the "Ensp0mpr9r2y" extra, which
                // carries the button's position; for example, the third button sends "3". The
                // other extras are fixed at "3" and "for", and the title comes from a string
                // resource.
                Intent intent = new Intent(GalleryMenuActivity.this, MenuActivity.class);
                intent.putExtra("Siitxraknsysb", "3");
                intent.putExtra("Rhhvfruz8m", "for");
                intent.putExtra("Ensp0mpr9r2y", "1");
                intent.putExtra("p2fbhj3apw", getString(R.string.cclz8hjvzkv2o1w61));
                startActivity(intent);
            }
        });

        itemButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryMenuActivity.this, MenuActivity.class);
                intent.putExtra("Siitxraknsysb", "3");
                intent.putExtra("Rhhvfruz8m", "for");
                intent.putExtra("Ensp0mpr9r2y", "2");
                intent.putExtra("p2fbhj3apw", getString(R.string.cclz8hjvzkv2o1w61));
                startActivity(intent);
            }
        });

        itemButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryMenuActivity.this, MenuActivity.class);
                intent.putExtra("Siitxraknsysb", "3");
                intent.putExtra("Rhhvfruz8m", "for");
                intent.putExtra("Ensp0mpr9r2y", "3");
                intent.putExtra("p2fbhj3apw", getString(R.string.cclz8hjvzkv2o1w61));
                startActivity(intent);
            }
        });

        itemButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryMenuActivity.this, MenuActivity.class);
                intent.putExtra("Siitxraknsysb", "3");
                intent.putExtra("Rhhvfruz8m", "for");
                intent.putExtra("Ensp0mpr9r2y", "4");
                intent.putExtra("p2fbhj3apw", getString(R.string.cclz8hjvzkv2o1w61));
                startActivity(intent);
            }
        });

        itemButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryMenuActivity.this, MenuActivity.class);
                intent.putExtra("Siitxraknsysb", "3");
                intent.putExtra("Rhhvfruz8m", "for");
                intent.putExtra("Ensp0mpr9r2y", "5");
                intent.putExtra("p2fbhj3apw", getString(R.string.cclz8hjvzkv2o1w61));
                startActivity(intent);
            }
        });

        itemButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryMenuActivity.this, MenuActivity.class);
                intent.putExtra("Siitxraknsysb", "3");
                intent.putExtra("Rhhvfruz8m", "for");
                intent.putExtra("Ensp0mpr9r2y", "6");
                intent.putExtra("p2fbhj3apw", getString(R.string.cclz8hjvzkv2o1w61));
                startActivity(intent);
            }
        });




    }

    /**
     * Handles the two known menu items. It returns true for any id, so unknown items are also
     * reported as handled and never reach the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.Efughuxpmyk) {

            // If no app can open the URI, startActivity throws. The exception is swallowed, so the
            // user stays on this screen and the item still counts as handled.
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
            // Any exception thrown while building or showing the dialog is ignored, and the item
            // is still reported as handled.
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
