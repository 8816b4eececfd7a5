/*
 * Keeps the player's progress in private shared preferences: a point total, and a comma-separated
 * list of unlocked numbers with each number wrapped in '#'. It also loads the entry list from
 * assets/pokemons.json and caches it. getListaPokemons or LoadUnlockGalleries must run before
 * IsUnlocked, because IsUnlocked reads the static unlockPokemon copy that they fill.
 */
package com.misatra.pokegirlccc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class  UserDataGame {
	
	private static final String USER_DATA = "UserData";
	private static final String SAVED_POINTS = "savedPoints";
	private static final String UNLOCKED_POCKEMON = "unlockedPockemon";
	private static ArrayList<Pokemon> listaPokemons;
	/**
	 * In-memory copy of the unlocked list, e.g. "#4#,#25#". The '#' delimiters stop a check for 2
	 * from matching 25.
	 */
	private static String unlockPokemon;
	
	public static void AddPoints(Context context, int pointsAdd) {
		int points = UserDataGame.LoadPoints(context) + pointsAdd;
		// The stored total is capped at 99999.
		if (points>99999) points =99999;
		
		SharedPreferences sharedPref =context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(SAVED_POINTS, points);
		editor.commit();
	}
	
	/**
	 * Unlocking costs 10 points. With fewer it shows a message and returns false, leaving
	 * everything unchanged. Example: 23 points leave 13, and the number is appended.
	 */
	public static boolean AddPokemonToUnlockGallery(Context context, Pokemon pokemon) {
		int points = UserDataGame.LoadPoints(context);
		if ( points < 10) {
			Toast.makeText(context, context.getString(R.string.messageInsuficientPoints), Toast.LENGTH_LONG).show();
			return false;
		}
		
		points -= 10;
		// Reloads the stored list so the append builds on what is saved.
		UserDataGame.LoadUnlockGalleries(context);
		if (unlockPokemon != "")
			unlockPokemon+=",";
		unlockPokemon += "#" + pokemon.Numero + "#";
		
		SharedPreferences sharedPref =context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(SAVED_POINTS, points);
		editor.putString(UNLOCKED_POCKEMON, unlockPokemon);
		// Points and list are written together in one commit.
		editor.commit();
		return true;
		
	}

	public static Boolean IsUnlocked(Pokemon pokemon) {
		return unlockPokemon.contains("#"+ pokemon.Numero +"#");
	}

	public static int LoadPoints(Context context) {
		SharedPreferences sharedPref =context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
		return sharedPref.getInt(SAVED_POINTS, 0);
	}

	/**
	 * Also shows the total in the given label, using the label's own context.
	 */
	public static int LoadPoints(TextView pointsValue) {
		int points = UserDataGame.LoadPoints(pointsValue.getContext());
		pointsValue.setText(String.valueOf(points));
		return points;
		
	}
	
	static void LoadUnlockGalleries(Context context) {
		SharedPreferences sharedPref =context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
		unlockPokemon = sharedPref.getString(UNLOCKED_POCKEMON,"");
	}


	/**
	 * Refreshes the unlocked list on every call but parses the JSON only the first time; later
	 * calls return the cached list. On any read or parse error it shows a toast and returns null.
	 * The cache is then null, so the next call tries again.
	 */
	public static ArrayList<Pokemon> getListaPokemons(Context context) {
		LoadUnlockGalleries(context);
		if (listaPokemons==null) {    	
			listaPokemons= new ArrayList<Pokemon>();
			Pokemon p;
			try {
				AssetManager ass = context.getAssets();
				InputStream is = ass.open("pokemons.json");
				InputStreamReader ir = new InputStreamReader(is, "UTF-8");
				BufferedReader br = new BufferedReader(ir);
				String line;
				StringBuilder responseStrBuilder = new StringBuilder();
				while ((line = br.readLine()) != null) {
					responseStrBuilder.append(line);
				}
				br.close();
				String stringJson = responseStrBuilder.toString();
				JSONObject obj= new JSONObject(stringJson);
				JSONArray jArray = obj.getJSONArray("Pokemon");			
				JSONObject jo_inside;

				for(int i = 0; i < jArray.length(); i++)
				{
					jo_inside = jArray.getJSONObject(i);
					p = new Pokemon();
					p.Numero = jo_inside.getInt("Numero");
					p.Nome = jo_inside.getString("Nome");
					// The loop stops at the first number above MAX_POKEMON_NUMBER + 3 (254), so
					// entries after it are ignored whatever their numbers.
					if (p.Numero > MainActivity.MAX_POKEMON_NUMBER + 3) break;
					if (p.Numero != 230)
						listaPokemons.add(p);
				}
			} catch (Exception e) {
				Toast.makeText(context, "Erro ao carregar o arquivo 'pokemons.json'.", Toast.LENGTH_LONG).show();
				listaPokemons=null;
			}
		}
		return listaPokemons;
	}

	
}
