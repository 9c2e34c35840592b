/*
 * Custom view that draws a three-row points table: a header row, then OWN and OPP rows, with
 * columns for attack, serve, reception, other, their total and block points. Callers set the count
 * fields and divisor before drawing, and each shown value is a count divided by divisor, with
 * integer truncation. The constructor fixes the geometry from the width and row height it is
 * given.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class StatsTableView extends View{

    /**
     * Divides every shown count; when drawing, 0 is replaced by 1.
     */
    int divisor = 1;
    int ownReceiveCount = 0;
    int ownServeCount = 0;
    int ownAttackCount = 0;
    int ownOtherCount = 0;
    int oppServeCount = 0;
    int oppReceiveCount = 0;
    int oppAttackCount = 0;
    int oppOtherCount = 0;
    /**
     * Block counts get their own column and are not part of TOT.
     */
    int ownBlockCount = 0;
    int oppBlockCount = 0;
    int tableWidth = 0;
    float columnWidth = 0;
    float rowHeight = 0;
    int leftPadding = 0;
    int topPadding = 0;

    List columnLabels = Arrays.asList("ERR", "ATT", "SRV", "REC", "OTH", "TOT", "BLO pts");
    Paint textPaint = new Paint();
    Paint gridPaint = new Paint();

    @SuppressWarnings("deprecation")
    public StatsTableView(Context context, int widthSpec, int heightSpec, int sideBorder, int listPadding) {
        super(context);
        // Example: widthSpec 720 and listPadding 16 give tableWidth 688 and seven columns of about
        // 98.3 each, since leftPadding is still 0 here.
        tableWidth = widthSpec - 2*listPadding;
        columnWidth = (tableWidth-2*leftPadding) / 7.0f;
        rowHeight = heightSpec;
        Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
        textPaint.setTypeface(tf);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.stats_text_color));
        // Text height is 70% of the row height; getColor(int) is the deprecated one-argument form,
        // which is why the constructor suppresses deprecation warnings.
        textPaint.setTextSize((int)(0.7*rowHeight));

        gridPaint.setColor(getResources().getColor(R.color.grid_color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Four lines bound three rows; t/3 is 1 only for the last line, which is drawn one pixel
        // higher.
        for (int t = 0; t < 4; t++) {
            canvas.drawLine(leftPadding, topPadding + t * rowHeight - t / 3, tableWidth - leftPadding - 1, topPadding + t * rowHeight - t / 3, gridPaint);
        }
        // Eight lines bound seven columns; the last one, where t/7 is 1, moves one pixel left.
        for (int t = 0; t < 8; t++) {
            canvas.drawLine(t * columnWidth - t / 7, topPadding, leftPadding + t * columnWidth - t / 7, topPadding + 3 * rowHeight, gridPaint);
        }
        for (int t = 0; t < columnLabels.size(); t++) {
            canvas.drawText((String) columnLabels.get(t), (float)(leftPadding + (t + 0.5)*columnWidth), rowHeight / 2.0f + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        }
        // Column 0 holds the row labels, beneath the ERR header.
        canvas.drawText("OWN", (float)(leftPadding + 0.5*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("OPP", (float)(leftPadding + 0.5*columnWidth), 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        int pointsDivisor;
        if (divisor == 0) {
            pointsDivisor = 1;
        } else {
            pointsDivisor = divisor;
        }
        // Each column's centre is leftPadding plus (index + 0.5) column widths.
        canvas.drawText("" + ownAttackCount/pointsDivisor, (float)(leftPadding + 1.5*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + oppAttackCount/pointsDivisor, (float)(leftPadding + 1.5*columnWidth), 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + ownServeCount/pointsDivisor, (float)(leftPadding + 2.5*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + oppServeCount/pointsDivisor, (float)(leftPadding + 2.5*columnWidth), 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + ownReceiveCount/pointsDivisor, (float)(leftPadding + 3.5*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + oppReceiveCount/pointsDivisor, (float)(leftPadding + 3.5*columnWidth), 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + ownOtherCount/pointsDivisor, (float)(leftPadding + 4.5*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + oppOtherCount/pointsDivisor, (float)(leftPadding + 4.5*columnWidth), 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        // TOT divides the summed counts once, so it can exceed the sum of the truncated cells:
        // attack 3 and serve 3 with divisor 2 show 1 and 1 but TOT 3.
        canvas.drawText("" + (ownAttackCount+ownServeCount+ownReceiveCount+ownOtherCount)/pointsDivisor, (float)(leftPadding + 5.5*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + (oppAttackCount+oppServeCount+oppReceiveCount+oppOtherCount)/pointsDivisor, (float)(leftPadding + 5.5*columnWidth), 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + ownBlockCount/pointsDivisor, (float)(leftPadding + 6.5*columnWidth), 3 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
        canvas.drawText("" + oppBlockCount/pointsDivisor, (float)(leftPadding + 6.5*columnWidth), 5 * rowHeight / 2 + textPaint.getTextSize() * 0.42f + topPadding/2, textPaint);
    }
}
