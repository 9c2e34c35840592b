package com.dortania.ultimatevolleystats_demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * Boxed cell showing one rotation's point differential, or the PL differential instead while
 * showPl is set.
 */
public class RotationStatsView extends View {

	int width, height;
	
	int rotation = 1;
	
	// values changed at runtime to keep track of the point differentials
	boolean showPl = false;
	int plPositive = 0;
	int plNegative = 0;
	int positiveCount = 0;
	int negativeCount = 0;
	int neutralCount = 0;
	int errorCount = 0;
	int rotPositive = 0;      // rotation +/- 
	int rotNegative = 0;

	// percentages of the basic rotation stats
	int positivePct = 0;
	int negativePct = 0;
	int errorPct = 0;
	
	
	int padding = 2;             // padding on all sides
	
	int textSize = 18;
	
	Paint gridPaint = new Paint(); // the paint we use for the grid lines
	Paint textPaint  = new Paint();
		
	// constructor method
	public RotationStatsView(Context context, int rot_num, int width, int height) {
        super(context);

        this.width = width;
        this.height = height;
        
        // Text height is 30% of the cell height, so two lines fit. For example, a 60-pixel cell
        // gets 18-pixel text.
        textSize = 3*this.height/10;
        
        gridPaint.setColor(getResources().getColor(R.color.grid_color));
        textPaint.setColor(getResources().getColor(R.color.stats_text_color));
        Typeface mono = Typeface.create("monospace", Typeface.BOLD);
        textPaint.setTypeface(mono);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        rotation = rot_num;

    }
	
	// this function updates the percentages of the rotation stats
	public void recalculatePercentages() {
		int totalAttempts = positiveCount + neutralCount + negativeCount;
		// This guards the division. With no attempts, every percentage reads 0.
		if (totalAttempts > 0) {
			// Integer division rounds down, so 2 positives out of 3 attempts gives 66.
			positivePct = 100*positiveCount/totalAttempts;
			negativePct = 100*negativeCount/totalAttempts;
			// calculate the percent error
			errorPct = 100*errorCount/totalAttempts;
		} else {
			// if no attempts have been logged, reset all stats
			positivePct = negativePct = errorPct = 0;
		}	
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
			// Draw the frame
			canvas.drawLine(padding, 0, width-padding, 0, gridPaint);
			canvas.drawLine(width-padding, 0, width-padding, height-padding, gridPaint);
			canvas.drawLine(width-padding, height-padding, padding, height-padding, gridPaint);
			canvas.drawLine(padding, height-padding, padding, 0, gridPaint);
			
			// if PL tracking is on, it shows PL +/- , and if not, it shows the ROT +/- number
			if (showPl) {
				// The two lines sit at one third and two thirds of the height. Adding a third of
				// the text size lowers each baseline so the text looks centred on its line.
				canvas.drawText("PL +/-", width/2, height/3 + textPaint.getTextSize()/3, textPaint);
				String plPosString = "+" + plPositive + "/-";
				canvas.drawText(plPosString + plNegative, width/2, 2*height/3 + textPaint.getTextSize()/3, textPaint);
			} else {
				recalculatePercentages();
				canvas.drawText("ROT" + rotation + " +/-", width/2, height/3 + textPaint.getTextSize()/3, textPaint);
				String rotPosString = "+" + rotPositive + "/-";
				canvas.drawText(rotPosString + rotNegative, width/2, 2*height/3 + textPaint.getTextSize()/3, textPaint);
			}
			
        }
}
