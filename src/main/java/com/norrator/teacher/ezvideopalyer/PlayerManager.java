package com.norrator.teacher.ezvideopalyer;

/**
 * Keeps the player that played last, so a screen can release it when it goes away.
 */
public class PlayerManager {

    private static PlayerManager instance;
    private EZVideoPlayer currentPlayer;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * A new player first releases the one playing before.
     */
    public void setCurrentPlayer(EZVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
