/*
 * Records a volleyball match rally by rally on one screen. A match is loaded from the
 * StatsDatabase, and the six court performances and the bench are kept as lists of open cursors.
 * Button presses become increments in team-stat and player-stat rows. recordPointWon and
 * recordPointLost log every team increment in actionHistory, so undoLastAction can replay them
 * with the amount negated. After a change, refreshTotals, updatePlayerStats and updateScoreBoard
 * read the rows again and push the sums into the chart views and the scoreboard. onCreate must run
 * first: it loads the options, sizes every control from the screen width, and replaces the
 * database file from the assets before opening it.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields and helper methods have package access, so the listener classes built with this activity
 * in onCreate and onCreateDialog are in the same package and can reach them. The screen state is
 * spread over these fields, and most methods both read and write them. Before changing one, check
 * every caller that depends on it.
 */
public class VolleyStatisticsActivity extends Activity {

    /**
     * The database object is built when the fields are initialised, but it is opened only in
     * onCreate, after the database file has been copied from the assets. No query in this class
     * can run before db.open().
     */
    final StatsDatabase db = new StatsDatabase(this);
    /**
     * These static sizes are only defaults. onCreate recomputes all of them from the scaled screen
     * width before any view uses them. They are static, so they are shared by every instance of
     * the activity. adjustLayoutForNavBar subtracts from several of them in place, so running it
     * twice would shrink them twice.
     */
    public static int playerButtonSize = 70;
    public static int statButtonHeight = 60;
    public static int statButtonWidth = 100;
    public static int smallButtonSize = 80;
    public static int actionButtonSize = 80;
    public static int substituteButtonSize = 70;
    public static int levelRowHeight = 90;
    public static int chartWidth = 80;
    public static int chartHeight = 90;
    public static int scoreBoardWidth = 100;
    public static int scoreBoardHeight = 60;
    public static int saldoHeight = 75;
    public static int chartsRowHeight = 100;
    public static int smallTextSize = 12;
    public static int mediumTextSize = 14;
    public static int largeTextSize = 16;
    public static int xLargeTextSize = 18;
    public static int playerLayoutWidth = 390;
    public static int tableRowHeight = 240;
    public static int tableWidth = 480;
    public static boolean sessionFlag = false;
    /**
     * Team-stat rows for the current view: a single set row in set mode, or every set row of the
     * match otherwise. openMatch and refreshTotals close the previous cursor before assigning a
     * new one, and releaseCursors closes it on exit.
     */
    Cursor currentStatsCursor;
    RotationStatsView scoreBoard;
    Button undoButton;
    Vibrator vibrator;
    /**
     * Indexed by shirtColorIndex. It is kept in the same order as shirtColorNames, which fills the
     * colour spinner of dialog 19, so a spinner position selects the matching drawable.
     */
    public int[] shirtDrawables = {R.drawable.blueshirtradiobutton, R.drawable.greyshirtradiobutton, R.drawable.orangeshirtradiobutton, R.drawable.redshirtradiobutton, R.drawable.whiteshirtradiobutton};
    public String[] shirtColorNames = {"Blue", "Grey", "Orange", "Red", "White"};
    /**
     * The order is attack, serve, receive, block, defence, set, the same as actionButtons and the
     * action numbers 1 to 6. applyActionColors reads indexes 0 to 5 by that order.
     */
    public int[] blueActionDrawables = {R.drawable.act_attackbutton_blue, R.drawable.act_servebutton_blue, R.drawable.act_receivebutton_blue, R.drawable.act_blockbutton_blue, R.drawable.act_defencebutton_blue, R.drawable.act_setbutton_blue};
    public int[] greyActionDrawables = {R.drawable.act_attackbutton_grey, R.drawable.act_servebutton_grey, R.drawable.act_receivebutton_grey, R.drawable.act_blockbutton_grey, R.drawable.act_defencebutton_grey, R.drawable.act_setbutton_grey};
    boolean unusedFlag = false;
    boolean isReady = true;
    String imageFileName = "volleydata.jpg";
    String backupDbPath = "data/com.dortania.ultimatevolleystats/databases/volleybackup.sqlite";
    String dbPath = "data/com.dortania.ultimatevolleystats/databases/volleydb.sqlite";
    int contentWidth = 0;
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Stays 1 on screens whose free height is at least 1.4 times the width. On wider screens it
     * becomes ratio / 1.4, and onCreate multiplies screenWidth by it.
     */
    float scaleFactor = 1;
    /**
     * Read from the theme's actionBarSize in onCreate and subtracted from screenHeight, so every
     * later height test uses the space below the action bar.
     */
    int actionBarHeight = 0;
    int actionSpacing = 0;
    int chartSpacing = 0;
    /**
     * 1-based court position of the selected player button, or 0 when none is selected. Code reads
     * the performance as courtPlayers.get(selectedPlayer - 1), so any value above 0 needs a full
     * court list.
     */
    long savedMatchId = -1;
    /**
     * 1-based action number in the same numbering as updatePlayerStats, 0 when none.
     * recordPointWon presets 2 (serve) and recordPointLost presets 3 (receive).
     */
    int selectedPlayer = 0;
    /**
     * Level 1 to 4 from the level buttons, 0 when none. The save button is enabled only when
     * player, action and level are all non-zero.
     */
    int selectedAction = 0;
    int selectedLevel    = 0;
    long unusedId = -1;
    int savedCount = 0;
    /**
     * Written only inside setServeSide, which also switches the serve and receive buttons so that
     * exactly one of them is enabled for the side that has the ball.
     */
    boolean isServing = true;
    // rally phase: 1 after an own reception, 2 past the first attack; 0 at the start of a rally
    int attackPhase = 0;
    // 1 while the opponent makes its first attack after an own serve, 2 past it; 0 at the start
    int firstAttackState = 0;
    boolean substituting = false;
    // opponent attack type
    boolean attackFlag = false;
    boolean afterServeAdvantage = false;
    boolean advantageReceived = false;
    long saveResult = -1;
    long insertedId = -1;
    boolean pendingExport = false;
    /**
     * Current rotation, 1 to 6. rotateLineup counts it down and wraps from 1 to 6. It also picks
     * the seven-column group that refreshTotals reads and that the rotation counters are logged
     * under.
     */
    int rotation = 1;
    /**
     * -1 while no match is loaded. Menu actions and stat views that touch the current match check
     * matchId > -1 first, and dialog 1 resets it to -1 while a match is being chosen.
     */
    long matchId = -1;
    long previousMatchId = -1;
    long selectedPlayerId = -1;
    long selectedTeamId = -1;
    // for score update
    int scoreHome = 0;
    int scoreAway = 0;
    String scoreText = "";
    // key validation
    int licenseErrorCode = 0;
    /**
     * Set to false when dialog 20 is built. From then on onPrepareOptionsMenu also disables the
     * stats view and team editing.
     */
    boolean licenseValid = true;
    int setNumber = 1;
    long teamId = -1;
    String ownTeamName = "";
    String opponentName = "";
    int selectedMatchIndex = 0;
    /**
     * Court position that the starting-lineup dialog (4) asks for next. reselectPositions starts
     * it at 1 before opening that dialog.
     */
    int lineupIndex = 0;
    /**
     * Mode 1 sums the whole team into the charts. Mode 2 sums only the selected court player, and
     * also fills ownPoints and ownErrorPoints for the scoreboard.
     */
    int viewMode = 1;
    // selected player's points and errors for the scoreboard
    int ownPoints = 0;
    int ownErrorPoints = 0;
    int pendingRotation = 0;
    /**
     * Set elsewhere to a button disabled while its action waits. releaseActionButton enables it
     * again and clears it, so this field must be non-null whenever that method runs.
     */
    Button pendingButton = null;
    int roleId = 0;
    // true: stats of the current set only
    boolean setStatsMode = false;
    // keeps action and level selection on the next reset
    boolean keepSelection = false;
    // set to true when match is finished
    boolean matchFinished = false;
    boolean allowEdits = true;
    // number of action buttons shown
    int actionCount = 4;
    // saved app options
    boolean showDefence = false;
    boolean showSet = false;
    boolean autoSelect = true;
    boolean autoSelectDig = true;
    boolean autoSelectSet = true;
    boolean autoRotate = true;
    boolean vibrateEnabled = true;
    boolean soundEnabled = true;
    // second sound option
    boolean sound2Enabled = true;
    boolean showShirtNumbers = true;
    boolean showRoles = true;
    boolean countSetErrors = true;
    boolean countOtherErrors = true;
    boolean countReceiveErrors = true;
    boolean stopOnDigError = true;
    boolean extraUndo = false;
    boolean swipeEnabled = true;
    // indexes for color settings
    int shirtColorIndex = 0;
    int actionColorIndex = 0;
    // global sound volume
    float soundVolume = 1.0f;
    // performance replaced on court by the libero
    Cursor replacedPlayer = null;

    /**
     * One cursor per court position, and index i is treated as position i + 1. Each cursor is
     * opened on a single performance row: column 0 is the performance id, column 1 the player id
     * and column 29 the role. The list owns these cursors, so replacing an entry has to close the
     * old one, and closeListCursors closes them all.
     */
    final List<Cursor> courtPlayers = new ArrayList<Cursor>();
    /**
     * Bench performances. loadPerformances and removePerformance keep them in ascending
     * shirt-number order, while addPerformance only appends. Dialogs 4 and 5 list the bench in
     * this order, so a chosen item index maps straight to a list index.
     */
    final List<Cursor> benchPlayers = new ArrayList<Cursor>();
    /**
     * All six charts are always created in onCreate, and index is the action number minus 1.
     * Charts for hidden actions stay in the list with visibility GONE, so indexing never has to
     * change.
     */
    final List<PositionStatsChartView> chartViews = new ArrayList<PositionStatsChartView>();

    /**
     * Undo log for the latest rally. recordPointWon and recordPointLost reset it first and then
     * add each team increment, so only the most recent rally can be reverted. undoLastAction
     * replays the log and resets it.
     */
    EventLog actionHistory = new EventLog();
    /**
     * Values handed to setPlayerStats as its first two arguments for each action, indexed by
     * action number minus 1. They are filled in onCreate.
     */
    int[] pointKindA = new int[6];
    int[] pointKindB = new int[6];
    /**
     * Chart titles by action number minus 1, set on the charts in onCreate.
     */
    String[] actionLabels = new String[6];
    LinearLayout.LayoutParams attackButtonParams;
    LinearLayout.LayoutParams setButtonParams;
    final List<RadioButton> playerButtons = new ArrayList<RadioButton>();
    final List<RadioButton> levelButtons = new ArrayList<RadioButton>();
    final List<RadioButton> actionButtons = new ArrayList<RadioButton>();

    /**
     * Plays up to 8 streams at once on the music stream. The sound ids are loaded in onCreate, and
     * exitApp and onDestroy release the pool.
     */
    SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
    // sounds
    int soundTada, soundTadaDown, soundClick, soundClick2, soundFlip, soundFlipBack, soundFling;

    /**
     * Activity-private preferences from getPreferences(MODE_PRIVATE), read by loadPreferences. The
     * editor field is opened on the same preference file.
     */
    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Built in onCreate with a SwipeGestureListener. onTouchEvent hands it every touch event that
     * reaches the activity.
     */
    private GestureDetector gestureDetector;
    Display display;

    void recordPointWon(int pointType) {
        // äänimerkki ja/tai värinä
        if (sound2Enabled)
            soundPool.play(soundTada, soundVolume, soundVolume, 0, 0, 1);
        else if (soundEnabled)
            soundPool.play(soundClick2, soundVolume, soundVolume, 0, 0, 1);
        if (vibrateEnabled)
            vibrator.vibrate(150);
        // The undo log starts empty for this rally and switches recording on. The undo button
        // mirrors that flag, so it becomes usable as soon as the first increment below is logged.
        actionHistory.reset();
        actionHistory.recording = true;
        undoButton.setEnabled(actionHistory.recording);
        // rotaatiokohtaiset joukkueperustilastot
        db.incrementTeamStatByIndex(1, matchId, setNumber, rotation, 1);
        // The log stores flat column numbers: rotation r's counters sit at r * 7 + k. Example:
        // counter 1 of rotation 3 is logged as 22, the same column that refreshTotals reads with 1
        // + rotation * 7.
        actionHistory.addEvent(1, matchId, setNumber, rotation * 7 + 1);
        // attackPhase above 0 means an own reception was recorded in this rally. A point won on
        // the opponent's serve after such a reception also adds to counter 6 of the rotation,
        // which refreshTotals passes to the scoreboard as the positive count.
        if (!isServing && attackPhase > 0) {
            db.incrementTeamStatByIndex(1, matchId, setNumber, rotation, 6);
            actionHistory.addEvent(1, matchId, setNumber, rotation * 7 + 6);
        }
        // pelisarjaan +1
        db.incrementTeamStat(1, matchId, setNumber, 3);
        // Column 3 of the set row is the own score: updateTitle, formatScore and dialog 16 all
        // read it as own points.
        actionHistory.addEvent(1, matchId, setNumber, 3);
        // statistiikkakenttään +1
        db.incrementTeamStat(1, matchId, setNumber, pointType);
        // pointType is the caller's own stat column. It is logged like the others, so undo takes
        // it back as well.
        actionHistory.addEvent(1, matchId, setNumber, pointType);
        // A point won while receiving wins the serve, so with autoRotate the lineup turns one
        // place. rotateLineup calls refreshTotals itself, which is why refreshTotals is needed
        // only in the else branch.
        if (autoRotate && !isServing) {
            rotateLineup();
        } else {
            refreshTotals();
        }
        // setServeSide runs before resetSelections. resetSelections then disables the save button
        // again until a new player, action and level are chosen.
        setServeSide(true);
        resetSelections();
        // autoselect after point
        if (autoSelect) {
            ((RadioButton) findViewById(R.id.serve_btn)).setChecked(true);
            ((RadioButton) findViewById(R.id.pl_btn1)).setChecked(true);
            // The fields are set to match the buttons just checked: the own team serves next, so
            // position 1 and the serve action (2) are preselected.
            selectedPlayer = 1;
            selectedAction = 2;
        }
        updateTitle();
        findViewById(R.id.show_1st_att).setEnabled(false);
        actionButtons.get(0).setText("ATT");
        // The next rally starts from its first phase.
        attackPhase = 0;
        firstAttackState = 0;
    }

    /**
     Sums the stats of one action for the current view and updates its chart.
     @param position - action number, 1 - 6
     @param updateFlag - whether the chart of the action is updated
     */
    void updatePlayerStats(int position, boolean updateFlag) {
        // The four counters sum over every row the cursor returns. They stay 0 when no match is
        // loaded, or in mode 2 with no player selected, so the chart is drawn with zeros.
        int pos1Count = 0;
        int pos2Count = 0;
        int neutralCount = 0;
        int errCount = 0;
        Cursor jCur = null;
        if (matchId > -1) {
            // View mode 1 sums every performance of the match, or only the current set's when
            // setStatsMode is set. Mode 2 sums only the selected court player. In mode 2 with no
            // player selected, no cursor is opened and the chart shows zeros.
            if (viewMode == 1) {
                if (setStatsMode) {
                    jCur = db.getPerformancesByEra(matchId, setNumber, "paikka");
                }
                else {
                    jCur = db.getPerformancesByMatch(matchId);
                }
            } else if (viewMode == 2) {
                if (selectedPlayer > 0) {
                    if (setStatsMode) {
                        // Column 1 of the selected court cursor is the player id. Set mode narrows
                        // the player's rows to the current set.
                        jCur = db.getPerformanceByPosition(matchId, courtPlayers.get(selectedPlayer - 1).getLong(1), setNumber);
                    } else {
                        jCur = db.getPerformancesForPlayerInMatch(matchId, courtPlayers.get(selectedPlayer - 1).getLong(1));
                    }
                }
            }
        }
        // every action has four columns, the first of them at column 3
        if (jCur != null && jCur.moveToFirst()) {
            do {
                // Action n's columns are 4n - 1, 4n, 4n + 1 and 4n + 2. Example: action 3 reads
                // columns 11, 12, 13 and 14.
                pos1Count += jCur.getInt(3 + (position - 1) * 4);
                pos2Count += jCur.getInt(4 + (position - 1) * 4);
                neutralCount += jCur.getInt(5 + (position - 1) * 4);
                errCount += jCur.getInt(6 + (position - 1) * 4);
                // In mode 2 the same rows also feed the scoreboard's player counters. They
                // accumulate over calls and are not reset here. refreshTotals, undoLastAction,
                // loadLastMatch and PelaajaNappiaPainettiin zero them before their loops, so each
                // action adds its share once.
                if (viewMode == 2) {
                    // Attack, serve and block add their first column to the player's points and
                    // their fourth to errors. Receive (3) and set (6) errors count only while
                    // their options are on.
                    if (position == 1 || position == 2 || position == 4)
                        ownPoints += jCur.getInt(3 + (position - 1) * 4);
                    if (position == 1 || position == 2 || position == 4)
                        ownErrorPoints += jCur.getInt(6 + (position - 1) * 4);
                    if (position == 3 && countReceiveErrors)
                        ownErrorPoints += jCur.getInt(6 + (position - 1) * 4);
                    if (position == 6 && countSetErrors)
                        ownErrorPoints += jCur.getInt(6 + (position - 1) * 4);
                    // For action 1, column 5 (the attack's third counter) is added to errors too.
                    // Column 30 lies past the six action groups, which span columns 3 to 26, and
                    // counts under countOtherErrors. Both are read only while action 1 is summed,
                    // so each row adds them once.
                    if (position == 1)
                        ownErrorPoints += jCur.getInt(5);
                    if (position == 1 && countOtherErrors)
                        ownErrorPoints += jCur.getInt(30);
                }
            } while (jCur.moveToNext());
            jCur.close();
        } else if (jCur != null) {
            jCur.close();
        }
        // With updateFlag false the call only accumulates ownPoints and ownErrorPoints. Callers
        // use this for action 6 when the set chart is hidden but set errors still count for the
        // player.
        if (updateFlag) {
            setPlayerStats(position, pointKindA[position - 1], pointKindB[position - 1], pos1Count, pos2Count, neutralCount, errCount);
            // The chart fields have just been changed, so invalidate makes the view draw again
            // with the new values.
            chartViews.get(position - 1).invalidate();
        }
    }

    /**
     Lataa pelin tiedot tietokannasta.
     @param id - Latattavan ottelun id
     */
    void loadMatch(long id) {
        // The toast appears before the database reads. On a failed load it is followed by a
        // failure toast, and matchId and the lists keep their previous values.
        Toast.makeText(this, "Loading match-data", Toast.LENGTH_SHORT).show();
        Cursor mCur = db.getMatch(id);
        if (mCur != null) {
            if (mCur.moveToFirst()) {
                // Column 4 of the match row is the finished flag. With it set, setServeSide
                // disables the rally buttons, and setControlsEnabled keeps the recording controls
                // off.
                matchFinished = mCur.getInt(4) == 1;
                // Any libero link from the previously open match is forgotten before the new match
                // is read.
                replacedPlayer = null;
                matchId = id;
                teamId = mCur.getLong(1);
                opponentName = mCur.getString(2);
                Cursor tCur = db.getTeams();
                if (tCur != null) {
                    if (tCur.moveToFirst()) {
                        do {
                            // The own team is found by comparing column 1 of the match row (the
                            // team id) with each team's id. With no match, ownTeamName keeps its
                            // previous text.
                            if (tCur.getLong(0) == mCur.getLong(1)) {
                                ownTeamName = tCur.getString(1);
                                break;
                            }
                        } while (tCur.moveToNext());
                    }
                    tCur.close();
                }
                // the last set of the match becomes the current one
                Cursor sCur = db.getTeamStatsByMatch(matchId);
                if (sCur != null) {
                    // moveToLast makes the last row returned the current set. Column 2 of that row
                    // is the set number, so an open match resumes in its latest set.
                    if (sCur.moveToLast()) {
                        setNumber = sCur.getInt(2);
                    }
                    sCur.close();
                }
                // openMatch rebuilds the court and bench lists for matchId and setNumber, so both
                // must be set before this call.
                openMatch();
                // isServing keeps the value it had before the load. This call only reapplies the
                // button states for it and refreshes the title.
                setServeSide(isServing);
                updateTitle();
            } else {
                Toast.makeText(getBaseContext(), "Loading match failed!", Toast.LENGTH_SHORT).show();
            }
            mCur.close();
        } else {
            Toast.makeText(getBaseContext(), "Loading match failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts a bench performance to a court position and moves the player who was there
     * to the bench, keeping the bench list in shirt-number order.
     *
     * @param perfId         - id of the performance that goes to court
     * @param playerPosition - court position, 1..6
     * @param libPos         - index of that performance in the bench list
     * @param acceptRotation - not used
     */
    final void removePerformance(long perfId, int playerPosition, int libPos, boolean acceptRotation) {
        // The incoming performance gets its court position stored first, so that getPerformance on
        // the next line reads the row with the new position.
        db.updatePlayerPerformance(perfId, -1L, -1L, playerPosition,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1);
        Cursor castCursor = db.getPerformance(perfId);
        // The bench cursor of the incoming performance is closed and removed before the outgoing
        // player is added. libPos must therefore index the list as it was when the method was
        // entered.
        benchPlayers.get(libPos).close();
        benchPlayers.remove(libPos);
        // Read while index playerPosition - 1 still holds the outgoing performance; that slot is
        // replaced only on the last statement.
        long courtPerfId = courtPlayers.get(playerPosition - 1).getLong(0);
        boolean castIsLibero = castCursor.getInt(29) == 5;
        boolean courtIsLibero = courtPlayers.get(playerPosition - 1).getInt(29) == 5;
        if (courtIsLibero && !castIsLibero && replacedPlayer != null) {
            replacedPlayer.close();
            replacedPlayer = null;
        }
        // When a libero enters for a non-libero, the replaced performance is kept in replacedPlayer
        // so restoreLiberoPlayer can bring it back once the libero reaches position 4. A
        // non-libero replacing the libero ends that link.
        if (castIsLibero && !courtIsLibero) {
            if (replacedPlayer != null)
                replacedPlayer.close();
            replacedPlayer = db.getPerformance(courtPerfId);
        }
        // the replaced player leaves the court
        db.updatePlayerPerformance(courtPerfId, -1L, -1L, 0,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1);
        // pelaajanumeron haku for position sorting
        Cursor castPlayerCursor = db.getPlayer(courtPlayers.get(playerPosition - 1).getLong(1));
        int castPlayerIndex = castPlayerCursor.getInt(1);
        castPlayerCursor.close();
        // compare to shirt numbers of other performances in bench list
        int i = 0;
        boolean addFlag = false;
        // An insertion step. The outgoing performance goes in front of the first bench entry with
        // a higher shirt number, so equal numbers land after the entries already there. Example:
        // bench 3, 8, 12 and outgoing 10 gives 3, 8, 10, 12.
        for (i = 0; i < benchPlayers.size(); i++) {
            Cursor pl2c = db.getPlayer(benchPlayers.get(i).getLong(1));
            int pl2 = pl2c.getInt(1);
            pl2c.close();
            if (castPlayerIndex < pl2) {
                benchPlayers.add(i, courtPlayers.get(playerPosition - 1));
                addFlag = true;
                break;
            }
        }
        if (!addFlag) {
            // Appended when no bench entry has a higher number, which includes an empty bench.
            benchPlayers.add(courtPlayers.get(playerPosition - 1));
        }
        // The outgoing cursor is not closed, because the bench list now holds it. The incoming
        // cursor opened above takes its court slot.
        courtPlayers.set(playerPosition - 1, castCursor);
    }

    /**
     * Adds new player performance to match and adds it to bench player list.
     */
    final void addPerformance(long playerId, long matchId, int setNumber) {
        int playerRole = 1;
        Cursor pCur = db.getPlayer(playerId);
        if (pCur != null) {
            playerRole = pCur.getInt(5);
            pCur.close();
        }
        long freeId = db.insertPlayerPerformance(playerId, matchId, 0, 1, playerRole);
        if (freeId != -1) {
            benchPlayers.add(db.getPerformance(freeId));
        }
    }

    /**
     * Copies in chunks of 1024 bytes until read returns 0 or less, then closes both streams. The
     * streams are closed only after the loop ends. The toast is shown on the calling thread before
     * copying starts.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {
        Toast.makeText(this, "Copying database", Toast.LENGTH_SHORT).show();
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) > 0) {
            output.write(buffer, 0, bytesRead);
        }
        input.close();
        output.close();
    }

    /**
     * Records a lost rally: updates the team stats and hands the serve to the opponent.
     *
     * @param spike true if the rally was lost to an opponent attack
     */
    void recordPointLost(boolean spike) {
        // äänimerkki ja/tai värinä
        if (sound2Enabled)
            soundPool.play(soundTadaDown, soundVolume, soundVolume, 0, 0, 1);
        else if (soundEnabled)
            soundPool.play(soundClick2, soundVolume, soundVolume, 0, 0, 1);
        // Either the falling sound or the click plays, never both. Vibration is independent of the
        // sound options.
        if (vibrateEnabled)
            vibrator.vibrate(150);
        // The same undo scheme as in recordPointWon: the log is cleared, and every increment below
        // is logged.
        actionHistory.reset();
        actionHistory.recording = true;
        undoButton.setEnabled(actionHistory.recording);
        // Column 4 of the set row is the opponent's score, the counterpart of column 3 in
        // recordPointWon.
        db.incrementTeamStat(1, matchId, setNumber, 4);
        actionHistory.addEvent(1, matchId, setNumber, 4);
        // rotaatiokohtaiset joukkueperustilastot
        db.incrementTeamStatByIndex(1, matchId, setNumber, rotation, 2);
        // Counter 2 of the rotation group is the lost-rally count that refreshTotals sums.
        // Example: rotation 5 logs column 37.
        actionHistory.addEvent(1, matchId, setNumber, rotation * 7 + 2);
        // Counter 7 is the lost-rally mirror of counter 6: it counts only while receiving after an
        // own reception was recorded.
        if (!isServing && attackPhase > 0) {
            db.incrementTeamStatByIndex(1, matchId, setNumber, rotation, 7);
            actionHistory.addEvent(1, matchId, setNumber, rotation * 7 + 7);
        }
        // Counted only when the own team served and the serve stayed in play in this rally.
        if (isServing && firstAttackState > 0) {
            db.incrementTeamStat(1, matchId, setNumber, 56);
            actionHistory.addEvent(1, matchId, setNumber, 56);
        }
        // The lineup does not rotate on a lost rally. In the shown flow, rotation happens only
        // when recordPointWon wins the serve back.
        if (spike) {
            if (attackFlag) {
                db.incrementTeamStat(1, matchId, setNumber, 58);
                actionHistory.addEvent(1, matchId, setNumber, 58);
            } else {
                db.incrementTeamStat(1, matchId, setNumber, 59);
                actionHistory.addEvent(1, matchId, setNumber, 59);
            }
        }
        // refreshTotals already runs the chart loop. The loop after resetSelections runs it again
        // with selectedPlayer cleared, so in mode 2 the charts drop to zeros until a player is
        // picked.
        refreshTotals();
        setServeSide(false);
        resetSelections();
        for (int i = 1; i < actionCount + 1; i++) {
            updatePlayerStats(i, true);
        }
        // set errors still count to the player's points when the set chart is hidden
        if (actionCount < 6 && viewMode == 2 && countSetErrors && selectedPlayer > 0) {
            updatePlayerStats(6, false);
        }
        // autoselect reception flag & 2nd level
        if (autoSelect) {
            ((RadioButton) findViewById(R.id.receive_btn)).setChecked(true);
            // The receive action (3) and level 2 are preselected because the next rally starts
            // with an own reception. Setting the bold typeface directly marks level 2 the way a
            // click would.
            selectedAction = 3;
            selectedLevel = 2;
            ((RadioButton) findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
            ((RadioButton) findViewById(R.id.lvl2_btn)).setChecked(true);
        }
        updateTitle();
        // 1st attack
        findViewById(R.id.show_1st_att).setEnabled(false);
        // Both phase flags restart for the next rally, and the first-attack button stays disabled
        // until setServeSide or another handler enables it again.
        attackPhase = 0;
        firstAttackState = 0;
    }

    /**
     * Loads performance data for given match
     *
     * @param id matchId
     */

    private void loadPerformances(long id) {
        // Cursors are closed before the lists are cleared, because the lists are their only
        // holders.
        closeListCursors();
        courtPlayers.clear();
        benchPlayers.clear();
        Cursor jCur = db.getPerformancesByEra(id, setNumber, "paikka");
        if (jCur != null) {
            if (jCur.moveToFirst()) {
                do {
                    if (jCur.getInt(jCur.getColumnIndexOrThrow("paikka")) > 0) {
                        courtPlayers.add(db.getPerformance(jCur.getLong(0)));
                    }
                    // first bench -> added simply to list
                    else {
                        if (benchPlayers.size() == 0)
                            benchPlayers.add(db.getPerformance(jCur.getLong(0)));
                            // not first -> kept in shirt-number order
                        else {
                            // current position index
                            Cursor pl1c = db.getPlayer(jCur.getLong(1));
                            // A missing player row counts as shirt number 0, which sorts that
                            // performance ahead of every numbered entry.
                            int pl1 = 0;
                            if (pl1c != null) {
                                pl1 = pl1c.getInt(1);
                                pl1c.close();
                            }
                            boolean addFlag = false;
                            for (int i = 0; i < benchPlayers.size(); i++) {
                                // get player to compare shirt indexes
                                Cursor pl2c = db.getPlayer(benchPlayers.get(i).getLong(1));
                                int pl2 = 0;
                                if (pl2c != null) {
                                    pl2 = pl2c.getInt(1);
                                    pl2c.close();
                                }
                                // The same insertion rule as removePerformance: in front of the
                                // first larger number, and after any equal ones.
                                if (pl1 < pl2) {
                                    // current position index smaller than that is looked for
                                    // (so pl1 value has to go to current i-position)
                                    benchPlayers.add(i, db.getPerformance(jCur.getLong(0)));
                                    addFlag = true;
                                    break;
                                }
                            }
                            if (!addFlag) {
                                benchPlayers.add(db.getPerformance(jCur.getLong(0)));
                            }
                        }
                    }
                } while (jCur.moveToNext());
            }
            jCur.close();
        } else
            Toast.makeText(getBaseContext(), "No performances in match", Toast.LENGTH_SHORT).show();

    }

    /**
     * Checks that all needed values are selected and set serve side information and buttons
     *
     * @param isServing true if own team serves
     */
    void setServeSide(boolean isServing)
    {
        // A finished match skips every enabling step. isServing keeps its value then, and only the
        // rally buttons are switched off.
        if (!matchFinished) {
            // Save needs player, action and level together. PelaajaNappiaPainettiin applies the
            // same test when a player is picked.
            boolean checkFlag = selectedPlayer != 0 && selectedAction != 0 && selectedLevel != 0;
            if (checkFlag)
                findViewById(R.id.save_btn).setEnabled(true);
            else
                findViewById(R.id.save_btn).setEnabled(false);

            findViewById(R.id.teamerror_btn).setEnabled(true);
            findViewById(R.id.opp_point_btn).setEnabled(true);
            findViewById(R.id.opp_err_btn).setEnabled(true);
            findViewById(R.id.show_1st_att).setEnabled(true);
            // The parameter hides the field, so this.isServing is written here and nowhere else in
            // this class.
            this.isServing = isServing;
            // The serving side may record only a serve and the receiving side only a reception.
            // Exactly one of the two buttons is therefore enabled.
            if (this.isServing) {
                findViewById(R.id.receive_btn).setEnabled(false);
                findViewById(R.id.serve_btn).setEnabled(true);
            } else {
                findViewById(R.id.receive_btn).setEnabled(true);
                findViewById(R.id.serve_btn).setEnabled(false);
            }
        } else {
            disableEditButtons();
        }
        updateTitle();
    }

    /**
     * Returns the set score of a match as text
     *
     * @param id match id
     * @return sets won and lost, e.g. "2-1"
     */
    private String formatScore(long id) {
        int p1 = 0;
        int p2 = 0;
        Cursor sCur = db.getTeamStatsByMatch(id);
        if (sCur != null) {
            // A match without set rows scores 0-0.
            if (sCur.getCount() > 0) {
                do {
                    // A set counts for the side with more points: column 3 is own points, column 4
                    // the opponent's. Tied rows, such as an unplayed 0-0 set, count for neither
                    // side. Example: rows 25-20, 18-25 and 25-23 give "2-1".
                    if (sCur.getInt(3) > sCur.getInt(4))
                        p1++;
                    else if (sCur.getInt(3) < sCur.getInt(4))
                        p2++;
                } while (sCur.moveToNext());
            }
            sCur.close();
        }
        return p1 + "-" + p2;
    }

    /**
     * Player buttons, substitute, rotate and the two stat-mode buttons follow the flag alone, so a
     * finished match can still be browsed. Every recording control also needs matchFinished to be
     * false.
     */
    void setControlsEnabled(boolean enabled) {
        ((Button) findViewById(R.id.pl_btn1)).setEnabled(enabled);
        ((Button) findViewById(R.id.pl_btn2)).setEnabled(enabled);
        ((Button) findViewById(R.id.pl_btn3)).setEnabled(enabled);
        ((Button) findViewById(R.id.pl_btn4)).setEnabled(enabled);
        ((Button) findViewById(R.id.pl_btn5)).setEnabled(enabled);
        ((Button) findViewById(R.id.pl_btn6)).setEnabled(enabled);
        ((Button) findViewById(R.id.attack_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.serve_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.receive_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.block_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.defence_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.set_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.lvl1_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.lvl2_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.lvl3_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.lvl4_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.save_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.teamerror_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.opp_point_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.opp_err_btn)).setEnabled(enabled && !matchFinished);
        ((Button) findViewById(R.id.substitute_btn)).setEnabled(enabled);
        ((Button) findViewById(R.id.rotate_btn)).setEnabled(enabled);
        findViewById(R.id.show_1st_att).setEnabled(enabled && !matchFinished);
        findViewById(R.id.stat_playermode_btn).setEnabled(enabled);
        findViewById(R.id.stat_setmode_btn).setEnabled(enabled);
    }

    /**
     * Clears the player, action and level selections
     */
    final void resetSelections() {
        for (RadioButton player_btn : playerButtons) {
            player_btn.setChecked(false);
            player_btn.setTypeface(null, Typeface.NORMAL);
        }
        selectedPlayer = 0;
        // keepSelection spares action and level for this one call only; it is cleared again at the
        // end.
        if (!keepSelection) {
            ((RadioGroup) findViewById(R.id.action_Group)).clearCheck();
            selectedAction = 0;
            ((RadioGroup) findViewById(R.id.level_Group)).clearCheck();
            for (RadioButton level_btn : levelButtons)
                level_btn.setTypeface(null, Typeface.NORMAL);
            selectedLevel = 0;
        }
        // Save and substitute are switched off because no player is selected any more. ownPoints
        // and ownErrorPoints are zeroed for the same reason.
        findViewById(R.id.save_btn).setEnabled(false);
        findViewById(R.id.substitute_btn).setEnabled(false);
        ownPoints = 0;
        ownErrorPoints = 0;
        keepSelection = false;
    }

    /**
     * Moves the performance at position 1 to position 6 and every other performance down one
     * place, 2 to 1 through 6 to 5. Each new position is written to the database and each cursor
     * is reopened on the updated row. The rotation counter is then stepped down, a libero at
     * position 4 may hand back, and the stats and buttons are refreshed.
     */
    final void rotateLineup() {
        // the player at position 1 moves to position 6
        db.updatePlayerPerformance(this.courtPlayers.get(0).getLong(0), -1L, -1L, 6,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1);
        // Opened after the update, so it already reads position 6. It goes into index 5 at the end
        // of the loop, after every other entry has shifted.
        Cursor nullCur = db.getPerformance(this.courtPlayers.get(0).getLong(0));

        for (int i = 0; i < 6; i++) {
            if (i < 5) {
                long tempId = this.courtPlayers.get(i + 1).getLong(0);
                // positio i+1 / position i
                db.updatePlayerPerformance(tempId, -1L, -1L, i + 1,
                        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                        -1, -1, -1);
                // List.set returns the cursor it replaced, and that cursor is closed here. Index i
                // + 1 is replaced on the next pass, so every old cursor is closed exactly once.
                courtPlayers.set(i, db.getPerformance(tempId)).close();
            }
            else {
                courtPlayers.set(i, nullCur).close();
            }
        }
        // Example: rotation 4 becomes 3, and rotation 1 wraps to 6.
        rotation--;
        if (rotation == 0)
            rotation = 6;
        // Runs after all positions are written, because it checks index 3 (position 4) of the
        // turned lineup.
        restoreLiberoPlayer();
        if (sound2Enabled)
            soundPool.play(soundFlip, soundVolume, soundVolume, 0, 0, 1);
        else if (vibrateEnabled)
            vibrator.vibrate(150);
        // Stored for the set, so openMatch reads it back from column 50 of the set row. The
        // scoreboard copy is kept in step right after.
        db.setCurrentRotation(matchId, setNumber, rotation);
        scoreBoard.rotation = rotation;
        refreshTotals();
        refreshPlayerButtons();
    }

    /**
     * Moves every performance of the current set to the bench by writing position 0, disables the
     * controls, and opens dialog 4 to fill the positions from 1 upward. Until that dialog ends,
     * courtPlayers is empty.
     */
    private void reselectPositions() {
        // releaseCursors also closes currentStatsCursor and replacedPlayer before the lists are
        // rebuilt.
        releaseCursors();
        benchPlayers.clear();
        courtPlayers.clear();
        Cursor pCur = db.getPerformancesByEra(matchId, setNumber, "paikka");
        if (pCur != null) {
            if (pCur.moveToFirst()) {
                do {
                    benchPlayers.add(db.getPerformance(pCur.getLong(0)));
                    db.updatePlayerPerformance(pCur.getLong(0), -1L, -1L, 0,
                            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                            -1, -1, -1);
                } while (pCur.moveToNext());
            }
            pCur.close();
        }
        lineupIndex = 1;
        setControlsEnabled(false);
        showDialog(4);
    }

    // when a libero has rotated to position 4, the player it replaced comes back to court
    private void restoreLiberoPlayer() {
        if (replacedPlayer != null) {
            courtPlayers.get(3).getLong(1);
            // Index 3 is position 4. replacedPlayer holds the performance the libero replaced. If
            // that performance is found on the bench, it goes back to position 4 and the libero
            // moves to the bench through removePerformance, which also clears replacedPlayer.
            if (courtPlayers.get(3).getInt(29) == 5) {
                int liberoIndex = -1;
                for (int i = 0; i < benchPlayers.size(); i++) {
                    if (benchPlayers.get(i).getLong(0) == replacedPlayer.getLong(0))
                        liberoIndex = i;
                }
                if (liberoIndex > -1) {
                    // Position 4 is passed because index 3 was the slot checked. removePerformance
                    // puts the libero on the bench in shirt-number order.
                    removePerformance(replacedPlayer.getLong(0), 4, liberoIndex, false);
                }
            }
        }
    }

    /**
     * Only when matchId is still -1 after the lookup does the screen go blank: controls off,
     * cursors closed, lists cleared, player buttons reading "0", and charts and scoreboard zeroed.
     */
    final void loadLastMatch() {
        // Only the first row of getMatches is loaded.
        Cursor mCur = db.getMatches();

        if (mCur != null) {
            if (mCur.getCount() > 0) {
                if (mCur.moveToFirst()) {
                    matchId = mCur.getInt(0);
                    Cursor tCur = db.getTeams();
                    if (tCur.moveToFirst()) {
                        do {
                            // The same team-name lookup as loadMatch, comparing column 1 of the
                            // match row with the team ids.
                            if (tCur.getLong(0) == mCur.getLong(1)) {
                                ownTeamName = tCur.getString(1);
                                break;
                            }
                        } while (tCur.moveToNext());
                    }
                    tCur.close();
                    opponentName = mCur.getString(2);
                }
                if (matchId != -1) {
                    loadMatch(matchId);
                }
            }
            mCur.close();
        }
        if (matchId == -1) {
            setControlsEnabled(false);
            releaseCursors();
            benchPlayers.clear();
            courtPlayers.clear();
            clearPlayerButtonText();
            ownPoints = 0;
            ownErrorPoints = 0;
            for (int i = 1; i < actionCount + 1; i++) {
                updatePlayerStats(i, true);
            }
            if (actionCount < 6 && viewMode == 2 && countSetErrors && selectedPlayer > 0) {
                updatePlayerStats(6, false);
            }
            // scoreboards
            setTeamTotals(0, 0, 0, 0, 0, 0, 0);
            updateScoreBoard();
            updateTitle();
        }
    }


    /**
     * Does final loading of match from match dialog number
     */

    final void openMatch() {
        // A freshly opened match has nothing to undo, so the undo button starts disabled.
        actionHistory.recording = false;
        undoButton.setEnabled(actionHistory.recording);
        loadPerformances(matchId);
        for (int i = 1; i < actionCount + 1; i++) {
            updatePlayerStats(i, true);
        }
        if (actionCount < 6 && viewMode == 2 && countSetErrors && selectedPlayer > 0) {
            updatePlayerStats(6, false);
        }
        // openMatch and refreshTotals both assign currentStatsCursor, and refreshTotals closes
        // this one again before opening its own.
        if (currentStatsCursor != null)
            currentStatsCursor.close();
        if (setStatsMode) {
            currentStatsCursor = db.getTeamStats(matchId, setNumber);
        } else {
            currentStatsCursor = db.getTeamStatsByMatch(matchId);
        }
        Cursor sCur = db.getTeamStats(matchId, setNumber);
        if (sCur != null) {
            if (sCur.moveToFirst()) {
                // Column 50 of the set row is the stored rotation written by
                // db.setCurrentRotation. The controls are enabled only when that set row exists;
                // otherwise rotation keeps its previous value.
                rotation = sCur.getInt(50);
                setControlsEnabled(true);
            }
            sCur.close();
        }
        // The scoreboard draws the rotation, so its copy is updated before refreshTotals triggers
        // the redraw.
        scoreBoard.rotation = rotation;
        refreshTotals();
        resetSelections();
        refreshPlayerButtons();
        findViewById(R.id.show_1st_att).setEnabled(false);
    }

    /**
     * Sums the seven counters of the current rotation over the stats rows, one row in set mode or
     * all sets otherwise. The sums go to the scoreboard, and then every chart and the player
     * counters are recomputed. An empty cursor skips setTeamTotals, leaving the scoreboard's team
     * values as they were.
     */
    final void refreshTotals() {
        int totalPositive = 0;
        int totalNegative = 0;
        int neutralCount = 0;
        int errorCount = 0;
        int addCount = 0;
        int rotPositive = 0;
        int rotNegative = 0;

        if (currentStatsCursor != null)
            currentStatsCursor.close();
        if (setStatsMode)
            currentStatsCursor = db.getTeamStats(matchId, setNumber);
        else
            currentStatsCursor = db.getTeamStatsByMatch(matchId);

        // each rotation has seven columns
        if (currentStatsCursor.moveToFirst()) {
            do {
                // Each rotation has seven columns. Example: rotation 2 reads columns 15 to 21.
                // recordPointWon and recordPointLost log their rotation stats with the same 1 +
                // rotation * 7 layout.
                totalPositive += currentStatsCursor.getInt(1 + rotation * 7);
                totalNegative += currentStatsCursor.getInt(2 + rotation * 7);
                neutralCount += currentStatsCursor.getInt(3 + rotation * 7);
                errorCount += currentStatsCursor.getInt(4 + rotation * 7);
                addCount += currentStatsCursor.getInt(5 + rotation * 7);
                rotPositive += currentStatsCursor.getInt(6 + rotation * 7);
                rotNegative += currentStatsCursor.getInt(7 + rotation * 7);
            } while (currentStatsCursor.moveToNext());
            // Counters 3 to 7 go to setTeamTotals' positive, negative, neutral, error and add
            // parameters, and counters 1 and 2 (rotation won and lost) to rotpos and rotneg, so
            // the scoreboard's ROT +/- matches the +/- row of the stats screen.
            setTeamTotals(neutralCount, errorCount, addCount, rotPositive, rotNegative, totalPositive, totalNegative);
            // Leaves the shared cursor on its first row, not past the end.
            currentStatsCursor.moveToFirst();
        }
        ownPoints = 0;
        ownErrorPoints = 0;
        for (int i = 1; i < actionCount + 1; i++) {
            updatePlayerStats(i, true);
        }
        if (actionCount < 6 && viewMode == 2 && countSetErrors && selectedPlayer > 0) {
            updatePlayerStats(6, false);
        }
        updateScoreBoard();
    }

    /**
     * Labels each court position's button from the player row: the shirt number, or the name from
     * column 2 in upper case. When showRoles is on, the button is coloured by the role in the
     * current set's performance row.
     */
    final void refreshPlayerButtons() {
        for (int i = 0; i < courtPlayers.size(); i++) {
            // send player index to db and get player shirt index for button text
            Cursor tempPlayer = db.getPlayer(courtPlayers.get(i).getLong(1));
            if (tempPlayer != null) {
                // The button index comes from the position stored in the row, not from the list
                // index.
                int position = courtPlayers.get(i).getInt(courtPlayers.get(i).getColumnIndexOrThrow("paikka"));
                if (position > 0) {
                    if (showRoles) {
                        int player_role = 3;
                        // The role is read again by player id (column 0) for the current set.
                        // Without a row it stays 3, which gets the ordinary text colour.
                        Cursor pCur = db.getPerformanceByPosition(matchId, tempPlayer.getInt(0), setNumber);
                        if (pCur != null) {
                            player_role = pCur.getInt(29);
                            pCur.close();
                        }

                        // 5 = libero, 4 = setter
                        if (player_role == 5) {
                            playerButtons.get(position - 1).setTextColor(getResources().getColor(R.color.shirt_libtextcolor));
                        } else if (player_role == 4) {
                            playerButtons.get(position - 1).setTextColor(getResources().getColor(R.color.shirt_settertextcolor));
                        } else {
                            playerButtons.get(position - 1).setTextColor(getResources().getColor(R.color.shirttextcolor));
                        }
                    } else {
                        playerButtons.get(position - 1).setTextColor(getResources().getColor(R.color.shirttextcolor));
                    }
                    if (showShirtNumbers) {
                        playerButtons.get(position - 1).setText(tempPlayer.getInt(1) + "");
                        // Text sizes are raw pixels from onCreate; numbers use the larger size
                        // because they are shorter than names.
                        playerButtons.get(position - 1).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
                    } else {
                        playerButtons.get(position - 1).setText(tempPlayer.getString(2).toUpperCase());
                        playerButtons.get(position - 1).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                    }
                }
                tempPlayer.close();
            }
        }
    }

    /**
     * Used when no match is loaded, so all six buttons show "0".
     */
    private void clearPlayerButtonText() {
        for (int i = 1; i < 7; i++) {
            playerButtons.get(i - 1).setText("0");
        }
    }

    /**
     * Leaves the action and level buttons alone, since setControlsEnabled governs those for a
     * finished match.
     */
    private void disableEditButtons() {
        findViewById(R.id.save_btn).setEnabled(false);
        findViewById(R.id.teamerror_btn).setEnabled(false);
        findViewById(R.id.opp_point_btn).setEnabled(false);
        findViewById(R.id.opp_err_btn).setEnabled(false);
        findViewById(R.id.show_1st_att).setEnabled(false);
    }

    /**
     * Builds the title from both team names, the current set's points (columns 3 and 4), the set
     * number and the serving team. The server's name is cut to 7 characters on screens under 540
     * px wide, and the opponent's to 9. Example: own "Lions", opponent "Riverside Team", 12-10 in
     * set 2 while receiving on a 480 px screen gives "  Lions-Riverside  12-10   SET: 2    SRV:
     * Riversi".
     */
    final void updateTitle() {
        String scoreText = "SET" + ": " + setNumber;
        String serve = "";
        if (isServing)
            serve = ownTeamName;
        else
            serve = opponentName;
        int serve_len = serve.length();
        if (screenWidth < 540 && serve_len > 7)
            serve_len = 7;
        serve = "SRV: " + serve.substring(0, serve_len);
        int opp_len = opponentName.length();
        if (opp_len > 9)
            opp_len = 9;
        int sets1 = 0;
        int sets2 = 0;
        Cursor sCur = db.getTeamStats(matchId, setNumber);
        if (sCur != null) {
            if (sCur.moveToFirst()) {
                sets1 = sCur.getInt(3);
                sets2 = sCur.getInt(4);
            }
            sCur.close();
        }
        setTitle("  " + ownTeamName + "-" + opponentName.substring(0, opp_len) + "  " + sets1 + "-" + sets2 + "   " + scoreText + "    " + serve);
    }

    final void clearPendingState() {
    }

    /**
     * removeDialog discards the managed dialog, so the next showDialog(20) calls onCreateDialog
     * again and builds it fresh.
     */
    void dismissDialog() {
        removeDialog(20);
    }

    /**
     * Only the field and the scoreboard copy change. The value is not written to the database and
     * the totals are not refreshed.
     */
    void updateRotation(int r) {
        rotation = r;
        scoreBoard.rotation = rotation;
    }

    void exportPdf() {
    }

    void exportCsv() {
    }

    final void clearSelectionState() {
    }

    /**
     * Closes the stats cursor, the libero link and every list cursor, but leaves the lists holding
     * closed cursors. reselectPositions and loadLastMatch clear the lists right afterwards.
     */
    private void releaseCursors() {
        if (currentStatsCursor != null)
            currentStatsCursor.close();
        if (replacedPlayer != null)
            replacedPlayer.close();
        replacedPlayer = null;
        closeListCursors();
    }

    /**
     * Null entries are skipped. The lists are not cleared here, so callers must clear them before
     * reuse.
     */
    final void closeListCursors() {
        int z;
        for (z = 0; z < courtPlayers.size(); z++) {
            if (courtPlayers.get(z) != null)
                courtPlayers.get(z).close();
        }
        for (z = 0; z < benchPlayers.size(); z++) {
            if (benchPlayers.get(z) != null)
                benchPlayers.get(z).close();
        }
    }

    /**
     * Assumes pendingButton was set by an earlier step; the field is cleared so the button is
     * released only once.
     */
    final void releaseActionButton() {
        pendingButton.setEnabled(true);
        pendingButton = null;
    }

    /**
     * shirtColorIndex must stay within 0 to 4, the bounds of shirtDrawables. All six player
     * buttons share the chosen background.
     */
    final void applyShirtColors() {
        ((RadioButton) findViewById(R.id.pl_btn1)).setBackgroundResource(shirtDrawables[shirtColorIndex]);
        ((RadioButton) findViewById(R.id.pl_btn2)).setBackgroundResource(shirtDrawables[shirtColorIndex]);
        ((RadioButton) findViewById(R.id.pl_btn3)).setBackgroundResource(shirtDrawables[shirtColorIndex]);
        ((RadioButton) findViewById(R.id.pl_btn4)).setBackgroundResource(shirtDrawables[shirtColorIndex]);
        ((RadioButton) findViewById(R.id.pl_btn5)).setBackgroundResource(shirtDrawables[shirtColorIndex]);
        ((RadioButton) findViewById(R.id.pl_btn6)).setBackgroundResource(shirtDrawables[shirtColorIndex]);
    }

    /**
     * Only indexes 0 (blue) and 1 (grey) change anything. Any other value leaves the current
     * backgrounds and colours.
     */
    final void applyActionColors() {
        if (actionColorIndex == 0) // blue color
        {
            ((RadioButton) findViewById(R.id.attack_btn)).setBackgroundResource(blueActionDrawables[0]);
            ((RadioButton) findViewById(R.id.serve_btn)).setBackgroundResource(blueActionDrawables[1]);
            ((RadioButton) findViewById(R.id.receive_btn)).setBackgroundResource(blueActionDrawables[2]);
            ((RadioButton) findViewById(R.id.block_btn)).setBackgroundResource(blueActionDrawables[3]);
            ((RadioButton) findViewById(R.id.defence_btn)).setBackgroundResource(blueActionDrawables[4]);
            ((RadioButton) findViewById(R.id.set_btn)).setBackgroundResource(blueActionDrawables[5]);
            ((RadioButton) findViewById(R.id.attack_btn)).setTextColor(getResources().getColor(R.color.bluetextcolor));
            ((RadioButton) findViewById(R.id.serve_btn)).setTextColor(getResources().getColor(R.color.bluetextcolor));
            ((RadioButton) findViewById(R.id.receive_btn)).setTextColor(getResources().getColor(R.color.bluetextcolor));
            ((RadioButton) findViewById(R.id.block_btn)).setTextColor(getResources().getColor(R.color.bluetextcolor));
            ((RadioButton) findViewById(R.id.defence_btn)).setTextColor(getResources().getColor(R.color.bluetextcolor));
            ((RadioButton) findViewById(R.id.set_btn)).setTextColor(getResources().getColor(R.color.bluetextcolor));
            ((RadioButton) findViewById(R.id.lvl1_btn)).setBackgroundResource(R.drawable.lentopallo_blue);
            ((RadioButton) findViewById(R.id.lvl2_btn)).setBackgroundResource(R.drawable.lentopallo_blue);
            ((RadioButton) findViewById(R.id.lvl3_btn)).setBackgroundResource(R.drawable.lentopallo_blue);
            ((RadioButton) findViewById(R.id.lvl4_btn)).setBackgroundResource(R.drawable.lentopallo_blue);
        } else if (actionColorIndex == 1) // grey color
        {
            ((RadioButton) findViewById(R.id.attack_btn)).setBackgroundResource(greyActionDrawables[0]);
            ((RadioButton) findViewById(R.id.serve_btn)).setBackgroundResource(greyActionDrawables[1]);
            ((RadioButton) findViewById(R.id.receive_btn)).setBackgroundResource(greyActionDrawables[2]);
            ((RadioButton) findViewById(R.id.block_btn)).setBackgroundResource(greyActionDrawables[3]);
            ((RadioButton) findViewById(R.id.defence_btn)).setBackgroundResource(greyActionDrawables[4]);
            ((RadioButton) findViewById(R.id.set_btn)).setBackgroundResource(greyActionDrawables[5]);
            ((RadioButton) findViewById(R.id.attack_btn)).setTextColor(getResources().getColor(R.color.greytextcolor));
            ((RadioButton) findViewById(R.id.serve_btn)).setTextColor(getResources().getColor(R.color.greytextcolor));
            ((RadioButton) findViewById(R.id.receive_btn)).setTextColor(getResources().getColor(R.color.greytextcolor));
            ((RadioButton) findViewById(R.id.block_btn)).setTextColor(getResources().getColor(R.color.greytextcolor));
            ((RadioButton) findViewById(R.id.defence_btn)).setTextColor(getResources().getColor(R.color.greytextcolor));
            ((RadioButton) findViewById(R.id.set_btn)).setTextColor(getResources().getColor(R.color.greytextcolor));
            ((RadioButton) findViewById(R.id.lvl1_btn)).setBackgroundResource(R.drawable.lentopallo_grey);
            ((RadioButton) findViewById(R.id.lvl2_btn)).setBackgroundResource(R.drawable.lentopallo_grey);
            ((RadioButton) findViewById(R.id.lvl3_btn)).setBackgroundResource(R.drawable.lentopallo_grey);
            ((RadioButton) findViewById(R.id.lvl4_btn)).setBackgroundResource(R.drawable.lentopallo_grey);
        }
    }

    /**
     * Reverts only what actionHistory logged for the last rally. The rotation, lineup changes,
     * serve side and selections made by recordPointWon or recordPointLost are not restored here.
     */
    final void undoLastAction() {
        // revert the recorded team stats
        for (int i = 0; i < actionHistory.pendingEvents.size(); i++) {
            // Each logged team event is replayed with its amount negated, so the column drops by
            // exactly what was added. The log fields carry the original call's arguments:
            // the amount (1 in every shown call), the match id, the set number and the flat column
            // index.
            db.incrementTeamStat(((EventRecord) actionHistory.pendingEvents.get(i)).amount * -1, ((EventRecord) actionHistory.pendingEvents.get(i)).matchId, ((EventRecord) actionHistory.pendingEvents.get(i)).setNumber, ((EventRecord) actionHistory.pendingEvents.get(i)).statIndex);
        }
        // revert the recorded player stats
        for (int i = 0; i < actionHistory.pendingPlayerEvents.size(); i++) {
            // Player events are reverted the same way, with their fields mapped back onto
            // the incrementPlayerStat arguments in the order shown.
            db.incrementPlayerStat(((PlayerEventRecord) actionHistory.pendingPlayerEvents.get(i)).amount * -1, ((PlayerEventRecord) actionHistory.pendingPlayerEvents.get(i)).matchId, ((PlayerEventRecord) actionHistory.pendingPlayerEvents.get(i)).playerId, ((PlayerEventRecord) actionHistory.pendingPlayerEvents.get(i)).setNumber, ((PlayerEventRecord) actionHistory.pendingPlayerEvents.get(i)).action, ((PlayerEventRecord) actionHistory.pendingPlayerEvents.get(i)).level);
        }
        // After the reset, a second undo finds nothing to replay.
        actionHistory.reset();
        if (sound2Enabled)
            soundPool.play(soundFlipBack, soundVolume, soundVolume, 0, 0, 1);
        else if (vibrateEnabled)
            vibrator.vibrate(150);
        // The player counters are zeroed before the chart loop, which accumulates into them.
        ownPoints = 0;
        ownErrorPoints = 0;
        for (int i = 1; i < actionCount + 1; i++) {
            updatePlayerStats(i, true);
        }
        if (actionCount < 6 && viewMode == 2 && countSetErrors && selectedPlayer > 0) {
            updatePlayerStats(6, false);
        }
        refreshTotals();
        updateTitle();
        // The undo button follows the log's recording flag after the reset.
        undoButton.setEnabled(actionHistory.recording);
    }

    /**
     * Each option is read only when its key exists, so a missing key keeps the field's current
     * value.
     */
    private void loadPreferences() {
        // actionCount is rebuilt from the options: 4 base actions plus defence and set, so 4 to 6.
        actionCount = 4;
        if (preferences.contains("showdef")) {
            showDefence = preferences.getBoolean("showdef", false);
            // Each of defence and set adds one action. Example: both on gives 6 actions, only
            // defence gives 5.
            if (showDefence)
                actionCount++;
        }

        if (preferences.contains("showset")) {
            showSet = preferences.getBoolean("showset", false);
            if (showSet)
                actionCount++;
        }
        if (preferences.contains("autoselect")) {
            autoSelect = preferences.getBoolean("autoselect", true);
        }
        if (preferences.contains("autoselect_dig")) {
            autoSelectDig = preferences.getBoolean("autoselect_dig", true);
        }
        if (preferences.contains("autoselect_set")) {
            autoSelectSet = preferences.getBoolean("autoselect_set", true);
        }
        if (preferences.contains("rotate")) {
            autoRotate = preferences.getBoolean("rotate", true);
        }
        if (preferences.contains("vibrate")) {
            vibrateEnabled = preferences.getBoolean("vibrate", true);
        }
        if (preferences.contains("sound")) {
            soundEnabled = preferences.getBoolean("sound", true);
        }
        if (preferences.contains("sound2")) {
            sound2Enabled = preferences.getBoolean("sound2", true);
        }
        if (preferences.contains("shirtnr")) {
            showShirtNumbers = preferences.getBoolean("shirtnr", true);
        }
        if (preferences.contains("shirtcolor")) {
            shirtColorIndex = preferences.getInt("shirtcolor", 0);
        }
        if (preferences.contains("actioncolor")) {
            actionColorIndex = preferences.getInt("actioncolor", 0);
        }
        if (preferences.contains("roles")) {
            showRoles = preferences.getBoolean("roles", true);
        }
        if (preferences.contains("errset")) {
            countSetErrors = preferences.getBoolean("errset", true);
        }
        if (preferences.contains("erroth")) {
            countOtherErrors = preferences.getBoolean("erroth", true);
        }

        if (preferences.contains("errrec")) {
            countReceiveErrors = preferences.getBoolean("errrec", true);
        }
        if (preferences.contains("stopdigerr")) {
            stopOnDigError = preferences.getBoolean("stopdigerr", true);
        }
        if (preferences.contains("extraundo")) {
            extraUndo = preferences.getBoolean("extraundo", true);
        }
        if (preferences.contains("swipe")) {
            swipeEnabled = preferences.getBoolean("swipe", true);
        }
    }

    /**
     * Click handler for a player button. It finds the clicked button's 1-based index, bolds it,
     * and unchecks and un-bolds the rest. Save is enabled when player, action and level are set
     * and the match is open. In mode 2 the charts and scoreboard are recomputed for the newly
     * picked player.
     */
    public void PelaajaNappiaPainettiin(View v) {
        if (soundEnabled) {
            soundPool.play(soundClick, soundVolume, soundVolume, 0, 0, 1);
        }
        if (vibrateEnabled)
            vibrator.vibrate(50);
        int i = 0;
        // find out what button was clicked
        for (RadioButton b : playerButtons) {
            // The counter is incremented before the comparison, so the index of the matched button
            // is already 1-based.
            i++;
            if (b != v) {
                playerButtons.get(i - 1).setTypeface(null, Typeface.NORMAL);
                b.setChecked(false);

            } else {
                selectedPlayer = i;
                playerButtons.get(i - 1).setTypeface(null, Typeface.BOLD);
            }
        }
        boolean checkFlag = selectedPlayer != 0 && selectedAction != 0 && selectedLevel != 0;
        // Save is only ever enabled here, never disabled, so a save button enabled earlier stays
        // on.
        if (checkFlag && !matchFinished)
            findViewById(R.id.save_btn).setEnabled(true);
        if (selectedPlayer != 0 || benchPlayers.size() > 0)
            findViewById(R.id.substitute_btn).setEnabled(true);

        if (viewMode == 2) {
            ownPoints = 0;
            ownErrorPoints = 0;
            for (int j = 1; j < actionCount + 1; j++) {
                updatePlayerStats(j, true);
            }
            if (actionCount < 6 && viewMode == 2 && countSetErrors && selectedPlayer > 0) {
                updatePlayerStats(6, false);
            }
            updateScoreBoard();
        }
    }

    /**
     * Copies the player counters into the scoreboard and redraws it. The team counters are copied
     * by setTeamTotals, which does not redraw.
     */
    public void updateScoreBoard() {
        scoreBoard.plPositive = ownPoints;
        scoreBoard.plNegative = ownErrorPoints;
        scoreBoard.invalidate();

    }

    /**
     * Arguments go by order into firstTeamMode, secondTeamMode, pos1Count, pos2Count, neutralCount
     * and errorCount of chart position - 1. updatePlayerStats passes its four summed columns in
     * that order. The chart is not redrawn here.
     */
    public void setPlayerStats(
            int position,
            int firstPositive,
            int secondPositive,
            int firstNegative,
            int secondNegative,
            int positivePoints,
            int error
    ) {
        chartViews.get(position - 1).firstTeamMode = firstPositive;
        chartViews.get(position - 1).secondTeamMode = secondPositive;
        chartViews.get(position - 1).pos1Count = firstNegative;
        chartViews.get(position - 1).pos2Count = secondNegative;
        chartViews.get(position - 1).neutralCount = positivePoints;
        chartViews.get(position - 1).errorCount = error;
    }

    /**
     * Stores the id of the selected court player so dialog 9 preselects that player in its
     * spinner. With nothing selected, selectedPlayerId keeps its earlier value.
     */
    public void openPlayerEditor() {
        if (courtPlayers.size() > 0) {
            if (selectedPlayer > 0) {
                Cursor pCur = db.getPlayer(courtPlayers.get(selectedPlayer - 1).getLong(1));
                if (pCur != null) {
                    selectedPlayerId = pCur.getInt(0);
                    pCur.close();
                }
            }
        }
        showDialog(9);
    }

    /**
     * Only fills the scoreboard fields; updateScoreBoard or a later invalidate makes them visible.
     */
    public void setTeamTotals(int positive, int negative, int neutral, int error, int add, int rotpos, int rotneg) {
        scoreBoard.positiveCount = positive;
        scoreBoard.negativeCount = negative;
        scoreBoard.errorCount = error;
        scoreBoard.rotPositive = rotpos;
        scoreBoard.rotNegative = rotneg;
        scoreBoard.neutralCount = neutral;
    }

    /**
     * Starts TeamStatsActivity with the match, team, action count and the error and feedback
     * options as extras. It needs both a loaded match and a team, and otherwise only shows a
     * toast.
     */
    public void openStatsView() {
        if (matchId > -1 && teamId > -1) {
            Intent summaryIntent = new Intent(this, TeamStatsActivity.class);
            summaryIntent.putExtra("ottelu_id", matchId);
            summaryIntent.putExtra("joukkue_id", teamId);
            summaryIntent.putExtra("ohjtyyppi", 0);
            summaryIntent.putExtra("action_count", actionCount);
            // whether set errors count to the saldo
            summaryIntent.putExtra("passivirheetsaldoon", countSetErrors);
            // same for other errors
            summaryIntent.putExtra("teknvirheetsaldoon", countOtherErrors);
            // same for receive errors
            summaryIntent.putExtra("vovirheetsaldoon", countReceiveErrors);
            summaryIntent.putExtra("sound2", sound2Enabled);
            summaryIntent.putExtra("vibration", vibrateEnabled);
            summaryIntent.putExtra("swipe", swipeEnabled);
            startActivity(summaryIntent);
        } else {
            Toast.makeText(getBaseContext(), "Match has to be selected first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shrinks the base sizes only on screens below 810 px of free height that have no hardware
     * menu key; the cut is larger with fewer than 6 actions. onCreate calls it after the base
     * sizes and before the derived ones, so those derived sizes inherit the cut. Example: 720 px
     * wide with 4 actions, action buttons go from 120 to 110.
     */
    public void adjustLayoutForNavBar() {
        // on small screens without a hardware menu key (so with a nav bar)
        // a bit smaller buttons have to be set
        if (screenHeight < 810)
        {
            if (!ViewConfiguration.get(getBaseContext()).hasPermanentMenuKey()) {
                if (actionCount < 6) {
                    actionButtonSize -= 10;
                    smallButtonSize -= 10;
                    tableRowHeight -= 20;

                } else {
                    smallButtonSize -= 5;
                    actionButtonSize -= 5;
                    tableRowHeight -= 10;
                }
            }
        }
    }

    /**
     * Releases cursors, database and sounds, then finishes. onDestroy repeats the same three
     * release steps.
     */
    public void exitApp() {
        releaseCursors();
        db.close();
        soundPool.release();
        finish();
    }

    /**
     * Back always asks first. setCancelable(false) keeps the back key from closing the prompt, Yes
     * runs exitApp and No only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(VolleyStatisticsActivity.this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        exitApp();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The sounds are loaded before super.onCreate. SoundPool loads asynchronously, so a sound
        // played right after may not be ready yet.
        soundTada = soundPool.load(getBaseContext(), R.raw.sound_tadaa, 1);
        soundTadaDown = soundPool.load(getBaseContext(), R.raw.sound_tadaa_down, 1);
        soundClick = soundPool.load(getBaseContext(), R.raw.sound_klik, 1);
        soundClick2 = soundPool.load(getBaseContext(), R.raw.sound_klik2, 1);
        soundFlip = soundPool.load(getBaseContext(), R.raw.sound_flip, 1);
        soundFlipBack = soundPool.load(getBaseContext(), R.raw.sound_flip_back, 1);
        soundFling = soundPool.load(getBaseContext(), R.raw.sound_fling, 1);
        // Preferences are loaded before any sizing because actionCount decides the action button
        // width and the number of charts.
        preferences = getPreferences(MODE_PRIVATE);
        preferencesEditor = getPreferences(MODE_PRIVATE).edit();
        loadPreferences();
        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        super.onCreate(savedInstanceState);
        display = getWindowManager().getDefaultDisplay();
        // These are pixel sizes of the default display. The action bar height is subtracted below,
        // so later height checks use the free area.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray ta = getBaseContext().getTheme().obtainStyledAttributes(attrs);
        actionBarHeight = (int) ta.getDimension(0, 0);
        ta.recycle();
        screenHeight -= actionBarHeight;
        setContentView(R.layout.main);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // demo lifetime
        final Time today = new Time();
        today.setToNow();
        // The date checks compare today with two fixed dates. After the later one, resources are
        // released and finish() is called; after the earlier one only a warning shows. finish()
        // does not leave onCreate, so the rest of the method still runs afterwards.
        final Time licenseValidDat1 = new Time();
        licenseValidDat1.set(26, 8, 2016);
        final Time licenseValidDat2 = new Time();
        licenseValidDat2.set(31, 8, 2016);
        if (today.after(licenseValidDat2)) {
            soundPool.play(soundTadaDown, soundVolume, soundVolume, 0, 0, 1);
            releaseCursors();
            db.close();
            soundPool.release();
            finish();
            Toast.makeText(VolleyStatisticsActivity.this, "Lifetime of this DEMO-product has ended. Full version available on Google Play.", Toast.LENGTH_LONG).show();
        }
        if (today.after(licenseValidDat1)) {
            soundPool.play(soundTadaDown, soundVolume, soundVolume, 0, 0, 1);
            Toast.makeText(VolleyStatisticsActivity.this, "Lifetime of this DEMO-product will be ending soon.", Toast.LENGTH_LONG).show();
        }
        // the database is replaced with the one in the assets on every start
        try {
            // mkdir returns false without error when the directory already exists. The old
            // database file is deleted and replaced with the bundled asset. Copy errors are only
            // printed, and db.open still runs afterwards.
            final String TABLE_NAME = "/data/data/" + getPackageName() + "/databases/";
            new File(TABLE_NAME).mkdir();
            new File(TABLE_NAME + "volleydb.sqlite").delete();
            copyStream(getBaseContext().getAssets().open("volleydb.sqlite"), new FileOutputStream(TABLE_NAME + "volleydb.sqlite"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        db.open();

        // The match dialog is shown first, and the controls stay off until openMatch finds a set
        // row and enables them.
        showDialog(1);
        setControlsEnabled(false);
        pointKindA[0] = 1;
        pointKindA[1] = 2;
        pointKindA[2] = 2;
        pointKindA[3] = 1;
        pointKindA[4] = 2;
        pointKindA[5] = 1;
        pointKindB[0] = 2;
        pointKindB[1] = 1;
        pointKindB[2] = 1;
        pointKindB[3] = 1;
        pointKindB[4] = 1;
        pointKindB[5] = 1;
        actionLabels[0] = "ATT";
        actionLabels[1] = "SRV";
        actionLabels[2] = "REC";
        actionLabels[3] = "BLO";
        actionLabels[4] = "DIG";
        actionLabels[5] = "SET";

        // Example: 800 px wide with 1000 px of free height gives ratio 1.25, scaleFactor about
        // 0.893, screenWidth 714 and contentWidth 706.
        float ratio = ((float) screenHeight) / screenWidth;
        if (ratio < 1.4) {
            scaleFactor = (float) (ratio / 1.4);
        }
        screenWidth *= scaleFactor;
        contentWidth = screenWidth;
        if (ratio < 1.4) {
            contentWidth = (int) (0.99 * screenWidth);
        }
        // Sizes are fractions of the scaled width. Example at 720 px with no nav-bar cut: player
        // buttons 144, small and level buttons 120, action buttons 120 with up to 5 actions or 102
        // with 6, table row height 331.
        playerButtonSize = screenWidth / 5;
        smallButtonSize = (screenWidth / 6);
        if (actionCount == 6) {
            actionButtonSize = screenWidth / 7;
        } else
            actionButtonSize = screenWidth / 6;
        tableRowHeight = (int) (2.3 * playerButtonSize);
        adjustLayoutForNavBar();
        // Example at 720 px: two thirds is 480, plus 70 gives 550. The rotation-edit area later
        // gets 720 - 550 - 5 = 165.
        playerLayoutWidth = screenWidth * 2 / 3;
        playerLayoutWidth += 70;
        tableWidth = screenWidth;
        // Derived at 720 px with no cut: substitute buttons 102, level row 130, charts 120 by 144
        // in a 154 row, scoreboard 144 by 86, stat buttons 158 wide. The text sizes are 20, 24, 30
        // and 40 px.
        substituteButtonSize = (int) (0.85 * smallButtonSize);
        levelRowHeight = smallButtonSize + 10;
        chartWidth = actionButtonSize;
        chartHeight = (int) (1.2 * chartWidth);
        chartsRowHeight = chartHeight + 10;
        scoreBoardWidth = (screenWidth / 5);
        scoreBoardHeight = scoreBoardWidth * 6 / 10;
        saldoHeight = scoreBoardHeight + 10;
        statButtonWidth = (int) (0.22 * screenWidth);
        statButtonHeight = scoreBoardHeight;
        smallTextSize = smallButtonSize / 6;
        mediumTextSize = smallButtonSize / 5;
        largeTextSize = smallButtonSize / 4;
        xLargeTextSize = smallButtonSize / 3;
        LinearLayout fixingLayout = (LinearLayout) findViewById(R.id.fixing_layout);
        fixingLayout.getLayoutParams().width = screenWidth;
        fixingLayout.requestLayout();

        TableLayout kenttaTable = (TableLayout) findViewById(R.id.kentta_table);
        kenttaTable.setLayoutParams(new TableLayout.LayoutParams(tableWidth, tableRowHeight));
        LinearLayout pl_layout = (LinearLayout) findViewById(R.id.pl_layout);
        pl_layout.setLayoutParams(new TableRow.LayoutParams(playerLayoutWidth, tableRowHeight));
        playerButtons.add((RadioButton) findViewById(R.id.pl_btn1));
        playerButtons.add((RadioButton) findViewById(R.id.pl_btn2));
        playerButtons.add((RadioButton) findViewById(R.id.pl_btn3));
        playerButtons.add((RadioButton) findViewById(R.id.pl_btn4));
        playerButtons.add((RadioButton) findViewById(R.id.pl_btn5));
        playerButtons.add((RadioButton) findViewById(R.id.pl_btn6));
        ((Button) findViewById(R.id.pl_btn1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        ((Button) findViewById(R.id.pl_btn2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        ((Button) findViewById(R.id.pl_btn3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        ((Button) findViewById(R.id.pl_btn4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        ((Button) findViewById(R.id.pl_btn5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        ((Button) findViewById(R.id.pl_btn6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        ((RadioButton) findViewById(R.id.pl_btn1)).setHeight(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn1)).setWidth(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn2)).setHeight(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn2)).setWidth(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn3)).setHeight(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn3)).setWidth(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn4)).setHeight(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn4)).setWidth(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn5)).setHeight(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn5)).setWidth(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn6)).setHeight(playerButtonSize);
        ((RadioButton) findViewById(R.id.pl_btn6)).setWidth(playerButtonSize);

        applyShirtColors();
        applyActionColors();

        RelativeLayout rotEditParams = (RelativeLayout) findViewById(R.id.rotationedit_layout);
        rotEditParams.setLayoutParams(new TableRow.LayoutParams(tableWidth - playerLayoutWidth - 5, tableRowHeight));
        RelativeLayout.LayoutParams substituteParams = (RelativeLayout.LayoutParams) ((Button) findViewById(R.id.substitute_btn)).getLayoutParams();
        RelativeLayout.LayoutParams rotateParams = (RelativeLayout.LayoutParams) ((Button) findViewById(R.id.rotate_btn)).getLayoutParams();
        substituteParams.height = substituteButtonSize;
        substituteParams.width = substituteButtonSize;
        rotateParams.height = substituteButtonSize;
        rotateParams.width = substituteButtonSize;

        ((Button) findViewById(R.id.substitute_btn)).setLayoutParams(substituteParams);
        ((Button) findViewById(R.id.rotate_btn)).setLayoutParams(rotateParams);
        ((Button) findViewById(R.id.substitute_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        ((Button) findViewById(R.id.rotate_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);


        for (RadioButton pl_btn : playerButtons) {
            pl_btn.setOnClickListener(new VolleyPlayerClickListener(this));

            pl_btn.setOnLongClickListener(new PlayerLongClickListener(this));
        }
        // Two LayoutParams objects are shared. Every action button except the last uses the attack
        // button's object with the right margin set below, and the last uses the set button's
        // object, whose margins are not set here.
        attackButtonParams = (LinearLayout.LayoutParams) ((RadioButton) findViewById(R.id.attack_btn)).getLayoutParams();
        setButtonParams = (LinearLayout.LayoutParams) ((RadioButton) findViewById(R.id.set_btn)).getLayoutParams();
        actionButtons.add((RadioButton) findViewById(R.id.attack_btn));
        actionButtons.add((RadioButton) findViewById(R.id.serve_btn));
        actionButtons.add((RadioButton) findViewById(R.id.receive_btn));
        actionButtons.add((RadioButton) findViewById(R.id.block_btn));
        actionButtons.add((RadioButton) findViewById(R.id.defence_btn));
        actionButtons.add((RadioButton) findViewById(R.id.set_btn));
        ((Button) findViewById(R.id.attack_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        ((Button) findViewById(R.id.serve_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        ((Button) findViewById(R.id.receive_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        ((Button) findViewById(R.id.block_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        ((Button) findViewById(R.id.defence_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        ((Button) findViewById(R.id.set_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        LinearLayout action_layout = (LinearLayout) findViewById(R.id.action_layout);
        // on tall screens the rows fill the parent width
        if (ratio >= 1.4) {
            contentWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        action_layout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, levelRowHeight));
        // The free width is split between actionCount - 1 gaps, after 3 px per gap and 6 px in
        // total. Example: 720 - 9 - 6 - 4 * 120 = 225, which over 3 gaps gives 75. actionCount is
        // at least 4, so the divisor is never 0.
        actionSpacing = screenWidth - ((actionCount - 1) * 3) - 6 - actionCount * actionButtonSize;
        actionSpacing /= (actionCount - 1);
        LinearLayout.LayoutParams type = attackButtonParams;
        LinearLayout.LayoutParams type_alt = setButtonParams;
        type.height = actionButtonSize;
        type.width = actionButtonSize;
        type_alt.height = actionButtonSize;
        type_alt.width = actionButtonSize;
        // setMargins changes the one shared object, so every button given type gets the same
        // actionSpacing gap.
        type.setMargins(0, 0, actionSpacing, 0);
        actionButtons.get(0).setLayoutParams(type);
        actionButtons.get(1).setLayoutParams(type);
        actionButtons.get(2).setLayoutParams(type);
        if (actionCount == 4)
            actionButtons.get(3).setLayoutParams(type_alt);
        if (actionCount == 5) {
            actionButtons.get(3).setLayoutParams(type);
            actionButtons.get(4).setLayoutParams(type_alt);
        }
        if (actionCount == 6) {
            actionButtons.get(3).setLayoutParams(type);
            actionButtons.get(4).setLayoutParams(type);
            actionButtons.get(5).setLayoutParams(type_alt);
        }
        actionButtons.get(0).setText("ATT");
        actionButtons.get(1).setText("SRV");
        actionButtons.get(2).setText("REC");
        actionButtons.get(3).setText("BLO");
        actionButtons.get(4).setText("DIG");
        actionButtons.get(5).setText("SET");
        for (RadioButton action_btn : actionButtons) {
            // Listeners are attached while all six buttons are still in the list; the unused ones
            // are removed from the list only afterwards.
            action_btn.setOnClickListener(new ActionButtonClickListener(this));
        }
        // hide the action buttons that are not in use
        if (actionCount < 5) {
            (findViewById(R.id.set_btn)).setVisibility(View.GONE);
            // Index 5 is removed before index 4 so that index 4 still names the defence button.
            // Afterwards actionButtons holds exactly actionCount buttons, the same count the loops
            // over actions use.
            this.actionButtons.remove(5);
            (findViewById(R.id.defence_btn)).setVisibility(View.GONE);
            this.actionButtons.remove(4);

        } else if (actionCount == 5) {
            (findViewById(R.id.set_btn)).setVisibility(View.GONE);
            this.actionButtons.remove(5);
        }
        levelButtons.add((RadioButton) findViewById(R.id.lvl1_btn));
        levelButtons.add((RadioButton) findViewById(R.id.lvl2_btn));
        levelButtons.add((RadioButton) findViewById(R.id.lvl3_btn));
        levelButtons.add((RadioButton) findViewById(R.id.lvl4_btn));
        ((Button) findViewById(R.id.lvl1_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        ((Button) findViewById(R.id.lvl2_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        ((Button) findViewById(R.id.lvl3_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        ((Button) findViewById(R.id.lvl4_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, xLargeTextSize);
        LinearLayout level_layout = (LinearLayout) findViewById(R.id.level_layout);
        level_layout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, levelRowHeight));
        // Four level buttons with three gaps. Example at 720 px: 720 - 18 - 480 = 222, divided by
        // 3 gives 74.
        int levelSpacing = screenWidth - 12 - 6 - smallButtonSize * 4;
        levelSpacing /= 3;
        LinearLayout.LayoutParams liType = (LinearLayout.LayoutParams) ((Button) findViewById(R.id.lvl1_btn)).getLayoutParams();
        LinearLayout.LayoutParams liTypeB = (LinearLayout.LayoutParams) ((Button) findViewById(R.id.lvl4_btn)).getLayoutParams();
        liType.height = smallButtonSize;
        liType.width = smallButtonSize;
        liTypeB.height = smallButtonSize;
        liTypeB.width = smallButtonSize;
        liType.setMargins(0, 0, levelSpacing, 0);
        levelButtons.get(0).setLayoutParams(liType);
        levelButtons.get(1).setLayoutParams(liType);
        levelButtons.get(2).setLayoutParams(liType);
        levelButtons.get(3).setLayoutParams(liTypeB);

        for (RadioButton level_btn : levelButtons) {
            level_btn.setOnClickListener(new LevelButtonClickListener(this));
        }
        final List<Button> buttons = new ArrayList<Button>();
        buttons.add((Button) findViewById(R.id.save_btn));
        buttons.add((Button) findViewById(R.id.teamerror_btn));
        buttons.add((Button) findViewById(R.id.show_1st_att));
        buttons.add((Button) findViewById(R.id.opp_point_btn));
        buttons.add((Button) findViewById(R.id.opp_err_btn));
        ((Button) findViewById(R.id.save_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        ((Button) findViewById(R.id.teamerror_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        ((Button) findViewById(R.id.show_1st_att)).setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        ((Button) findViewById(R.id.opp_point_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        ((Button) findViewById(R.id.opp_err_btn)).setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        LinearLayout buttons_layout = (LinearLayout) findViewById(R.id.buttons_layout);
        buttons_layout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, levelRowHeight));
        // Five buttons with four gaps, minus one pixel. Example at 720 px: 720 - 18 - 600 = 102,
        // divided by 4 gives 25, then 24.
        int saveSpacing = screenWidth - 12 - 6 - smallButtonSize * 5;
        saveSpacing /= 4;
        saveSpacing -= 1;
        LinearLayout.LayoutParams saveType = new LinearLayout.LayoutParams(smallButtonSize, smallButtonSize);
        buttons.get(4).setLayoutParams(saveType);
        saveType.setMargins(0, 0, saveSpacing, 0);
        buttons.get(0).setLayoutParams(saveType);
        buttons.get(1).setLayoutParams(saveType);
        buttons.get(2).setLayoutParams(saveType);
        buttons.get(3).setLayoutParams(saveType);

        final LinearLayout chartsLayout = (LinearLayout) findViewById(R.id.charts_layout1);
        chartsLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, chartsRowHeight));
        // Example with 4 actions at 720 px: actionSpacing 75 gives chartSpacing 73. The last
        // visible chart, index actionCount - 1, gets no margin.
        chartSpacing = actionSpacing - (6 - actionCount);
        // All six charts are created and added even when fewer actions show. The hidden ones are
        // set GONE below, so chartViews indexes always equal the action number minus 1.
        for (int i = 0; i < 6; i++) {
            chartViews.add(new PositionStatsChartView(VolleyStatisticsActivity.this, chartWidth, chartHeight));
            chartViews.get(i).displayMode = i + 1;
            chartViews.get(i).setBackgroundColor(this.getResources().getColor(R.color.chart_bgcolor));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(chartWidth, chartHeight);
            if (i < actionCount - 1)
                layoutParams.setMargins(0, 0, chartSpacing, 0);
            else
                layoutParams.setMargins(0, 0, 0, 0);
            chartViews.get(i).setLayoutParams(layoutParams);

            chartsLayout.addView(chartViews.get(i));
            chartViews.get(i).title = actionLabels[i];
        }
        if (actionCount < 6) {
            chartViews.get(5).setVisibility(View.GONE);
        }
        if (actionCount < 5) {
            chartViews.get(4).setVisibility(View.GONE);
        }
        RelativeLayout saldoLayout = (RelativeLayout) findViewById(R.id.saldo_layout);
        saldoLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, saldoHeight));
        View playerStatsModeButton = findViewById(R.id.stat_playermode_btn);
        View setStatsModeButton = findViewById(R.id.stat_setmode_btn);
        // undoButton and scoreBoard are first assigned here, late in onCreate. recordPointWon,
        // openMatch and refreshTotals use them, so none of those can run before this point.
        undoButton = (Button) findViewById(R.id.undo_btn);
        ((Button) playerStatsModeButton).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        ((Button) setStatsModeButton).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        undoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        ((Button) playerStatsModeButton).setText("Team stats");
        ((Button) setStatsModeButton).setText("Match stats");
        undoButton.setText("UNDO");
        RelativeLayout.LayoutParams playerLayout = (RelativeLayout.LayoutParams) playerStatsModeButton.getLayoutParams();
        playerLayout.height = statButtonHeight;
        playerLayout.width = statButtonWidth;
        playerStatsModeButton.setLayoutParams(playerLayout);
        RelativeLayout.LayoutParams matchLayout = (RelativeLayout.LayoutParams) setStatsModeButton.getLayoutParams();
        matchLayout.height = statButtonHeight;
        matchLayout.width = statButtonWidth;
        setStatsModeButton.setLayoutParams(matchLayout);
        matchLayout.addRule(RelativeLayout.RIGHT_OF, playerStatsModeButton.getId());
        RelativeLayout.LayoutParams undoLayout = (RelativeLayout.LayoutParams) undoButton.getLayoutParams();
        undoLayout.height = statButtonHeight;
        undoLayout.width = statButtonWidth;
        undoButton.setLayoutParams(undoLayout);
        undoLayout.addRule(RelativeLayout.RIGHT_OF, setStatsModeButton.getId());

        // The on-screen undo button appears only with the extra-undo option; the undo menu item
        // works either way.
        if (extraUndo) {
            undoButton.setVisibility(View.VISIBLE);
        } else {
            undoButton.setVisibility(View.GONE);
        }
        scoreBoard = new RotationStatsView(this, rotation, scoreBoardWidth, scoreBoardHeight);
        RelativeLayout.LayoutParams scoreBoardLayout = new RelativeLayout.LayoutParams(scoreBoardWidth, scoreBoardHeight);
        scoreBoardLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        scoreBoard.setLayoutParams(scoreBoardLayout);
        saldoLayout.addView(scoreBoard);

        findViewById(R.id.rotate_btn).setOnClickListener(new CourtRotationClickListener(this));

        findViewById(R.id.substitute_btn).setOnClickListener(new SubOutClickListener(this));

        findViewById(R.id.teamerror_btn).setOnClickListener(new TeamErrorClickListener(this));

        findViewById(R.id.opp_point_btn).setOnClickListener(new OpponentPointClickListener(this));

        findViewById(R.id.opp_err_btn).setOnClickListener(new OpponentErrorClickListener(this));

        findViewById(R.id.save_btn).setOnClickListener(new SaveButtonListener(this));

        findViewById(R.id.show_1st_att).setOnClickListener(new ShowFirstAttButtonListener(this));

        findViewById(R.id.stat_playermode_btn).setOnClickListener(new PlayerModeToggleListener(this));

        findViewById(R.id.stat_setmode_btn).setOnClickListener(new SetModeToggleListener(this));

        undoButton.setOnClickListener(new UndoClickListener(this));

    }

    @Override
    protected Dialog onCreateDialog(final int id) {

        final Time today = new Time();
        today.setToNow();
        final Time licenseValidDat1 = new Time();
        licenseValidDat1.set(30, 12, 2014);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        AlertDialog dialog = null;
        AlertDialog.Builder builder = null;
        Context cw = this;
        // Screens with more than 900 px of free height get the medium dialog theme, the rest the
        // small one.
        if (screenHeight > 900)
            cw = new ContextThemeWrapper(this, R.style.thin_ab_M);
        else
            cw = new ContextThemeWrapper(this, R.style.thin_ab_S);

        builder = new AlertDialog.Builder(cw);

        switch (id) {
            case 1: // match selection
                builder.setTitle("Select match");
                // put the player replaced by the libero back on court
                if (matchId >= 0 && setNumber > 0 && replacedPlayer != null) {
                    Cursor pCur = db.getPerformancesByEra(matchId, setNumber, "paikka");
                    if (pCur != null) {
                        if (pCur.moveToFirst()) {
                            do {
                                if (pCur.getInt(pCur.getColumnIndexOrThrow("rooli")) == 5
                                        && pCur.getInt(pCur.getColumnIndexOrThrow("paikka")) > 0) {
                                    db.updatePlayerPerformance(replacedPlayer.getLong(0), -1L, -1L,
                                            pCur.getInt(pCur.getColumnIndexOrThrow("paikka")),
                                            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                                            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                                            -1, -1, -1);
                                    db.updatePlayerPerformance(pCur.getLong(0), -1L, -1L, 0,
                                            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                                            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                                            -1, -1, -1);
                                    replacedPlayer = null;
                                }
                            } while (pCur.moveToNext());
                            pCur.close();
                            pCur = db.getPerformancesByEra(matchId, setNumber - 1, "paikka");
                            pCur.moveToFirst();
                        }
                        pCur.close();
                    }
                }
                // The current match is dropped while choosing; onOptionsItemSelected stores the
                // old id in previousMatchId before opening this dialog.
                matchId = -1;
                setControlsEnabled(false);
                Cursor mCur = db.getMatches();
                CharSequence[] matchTitles;
                // One extra slot for the "Create new" entry, so match row n appears at item n + 1.
                matchTitles = new CharSequence[mCur.getCount() + 1];
                // first element is "create new" option
                matchTitles[0] = "Create new";
                if (mCur != null) {
                    if (mCur.moveToFirst()) {
                        do {
                            String opponent = "";
                            Cursor tCur = db.getTeams();
                            if (tCur != null) {
                                if (tCur.moveToFirst()) {
                                    do {
                                        // The team whose id equals column 1 of the match row is
                                        // named first in each item, followed by column 2 and the
                                        // set score.
                                        if (tCur.getLong(0) == mCur.getLong(1)) {
                                            opponent = tCur.getString(1);
                                            break;
                                        }
                                    } while (tCur.moveToNext());
                                }
                                tCur.close();
                            }
                            String score = formatScore(mCur.getInt(0));
                            matchTitles[mCur.getPosition() + 1] = mCur.getString(3) + "  " + opponent + "-" + mCur.getString(2) + "  " + score;
                        } while (mCur.moveToNext());
                    }
                    mCur.close();
                }
                builder.setSingleChoiceItems(matchTitles, 0, new SelectValueListener(this));
                builder.setNeutralButton("Delete", new EmptyDialogClickListener(this));
                builder.setPositiveButton("OK", new MatchSelectClickListener(this));
                dialog = builder.create();
                final AlertDialog delDialog = dialog;
                delDialog.setOnShowListener(new DeleteButtonShowListener(this, delDialog));
                dialog.show();
                dialog.getWindow().setLayout(screenWidth, screenHeight);
                // Item 0 ("Create new") starts checked, in step with selectedMatchIndex 0.
                delDialog.getListView().setItemChecked(0, true);
                selectedMatchIndex = 0;
                dialog.setOnKeyListener(new BackKeyListener(this));
                break;
            case 2: // players for a new match
                // Lists the team's active players with role, shirt number and name, all checked at
                // first. Latest line-up is disabled when the team has fewer than two matches.
                // Select positions needs more than five checked players that are not role 5, so at
                // least six.
                builder.setTitle("Select players for match");
                setNumber = 1;
                int[] jPlayerRoles_len;
                CharSequence[] items_pl;
                Cursor pCur = db.getActivePlayers(teamId);
                // needed for multi-choice dialog
                boolean[] itemsChecked = new boolean[pCur.getCount()];
                jPlayerRoles_len = new int[pCur.getCount()];
                items_pl = new CharSequence[pCur.getCount()];
                if (pCur != null) {
                    if (pCur.moveToFirst()) {
                        int i = 0;
                        do {
                            String player_role = "";
                            Cursor roleCur = db.getRole(pCur.getInt(5));
                            jPlayerRoles_len[i] = pCur.getInt(5);
                            if (roleCur != null) {
                                if (roleCur.moveToFirst()) {
                                    player_role = roleCur.getString(2) + " ";
                                }
                                roleCur.close();
                            }
                            items_pl[pCur.getPosition()] = player_role + pCur.getInt(1) + "  " + pCur.getString(2);
                            itemsChecked[i++] = true;
                        } while (pCur.moveToNext());
                    }
                    pCur.close();
                }
                builder.setMultiChoiceItems(items_pl, itemsChecked, new PlayerMultiChoiceListener(this, itemsChecked, jPlayerRoles_len));
                builder.setNegativeButton("Latest line-up", new LineupLoadClickListener(this));
                builder.setPositiveButton("Select positions ", new MatchSetupClickListener(this, itemsChecked));
                dialog = builder.create();
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                // no previous matches -> line-up has to be chosen manually
                Cursor matchCurs = db.getMatchesByTeam(teamId);
                if (matchCurs != null) {
                    if (matchCurs.getCount() < 2)
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                    matchCurs.close();
                }
                // not libero included
                int actionPlayers = 0;
                // Example: 8 players checked with one of role 5 gives 7, which enables Select
                // positions.
                for (int k = 0; k < itemsChecked.length; k++) {
                    if (itemsChecked[k] && jPlayerRoles_len[k] != 5)
                        actionPlayers++;
                }
                if (actionPlayers > 5) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
                // canceling creation listener
                dialog.setOnKeyListener(new MatchCreationKeyListener(this));
                break;
            case 4: // starting positions
                // Not cancelable, so each position has to be filled in turn. Items follow
                // benchPlayers order, so the chosen index maps straight to a bench entry.
                builder.setTitle("Select player to position  " + lineupIndex);
                builder.setCancelable(false);
                CharSequence[] pl = new CharSequence[benchPlayers.size()];
                for (int i = 0; i < benchPlayers.size(); i++) {
                    Cursor pCurs = db.getPlayer(benchPlayers.get(i).getLong(1));
                    if (pCurs != null) {
                        String role = "";
                        Cursor roleCur = db.getRole(pCurs.getInt(5));
                        if (roleCur != null) {
                            if (roleCur.moveToFirst()) {
                                role = roleCur.getString(2) + " ";
                            }
                            roleCur.close();
                        }
                        pl[i] = role + pCurs.getInt(1) + " " + pCurs.getString(2);
                        pCurs.close();
                    }
                }
                builder.setSingleChoiceItems(pl, -1, new StartingLineupClickListener(this));
                dialog = builder.create();
                dialog.setOnDismissListener(new RotationDismissListener(this));
                dialog.show();
                break;
            case 5: // substitution
                // The role shown comes from column 29 of the current set's performance row, while
                // dialog 4 shows the player's own role from column 5.
                builder.setTitle("Substitute to position  " + selectedPlayer);
                CharSequence[] pl_alt = new CharSequence[benchPlayers.size()];
                for (int i = 0; i < benchPlayers.size(); i++) {
                    Cursor pCur_alt = db.getPlayer(benchPlayers.get(i).getLong(1));
                    if (pCur_alt != null) {
                        String role = "";
                        Cursor jCur = db.getPerformanceByPosition(matchId, pCur_alt.getInt(0), setNumber);
                        if (jCur != null) {
                            Cursor roleCur = db.getRole(jCur.getInt(29));
                            if (roleCur != null) {
                                if (roleCur.moveToFirst()) {
                                    role = roleCur.getString(2) + " ";
                                }
                                roleCur.close();
                            }
                            jCur.close();
                        }
                        pl_alt[i] = role + pCur_alt.getInt(1) + " " + pCur_alt.getString(2);
                        pCur_alt.close();
                    }
                }
                builder.setSingleChoiceItems(pl_alt, -1, new SubstitutionClickListener(this));
                dialog = builder.create();
                dialog.show();
                break;

            case 6: // set selection
                // The spinner offers sets 1 to the number of set rows, or only 1 when there are
                // none. eraCursor stays open here and is passed to the New set, Select set and key
                // listeners.
                builder.setTitle("Select set");
                LayoutInflater inflater2 = getLayoutInflater();
                View layout_era = inflater2.inflate(R.layout.dlg_era_valinta, (ViewGroup) findViewById(R.id.dialog_layout_era));
                builder.setView(layout_era);
                SpinnerAdapter spinnerArrayAdapter = null;
                final List<String> spinnerArray = new ArrayList<String>();
                spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
                Cursor eraCursor = db.getTeamStatsByMatch(matchId);
                int seteCount = 1;
                if (eraCursor.moveToFirst())
                    seteCount = eraCursor.getCount();

                for (int k = 1; k < seteCount + 1; k++) {
                    spinnerArray.add(k + "");
                }
                Spinner castSpinner = (Spinner) layout_era.findViewById(R.id.era_spinner);
                castSpinner.setAdapter(spinnerArrayAdapter);
                builder.setNegativeButton("New set", new NewSetClickListener(this, eraCursor));
                builder.setPositiveButton("Select set", new SetSpinnerClickListener(this, eraCursor, castSpinner));
                dialog = builder.create();
                dialog.show();
                dialog.setOnKeyListener(new CursorKeyListener(this, eraCursor));
                break;
            case 7: // action options
                // The checkboxes show the current option fields. The previous defence and set
                // flags go to the apply listener together with the view. Stop-on-dig-error and
                // show-set start enabled only while defence is shown.
                builder.setTitle("Action options");
                boolean prev_def = showDefence;
                boolean prev_set = showSet;
                LayoutInflater inflater3 = getLayoutInflater();
                View layout1 = inflater3.inflate(R.layout.dlg_options, (ViewGroup) findViewById(R.id.dialog_options));
                builder.setView(layout1);
                CheckBox cbAutoRotate = (CheckBox) layout1.findViewById(R.id.autorotate);
                cbAutoRotate.setChecked(autoRotate);
                CheckBox cbAutoSelect = (CheckBox) layout1.findViewById(R.id.autoselect);
                cbAutoSelect.setChecked(autoSelect);
                CheckBox cbAutoSelectDig = (CheckBox) layout1.findViewById(R.id.autoselect_dig);
                cbAutoSelectDig.setChecked(autoSelectDig);
                CheckBox cbAutoSelectSet = (CheckBox) layout1.findViewById(R.id.autoselect_set);
                cbAutoSelectSet.setChecked(autoSelectSet);
                CheckBox cbVibration = (CheckBox) layout1.findViewById(R.id.vibration);
                cbVibration.setChecked(vibrateEnabled);
                CheckBox cbSwipe = (CheckBox) layout1.findViewById(R.id.longclick_player);
                cbSwipe.setChecked(swipeEnabled);
                CheckBox cbSounds = (CheckBox) layout1.findViewById(R.id.sounds);
                cbSounds.setChecked(soundEnabled);
                CheckBox cbSounds2 = (CheckBox) layout1.findViewById(R.id.sounds2);
                cbSounds2.setChecked(sound2Enabled);
                CheckBox cbExtraUndo = (CheckBox) layout1.findViewById(R.id.extra_undo);
                cbExtraUndo.setChecked(extraUndo);
                CheckBox cbDef = (CheckBox) layout1.findViewById(R.id.show_def);
                cbDef.setChecked(showDefence);
                cbDef.setEnabled(true);
                CheckBox cbStopOnDig = (CheckBox) layout1.findViewById(R.id.stop_on_digerror);
                cbStopOnDig.setEnabled(showDefence);
                CheckBox cbSet = (CheckBox) layout1.findViewById(R.id.show_set);
                cbSet.setChecked(showSet);
                cbSet.setEnabled(showDefence);
                cbStopOnDig = (CheckBox) layout1.findViewById(R.id.stop_on_digerror);
                cbStopOnDig.setChecked(stopOnDigError);
                CheckBox cbSet2 = (CheckBox) layout1.findViewById(R.id.seterrors_in_saldo);
                cbSet2.setChecked(countSetErrors);
                CheckBox cbOth = (CheckBox) layout1.findViewById(R.id.othererrors_in_saldo);
                cbOth.setChecked(countOtherErrors);
                CheckBox cbRecep = (CheckBox) layout1.findViewById(R.id.receive_errors_in_saldo);
                cbRecep.setChecked(countReceiveErrors);
                builder.setPositiveButton("OK", new SettingsApplyClickListener(this, layout1, prev_def, prev_set));
                cbDef.setOnClickListener(new ShowDefenceCheckListener(this, layout1));
                dialog = builder.create();
                dialog.show();
                break;

            case 13: // opponent error type
                // The three error types map to the neutral, positive and negative buttons, each
                // with its own listener.
                builder.setTitle("Opponent error type:");
                builder.setNeutralButton("Attack error", new OpponentAttackErrorClickListener(this));
                builder.setPositiveButton("Other error", new OpponentOtherErrorClickListener(this));
                builder.setNegativeButton("Serve error", new OpponentServeErrorClickListener(this));
                dialog = builder.create();
                dialog.show();
                dialog.setOnKeyListener(new CancelKeyListenerD(this));
                break;

            case 9: // player data
                // Item 0 of the player spinner is a prompt, so player row n is item n + 1.
                // ptfIndex stays 0 when selectedPlayerId is not found. The name fields start
                // disabled, and playerCur stays open for the show, spinner and key listeners.
                builder.setTitle("Player data");
                LayoutInflater inflater4 = getLayoutInflater();
                View layout_pd = inflater4.inflate(R.layout.dlg_pelaaja, (ViewGroup) findViewById(R.id.dialog_pelaajatiedot));
                builder.setView(layout_pd);
                roleId = 0;
                ((EditText) layout_pd.findViewById(R.id.pel_etunimi_edit)).setEnabled(false);
                ((EditText) layout_pd.findViewById(R.id.pel_sukunimi_edit)).setEnabled(false);
                ((EditText) layout_pd.findViewById(R.id.pel_lyhnimi_edit)).setEnabled(false);
                Cursor playerCur = db.getPlayers();
                playerCur.moveToPosition(-1);
                int ptfIndex = 0;
                // spinner with all players
                final List<String> playerArray = new ArrayList<String>();
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, playerArray);
                playerArray.add("Select player to edit:");
                if (playerCur != null) {
                    if (playerCur.moveToFirst()) {
                        int i_pl = 0;
                        do {
                            String player_role = "";
                            Cursor roleCur = db.getRole(playerCur.getInt(5));
                            if (roleCur != null) {
                                player_role = roleCur.getString(2);
                                roleCur.close();
                            }
                            i_pl++;
                            playerArray.add("#" + playerCur.getString(1) + " " + player_role + "  " + playerCur.getString(4) + " " + playerCur.getString(3));
                            if (playerCur.getInt(0) == selectedPlayerId)
                                ptfIndex = i_pl;
                        } while (playerCur.moveToNext());
                    }
                }
                Spinner playerSpinner = (Spinner) layout_pd.findViewById(R.id.player_spinner);
                playerSpinner.setAdapter(adapter);
                playerSpinner.setSelection(ptfIndex);
                // spinner with all roles
                final List<String> spinnerArray_2 = new ArrayList<String>();
                ArrayAdapter<String> adapter_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray_2);
                final Cursor roleCur = db.getRoles();
                if (roleCur != null) {
                    if (roleCur.moveToFirst()) {
                        do {
                            String role = roleCur.getString(2);
                            spinnerArray_2.add(role);
                        } while (roleCur.moveToNext());
                    }
                    roleCur.close();
                }
                Spinner roleSpinner = (Spinner) layout_pd.findViewById(R.id.role_spinner);
                roleSpinner.setAdapter(adapter_2);
                builder.setNeutralButton("New", new IgnoreDialogClickListener(this));
                builder.setNegativeButton("Delete", new CloseDialogClickListener(this));
                builder.setPositiveButton("Save", new CancelDialogListener(this));
                dialog = builder.create();
                AlertDialog locDialog = dialog;
                locDialog.setOnShowListener(new PlayerDialogShowListener(this, locDialog, playerCur));
                dialog.show();
                playerSpinner.setOnItemSelectedListener(new PlayerSpinnerSelectionListener(this, playerCur, layout_pd, roleSpinner, locDialog));
                dialog.setOnKeyListener(new PlayerDialogKeyListener(this, playerCur));
                break;

            case 10: // teams
                // Item 0 of the team spinner is a prompt, and selectedTeamId picks the preselected
                // team. The two player spinners start with only their header item, and their lists
                // and adapters are handed to the team spinner's listener.
                builder.setTitle("Edit teams");
                LayoutInflater inflater1 = getLayoutInflater();
                final View layout_team = inflater1.inflate(R.layout.dlg_joukkueet, (ViewGroup) findViewById(R.id.dialog_joukkueet));
                builder.setView(layout_team);
                Cursor tCur = db.getTeams();
                tCur.moveToPosition(-1);
                int ttjIndex = 0;
                // all teams
                final List<String> spinnerArray_t = new ArrayList<String>();
                ArrayAdapter<String> adapter_t = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray_t);
                spinnerArray_t.add("Select team to edit:");
                if (tCur != null) {
                    if (tCur.moveToFirst()) {
                        int i_team = 0;
                        do {
                            String team = tCur.getString(1);
                            i_team++;
                            spinnerArray_t.add(team);
                            if (tCur.getInt(0) == selectedTeamId)
                                ttjIndex = i_team;
                        } while (tCur.moveToNext());
                    }
                }
                Spinner teamSpinner = (Spinner) layout_team.findViewById(R.id.joukkue_spinner);
                teamSpinner.setAdapter(adapter_t);
                teamSpinner.setSelection(ttjIndex);
                // all players in team
                final List<String> spinnerArray_jp = new ArrayList<String>();
                final ArrayList<Integer> team_players = new ArrayList<Integer>();
                ArrayAdapter<String> adapter_jp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray_jp);
                spinnerArray_jp.add("Players in team: ");
                Spinner teamPlayerSpinner = (Spinner) layout_team.findViewById(R.id.jpelaajat_spinner);
                teamPlayerSpinner.setAdapter(adapter_jp);
                // all other players
                final List<String> spinnerArray_mp = new ArrayList<String>();
                final ArrayList<Integer> all_players = new ArrayList<Integer>();
                ArrayAdapter<String> adapter_mp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray_mp);
                spinnerArray_mp.add("All other players:");
                Spinner allPlayersSpinner = (Spinner) layout_team.findViewById(R.id.muutpelaajat_spinner);
                allPlayersSpinner.setAdapter(adapter_mp);
                builder.setNeutralButton("New", new NoOpDialogClickListener4(this));
                builder.setNegativeButton("Delete", new NoOpDialogClickListener5(this));
                dialog = builder.create();
                AlertDialog teamDialog = dialog;
                teamDialog.setOnShowListener(new TeamDialogShowListener(this, teamDialog, tCur));
                teamDialog.show();
                teamSpinner.setOnItemSelectedListener(new TeamSelectionListener(this, team_players, all_players, adapter_jp, adapter_mp, spinnerArray_jp, spinnerArray_mp, teamPlayerSpinner, allPlayersSpinner, tCur, teamDialog));
                teamPlayerSpinner.setOnItemSelectedListener(new RemovePlayerSpinnerListener(this, teamPlayerSpinner, teamDialog));
                allPlayersSpinner.setOnItemSelectedListener(new AddPlayerSpinnerListener(this, allPlayersSpinner, teamDialog));
                dialog.setOnKeyListener(new CursorCancelKeyListener(this, tCur));
                break;

            case 11: // match data
                // For an existing match the team spinner is locked, and team, series, finished
                // flag (column 4), opponent (column 2), info (column 5) and the set score are
                // filled from the match row. Column 1 is matched against team ids and column 6
                // against series ids.
                builder.setTitle("Edit match");
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.dlg_ott, (ViewGroup) findViewById(R.id.dialog_ottelutiedot));
                builder.setView(layout);
                Cursor matchC = null;
                if (matchId != -1) {
                    matchC = db.getMatch(matchId);
                }
                int team1Index = -1;
                int sarjaIndex = -1;
                final Cursor joukkueCur = db.getTeams();
                final List<String> spinnerArray_team = new ArrayList<String>();
                ArrayAdapter<String> adapter_ptf = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray_team);

                if (joukkueCur != null) {
                    if (joukkueCur.moveToFirst()) {
                        int k = 0;
                        do {
                            String jtf = joukkueCur.getString(1);
                            spinnerArray_team.add(jtf);
                            if (matchC != null) {
                                matchC.moveToFirst();
                                if (matchC.getInt(1) == joukkueCur.getInt(0))
                                    team1Index = k;
                            }
                            k++;
                        } while (joukkueCur.moveToNext());
                    }
                    joukkueCur.close();
                }
                Spinner castSpinner_t1 = (Spinner) layout.findViewById(R.id.joukkue1_spinner);
                castSpinner_t1.setAdapter(adapter_ptf);
                if (matchId != -1)
                    castSpinner_t1.setEnabled(false);

                final Cursor sarjaCur = db.getSeries();
                final List<String> spinnerArray_series = new ArrayList<String>();
                ArrayAdapter<String> adapter_srj = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray_series);

                if (sarjaCur != null) {
                    if (sarjaCur.moveToFirst()) {
                        int p = 0;
                        do {
                            spinnerArray_series.add(sarjaCur.getString(1));

                            if (matchC != null) {
                                matchC.moveToFirst();
                                if (matchC.getInt(6) == sarjaCur.getInt(0))
                                    sarjaIndex = p;
                            }
                            p++;
                        } while (sarjaCur.moveToNext());
                    }
                    sarjaCur.close();
                }
                Spinner castSpinner_s = (Spinner) layout.findViewById(R.id.sarja_spinner);
                castSpinner_s.setAdapter(adapter_srj);

                if (matchId != -1) {
                    if (matchC != null) {
                        if (matchC.moveToFirst()) {
                            if (team1Index != -1)
                                castSpinner_t1.setSelection(team1Index);
                            if (sarjaIndex != -1)
                                castSpinner_s.setSelection(sarjaIndex);
                            CheckBox castCheckBox = (CheckBox) layout.findViewById(R.id.loppunut_cb);
                            castCheckBox.setChecked(matchC.getInt(4) == 1);
                            ((EditText) layout.findViewById(R.id.joukkue2_edit)).setText(matchC.getString(2));
                            String scoreText = "Result " + formatScore(matchId);
                            ((TextView) layout.findViewById(R.id.tulos_txt)).setText(scoreText);
                            ((EditText) layout.findViewById(R.id.info_edit)).setText(matchC.getString(5));
                        }
                        matchC.close();
                    }
                }
                // save match
                builder.setPositiveButton("OK", new DemoEditClickListener(this));
                dialog = builder.create();
                dialog.show();
                dialog.setOnKeyListener(new DialogBackKeyListener(this));
                break;

            case 12: // series
                // Item 0 is a prompt, so series row n is item n + 1. The cursor is rewound to its
                // first row and passed on to the listeners.
                builder.setTitle("Edit series");
                LayoutInflater inflater_jnimii = getLayoutInflater();
                View layout_ps = inflater_jnimii.inflate(R.layout.dlg_sarja_edit, (ViewGroup) findViewById(R.id.dialog_layout_sarja));
                builder.setView(layout_ps);
                final List<String> spinnerArray_srj = new ArrayList<String>();
                ArrayAdapter<String> adapter_srj_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray_srj);
                spinnerArray_srj.add("Select serie to edit:");
                Cursor pCur_sarja = db.getSeries();
                if (pCur_sarja.moveToFirst()) {
                    do {
                        String sarjaCur_0 = pCur_sarja.getString(1);
                        spinnerArray_srj.add(sarjaCur_0);
                    } while (pCur_sarja.moveToNext());
                }
                pCur_sarja.moveToFirst();
                Spinner castSpinner_srj = (Spinner) layout_ps.findViewById(R.id.sarja_spinner);
                castSpinner_srj.setAdapter(adapter_srj_2);
                builder.setNeutralButton("New", new NoOpDialogClickListener1(this));
                builder.setNegativeButton("Delete", new NoOpDialogClickListener2(this));
                builder.setPositiveButton("Save", new NoOpDialogClickListener3(this));
                dialog = builder.create();
                AlertDialog delDialog_1 = dialog;
                delDialog_1.setOnShowListener(new SeriesDialogShowListener(this, delDialog_1, pCur_sarja, layout_ps));
                dialog.show();
                castSpinner_srj.setOnItemSelectedListener(new SeriesSpinnerSelectionListener(this, pCur_sarja, layout_ps, delDialog_1));
                dialog.setOnKeyListener(new BackKeyDismissListener(this, pCur_sarja));
                break;
            case 15: // opponent attack type
                // Positive is the first-attack choice, negative every other attack.
                builder.setTitle("Opponent attack type:");
                builder.setNegativeButton("Other attack", new OpponentOtherAttackClickListener(this));
                builder.setPositiveButton("1st attack", new OpponentFirstAttackClickListener(this));
                dialog = builder.create();
                dialog.show();
                // "1st attack" is available only right after an own serve that stayed in play.
                if (firstAttackState != 1)
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                dialog.setOnKeyListener(new CancelKeyListenerC(this));
                break;
            case 14: // other own error
                // The Player button is labelled with the selected court player's shirt number or
                // name. With no player selected it is disabled, leaving only Team.
                builder.setTitle("Other own error for:");
                builder.setNegativeButton("Team", new TeamOwnErrorClickListener(this));
                builder.setPositiveButton("Player", new PlayerOwnErrorClickListener(this));
                dialog = builder.create();
                dialog.show();
                if (selectedPlayer > 0) {
                    Cursor player = db.getPlayer(courtPlayers.get(selectedPlayer - 1).getLong(1));
                    String title = "";
                    if (player != null) {
                        if (showShirtNumbers) {
                            title = "Player #" + player.getInt(1);

                        } else {
                            title = "Player '" + player.getString(2) + "'";
                        }
                        player.close();
                    }
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(title);
                } else
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

                dialog.setOnKeyListener(new BackKeyCancelListener(this));
                break;
            case 16: // edit points
                // Reads the current set's own and opponent points into scoreHome and scoreAway and
                // shows them as "home-away". A non-null but empty cursor leaves both values as
                // they were before.
                builder.setTitle("Edit points");
                LayoutInflater inflater5 = getLayoutInflater();
                View layout5 = inflater5.inflate(R.layout.dlg_editpoints, (ViewGroup) findViewById(R.id.dialog_layout_editpoints));
                builder.setView(layout5);
                Cursor tCur5 = db.getTeamStats(matchId, setNumber);
                if (tCur5 != null) {
                    if (tCur5.moveToFirst()) {
                        scoreHome = tCur5.getInt(3);
                        scoreAway = tCur5.getInt(4);
                    }
                    tCur5.close();
                } else {
                    scoreHome = 0;
                    scoreAway = 0;
                }
                scoreText = scoreHome + "-" + scoreAway;
                builder.setNeutralButton("-", new EmptyClickListener(this));
                builder.setNegativeButton("Save", new EmptyClickListenerB(this));
                builder.setPositiveButton("+", new EmptyClickListenerC(this));
                AlertDialog delDialog5 = null;
                dialog = builder.create();
                delDialog5 = dialog;
                delDialog5.setOnShowListener(new DialogShowListener(this, delDialog5));
                dialog.show();
                ((RadioButton) dialog.findViewById(R.id.edit_ownpoints)).setChecked(true);
                ((TextView) dialog.findViewById(R.id.points_txt)).setText(scoreText);
                dialog.setOnKeyListener(new CancelKeyListenerB(this));
                break;
            case 17: // rotation
                // Item 0 is rotation 1, so spinner position plus 1 gives the rotation.
                builder.setTitle("Set rotation");
                LayoutInflater inflater6 = getLayoutInflater();
                View layout6 = inflater6.inflate(R.layout.dlg_rot_valinta, (ViewGroup) findViewById(R.id.dialog_rot));
                builder.setView(layout6);
                SpinnerAdapter spinnerArrayAdapter6 = null;
                final List<String> spinnerArray6 = new ArrayList<String>();
                spinnerArrayAdapter6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray6);
                spinnerArray6.add("1");
                spinnerArray6.add("2");
                spinnerArray6.add("3");
                spinnerArray6.add("4");
                spinnerArray6.add("5");
                spinnerArray6.add("6");
                Spinner rotSpinner = (Spinner) layout6.findViewById(R.id.rot_spinner);
                rotSpinner.setAdapter(spinnerArrayAdapter6);
                builder.setPositiveButton("OK", new RotationSelectClickListener(this, rotSpinner));
                dialog = builder.create();
                dialog.show();
                dialog.setOnKeyListener(new CancelOnBackKeyListener(this));
                break;
            case 18: // file name
                // The file name field starts with imageFileName.
                builder.setTitle("Select filename");
                LayoutInflater inflater7 = getLayoutInflater();
                View layout7 = inflater7.inflate(R.layout.dlg_fileselect, (ViewGroup) findViewById(R.id.dialog_fileselect));
                builder.setView(layout7);
                ((EditText) layout7.findViewById(R.id.filename_edit)).setText(imageFileName);
                builder.setPositiveButton("OK", new NoOpClickListener(this));
                dialog = builder.create();
                final AlertDialog delDialog7 = dialog;
                delDialog7.setOnShowListener(new DialogShowListener2(this, delDialog7, layout7));
                dialog.show();
                dialog.setOnKeyListener(new DialogKeyCancelListener(this));
                break;
            case 19: // shirt options
                // The action colour items are in the order Blue, Grey, matching indexes 0 and 1 of
                // applyActionColors. The shirt spinner follows shirtColorNames, so its position is
                // the shirtColorIndex.
                builder.setTitle("Shirt options");
                LayoutInflater inflater8 = getLayoutInflater();
                View layout8 = inflater8.inflate(R.layout.dlg_options_shirts, (ViewGroup) findViewById(R.id.dialog_options_shirts));
                builder.setView(layout8);
                CheckBox roleCheckBox = (CheckBox) layout8.findViewById(R.id.show_roles);
                roleCheckBox.setChecked(showRoles);
                CheckBox shirtnrCheckBox = (CheckBox) layout8.findViewById(R.id.show_number);
                shirtnrCheckBox.setChecked(showShirtNumbers);
                SpinnerAdapter spinnerArrayAdapter8 = null;
                final List<String> spinnerArray8 = new ArrayList<String>();
                spinnerArrayAdapter8 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray8);
                for (int i = 0; i < shirtColorNames.length; i++) {
                    spinnerArray8.add(shirtColorNames[i]);
                }
                Spinner colorSpinner = (Spinner) layout8.findViewById(R.id.shirtcolor_spinner);
                colorSpinner.setAdapter(spinnerArrayAdapter8);
                colorSpinner.setSelection(shirtColorIndex);
                SpinnerAdapter actionColorSpinnerAdapter = null;
                final List<String> actionColorSpinnerArray = new ArrayList<String>();
                actionColorSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, actionColorSpinnerArray);
                actionColorSpinnerArray.add("Blue");
                actionColorSpinnerArray.add("Grey");
                Spinner actionColorSpinner = (Spinner) layout8.findViewById(R.id.color2_spinner);
                actionColorSpinner.setAdapter(actionColorSpinnerAdapter);
                actionColorSpinner.setSelection(actionColorIndex);
                builder.setPositiveButton("OK", new ColorSettingsClickListener(this, colorSpinner, actionColorSpinner, layout8));
                dialog = builder.create();
                dialog.show();
                break;

            case 20: // license error
                // licenseValid is cleared before the dialog shows, so onPrepareOptionsMenu reads
                // false from then on.
                licenseValid = false;
                builder.setTitle("License validation failed : " + licenseErrorCode);
                LayoutInflater inflater2_1 = getLayoutInflater();
                View layout_eilupaa = inflater2_1.inflate(R.layout.dlg_eilupaa,
                        (ViewGroup) findViewById(R.id.dialog_eilupaa));
                builder.setView(layout_eilupaa);
                builder.setPositiveButton("OK", new DialogActionListener(this));
                dialog = builder.create();
                dialog.show();
                dialog.setOnKeyListener(new BackKeyActionListener(this));
                break;

            case 21: // help
                // The version stays empty when the package lookup fails.
                String version = "";
                try {
                    version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.toString();
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
                builder.setTitle(" App version: " + version);
                LayoutInflater helpInflater = getLayoutInflater();
                View helpLayout = helpInflater.inflate(R.layout.dlg_help, (ViewGroup) findViewById(R.id.dialog_help));
                builder.setView(helpLayout);
                builder.setPositiveButton("OK", new NoOpDismissListener(this));
                dialog = builder.create();
                dialog.show();
                break;
            default:
                break;
        }
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        // Inflate the menu; this adds items to the action bar if it is present.
        mi.inflate(R.layout.menu, menu);
        return true;
    }

    /**
     * The same release steps as exitApp, run when the system destroys the activity.
     */
    @Override
    protected void onDestroy() {
        releaseCursors();
        db.close();
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Items that view or change the current match first check matchId > -1. Player, team, option,
     * help and match-selection items open without a loaded match.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.game_selection:
                previousMatchId = matchId;
                showDialog(1);
                break;
            case R.id.serveside:
                // Switching the serving side does nothing while no match is loaded.
                if (matchId > -1) {
                    // Switching the serving side starts a new rally: the phases are cleared and
                    // the ATT label is restored.
                    attackPhase = 0;
                    firstAttackState = 0;
                    actionButtons.get(0).setText("ATT");
                    if (vibrateEnabled)
                        vibrator.vibrate(50);
                    if (!isServing)
                        setServeSide(true);
                    else
                        setServeSide(false);
                }
                break;
            case R.id.undo_last:
                // Undo runs only while the log is recording and a match is open.
                if (actionHistory.recording && matchId > -1) {
                    undoLastAction();
                }
                break;
            case R.id.edit_points:
                // Points can be edited only while the match is not finished.
                if (!matchFinished) {
                    if (matchId > -1)
                        showDialog(16);
                }
                break;
            case R.id.set_selection:
                if (matchId > -1)
                    showDialog(6);
                break;
            case R.id.reselect_positions:
                if (matchId > -1)
                    reselectPositions();
                break;
            case R.id.set_rotation:
                if (matchId > -1)
                    showDialog(17);
                break;
            case R.id.edit_db_matches:
                if (matchId > -1)
                    showDialog(11);
                break;
            case R.id.edit_db_players:
                openPlayerEditor();
                break;
            case R.id.edit_db_teams:
                showDialog(10);
                break;
            case R.id.viewtype:
                openStatsView();
                break;
            case R.id.option_actions:
                showDialog(7);
                break;
            case R.id.option_shirts:
                showDialog(19);
                break;
            case R.id.help:
                showDialog(21);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Android calls this before showing the menu, so these states follow the current fields each
     * time. Import, export, backup, restore and series editing are always disabled. Without a
     * valid license, the stats view and team editing are disabled too.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.undo_last).setEnabled(actionHistory.recording);
        menu.findItem(R.id.import_fulldb).setEnabled(false);
        menu.findItem(R.id.export_fulldb).setEnabled(false);
        menu.findItem(R.id.backupDB).setEnabled(false);
        menu.findItem(R.id.restoreDB).setEnabled(false);
        menu.findItem(R.id.edit_db_series).setEnabled(false);
        if (!licenseValid) {
            menu.findItem(R.id.viewtype).setEnabled(false);
            menu.findItem(R.id.import_fulldb).setEnabled(false);
            menu.findItem(R.id.export_fulldb).setEnabled(false);
            menu.findItem(R.id.backupDB).setEnabled(false);
            menu.findItem(R.id.restoreDB).setEnabled(false);
            menu.findItem(R.id.edit_db_teams).setEnabled(false);
            menu.findItem(R.id.edit_db_series).setEnabled(false);
        }

        return true;
    }

    /**
     * Activity.onTouchEvent receives only touches that no child view consumed; those go to the
     * gesture detector, and its result is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return gestureDetector.onTouchEvent(me);
    }


}
