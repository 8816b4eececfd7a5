/*
 * Shows every entry from UserDataGame in a grid, with the current points and a banner at the top.
 * Tapping a locked entry spends points through UserDataGame to unlock it, then refreshes the
 * points label and the grid. Tapping an unlocked entry opens PokemonViewActivity with its number
 * under NUMERO_POKEMON.
 */
package com.misatra.pokegirlccc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatra.advertise.BaseBannerActivity;

public class GalleryActivity extends BaseBannerActivity {
    /**
     * Intent extra key that PokemonViewActivity reads to pick the image it shows.
     */
    public static final String NUMERO_POKEMON = "NumeroPokemon";

    private GridViewAdapter customGridAdapter;
	private GridView gridView;
	private TextView pointsValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        ConfigurarPropaganda(R.id.mainLayout, true);
        
		pointsValue = (TextView) findViewById(R.id.pointsValue);
		UserDataGame.LoadPoints(pointsValue);
		
		gridView = (GridView) findViewById(R.id.gridViewGallery);
		// getListaPokemons also reloads the unlocked set that IsUnlocked reads, so it runs before
		// the adapter draws any row.
		customGridAdapter = new GridViewAdapter(this, R.layout.row_grid, UserDataGame.getListaPokemons(this));
		gridView.setAdapter(customGridAdapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( AdapterView<?> parent, View itemView, int position, long id) {
				Pokemon item = customGridAdapter.getItem(position);
				if (!UserDataGame.IsUnlocked(item)) {
					//locked: try to unlock with points
					if (UserDataGame.AddPokemonToUnlockGallery(GalleryActivity.this, item)) {
						UserDataGame.LoadPoints(pointsValue);
						// AddPokemonToUnlockGallery has already updated the static unlocked list,
						// so the redraw makes getView show the image in place of the lock.
						customGridAdapter.notifyDataSetChanged();
					}
				}
				else {	
					Intent it = new Intent(GalleryActivity.this, PokemonViewActivity.class);
					it.putExtra(NUMERO_POKEMON, item.Numero);
					startActivity(it);
				}
			}
		});
				
		ImageView botaoVoltar = (ImageView) findViewById(R.id.botaoBack);
		botaoVoltar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				GalleryActivity.this.finish();
			}
		});
	}
	
	
}
