/*
 * Array adapter that draws each entry as a grid cell holding its name and either a lock drawable
 * or, once unlocked, its image decoded from assets. Cells are recycled through a ViewHolder kept
 * in the row's tag, so the layout is inflated only for new rows.
 */
package com.misatra.pokegirlccc;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GridViewAdapter extends ArrayAdapter<Pokemon> {
	private Context context;
	private int layoutResourceId;

	public GridViewAdapter(Context context, int layoutResourceId, List<Pokemon> list) {
		super(context, layoutResourceId, list);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
	}

	@Override
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		if (row == null) {
			// The context must be an Activity to reach its inflater; GalleryActivity passes
			// itself.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imageTitle = (TextView) row.findViewById(R.id.text);
			holder.image = (ImageView) row.findViewById(R.id.image);
			row.setTag(holder);
		}else {
			holder = (ViewHolder) row.getTag();
		}
		
		
		ImageView iv = holder.image;
		Pokemon item = getItem(position);
		holder.pokemon = item;
		holder.imageTitle.setText(holder.pokemon.Nome);
		
		// Resets to the lock first, because a recycled row may still show another entry's image.
		iv.setImageResource(R.drawable.locked);
		if (UserDataGame.IsUnlocked(item)) {
			String nomeArquivoImagem = String.format("Imagens/%s.jpg", item.Numero);
			AssetManager assetManager = getContext().getAssets();
			Bitmap bitmap = null;
			try {
				InputStream istr = assetManager.open(nomeArquivoImagem);
				bitmap = BitmapFactory.decodeStream(istr);
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If opening or decoding fails, bitmap stays null and the cell shows no image.
			iv.setImageBitmap(bitmap);
		}
		
		
		return row;
	}

	static class ViewHolder {
		Pokemon pokemon;
		TextView imageTitle;
		ImageView image;
	}
}
