package com.dortania.ultimatevolleystats_demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * Header row of skill labels, one centred in each column. Column 0 is left empty.
 */
public class SkillLabelsView extends View {

	Paint textPaint  = new Paint();
	
	int columnWidth = 0;  // width of one skill column
	int height = 0;       // total view height
	int blockCount = 4;   // the number of skill columns (4 to 6)
	int blockThreshold = 4;  // above this, the extra skills share the fourth column
	int leftMargin = 12;  // left offset of the columns
	
	public SkillLabelsView(Context context, int columnW, int viewH, int blocks, 
			int blockThresh) {
		super(context);
		
		columnWidth = columnW;
		height = viewH;
		blockCount = blocks;
		blockThreshold = blockThresh;
		
		// handle paint stuff now
		Typeface mono = Typeface.create("monospace", Typeface.BOLD);
		textPaint.setTypeface(mono);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		textPaint.setColor(getResources().getColor(R.color.stats_text_color));
        
        // text fills 70% of the view height
		textPaint.setTextSize((int) (height * 0.7));
		
	}

	
	@Override
	public void onDraw(Canvas canvas) {
			// Draw the column headers, each centred in its column
			canvas.drawText("ATT", 1 * columnWidth + leftMargin + columnWidth/2, height/2 + textPaint.getTextSize()/2, textPaint);
			canvas.drawText("SRV", 2 * columnWidth + leftMargin + columnWidth/2, height/2 + textPaint.getTextSize()/2, textPaint);
			canvas.drawText("REC", 3 * columnWidth + leftMargin + columnWidth/2, height/2 + textPaint.getTextSize()/2, textPaint);
			
			// now draw the remaining headers depending on the number of skill columns
			if (blockCount == 4) {
				// only 1 column
				canvas.drawText("BLO", 4 * columnWidth + leftMargin + columnWidth/2, height/2 + textPaint.getTextSize()/2, textPaint);
			} else if (blockCount > blockThreshold) {
				// the extra skills are squeezed into the fourth column
				if (blockCount == 5) {
					// With columnWidth 60 and leftMargin 12, BLO lands at 240 + 6 + 15 = 261 and
					// DIG at 240 + 6 + 45 = 291.
					canvas.drawText("BLO", 4 * columnWidth + leftMargin/2 + columnWidth/4, height/2 + textPaint.getTextSize()/2, textPaint);
					canvas.drawText("DIG", 4 * columnWidth + leftMargin/2 + columnWidth*3/4, height/2 + textPaint.getTextSize()/2, textPaint);
				} else {
					// Thirds of the fourth column. With columnWidth 60 and leftMargin 12, the
					// labels land at 254, 274 and 294.
					canvas.drawText("BLO", 4 * columnWidth + leftMargin/3 + columnWidth/6, height/2 + textPaint.getTextSize()/2, textPaint);
					canvas.drawText("DIG", 4 * columnWidth + leftMargin/3 + columnWidth*3/6, height/2 + textPaint.getTextSize()/2, textPaint);
					canvas.drawText("SET", 4 * columnWidth + leftMargin/3 + columnWidth*5/6, height/2 + textPaint.getTextSize()/2, textPaint);
				}
			} else {
				// each skill gets its own column
				canvas.drawText("BLO", 4 * columnWidth + leftMargin + columnWidth/2, height/2 + textPaint.getTextSize()/2, textPaint);
				// Up to the threshold, DIG and SET get full columns 5 and 6 of their own.
				if (blockCount > 4) canvas.drawText("DIG", 5 * columnWidth + leftMargin + columnWidth/2, height/2 + textPaint.getTextSize()/2, textPaint);
				if (blockCount > 5) canvas.drawText("SET", 6 * columnWidth + leftMargin + columnWidth/2, height/2 + textPaint.getTextSize()/2, textPaint);
			}
			
        }

}
