/*
 * Tests the records screen, which shows local game and hand totals from the "Sevens" preferences.
 * Once signed in to Games, the screen merges pending local counts into the in-memory leaderboards
 * and achievements. Before each test, signedOut clears the player, the scores, the unlocked set
 * and the steps, so every case starts signed out with empty boards. signIn drives the sign-in
 * round trip, and the tests then read texts, visibility, board values, achievements and the
 * RecordsP_ keys left in the preferences.
 */
package com.teltalia.sevenskop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.SignInActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class records1Test {
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Sevens", Context.MODE_PRIVATE);
    /**
     * This is a live reference to the leaderboard map, so entries put here are what the screen
     * reads, and later gets see what it submitted.
     */
    Map<String, Long> boards = Games.Leaderboards.scores;

    @Before
    public void signedOut() {
        // A null player makes GoogleApiClient.connect report a failure instead of connecting.
        GoogleApiClient.player = null;
        boards.clear();
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown, so GONE and INVISIBLE both read as hidden.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Signed out means that, of these five views, only the sign-in button is showing.
     */
    static void assertSignedOutButtons(Activity a) {
        assertTrue(shown(a, R.id.sign_in_button));
        assertFalse(shown(a, R.id.logros) || shown(a, R.id.records) || shown(a, R.id.desconectar)
                || shown(a, R.id.plus_one_button));
    }

    /** Clicks sign-in, passes the stand-in's sign-in screen and hands its result back. */
    static Activity signIn(Activity a, int resultCode) {
        // Idling runs the posted connect callback, and its failure is expected to make the screen
        // start the sign-in resolution for a result.
        a.findViewById(R.id.sign_in_button).performClick();
        ShadowLooper.idleMainLooper();
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9001, started.requestCode);
        // Only a successful round builds the sign-in activity, which sets the player. A cancelled
        // round leaves the player null, so any later connect fails again.
        if (resultCode == Activity.RESULT_OK) Robolectric.buildActivity(SignInActivity.class, started.intent).setup();
        // The result is handed to the screen as the system would hand it. Idling then runs any
        // reconnect that RESULT_OK triggers, before the caller checks the screen.
        shadowOf(a).receiveResult(started.intent, resultCode, null);
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void signedOutShowsLocalTotalsAndAsksToSignIn() {
        // Worked numbers: 3 wins out of 8 games is 37.5%, shown rounded as 38%. 2.5 weighted wins
        // out of 8 is 31.25%, shown as 31%. 1 hand won out of 2 is 50%.
        prefs.edit().putInt("Records_Npartidas", 8).putInt("Records_Pganadas", 3).putInt("Records_Pperdidas", 5)
                .putFloat("Records_Ponderadas", 2.5f).putInt("Records_mpartida", 7)
                .putInt("Records_Nmanos", 2).putInt("Records_Mganadas", 1).putFloat("Records_MPonderadas", 3f).commit();
        Activity a = Robolectric.buildActivity(records1.class).setup().get();
        assertEquals("8", text(a, R.id.TV_JugadasP));
        assertEquals("3 (38%)", text(a, R.id.TV_GanadasP));
        assertEquals("5", text(a, R.id.TV_PerdidasP));
        assertEquals("2.5 (31%)", text(a, R.id.TV_VictoriasP));
        assertEquals("7", text(a, R.id.TV_MejorP));
        // No Records_ppartida is seeded, so the worst-game cell is left empty.
        assertEquals("", text(a, R.id.TV_PeorP));
        // More weighted wins than hands: the percentage is left out.
        assertEquals("1 (50%)", text(a, R.id.TV_GanadasM));
        assertEquals("3.0", text(a, R.id.TV_VictoriasM));
        assertEquals("", text(a, R.id.TV_MejorM));
        // While signed out, the screen is expected to prompt with the conectate toast.
        assertEquals(a.getString(R.string.conectate), ShadowToast.getTextOfLatestToast());
        assertSignedOutButtons(a);
    }

    @Test
    public void noGamesShowNoPercentages() {
        // With nothing stored, every total is zero, and no percentage is appended, since there are
        // no games to divide by.
        Activity a = Robolectric.buildActivity(records1.class).setup().get();
        assertEquals("0", text(a, R.id.TV_GanadasP));
        assertEquals("0.0", text(a, R.id.TV_VictoriasP));
        assertEquals("0", text(a, R.id.TV_GanadasM));
    }

    @Test
    public void signInMergesPendingCountsWithLeaderboards() {
        prefs.edit().putInt("Records_Npartidas", 4).putInt("Records_Pganadas", 3).putInt("Records_Pperdidas", 1)
                .putFloat("Records_Ponderadas", 2.5f).putInt("Records_mpartida", 5).putInt("Records_ppartida", 20)
                .putInt("Records_Nmanos", 10).putInt("Records_Mganadas", 6).putInt("Records_Mperdidas", 4)
                .putFloat("Records_MPonderadas", 3.5f).putInt("Records_Mmano", 12).putInt("Records_pmano", -3).commit();
        boards.put("lb_partidas_jugadas_cpu", 10L);
        boards.put("lb_partidas_ganadas_cpu", 6L);
        boards.put("lb_partidas_perdidas_cpu", 4L);
        // Weighted wins are kept on the board times ten: 50 reads as 5.0, and adding the local 2.5
        // makes the board 75.
        boards.put("lb_partidas_victorias_cpu", 50L);
        boards.put("lb_manos_jugadas_cpu", 20L);
        boards.put("lb_manos_ganadas_cpu", 12L);
        boards.put("lb_manos_perdidas_cpu", 8L);
        boards.put("lb_manos_victorias_cpu", 65L);
        boards.put("lb_mejor_partida_cpu", 3L);
        boards.put("lb_peor_partida_cpu", 30L);
        boards.put("lb_mejor_mano_cpu", 8L);
        boards.put("lb_peor_mano_cpu", -5L);
        // RESULT_OK both completes sign-in and triggers the merge, so the asserts below see the
        // merged state.
        Activity a = signIn(Robolectric.buildActivity(records1.class).setup().get(), Activity.RESULT_OK);

        // Each total is local plus board: 4 + 10 = 14 games and 3 + 6 = 9 wins, and 9 out of 14 is
        // 64.3%, shown as 64%.
        assertEquals("14", text(a, R.id.TV_JugadasP));
        assertEquals("9 (64%)", text(a, R.id.TV_GanadasP));
        assertEquals("5", text(a, R.id.TV_PerdidasP));
        // Weighted wins for games are 2.5 + 50/10 = 7.5, and 7.5 out of 14 rounds to 54%. For
        // hands it is 3.5 + 65/10 = 10.0 out of 10 + 20 = 30 hands, or 33%.
        assertEquals("7.5 (54%)", text(a, R.id.TV_VictoriasP));
        assertEquals("30", text(a, R.id.TV_JugadasM));
        assertEquals("18 (60%)", text(a, R.id.TV_GanadasM));
        assertEquals("12", text(a, R.id.TV_PerdidasM));
        assertEquals("10.0 (33%)", text(a, R.id.TV_VictoriasM));
        // Best and worst games keep the lower value, best and worst hands the higher.
        assertEquals("3", text(a, R.id.TV_MejorP));
        assertEquals("20", text(a, R.id.TV_PeorP));
        assertEquals("12", text(a, R.id.TV_MejorM));
        assertEquals("-3", text(a, R.id.TV_PeorM));

        assertEquals(14L, (long) boards.get("lb_partidas_jugadas_cpu"));
        assertEquals(9L, (long) boards.get("lb_partidas_ganadas_cpu"));
        assertEquals(75L, (long) boards.get("lb_partidas_victorias_cpu"));
        assertEquals(100L, (long) boards.get("lb_manos_victorias_cpu"));
        assertEquals(3L, (long) boards.get("lb_mejor_partida_cpu"));
        assertEquals(20L, (long) boards.get("lb_peor_partida_cpu"));
        assertEquals(12L, (long) boards.get("lb_mejor_mano_cpu"));
        assertEquals(-3L, (long) boards.get("lb_peor_mano_cpu"));
        // The step count equals the board's new weighted total of 75. With a best hand of 12, the
        // 10-or-more hand achievement is expected and the 15-or-more one is not.
        assertEquals(75, (int) Games.Achievements.steps.get("ach_conseguir_100_victorias_ponderadas"));
        assertTrue(Games.Achievements.unlocked.contains("ach_ganar_mano_cpu"));
        assertTrue(Games.Achievements.unlocked.contains("ach_ganar_mano_cpu_10_o_mas"));
        assertFalse(Games.Achievements.unlocked.contains("ach_ganar_mano_cpu_15_o_mas"));
        assertFalse(Games.Achievements.unlocked.contains("ach_dejar_oponente_a_0"));

        // The pending values are cleared and saved, so they are not submitted again.
        assertEquals(0, prefs.getInt("RecordsP_Npartidas", -1));
        assertEquals(0, prefs.getInt("RecordsP_Mganadas", -1));
        assertEquals(0f, prefs.getFloat("RecordsP_Ponderadas", -1), 0);
        // After a submit, the pending best game resets to 1000 and the pending best hand to -1000.
        // These values sit at the losing end of the lower-is-better and higher-is-better
        // comparisons.
        assertEquals(1000, prefs.getInt("RecordsP_mpartida", -1));
        assertEquals(-1000, prefs.getInt("RecordsP_Mmano", -1));

        assertTrue(shown(a, R.id.logros) && shown(a, R.id.records) && shown(a, R.id.desconectar));
        assertFalse(shown(a, R.id.sign_in_button));
        // The button's url field is read directly, and it must name the app's store page.
        PlusOneButton plusOne = a.findViewById(R.id.plus_one_button);
        assertTrue(plusOne.isShown());
        assertEquals("https://play.google.com/store/apps/details?id=com.teltalia.sevenskop", plusOne.url);
        // Once connected, the prompt switches to the pulsa string.
        assertEquals(a.getString(R.string.pulsa), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextVisitSubmitsNothingTwiceAndUnlocksFromLeaderboards() {
        // A non-null player makes setup's connect succeed straight away, with no sign-in round
        // trip.
        GoogleApiClient.player = "p1";
        // All pending counts are zero, so nothing is added to the boards, and the later equality
        // check against before proves that no score changed.
        prefs.edit().putInt("Records_Npartidas", 100).putInt("RecordsP_Npartidas", 0).putInt("RecordsP_Pganadas", 0)
                .putInt("RecordsP_Pperdidas", 0).putInt("RecordsP_Nmanos", 0).putInt("RecordsP_Mganadas", 0)
                .putInt("RecordsP_Mperdidas", 0).commit();
        boards.put("lb_partidas_jugadas_cpu", 100L);
        boards.put("lb_partidas_ganadas_cpu", 60L);
        boards.put("lb_partidas_perdidas_cpu", 40L);
        // 510 on the board reads as 51.0 weighted wins, and 51.0 out of 100 games is 51%.
        boards.put("lb_partidas_victorias_cpu", 510L);
        boards.put("lb_mejor_partida_cpu", 0L);
        boards.put("lb_mejor_mano_cpu", 20L);
        Map<String, Long> before = new java.util.HashMap<String, Long>(boards);
        Activity a = Robolectric.buildActivity(records1.class).setup().get();

        assertEquals("100", text(a, R.id.TV_JugadasP));
        assertEquals("51.0 (51%)", text(a, R.id.TV_VictoriasP));
        // A best game of 0 on the board is shown as "0", while a worst game that neither the board
        // nor the preferences hold stays empty.
        assertEquals("0", text(a, R.id.TV_MejorP));
        assertEquals("", text(a, R.id.TV_PeorP));
        assertEquals(before, boards);
        // These unlocks can only come from the board values, since there was nothing pending to
        // submit.
        assertTrue(Games.Achievements.unlocked.containsAll(java.util.Arrays.asList("ach_ganar_en_partidas",
                "ach_dejar_oponente_a_0", "ach_ganar_partida_cpu_25_o_mas", "ach_ganar_mano_cpu_5_o_mas",
                "ach_ganar_mano_cpu_20_o_mas")));
        assertTrue(shown(a, R.id.desconectar));
    }

    @Test
    public void pendingHandWinsAreSubmittedWhenTheBoardShowsMoreHandsThanWinsAndLosses() {
        GoogleApiClient.player = "p1";
        // The last visit left the hand count at 15 - 20 = -5; two hands were won since.
        prefs.edit().putInt("Records_Mganadas", 12).putInt("Records_Mperdidas", 5).putInt("RecordsP_Nmanos", -3)
                .putInt("RecordsP_Mganadas", 2).putInt("RecordsP_Mperdidas", 0).commit();
        boards.put("lb_manos_jugadas_cpu", 20L);
        boards.put("lb_manos_ganadas_cpu", 10L);
        boards.put("lb_manos_perdidas_cpu", 5L);
        Robolectric.buildActivity(records1.class).setup();

        // The two pending wins are added to the board's 10, giving 12, and the pending count is
        // cleared to 0.
        assertEquals(12L, (long) boards.get("lb_manos_ganadas_cpu"));
        assertEquals(0, prefs.getInt("RecordsP_Mganadas", -1));
    }

    @Test
    public void gamesScreensOpenWhileConnectedAndFallBackOtherwise() {
        // Connected first, so clicks open Games screens: a records cell starts its own leaderboard
        // with request code 0, while records and logros use 1002 and 1001.
        Activity a = signIn(Robolectric.buildActivity(records1.class).setup().get(), Activity.RESULT_OK);
        a.findViewById(R.id.TV_MejorP).performClick();
        IntentForResult board = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(0, board.requestCode);
        assertEquals("lb_mejor_partida_cpu", board.intent.getStringExtra("leaderboardId"));
        a.findViewById(R.id.records).performClick();
        assertEquals(1002, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.findViewById(R.id.logros).performClick();
        IntentForResult logros = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, logros.requestCode);

        // Result code 10001 from a Games screen is expected to drop the connection. After that the
        // signed-out buttons return, and a cell click starts nothing.
        shadowOf(a).receiveResult(logros.intent, 10001, null);
        assertSignedOutButtons(a);
        a.findViewById(R.id.TV_JugadasM).performClick();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void signOutNeedsSignInAgainOnTheNextVisit() {
        ActivityController<records1> c = Robolectric.buildActivity(records1.class).setup();
        signIn(c.get(), Activity.RESULT_OK);
        c.get().findViewById(R.id.desconectar).performClick();
        // With this client, connect succeeds only while player is non-null. So the second instance
        // coming up disconnected shows that desconectar cleared the player, and signing in sets it
        // again.
        assertFalse(c.get().mGoogleApiClient.isConnected());
        assertSignedOutButtons(c.get());
        c.pause().stop().destroy();

        records1 again = Robolectric.buildActivity(records1.class).setup().get();
        assertFalse(again.mGoogleApiClient.isConnected());
        assertSignedOutButtons(again);
        signIn(again, Activity.RESULT_OK);
        assertTrue(again.mGoogleApiClient.isConnected());
    }

    @Test
    public void failedSignInShowsTheErrorDialog() {
        records1 a = Robolectric.buildActivity(records1.class).setup().get();
        // RESULT_CANCELED skips the sign-in activity, so the player stays null and the screen is
        // expected to show signin_other_error.
        signIn(a, Activity.RESULT_CANCELED);
        assertEquals(a.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.mGoogleApiClient.isConnected());
        assertSignedOutButtons(a);
    }

    @Test
    public void recordsAreSavedOnLeavingUnderTheirKeys() {
        prefs.edit().putInt("Records_Npartidas", 4).putInt("Records_Mmano", 9).commit();
        Robolectric.buildActivity(records1.class).setup().pause();
        // A first run treats the existing totals as pending.
        assertEquals(4, prefs.getInt("RecordsP_Npartidas", -1));
        assertEquals(9, prefs.getInt("RecordsP_Mmano", -1));
        // Records_ppartida was never seeded and is saved as 1000, the same value a pending best
        // game resets to after a submit.
        assertEquals(1000, prefs.getInt("Records_ppartida", -1));
    }
}
