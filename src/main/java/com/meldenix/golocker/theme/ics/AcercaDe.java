/*
 * Builds a menu screen from the menua layout and wires three of its buttons. Two of them try to
 * open another app's preferences activity by explicit component name, and one closes this screen.
 * When that component cannot be found, the resulting ActivityNotFoundException is turned into an
 * alert dialog instead of a crash. The first button's dialog also offers a download link that is
 * opened through a VIEW intent.
 */
package com.meldenix.golocker.theme.ics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;

public class AcercaDe extends Activity {
    private Button exitl, gplus, adwfree, smartl, moreapps, lpsetting, lpro,
            espierl, nemusl, apexl, gol, nova;
    FileOutputStream fos;
    InputStream is;
    byte[] buffer;
    int read;
    protected int NOTIFICATION = 1;
    protected int PROGRESSBAR = 0;
    protected int state = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, because they search this layout; before it
        // they return null and setOnClickListener would throw.
        setContentView(R.layout.menua);
        lpsetting = findViewById(R.id.button1a);
        lpsetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    // An explicit component makes startActivity target exactly this package and
                    // class, so it throws ActivityNotFoundException instead of offering
                    // alternatives when that app is absent.
                    intent.setComponent(new ComponentName(
                            "com.jiubang.goscreenlock",
                            "com.jiubang.goscreenlock.LauncherPreferencesActivity"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached only when the target activity cannot be resolved; the dialog
                    // explains what is needed and offers a download.
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            AcercaDe.this);
                    alert.setTitle(R.string.applyg);
                    alert.setMessage(R.string.help_golocker);
                    alert.setIcon(R.drawable.alert);
                    alert.setPositiveButton(R.string.dwl,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Hands the download address to whichever app handles VIEW for
                                    // that URI, typically a browser.
                                    Intent intent = new Intent(
                                            "android.intent.action.VIEW")
                                            .setData(Uri
                                                    .parse("https://downloads.example/fix/fixjellybean.apk"));
                                    startActivity(intent);
                                }
                            });
                    alert.setNegativeButton(R.string.okd,
                            new DialogInterface.OnClickListener() {
                                // Needs no body, because an AlertDialog dismisses itself when any
                                // of its buttons is clicked.
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                }
                            });
                    alert.show();

                } catch (Exception e) {
                    // Any other failure, such as a SecurityException when the target activity is
                    // not exported, is only logged, so the tap has no visible effect.
                    e.printStackTrace();
                }
            }
        });
        gol = findViewById(R.id.button3a);
        gol.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setComponent(new ComponentName(
                            "com.jiubang.goscreenlock",
                            "com.jiubang.goscreenlock.LauncherPreferencesActivity"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            AcercaDe.this);
                    // Unlike the first button's fallback, this dialog has only a dismiss button
                    // and no download link.
                    alert.setTitle(R.string.apply);
                    alert.setMessage(R.string.help_golauncher);
                    alert.setIcon(R.drawable.golocker);
                    alert.setNegativeButton(R.string.okd,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                }
                            });
                    alert.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        exitl = findViewById(R.id.button6a);
        exitl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes this screen and returns to the activity beneath it on the back stack.
                finish();
            }
        });

    }

    public void makeToast(String msg) {
        // Uses the application context so the toast holds no reference to this activity;
        // LENGTH_LONG selects the longer preset display time.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
