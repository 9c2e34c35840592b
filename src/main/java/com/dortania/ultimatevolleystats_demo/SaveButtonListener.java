/*
 * Turns one save press into a player statistic for the selected court player. Only when that
 * insert does not return -1 does it go on to team and rotation counters, feedback and a new rally
 * state. The branch is picked first by selectedAction (1, 2 and 4 together; 3; 5; 6) and then by
 * selectedLevel. Most branches write each counter through db, add the same index to actionHistory,
 * then call refreshTotals or rotateLineup and setServeSide. With autoSelect, the radio buttons and
 * selected fields are preset for the next save. Finally the stats rows are redrawn according to
 * viewMode and the title is updated.
 */
package com.dortania.ultimatevolleystats_demo;

import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.Timer;

/**
 * Handles the save button. It stores the selected player, action and level as one statistic and
 * updates the counters. It then moves the rally state (attackPhase, firstAttackState) on and, with
 * autoSelect, preselects the next action.
 */
class SaveButtonListener implements View.OnClickListener{
	
	/**
	 * Activity holding all the state this listener reads and writes: selections, rally flags, the
	 * database helper, actionHistory and the views.
	 */
	final VolleyStatisticsActivity activity;
	
	SaveButtonListener(VolleyStatisticsActivity activity){
		this.activity = activity;
	}

    /**
     * Must be called with selectedPlayer at least 1, since the court player cursor is read at
     * selectedPlayer-1 before any branch runs. selectedAction and selectedLevel are also used as
     * they stand, without checks.
     */
    @Override
    public void onClick(View v) {

        // The save button shows as selected, and SaveButtonTimerTask runs 800 ms later on a new
        // Timer's own thread, which it then ends.
        activity.findViewById(R.id.save_btn).setSelected(true);
        // A new Timer is made on every press, so quick repeated presses each schedule their own
        // task.
        Timer timer = new Timer();
        timer.schedule(new SaveButtonTimerTask(activity, timer), 800);

        if(activity.vibrateEnabled)
            activity.vibrator.vibrate(150); //Vibration effect

        // The undo log is reset before any counter below changes.
        activity.actionHistory.reset();

        // Cleared on every press. Only a serve at level 3 with autoSelect sets it true again, so
        // it stays true just until the next save.
        activity.afterServeAdvantage = false;

        // Copied before the branches because autoSelect overwrites selectedAction with the next
        // action. For example, a serve (2) saved at level 2 with autoSelect on and fewer than 5
        // actions leaves selectedAction at 1, yet viewMode 1 still refreshes row 2.
        int tempIncrPS = activity.selectedAction;

        //Add statistics entry to the db
        activity.saveResult = activity.db.incrementPlayerStat(1, activity.matchId, activity.courtPlayers.get(activity.selectedPlayer-1).getLong(1), activity.setNumber, activity.selectedAction, activity.selectedLevel);

        // On -1 only the toast is shown: no history entry, no counters and no rally change follow,
        // while the history reset, vibration and save timer above have already run.
        if(activity.saveResult == -1)
            Toast.makeText(activity.getBaseContext(), "Saving to DB failed!", Toast.LENGTH_LONG).show();
        else{

            // selectedPlayer counts from 1, and its cursor is at index selectedPlayer-1.
            // actionHistory gets the same entry as the insert above, once the insert has succeeded.
            activity.actionHistory.addPlayerEvent(1, activity.matchId, activity.courtPlayers.get(activity.selectedPlayer-1).getLong(1), activity.setNumber, activity.selectedAction, activity.selectedLevel);  //Update internal PlayerStats object with the new statistic

            // Undo is enabled only after a successful insert, because recording is set true here
            // and the button takes its state from it.
            activity.actionHistory.recording = true;
            activity.undoButton.setEnabled(activity.actionHistory.recording);

            // Actions 1, 2 and 4 share this branch; 2 is the serve, as the autoSelect code pairs
            // it with serve_btn. The level then picks one of three results. Action 4 at level 3
            // matches none of them, so it records only the player statistic.
            if (activity.selectedAction == 1 || activity.selectedAction == 2 || activity.selectedAction == 4){
            	
            	// An action 1 save while attackPhase is 1, which the reception branch sets, adds
            	// team counter 55 at any level. Counter 51 is added too when column 29 of the
            	// player's cursor holds 1.
            	if((activity.selectedAction == 1) && (activity.attackPhase == 1)){
                	activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 55);
                	activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 55);	
                	if(activity.courtPlayers.get(activity.selectedPlayer-1).getInt(29) == 1){
                    	activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 51);
                    	activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 51);
            		}
            	}
            	
                // Level 1 ends the rally state: rotation counter 1 and team counter 3 rise,
                // setServeSide(true) is called, and attackPhase and firstAttackState return to 0.
                if (activity.selectedLevel == 1){

                    // sound2Enabled takes precedence: the tada sound plays whenever it is set, and
                    // click2 plays only when it is off and soundEnabled is on. In SoundPool.play
                    // the remaining arguments are left and right volume, priority 0, no loop and
                    // normal rate.
                    if (activity.sound2Enabled)
                        activity.soundPool.play(activity.soundTada, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                    else
                    if (activity.soundEnabled)
                        activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

                    if (activity.selectedAction == 1){
                        // After a reception, advantageReceived picks counter 52 or 53. The
                        // reception branch sets it true only for levels 1 and 2, so a level 3
                        // reception leads to 53.
                        if(activity.attackPhase == 1)
                            if(activity.advantageReceived) {
                                activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 52);
                                activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 52);
                            }else{
                                activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 53);
                                activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 53);
                        	}
                    }

                    // Each rotation counter is written to the database and mirrored in actionHistory
                    // at index rotation*7 + counter, with counter from 1 to 7. For example,
                    // rotation 2 with counter 6 gives 20. Team counters use the same number in
                    // both places.
                    activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 1);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+1);
                    // Rotation counter 6 is added only when this team is not serving and
                    // attackPhase is above 0. For rotation 4 the history gets 29 for counter 1 and
                    // then 34.
                    if(!activity.isServing && (activity.attackPhase > 0)){
                    	activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 6);
                        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+6);
                    }
                    activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 3);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 3);

                    // This is the only rotateLineup call in this listener, made when this team was
                    // not serving and autoRotate is on; otherwise refreshTotals runs.
                    // setServeSide(true) follows in both cases.
                    if ((activity.autoRotate == true) && (activity.isServing == false))
                        activity.rotateLineup();
                    else
                        activity.refreshTotals();
                    activity.setServeSide(true);

                    //Set next selections (player 1, serve)
                    if (activity.autoSelect){

                        // Presets player 1 and the serve action, so the next save records a serve
                        // by the player at index 0 of courtPlayers. selectedLevel is not preset
                        // here.
                        activity.resetSelections();

                        ((RadioButton)activity.findViewById(R.id.serve_btn)).setChecked(true);
                        ((RadioButton)activity.findViewById(R.id.pl_btn1)).setChecked(true);

                        activity.selectedPlayer = 1;
                        activity.selectedAction = 2;
                    }

                    // The first-attack button is disabled and action button 0 goes back to ATT,
                    // replacing the 1.ATT label a reception sets.
                    activity.findViewById(R.id.show_1st_att).setEnabled(false);
                    activity.actionButtons.get(0).setText("ATT");

                    // Back to 0, so a following reception must set attackPhase 1 again before
                    // counter 55 can be added.
                    activity.attackPhase = 0;

                    activity.firstAttackState = 0;

                }else if (activity.selectedLevel == 2 || (activity.selectedAction == 2 && activity.selectedLevel == 3)) {

                    // Level 2, or a serve at level 3, keeps the rally going: this branch writes no
                    // counter and ends with attackPhase 2.
                    if (activity.soundEnabled)
                        activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

                    activity.afterServeAdvantage = false;

                    if (activity.autoSelect){

                        // A serve sets firstAttackState 1, enables show_1st_att and disables
                        // serve_btn; any other action sets firstAttackState 2. Without autoSelect,
                        // firstAttackState keeps its old value.
                        if(activity.selectedAction == 2){
                            activity.findViewById(R.id.show_1st_att).setEnabled(true);
                            ((Button)activity.findViewById(R.id.serve_btn)).setEnabled(false);
                            activity.firstAttackState = 1;
                            if(activity.selectedLevel==3){
                                activity.afterServeAdvantage = true;
                            }
                        }else {
                            activity.firstAttackState = 2;
                        }

                        //Set next selections (attack, defence or set)
                        activity.resetSelections();

                        // The next action depends on the options: fewer than 5 actions gives
                        // attack, autoSelectDig gives defence, and 6 actions with autoSelectSet
                        // gives set. With 5 or 6 actions and neither option, no action button
                        // is checked here.
                        if(activity.actionCount < 5){

                            ((RadioButton)activity.findViewById(R.id.attack_btn)).setChecked(true);
                            activity.selectedAction = 1;

                        }else if(activity.autoSelectDig){

                            ((RadioButton)activity.findViewById(R.id.defence_btn)).setChecked(true);
                            activity.selectedAction = 5;

                        }else if((activity.actionCount == 6) && (activity.autoSelectSet)){

                            ((RadioButton)activity.findViewById(R.id.set_btn)).setChecked(true);
                            activity.selectedAction = 6;

                        }

                        // Level 2 is preset in every case, even when neither option led to a
                        // checked action button.
                        activity.selectedLevel = 2;
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setChecked(true);

                    }

                    activity.actionButtons.get(0).setText("ATT");
                    // With attackPhase 2, the next action 1 save skips counter 55 and the choice
                    // between 52 and 53, since both need attackPhase 1.
                    activity.attackPhase = 2;

                }else if (activity.selectedLevel == 4 || (activity.selectedAction == 1 && activity.selectedLevel == 3)){

                    if (activity.sound2Enabled)
                        activity.soundPool.play(activity.soundTadaDown, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                    else
                    if (activity.soundEnabled)
                        activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

                    // Level 4, or an attack at level 3, adds rotation counter 2 and team counter
                    // 4. For rotation 3 the history gets 23, then 28 when counter 7 also applies.
                    activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 2);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+2);

                    // Counter 7 uses the same test as counter 6 in the level 1 branch: not serving
                    // and attackPhase above 0.
                    if(!activity.isServing && (activity.attackPhase > 0)){
                        activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 7);
                        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+7);
                    }

                    activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 4);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 4);

                    // Team counter 56 is added when serving and the action is not the serve
                    // itself, so action 2 never adds it here.
                    if (activity.isServing && (activity.selectedAction != 2)){
                        activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 56);
                        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 56);
                    }

                    // Here refreshTotals comes before setServeSide(false), and the lineup does not
                    // rotate.
                    activity.refreshTotals();
                    activity.setServeSide(false);
                    activity.resetSelections();

                    //Set next selections (reception)
                    if (activity.autoSelect){
                        ((RadioButton)activity.findViewById(R.id.receive_btn)).setChecked(true);

                        // Presets reception at level 2; no player is chosen here.
                        activity.selectedAction = 3;
                        activity.selectedLevel = 2;
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setChecked(true);
                    }

                    activity.findViewById(R.id.show_1st_att).setEnabled(false);
                    activity.actionButtons.get(0).setText("ATT");

                    activity.attackPhase = 0;
                    activity.firstAttackState = 0;

                }

            }else if(activity.selectedAction == 3){  //RECEPTION selected

                // Every reception level sets attackPhase 1, so the next action 1 save counts as a
                // first attack with counter 55; level 4 below puts it back to 0. advantageReceived
                // starts false, and only levels 1 and 2 set it true.
                activity.attackPhase = 1;
                activity.firstAttackState = 2;
                activity.advantageReceived = false;
                activity.afterServeAdvantage = false;

                // Levels 1 and 2 add rotation counter 3, relabel action button 0 as 1.ATT and
                // enable show_1st_att. For rotation 5 the history index is 38.
                if(activity.selectedLevel == 1 || activity.selectedLevel == 2){

                    if (activity.soundEnabled)
                        activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

                    activity.findViewById(R.id.show_1st_att).setEnabled(true);
                    activity.actionButtons.get(0).setText("1.ATT");

                    // advantageReceived is set here, so a later action 1 save with attackPhase
                    // still 1 picks counter 52.
                    activity.advantageReceived = true;
                    activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 3);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+3);
                    activity.refreshTotals();
                    activity.resetSelections();

                    // The receive button is disabled. With 6 actions and autoSelectSet, the
                    // receiver is preselected to set and save is enabled at once; otherwise attack
                    // is preselected.
                    if (activity.autoSelect){

                        ((Button)activity.findViewById(R.id.receive_btn)).setEnabled(false);

                        if((activity.actionCount == 6) && (activity.autoSelectSet)){
                            activity.selectedAction = 6;
                            ((RadioButton)activity.findViewById(R.id.set_btn)).setChecked(true);
                            // rotation must be at least 1 here, because it indexes playerButtons
                            // at rotation-1.
                            activity.selectedPlayer = activity.rotation;
                            activity.playerButtons.get(activity.selectedPlayer-1).setChecked(true);
                            activity.findViewById(R.id.save_btn).setEnabled(true);
                        }else{
                            activity.selectedAction = 1;
                            ((RadioButton)activity.findViewById(R.id.attack_btn)).setChecked(true);
                        }

                        activity.selectedLevel = 2;
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setChecked(true);
                    }

                }else if(activity.selectedLevel == 3){

                    if (activity.soundEnabled)
                        activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

                    activity.findViewById(R.id.show_1st_att).setEnabled(true);
                    activity.actionButtons.get(0).setText("1.ATT");

                    // Level 3 adds rotation counter 5. Unlike levels 1 and 2, it leaves
                    // advantageReceived false and does not call refreshTotals.
                    activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 5);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+5);
                    activity.resetSelections();

                    if (activity.autoSelect){

                        ((Button)activity.findViewById(R.id.receive_btn)).setEnabled(false);

                        if((activity.actionCount == 6) && (activity.autoSelectSet)){
                            activity.selectedAction = 6;
                            ((RadioButton)activity.findViewById(R.id.set_btn)).setChecked(true);
                            activity.selectedPlayer = activity.rotation;
                            activity.playerButtons.get(activity.selectedPlayer-1).setChecked(true);
                            activity.findViewById(R.id.save_btn).setEnabled(true);
                        }else{
                            activity.selectedAction = 1;
                            ((RadioButton)activity.findViewById(R.id.attack_btn)).setChecked(true);
                        }

                        activity.selectedLevel = 2;
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setChecked(true);
                    }

                }else if(activity.selectedLevel == 4){

                    if(activity.sound2Enabled)
                        activity.soundPool.play(activity.soundTadaDown, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                    else
                    if(activity.soundEnabled)
                        activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

                    // Level 4 adds rotation counters 2, 4 and 7 and team counter 4; rotation 1
                    // gives history indexes 9, 11 and 14. Counter 7 is added here without the
                    // isServing and attackPhase test of the attack branch.
                    activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 2);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+2);
                    activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 4);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+4);
                    activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 7);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+7);
                    activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 4);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 4);

                    // setServeSide(false) is called before refreshTotals here, the reverse of the
                    // attack error branch.
                    activity.setServeSide(false);
                    activity.refreshTotals();
                    activity.resetSelections();

                    if (activity.autoSelect){
                        ((RadioButton)activity.findViewById(R.id.receive_btn)).setChecked(true);

                        activity.selectedAction = 3;
                        activity.selectedLevel = 2;
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setChecked(true);
                    }

                    activity.attackPhase = 0;
                    activity.firstAttackState = 0;
                    activity.actionButtons.get(0).setText("ATT");
                    activity.findViewById(R.id.show_1st_att).setEnabled(false);

                }

            }else if(activity.selectedAction == 5){  //DEFENCE selected

                // Defence sets attackPhase and firstAttackState to 2 at every level; only level 4
                // below returns them to 0.
                activity.attackPhase = 2;
                activity.firstAttackState = 2;

                activity.actionButtons.get(0).setText("ATT");

                // Levels 1 to 3 add no counter. With autoSelect, the level is preset to 2 and the
                // action to attack; with 6 or more actions it is instead a set by the player at
                // index rotation-1, with save enabled.
                if(activity.selectedLevel<4){
                	
                    if(activity.soundEnabled)
                        activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);
	            	                
	                if (activity.autoSelect){
                        activity.resetSelections();

	                    activity.selectedLevel = 2;
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setChecked(true);
	                    
                        if(activity.actionCount < 6){

                            activity.selectedAction = 1;
                            ((RadioButton)activity.findViewById(R.id.attack_btn)).setChecked(true);

                        }else{

                            activity.selectedAction = 6;
                            ((RadioButton)activity.findViewById(R.id.set_btn)).setChecked(true);
                            activity.selectedPlayer = activity.rotation;
                            activity.playerButtons.get(activity.selectedPlayer-1).setChecked(true);
                            activity.findViewById(R.id.save_btn).setEnabled(true);

                        }

                	}
            	}
            	
                if(activity.selectedLevel==4){

                    // With stopOnDigError off, a level 4 defence counts nothing and does not
                    // call setServeSide. Selections and rally state are still reset for reception.
                    if(activity.stopOnDigError){

                        if(activity.sound2Enabled)
                            activity.soundPool.play(activity.soundTadaDown, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                        else
                        if(activity.soundEnabled)
                            activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

                        activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 2);
                        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+2);

                        // Not serving adds rotation counter 7, and serving adds team counter 56
                        // instead. Unlike the attack error branch, attackPhase is not tested.
                        if(!activity.isServing){
                            activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 7);
                            activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+7);
                        }else{
                            activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 56);
                            activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 56);
                        }

                        activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 4);
                        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 4);

                        activity.setServeSide(false);
                        activity.refreshTotals();
                    }

                    activity.resetSelections();

                    //Set next selections (reception)
                    if (activity.autoSelect){

                        ((RadioButton)activity.findViewById(R.id.receive_btn)).setChecked(true);

                        activity.selectedAction = 3;
	                    activity.selectedLevel = 2;
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setChecked(true);

                    }

                    activity.attackPhase = 0;
                    activity.firstAttackState = 0;
                    activity.findViewById(R.id.show_1st_att).setEnabled(false);

                }
            }else if(activity.selectedAction == 6){  //SET selected

                if(activity.soundEnabled)
                    activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

                // These are set before the level test; a level 4 set puts both back to 0 below.
                activity.attackPhase = 2;
                activity.firstAttackState = 2;

                if(activity.selectedLevel<4) {
                	// Levels 1 to 3 with autoSelect preset attack. A level 1 set carries level 1
                	// to the attack, while levels 2 and 3 give level 2. No player is preset.
                	if(activity.autoSelect){
		                if(activity.selectedLevel == 1){

	                        activity.resetSelections();

		                    ((RadioButton)activity.findViewById(R.id.attack_btn)).setChecked(true);
		                    activity.selectedAction=1;
		                    activity.selectedLevel=1;
	                        ((RadioButton)activity.findViewById(R.id.lvl1_btn)).setTypeface(null, Typeface.BOLD);
	                        ((RadioButton)activity.findViewById(R.id.lvl1_btn)).setChecked(true);

	                    }else{
	                        activity.resetSelections();

		                    ((RadioButton)activity.findViewById(R.id.attack_btn)).setChecked(true);
		                    activity.selectedAction=1;
		                    activity.selectedLevel=2;
	                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
	                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setChecked(true);
	                	}
	                }
                }
            	
                // A set error is counted like a defence error, but always, with no
                // stopOnDigError check.
                if(activity.selectedLevel==4){

                    if(activity.sound2Enabled)
                        activity.soundPool.play(activity.soundTadaDown, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                    else
                    if(activity.soundEnabled)
                        activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

                    activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 2);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+2);

                    // Same counter choice as the defence error branch: counter 7 when not serving,
                    // 56 when serving.
                    if(!activity.isServing){
                    	activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 7);
                        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, (activity.rotation*7)+7);
	                }else{
                    	activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 56);
                        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 56);
                    }

                    activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 4);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 4);

                    // Same closing steps as the attack error branch: setServeSide(false),
                    // refreshTotals, then resetSelections, with reception preset under autoSelect.
                    activity.setServeSide(false);
                    activity.refreshTotals();
                    activity.resetSelections();

                    //Set next selections (reception)
                    if (activity.autoSelect){

                        ((RadioButton)activity.findViewById(R.id.receive_btn)).setChecked(true);

                        activity.selectedAction = 3;
	                    activity.selectedLevel = 2;
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
                        ((RadioButton)activity.findViewById(R.id.lvl2_btn)).setChecked(true);

                    }

	                activity.attackPhase = 0;
	                activity.firstAttackState = 0;
                    activity.findViewById(R.id.show_1st_att).setEnabled(false);
	                
	            }
			}

            // Update stats rows depending on the stats mode
            if(activity.viewMode == 1){

                // Only the row of the action just saved is refreshed, using tempIncrPS rather than
                // the preset selectedAction.
                activity.updatePlayerStats(tempIncrPS, true);

            }else if(activity.viewMode == 2){

                // viewMode 2 zeroes ownPoints and ownErrorPoints and rebuilds rows 1 to
                // actionCount, as the two toggle listeners do. With actionCount 5 that is rows 1
                // to 5, then row 6 with false when countSetErrors is on and selectedPlayer is
                // above 0.
                activity.ownPoints = 0;
                activity.ownErrorPoints = 0;

                for(int k = 1 ; k < activity.actionCount + 1 ; k++)
                    activity.updatePlayerStats(k, true);

                if((activity.actionCount < 6) && (activity.viewMode == 2) && (activity.countSetErrors) && (activity.selectedPlayer > 0))
                    activity.updatePlayerStats(6, false);

                activity.updateScoreBoard();
            }

            // updateTitle runs after every successful save; a viewMode other than 1 or 2 skips
            // only the row updates.
            activity.updateTitle();
		}

	}

}
