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

import brilerix.gajagamini.user.gajagamini.Home;
import brilerix.gajagamini.user.gajagamini.R;

/**
 * The home grid's cells: each Home's name and image. Holds the caller's list by reference, so any
 * change to it must be followed by a notify call.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
	private Context mContext;
	private List<Home> homeList;

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView name;
		public ImageView imgHome;

		public MyViewHolder(View view) {
			super(view);

			name = (TextView) view.findViewById(R.id.tv_home);
			imgHome = (ImageView) view.findViewById(R.id.img_home);
		}
	}

	public HomeAdapter(Context mContext, List<Home> homeList) {
		this.mContext = mContext;
		this.homeList = homeList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		Home home = homeList.get(position);
		holder.name.setText(home.getHname());

		// loading the cell's image using Glide library
		Glide.with(mContext).load(home.getImgHome()).into(holder.imgHome);
	}

	@Override
	public int getItemCount() {
		return homeList.size();
	}
}
