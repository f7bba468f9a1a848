/*
 * Exercises the booking form end to end under Robolectric against a local GreenMail SMTPS server
 * that is started fresh before each test and stopped after it. Helpers build on one another:
 * bookPage shows the booking page, openForm follows its button to the form, and filledForm types
 * valid details. pickDate drives the date dialogs, and awaitToast waits for the send result, which
 * arrives asynchronously. Tests then check the mail received, toasts, field errors and whether the
 * send button is enabled.
 */
package brilerix.gajagamini.user.gajagamini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.security.Security;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The booking form. The mail goes to smtp.gmail.com:465, which stubs/hosts points at this
 * machine, where GreenMail serves SMTPS; the client trusts its test certificate here only.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReserverTest {

    private GreenMail server;

    @Before
    public void startMailServer() {
        // Points the JVM's default SSL socket factory at GreenMail's dummy factory, so the client
        // accepts the server's test certificate during the TLS handshake.
        Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName());
        server = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        server.setUser("bookings@hotel.example", "bookings@hotel.example", "YOUR_PASSWORD");
        server.start();
    }

    @After
    public void stopMailServer() {
        // Stopping frees port 465 so the next test's server can bind it again.
        server.stop();
    }

    /**
     * Launches the main screen, switches its pager to the second page (index 1), and idles the
     * main looper so that page's views exist before callers look up the book button.
     */
    private static Activity bookPage() {
        Activity main = Screens.launch();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.idle();
        return main;
    }

    private static Reserver openForm() {
        Activity main = bookPage();
        main.findViewById(R.id.btn_frm_book).performClick();
        // Screens.next fails the test if the click started no activity; otherwise it builds and
        // returns the started screen.
        return Screens.next(main);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Month is zero-based as in Calendar, and the field shows day/month+1/year, so (2025, 0, 5)
     * reads back as "5/1/2025". The returned text lets callers check the format.
     */
    private static String pickDate(Activity form, int id, int year, int month, int day) {
        form.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    @Test
    public void bookButtonOpensFormOnlyWithNetwork() {
        assertTrue(openForm() instanceof Reserver);

        // Clears the active network info, so the book button should refuse to open the form.
        Screens.network(false);
        Activity main = bookPage();
        main.findViewById(R.id.btn_frm_book).performClick();
        assertEquals("Please Check your Network Status", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Reserver filledForm() {
        Reserver form = openForm();
        type(form, R.id.et_name, "Asha Rao");
        type(form, R.id.et_mail, "asha@example.com");
        type(form, R.id.et_pohone, "9876543210");
        type(form, R.id.et_num_room, "2");
        type(form, R.id.et_msg, "Late arrival");
        return form;
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
        // results posted back from the send can run. The final assert reports the actual toast on
        // timeout.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendMailsTheBookingToTheHotel() throws Exception {
        Reserver form = filledForm();
        // Next year keeps both dates after today whenever the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals("5/1/" + year, pickDate(form, R.id.et_checkin, year, 0, 5));
        assertEquals("28/2/" + year, pickDate(form, R.id.et_checkout, year, 1, 28));
        form.findViewById(R.id.btn_send_mail).performClick();

        // Waits up to 15 seconds for exactly one message before reading it.
        assertTrue("no mail arrived", server.waitForIncomingEmail(15000, 1));
        MimeMessage mail = server.getReceivedMessages()[0];
        assertEquals("bookings@hotel.example", mail.getAllRecipients()[0].toString());
        assertEquals("Booking Form", mail.getSubject());
        // CRLF line endings are normalised and the body trimmed, so only the field layout is
        // compared: one "label:\tvalue" per line, joined by a comma and newline.
        assertEquals("Name:\tAsha Rao,\nEmail:\tasha@example.com,\nContact:\t9876543210,\nNo. of Rooms:\t2,\n"
                        + "Special Request:\tLate arrival,\nArrival Date:\t5/1/" + year + ",\nDeparture Date:\t28/2/" + year,
                GreenMailUtil.getBody(mail).replace("\r\n", "\n").trim());
        awaitToast("Message sent");
        assertTrue(form.findViewById(R.id.btn_send_mail).isEnabled());
    }

    @Test
    public void failedSendIsReportedAndCanBeRetried() throws Exception {
        // Re-registers the account with a different password, so the form's login is rejected and
        // nothing is delivered.
        server.setUser("bookings@hotel.example", "bookings@hotel.example", "another password");
        Reserver form = filledForm();
        form.findViewById(R.id.btn_send_mail).performClick();
        awaitToast("Message not sent, please try again");
        assertEquals("Booking Form", ((TextView) form.findViewById(R.id.book_form)).getText().toString());
        assertTrue(form.findViewById(R.id.btn_send_mail).isEnabled());
        assertEquals(0, server.getReceivedMessages().length);

        // Going offline after a failure shows a separate toast, ending in two dots, and the button
        // must still stay enabled.
        Screens.network(false);
        form.findViewById(R.id.btn_send_mail).performClick();
        assertEquals("Please Check your Network Status..", ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.btn_send_mail).isEnabled());
    }

    @Test
    public void badInputShowsEachErrorAndSendsNothing() {
        Reserver form = openForm();
        type(form, R.id.et_name, "Al");
        type(form, R.id.et_mail, "asha@");
        type(form, R.id.et_pohone, "987654321");
        form.findViewById(R.id.btn_send_mail).performClick();

        // The room count was left empty, so all four fields, including it, must carry an error.
        for (int id : new int[] {R.id.et_name, R.id.et_mail, R.id.et_pohone, R.id.et_num_room}) {
            assertNotNull(((EditText) form.findViewById(id)).getError());
        }
        assertEquals("Register failed! Check details and try again", ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.btn_send_mail).isEnabled());
        // A short 500 ms wait confirms that no message reached the server.
        assertFalse(server.waitForIncomingEmail(500, 1));
    }

    @Test
    public void backLinkOpensMain() {
        Reserver form = openForm();
        form.findViewById(R.id.tvBackBtn).performClick();
        assertTrue(Screens.next(form) instanceof MainActivity);
    }
}
