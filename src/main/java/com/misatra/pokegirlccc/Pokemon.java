/*
 * Holds an entry's display name and number as read from pokemons.json.
 */
package com.misatra.pokegirlccc;

public class Pokemon {
    public String Nome;
    public int Numero;
	public boolean isUnlocked;
}
