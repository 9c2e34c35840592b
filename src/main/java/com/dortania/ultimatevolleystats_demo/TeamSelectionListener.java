package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

/**
 * Refills the team and other-player lists when a team is picked. It changes the shared lists and
 * adapters in place, so the dialog's spinners see the result.
 */
class TeamSelectionListener implements AdapterView.OnItemSelectedListener {

	final VolleyStatisticsActivity activity;

	private final List teamPlayerIds;
	private final List otherPlayerIds;
	
	private final ArrayAdapter teamAdapter;
	private final ArrayAdapter otherAdapter;
	
	private final List teamNames;
	private final List otherNames;
	
	private final Spinner firstSpinner;
	private final Spinner secondSpinner;
	
	private final Cursor teamCursor;
	
	private final AlertDialog dialog;

	/**
	 * Näkymä, jonka avulla voit valita tilastoitavat pelaajat.
	 * 
	 * @param p_activity
	 *            Pääluokka, täältä käsin muun muassa viitataan tietokantaan
	 * @param p_teamPlayerIds
	 *            Joukkueen pelaajien tunnisteet
	 * @param p_otherPlayerIds
	 *            Muiden pelaajien tunnisteet
	 * @param p_teamAdapter
	 *            Joukkueen pelaajien lista
	 * @param p_otherAdapter
	 *            Muiden pelaajien lista
	 * @param p_teamNames
	 *            Joukkueen pelaajien nimet laitetaan tänne
	 * @param p_otherNames
	 *            Muiden pelaajien nimet laitetaan tänne
	 * @param p_firstSpinner
	 *            Joukkueen pelaajien valintalistaelementti
	 * @param p_secondSpinner
	 *            Muiden pelaajien valintalistaelementti
	 */
	TeamSelectionListener(VolleyStatisticsActivity p_activity, List p_teamPlayerIds, List p_otherPlayerIds, ArrayAdapter p_teamAdapter,
			ArrayAdapter p_otherAdapter, List p_teamNames, List p_otherNames, Spinner p_firstSpinner, Spinner p_secondSpinner, Cursor p_teamCursor, AlertDialog p_dialog) {
		activity = p_activity;

		teamPlayerIds = p_teamPlayerIds;
		otherPlayerIds = p_otherPlayerIds;
		
		teamAdapter = p_teamAdapter;
		otherAdapter = p_otherAdapter;
		
		teamNames = p_teamNames;
		otherNames = p_otherNames;
		
		firstSpinner = p_firstSpinner;
		secondSpinner = p_secondSpinner;
		
		teamCursor = p_teamCursor;
		
		dialog = p_dialog;
	}

	/**
	 * Kun käyttäjä valitsee ryhmittelylistasta haluamansa ryhmittelyn, tämä metodi sijoittaa kaikki ryhmän pelaajat 'Pelaajat joukkueessa'-listalle
	 * ja ne pelaajat, jotka eivät ole siinä ryhmässä, sijoitetaan 'Muut'-listalle.
	 * 
	 * @param v
	 * @param position
	 *            Ensimmäisen eli 'Joukkueen valitseminen'-listan valitun elementin numero
	 */
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
	
		// Both lists are emptied first so that picking again does not stack players from the
		// previous team.
		teamPlayerIds.clear();
		otherPlayerIds.clear();

		teamAdapter.clear();
		otherAdapter.clear();
		// A header goes first in each names list. The spinners are reset to it, and the add/remove
		// spinner listeners treat position 0 as no choice.
		teamNames.add("Players in team: ");
		otherNames.add("All other players:");

		firstSpinner.setSelection(0);
		secondSpinner.setSelection(0);

		// Position 0 ei viittaa todelliseen joukkueeseen, joten
		// joukkueiden listaus kursorissa alkaa indeksistä position-1.
		
		if (position > 0) {
			teamCursor.moveToPosition(position-1);
			// Column 0 is the team's _id and column 1 its name. The id is stored on the activity
			// so that later actions use this team.
			activity.selectedTeamId = teamCursor.getInt(0);
			EditText text = (EditText) dialog.findViewById(R.id.joukkue_edit);
			text.setText(teamCursor.getString(1));

			if (activity.selectedTeamId > -1) {
				Cursor cursor = activity.db.getActivePlayers(activity.selectedTeamId);

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							String player = cursor.getString(3)+" "+cursor.getString(4);
							// A name longer than 17 characters keeps only its first 17.
							if (player.length()>17) {
								player = player.substring(0,17);
							}
							
							teamNames.add(player);
							// The ids have no header entry, so the name at spinner position p
							// matches the id at index p-1.
							teamPlayerIds.add(cursor.getLong(0));
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
			}

			teamAdapter.notifyDataSetChanged();

			Cursor cursor = activity.db.getPlayers();
			
			if (cursor != null) {

				if (activity.selectedTeamId > -1) {
					if (cursor.moveToFirst()) {
						do {
							// Every player not in the team goes to the other list, inactive
							// players included, since getPlayers does not filter on aktiivinen.
							// This runs one query per player.
							if (!activity.db.isPlayerInTeam(activity.selectedTeamId, cursor.getInt(0))) {
								String player = cursor.getString(3)+" "+cursor.getString(4);
								
								if (player.length()>17) {
									player = player.substring(0,17);
								}
								
								otherNames.add(player);
								otherPlayerIds.add(cursor.getLong(0));
							}
						} while (cursor.moveToNext());
					}
					
				}
				cursor.close();
			}

			otherAdapter.notifyDataSetChanged();

			// Mahdollistetaan negatiivinen ja positiivinen painike
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);

		} else {
			
			teamCursor.moveToPosition(-1);
			EditText text = (EditText) dialog.findViewById(R.id.joukkue_edit);
			text.setText("");
			
			// Kielletään toiminnot ja altistavat painikkeet
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);

			// Add and remove are disabled only on this branch. After a real team is picked, they
			// follow the spinner listeners once the spinners are reset to position 0.
			Button addButton = (Button) dialog.findViewById(R.id.button_addplayer);
			addButton.setEnabled(false);
			Button removeButton = (Button) dialog.findViewById(R.id.button_removeplayer);
			removeButton.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
		// Tyhjennetään joukkueen nimi
		EditText text = (EditText) dialog.findViewById(R.id.joukkue_edit);
		text.setText("");
		
		// Laitetaan Spinnerit valitsemaan ensimmäinen vaihtoehto
		firstSpinner.setSelection(0);
		secondSpinner.setSelection(0);

		// Kielletään toiminnot ja altistavat painikkeet
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);

		Button addButton = (Button) dialog.findViewById(R.id.button_addplayer);
		addButton.setEnabled(false);
		Button removeButton = (Button) dialog.findViewById(R.id.button_removeplayer);
		removeButton.setEnabled(false);
	}

}
