/*
 * Shows the screen titled "Double Bed Executive(AC)", which has an image flipper, twenty text
 * views in one asset font, a reserve button and a toolbar menu. The flipper advances every four
 * seconds and also flips on sideways swipes. The reserve button opens Reserver only while a
 * connected network exists; otherwise it shows a toast. In the menu, the up arrow opens
 * RoomsTariff and the call item asks for confirmation, then dials. Before dialling it registers
 * phoneListener, which brings the app's launch activity back when the call ends.
 * SwipeGestureDetector reads the flipper field only when a fling arrives, so that field only has
 * to be set by then.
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

public class DoubleBedExecutive extends AppCompatActivity {
    // One listener for this screen, registered only when a call is placed; it stops
    // listening once it has brought the app back.
    private final PhoneCallListener phoneListener = new PhoneCallListener();
    /**
     * Assigned in onCreate and read later by SwipeGestureDetector.flipper() on each fling, so
     * touches that arrive after onCreate always find it set.
     */
    ViewFlipper mViewFlipperExecutive;
    Toolbar mToolbarExecutive;
    Animation.AnimationListener mAnimationListenerExecutive;
    Button btnExecutive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.layout_double_bed_executive);
        btnExecutive = (Button) findViewById(R.id.btn_bed_executive);
        mToolbarExecutive = (Toolbar) findViewById(R.id.toolbar_bed_executive);
        // This must come before getSupportActionBar(), which returns the toolbar-backed bar only
        // after this call.
        setSupportActionBar(mToolbarExecutive);
        getSupportActionBar().setTitle("Double Bed Executive(AC)");
        // The up arrow reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mViewFlipperExecutive = (ViewFlipper) findViewById(R.id.view_flipper2);

        // Every touch on the flipper goes to detector and is reported as consumed by returning
        // true, so the flipper's own touch handling never receives it.
        mViewFlipperExecutive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
        mViewFlipperExecutive.isAutoStart();
        // Interval in milliseconds: one child every 4000 ms. startFlipping begins the automatic
        // cycle, and swipes flip on top of it without stopping it.
        mViewFlipperExecutive.setFlipInterval(4000);
        mViewFlipperExecutive.startFlipping();

        mAnimationListenerExecutive = new Animation.AnimationListener() {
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
        btnExecutive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check happens on each tap, not once at creation.
                reserver();
            }
        });

        // A single Typeface object is loaded once per onCreate and shared by all twenty text views
        // below.
        Typeface customFont6 = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");
        TextView tvExecutive1 = (TextView) findViewById(R.id.tvExe1);
        TextView tvExecutive2 = (TextView) findViewById(R.id.tvExe2);
        TextView tvExecutive3 = (TextView) findViewById(R.id.tvExe3);
        TextView tvExecutive4 = (TextView) findViewById(R.id.tvExe4);
        TextView tvExecutive5 = (TextView) findViewById(R.id.tvExe5);
        TextView tvExecutive6 = (TextView) findViewById(R.id.tvExe6);
        TextView tvExecutive7 = (TextView) findViewById(R.id.tvExe7);
        TextView tvExecutive8 = (TextView) findViewById(R.id.tvExe8);
        TextView tvExecutive9 = (TextView) findViewById(R.id.tvExe9);
        TextView tvExecutive10 = (TextView) findViewById(R.id.tvExe10);
        TextView tvExecutive11 = (TextView) findViewById(R.id.tvExe11);
        TextView tvExecutive12 = (TextView) findViewById(R.id.tvExe12);
        TextView tvExecutive13 = (TextView) findViewById(R.id.tvExe13);
        TextView tvExecutive14 = (TextView) findViewById(R.id.tvExe14);
        TextView tvExecutive15 = (TextView) findViewById(R.id.tvExe15);
        TextView tvExecutive16 = (TextView) findViewById(R.id.tvExe17);
        TextView tvExecutive17 = (TextView) findViewById(R.id.tvExe18);
        TextView tvExecutive18 = (TextView) findViewById(R.id.tvExe19);
        TextView tvExecutive19 = (TextView) findViewById(R.id.tvExe20);
        TextView tvExecutive20 = (TextView) findViewById(R.id.tvExe21);

        tvExecutive2.setTypeface(customFont6);
        tvExecutive3.setTypeface(customFont6);
        tvExecutive4.setTypeface(customFont6);
        tvExecutive5.setTypeface(customFont6);
        tvExecutive6.setTypeface(customFont6);
        tvExecutive7.setTypeface(customFont6);
        tvExecutive8.setTypeface(customFont6);
        tvExecutive1.setTypeface(customFont6);
        tvExecutive9.setTypeface(customFont6);
        tvExecutive10.setTypeface(customFont6);
        tvExecutive11.setTypeface(customFont6);
        tvExecutive12.setTypeface(customFont6);
        tvExecutive13.setTypeface(customFont6);
        tvExecutive14.setTypeface(customFont6);
        tvExecutive15.setTypeface(customFont6);

        tvExecutive16.setTypeface(customFont6);
        tvExecutive17.setTypeface(customFont6);
        tvExecutive18.setTypeface(customFont6);
        tvExecutive19.setTypeface(customFont6);
        tvExecutive20.setTypeface(customFont6);


    }

    private void reserver() {
        // getActiveNetworkInfo gives null when there is no default network, so the null test must
        // come before isConnected. With a connected network Reserver opens; otherwise the user
        // stays here and sees a toast.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            Intent reserveIntent = new Intent(DoubleBedExecutive.this, Reserver.class);
            // With NO_HISTORY, Reserver is not kept on the back stack once the user leaves it.
            reserveIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(reserveIntent);
        } else {
            Toast.makeText(this, "Please Check your Network Status", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An instance field initialiser runs when the activity object is built, before onCreate. So
     * the touch listener installed in onCreate never sees a null detector.
     */
    private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After starting RoomsTariff this branch falls through. The home id does not match
        // action_call, so the result of super.onOptionsItemSelected is returned.
        if (item.getItemId() == android.R.id.home) {
            Intent homeIntent1 = new Intent(DoubleBedExecutive.this, RoomsTariff.class);
            homeIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(homeIntent1);
        }
        if (id == R.id.action_call) {
            // Fetched here so the yes handler can register phoneListener with it.
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this);
            // With setCancelable(false), the back key and outside touches do not close the dialog;
            // only yes or No do.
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
                                // Registering before startActivity lets the listener see this
                                // call's OFFHOOK state. Repeated calls register the same
                                // phoneListener object again.
                                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                                startActivity(callIntent);
                            } else {
                                ActivityCompat.requestPermissions(DoubleBedExecutive.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        }
                    });
            alertDialog1.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // This only closes the dialog; no call is placed and nothing is
                            // registered.
                            dialog.cancel();

                        }

                    });

            AlertDialog dialog = alertDialog1.create();
            dialog.show();

            // Returning true marks the call item as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Watches call state after a call is placed. It relaunches the app only on a move from
     * off-hook back to idle.
     */
    private class PhoneCallListener extends PhoneStateListener {

        /**
         * True from OFFHOOK until the next IDLE. An IDLE with no OFFHOOK before it relaunches
         * nothing.
         */
        private boolean isPhoneCalling = false;
        String LOG_TAG = "LOGGING 123";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Trace of one call: OFFHOOK sets isPhoneCalling to true; IDLE then relaunches, clears
            // the flag and unregisters. Any later IDLE arrives at no listener.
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

                    // Builds the package's launch intent. CLEAR_TOP finishes activities above an
                    // existing instance of it, so the app returns to that instance rather than
                    // stacking a new one.
                    Intent i2 = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i2);

                    // Resetting the flag and then unregistering with LISTEN_NONE means each
                    // registration relaunches the app at most once.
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
            // Returns the field at fling time, not at construction, when onCreate has not yet
            // assigned it.
            return mViewFlipperExecutive;
        }
    }
}
