/*
 * Stand-in for Play Games' leaderboards (a game's server, not served here): the signed-in
 * player's score on each board, kept in memory by board id. On the real service a board's order
 * is set on the server: here the best and worst game boards keep the lower score, all others the
 * higher.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    static final String SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
    static final List<String> LOWER_IS_BETTER = Arrays.asList("lb_mejor_partida_cpu", "lb_peor_partida_cpu");
    public final Map<String, Long> scores = new HashMap<String, Long>();

    /** Delivers the player's own entry when the board has one, and no entry when it has none. */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId,
            int span, int leaderboardCollection, int maxResults, boolean forceReload) {
        List<Score> found = new ArrayList<Score>();
        if (scores.containsKey(leaderboardId)) {
            found.add(new Score(Games.Players.getCurrentPlayerId(client), scores.get(leaderboardId)));
        }
        return new PendingResult<LoadScoresResult>(new LoadScoresResult(new Status(0), new ScoreBuffer(found)));
    }

    /** The board keeps the better of its score and the new one: the lower on the game boards, else the higher. */
    public void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        Long kept = scores.get(leaderboardId);
        boolean lower = LOWER_IS_BETTER.contains(leaderboardId);
        if (kept == null || (lower ? score < kept : score > kept)) scores.put(leaderboardId, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(SHOW).putExtra("leaderboardId", leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(SHOW);
    }

    public static class LoadScoresResult {
        final Status status;
        final ScoreBuffer scores;

        LoadScoresResult(Status status, ScoreBuffer scores) {
            this.status = status;
            this.scores = scores;
        }

        public Status getStatus() {
            return status;
        }

        public ScoreBuffer getScores() {
            return scores;
        }
    }

    public static class Status {
        final int code;

        Status(int code) {
            this.code = code;
        }

        public int getStatusCode() {
            return code;
        }
    }

    public static class ScoreBuffer {
        final List<Score> entries;

        ScoreBuffer(List<Score> entries) {
            this.entries = entries;
        }

        public int getCount() {
            return entries.size();
        }

        public Score get(int i) {
            return entries.get(i);
        }

        public void close() {
            entries.clear();
        }
    }

    public static class Score {
        final Player holder;
        final long rawScore;

        Score(String playerId, long rawScore) {
            holder = new Player(playerId);
            this.rawScore = rawScore;
        }

        public Player getScoreHolder() {
            return holder;
        }

        public long getRawScore() {
            return rawScore;
        }
    }

    public static class Player {
        final String id;

        Player(String id) {
            this.id = id;
        }

        public String getPlayerId() {
            return id;
        }
    }
}
