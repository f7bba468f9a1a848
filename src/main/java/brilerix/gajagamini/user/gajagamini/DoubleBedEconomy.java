/*
 * Shows the economy double-bed room with an auto-advancing, swipeable image flipper plus reserve
 * and phone actions. onCreate installs the toolbar as an action bar, starts the flipper on a fixed
 * interval, routes its touches to a gesture detector, and applies one bundled font to each text
 * view. Reserving passes through reserver, which opens Reserver only when a network is connected.
 * The call menu item confirms, checks CALL_PHONE, registers the PhoneCallListener field and dials;
 * that listener relaunches the app once the call goes off-hook and back to idle, then stops
 * listening.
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

public class DoubleBedEconomy extends AppCompatActivity {
    // One listener for this screen, registered only when a call is placed; it stops
    // listening once it has brought the app back.
    private final PhoneCallListener phoneListener = new PhoneCallListener();

    /**
     * Bound in onCreate; taps run reserver, so Reserver only opens after the network check.
     */
    Button btnEconomy;
    Toolbar mToolbarEconomy;
    /**
     * Looked up in onCreate and read by SwipeGestureDetector when a fling is handled, so it must
     * be set before any touch reaches the detector.
     */
    ViewFlipper mViewFlipperEconomy;
    Animation.AnimationListener mAnimationListenerEconomy;

    /**
     * Built with the activity, before onCreate runs; this works because the fling handler reads
     * the flipper field only when a gesture arrives, by which time onCreate has set it.
     */
    private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout, or the calls made on the missing
        // view throw.
        setContentView(R.layout.layout_double_bed);
        btnEconomy = (Button)findViewById(R.id.btn_bed_economy);
        mToolbarEconomy = (Toolbar) findViewById(R.id.toolbar_bed_economy);
        // Has to come before getSupportActionBar, which otherwise has no bar to return.
        setSupportActionBar(mToolbarEconomy);
        getSupportActionBar().setTitle("Double Bed Economy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mViewFlipperEconomy = (ViewFlipper)findViewById(R.id.view_flipper1);
        // Every touch on the flipper is passed to the gesture detector so sideways flings can
        // change the picture.
        mViewFlipperEconomy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning true consumes the down event too; without it the view would get no
                // further events of that gesture and flings would never be seen.
                return true;
            }
        });

        mViewFlipperEconomy.isAutoStart();
        // 4000 ms between automatic flips, counting from startFlipping on the next line; a swipe
        // changes the picture without stopping that cycle.
        mViewFlipperEconomy.setFlipInterval(4000);
        mViewFlipperEconomy.startFlipping();

        mAnimationListenerEconomy = new Animation.AnimationListener() {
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

        // The reserve button's only action is reserver.
        btnEconomy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserver();
            }
        });

        // Read from assets each time onCreate runs; a name with no matching asset makes font
        // creation fail.
        Typeface customFont5 = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");

        // Twenty labels, each given the same font below; a new label needs both a lookup and a
        // setTypeface call.
        TextView tvEconomy1 = (TextView) findViewById(R.id.tvEco1);
        TextView tvEconomy2 = (TextView)findViewById(R.id.tvEco2);
        TextView tvEconomy3 = (TextView)findViewById(R.id.tvEco3);
        TextView tvEconomy4 = (TextView)findViewById(R.id.tvEco4);
        TextView tvEconomy5 = (TextView)findViewById(R.id.tvEco5);
        TextView tvEconomy6 = (TextView)findViewById(R.id.tvEco6);
        TextView tvEconomy7 = (TextView)findViewById(R.id.tvEco7);
        TextView tvEconomy8 = (TextView)findViewById(R.id.tvEco8);
        TextView tvEconomy9 = (TextView)findViewById(R.id.tvEco9);
        TextView tvEconomy10 = (TextView)findViewById(R.id.tvEco10);
        TextView tvEconomy11 = (TextView)findViewById(R.id.tvEco11);
        TextView tvEconomy12 = (TextView)findViewById(R.id.tvEco12);
        TextView tvEconomy13 = (TextView)findViewById(R.id.tvEco13);
        TextView tvEconomy14 = (TextView)findViewById(R.id.tvEco14);
        TextView tvEconomy15 = (TextView)findViewById(R.id.tvEco15);
        TextView tvEconomy16 = (TextView)findViewById(R.id.tvEco16);
        TextView tvEconomy17 = (TextView)findViewById(R.id.tvEco17);
        TextView tvEconomy18 = (TextView)findViewById(R.id.tvEco18);
        TextView tvEconomy19 = (TextView)findViewById(R.id.tvEco19);
        TextView tvEconomy20 = (TextView)findViewById(R.id.tvEco20);

        tvEconomy1.setTypeface(customFont5);
        tvEconomy2.setTypeface(customFont5);
        tvEconomy3.setTypeface(customFont5);
        tvEconomy4.setTypeface(customFont5);
        tvEconomy5.setTypeface(customFont5);
        tvEconomy6.setTypeface(customFont5);
        tvEconomy7.setTypeface(customFont5);
        tvEconomy8.setTypeface(customFont5);
        tvEconomy9.setTypeface(customFont5);
        tvEconomy10.setTypeface(customFont5);
        tvEconomy11.setTypeface(customFont5);
        tvEconomy12.setTypeface(customFont5);
        tvEconomy13.setTypeface(customFont5);
        tvEconomy14.setTypeface(customFont5);
        tvEconomy15.setTypeface(customFont5);
        tvEconomy16.setTypeface(customFont5);
        tvEconomy17.setTypeface(customFont5);
        tvEconomy18.setTypeface(customFont5);
        tvEconomy19.setTypeface(customFont5);
        tvEconomy20.setTypeface(customFont5);


    }

    /**
     * Decides from the default network: when it is connected Reserver opens, otherwise a toast
     * asks the user to check the network.
     */
    private void reserver() {

        ConnectivityManager connectivityManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no default network, so the condition tests for null before calling
        // isConnected.
        NetworkInfo networkInfo= connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            Intent reserveIntent = new Intent(this, Reserver.class);
            // NO_HISTORY removes Reserver from the back stack once the user leaves it.
            reserveIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(reserveIntent);
        } else {
            Toast.makeText(DoubleBedEconomy.this, "Please Check your Network Status", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        // True makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Up does not return here; it goes on to the call check, which fails for this id, and ends
        // in the superclass call.
        if (item.getItemId() == android.R.id.home){
            Intent homeIntent1 = new Intent(this,RoomsTariff.class);
            // Opens RoomsTariff with NO_HISTORY; this screen stays underneath rather than being
            // finished.
            homeIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(homeIntent1);
        }

        if (id == R.id.action_call) {

            // Kept in a local so the yes handler can register the listener after confirmation.
            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // setCancelable(false) below means only the yes or No buttons close this dialog.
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
                                    // ACTION_CALL dials at once without the dialer's own prompt,
                                    // so this dialog is the user's only chance to back out.
                                    callIntent.setData(Uri.parse("tel:05550100000"));

                                    // ACTION_CALL needs CALL_PHONE. Without it, yes asks for the
                                    // grant and places no call until call is tapped again.
                                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        // Registering just before dialing lets the listener see
                                        // OFFHOOK; the idle state reported straight after
                                        // registration is ignored because the flag is false.
                                        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                                        startActivity(callIntent);
                                    } else {
                                        // Request code 1 tags this CALL_PHONE request.
                                        ActivityCompat.requestPermissions(DoubleBedEconomy.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    }
                                }
                            });

            // Setting No Button
            alertDialog1.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Just closes the dialog; nothing is dialed and no listener is
                            // registered.
                            dialog.cancel();


                        }
                    });

            // Showing Alert Message
            final AlertDialog dialog = alertDialog1.create();
            dialog.show();
            // True marks the call item as handled here.
            return true;
        }
        // Any other item, and up after it has started RoomsTariff, is passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Listens to call state after this screen places a call and brings the app back once that call
     * ends.
     */
    private class PhoneCallListener extends PhoneStateListener {

        /**
         * Separates idle after a real call, which follows OFFHOOK, from the idle reported as soon
         * as the listener is registered.
         */
        private boolean isPhoneCalling = false;

        String LOG_TAG = "LOGGING 123";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Logged only; ringing changes nothing.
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

                // Example: registering gives IDLE with the flag false, so nothing happens; the
                // call gives OFFHOOK, which sets the flag; hang-up gives IDLE, which relaunches,
                // clears the flag and unregisters.
                if (isPhoneCalling) {

                    Log.i(LOG_TAG, "restart app");

                    // restart app
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(
                                    getBaseContext().getPackageName());
                    // CLEAR_TOP reuses an existing launch activity in the task and finishes the
                    // activities above it instead of adding another copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    // Resetting the flag and listening for nothing ends the callbacks, so no later
                    // idle report can relaunch the app until the listener is registered again.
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
        /**
         * Supplies the flipper that the inherited fling handling acts on; the field is read at
         * each call, not when the detector is built.
         */
        @Override
        protected ViewFlipper flipper() {
            return mViewFlipperEconomy;
        }
    }
}
