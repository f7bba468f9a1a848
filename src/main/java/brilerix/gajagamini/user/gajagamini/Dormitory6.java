/*
 * Shows the 6-bed dormitory details screen, with the same reserve and phone actions as the other
 * room screens. onCreate installs the toolbar as an action bar with an up arrow and applies one
 * bundled font to each text view. The reserve button calls reserver, which opens Reserver only
 * when a network is connected and otherwise shows a toast. The call menu item asks for
 * confirmation, checks CALL_PHONE, registers the PhoneCallListener field and then dials. The
 * listener relaunches the app once a call it saw go off-hook returns to idle, and then unregisters
 * itself.
 */
package brilerix.gajagamini.user.gajagamini;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Dormitory6 extends AppCompatActivity {
    // One listener for this screen, registered only when a call is placed; it stops
    // listening once it has brought the app back.
    private final PhoneCallListener phoneListener = new PhoneCallListener();

    /**
     * Wired in onCreate to reserver, so every reserve tap passes the connectivity check.
     */
    Button btnDormitory;
    Toolbar mToolbarDormitory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the lookups below; each id they use must be in this
        // layout, or the later setTypeface call is made on null.
        setContentView(R.layout.layout_dormitory6);
        btnDormitory = (Button)findViewById(R.id.btn_bed_dormitory);
        mToolbarDormitory = (Toolbar)findViewById(R.id.toolbar_bed_dormitory);
        // Must come before getSupportActionBar, which returns the bar backed by this toolbar.
        setSupportActionBar(mToolbarDormitory);
        getSupportActionBar().setTitle("Dormitory: 6 BED");
        // Makes the up arrow appear; its taps arrive as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        btnDormitory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserver();
            }
        });

        // Loaded from assets each time the screen is created; the asset name must match exactly or
        // font creation fails and onCreate stops.
        Typeface customFont8 = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");

        // The variable names are numbered in sequence while the ids they bind are not; each view
        // found here gets the same typeface below.
        TextView tvDormitory = (TextView) findViewById(R.id.tvDor);
        TextView tvDormitory1 = (TextView)findViewById(R.id.tvDor1);
        TextView tvDormitory2 = (TextView)findViewById(R.id.tvDor2);
        TextView tvDormitory3 = (TextView)findViewById(R.id.tvDor3);
        TextView tvDormitory4 = (TextView)findViewById(R.id.tvDor4);
        TextView tvDormitory5 = (TextView)findViewById(R.id.tvDor5);
        TextView tvDormitory6 = (TextView)findViewById(R.id.tvDor6);
        TextView tvDormitory7 = (TextView)findViewById(R.id.tvDor7);
        TextView tvDormitory8 = (TextView)findViewById(R.id.tvDor8);
        TextView tvDormitory9 = (TextView)findViewById(R.id.tvDor10);
        TextView tvDormitory10 = (TextView)findViewById(R.id.tvDor12);
        TextView tvDormitory11 = (TextView)findViewById(R.id.tvDor13);
        TextView tvDormitory12 = (TextView)findViewById(R.id.tvDor14);
        TextView tvDormitory13 = (TextView)findViewById(R.id.tvDor15);
        TextView tvDormitory14 = (TextView)findViewById(R.id.tvDor16);
        TextView tvDormitory15 = (TextView)findViewById(R.id.tvDor18);
        TextView tvDormitory16 = (TextView)findViewById(R.id.tvDor19);
        TextView tvDormitory17 = (TextView)findViewById(R.id.tvDor20);
        TextView tvDormitory18 = (TextView)findViewById(R.id.tvDor21);
        TextView tvDormitory19 = (TextView)findViewById(R.id.tvDor22);

        tvDormitory.setTypeface(customFont8);
        tvDormitory1.setTypeface(customFont8);
        tvDormitory2.setTypeface(customFont8);
        tvDormitory3.setTypeface(customFont8);
        tvDormitory4.setTypeface(customFont8);
        tvDormitory5.setTypeface(customFont8);
        tvDormitory6.setTypeface(customFont8);
        tvDormitory7.setTypeface(customFont8);
        tvDormitory8.setTypeface(customFont8);
        tvDormitory9.setTypeface(customFont8);
        tvDormitory10.setTypeface(customFont8);
        tvDormitory11.setTypeface(customFont8);
        tvDormitory12.setTypeface(customFont8);
        tvDormitory13.setTypeface(customFont8);
        tvDormitory14.setTypeface(customFont8);
        tvDormitory15.setTypeface(customFont8);
        tvDormitory16.setTypeface(customFont8);
        tvDormitory17.setTypeface(customFont8);
        tvDormitory18.setTypeface(customFont8);
        tvDormitory19.setTypeface(customFont8);

    }


    /**
     * Chooses between two outcomes from the default network's state: connected opens Reserver,
     * anything else shows the network toast.
     */
    private void reserver() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no default network exists, which the first half of the condition handles
        // before isConnected is called.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            Intent reserveIntent = new Intent(this, Reserver.class);
            // NO_HISTORY keeps Reserver off the back stack once the user navigates away from it.
            reserveIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(reserveIntent);
        } else {
            Toast.makeText(Dormitory6.this, "Please Check your Network Status", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        // True makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Handling up does not return, so execution goes on to the call check, which fails for
        // this id, and then to the superclass.
        if (item.getItemId() == android.R.id.home){
            Intent homeIntent1 = new Intent(this,RoomsTariff.class);
            // RoomsTariff starts on top with NO_HISTORY while this screen stays in the stack below
            // it.
            homeIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(homeIntent1);
        }

        if (id == R.id.action_call) {

            // Captured by the yes handler, which needs it to register the listener only once the
            // user confirms.
            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The dialog is non-cancelable, so Back or an outside tap cannot dismiss it; the user
            // must pick yes or No.
            final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                    this);

            // Setting Dialog Title
            alertDialog1.setTitle("Do you want to call this number?")

                    // Setting Message
                    .setMessage("+91-5550100000")

                    .setCancelable(false)

                    // Setting YES Button
                    .setPositiveButton("yes",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent callIntent = new Intent(
                                            Intent.ACTION_CALL);
                                    // ACTION_CALL places the call without the dialer asking, so
                                    // this dialog is the only confirmation the user sees.
                                    callIntent.setData(Uri.parse("tel:05550100000"));

                                    // ACTION_CALL needs CALL_PHONE. Without it, yes asks for the
                                    // grant and places no call until call is tapped again.
                                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        // The listener is registered before dialing so the OFFHOOK
                                        // transition is delivered; the immediate idle report on
                                        // registration finds the flag false and does nothing.
                                        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                                        startActivity(callIntent);
                                    } else {
                                        // Request code 1 identifies this request for CALL_PHONE.
                                        ActivityCompat.requestPermissions(Dormitory6.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    }
                                }
                            });

            // Setting No Button
            alertDialog1.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Only closes the dialog; no call is placed and no listener is
                            // registered.
                            dialog.cancel();


                        }
                    });

            // Showing Alert Message
            final AlertDialog dialog = alertDialog1.create();
            dialog.show();
            return true;
        }
        // Items this screen does not handle, including up after it starts RoomsTariff, go to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Watches call state for this activity and relaunches the app after the call it placed has
     * finished.
     */
    private class PhoneCallListener extends PhoneStateListener {

        /**
         * Becomes true on OFFHOOK; only then does an idle report count as the end of a call.
         */
        private boolean isPhoneCalling = false;

        String LOG_TAG = "LOGGING 123";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Only logs; ringing neither sets nor clears the flag.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                // phone ringing
                Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // active
                Log.i(LOG_TAG, "OFFHOOK");

                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // run when class initial and phone call ended, need detect flag
                // from CALL_STATE_OFFHOOK
                Log.i(LOG_TAG, "IDLE");

                // Example: IDLE on registration, flag false, so nothing; OFFHOOK sets it; the next
                // IDLE starts the launch activity, clears the flag and unregisters.
                if (isPhoneCalling) {

                    Log.i(LOG_TAG, "restart app");

                    // restart app
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(
                                    getBaseContext().getPackageName());
                    // CLEAR_TOP brings an existing launch activity to the front and finishes
                    // whatever sits above it in the task.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    // Clearing the flag and switching to LISTEN_NONE stops further callbacks, so
                    // later idle states cause no relaunch until the next confirmed call.
                    isPhoneCalling = false;
                    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                }

            }
        }
    }
}
