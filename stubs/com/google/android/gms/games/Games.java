/*
 * Stand-in for Google Play Games services (a game's server, not served here). Leaderboards and
 * achievements are kept in memory for the signed-in player, and what they hold can be read.
 * The Games screens themselves are not rebuilt: their Intents only name what they would show.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final String API = "games";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards =
            new com.google.android.gms.games.leaderboard.Leaderboards();

    public static final class Players {
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return GoogleApiClient.player;
        }
    }

    public static final class Achievements {
        public static final Set<String> unlocked = new HashSet<String>();
        public static final Map<String, Integer> steps = new HashMap<String, Integer>();

        public static void unlockImmediate(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public static void setStepsImmediate(GoogleApiClient client, String id, int numSteps) {
            steps.put(id, numSteps);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    public static void signOut(GoogleApiClient client) {
        GoogleApiClient.player = null;
    }
}
