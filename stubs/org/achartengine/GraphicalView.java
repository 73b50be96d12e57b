// Small replacement for AChartEngine (not served by a registry): a pie chart only, drawn with android.graphics.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class GraphicalView extends View {
    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pie = new RectF();
    private float touchX = -1;
    private float touchY = -1;

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    /**
     * No pan or zoom is done here, whatever the renderer allows, while AChartEngine's view hands
     * such gestures to its touch handler; only the touch position is kept for
     * getCurrentSeriesAndPoint.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The slice under the last touch, or null when the touch was outside the pie. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (!renderer.isClickEnabled() || pie.isEmpty()) {
            return null;
        }
        float dx = touchX - pie.centerX();
        float dy = touchY - pie.centerY();
        float r = pie.width() / 2;
        if (dx * dx + dy * dy > r * r) {
            return null;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx)) - renderer.getStartAngle();
        angle = ((angle % 360) + 360) % 360;
        double total = total();
        double from = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            double sweep = total > 0 ? series.getValue(i) / total * 360 : 0;
            if (angle >= from && angle < from + sweep) {
                return new SeriesSelection(0, i, series.getValue(i));
            }
            from += sweep;
        }
        return null;
    }

    private double total() {
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += series.getValue(i);
        }
        return total;
    }

    /**
     * Only the slices, their values and a legend are drawn, while AChartEngine's pie chart also
     * draws the renderer's background, chart title, margins and category labels around the pie.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int n = series.getItemCount();
        float legendRow = renderer.isShowLegend() ? Math.max(renderer.getLegendHeight(), renderer.getLegendTextSize() * 1.4f) : 0;
        float legend = legendRow * n;
        float size = Math.min(getWidth(), getHeight() - legend) * 0.8f;
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = (getHeight() - legend) / 2f;
        pie.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        double total = total();
        float start = renderer.getStartAngle();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            SimpleSeriesRenderer r = renderer.getSeriesRendererAt(i);
            float sweep = total > 0 ? (float) (series.getValue(i) / total * 360) : 0;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(r.getColor());
            RectF slice = pie;
            if (r.isHighlighted()) {
                double mid = Math.toRadians(start + sweep / 2);
                float off = size * 0.05f;
                slice = new RectF(pie);
                slice.offset((float) (Math.cos(mid) * off), (float) (Math.sin(mid) * off));
            }
            canvas.drawArc(slice, start, sweep, true, paint);
            if (renderer.isDisplayValues() && sweep > 0) {
                double mid = Math.toRadians(start + sweep / 2);
                float lx = slice.centerX() + (float) Math.cos(mid) * size * 0.32f;
                float ly = slice.centerY() + (float) Math.sin(mid) * size * 0.32f;
                String text = r.getChartValuesFormat() != null
                        ? r.getChartValuesFormat().format(series.getValue(i)) : String.valueOf(series.getValue(i));
                paint.setColor(0xFF000000);
                paint.setTextSize(renderer.getLabelsTextSize());
                canvas.drawText(text, lx, ly, paint);
            }
            start += sweep;
        }
        if (renderer.isShowLegend()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(renderer.getLegendTextSize());
            float y = getHeight() - legend;
            for (int i = 0; i < n; i++) {
                paint.setColor(renderer.getSeriesRendererAt(i).getColor());
                canvas.drawRect(10, y + legendRow * 0.2f, 10 + legendRow * 0.6f, y + legendRow * 0.8f, paint);
                paint.setColor(0xFF000000);
                canvas.drawText(series.getCategory(i), 20 + legendRow * 0.6f, y + legendRow * 0.75f, paint);
                y += legendRow;
            }
        }
    }
}
