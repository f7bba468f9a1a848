/*
 * Collects a hotel booking from a form and emails it as plain text over SMTP, with the sending
 * done on a background task. The send button runs validate; if any field fails, onRegFailed shows
 * a toast, otherwise registerUser checks the network, builds the subject and body into fields,
 * sets up the mail session, shows a progress dialog and starts SendMailTask. That task reads the
 * shared fields on its worker thread, and its result tells onPostExecute whether to report success
 * or failure. Tapping either date field opens a picker that writes the chosen date back as
 * day/month/year.
 */
package brilerix.gajagamini.user.gajagamini;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Reserver extends AppCompatActivity {

    /**
     * subject is the form's title view, and its text becomes the email subject; textView holds the
     * composed body but stays hidden.
     */
    TextView subject, textView, textViewBack;
    Button btnSendMsg;
    EditText nameTxt, phnTxt, email, room, checkIn, checkOut, msg;

    /**
     * Created in registerUser and read by SendMailTask when it builds the message.
     */
    Session session = null;
    String rec = "bookings@hotel.example";
    /**
     * frm is both the From address and the login user for the authenticator, while rec is the only
     * recipient.
     */
    String frm = "bookings@hotel.example";
    String password = "YOUR_PASSWORD";
    /**
     * Shown just before the task starts and dismissed in onPostExecute.
     */
    ProgressDialog pdialog = null;
    String subjectText, msgText;
    DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_send);

        subject = (TextView) findViewById(R.id.book_form);
        textView = (TextView) findViewById(R.id.tvTextView);
        // Kept invisible, so the body text that registerUser writes into it is never shown on
        // screen.
        textView.setVisibility(View.INVISIBLE);
        btnSendMsg = (Button) findViewById(R.id.btn_send_mail);

        nameTxt = (EditText) findViewById(R.id.et_name);
        phnTxt = (EditText) findViewById(R.id.et_pohone);
        email = (EditText) findViewById(R.id.et_mail);
        room = (EditText) findViewById(R.id.et_num_room);
        checkIn = (EditText) findViewById(R.id.et_checkin);
        checkOut = (EditText) findViewById(R.id.et_checkout);
        msg = (EditText) findViewById(R.id.et_msg);
        textViewBack = (TextView) findViewById(R.id.tvBackBtn);

        btnSendMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // validate checks every field before returning, so a single tap marks all the bad
                // fields at once.
                if (!validate()) {
                    onRegFailed();
                    return;
                }
                // Disabled while the booking is on its way; a missing network or the end of
                // sending enables it again.
                btnSendMsg.setEnabled(false);
                registerUser();
            }
        });

        textViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentBck = new Intent(Reserver.this, MainActivity.class);
                // The new MainActivity is not kept in the back stack once it is left, and this
                // screen is not finished, so it stays beneath it.
                intentBck.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intentBck);
            }
        });

        checkIn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on today's date.
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);

                        // Both pickers share this one field, so it always points at the dialog
                        // opened last.
                        datePickerDialog = new DatePickerDialog(Reserver.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear starts at zero, hence the +1, and nothing is
                                // zero-padded, so day 7 of month index 0 is written as 7/1/
                                // followed by the year.
                                checkIn.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                        // Past days cannot be picked; one second is taken off the current time.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePickerDialog.show();
                    }
                });

        // Works the same as the check-in picker, and its minimum is also today, whatever check-in
        // holds.
        checkOut.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);

                        datePickerDialog = new DatePickerDialog(Reserver.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                checkOut.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePickerDialog.show();
                    }
                });
    }

    private void registerUser() {
        subjectText = subject.getText().toString();
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which the test below
        // covers before isConnected is called.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {

            // Kept in a field, with subjectText, because SendMailTask reads both on its worker
            // thread; they must be set before task.execute() runs.
            msgText = "Name:\t"+nameTxt.getText().toString()+",\nEmail:\t" + email.getText().toString() + ",\nContact:\t" + phnTxt.getText().toString()+",\nNo. of Rooms:\t"+room.getText().toString()+",\nSpecial Request:\t"+msg.getText().toString()+",\nArrival Date:\t"+checkIn.getText().toString()+",\nDeparture Date:\t"+checkOut.getText().toString();
            textView.setText(msgText);

            Properties props = new Properties();
            // These settings open SSL on port 465 through SSLSocketFactory and turn on SMTP
            // authentication.
            props.put("mail.smtp.host", "smtp.gmail.com");
            props.put("mail.smtp.socketFactory.port", "465");
            props.put("mail.smtp.socketFactory.class",
                    "javax.net.ssl.SSLSocketFactory");
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.port", "465");

            // getDefaultInstance hands back the process-wide default session, so the properties
            // and authenticator given on the first call are the ones reused by later sends.
            session = Session.getDefaultInstance(props,
                    new Authenticator() {
                        @Override
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication(frm, password);
                        }
                    });

            // The dialog is indeterminate and stays up until onPostExecute dismisses it.
            pdialog = ProgressDialog.show(this, "", "Sending...", true);
            SendMailTask task = new SendMailTask();
            // No arguments are passed; doInBackground takes everything from the outer fields.
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please Check your Network Status..", Toast.LENGTH_LONG).show();
            btnSendMsg.setEnabled(true);
        }
    }

    /**
     * Returns false if any check fails; each field gets its error set or cleared, so marks left by
     * an earlier attempt go away.
     */
    private boolean validate() {
        boolean valid = true;

        String name = nameTxt.getText().toString().trim();
        String emailAddress = email.getText().toString().trim();
        String phone = phnTxt.getText().toString().trim();
        String rooms = room.getText().toString().trim();

        // The length is taken after trimming and must be 3 to 30.
        if (name.isEmpty() || name.length() < 3 || name.length() > 30) {
            nameTxt.setError("Please enter your FullName between 3 to 30 characters.");
            valid = false;
        } else {
            nameTxt.setError(null);
        }

        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            email.setError("Please enter a valid email address.");
            valid = false;
        } else {
            email.setError(null);
        }

        // The trimmed text must be exactly 10 characters and match Patterns.PHONE: "9876543210"
        // passes, while "+919876543210" fails on length.
        if (phone.length() < 10 || phone.length() > 10 || !android.util.Patterns.PHONE.matcher(phone).matches()) {
            phnTxt.setError("Please enter 10 digit phone number.");
            valid = false;
        } else {
            phnTxt.setError(null);
        }

        // Rooms only has to be non-empty; the dates and the special request are not checked.
        if (rooms.isEmpty()) {
            room.setError("Please enter number of rooms you needs to.");
            valid = false;
        } else {
            room.setError(null);
        }
        return valid;
    }

    private void onRegFailed() {
        Toast.makeText(this, "Register failed! Check details and try again", Toast.LENGTH_LONG).show();
        btnSendMsg.setEnabled(true);
    }

    /**
     * The String result carries the error text on failure and is null on success.
     */
    class SendMailTask extends AsyncTask<String, Void, String> {

        /**
         * Returns null once the message is sent; a failure is printed and its text returned, so
         * onPostExecute can tell the two apart.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                Message message = new MimeMessage(session);
                message.setFrom(new InternetAddress(frm));
                message.setRecipients(Message.RecipientType.TO,
                        InternetAddress.parse(rec));
                message.setSubject(subjectText);
                message.setContent(msgText, "text/plain; charset=utf-8");
                // Transport.send connects, logs in through the session's authenticator, sends and
                // then closes, and it blocks until done, which is why it runs on the worker
                // thread.
                Transport.send(message);

            } catch (MessagingException e) {
                e.printStackTrace();
                return e.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Set in registerUser just before execute(), so it is not null here.
            pdialog.dismiss();
            btnSendMsg.setEnabled(true);
            // When sending fails the form is left as it was, so the user can tap send again.
            if (result != null) {
                Toast.makeText(Reserver.this, "Message not sent, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            // On success only the hidden body and the subject view are cleared; the input fields
            // keep what was typed.
            textView.setText("");
            subject.setText("");
            Toast.makeText(Reserver.this, "Message sent", Toast.LENGTH_LONG).show();
        }
    }
}
