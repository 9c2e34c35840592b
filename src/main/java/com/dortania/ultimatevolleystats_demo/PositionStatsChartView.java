package com.dortania.ultimatevolleystats_demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * Four-bar chart of outcome counts for one skill. It has a title on top, counts under the bars and
 * two combined percentages at the bottom.
 */
public class PositionStatsChartView extends View {
	
	int viewWidth = 80;
	int barWidth;
	
	// 2 adds the second bar to the first percentage, 1 shows the second bar as neutral
	int firstTeamMode = 1;
	// 2 adds the third bar to the second percentage
	int secondTeamMode = 1;
	
	// calculated stat variables
	String title = "";
	int displayMode = 0; // percentages are only shown for modes below 4
	
	int pos1Count = 0;            // tally first positive
	int pos2Count = 0;            // tally second positive
	int neutralCount = 0;         // tally neutral values
	int errorCount = 0;           // tally negative values
	int pos1Total = 0;
	int pos2Total = 0;
	int extraCount = 0;
	int pos1Bar = 0;
	int pos2Bar = 0;
	int neutralBar = 0;
	int errorBar = 0;
	int pos1Percent = 0;
	int pos2Percent = 0;
	int extraValue = 0;
	int netPercent = 0;
	
	// geometry and display values
	int barSpacing;                     // horizontal distance between columns
	int chartHeight = 50;               // vertical space of the chart
	int padding = 2;                    // our padding on all 4 sides
	int labelOffset = 10;               // size of the count labels
	int textSize = 14;                  // size of the title and percentages
	
	// Draw using a paint
	Paint pos1Paint = new Paint();
	Paint pos2Paint = new Paint();
	Paint neutralPaint = new Paint();
	Paint errorPaint = new Paint();
	Paint gridPaint = new Paint();
	Paint boldTextPaint  = new Paint();
	Paint textPaint  = new Paint();
	
	// constructor updating painter colours and viewWidth
	public PositionStatsChartView(Context context, int view_width, int view_height) {
        super(context);

        // run resize so that stats fit in the view
        resize(view_width, view_height);

        // update colours
        pos1Paint.setColor(getResources().getColor(R.color.pos1_color));
        pos2Paint.setColor(getResources().getColor(R.color.pos2_color));
        neutralPaint.setColor(getResources().getColor(R.color.neutr_color));
        errorPaint.setColor(getResources().getColor(R.color.err_color));
        gridPaint.setColor(getResources().getColor(R.color.grid_color));
        boldTextPaint.setColor(getResources().getColor(R.color.stats_text_color));
        textPaint.setColor(getResources().getColor(R.color.stats_text_color));
        Typeface mono = Typeface.create("monospace", Typeface.BOLD);
        Typeface monor = Typeface.create("monospace", Typeface.NORMAL);
        boldTextPaint.setTypeface(mono);
        boldTextPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(monor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

	// computes the totals, percentages and bar heights used by onDraw()
	public void recalculate() {

		// reset our important counts and associated values
		pos1Percent = pos2Percent = pos1Bar = pos2Bar = neutralBar = errorBar = 0;

		pos1Total = pos1Count;
		// The second percentage starts from the error count and is drawn with a minus sign.
		pos2Total = errorCount;
		
		int totalAttempts = pos1Count + pos2Count + neutralCount + errorCount; // calculate total count as well
		// The second bar's colour is set on every recalculation, so changing firstTeamMode also
		// recolours it.
		if (firstTeamMode == 2) {

			// the second bar counts towards the first percentage
			pos1Total += pos2Count;
			pos2Paint.setColor(getResources().getColor(R.color.pos2_color));
			

		} else if (firstTeamMode == 1) {

			// the second bar is shown as neutral
			pos2Paint.setColor(getResources().getColor(R.color.neutr_color));

		}

		// separate operation - handle the second percentage
		if (secondTeamMode == 2) {

			// the third bar counts towards the second percentage
			pos2Total += neutralCount;
			
			// and is shown in the error colour
			neutralPaint.setColor(getResources().getColor(R.color.err_color));

		} else if (secondTeamMode == 1) {

			// the third bar is shown as neutral
			neutralPaint.setColor(getResources().getColor(R.color.neutr_color));

		}

		// use total to calculate all our percentages
		if (totalAttempts > 0) {

			// Example: pos1 3, pos2 1, neutral 2, error 2 gives 8 attempts. With firstTeamMode 2
			// the result is 100 * 4 / 8 = 50, otherwise 100 * 3 / 8 = 37.
			pos1Percent = 100 * pos1Total / totalAttempts; // calculate the first
															// percent value
			pos2Percent = 100 * pos2Total / totalAttempts; // calculate the second
															// percent value

			// also calculate the simple percentages for each bar
			pos1Bar = 100 * pos1Count / totalAttempts;
			// Each bar is its own share of all attempts. Rounding down can leave the four summing
			// below 100.
			pos2Bar = 100 * pos2Count / totalAttempts;
			neutralBar = 100 * neutralCount / totalAttempts;
			errorBar = 100 * errorCount / totalAttempts;

		}

		// also note net percent
		netPercent = pos1Percent - pos2Percent;
		
	}
	
	// used for deciding on text and line lengths / spacing / alignment
	public void resize(int new_width, int new_height) {
        
        viewWidth = new_width;      // update view width
    
        // Example for width 84: labelOffset 12, textSize 15, barSpacing 21 and barWidth (int)(0.62
        // * 21) = 13.
        labelOffset = viewWidth / 7;
        
        textSize = viewWidth / 6 + 1;
        
        // calculate how high we can make our bars
        chartHeight = new_height - labelOffset - 2*textSize;
        
        // 4 bars, each in a quarter of the width
        barSpacing = viewWidth / 4;
        barWidth = (int) (0.62*barSpacing);
        
        // set text sizes
        boldTextPaint.setTextSize(textSize);
        textPaint.setTextSize(labelOffset);
        
	}

    @Override
    public void onDraw(Canvas canvas) {
    		
    		// before we do anything, recalculate
    		recalculate();
    	
    		// update barWidth variables
    		pos1Paint.setStrokeWidth(barWidth);
    	    pos2Paint.setStrokeWidth(barWidth);
    	    neutralPaint.setStrokeWidth(barWidth);
    	    errorPaint.setStrokeWidth(barWidth);
    	
	    	// Draw the headers
	        canvas.drawText(title, viewWidth/2, textSize, boldTextPaint);
	        
	        // Draw the six horizontal grid lines
	        for (int i = 0; i < 6; i ++) {
	        	// Six lines divide chartHeight into five bands of 20% each, starting at padding.
	        	int lineHeight = chartHeight*i/5 + padding;
	        	canvas.drawLine(padding, lineHeight, viewWidth-2*padding, lineHeight, gridPaint);
	        }
	        
	        canvas.drawLine(padding, padding, padding, chartHeight+padding, gridPaint);
	        canvas.drawLine(viewWidth-2*padding, padding, viewWidth-2*padding, chartHeight+padding, gridPaint);
	        
	        // Each bar starts at the baseline chartHeight + padding and rises by its percentage of
	        // chartHeight. Bar centres sit at 0.5, 1.5, 2.5 and 3.5 quarters of barSpacing.
	        canvas.drawLine((int) (0.5*barSpacing), chartHeight+padding, (int) (0.5*barSpacing), chartHeight+padding-pos1Bar*chartHeight/100, pos1Paint);
	        canvas.drawLine((int) (1.5*barSpacing), chartHeight+padding, (int) (1.5*barSpacing), chartHeight+padding-pos2Bar*chartHeight/100, pos2Paint);
	        canvas.drawLine((int) (2.5*barSpacing), chartHeight+padding, (int) (2.5*barSpacing), chartHeight+padding-neutralBar*chartHeight/100, neutralPaint);
	        canvas.drawLine((int) (3.5*barSpacing), chartHeight+padding, (int) (3.5*barSpacing), chartHeight+padding-errorBar*chartHeight/100, errorPaint);
	        
	        // The counts sit under their bars, drawn with the smaller label paint.
	        canvas.drawText(pos1Count + "", (int) (0.5*barSpacing), chartHeight+2*padding+textSize, textPaint);
	        canvas.drawText(pos2Count + "", (int) (1.5*barSpacing), chartHeight+2*padding+textSize, textPaint);
	        canvas.drawText(neutralCount + "", (int) (2.5*barSpacing), chartHeight+2*padding+textSize, textPaint);
	        canvas.drawText(errorCount + "", (int) (3.5*barSpacing), chartHeight+2*padding+textSize, textPaint);

	        // display the percentages for display modes below 4
	        if (displayMode < 4) canvas.drawText("+" + pos1Percent + "%", viewWidth/4 + padding, chartHeight+padding+3*textSize/2+labelOffset, boldTextPaint);
	        if (displayMode < 4) canvas.drawText ("-" + pos2Percent + "%", 3*viewWidth/4 - padding, chartHeight+padding+3*textSize/2+labelOffset, boldTextPaint);

	    }

}
