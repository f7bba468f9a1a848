/*
 * Shows the screen titled "Family Delux", which has an auto-flipping image flipper that swipes
 * also move, twenty text views in one asset font, a reserve button and a toolbar menu. The reserve
 * button opens Reserver only when a connected network is present; otherwise it shows a toast. In
 * the menu, the up arrow opens RoomsTariff and the call item asks for confirmation, then dials.
 * Before dialling it registers phoneListener so that the app's launch activity returns after the
 * call goes from off-hook to idle. The flipper field is set in onCreate and read by
 * SwipeGestureDetector whenever a fling is detected.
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
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

public class FamilyDelux extends AppCompatActivity {
    // One listener for this screen, registered only when a call is placed; it stops
    // listening once it has brought the app back.
    private final PhoneCallListener phoneListener = new PhoneCallListener();
    /**
     * Set in onCreate. SwipeGestureDetector.flipper() reads it on every fling, so the field has to
     * stay assigned for the swipe handling to work.
     */
    ViewFlipper mViewFlipperDelux;
    Toolbar mToolbarDelux;
    Animation.AnimationListener mAnimationListenerDelux;
    Button btnDelux;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before any findViewById below can find its views.
        setContentView(R.layout.layout_family_delux);
        btnDelux = (Button) findViewById(R.id.btn_bed_delux);
        mToolbarDelux = (Toolbar) findViewById(R.id.toolbar_bed_delux);
        // Only after this call does getSupportActionBar() return the toolbar-backed bar used on
        // the next lines.
        setSupportActionBar(mToolbarDelux);
        getSupportActionBar().setTitle("Family Delux");
        // The up arrow is delivered to onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mViewFlipperDelux = (ViewFlipper) findViewById(R.id.view_flipper3);

        // Touches go to detector and are always consumed by returning true, so the flipper itself
        // never handles them.
        mViewFlipperDelux.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
        mViewFlipperDelux.isAutoStart();
        // 4000 ms between automatic flips. startFlipping starts the cycle, and swipes flip on top
        // of it.
        mViewFlipperDelux.setFlipInterval(4000);
        mViewFlipperDelux.startFlipping();

        mAnimationListenerDelux = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        btnDelux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network status is checked on every tap, so a connection regained later is
                // noticed.
                reserver();
            }
        });

        // Loaded once per onCreate. The same Typeface object is applied to every text view listed
        // below.
        Typeface customFont7 = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");
        TextView tvDelux = (TextView) findViewById(R.id.tvDel);
        TextView tvDelux1 = (TextView) findViewById(R.id.tvDel1);
        TextView tvDelux2 = (TextView) findViewById(R.id.tvDel2);
        TextView tvDelux3 = (TextView) findViewById(R.id.tvDel3);
        TextView tvDelux4 = (TextView) findViewById(R.id.tvDel4);
        TextView tvDelux5 = (TextView) findViewById(R.id.tvDel5);
        TextView tvDelux6 = (TextView) findViewById(R.id.tvDel6);
        TextView tvDelux7 = (TextView) findViewById(R.id.tvDel7);
        TextView tvDelux8 = (TextView) findViewById(R.id.tvDel8);
        TextView tvDelux9 = (TextView) findViewById(R.id.tvDel9);
        TextView tvDelux10 = (TextView) findViewById(R.id.tvDel10);
        TextView tvDelux11 = (TextView) findViewById(R.id.tvDel12);
        TextView tvDelux12 = (TextView) findViewById(R.id.tvDel13);
        TextView tvDelux13 = (TextView) findViewById(R.id.tvDel14);
        TextView tvDelux14 = (TextView) findViewById(R.id.tvDel15);
        TextView tvDelux15 = (TextView) findViewById(R.id.tvDel16);
        TextView tvDelux16 = (TextView) findViewById(R.id.tvDel17);
        TextView tvDelux17 = (TextView) findViewById(R.id.tvDel18);
        TextView tvDelux18 = (TextView) findViewById(R.id.tvDel19);
        TextView tvDelux19 = (TextView) findViewById(R.id.tvDel20);

        tvDelux.setTypeface(customFont7);
        tvDelux1.setTypeface(customFont7);
        tvDelux2.setTypeface(customFont7);
        tvDelux3.setTypeface(customFont7);
        tvDelux4.setTypeface(customFont7);
        tvDelux5.setTypeface(customFont7);
        tvDelux6.setTypeface(customFont7);
        tvDelux7.setTypeface(customFont7);
        tvDelux8.setTypeface(customFont7);
        tvDelux9.setTypeface(customFont7);
        tvDelux10.setTypeface(customFont7);
        tvDelux11.setTypeface(customFont7);
        tvDelux12.setTypeface(customFont7);
        tvDelux13.setTypeface(customFont7);
        tvDelux14.setTypeface(customFont7);
        tvDelux15.setTypeface(customFont7);
        tvDelux.setTypeface(customFont7);
        tvDelux16.setTypeface(customFont7);
        tvDelux17.setTypeface(customFont7);
        tvDelux18.setTypeface(customFont7);
        tvDelux19.setTypeface(customFont7);

    }

    private void reserver() {
        // A null result means there is no default network, which is why null is tested before
        // isConnected. Only a connected network leads to Reserver; any other case shows the toast.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            Intent reserveIntent = new Intent(FamilyDelux.this, Reserver.class);
            // With NO_HISTORY, Reserver leaves the back stack as soon as the user navigates away
            // from it.
            reserveIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(reserveIntent);
        } else {
            Toast.makeText(this, "Please Check your Network Status", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built with the activity object, before onCreate runs, so the flipper's touch listener always
     * has a detector to forward to.
     */
    private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This branch does not return. Home is not action_call, so control reaches
        // super.onOptionsItemSelected and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            Intent homeIntent1 = new Intent(FamilyDelux.this, RoomsTariff.class);
            homeIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(homeIntent1);
        }
        if (id == R.id.action_call) {
            // Kept in a local so the yes handler can register phoneListener with it.
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this);
            // Because the dialog is not cancelable, only the yes or No button can dismiss it.
            alertDialog1.setTitle("Do you want to call this number?")
                    .setMessage("+91-5550000000")
                    .setCancelable(false)
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:05550000000"));
                            // ACTION_CALL needs CALL_PHONE. Without it, yes asks for the
                            // grant and places no call until call is tapped again.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                // Registering first lets the listener catch the OFFHOOK state of
                                // the call that startActivity begins. The same phoneListener
                                // instance is reused on each call.
                                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                                startActivity(callIntent);
                            } else {
                                ActivityCompat.requestPermissions(FamilyDelux.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        }
                    });
            alertDialog1.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Dismisses the dialog without dialling or registering the listener.
                            dialog.cancel();

                        }

                    });

            AlertDialog dialog = alertDialog1.create();
            dialog.show();

            // Reports the call item as consumed.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Follows call-state changes after a call is placed and brings the app back only after an
     * off-hook to idle move.
     */
    private class PhoneCallListener extends PhoneStateListener {
        /**
         * Set at OFFHOOK and cleared at the next IDLE. It stops an IDLE that was not preceded by
         * OFFHOOK from relaunching the app.
         */
        private boolean isPhoneCalling = false;
        String LOG_TAG = "LOGGING 123";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Example sequence: OFFHOOK makes isPhoneCalling true; IDLE then sees true,
            // relaunches, resets the flag and stops listening.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                Log.i(LOG_TAG, "OFFHOOK");
                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {

                Log.i(LOG_TAG, "IDLE");
                if (isPhoneCalling) {

                    Log.i(LOG_TAG, "restart app");

                    // The package's launch intent with CLEAR_TOP returns to an existing instance
                    // of that activity, finishing anything above it.
                    Intent i2 = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i2);

                    // Resetting the flag and then switching to LISTEN_NONE limits each
                    // registration to one relaunch.
                    isPhoneCalling = false;
                    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                }

            }
        }
    }

    /**
     * Flips this screen's flipper on a sideways fling.
     */
    class SwipeGestureDetector extends FlipperFlingListener {
        @Override
        protected ViewFlipper flipper() {
            // Read when each fling happens, after onCreate has assigned it, not when this detector
            // is constructed.
            return mViewFlipperDelux;
        }
    }
}
