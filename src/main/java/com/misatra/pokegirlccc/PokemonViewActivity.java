/*
 * Shows one entry's full image, chosen by the number passed under GalleryActivity.NUMERO_POKEMON,
 * and lets the user save a JPEG copy to shared external storage. The image is decoded from assets
 * once in onCreate. The save button is shown only when external storage is mounted. Saving writes
 * into a folder named after the package, then asks the media scanner to index the file.
 */
package com.misatra.pokegirlccc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.misatra.advertise.BaseBannerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PokemonViewActivity extends BaseBannerActivity {
	private Bitmap imagemPokemon;
	private ImageView imageView;
	/**
	 * File name such as "25.jpg", set in onCreate and used by saveImage for the saved copy.
	 */
	private String imageName;
	
	/* Checks if external storage is available for read and write */
	private boolean isExternalStorageWritable() {
	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
	        return true;
    
	    return false;
	}
	

	/**
	 * Deletes any earlier copy so the file is written fresh, then compresses at quality 100. If
	 * compress throws, the partial file is removed before the exception propagates, and the stream
	 * is closed in every case.
	 */
	private File saveImage(Bitmap finalBitmap) throws IOException, FileNotFoundException { 

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        File myDir = new File(root + "/" + this.getPackageName());    
        myDir.mkdirs();
        
        File file = new File (myDir.getAbsolutePath() + "/" + imageName);
        if (file.exists()) file.delete ();
        file.createNewFile();

        FileOutputStream out = new FileOutputStream(file);
        try {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (RuntimeException e) {
            file.delete();
            throw e;
        } finally {
            out.close();
        }
        
        // The scan broadcast lets gallery apps list the new file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        final Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

        return file;
 } 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pokemon_view);
        ConfigurarPropaganda(R.id.mainLayout);

        imageView = (ImageView) findViewById(R.id.imageView);
        final ImageButton btSalvar =(ImageButton)findViewById(R.id.saveButton);
        
        // Defaults to 0 when the extra is missing. Only positive numbers load an image; otherwise
        // the save button keeps its layout default and gets no listener.
        int numeroPokemon = getIntent().getIntExtra(GalleryActivity.NUMERO_POKEMON, 0);
        if (numeroPokemon > 0) {
        	imageName = String.format("%s.jpg", numeroPokemon);
        	String nomeArquivoImagem = String.format("Imagens/%s", imageName);
			try {		
				InputStream istr = this.getAssets().open(nomeArquivoImagem);
				imagemPokemon = BitmapFactory.decodeStream(istr);
				istr.close();
			} catch (IOException e) {
				// On failure imagemPokemon stays null and the view shows no image.
				e.printStackTrace();
			}
			imageView.setImageBitmap(imagemPokemon);
			
			if (!isExternalStorageWritable()) {
        		btSalvar.setVisibility(View.INVISIBLE);
			} else {
				btSalvar.setVisibility(View.VISIBLE);
				// Copied into a final local so the click listener can use it.
				final Bitmap imageToSave = imagemPokemon;
				btSalvar.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							File file = saveImage(imageToSave);
							Toast.makeText(PokemonViewActivity.this, getString(R.string.saved) + " " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(PokemonViewActivity.this, R.string.notSaved, Toast.LENGTH_LONG).show();
						}
					}
				});
			}
        }
		
		
		ImageView botaoVoltar = (ImageView) findViewById(R.id.botaoBack);
		botaoVoltar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				PokemonViewActivity.this.finish();
			}
		});
	}
}
