/*
 * Supplies the rows of a list menu, each showing a label from the menu_arr string array and an
 * icon. The row whose position equals the stored index gets the red icon and red text; every other
 * row gets the black icon and black text. selectPosition stores that index and asks the list to
 * redraw, so getView can compare each position with it. The two icon arrays hold nine entries each
 * and are indexed by position, so menu_arr must have at most nine items.
 */
package com.zenlafen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.main.R;

public class MenuAdapter extends BaseAdapter {
	private Context context;
	private int def_arr[] = { R.drawable.menu_home_icon_black,
			R.drawable.menu_getting_started_icon_black,
			R.drawable.menu_featured_games_icon_black,
			R.drawable.menu_gamepad_icon_black,
			R.drawable.menu_axis_settings_icon_black,
			R.drawable.menu_settings_icon_black,
			R.drawable.menu_mad_catz_news_icon_black,
			R.drawable.menu_gamesmart_icon_black,
			R.drawable.menu_need_help_icon_black };
	private int sel_arr[] = { R.drawable.menu_home_icon_red,
			R.drawable.menu_getting_started_icon_red,
			R.drawable.menu_featured_games_icon_red,
			R.drawable.menu_gamepad_icon_red,
			R.drawable.menu_axis_settings_icon_red,
			R.drawable.menu_settings_icon_red,
			R.drawable.menu_mad_catz_news_icon_red,
			R.drawable.menu_gamesmart_icon_red,
			R.drawable.menu_need_help_icon_red };
	private String str_arr[] = null;
	/**
	 * -1 matches no position, so until selectPosition is called every row draws black and
	 * getSelectedName returns null.
	 */
	private int index = -1;

	public MenuAdapter(Context context) {
		this.context = context;
		str_arr = context.getResources().getStringArray(R.array.menu_arr);
	}

	@Override
	public int getCount() {
		return str_arr.length;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MyHolder holder = null;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only when a new row is inflated.
		if (view == null) {
			holder = new MyHolder();
			view = LayoutInflater.from(context).inflate(R.layout.main_menu_item, null);
			holder.img = (ImageView) view.findViewById(R.id.main_menu_item_img);
			holder.txt = (TextView) view.findViewById(R.id.main_menu_item_txt);
			view.setTag(holder);
		} else {
			holder = (MyHolder) view.getTag();
		}
		// Both branches set the icon and the colour, so a recycled view never keeps the selected
		// look of the position it last showed.
		if (index == position) {
			holder.img.setImageResource(sel_arr[position]);
			holder.txt.setTextColor(Color.RED);
		} else {
			holder.img.setImageResource(def_arr[position]);
			holder.txt.setTextColor(Color.BLACK);
		}
		holder.txt.setText(str_arr[position]);
		
		return view;
	}

	/**
	 * Any int is stored; a value outside 0 to getCount()-1 leaves every row drawn black.
	 */
	public void selectPosition(int position) {
		this.index = position;
		this.notifyDataSetChanged();
	}

	private class MyHolder {
		private ImageView img;
		private TextView txt;
	}
	
	/**
	 * After selectPosition(2) this returns the third string of menu_arr; for -1 or an index past
	 * the end it returns null.
	 */
	public String getSelectedName(){
		if ((index >= 0) && (index < str_arr.length)) {
			return str_arr[index];
		}
		
		return null;
	}
}
