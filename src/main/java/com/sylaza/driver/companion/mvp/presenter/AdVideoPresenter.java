/*
 * Auto-plays registered video players on WIFI, starting whichever one spans the vertical middle of
 * the screen and pausing those that have scrolled off. Players register and unregister through a
 * shared, lazily created singleton. Scroll, resume and pause events from an activity drive
 * playIfNeed, onResume and onPause. playIfNeed only touches players whose context equals the given
 * activity. Starting and stopping both work by clicking the player's start button, so each checks
 * the current state before clicking.
 */
package com.sylaza.driver.companion.mvp.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.sylaza.util.NetWorkUtil;
import com.sylaza.util.ScreenUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class AdVideoPresenter {
    final String TAG = "AdVideoPresenter";
    private static AdVideoPresenter adVideoPresenter;
    /**
     * Lazily creates one shared instance, so the player list and the cached center are shared by
     * every caller.
     */
    public static AdVideoPresenter getInstance() {
        if (adVideoPresenter == null) {
            adVideoPresenter = new AdVideoPresenter();
        }
        return adVideoPresenter;
    }

    /**
     * Registered players; the list is created on the first add, and adding the same player twice
     * keeps one entry.
     */
    private List<JCVideoPlayerStandard> jcVideoPlayerList;

    /**
     * Middle line of the screen in pixels, computed on first need and then reused; zero means it
     * is not yet computed.
     */
    private int center;

    public void addVideoPlayer(JCVideoPlayerStandard player) {
        Log.d(TAG, "addVideoPlayer");
        if (jcVideoPlayerList == null) {
            jcVideoPlayerList = new ArrayList<>();
        }
        if (!jcVideoPlayerList.contains(player)) {
            jcVideoPlayerList.add(player);
        }
    }

    /**
     * A playing player is paused before it is dropped, so it does not keep playing after it is
     * unregistered.
     */
    public void removeVideoPlayer(JCVideoPlayerStandard player) {
        Log.d(TAG, "removeVideoPlayer");
        if (null == jcVideoPlayerList) {
            return;
        }
        if (jcVideoPlayerList.contains(player)) {
            stopPlay(player);
            jcVideoPlayerList.remove(player);
        }
    }

    public void onScrollStateChange(Activity context) {
        playIfNeed(context);
    }

    /**
     * Only plays on WIFI, and does nothing while the first-floor player is playing.
     */
    public void playIfNeed(Activity context) {
        if (!NetWorkUtil.isWIFI()) {
            return;
        }

        if (JCVideoPlayerManager.getFirstFloor() != null
                && JCVideoPlayerManager.getFirstFloor().currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            return;
        }

        if (jcVideoPlayerList == null || jcVideoPlayerList.size() < 1) {
            return;
        }

        for (JCVideoPlayerStandard player : jcVideoPlayerList) {
            if (null == player) {
                continue;
            }

            if (!player.getContext().equals(context)) {
                continue;
            }

            // A parent that is not a RecyclerView is measured instead of the player, so the
            // position covers the item wrapping it; a player placed directly in a RecyclerView is
            // measured itself.
            View parent;
            if (player.getParent() != null && player.getParent() instanceof View
                    && !(player.getParent() instanceof RecyclerView)) {
                parent = (View) player.getParent();
            } else {
                parent = player;
            }

            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // A (0,0) or negative-x position means the view is off screen or detached; the player
            // is stopped and the next one is checked.
            if ((location[0] == 0 && location[1] == 0) || location[0] < 0) {
                stopPlay(player);
                continue;
            }

            int targetTop = location[1];
            int targetBottom = location[1] + parent.getHeight();
            // With a 1920 px screen and a 60 px status bar the center is 930. A view from 800 to
            // 1100 spans it and starts; one whose top is at 950 does not.
            if (center <= 0) {
                center = (ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(context)) / 2;
            }
            if (targetTop < center && targetBottom > center) {
                startPlay(player);
            }
        }
    }

    /**
     * Resumes the first-floor player only if it belongs to this activity, is registered and is
     * paused; a registered player in any other state is left as it is.
     */
    public void onResume(Activity context) {
        JCVideoPlayer player = JCVideoPlayerManager.getFirstFloor();
        if (null != player && player.getContext().equals(context) && jcVideoPlayerList != null) {
            for (JCVideoPlayer jcVideoPlayer : jcVideoPlayerList) {
                if (player.equals(jcVideoPlayer)) {
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                        // Clicking the start button of a paused player resumes it.
                        player.onClick(player.startButton);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Pauses every registered player that is playing, in any activity.
     */
    public void onPause() {
        if (jcVideoPlayerList == null || jcVideoPlayerList.size() < 1) {
            return;
        }

        for (JCVideoPlayerStandard player : jcVideoPlayerList) {
            if (null == player) {
                continue;
            }

            stopPlay(player);
        }
    }

    /**
     * Skips players that are already playing or preparing, since another click on the start button
     * would toggle them.
     */
    private void startPlay(JCVideoPlayerStandard player) {
        if (!NetWorkUtil.isWIFI()) {
            return;
        }
        if (player.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING
                && player.currentState != JCVideoPlayer.CURRENT_STATE_PREPARING) {
            Log.d(TAG, "startMYPlay " + player.currentState);
            player.onClick(player.startButton);
        }
    }

    /**
     * Clicks only a playing player, so a stopped or idle one is never started by this call.
     */
    private void stopPlay(JCVideoPlayerStandard player) {
        if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            Log.d(TAG, "stopPlay");
            player.onClick(player.startButton);
        } else {
            Log.d(TAG, "stopPlay fail " + player.currentState);
        }
    }
}
