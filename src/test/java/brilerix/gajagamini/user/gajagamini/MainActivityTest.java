/*
 * Robolectric tests of the launcher. The Home page's grid must show two named cells, and the Book
 * page's button must be readable after switching tabs. The "know more" view must open
 * KnowMoreHome, whose up arrow starts MainActivity again.
 */
package brilerix.gajagamini.user.gajagamini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsHomeGridThenBookPage() {
        Activity main = Screens.launch();
        assertTrue(main instanceof MainActivity);

        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerViewMain);
        // Counts attached child views, not adapter items; two means both home cells were laid out.
        assertEquals(2, grid.getChildCount());
        assertEquals("Rooms And Tariff", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_home)).getText().toString());
        assertEquals("Gallery", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_home)).getText().toString());

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the page change settle before the Book page's button is read.
        Screens.idle();
        assertEquals("Book", ((Button) main.findViewById(R.id.btn_frm_book)).getText().toString());
    }

    @Test
    public void knowMoreOpensKnowMoreHomeWhoseUpArrowOpensMain() {
        Activity main = Screens.launch();
        main.findViewById(R.id.knw_more).performClick();
        Activity knowMore = Screens.next(main);
        assertTrue(knowMore instanceof KnowMoreHome);

        // android.R.id.home is the action bar's up arrow; it is expected to start MainActivity,
        // which getNextStartedActivity checks.
        shadowOf(knowMore).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(),
                shadowOf(knowMore).getNextStartedActivity().getComponent().getClassName());
    }
}
