/*
 * Binds a list of Rooms to cards in a RecyclerView. onCreateViewHolder inflates a card,
 * MyViewHolder looks up its views once, and onBindViewHolder fills them from the item at that
 * position, loading the image through Glide. The list is held by reference, so the item count
 * follows its size.
 */
package brilerix.gajagamini.user.gajagamini.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import brilerix.gajagamini.user.gajagamini.R;
import brilerix.gajagamini.user.gajagamini.Rooms;

public class RoomsAdapter extends RecyclerView.Adapter<RoomsAdapter.MyViewHolder> {
	private Context mContext;
	private List<Rooms> roomsList;

	/**
	 * The view lookups run once per inflated card and are reused each time RecyclerView recycles
	 * the holder.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView beds, price, rupees;
		public ImageView imgRoom;

		public MyViewHolder(View view) {
			super(view);

			beds = (TextView) view.findViewById(R.id.tvRoomm1);
			price = (TextView) view.findViewById(R.id.tvRoomm2);
			rupees = (TextView) view.findViewById(R.id.tvRoomm3);
			imgRoom = (ImageView) view.findViewById(R.id.card_img_roomms);
		}
	}

	public RoomsAdapter(Context mContext, List<Rooms> roomsList) {
		this.mContext = mContext;
		this.roomsList = roomsList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the item view itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rooms_card1, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		Rooms rooms = roomsList.get(position);
		holder.beds.setText(rooms.getr_bed());
		holder.rupees.setText(rooms.getr_rupees());

		// loading rooms cover using Glide library
		Glide.with(mContext).load(rooms.getr_image()).into(holder.imgRoom);
	}

	@Override
	public int getItemCount() {
		// The list is not copied, so changes made to it elsewhere need the adapter's notify calls
		// before they appear.
		return roomsList.size();
	}
}
