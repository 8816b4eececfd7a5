/*
 * Drives the gallery, the image viewer and the banner ads through Robolectric activity controllers
 * and checks what the user would see. The gallery tests spend points stored through UserDataGame.
 * The same points are then read back by a fresh activity, so unlocks must persist between screens.
 * The viewer tests start PokemonViewActivity with an entry number in the intent and switch the
 * shadowed external storage state before setup. The banner test counts the "Ads" log lines through
 * MainActivityTest.adLogs.
 */
package com.misatra.pokegirlccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewerBannerTest {
    /**
     * Each test starts with no points, as the nine-point test expects exactly 9 after adding 9.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper first lets the grid lay out its children, so getChildAt returns a
     * cell instead of null.
     */
    private static ImageView cellImage(GridView grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position).findViewById(R.id.image);
    }

    /**
     * The position is passed as both the adapter position and the item id.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Locked cells are recognised by the drawable having been created from the locked resource,
     * not by comparing pixels.
     */
    private static void assertLocked(GridView grid, int position) {
        assertEquals(R.drawable.locked, shadowOf(cellImage(grid, position).getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds the intent the gallery itself sends, carrying the entry number under NUMERO_POKEMON.
     */
    private static Intent viewer(int numero) {
        return new Intent(RuntimeEnvironment.getApplication(), PokemonViewActivity.class)
                .putExtra(GalleryActivity.NUMERO_POKEMON, numero);
    }

    @Test
    public void lockedEntryNeedsTenPoints() {
        // Nine points is one short of the ten an unlock costs, so the tap must be refused without
        // spending anything.
        UserDataGame.AddPoints(context, 9);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gridViewGallery);
        tap(grid, 0);
        assertEquals(context.getString(R.string.messageInsuficientPoints), ShadowToast.getTextOfLatestToast());
        assertEquals(9, UserDataGame.LoadPoints(context));
        assertLocked(grid, 0);
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void unlockedEntriesShowTheirImageAndOpenTheViewer() throws Exception {
        // 25 points pays for two unlocks at 10 each and leaves 5, which is the label value checked
        // after both taps.
        UserDataGame.AddPoints(context, 25);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gridViewGallery);
        TextView points = gallery.findViewById(R.id.pointsValue);
        assertEquals("25", points.getText().toString());
        // Cells follow the list order 1, 4, 7, 25, 133, 251, so position 1 is entry 4 and position
        // 3 is entry 25.
        tap(grid, 1);
        tap(grid, 3);
        assertEquals("5", points.getText().toString());
        assertLocked(grid, 0);
        GameActivityTest.assertShowsImage(cellImage(grid, 1), 4);

        // A new activity must read the unlocks back from storage, so its cells 1 and 3 show images
        // while cell 2 stays locked.
        GalleryActivity again = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid2 = again.findViewById(R.id.gridViewGallery);
        GameActivityTest.assertShowsImage(cellImage(grid2, 1), 4);
        GameActivityTest.assertShowsImage(cellImage(grid2, 3), 25);
        assertLocked(grid2, 2);
        // Tapping a cell that is already unlocked opens the viewer for that entry instead of
        // spending points.
        tap(grid2, 3);
        Intent started = shadowOf(again).getNextStartedActivity();
        assertEquals(PokemonViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(25, started.getIntExtra(GalleryActivity.NUMERO_POKEMON, 0));

        again.findViewById(R.id.botaoBack).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void viewerSavesTheImageWhenStorageIsMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PokemonViewActivity view = Robolectric.buildActivity(PokemonViewActivity.class, viewer(25)).setup().get();
        GameActivityTest.assertShowsImage(view.findViewById(R.id.imageView), 25);
        view.findViewById(R.id.saveButton).performClick();

        // The viewer writes to a folder named after the package under external storage, with the
        // entry number as the file name.
        File file = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/25.jpg");
        assertTrue(file.length() > 0);
        // The media scanner broadcast is expected to be the first broadcast sent in this test.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        assertEquals(context.getString(R.string.saved) + " " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.botaoBack).performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void viewerSaysSoAndLeavesNoFileWhenTheImageCannotBeSaved() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Entry 230 is expected to fail on save, leaving no file and showing the notSaved message.
        PokemonViewActivity view = Robolectric.buildActivity(PokemonViewActivity.class, viewer(230)).setup().get();
        view.findViewById(R.id.saveButton).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/230.jpg").exists());
        assertEquals(context.getString(R.string.notSaved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerHidesSaveWhenStorageIsRemoved() {
        // With storage removed, the save button is hidden but keeps its layout space.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PokemonViewActivity view = Robolectric.buildActivity(PokemonViewActivity.class, viewer(25)).setup().get();
        assertEquals(View.INVISIBLE, view.findViewById(R.id.saveButton).getVisibility());
    }

    @Test
    public void bannerIsAddedAndFollowsItsScreen() {
        // The gallery puts the banner first in its main layout, while the viewer and the game put
        // it last.
        LinearLayout layout = Robolectric.buildActivity(GalleryActivity.class).setup().get().findViewById(R.id.mainLayout);
        assertTrue(layout.getChildAt(0) instanceof AdView);
        layout = Robolectric.buildActivity(PokemonViewActivity.class, viewer(25)).setup().get().findViewById(R.id.mainLayout);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        layout = game.get().findViewById(R.id.mainLayout);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
        // Setup already ran onResume and logged a banner resume, so the log is cleared to count
        // only the calls made below.
        ShadowLog.clear();
        game.pause();
        assertEquals(1, MainActivityTest.adLogs("banner pause"));
        game.resume();
        assertEquals(1, MainActivityTest.adLogs("banner resume"));
        // Destroying must reach the banner exactly once, even though pause is called again first.
        game.pause().stop().destroy();
        assertEquals(1, MainActivityTest.adLogs("banner destroy"));
    }
}
