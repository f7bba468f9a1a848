/*
 * Shows the 8-bed dormitory details screen and offers two actions from it: reserving and phoning.
 * onCreate binds the layout, turns the toolbar into the action bar with an up arrow, and gives
 * every text view one bundled font. The reserve button goes through reserver, which opens Reserver
 * only while a network connection is up. The call menu item asks for confirmation first, then
 * registers the shared PhoneCallListener and dials. That listener waits for the call to go
 * off-hook and back to idle, then brings the app's launch screen forward and stops listening.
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

public class Dormitorry8 extends AppCompatActivity {
    // One listener for this screen, registered only when a call is placed; it stops
    // listening once it has brought the app back.
    private final PhoneCallListener phoneListener = new PhoneCallListener();

    /**
     * Bound in onCreate; a tap runs reserver, so the network check always comes before Reserver
     * opens.
     */
    Button btnDormitory8;
    Toolbar mToolbarDormitory8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, and every id looked up here must
        // exist in it, or setTypeface is called on null and throws.
        setContentView(R.layout.layout_dormitory8);
        btnDormitory8 = (Button)findViewById(R.id.btn_bed_dormitory8);
        mToolbarDormitory8 = (Toolbar)findViewById(R.id.toolbar_bed_dormitory8);
        // The toolbar has to be installed first; getSupportActionBar in the next lines relies on
        // it and would otherwise have no bar to return.
        setSupportActionBar(mToolbarDormitory8);
        getSupportActionBar().setTitle("Dormitory: 8 BED");
        // With the up arrow shown, a tap on it reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        btnDormitory8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserver();
            }
        });

        // The font is read from the app's assets on every onCreate; if no asset has this exact
        // name, createFromAsset fails and the screen never opens.
        Typeface customFont9 = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");

        // All twenty views below get the same typeface; adding a label to the layout means adding
        // its lookup and setTypeface call here too.
        TextView tvDorm = (TextView) findViewById(R.id.tvDorm);
        TextView tvDorm1 = (TextView)findViewById(R.id.tvDorm1);
        TextView tvDorm2 = (TextView)findViewById(R.id.tvDorm2);
        TextView tvDorm3 = (TextView)findViewById(R.id.tvDorm3);
        TextView tvDorm4 = (TextView)findViewById(R.id.tvDorm4);
        TextView tvDorm5 = (TextView)findViewById(R.id.tvDorm5);
        TextView tvDorm6 = (TextView)findViewById(R.id.tvDorm6);
        TextView tvDorm7 = (TextView)findViewById(R.id.tvDorm7);
        TextView tvDorm8 = (TextView)findViewById(R.id.tvDorm8);
        TextView tvDorm9 = (TextView)findViewById(R.id.tvDorm9);
        TextView tvDorm10 = (TextView)findViewById(R.id.tvDorm10);
        TextView tvDorm11 = (TextView)findViewById(R.id.tvDorm11);
        TextView tvDorm12 = (TextView)findViewById(R.id.tvDorm12);
        TextView tvDorm13 = (TextView)findViewById(R.id.tvDorm13);
        TextView tvDorm14 = (TextView)findViewById(R.id.tvDorm14);
        TextView tvDorm15 = (TextView)findViewById(R.id.tvDorm15);
        TextView tvDorm16 = (TextView)findViewById(R.id.tvDorm16);
        TextView tvDorm17 = (TextView)findViewById(R.id.tvDorm17);
        TextView tvDorm18 = (TextView)findViewById(R.id.tvDorm18);
        TextView tvDorm19 = (TextView)findViewById(R.id.tvDorm19);

        tvDorm.setTypeface(customFont9);
        tvDorm1.setTypeface(customFont9);
        tvDorm2.setTypeface(customFont9);
        tvDorm3.setTypeface(customFont9);
        tvDorm4.setTypeface(customFont9);
        tvDorm5.setTypeface(customFont9);
        tvDorm6.setTypeface(customFont9);
        tvDorm7.setTypeface(customFont9);
        tvDorm8.setTypeface(customFont9);
        tvDorm9.setTypeface(customFont9);
        tvDorm10.setTypeface(customFont9);
        tvDorm11.setTypeface(customFont9);
        tvDorm12.setTypeface(customFont9);
        tvDorm13.setTypeface(customFont9);
        tvDorm14.setTypeface(customFont9);
        tvDorm15.setTypeface(customFont9);
        tvDorm16.setTypeface(customFont9);
        tvDorm17.setTypeface(customFont9);
        tvDorm18.setTypeface(customFont9);
        tvDorm19.setTypeface(customFont9);

    }

    /**
     * Gets the decision from the current default network: no network or one not yet connected
     * shows a toast, and a connected one starts Reserver.
     */
    private void reserver() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is why the
        // null test comes before isConnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            Intent reserveIntent = new Intent(this, Reserver.class);
            // With NO_HISTORY, Reserver is dropped from the back stack once the user leaves it, so
            // Back from a later screen does not return to it.
            reserveIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(reserveIntent);
        } else {
            Toast.makeText(Dormitorry8.this, "Please Check your Network Status", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // After handling up, control still runs on; the id cannot also be action_call, so it ends
        // in the superclass call below.
        if (item.getItemId() == android.R.id.home){
            Intent homeIntent1 = new Intent(this,RoomsTariff.class);
            // RoomsTariff is opened as a new activity with NO_HISTORY rather than by finishing
            // this one, so this screen stays beneath it.
            homeIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(homeIntent1);
        }

        if (id == R.id.action_call) {

            // Fetched before the dialog is built so the yes handler can use it later to register
            // the listener.
            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // setCancelable(false) below stops Back and outside taps from closing the dialog, so
            // only yes or No ends it.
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
                                    // ACTION_CALL dials straight away with no dialer confirmation,
                                    // which is why the app asks in its own dialog first.
                                    callIntent.setData(Uri.parse("tel:05550100000"));

                                    // ACTION_CALL needs CALL_PHONE. Without it, yes asks for the
                                    // grant and places no call until call is tapped again.
                                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        // Registering before the call starts lets the listener see
                                        // OFFHOOK; the platform also reports the current idle
                                        // state at once, which the listener ignores because its
                                        // flag is still false.
                                        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                                        startActivity(callIntent);
                                    } else {
                                        // Request code 1 tags this permission request.
                                        ActivityCompat.requestPermissions(Dormitorry8.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    }
                                }
                            });

            // Setting No Button
            alertDialog1.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();


                        }
                    });

            // Showing Alert Message
            final AlertDialog dialog = alertDialog1.create();
            dialog.show();
            // Returning true marks the call item as handled so the superclass does not process it
            // again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns call-state changes into one action: bringing the app back after a call that this
     * screen placed has ended.
     */
    private class PhoneCallListener extends PhoneStateListener {

        /**
         * Set on OFFHOOK and cleared after the relaunch; it tells idle-after-call apart from the
         * idle reported at registration.
         */
        private boolean isPhoneCalling = false;

        String LOG_TAG = "LOGGING 123";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Ringing is only logged and changes no state.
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

                // Example: register gives IDLE with the flag false, so nothing happens; dialing
                // gives OFFHOOK, which sets the flag; hanging up gives IDLE, which relaunches,
                // resets and unregisters.
                if (isPhoneCalling) {

                    Log.i(LOG_TAG, "restart app");

                    // restart app
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(
                                    getBaseContext().getPackageName());
                    // CLEAR_TOP makes an existing launch activity in the task come forward with
                    // the activities above it finished, instead of stacking a second copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    // The flag is reset and the listener unregistered with LISTEN_NONE, so later
                    // idle reports cannot relaunch the app until the next call registers it again.
                    isPhoneCalling = false;
                    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                }

            }
        }
    }
}
