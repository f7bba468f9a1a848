package brilerix.gajagamini.user.gajagamini;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The room list's name for RecyclerTouchListener1; RecyclerTouchListener2.ClickListener is the
 * same interface.
 */
public class RecyclerTouchListener2 extends RecyclerTouchListener1 {

    public RecyclerTouchListener2(Context context, RecyclerView recyclerView, ClickListener clickListener) {
        super(context, recyclerView, clickListener);
    }
}
