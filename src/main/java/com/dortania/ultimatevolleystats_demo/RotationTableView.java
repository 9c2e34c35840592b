/*
 * Custom view that draws a per-rotation table: a header row, then rows for sideout percentage,
 * reception percentage and a plus/minus pair, with one column per rotation after the label column.
 * Callers fill rotationStats and divisor before drawing, and the constructor fixes all geometry
 * from the width and row height it is given.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class RotationTableView extends View {

    int divisor = 1;
    /**
     * Six rotations of seven slots each; rotation r (1 to 6) starts at index (r-1)*7, slots 0 and
     * 1 feed the +/- row, slots 2 to 4 sum to the percentage base, and slot 5 feeds SIDEOUT.
     */
    int[] rotationStats = new int[42];
    int tableWidth = 0;
    float columnWidth = 0;
    float rowHeight = 0;
    int leftPadding = 0;
    int topPadding = 0;

    List rotationLabels = Arrays.asList("ROT", "ROT1", "ROT2", "ROT3", "ROT4", "ROT5", "ROT6");
    Paint textPaint = new Paint();
    Paint gridPaint = new Paint();

    @SuppressWarnings("deprecation")
    public RotationTableView(Context context, int widthSpec, int heightSpec, int sideBorder, int listPadding) {
        super(context);
        // Example: widthSpec 720 and listPadding 16 give tableWidth 688 and columnWidth about
        // 98.3, since leftPadding is still 0.
        tableWidth = widthSpec - 2*listPadding;
        columnWidth = (tableWidth-2*leftPadding) / 7.0f;
        rowHeight = heightSpec;
        Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
        textPaint.setTypeface(tf);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.stats_text_color));
        textPaint.setTextSize((int)(0.7*rowHeight));

        gridPaint.setColor(getResources().getColor(R.color.grid_color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Five lines bound four rows; t/4 is integer division, so only the last line is drawn one
        // pixel higher.
        for (int t=0;t<5;t++) {
            canvas.drawLine(leftPadding,topPadding+t*rowHeight-t/4,tableWidth-leftPadding-1,topPadding+t*rowHeight-t/4,gridPaint);
        }
        for (int t=0;t<8;t++) {
            canvas.drawLine(leftPadding+t*columnWidth-t/7,topPadding,leftPadding+t*columnWidth-t/7,topPadding+4*rowHeight,gridPaint);
        }
        for (int t=0;t<rotationLabels.size();t++) {
            // The baseline sits at the row centre plus 0.42 of the text size, which roughly
            // centres the glyphs vertically.
            canvas.drawText((String)rotationLabels.get(t), (float) (leftPadding + (t + 0.5) * columnWidth), rowHeight / 2.0f + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        }
        if (tableWidth < 500) {
            canvas.drawText("S.O.", (float)(leftPadding + 0.5*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        }
        else {
            canvas.drawText("SIDEOUT", (float)(leftPadding + 0.5*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        }
        canvas.drawText("REC", (float)(leftPadding + 0.5*columnWidth), 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("+/-", (float)(leftPadding + 0.5*columnWidth), 7 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        for (int t=1;t<7;t++) {
            int rotationDivisor;
            int eventsSum = rotationStats[(t-1)*7+2]+rotationStats[(t-1)*7+3]+rotationStats[(t-1)*7+4];
            // A rotation with no events divides by 1, so it shows 0% instead of throwing
            // ArithmeticException.
            if (eventsSum == 0) {
                rotationDivisor = 1;
            } else {
                rotationDivisor = eventsSum;
            }
            int pointsDivisor;
            if (divisor == 0) {
                pointsDivisor = 1;
            } else {
                pointsDivisor = divisor;
            }
            // Example: slots 2 to 4 holding 5, 2 and 3 give a base of 10; slot 5 at 6 shows 60%,
            // and REC shows 100*(5-2)/10 = 30%. Integer division truncates, so 2 out of 3 shows
            // 66%.
            canvas.drawText("" + (100*rotationStats[(t-1)*7+5]/rotationDivisor)+"%", (float)(leftPadding + (t+0.5)*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
            canvas.drawText("" + (100*(rotationStats[(t-1)*7+2]-rotationStats[(t-1)*7+3])/rotationDivisor)+"%", (float)(leftPadding + (t+0.5)*columnWidth), 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
            canvas.drawText("" + (rotationStats[(t-1)*7]/pointsDivisor)+"/-"+(rotationStats[(t-1)*7+1]/pointsDivisor), (float)(leftPadding + (t+0.5)*columnWidth), 7 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        }
    }
}
