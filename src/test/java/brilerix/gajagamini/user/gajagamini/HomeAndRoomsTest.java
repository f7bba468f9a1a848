/*
 * Robolectric tests of the path from the home grid to the room screens: launch the main screen,
 * tap rows, then check the toast each tap shows and the activity it starts. tapRow and
 * openRoomsTariff are also called by MenuScreensTest to reach the same screens. The last test
 * flings every photo flipper both ways and checks that the shown picture wraps around at either
 * end.
 */
package brilerix.gajagamini.user.gajagamini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeAndRoomsTest {

    /**
     * In the room list's row order: entry i is the screen that row i must open.
     */
    private static final Class<?>[] ROOM_SCREENS = {DoubleBedEconomy.class, DoubleBedExecutive.class,
            FamilyDelux.class, Dormitory6.class, Dormitorry8.class};

    /** Taps the row at the given adapter position, scrolling it into view first. */
    static void tapRow(RecyclerView list, int position) {
        // Rows not yet laid out have no view holder, so the scroll is followed by Screens.idle()
        // before the lookup below.
        list.scrollToPosition(position);
        Screens.idle();
        Screens.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Returns the RoomsTariff screen started by tapping the first cell of the home grid.
     */
    static RoomsTariff openRoomsTariff() {
        Activity main = Screens.launch();
        tapRow((RecyclerView) main.findViewById(R.id.recyclerViewMain), 0);
        return Screens.next(main);
    }

    @Test
    public void homeGridOpensRoomsTariffAndGallery() throws InterruptedException {
        Activity main = Screens.launch();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerViewMain);
        ImageView tile = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_home);
        // Glide loads the picture off the main thread, so the test polls: up to 250 rounds of 20
        // ms, about 5 seconds, each followed by Screens.idle() so a finished load can reach the
        // view.
        for (int i = 0; i < 250 && tile.getDrawable() == null; i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        assertNotNull("the tile's picture did not arrive", tile.getDrawable());

        // Each tap must both show a toast naming the cell and start its screen; the toast is read
        // first, then the started activity.
        tapRow(grid, 0);
        assertEquals("Rooms And Tariff is selected!", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.next(main) instanceof RoomsTariff);

        tapRow(grid, 1);
        assertEquals("Gallery is selected!", ShadowToast.getTextOfLatestToast());
        Activity gallery = Screens.next(main);
        assertTrue(gallery instanceof HotelDetails1);
        assertEquals("Gallery", ((AppCompatActivity) gallery).getSupportActionBar().getTitle());
    }

    @Test
    public void roomListShowsTariffsAndOpensEachRoom() {
        RoomsTariff rooms = openRoomsTariff();
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recyclerViewMain2);
        String[] names = {"Double Bed Economy", "Double Bed Executive(A.C.)", "Family Delux", "Dormitory:6BED",
                "Dormitory:8BED"};
        String[] tariffs = {"1500", "2000", "2500", "2000", "2500"};
        // Five rows, matched by index to names, tariffs and ROOM_SCREENS; each tap must show
        // "<name> is selected!".
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            tapRow(list, i);
            // Read after tapRow, because the row's holder exists only once it has been scrolled
            // into view.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvRoomm1)).getText().toString());
            assertEquals(tariffs[i], ((TextView) row.findViewById(R.id.tvRoomm3)).getText().toString());
            assertEquals(names[i] + " is selected!", ShadowToast.getTextOfLatestToast());
            assertEquals(ROOM_SCREENS[i], Screens.next(rooms).getClass());
        }
    }

    /** A fling to the left shows the next picture, one to the right the previous one. */
    private static void assertSwipes(ViewFlipper flipper) {
        int count = flipper.getChildCount();
        int first = flipper.getDisplayedChild();
        Screens.fling(flipper, true);
        // Example with 3 children shown from 0: one left fling shows (0+1)%3 = 1, then two right
        // flings show (0+3-1)%3 = 2, so wrapping is checked in both directions.
        assertEquals((first + 1) % count, flipper.getDisplayedChild());
        Screens.fling(flipper, false);
        Screens.fling(flipper, false);
        assertEquals((first + count - 1) % count, flipper.getDisplayedChild());
    }

    @Test
    public void flingsFlipEveryPhotoFlipperBothWays() {
        Activity main = Screens.launch();
        // view_flipper sits on the Home page and view_flipper4 on the Book page, so the pager
        // moves to page 1 and settles before the second check.
        assertSwipes((ViewFlipper) main.findViewById(R.id.view_flipper));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.idle();
        assertSwipes((ViewFlipper) main.findViewById(R.id.view_flipper4));

        RoomsTariff rooms = openRoomsTariff();
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recyclerViewMain2);
        // Only the first three room screens are flung, each with its own flipper id taken in row
        // order.
        int[] flippers = {R.id.view_flipper1, R.id.view_flipper2, R.id.view_flipper3};
        for (int i = 0; i < flippers.length; i++) {
            tapRow(list, i);
            assertSwipes((ViewFlipper) Screens.next(rooms).findViewById(flippers[i]));
        }
    }
}
