/*
 * Plays the quiz screen through Robolectric and checks scoring, round turnover, the entry list and
 * the points ceiling. Tests read GameActivity's package-visible fields (choiceButtons,
 * currentPokemon, imageView, labelCongratulations) directly. Each button carries its Pokemon as
 * its tag. assertShowsImage is shared with the gallery tests and compares decoded pixels against
 * the asset file.
 */
package com.misatra.pokegirlccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** Asserts that the image view shows the entry's asset. */
    static void assertShowsImage(ImageView imageView, int numero) throws Exception {
        // Decodes assets/Imagens/<numero>.jpg and compares it pixel by pixel with the view's
        // bitmap. The view must hold a BitmapDrawable, or the cast fails.
        assertTrue(BitmapFactory.decodeStream(imageView.getContext().getAssets().open("Imagens/" + numero + ".jpg"))
                .sameAs(((BitmapDrawable) imageView.getDrawable()).getBitmap()));
    }

    /**
     * A fresh round has every choice visible and labelled with its tagged name, with four
     * different names. The right answer is among them, its image is shown and the congratulation
     * label is hidden.
     */
    private static void assertNewRound(GameActivity game) throws Exception {
        Set<String> names = new HashSet<>();
        Set<Integer> numbers = new HashSet<>();
        for (Button button : game.choiceButtons) {
            assertEquals(View.VISIBLE, button.getVisibility());
            Pokemon pokemon = (Pokemon) button.getTag();
            assertEquals(pokemon.Nome, button.getText().toString());
            names.add(pokemon.Nome);
            numbers.add(pokemon.Numero);
        }
        assertEquals(4, names.size());
        assertTrue(numbers.contains(game.currentPokemon.Numero));
        assertShowsImage(game.imageView, game.currentPokemon.Numero);
        assertEquals(View.INVISIBLE, game.labelCongratulations.getVisibility());
    }

    @Test
    public void roundScoresPointsPerButtonLeftAndStartsAnother() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertNewRound(game);
        Pokemon first = game.currentPokemon;
        List<Button> wrong = new ArrayList<>();
        Button right = null;
        // Splits the choices into the one matching the current entry and the wrong ones.
        for (Button button : game.choiceButtons) {
            if (((Pokemon) button.getTag()).Numero == first.Numero) right = button;
            else wrong.add(button);
        }

        // A wrong answer hides its button, leaving three visible.
        wrong.get(0).performClick();
        assertEquals(View.INVISIBLE, wrong.get(0).getVisibility());
        // The second click on the right answer must not score again.
        right.performClick();
        right.performClick();
        TextView points = game.findViewById(R.id.pointsValue);
        // Points equal the buttons still visible when answering correctly: 4 minus 1 hidden gives
        // 3.
        assertEquals("3", points.getText().toString());
        assertEquals(3, UserDataGame.LoadPoints(game));
        assertEquals(View.VISIBLE, game.labelCongratulations.getVisibility());

        // The next round is posted with a delay, so the looper is advanced two seconds before
        // checking it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(first.Numero, game.currentPokemon.Numero);
        assertNewRound(game);

        game.findViewById(R.id.botaoBack).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void listSkips230AndStopsAboveLastNumber() {
        List<Integer> numbers = new ArrayList<>();
        for (Pokemon pokemon : UserDataGame.getListaPokemons(RuntimeEnvironment.getApplication()))
            numbers.add(pokemon.Numero);
        // The entry list is expected to skip 230 and end at 251.
        assertEquals(List.of(1, 4, 7, 25, 133, 251), numbers);
    }

    @Test
    public void pointsAreCapped() {
        Context context = RuntimeEnvironment.getApplication();
        // 99990 plus 20 would be 100010, but the stored total stops at 99999.
        UserDataGame.AddPoints(context, 99990);
        UserDataGame.AddPoints(context, 20);
        assertEquals(99999, UserDataGame.LoadPoints(context));
    }
}
