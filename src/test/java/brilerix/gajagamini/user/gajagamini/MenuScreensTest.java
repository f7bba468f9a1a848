/*
 * Robolectric tests of the app's menus: the drawer on RoomsTariff, AboutUs and ContactUs, each
 * room screen's reserve button and up arrow, the call action on every one of those screens, and
 * the ContactUs page. Screens are reached as a user would reach them, through HomeAndRoomsTest's
 * helpers. Each check reads the next intent a screen started from its shadow.
 * Screens.network(false) cuts the network partway through several tests; after that, booking must
 * show a toast and start nothing.
 */
package brilerix.gajagamini.user.gajagamini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * In the same order as roomScreens(): button i is the reserve button on room screen i.
     */
    private static final int[] RESERVE_BUTTONS = {R.id.btn_bed_economy, R.id.btn_bed_executive, R.id.btn_bed_delux,
            R.id.btn_bed_dormitory, R.id.btn_bed_dormitory8};

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees a later
     * launch. Null means the screen started nothing since the last read, which is how the tests
     * prove nothing was opened.
     */
    private static String nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Fires a drawer item as if it were tapped, through the menu's performIdentifierAction,
     * without opening the drawer.
     */
    private static void drawerItem(Activity screen, int navigationView, int item) {
        ((NavigationView) screen.findViewById(navigationView)).getMenu().performIdentifierAction(item, 0);
    }

    /** RoomsTariff from the home grid, then AboutUs and ContactUs from its drawer. */
    private static Activity[] drawerScreens() {
        RoomsTariff rooms = HomeAndRoomsTest.openRoomsTariff();
        drawerItem(rooms, R.id.navigation_view_rooms, R.id.about_us);
        Activity about = Screens.next(rooms);
        // Both AboutUs and ContactUs are opened from RoomsTariff's drawer, and each is read with
        // Screens.next right after its item fires.
        drawerItem(rooms, R.id.navigation_view_rooms, R.id.contact_us);
        return new Activity[] {rooms, about, Screens.next(rooms)};
    }

    /** The five room screens, opened from the room list's rows. */
    private static Activity[] roomScreens() {
        RoomsTariff rooms = HomeAndRoomsTest.openRoomsTariff();
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recyclerViewMain2);
        Activity[] screens = new Activity[5];
        // All rows are tapped on one RoomsTariff, so screens[i] belongs to row i and to
        // RESERVE_BUTTONS[i].
        for (int i = 0; i < 5; i++) {
            HomeAndRoomsTest.tapRow(list, i);
            screens[i] = Screens.next(rooms);
        }
        return screens;
    }

    @Test
    public void drawerItemsOpenTheScreensTheyName() {
        Activity[] screens = drawerScreens();
        int[] drawers = {R.id.navigation_view_rooms, R.id.navigation_view_about, R.id.navigation_view_contact};
        int[] items = {R.id.homee, R.id.about_us, R.id.rooms_tariff, R.id.contact_us, R.id.bookNowIcon};
        Class<?>[] opened = {MainActivity.class, AboutUs.class, RoomsTariff.class, ContactUs.class, Reserver.class};
        // Every one of the three drawers must carry the same five items opening the same screens,
        // with opened[i] paired to items[i]: 15 checks in all.
        for (int s = 0; s < screens.length; s++) {
            for (int i = 0; i < items.length; i++) {
                drawerItem(screens[s], drawers[s], items[i]);
                assertEquals(opened[i].getName(), nextStarted(screens[s]));
            }
        }
        Screens.network(false);
        // Offline, the book item must show the network toast and start nothing, on each of the
        // three screens.
        for (int s = 0; s < screens.length; s++) {
            drawerItem(screens[s], drawers[s], R.id.bookNowIcon);
            assertEquals("Please Check your Network Status", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(screens[s]));
        }
    }

    @Test
    public void aboutUsBookButtonNeedsNetwork() {
        Activity about = drawerScreens()[1];
        about.findViewById(R.id.btn_book_about).performClick();
        assertEquals(Reserver.class.getName(), nextStarted(about));

        Screens.network(false);
        about.findViewById(R.id.btn_book_about).performClick();
        // AboutUs's offline toast text differs from the one the drawer and room screens show.
        assertEquals("Check your network status..", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(about));
    }

    @Test
    public void roomScreensReserveWithNetworkAndGoUpToRoomList() {
        Activity[] screens = roomScreens();
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(RESERVE_BUTTONS[i]).performClick();
            assertEquals(Reserver.class.getName(), nextStarted(screens[i]));
            // A room screen's up arrow leads back to RoomsTariff, not to MainActivity.
            shadowOf(screens[i]).clickMenuItem(android.R.id.home);
            assertEquals(RoomsTariff.class.getName(), nextStarted(screens[i]));
        }
        Screens.network(false);
        for (int i = 0; i < screens.length; i++) {
            // Cleared each round so the toast read below is the one this click showed, not one
            // left from an earlier screen.
            ShadowToast.reset();
            screens[i].findViewById(RESERVE_BUTTONS[i]).performClick();
            assertEquals("Please Check your Network Status", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(screens[i]));
        }
    }

    /**
     * Fires the call action from the screen's menu and returns the confirmation dialog, taken as
     * the most recently shown AlertDialog.
     */
    private static AlertDialog callDialog(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_call);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the click posted before the caller checks results.
        Screens.idle();
    }

    @Test
    public void callActionDialsTheScreensNumberAndReturnsHomeAfterTheCall() {
        Activity[] drawer = drawerScreens();
        Activity[] rooms = roomScreens();
        // Eight screens: the three drawer screens, then the five room screens, with numbers[s] the
        // number expected on screens[s].
        Activity[] screens = {drawer[0], drawer[1], drawer[2], rooms[0], rooms[1], rooms[2], rooms[3], rooms[4]};
        String[] numbers = {"9000000000", "9000000000", "9000000000", "5550100000", "5550000000", "5550000000",
                "5550100000", "5550100000"};
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Each screen goes through three cases in turn: yes without the permission, no, and yes
        // with the permission, followed by calls ending.
        for (int s = 0; s < screens.length; s++) {
            Activity screen = screens[s];
            // Denied first, so pressing yes must only ask for CALL_PHONE.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
            AlertDialog dialog = callDialog(screen);
            assertEquals("+91-" + numbers[s], shadowOf(dialog).getMessage().toString());
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(Manifest.permission.CALL_PHONE,
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            // Pressing yes did start some intent, or getAction would fail on null; it must not be
            // the call, and nothing may follow it.
            assertFalse(Intent.ACTION_CALL.equals(shadowOf(screen).getNextStartedActivity().getAction()));
            assertNull(nextStarted(screen));

            AlertDialog refused = callDialog(screen);
            press(refused, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(refused.isShowing());
            // OFFHOOK then IDLE mimics a call that ended; with no yes pressed, no screen may be
            // started.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertNull("a call with no yes brought the app back", nextStarted(screen));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            press(callDialog(screen), DialogInterface.BUTTON_POSITIVE);
            Intent call = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // The dialog shows the number with a "+91-" prefix, while the dialed tel: URI puts a
            // "0" before it instead.
            assertEquals("tel:0" + numbers[s], call.getDataString());

            // IDLE with no OFFHOOK before it must not count as a finished call.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertNull(nextStarted(screen));
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            // Once OFFHOOK then IDLE follows the yes, the screen must go back to MainActivity with
            // CLEAR_TOP set, and only once: a second call ending below starts nothing.
            Intent home = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertNull("the app came back more than once", nextStarted(screen));
        }
    }

    @Test
    public void contactUsShowsItsDetails() {
        AppCompatActivity contact = (AppCompatActivity) drawerScreens()[2];
        assertEquals("Contact Us", contact.getSupportActionBar().getTitle());
        StringBuilder page = new StringBuilder();
        // Fifteen contact text views, each of which must be non-empty; they are joined so the
        // phone number and the address can be found whichever view holds them.
        int[] ids = {R.id.tv_cntct, R.id.tv_cntct1, R.id.tv_cntct2, R.id.tv_cntct3, R.id.tv_cntct4, R.id.tv_cntct5,
                R.id.tv_cntct6, R.id.tv_cntct7, R.id.tv_cntct8, R.id.tv_cntct9, R.id.tv_cntct10, R.id.tv_cntct11,
                R.id.tv_cntct12, R.id.tv_cntct13, R.id.tv_cntct14};
        for (int id : ids) {
            CharSequence text = ((TextView) contact.findViewById(id)).getText();
            assertFalse(text.length() == 0);
            page.append(text).append('\n');
        }
        assertTrue(page.toString().contains("+91-9000000000"));
        assertTrue(page.toString().contains("bookings@hotel.example"));
    }
}
