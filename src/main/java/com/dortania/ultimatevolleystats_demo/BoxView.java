/*
 * Renders a statistics box as a custom View. The constructor stores the geometry and display
 * settings, runs computeLayout to derive the column width and text sizes, and then builds the
 * colour sets and paints once. onDraw rebuilds the picture from the stats array on every frame:
 * frame and dividers, the label column, then each position from left to right. Each position gets
 * a top-row figure set chosen by displayMode and combinedStats, and a bottom-row total or net
 * percentage. Positions 3 to 5 are drawn either in full phone columns or in slices of the last
 * tablet column, depending on columnCount and positionCount.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.view.View;

/**
 * Draws the stats grid: a label column followed by one column per position. The top half holds
 * each position's counts or percentages, and the bottom half holds a total or net percentage.
 * Position n (from 0) reads stats[4n] to stats[4n+3].
 */
public class BoxView extends View{
	
	/**
	 * The number of positions to show, taken from the constructor. onDraw has extra branches for 5
	 * and 6, and stats must hold four slots for each of them.
	 */
	int positionCount = 4;
	/**
	 * The number of data columns after the label column, set by computeLayout. On phones it equals
	 * positionCount. On tablets it is fixed at 4, and a positionCount of 5 or 6 then makes the
	 * later positions share the last column.
	 */
	int columnCount = 4;
	/**
	 * 24 slots cover at most six positions, and no index above 23 is read.
	 */
	int[] stats = new int[4*6];   //four values per position
	int offset = 0;
	int selected = 0;
	/**
	 * Base text sizes, which computeLayout overwrites from the column width. onDraw only derives
	 * per-frame paint sizes from them and never changes these fields, so the shrink offsets don't
	 * accumulate.
	 */
	int bigTextSize = 18, smallTextSize = 15, tinyTextSize = 12;   //sizes used when drawing stats  
	/**
	 * Subtracted from every bottom-row baseline, lifting that text 2 px above its centred position
	 * at three quarters of viewHeight.
	 */
	int baselineShift = 2;
	int inset = 0;                //controls the inset of grid from the border of the view
	/**
	 * Horizontal offset of the first figure from a column's left edge in mode 1. Combined mode
	 * scales it by 1.34 to 1.5 and truncates the result. computeLayout adds to it on screens wider
	 * than 600 px.
	 */
	int sideGap = 12,             //gap between columns (in stats mode)
		labelGap,
		margin = 30;              //screen margin
	
	/**
	 * Index i colours stats[4n+i] of position n, with setColors1 for position 0. Entries 0 and 3
	 * also colour the plus and minus figures in modes 2 and 3.
	 */
	int[] setColors1 = new int[4];
	/**
	 * setColors2 to setColors6 follow the same slot indexing for positions 1 to 5. The tablet
	 * slices of positions 3 to 5 ignore them and read pos1_color and err_txt_color from resources
	 * directly.
	 */
	int[] setColors2 = new int[4];
	int[] setColors3 = new int[4];
	int[] setColors4 = new int[4];
	int[] setColors5 = new int[4];
	int[] setColors6 = new int[4];
	/**
	 * When true, onDraw draws the tiny and big figures one size smaller, and smaller still on
	 * tablets wider than 540 px. It also nudges the mode-1 figures of position 0 right when a
	 * value passes 999.
	 */
	boolean shrinkText = false;
	String headerA = "", headerB = "", headerC = "";
	/**
	 * Texts for the label column: teamName is drawn centred in the top half with namePaint, and
	 * totalLabel in the bottom half with bigHighlightPaint.
	 */
	String teamName = "TEAM";
	String totalLabel = "+/TOT";
	String playerCol1, playerCol3, playerCol4;
	int playedCount, col30Total, plusTotal, minusTotal;
	/**
	 * The paints are configured once in the constructor. onDraw changes only their colours and,
	 * for statsPaint and bigStatsPaint, their text sizes.
	 */
	Paint gridPaint = new Paint();
	Paint statsPaint = new Paint();
	Paint smallStatsPaint = new Paint();
	Paint smallHighlightPaint = new Paint();
	Paint namePaint = new Paint();
	Paint bigStatsPaint = new Paint();
	Paint bigHighlightPaint = new Paint();

	/**
	 * Selects the layout branch in computeLayout: a fixed four data columns with the extra
	 * positions sharing the last one, or one column per position.
	 */
	boolean isTablet;
	/**
	 * Used only in mode 1, where it draws three figures per position instead of four by adding two
	 * slots together. Which two slots are merged differs by position.
	 */
	boolean combinedStats;
	/**
	 * 1 shows raw counts with a total in the bottom row. 2 shows percentages of the position
	 * total, and 3 shows signed counts. Modes 2 and 3 both show a net percentage in the bottom
	 * row.
	 */
	int displayMode = 1;   //preference controller
	/**
	 * viewWidth is in pixels. It sets the column width and, through viewWidth/500, adds to the
	 * text sizes on wider screens.
	 */
	int viewWidth,
		playerCount = 1,
		marker = 0,
		spacing;
	/**
	 * Rows are centred at a quarter and three quarters of viewHeight. columnWidth holds a whole
	 * number, because computeLayout divides ints before storing it.
	 */
	float viewHeight, columnWidth;
	/**
	 * Layout depends on margin, viewWidth, isTablet and positionCount as passed here. playerCount
	 * only changes text size in onDraw.
	 */
	public BoxView(Context context, int margin, int viewWidth, int spacing, int viewHeight, int displayMode, boolean combined, int playerCount, int positionCount, boolean isTablet) {
		super(context);
		this.margin = margin;
		this.playerCount = playerCount;
		this.positionCount = positionCount;
		this.isTablet = isTablet;
		this.displayMode = displayMode;
		this.combinedStats = combined;
		this.viewWidth = viewWidth;
		this.spacing = spacing;
		this.viewHeight = viewHeight;
	
		// Must run before the paints are set up below, because they read the computed text sizes
		// only once, here.
		computeLayout();
		
		// Resolves one four-colour set per position here, in the order of that position's stats
		// slots, so the per-position figures don't look colours up on every frame.
		setColors1[0] = getResources().getColor(R.color.pos1_color);     //positives
		setColors1[1] = getResources().getColor(R.color.neutr_color);    //neutrals
		setColors1[2] = getResources().getColor(R.color.err_txt_color);  //errors
		setColors1[3] = getResources().getColor(R.color.err_txt_color);  //errors
		
		setColors2[0] = getResources().getColor(R.color.pos1_color);     //positives
		setColors2[1] = getResources().getColor(R.color.pos2_color);    
		setColors2[2] = getResources().getColor(R.color.neutr_color);    
		setColors2[3] = getResources().getColor(R.color.err_txt_color);  //errors
		
		setColors3[0] = getResources().getColor(R.color.pos1_color);    
		setColors3[1] = getResources().getColor(R.color.pos2_color);    
		setColors3[2] = getResources().getColor(R.color.neutr_color);    
		setColors3[3] = getResources().getColor(R.color.err_txt_color); 
		
		setColors4[0] = getResources().getColor(R.color.pos1_color);     
		setColors4[1] = getResources().getColor(R.color.neutr_color);    
		setColors4[2] = getResources().getColor(R.color.neutr_color);    
		setColors4[3] = getResources().getColor(R.color.err_txt_color); 
		
		setColors5[0] = getResources().getColor(R.color.pos1_color);     
		setColors5[1] = getResources().getColor(R.color.pos1_color);    
		setColors5[2] = getResources().getColor(R.color.neutr_color);    
		setColors5[3] = getResources().getColor(R.color.err_txt_color); 
		
		setColors6[0] = getResources().getColor(R.color.pos1_color);     
		setColors6[1] = getResources().getColor(R.color.neutr_color);    
		setColors6[2] = getResources().getColor(R.color.neutr_color);    
		setColors6[3] = getResources().getColor(R.color.err_txt_color); 
		
		// Base colours. onDraw overwrites the statsPaint and smallStatsPaint colours for each
		// figure and resets them to stats_text_color afterwards.
		gridPaint.setColor(getResources().getColor(R.color.grid_color));
		bigStatsPaint.setColor(getResources().getColor(R.color.stats_text_color));
		smallStatsPaint.setColor(getResources().getColor(R.color.stats_text_color));
		namePaint.setColor(getResources().getColor(R.color.stats_name_color));
		statsPaint.setColor(getResources().getColor(R.color.stats_text_color));
		bigHighlightPaint.setColor(getResources().getColor(R.color.stats_text_color_highlighted));
		smallHighlightPaint.setColor(getResources().getColor(R.color.stats_text_color_highlighted));
		
		// Every face is monospace, so digits have equal width. smallWhiteBold is created with the
		// NORMAL style and is used only by statsPaint.
		Typeface white = Typeface.create("monospace", Typeface.NORMAL);
		Typeface whiteBold = Typeface.create("monospace", Typeface.BOLD);
		Typeface smallWhiteBold = Typeface.create("monospace", Typeface.NORMAL);
		// The big and name paints use bigTextSize, the small paints smallTextSize and statsPaint
		// tinyTextSize. All of them are centre-aligned, so every x coordinate in onDraw is the
		// centre of the text.
		bigHighlightPaint.setTypeface(whiteBold);
		bigHighlightPaint.setTextSize(bigTextSize);
		bigHighlightPaint.setTextAlign(Align.CENTER);
		
		bigStatsPaint.setTypeface(whiteBold);
		bigStatsPaint.setTextSize(bigTextSize);
		bigStatsPaint.setTextAlign(Align.CENTER);
		
		smallHighlightPaint.setTypeface(whiteBold);
		smallHighlightPaint.setTextSize(smallTextSize);
		smallHighlightPaint.setTextAlign(Align.CENTER);
		
		smallStatsPaint.setTypeface(whiteBold);
		smallStatsPaint.setTextSize(smallTextSize);
		smallStatsPaint.setTextAlign(Align.CENTER);
		
		namePaint.setTypeface(whiteBold);
		namePaint.setTextSize(bigTextSize);
		namePaint.setTextAlign(Align.CENTER);
		
		statsPaint.setTypeface(smallWhiteBold);
		statsPaint.setTextSize(tinyTextSize);
		statsPaint.setTextAlign(Align.CENTER);
	}
	
	
	/**
	 * Splits the usable width into columnCount + 1 equal columns, the first one for labels. The
	 * operands are ints, so the width is truncated before it is stored as a float. For example,
	 * viewWidth 480, margin 30 and 4 columns give 450 / 5 = 90, with text sizes 11, 12 and 15.
	 */
	public void computeLayout(){
		 // Tablets always use four columns, and a fifth or sixth position shares the last column
		 // in onDraw. Widths of 540 or less keep the default sizes 18, 15 and 12.
		 if(isTablet) {  //applicable to tablets
			 columnCount = 4;
			 // Integer division: a viewWidth of 1000 with margin 30 gives 970 / 5 = 194.
			 columnWidth = (viewWidth - margin)/(columnCount + 1);
			 
			 // Example for viewWidth 1000 and columnWidth 194: tiny is 194/8 = 24, small is 27 + 1
			 // + 2 = 30 and big is 32 + 2 + 2 = 36. At 540 or less the three sizes keep their
			 // current values.
			 if (viewWidth > 540) {
				tinyTextSize = (int) (columnWidth/8);
				smallTextSize = (int) (columnWidth/7) + 1 + viewWidth/500;
				bigTextSize = (int)(columnWidth/6) + 2 + viewWidth/500;
			 }
		 }
		 else {
			 // Phones give every position its own column.
			 columnCount = positionCount;
			 // Example for viewWidth 720, margin 30 and six positions: 690 / 7 = 98, giving tiny
			 // 12, small 14 and big 16 + 1 = 17.
			 columnWidth = (viewWidth - margin)/(columnCount + 1);
			 tinyTextSize = (int) (columnWidth/8);  //scale wrt screen size
			 smallTextSize = (int) (columnWidth/7);
			 bigTextSize = (int)(columnWidth/6) + viewWidth/500;  	 
		 }
		 
		 // sideGap grows from its current value, so each call adds again: 12 becomes 16 after one
		 // call above 720.
		 if (viewWidth > 720) {
			 sideGap += 4;
		 } else if(viewWidth > 600){
			 sideGap += 2;
		 }
	}
	
	/**
	 * Draws the whole box from scratch in a fixed order: frame, dividers, labels, then positions 0
	 * to 5 from left to right. Positions 0 to 2 always draw in their own columns. Position 3
	 * onward depends on whether columnCount matches positionCount. After each position, the x of
	 * its text is its column start plus a fraction of columnWidth.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// Sizes are set on the paints from the base values on every frame, so repeated draws don't
		// compound. On wide tablets the text shrinks further by viewWidth/500, so 1000 px gives
		// tiny - 3 and big - 4.
		if(shrinkText) {
			statsPaint.setTextSize(tinyTextSize-1);
			bigStatsPaint.setTextSize(bigTextSize-1);
		
			if(viewWidth > 540 && isTablet) {
				statsPaint.setTextSize(tinyTextSize - 1 - viewWidth/500);
				bigStatsPaint.setTextSize(bigTextSize - 2 - viewWidth/500);
			}
		}
		
		// With fewer than four players the small figures get more room, and this overrides any
		// shrink above for statsPaint.
		if(playerCount < 4) {
			statsPaint.setTextSize(tinyTextSize + 2);
		}
		
		//draw the basic layout
		canvas.drawLine(inset + 0, inset, (columnCount + 1)*columnWidth +0 - inset*2 -1, inset, gridPaint);
		// The frame runs top, right, bottom, left. Its right edge sits one pixel left of the full
		// grid width, (columnCount + 1) * columnWidth, with inset taken off twice on the right and
		// bottom.
		canvas.drawLine(0 + (columnCount+ 1)*columnWidth - inset*2 -1, inset, 0 + (columnCount + 1)*columnWidth - inset*2 -1, viewHeight - inset*2, gridPaint);
		
		canvas.drawLine(0 + (columnCount+ 1)*columnWidth - inset*2 -1, viewHeight - inset*2, inset + 0, viewHeight - inset*2, gridPaint);
		canvas.drawLine(inset + 0 , viewHeight - inset*2, inset + 0, inset, gridPaint);
		
		// The dividers at 1 to 4 column widths are always drawn, whatever positionCount is.
		canvas.drawLine(inset + 0 + columnWidth, viewHeight - inset*2, inset + 0 + columnWidth, inset, gridPaint);
		canvas.drawLine(inset + 0 + 2*columnWidth, viewHeight - inset*2, inset + 0 + 2*columnWidth, inset, gridPaint);
		canvas.drawLine(inset + 0 + 3*columnWidth, viewHeight - inset*2, inset + 0 + 3*columnWidth, inset, gridPaint);
		canvas.drawLine(inset + 0 + 4*columnWidth, viewHeight - inset*2, inset + 0 + 4*columnWidth, inset, gridPaint);
		
		// On tablets the last column holds positions 3 onward. It is split into halves for five
		// positions or thirds for six.
		if (columnCount == 4) {
			if(positionCount == 5) {
				canvas.drawLine(inset + 0 + (int)(columnWidth*4.5), viewHeight - inset*2, inset + 0 + (int)(columnWidth*4.5), inset, gridPaint); //vertical divider
			} else if (positionCount == 6) {
				// 4.33 and 4.67 approximate the thirds, and the casts truncate the positions to
				// whole pixels.
				canvas.drawLine(inset + 0 + (int)(columnWidth*4.33), viewHeight - inset*2, inset + 0 + (int)(columnWidth*4.33), inset, gridPaint); //vertical divider
				canvas.drawLine(inset + 0 + (int)(columnWidth*4.67), viewHeight - inset*2, inset + 0 + (int)(columnWidth*4.67), inset, gridPaint); //vertical divider
			}
		} else {
			// Reached when columnCount is not 4. With five or six phone columns, this is the
			// divider before position 4 and, for six, the one before position 5.
			canvas.drawLine(inset + 0 + 5*columnWidth, viewHeight - inset*2, inset + 0 + 5*columnWidth, inset, gridPaint);
			if (positionCount == 6) {
				canvas.drawLine(inset + 0 + 6*columnWidth, viewHeight - inset*2, inset + 0 + 6*columnWidth, inset, gridPaint);
			}
		}		

		// 9/19 of a column, just under half, centres the labels in the first column.
		canvas.drawText(new StringBuilder(String.valueOf(teamName)).toString(), columnWidth*9/19, viewHeight/4 + bigTextSize/2, namePaint);	
		// Drawn with bigHighlightPaint, centred like the team name but lifted by baselineShift
		// like every bottom-row text.
		canvas.drawText(totalLabel, columnWidth*9/19, viewHeight*3/4 + bigTextSize/2 - baselineShift, bigHighlightPaint);
		
		// row2Sum is the total of all four slots of position 0. A divisor of 1 when that total is
		// zero makes every percentage 0 instead of dividing by zero.
		int row1Sum = stats[0] + stats[1] + stats[2];
		// Position 0's total is the sum of slots 0 to 3. It feeds the mode-1 total, and with
		// row2Divisor it feeds the mode-2 and net percentages.
		int row2Sum = stats[3] + row1Sum;
		int row2Divisor = (row2Sum == 0)? 1 : row2Sum;
		
		if(displayMode == 1) {
		if (!combinedStats){			
			// Slot i is centred at columnWidth + sideGap + i quarter-columns. For example,
			// columnWidth 90 and sideGap 12 put the four figures at 102, 124.5, 147 and 169.5
			// before any shift is added.
			for(int i = 0; i < 4; i++) {
				int shift = 0;
				if(shrinkText) {
					// With shrinkText, four-digit values widen the text, so later figures are
					// nudged right. tinyTextSize 12 gives shifts of 2 for i = 0 (only when
					// stats[0] > 999), 5 for i = 1 and 3 for i = 2.
					shift = ((stats[0] > 999) && i == 0)? tinyTextSize/6 : 0;
					if (stats[0] > 999 || stats[1] > 999) {
						if (i == 1) {
							shift = tinyTextSize/3 + 1;
						} else if (i == 2) {
							shift = tinyTextSize/4;
						}
					}
				}
				
				statsPaint.setColor(setColors1[i]);
				// Four sub-columns, each a quarter column wide, starting sideGap into the
				// position's column.
				canvas.drawText(new StringBuilder(String.valueOf(stats[i])).toString(), shift + (columnWidth + sideGap + columnWidth/4*i), viewHeight/4 + tinyTextSize/2, statsPaint);
			}
		} else {
			// Combined mode shows three figures at thirds of the column. The merged pair differs
			// per position; here it is slots 2 and 3.
			statsPaint.setColor(setColors1[0]);
			// Each combined figure sits at the column start plus a truncated multiple of sideGap,
			// plus 0, 1/3 or 2/3 of the column. With sideGap 12 the multiple is 16 for all three,
			// since 16.8 and 16.2 both truncate to 16.
			canvas.drawText(new StringBuilder(String.valueOf(stats[0])).toString(), columnWidth + (int) (sideGap*1.4), viewHeight/4 + tinyTextSize/2, statsPaint);
			statsPaint.setColor(setColors1[1]);
			canvas.drawText(new StringBuilder(String.valueOf(stats[1])).toString(), columnWidth + (int) (sideGap*1.35) + columnWidth/3, viewHeight/4 + tinyTextSize/2, statsPaint);
			statsPaint.setColor(setColors1[3]);
			canvas.drawText(new StringBuilder(String.valueOf(stats[2] + stats[3])).toString(), columnWidth + (int) (sideGap*1.35) + columnWidth*2/3, viewHeight/4 + tinyTextSize/2, statsPaint);
		}
		}
		
		if(displayMode == 2) {
			smallStatsPaint.setColor(setColors1[0]);
			// Integer percentages truncate. For example, values 3, 1, 0, 1 give +60% and -20%, so
			// the parts shown need not add to 100.
			canvas.drawText("+" + String.valueOf((stats[0])*100/row2Divisor) + "%", (int)(1.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			smallStatsPaint.setColor(setColors1[3]);
			// The minus figure counts slots 2 and 3, the same pair merged in combined mode, so
			// slot 1 enters only the divisor.
			canvas.drawText("-" + String.valueOf((stats[2] + stats[3])*100/row2Divisor) + "%", (int)(1.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
		}
		
		if(displayMode == 3) {
			smallStatsPaint.setColor(setColors1[0]);
			// Mode 3 puts the same signed figures at the same places as mode 2, but as raw counts
			// with no division.
			canvas.drawText("+" + String.valueOf(stats[0]), (int)(1.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			smallStatsPaint.setColor(setColors1[3]);
			canvas.drawText("-" + String.valueOf(stats[2] + stats[3]), (int)(1.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
		}
		
		// Net percentage is positives minus errors over the total. Values 3, 1, 0, 1 give (3 - 1)
		// * 100 / 5 = 40, shown as +40%.
		int row3Percentage = (stats[0] - stats[2] - stats[3])*100/row2Divisor;
		
		if(displayMode == 1) {
			// Mode 1 puts the position total in small highlighted text at 1.5 column widths, the
			// middle of position 0's column.
			canvas.drawText(String.valueOf(row2Sum), (int)(1.5*columnWidth), viewHeight*3/4 + smallTextSize/2 - baselineShift, smallHighlightPaint);
		}
		else {
			// A negative value already carries its minus sign, and zero gets a plus.
			String prefixSign = (row3Percentage >= 0)? "+" : "";
			// Percentages use the big highlight paint at the same centre. A value of -25 becomes
			// "-25%" and 0 becomes "+0%".
			canvas.drawText(prefixSign + row3Percentage + "%", (int)(1.5*columnWidth), viewHeight*3/4 + bigTextSize/2 - baselineShift, bigHighlightPaint);
		}
		
		// Position 1 repeats the pattern one column to the right, with slots 4 to 7.
		int row4Sum = stats[4] + stats[5] + stats[6];
		int row5Sum = stats[7] + row4Sum;
		int row5Divisor = (row5Sum == 0)? 1 : row5Sum;
		
		if(displayMode == 1) {
		if (!combinedStats){
			for(int i = 0; i < 4; i++) {
				statsPaint.setColor(setColors2[i]);
				// Unlike position 0, no shrinkText shift is applied here, so wide values in this
				// column are not nudged.
				canvas.drawText(new StringBuilder(String.valueOf(stats[i + 4])).toString(), 2*columnWidth + sideGap + columnWidth/4*i, viewHeight/4 + tinyTextSize/2, statsPaint);
			}
		} else {			
			statsPaint.setColor(setColors2[0]);
			// Combined mode merges slots 4 and 5, which are the same two slots counted as positive
			// in modes 2 and 3.
			canvas.drawText(new StringBuilder(String.valueOf(stats[4] + stats[5])).toString(), 2*columnWidth + (int) (sideGap*1.34), viewHeight/4 + tinyTextSize/2, statsPaint);
			statsPaint.setColor(setColors2[2]);
			canvas.drawText(new StringBuilder(String.valueOf(stats[6])).toString(), 2*columnWidth + (int) (sideGap*1.35) + columnWidth/3, viewHeight/4 + tinyTextSize/2, statsPaint);
			statsPaint.setColor(setColors2[3]);
			canvas.drawText(new StringBuilder(String.valueOf(stats[7])).toString(), 2*columnWidth + (int) (sideGap*1.35) + columnWidth*2/3, viewHeight/4 + tinyTextSize/2, statsPaint);
		}
		}
		
		if(displayMode == 2) {
			smallStatsPaint.setColor(setColors2[0]);
			// Example with values 2, 1, 1, 1: the total is 5, giving +60% from slots 4 and 5 and
			// -20% from slot 7. Slot 6 counts only in the divisor.
			canvas.drawText("+" + String.valueOf((stats[4] + stats[5])*100/row5Divisor) + "%", (int)(2.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			smallStatsPaint.setColor(setColors2[3]);
			canvas.drawText("-" + String.valueOf((stats[7])*100/row5Divisor) + "%", (int)(2.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
		}

		if(displayMode == 3) {
			smallStatsPaint.setColor(setColors2[0]);
			canvas.drawText("+" + String.valueOf(stats[4] + stats[5]), (int)(2.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			smallStatsPaint.setColor(setColors2[3]);
			canvas.drawText("-" + String.valueOf(stats[7]), (int)(2.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
		}
		
		// Position 1 counts slots 4 and 5 as positive, while position 0 counts only slot 0.
		int row6Percentage = (stats[4] + stats[5] - stats[7])*100/row5Divisor;
		
		if(displayMode == 1) {
			canvas.drawText(row5Sum + "", (int)(2.5*columnWidth), viewHeight*3/4 + smallTextSize/2 - baselineShift, smallHighlightPaint);
		} else {
			String prefixSign = (row6Percentage >= 0)? "+" : "";
			canvas.drawText(prefixSign + row6Percentage + "%", (int)(2.5*columnWidth), viewHeight*3/4 + bigTextSize/2 - baselineShift, bigHighlightPaint);
		}

		// ======================= third position =======================
		
		int row7Sum = stats[8] + stats[9] + stats[10];
		// Position 2 uses slots 8 to 11, with slots 8 and 9 positive and slot 11 negative, the
		// same rule as position 1.
		int row8Sum = stats[11] + row7Sum;
		int row8Divisor = (row8Sum == 0)? 1 : row8Sum;
		
		if(displayMode == 1){
		if(!combinedStats) {
			for(int i = 0; i < 4; i++) {
				statsPaint.setColor(setColors3[i]);
				canvas.drawText(new StringBuilder(String.valueOf(stats[i + 8])).toString(), 3*columnWidth + sideGap + columnWidth/4*i, viewHeight/4 + tinyTextSize/2, statsPaint);
			}
		} else {			
			statsPaint.setColor(setColors3[0]);
			canvas.drawText(new StringBuilder(String.valueOf(stats[8] + stats[9])).toString(), 3*columnWidth + (int) (sideGap*1.5), viewHeight/4 + tinyTextSize/2, statsPaint);
			statsPaint.setColor(setColors3[2]);
			canvas.drawText(new StringBuilder(String.valueOf(stats[10])).toString(), 3*columnWidth + (int) (sideGap*1.35) + columnWidth/3, viewHeight/4 + tinyTextSize/2, statsPaint);
			statsPaint.setColor(setColors3[3]);
			canvas.drawText(new StringBuilder(String.valueOf(stats[11])).toString(), 3*columnWidth + (int) (sideGap*1.35) + columnWidth*2/3, viewHeight/4 + tinyTextSize/2, statsPaint);
		}
		}
		
		if(displayMode == 2) {
			smallStatsPaint.setColor(setColors3[0]);
			canvas.drawText("+" + String.valueOf((stats[8] + stats[9])*100/row8Divisor) + "%", (int)(3.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			smallStatsPaint.setColor(setColors2[3]);
			canvas.drawText("-" + String.valueOf((stats[11])*100/row8Divisor) + "%", (int)(3.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
		}

		if(displayMode == 3) {
			smallStatsPaint.setColor(setColors3[0]);
			canvas.drawText("+" + String.valueOf(stats[8] + stats[9]), (int)(3.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			smallStatsPaint.setColor(setColors3[3]);
			canvas.drawText("-" + String.valueOf((stats[11])), (int)(3.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
		}
		
		// Example with values 1, 1, 2, 0: the total is 4, so the net is (1 + 1 - 0) * 100 / 4 =
		// +50%.
		int row9Percentage = (stats[8] + stats[9] - stats[11])*100/row8Divisor;
		
		if(displayMode == 1){
			canvas.drawText(row8Sum + "", (int)(3.5*columnWidth), viewHeight*3/4 + smallTextSize/2 - baselineShift, smallHighlightPaint);
		} else {
			String prefixSign = (row9Percentage >= 0)? "+" : "";
			canvas.drawText(prefixSign + row9Percentage + "%", (int)(3.5*columnWidth), viewHeight*3/4 + bigTextSize/2 - baselineShift, bigHighlightPaint);
		}
		
		// Position 3 gets a full column only when every position has one. A tablet with five or
		// six positions takes the else branch.
		if(this.columnCount == positionCount) {
			// In its own column position 3 fills only the top row: no total or net percentage is
			// drawn below it.
			if (displayMode == 1) {
				if(!combinedStats) {
					for(int i = 0; i < 4; i++) {
						statsPaint.setColor(setColors4[i]);
						canvas.drawText(new StringBuilder(String.valueOf(stats[i + 12])).toString(), 4*columnWidth + sideGap + columnWidth/4*i, viewHeight/4 + tinyTextSize/2, statsPaint);
					}
				} else {
					statsPaint.setColor(setColors4[0]);
					canvas.drawText(new StringBuilder(String.valueOf(stats[12])).toString(), 4*columnWidth + (int) (sideGap*1.5), viewHeight/4 + tinyTextSize/2, statsPaint);
					statsPaint.setColor(setColors4[2]);
					canvas.drawText(new StringBuilder(String.valueOf(stats[13] + stats[14])).toString(), 4*columnWidth + (int) (sideGap*1.35) + columnWidth/3, viewHeight/4 + tinyTextSize/2, statsPaint);
					statsPaint.setColor(setColors4[3]);
					canvas.drawText(new StringBuilder(String.valueOf(stats[15])).toString(), 4*columnWidth + (int) (sideGap*1.35) + columnWidth*2/3, viewHeight/4 + tinyTextSize/2, statsPaint);
				}
			} else if (displayMode == 2) {
				// This divisor is computed only in mode 2. Only slot 12 counts as positive and
				// only slot 15 as negative.
				int row10Sum = stats[12] + stats[13] + stats[14] + stats[15];
				int row10Divisor = (row10Sum == 0)? 1 : row10Sum;
				smallStatsPaint.setColor(setColors4[0]);
				canvas.drawText("+" + String.valueOf(stats[12]*100/row10Divisor) + "%", (int)(4.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
				smallStatsPaint.setColor(setColors4[3]);
				canvas.drawText("-" + String.valueOf(stats[15]*100/row10Divisor) + "%", (int)(4.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			} else if (displayMode > 1){
				smallStatsPaint.setColor(setColors4[0]);
				canvas.drawText("+" + String.valueOf(stats[12]), (int)(4.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
				smallStatsPaint.setColor(setColors4[3]);
				canvas.drawText("-" + String.valueOf(stats[15]), (int)(4.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			}
		} else { 
			// On a tablet with more than four positions, the plus count sits on the top row and
			// the minus count on the bottom row, within this position's slice of the last column.
			if(columnCount == 4 && positionCount == 5) {
				// Five positions: position 3 takes the first half of the last column, centred at
				// 4.25 column widths, with plus on the top row and minus on the bottom. These
				// slice figures are drawn the same way in every display mode and whether or not
				// combinedStats is set.
				smallStatsPaint.setColor(getResources().getColor(R.color.pos1_color));
				canvas.drawText("+" + String.valueOf(stats[12]), (int)(4.25*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
				smallStatsPaint.setColor(getResources().getColor(R.color.err_txt_color));
				canvas.drawText("-" + String.valueOf(stats[15]), (int)(4.25*columnWidth), viewHeight*3/4 + smallTextSize/2 - baselineShift, smallStatsPaint);
			} else if (columnCount == 4 && positionCount == 6) {
				// Six positions: the first third is centred at about 4.17 column widths, and the
				// unsigned figures use the tiny statsPaint.
				statsPaint.setColor(getResources().getColor(R.color.pos1_color));
				canvas.drawText(new StringBuilder(String.valueOf(stats[12])).toString(), (int)(4.17*columnWidth), viewHeight/4 + tinyTextSize/2, statsPaint);
				statsPaint.setColor(getResources().getColor(R.color.err_txt_color));
				canvas.drawText(new StringBuilder(String.valueOf(stats[15])).toString(), (int)(4.17*columnWidth), viewHeight*3/4 + tinyTextSize/2 - baselineShift, statsPaint);
			}
		}
		
		// Restores the default colour, since the branches above can leave a position colour on the
		// paints.
		smallStatsPaint.setColor(getResources().getColor(R.color.stats_text_color));
		statsPaint.setColor(getResources().getColor(R.color.stats_text_color));

		// Only phones with five or more positions have a column here; tablets take the slice
		// drawing below.
		if(this.columnCount > 4) {
			
			// Position 4 in its own phone column uses slots 16 to 19, with slots 16 and 17 counted
			// as positive.
			if(displayMode == 1) {
				if(!combinedStats) { 
					for(int i = 0; i < 4; i++) {
						statsPaint.setColor(setColors5[i]);
						canvas.drawText(new StringBuilder(String.valueOf(stats[i + 16])).toString(), 5*columnWidth + sideGap + columnWidth/4*i, viewHeight/4 + tinyTextSize/2, statsPaint);
					}
				} else {			
					statsPaint.setColor(setColors5[0]);
					canvas.drawText(new StringBuilder(String.valueOf(stats[16] + stats[17])).toString(), 5*columnWidth + (int) (sideGap*1.4), viewHeight/4 + tinyTextSize/2, statsPaint);
					statsPaint.setColor(setColors5[2]);
					canvas.drawText(new StringBuilder(String.valueOf(stats[18])).toString(), 5*columnWidth + (int) (sideGap*1.35) + columnWidth/3, viewHeight/4 + tinyTextSize/2, statsPaint);
					statsPaint.setColor(setColors5[3]);
					canvas.drawText(new StringBuilder(String.valueOf(stats[19])).toString(), 5*columnWidth + (int) (sideGap*1.35) + columnWidth*2/3, viewHeight/4 + tinyTextSize/2, statsPaint);
				}
			} else if (displayMode == 2) {
				int row11Sum = stats[16] + stats[17] + stats[18] + stats[19];
				int row11Divisor = (row11Sum == 0)? 1 : row11Sum;
				smallStatsPaint.setColor(setColors5[0]);
				canvas.drawText("+" + String.valueOf((stats[16] + stats[17])*100/row11Divisor) + "%", (int)(5.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
				smallStatsPaint.setColor(setColors5[3]);
				canvas.drawText("-" + String.valueOf(stats[19]*100/row11Divisor) + "%", (int)(5.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			} else if (displayMode > 1){
				smallStatsPaint.setColor(setColors5[0]);
				// In this column the mode-3 figures are drawn without the + and - prefixes.
				canvas.drawText(String.valueOf(stats[16] + stats[17]), (int)(5.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
				smallStatsPaint.setColor(setColors5[3]);
				canvas.drawText(String.valueOf(stats[19]), (int)(5.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);				
			}
		}
			else { 
				// The second half of the last column is centred at 4.75 column widths.
				if(columnCount == 4 && positionCount == 5) {
					smallStatsPaint.setColor(getResources().getColor(R.color.pos1_color));
					canvas.drawText(String.valueOf(stats[16]), (int)(4.75*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
					smallStatsPaint.setColor(getResources().getColor(R.color.err_txt_color));
					canvas.drawText(String.valueOf(stats[19]), (int)(4.75*columnWidth), viewHeight*3/4 + smallTextSize/2 - baselineShift, smallStatsPaint);
					// This branch runs after the shared colour reset, so it restores the default
					// colour itself.
					smallStatsPaint.setColor(getResources().getColor(R.color.stats_text_color));

				} else if (columnCount == 4 && positionCount == 6) {
					statsPaint.setColor(getResources().getColor(R.color.pos1_color));
					// Six positions: position 4 takes the middle third, centred at 4.5 column
					// widths.
					canvas.drawText(String.valueOf(stats[16]), (int)(4.5*columnWidth), viewHeight/4 + tinyTextSize/2, statsPaint);
					statsPaint.setColor(getResources().getColor(R.color.err_txt_color));
					canvas.drawText(String.valueOf(stats[19]), (int)(4.5*columnWidth), viewHeight*3/4 + tinyTextSize/2 - baselineShift, statsPaint);
					statsPaint.setColor(getResources().getColor(R.color.stats_text_color));
				}
			}
		
		// Only phones with six positions have a column here.
		if(this.columnCount > 5) {
			
			// Position 5 in its own phone column uses slots 20 to 23. Combined mode merges slots
			// 21 and 22, while modes 2 and 3 count only slot 20 as positive.
			if(displayMode == 1) {
				if(!combinedStats) { 
					for(int i = 0; i < 4; i++) {
						statsPaint.setColor(setColors6[i]);
						canvas.drawText(new StringBuilder(String.valueOf(stats[i + 20])).toString(), 6*columnWidth + sideGap + columnWidth/4*i, viewHeight/4 + tinyTextSize/2, statsPaint);
					}
				} else {
					statsPaint.setColor(setColors6[0]);
					canvas.drawText(new StringBuilder(String.valueOf(stats[20])).toString(), 6*columnWidth + (int) (sideGap*1.5), viewHeight/4 + tinyTextSize/2, statsPaint);
					statsPaint.setColor(setColors6[2]);
					canvas.drawText(new StringBuilder(String.valueOf(stats[21] + stats[22])).toString(), 6*columnWidth + (int) (sideGap*1.35) + columnWidth/3, viewHeight/4 + tinyTextSize/2, statsPaint);
					statsPaint.setColor(setColors6[3]);
					canvas.drawText(new StringBuilder(String.valueOf(stats[23])).toString(), 6*columnWidth + (int) (sideGap*1.35) + columnWidth*2/3, viewHeight/4 + tinyTextSize/2, statsPaint);
				}
			} else if (displayMode == 2) {
				int row12Sum = stats[20] + stats[21] + stats[22] + stats[23];
				int row12Divisor = (row12Sum == 0)? 1 : row12Sum;
				smallStatsPaint.setColor(setColors6[0]);
				// Example with values 1, 0, 1, 2: the total is 4, so the top row shows +25% and
				// -50%.
				canvas.drawText("+" + String.valueOf(stats[20]*100/row12Divisor) + "%", (int)(6.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
				smallStatsPaint.setColor(setColors6[3]);
				canvas.drawText("-" + String.valueOf(stats[23]*100/row12Divisor) + "%", (int)(6.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
			} else if (displayMode > 1) {
				smallStatsPaint.setColor(setColors6[0]);
				canvas.drawText("" + stats[20], (int)(6.26*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);
				smallStatsPaint.setColor(setColors6[3]);
				canvas.drawText("" + stats[23], (int)(6.74*columnWidth), viewHeight/4 + smallTextSize/2, smallStatsPaint);			
			}
		}
			else { 
				// The third slice of the last column is centred at about 4.84 column widths.
				if(columnCount == 4 && positionCount == 6) {
					statsPaint.setColor(getResources().getColor(R.color.pos1_color));
					canvas.drawText(String.valueOf(stats[20]), (int)(4.84*columnWidth), viewHeight/4 + tinyTextSize/2, statsPaint);
					statsPaint.setColor(getResources().getColor(R.color.err_txt_color));
					canvas.drawText(String.valueOf(stats[23]), (int)(4.84*columnWidth), viewHeight*3/4 + tinyTextSize/2 - baselineShift, statsPaint);
					statsPaint.setColor(getResources().getColor(R.color.stats_text_color));
				}
			}
		// Puts statsPaint back to its base size, so a later frame with neither shrinkText nor
		// fewer than four players draws at normal size.
		statsPaint.setTextSize(tinyTextSize);
	}
}
