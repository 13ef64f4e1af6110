/*
 * Draws optional guide overlays across its whole area: rule-of-thirds bands, two corner-to-corner
 * diagonals, and a centred cross. onSizeChanged computes the third positions and the cross size
 * from the view's dimensions. onDraw reads those fields together with the three flags, and each
 * setter flips one flag and requests a redraw.
 */
package com.hy.five.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hy.five.R;

public class HelperGridsView extends View {

    /**
     * Both paints are white at alpha 125 of 255, so the overlays stay half see-through over
     * whatever lies below.
     */
    public Paint gridPaint,linePaint;
    public float[] rowLines;
    public float[] columnLines;
    public boolean showGrids = false;
    public boolean showX = false;
    public boolean showStar = false;

    public float starSize;

    /**
     * Half of line_width; each grid band extends this far on either side of its line, so a band is
     * as wide as the diagonal strokes.
     */
    public float gridHalfWidth;

    public HelperGridsView(Context context) {
        super(context);
        initPaints();
    }

    public HelperGridsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    public HelperGridsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints(){
        gridPaint = new Paint();
        gridHalfWidth = getResources().getDimension(R.dimen.line_width)/2;
        gridPaint.setStrokeWidth(gridHalfWidth);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.WHITE);
        gridPaint.setAlpha(125);
        linePaint = new Paint();
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.line_width));
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setAlpha(125);
    }

    public boolean isOverlayVisible() {
        return showGrids || showX || showStar;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This branch reads columnLines and rowLines, which stay null until onSizeChanged has run,
        // so it depends on the view having been sized.
        if (showGrids){
            canvas.drawRect(columnLines[0]-gridHalfWidth,0,columnLines[0]+gridHalfWidth,getHeight(),gridPaint);
            canvas.drawRect(columnLines[1]-gridHalfWidth,0,columnLines[1]+gridHalfWidth,getHeight(),gridPaint);
            canvas.drawRect(0,rowLines[0]-gridHalfWidth,getWidth(),rowLines[0]+gridHalfWidth,gridPaint);
            canvas.drawRect(0,rowLines[1]-gridHalfWidth,getWidth(),rowLines[1]+gridHalfWidth,gridPaint);
        }
        if (showX){
            canvas.drawLine(0,0,getWidth(),getHeight(),linePaint);
            canvas.drawLine(0,getHeight(),getWidth(),0,linePaint);
        }
        if (showStar){
            // The centre uses integer division of the width and height, so a 901-pixel width puts
            // the cross at x=450.
            canvas.drawLine(getWidth()/2,getHeight()/2-starSize/2,getWidth()/2,getHeight()/2+starSize/2,linePaint);
            canvas.drawLine(getWidth()/2-starSize/2,getHeight()/2,getWidth()/2+starSize/2,getHeight()/2,linePaint);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The thirds are recomputed whenever the size changes. For example, w=900 gives
        // columns at 300 and 600.
        if (rowLines==null || w!=oldw || h!=oldh){
            columnLines = new float[]{ w*1.0f/3 , w*2.0f/3 };
            rowLines = new float[]{ h*1.0f/3 , h*2.0f/3 };
        }
        // h/3 is integer division done before scaling: h=1000 gives 333*0.8, an arm length of
        // about 266.4 pixels.
        starSize = h/3*0.8f;
    }

    public void setShowGrids(boolean showGrids) {
        this.showGrids = showGrids;
        invalidate();
    }

    public void setShowStar(boolean showStar) {
        this.showStar = showStar;
        invalidate();
    }

    public void setShowX(boolean showX) {
        this.showX = showX;
        invalidate();
    }
}
