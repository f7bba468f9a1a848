/*
 * Shows the five room types in a vertical list; tapping a row shows a toast and opens that room's
 * detail screen. A navigation drawer links to the other screens, and its book-now item first
 * checks for a network connection. A call action in the toolbar asks for confirmation, checks the
 * CALL_PHONE permission, registers phoneListener and then starts the call. When the call ends,
 * that listener relaunches the app's launch activity and unregisters itself. roomsList is shared
 * by the adapter, prepareRoomsData and the click handler, so its order decides which screen a
 * position opens.
 */
package brilerix.gajagamini.user.gajagamini;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import brilerix.gajagamini.user.gajagamini.adapter.RoomsAdapter;

public class RoomsTariff extends AppCompatActivity {
    // One listener for this screen, registered only when a call is placed; it stops
    // listening once it has brought the app back.
    private final PhoneCallListener phoneListener = new PhoneCallListener();

    private Toolbar mToolbar;

    /**
     * The initial list is replaced in onCreate before the adapter is built, so only that second
     * instance is ever drawn.
     */
    private List<Rooms> roomsList = new ArrayList<>();
    private RoomsAdapter roomsAdapter;
    RecyclerView recyclerViewRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooms_tariff);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_rooms);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Rooms and Tariff");
        // Only shows the home icon; the drawer toggle set up next supplies the icon that opens the
        // drawer.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Must run after mToolbar is assigned, because the drawer toggle is attached to that
        // toolbar.
        initOpenNavigationDrawerRooms();

        recyclerViewRooms = (RecyclerView) findViewById(R.id.recyclerViewMain2);
        // The adapter must get this same list instance. prepareRoomsData fills it and the click
        // handler reads from it by position.
        roomsList = new ArrayList<>();
        roomsAdapter = new RoomsAdapter(this,roomsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewRooms.setLayoutManager(mLayoutManager);
        recyclerViewRooms.setItemAnimator(new DefaultItemAnimator());
        recyclerViewRooms.setAdapter(roomsAdapter);
        recyclerViewRooms.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewRooms, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Rooms rooms = roomsList.get(position);
                // getr_bed gives the row's title, for example "Double Bed Economy" at position 0.
                Toast.makeText(RoomsTariff.this, rooms.getr_bed() +" is selected!", Toast.LENGTH_SHORT).show();

                // The cases follow the row order in prepareRoomsData, from 0 (Double Bed Economy)
                // to 4 (Dormitory:8BED). Any other position only shows the toast. Adding or
                // reordering rows means updating these cases.
                switch (position)
                {
                    case 0:
                        Intent intentEconomy = new Intent(RoomsTariff.this, DoubleBedEconomy.class);
                        intentEconomy.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intentEconomy);
                        break;

                    case 1:
                        Intent intentExecutive = new Intent(RoomsTariff.this, DoubleBedExecutive.class);
                        intentExecutive.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intentExecutive);
                        break;

                    case 2:
                       Intent intentDelux = new Intent(RoomsTariff.this, FamilyDelux.class);
                        intentDelux.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intentDelux);
                        break;

                    case 3:
                        Intent intentDormitory6 = new Intent(RoomsTariff.this, Dormitory6.class);
                        intentDormitory6.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intentDormitory6);
                        break;

                    case 4:
                        Intent intentDormitory8 = new Intent(RoomsTariff.this, Dormitorry8.class);
                        intentDormitory8.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intentDormitory8);
                        break;

                }



            }


            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Runs last because it ends with notifyDataSetChanged on roomsAdapter, which must already
        // exist.
        prepareRoomsData();

    }

    private void prepareRoomsData() {
        // roomsImage[i] goes with row i: five images for five rows, in the same order as the click
        // switch.
        int[] roomsImage = new int[]{
                R.drawable.double_bed_economy,
                R.drawable.double_bed_ac,
                R.drawable.family_delux,
                R.drawable.bed_6,
                R.drawable.bed_8

        };

        // The price text is left empty and the amount is passed as the rupees text: here "1500".
        Rooms roomEconomy = new Rooms("Double Bed Economy","", "1500" , roomsImage[0]);

        roomsList.add(roomEconomy);

        Rooms roomExecutive = new Rooms("Double Bed Executive(A.C.)" ,"" ,"2000", roomsImage[1]);

        roomsList.add(roomExecutive);

        Rooms roomDelux = new Rooms("Family Delux" , "", "2500", roomsImage[2]);

        roomsList.add(roomDelux);

        Rooms roomDormitory6 = new Rooms("Dormitory:6BED","", "2000", roomsImage[3]);

        roomsList.add(roomDormitory6);

        Rooms roomDormitory8 = new Rooms("Dormitory:8BED","", "2500", roomsImage[4]);

        roomsList.add(roomDormitory8);

        // Redraws the list once after all five rows are added; each call appends, so a second call
        // would list the rooms twice.
        roomsAdapter.notifyDataSetChanged();


    }

    //Menu bar Coding

    private void initOpenNavigationDrawerRooms() {

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view_rooms);
        // Each case opens its screen with NO_HISTORY, so these screens are not kept in the back
        // stack once left.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        int id = menuItem.getItemId();

                        switch (id) {
                            case R.id.homee:
                                Intent homeIntent = new Intent(RoomsTariff.this, MainActivity.class);
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(homeIntent);

                                break;

                            case R.id.bookNowIcon:
                              // Goes through bookNowRooms so Reserver only opens when a network is
                              // connected.
                              bookNowRooms();
                                break;

                            case R.id.about_us:
                                Intent aboutUsIntent = new Intent(RoomsTariff.this, AboutUs.class);
                                aboutUsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(aboutUsIntent);
                                break;

                            case R.id.rooms_tariff:
                                // Starts a fresh instance of this same screen on top of the
                                // current one.
                                Intent roomsIntent = new Intent(RoomsTariff.this, RoomsTariff.class);
                                roomsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(roomsIntent);
                                break;

                            case R.id.contact_us:
                                Intent contactUsIntent = new Intent(RoomsTariff.this, ContactUs.class);
                                contactUsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(contactUsIntent);
                                break;

                            case R.id.exit9:
                                // Ends the app's own process.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                                finish();

                        }
                        // Returns true for every item, matched or not, so each selection counts as
                        // handled.
                        return true;
                    }
                }
        );

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_rooms);


        // Tied to mToolbar and drawerLayout, so the toolbar's navigation icon opens and closes the
        // drawer.
        ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(
                        this,
                        drawerLayout,
                        mToolbar,
                        R.string.drawer_open,
                        R.string.drawer_close) {

                    @Override
                    public void onDrawerClosed(View v) {
                        super.onDrawerClosed(v);
                    }

                    @Override
                    public void onDrawerOpened(View v) {
                        super.onDrawerOpened(v);
                    }
                };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Sets the toggle icon to match whether the drawer is currently open.
        actionBarDrawerToggle.syncState();
    }


    private void bookNowRooms() {
        // booking needs a network connection
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no active network, so the null test must
        // come first; the && then skips isConnected.
        if(netInfo != null &&
                netInfo.isConnected())
        {
            Intent reserveIntent = new Intent(this, Reserver.class);
            reserveIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(reserveIntent);
        } else {
            Toast.makeText(this,"Please Check your Network Status", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        // Returning true makes menu_main2, which holds action_call, show in the toolbar.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other item falls to the else branch and goes to super.
        if (item.getItemId() == R.id.action_call)
        {
            // Fetched before the dialog and captured by the yes handler, which registers the
            // listener with it.
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // setCancelable(false) keeps back presses and outside taps from closing the dialog, so
            // it only closes through yes or No.
            alertDialog.setTitle("Do you want to call this number?").setMessage("+91-9000000000").setCancelable(false).setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // ACTION_CALL places the call directly, without the dialer's confirmation,
                    // which is why CALL_PHONE is needed.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:09000000000"));
                    // CALL_PHONE is checked when the call is placed. If it is not granted, tapping
                    // "yes" asks for it and starts no call.
                    if (ActivityCompat.checkSelfPermission(RoomsTariff.this.getApplicationContext(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // Registered before the call starts, so the listener sees the call go
                        // off-hook and then idle again.
                        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                        startActivity(callIntent);
                    } else {
                        // Asks for CALL_PHONE with request code 1; this tap does not place a call.
                        ActivityCompat.requestPermissions(RoomsTariff.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Closes the dialog without placing a call.
                    dialog.cancel();
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();

            return true;
        }else {

            return super.onOptionsItemSelected(item);
        }
    }

    // ================== Phone Call Listener ============================

    private class PhoneCallListener extends PhoneStateListener{

        /**
         * Set on OFFHOOK and cleared after the relaunch; it marks that a call placed from this
         * screen is under way.
         */
        private boolean isPhoneCalling = false;

        String LOG_TAG ="LOGGING 123";

        /**
         * Trace: the listener is registered, then the call goes OFFHOOK, which sets the flag, then
         * ends in IDLE, which relaunches the app. An IDLE report that comes before any OFFHOOK
         * finds the flag false and only logs.
         */
        public void onCallStateChanged(int state, String incomingNumber) {

            // Ringing is only logged and changes no state.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                // phone ringing
                Log.i(LOG_TAG , "RINGING, number: " + incomingNumber);
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // active
                Log.i(LOG_TAG, "OFFHOOK");
                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // run when class initial and phone call ended,
                // need detect flag from CALL_STATE_OFFHOOK
                Log.i(LOG_TAG , "IDLE");

                // Only an IDLE that follows an OFFHOOK relaunches the app.
                if (isPhoneCalling) {

                    Log.i(LOG_TAG, "restart app");

                    // restart app
                    Intent i = getBaseContext().getPackageManager().
                            getLaunchIntentForPackage(
                                    getBaseContext().getPackageName());
                    // As an inner class this uses the enclosing RoomsTariff's context. CLEAR_TOP
                    // brings back an existing launch activity in the task and removes the
                    // activities above it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    // Resets the flag and then unregisters with LISTEN_NONE, so later calls do not
                    // relaunch the app until yes is tapped again.
                    isPhoneCalling = false;
                    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);

                }
            }

        }
    }


}
