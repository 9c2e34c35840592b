/*
 * Draws a fixed statistics table from counters held in package fields, which stay 0 until set from
 * outside. The constructor derives column width and text size from the sizes passed in. onDraw
 * draws a seven-label header over one value row, and below it a three-row left table of
 * percentages beside a right table of per-game values and ratios. Every value is integer
 * arithmetic: per-game figures divide by gameCount, and percentages scale by 100 against a total,
 * with zero divisors replaced by 1. Fields are read only in onDraw, so changes appear after a
 * redraw.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class StatsChartView extends View {

	Paint textPaint;
	Paint gridPaint;

	// Width of one of the 7 statistics columns
	float columnWidth = 0;
	/**
	 * Height of every row in both parts; text size is 70% of it.
	 */
	float rowHeight = 0;
	int chartWidth = 0;
	/**
	 * Both margins stay 0 in this class, so the table starts at the view's top-left corner.
	 */
	int leftMargin = 0;
	int topMargin = 0;

	/**
	 * Space below the upper part and between the two lower tables; the constructor replaces it
	 * with reducedGap.
	 */
	int gap = 3;
	
	/**
	 * Divisor for all per-game values; onDraw treats 0 as 1.
	 */
	int gameCount = 1;
	
	/**
	 * Numerator of OTH KILL% after teamCol52Total and teamCol53Total are subtracted.
	 */
	int col3Total = 0;
	
	/**
	 * Shown per game under ATT, and the denominator of the CEN, SPI, OTH shares and of 1.ATT/ALL.
	 */
	int cols3to6Total = 0;

	/**
	 * Shown as a percentage of cols3to6Total under CEN; the next two fields fill SPI and OTH the
	 * same way.
	 */
	int cols3to6Type1 = 0;
	
	int cols3to6Type2 = 0;
	
	int cols3to6OtherType = 0;
	
	/**
	 * Shown per game under Free; the next field fills 1.ATT and is the 1. KILL % denominator.
	 */
	int teamCol54Total = 0;
	
	int teamCol55Total = 0;
	
	/**
	 * Shown per game under 1.CEN.
	 */
	int teamCol51Total = 0;
	
	/**
	 * Together they form the 1. KILL % numerator and are also shown per game in the OWN row.
	 */
	int teamCol52Total = 0;
	int teamCol53Total = 0;
	
	/**
	 * Shown per game in the OPP row under 1.KILL+ and 1.KILL-.
	 */
	int teamCol58Total = 0;
	
	int teamCol59Total = 0;
	
	int reserveN = 0;
	int reserveO = 0;
	
	/**
	 * Numerators of the OWN and OPP S.O. percentages.
	 */
	int teamColsEvery7Total = 0;
	int teamCol56Total = 0;
	/**
	 * Denominators of the OWN and OPP S.O. percentages.
	 */
	int receiveTotal = 0;
	int serveTotal = 0;
	int cols11to12Total = 0, col13Total = 0, col14Total = 0;
	
	int reserveT = 0;
	
	// List of labels for columns
	List labels = Arrays.asList("ATT", "CEN", "SPI", "OTH", "Free", "1.ATT", "1.CEN");
	
	public StatsChartView(Context context, int fullWidth, int rowHeight, int columnWidth, int reducedGap, int margin) {
		super(context);
		
		gap = reducedGap;
		
		// Example: fullWidth 720 and margin 10 give chartWidth 700, and with leftMargin 0,
		// columnWidth 100.
		chartWidth = fullWidth - margin * 2;
		this.columnWidth = (chartWidth - 2f * (leftMargin)) / 7f;
		this.rowHeight = rowHeight;
		
		// Text
		textPaint = new Paint();
		Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
		textPaint.setTypeface(tf);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(getResources().getColor(R.color.stats_text_color));
		// Example: rowHeight 40 gives text size 28.
		textPaint.setTextSize((int)(this.rowHeight * 0.7));
		
		// Grid lines inside chart
		gridPaint = new Paint();
		gridPaint.setColor(getResources().getColor(R.color.grid_color));
	}
	
    @Override
    public void onDraw(Canvas canvas) {

    	// Horizontal row lines
    	canvas.drawLine(leftMargin, topMargin, chartWidth - leftMargin - 1, topMargin, gridPaint);
    	canvas.drawLine(leftMargin, topMargin + rowHeight, chartWidth - leftMargin - 1, topMargin + rowHeight, gridPaint);
    	canvas.drawLine(leftMargin, topMargin + 2 * rowHeight, chartWidth - leftMargin - 1, topMargin + 2 * rowHeight, gridPaint);
    	
    	// Vertical line separators
    	for(int x = 0; x < 8; x++) {
    		// x / 7 is integer division and is 1 only for x = 7, so the last line sits at 699
    		// instead of 700 for width 700, matching the horizontal lines' end.
    		canvas.drawLine(leftMargin + x * columnWidth - x / 7, topMargin, leftMargin + x * columnWidth - x / 7, topMargin + 2 * rowHeight, gridPaint);
    	}
    	
    	// Column names (header row)
    	for(int x = 0; x < labels.size(); x++) {
    		// Half a row down plus 0.42 of the text size places the baseline so the glyphs sit
    		// about centred in the header row.
    		canvas.drawText((String) labels.get(x), (float)(leftMargin + (x + 0.5) * columnWidth), topMargin / 2 + rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
    	}

    	// Asure non-zero division
    	int games = (gameCount == 0) ? 1 : gameCount;
    	int cols3to6TotalSafe = (cols3to6Total == 0) ? 1 : cols3to6Total;
    	
    	// Integer division truncates: 45 attacks over 2 games shows 22.
    	canvas.drawText(""+(cols3to6Total / games), (float)(leftMargin + 0.5 * columnWidth), topMargin / 2 + 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
    	// Shares truncate too: 12 of 40 gives 1200 / 40 = 30%.
    	canvas.drawText(""+(cols3to6Type1 * 100 / cols3to6TotalSafe) + "%", (float)(leftMargin + 1.5 * columnWidth), topMargin / 2 + 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
    	canvas.drawText(""+(cols3to6Type2 * 100 / cols3to6TotalSafe) + "%", (float)(leftMargin + 2.5 * columnWidth), topMargin / 2 + 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
    	canvas.drawText(""+(cols3to6OtherType * 100 / cols3to6TotalSafe) + "%", (float)(leftMargin + 3.5 * columnWidth), topMargin / 2 + 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
    	canvas.drawText(""+(teamCol54Total / games), (float)(leftMargin + 4.5 * columnWidth), topMargin / 2 + 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
    	canvas.drawText(""+(teamCol55Total / games), (float)(leftMargin + 5.5 * columnWidth), topMargin / 2 + 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
    	canvas.drawText(""+(teamCol51Total / games), (float)(leftMargin + 6.5 * columnWidth), topMargin / 2 + 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
    	
    	// Second stats table    	
    	float cW1 = (float) ((chartWidth - leftMargin * 2 - this.gap) * 0.2);
    	// cW1 takes 20% and cW2 16% of the width left after the gap, and one cW1 plus five cW2
    	// fill it exactly; 697 gives 139.4 and 111.52.
    	float cW2 = (float) ((chartWidth - leftMargin * 2 - this.gap) * 0.16);
    	
    	// The lower tables start one gap below the two upper rows, and the right table starts
    	// after cW1 + cW2 plus a gap.
    	float heightOffset = topMargin + 2 * rowHeight + this.gap;
    	float widthOffset = leftMargin + cW1 + cW2 + this.gap;
    	
    	// Separating lines
    	for(int x = 0; x < 4; x++) {
        	// Four lines bound three rows; x / 3 is 1 only for x = 3, lifting the bottom line one
        	// pixel.
        	canvas.drawLine(leftMargin, topMargin + heightOffset + x * rowHeight - x / 3, leftMargin + cW1 + cW2, topMargin + heightOffset + x * rowHeight - x / 3, gridPaint);
        	canvas.drawLine(leftMargin + widthOffset, topMargin + heightOffset + x * rowHeight - x / 3, leftMargin + widthOffset + 4 * cW2 - 1, topMargin + heightOffset + x * rowHeight - x / 3, gridPaint);
    	}
    	
    	// Vertical separator lines of the first two columns
    	canvas.drawLine(leftMargin, topMargin + heightOffset, leftMargin, topMargin + heightOffset + 3 * rowHeight, gridPaint);
    	canvas.drawLine(leftMargin + cW1, topMargin + heightOffset, leftMargin + cW1, topMargin + heightOffset + 3 * rowHeight, gridPaint);
    	canvas.drawLine(leftMargin + cW1 + cW2, topMargin + heightOffset, leftMargin + cW1 + cW2, topMargin + heightOffset + 3 * rowHeight, gridPaint);
    	
    	// Rest of the separator lines
		for(int x = 0; x < 5; x++) {
			// Five lines bound the four cW2 columns; only their bottom ends shift, by 1 pixel for
			// x = 4.
			canvas.drawLine(leftMargin + widthOffset + x * cW2, topMargin + heightOffset, leftMargin + widthOffset + x * cW2 - x / 4, topMargin + heightOffset + 3 * rowHeight, gridPaint);
		}
		
    	// Row labels in first column		
		canvas.drawText("1. KILL %", (float)(leftMargin + 0.5 * cW1), topMargin / 2 + heightOffset + rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
		canvas.drawText("OTH KILL%", (float)(leftMargin + 0.5 * cW1), topMargin / 2 + heightOffset + 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
		canvas.drawText("1.ATT/ALL", (float)(leftMargin + 0.5 * cW1), topMargin / 2 + heightOffset + 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
		
		// % -texts inside the table, % -calculations
		int teamCol55TotalSafe = (teamCol55Total < 1) ? 1 : teamCol55Total;
		// Attacks other than first attacks, at least 1: 50 attacks with 28 first attacks give 22.
		int otherAttacksSafe = ((cols3to6Total - teamCol55Total) < 1) ? 1 : (cols3to6Total - teamCol55Total);
		int cols3to6TotalSafe2 =  (cols3to6Total < 1) ? 1 : cols3to6Total;
				
		int receiveTotalSafe = (receiveTotal == 0) ? 1 : receiveTotal;
				
		int serveTotalSafe = (serveTotal == 0) ? 1 : serveTotal;
		
		// Example: teamCol52Total 10 plus teamCol53Total 4 against 28 gives 1400 / 28 = 50%.
		canvas.drawText(""+((teamCol52Total + teamCol53Total) * 100 / teamCol55TotalSafe) + "%", (float)(leftMargin + cW1 + 0.5 * cW2), rowHeight / 2 + heightOffset + textPaint.getTextSize() * 0.42f + topMargin / 2, textPaint);
		canvas.drawText(""+((col3Total - teamCol52Total - teamCol53Total) * 100 / otherAttacksSafe) + "%", (float)(leftMargin + cW1 + 0.5 * cW2), 3 * rowHeight / 2 + heightOffset + textPaint.getTextSize() * 0.42f + topMargin / 2, textPaint);
		// Example: 28 of 50 gives 2800 / 50 = 56%.
		canvas.drawText(""+(teamCol55Total * 100 / cols3to6TotalSafe2) + "%", (float)(leftMargin + cW1 + 0.5 * cW2), 5 * rowHeight / 2 + heightOffset + textPaint.getTextSize() * 0.42f + topMargin / 2, textPaint);
		
		// Row labels of the right table
		canvas.drawText("OWN", (float)(leftMargin * 2 + cW1 + 1.5 * cW2), topMargin / 2 + heightOffset + 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
		canvas.drawText("OPP", (float)(leftMargin * 2 + cW1 + 1.5 * cW2), topMargin / 2 + heightOffset + 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
		
		// Column headers of the right table
		canvas.drawText("1.KILL+", (float)(leftMargin * 2 + cW1 + 2.5 * cW2), topMargin / 2 + heightOffset + rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
		canvas.drawText("1.KILL-", (float)(leftMargin * 2 + cW1 + 3.5 * cW2), topMargin / 2 + heightOffset + rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
		canvas.drawText("S.O.", (float)(leftMargin * 2 + cW1 + 4.5 * cW2), topMargin / 2 + heightOffset + rowHeight / 2 + textPaint.getTextSize() * 0.42f, textPaint);
		
		// Values of the right table
		canvas.drawText(""+(teamCol52Total / games), (float)(leftMargin * 2 + cW1 + 2.5 * cW2), 3 * rowHeight / 2 + heightOffset + textPaint.getTextSize() * 0.42f + topMargin / 2, textPaint);
		canvas.drawText(""+(teamCol53Total / games), (float)(leftMargin * 2 + cW1 + 3.5 * cW2), 3 * rowHeight / 2 + heightOffset + textPaint.getTextSize() * 0.42f + topMargin / 2, textPaint);
		canvas.drawText(""+(teamCol58Total / games), (float)(leftMargin * 2 + cW1 + 2.5 * cW2), 5 * rowHeight / 2 + heightOffset + textPaint.getTextSize() * 0.42f + topMargin / 2, textPaint);
		canvas.drawText(""+(teamCol59Total / games)+ "", (float)(leftMargin * 2 + cW1 + 3.5 * cW2), 5 * rowHeight / 2 + heightOffset + textPaint.getTextSize() * 0.42f + topMargin / 2, textPaint);
		// Example: teamColsEvery7Total 18 of receiveTotal 30 shows 60%.
		canvas.drawText(""+(teamColsEvery7Total * 100 / receiveTotalSafe) + "%", (float)(leftMargin * 2 + cW1 + 4.5 * cW2), 3 * rowHeight / 2 + heightOffset + textPaint.getTextSize() * 0.42f + topMargin / 2, textPaint);
		canvas.drawText(""+(teamCol56Total * 100 / serveTotalSafe) + "%", (float)(leftMargin * 2 + cW1 + 4.5 * cW2), 5 * rowHeight / 2 + heightOffset + textPaint.getTextSize() * 0.42f + topMargin / 2, textPaint);
    }


}
