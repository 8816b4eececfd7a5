/*
 * Runs a guessing round: it shows one entry's image from assets and four name buttons, one of them
 * correct. A wrong tap hides that button. The first correct tap awards one point per button still
 * visible, stores the total and plays a fade-in, and the end of the fade-in starts the next round.
 * winnerClick blocks further scoring until startGame resets it.
 */
package com.misatra.pokegirlccc;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.misatra.advertise.BaseBannerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends BaseBannerActivity implements View.OnClickListener {
	/**
	 * Set on the first correct tap of a round, so taps during the animation add no points;
	 * startGame clears it.
	 */
	private boolean winnerClick;
	Button[] choiceButtons;
	ImageView imageView;
	Pokemon currentPokemon;
	ArrayList<Pokemon> listaPokemons;
	TextView labelCongratulations;
	Animation congratulationAnimation;
	private TextView pointsValue;
	
	/**
	 * A null list means the assets failed to load. finish() only schedules closing, so onCreate
	 * checks for null itself and returns.
	 */
	private void loadPokemonNames() {
		listaPokemons= UserDataGame.getListaPokemons(this);
		if (listaPokemons==null)
			finish();
		
	}
	
	
	/**
	 * Needs at least five entries besides the previous answer, because the answer and three
	 * distractors are drawn from lista2 without replacement.
	 */
	private void startGame() {
		winnerClick=false;
		Random rnd = new Random(System.currentTimeMillis());
		ArrayList<Pokemon> lista2=new ArrayList<Pokemon>();
		Pokemon pok;
				
		for (Pokemon pokemon : listaPokemons) {
			// Leaves out the previous answer so the same image never comes twice in a row;
			// currentPokemon is null only in the first round.
			if (currentPokemon==null || currentPokemon.Numero!= pokemon.Numero)
				lista2.add(pokemon);
		}
		currentPokemon=lista2.get( rnd.nextInt(lista2.size()) );
		lista2.remove(currentPokemon);
		
		ArrayList<Pokemon> pokemonsDisponiveisRandomicos = new ArrayList<Pokemon>();
		pokemonsDisponiveisRandomicos.add(currentPokemon); // first pokemon is the correct answer
		for(int i=0; i<3; i++) {// other 3 random pokemon
			pok = lista2.get(rnd.nextInt(lista2.size()));
			lista2.remove(pok);
			pokemonsDisponiveisRandomicos.add(pok);
		}
		
		// Shuffles the four candidates onto the buttons by drawing one at random and removing it,
		// so each is placed exactly once. Each button's tag holds the entry that onClick compares.
		for(int i=0; i<4; i++) {
			pok = pokemonsDisponiveisRandomicos.get(rnd.nextInt(pokemonsDisponiveisRandomicos.size()));
			choiceButtons[i].setTag(pok);
			choiceButtons[i].setText(pok.Nome);
			pokemonsDisponiveisRandomicos.remove(pok);
		}
		
		
		//finding image and loading asset
			String nomeArquivoImagem = String.format("Imagens/%s.jpg", currentPokemon.Numero);
			try {
				AssetManager assetManager = this.getAssets();
				InputStream istr = assetManager.open(nomeArquivoImagem);
				Bitmap bitmap = BitmapFactory.decodeStream(istr);
				istr.close();
				imageView.setImageBitmap(bitmap);
			} catch (IOException e) {
				Toast.makeText(this, "Erro ao carregar o arquivo '" + nomeArquivoImagem + "'.", Toast.LENGTH_LONG).show();
				this.finish();
			}
		
		for(int i=0; i<4;i++) {
			choiceButtons[i].setVisibility(View.VISIBLE);
		}
		// Clears the finished animation and hides the label before the new round shows.
		labelCongratulations.setAnimation(null);
		labelCongratulations.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		try {
			// Compares by Numero, taken from the tag that startGame set on the button.
			if (((Pokemon)v.getTag()).Numero==currentPokemon.Numero) {
				if (winnerClick==false) {
					winnerClick=true;
					labelCongratulations.setVisibility(View.VISIBLE);
					labelCongratulations.startAnimation(congratulationAnimation);

					//one point for each option still visible
					int points=0;
					// Example: after one wrong tap three buttons are still visible, so the round
					// is worth 3 points; a first-try answer is worth 4.
					for (int i=0;i<4;i++) {
						if (choiceButtons[i].getVisibility()==View.VISIBLE) {
							points++;
						}
					}
					
					UserDataGame.AddPoints(v.getContext(), points);
					UserDataGame.LoadPoints(pointsValue);
				}
			}
			else {//wrong answer
				// Hiding the wrong button removes that choice and also lowers what the round is
				// worth.
				v.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			//can't convert tag to Pokemon
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        ConfigurarPropaganda(R.id.mainLayout);
		
		imageView = (ImageView)findViewById(R.id.imageView);
		labelCongratulations = (TextView)findViewById(R.id.labelCongratulations);
		// The end of this animation starts the next round, so each correct answer advances the
		// game exactly once.
		congratulationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		congratulationAnimation.setAnimationListener(new Animation.AnimationListener(){

			public void onAnimationEnd(Animation animation) {
				startGame();
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationStart(Animation animation) {}
		});
		
		choiceButtons= new Button[] {(Button) findViewById(R.id.choiceButton1),
				(Button) findViewById(R.id.choiceButton2),
				(Button) findViewById(R.id.choiceButton3),
				(Button) findViewById(R.id.choiceButton4)};
		
		for (Button button : choiceButtons)
			button.setOnClickListener(this);
		
		
		loadPokemonNames();
		if (listaPokemons==null)
			return;
		// startGame needs the buttons, image view and label found above. pointsValue is set just
		// after, before any tap can reach onClick.
		startGame();
		
		pointsValue = (TextView) findViewById(R.id.pointsValue);
		UserDataGame.LoadPoints(pointsValue);
		
		ImageView botaoVoltar = (ImageView) findViewById(R.id.botaoBack);
		botaoVoltar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				GameActivity.this.finish();
			}
		});
	}
}
