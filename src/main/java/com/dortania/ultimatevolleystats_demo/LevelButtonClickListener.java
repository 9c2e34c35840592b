/*
 * Works like the action listener but for the level row. After the optional click sound and a 50 ms
 * vibration, it updates the shared selection on VolleyStatisticsActivity and then checks again
 * whether save can be enabled.
 */
package com.dortania.ultimatevolleystats_demo;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;

import java.util.List;

/**
 * Checks only the clicked radio button and makes it bold, unchecks and un-bolds the rest, and
 * stores its position as selectedLevel.
 */
class LevelButtonClickListener implements View.OnClickListener {

    final VolleyStatisticsActivity activity;

    LevelButtonClickListener(final VolleyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            // Sound and vibration settings are read from the activity on every tap, so a change
            // there applies from the next click on.
            if (activity.soundEnabled) activity.soundPool.play(activity.soundClick, activity.soundVolume, activity.soundVolume, 0, 0, 1f);
            if (activity.vibrateEnabled) activity.vibrator.vibrate(50);
            // Counting starts at 1, so selectedLevel 0 means nothing is selected; the third button
            // stores 3.
            int i = 0;
            for (RadioButton rb : activity.levelButtons) {
                i++;
                if (rb != v) {
                    rb.setTypeface(null, Typeface.NORMAL);
                    rb.setChecked(false);
                } else {
                    // The stored value is the button's index in levelButtons plus one, so the list
                    // order defines the level numbers.
                    activity.selectedLevel = i;
                    rb.setTypeface(null, Typeface.BOLD);
                    rb.setChecked(true);
                }
            }
            // Save is enabled only when player, action and level are selected and the match is not
            // finished; this listener never disables it.
            if ((activity.selectedPlayer != 0) & (activity.selectedAction != 0) & (activity.selectedLevel != 0) & (! activity.matchFinished))
                activity.findViewById(R.id.save_btn).setEnabled(true);
    }

}
