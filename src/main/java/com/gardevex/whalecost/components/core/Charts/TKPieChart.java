/*
 * Draws a pie chart of up to six slices into a bitmap that becomes this view's background, then
 * places a translucent ring over the pie centre and a legend table to its right. Callers pass the
 * slices to setDataArray, which also computes the total that every sweep angle is divided by, and
 * then call drawChart. The chart is the legend table's delegate and data source, with one section
 * holding a single row per slice, or one placeholder row when the list is empty. Slices beyond the
 * fifth are folded into the sixth entry of the list itself, so the legend shows the merged value.
 */
package com.gardevex.whalecost.components.core.Charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;

import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.theme.ThemeManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class TKPieChart extends TKView implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource {

    /**
     * Slices take colours by index modulo the array length. The merged sixth slice is always drawn
     * with the last entry, which with these six colours matches the legend's sixth row.
     */
    public int[] colors = { Color.parseColor("#3c96ff"),
            Color.parseColor("#46afc7"),
            Color.parseColor("#b2c75b"),
            Color.parseColor("#e6cf45"),
            Color.parseColor("#f2a843"),
            Color.parseColor("#e06d4b") };

    /**
     * The value must be non-null, because setDataArray adds it to the total and drawChart divides
     * it by that total.
     */
    public static class PieSlice {
        public String label;
        public BigDecimal value;
    }

    public List<PieSlice> dataArray;
    /**
     * Sums every slice, including those past the sixth, so the first five slices and the merged
     * one together cover the whole circle.
     */
    public BigDecimal total;
    public float holePadding;
    /**
     * Used as the hole view's width and height, with half of it as the corner radius, so the hole
     * is a circle this wide.
     */
    public float holeRadius = 0;
    /**
     * Pixel width of the chart bitmap, taken as the screen width converted by DensityUtil.px2dp
     * minus 32; for example 360 gives 328.
     */
    public int estimatedChartWidth = DensityUtil.px2dp(ToastUtils.getScreenWidth()) - 32;
    public int estimatedChartHeight = 150;
    /**
     * Anchor view that the legend table hangs below. It is created in drawChart and configureCell
     * resizes it, so drawChart must run before the table binds any cell.
     */
    public TKView footerView;

    public TKPieChart(Context context) {
        this(context, null);
    }

    public TKPieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Legend row: a 12 dp colour square at the left, then the slice title, then the value
     * stretched to the right edge and ellipsized at the end if it is too long.
     */
    public static class PieLegendCell extends TableCellViewHolder {
        public TKView colorView;
        public TKLabel titleLabel;
        public TKLabel valueLabel;

        public PieLegendCell(@NonNull Context context) {
            super(context);
            rootView.setBackgroundColor(Color.TRANSPARENT);

            colorView = new TKView(cellContext);
            titleLabel = new TKLabel(cellContext);
            valueLabel = new TKLabel(cellContext);

            rootView.addView(colorView);
            rootView.addView(titleLabel);
            rootView.addView(valueLabel);

            constraints.clone(rootView);
            int colorViewSize = 12;
            constraints.setWidthDp(colorView.getId(), colorViewSize, false);
            constraints.setHeightDp(colorView.getId(), colorViewSize, false);
            constraints.centerVertically(colorView.getId(), 0);
            constraints.alignLeft(colorView.getId(), 0, 0);

            titleLabel.setFont(DpValue.ofPx(11.0F));
            titleLabel.setSingleLine();
            titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            applyThemeStyleToView(titleLabel, "components.core.pieChart.components.tableViewCell.colors.titleLabel");
            constraints.centerVertically(titleLabel.getId(), 0);
            constraints.leftToRight(titleLabel.getId(), colorView.getId(), 6);

            valueLabel.setFont(DpValue.ofPx(11.0F));
            valueLabel.setSingleLine();
            valueLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            valueLabel.setEllipsize(TextUtils.TruncateAt.END);
            applyThemeStyleToView(valueLabel, "components.core.pieChart.components.tableViewCell.colors.valueLabel");
            constraints.centerVertically(valueLabel.getId(), 0);
            constraints.leftToRight(valueLabel.getId(), titleLabel.getId(), 4);
            constraints.alignRight(valueLabel.getId(), 0, 8);
            constraints.setWidthDp(valueLabel.getId(), 0, false);

            constraints.applyTo(rootView);
        }

        /**
         * Keeps at most two fraction digits and drops trailing zeros, so 2.456 shows as "2.46",
         * 3.50 as "3.5" and 10 as "10".
         */
        public void bind(PieSlice pieSlice) {
            titleLabel.setText(pieSlice.label);
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            valueLabel.setText(decimalFormat.format(pieSlice.value));
        }
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tkTableView, int cellType) {
        return new PieLegendCell(getContext());
    }

    /**
     * The chart's hole: a white background at alpha 40 of 255 behind an inner view inset by
     * padding, with a centred label. The constructor builds the insets while padding is still
     * zero, so drawChart sets radius and padding and then applies the insets again.
     */
    public static class PieCenterView extends TKView {
        public TKView centerView;
        public TKLabel centerLabel;
        public float radius;
        public float padding;

        public PieCenterView(Context context) {
            super(context, null, 0);

            setBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, 40));

            padding = 0.0F;

            centerView = new TKView(getContext());
            centerLabel = new TKLabel(getContext());

            addView(centerView);
            addView(centerLabel);

            boundsHelper.clone(this);
            applyThemeStyleToView(centerView, "components.core.pieChart.components.centerView");
            boundsHelper.alignLeft(centerView.getId(), 0, (int) padding);
            boundsHelper.alignRight(centerView.getId(), 0, (int) padding);
            boundsHelper.alignTops(centerView.getId(), 0, (int) padding, false);
            boundsHelper.alignBottoms(centerView.getId(), 0, (int) padding, false);

            boundsHelper.centerHorizontally(centerLabel.getId(), 0);
            boundsHelper.centerVertically(centerLabel.getId(), 0);
            boundsHelper.applyTo(this);
        }

    }

    public int[] getColors() {
        return colors;
    }

    public List<PieSlice> getDataArray() {
        return dataArray;
    }

    public int getEstimatedChartHeight() {
        return estimatedChartHeight;
    }

    public int getEstimatedChartWidth() {
        return estimatedChartWidth;
    }

    public float getHolePadding() {
        return holePadding;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * The list and every value in it must be non-null. drawChart divides by this total, so a
     * non-empty list that sums to zero makes BigDecimal.divide throw ArithmeticException.
     */
    public void setDataArray(List<PieSlice> dataArray) {
        this.dataArray = dataArray;
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < dataArray.size(); i++) {
            PieSlice data = dataArray.get(i);
            sum = sum.add(data.value);
        }
        this.total = sum;
    }

    public void setEstimatedChartHeight(int estimatedChartHeight) {
        this.estimatedChartHeight = estimatedChartHeight;
    }

    public void setEstimatedChartWidth(int estimatedChartWidth) {
        this.estimatedChartWidth = estimatedChartWidth;
    }

    public void setHolePadding(float holePadding) {
        this.holePadding = holePadding;
    }

    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    @Override
    public int numberOfSections(TKTableView table) {
        // An empty or missing list still yields one section, so configureCell can show the
        // placeholder row.
        if (dataArray == null || dataArray.size() == 0) {
            return 1;
        }
        int size = Math.min(dataArray.size(), 6);
        return size;
    }

    @Override
    public int numberOfRows(TKTableView tkTableView, int section) {
        return 1;
    }

    @Override
    public int heightForHeader(TKTableView tkTableView, int section) {
        return section == 0 ? 0 : 12;
    }

    @Override
    public int cellType(TKTableView tkTableView, IntRange indexPath) {
        return 0;
    }

    @Override
    public int heightForRow(TKTableView tkTableView, IntRange indexPath) {
        return 16;
    }

    @Override
    public int heightForFooter(TKTableView tkTableView, int section) {
        // Only the last section gets a bottom gap; with eight slices the cap of six makes section
        // 5 the last.
        return section == Math.min(dataArray.size(), 6) - 1 ? 12 : 0;
    }

    @Override
    public void willDisplayCell(TKTableView tkTableView, TableCellViewHolder cellHolder, IntRange indexPath) {
        TableCellDelegateDefaults.bindCell(this, tkTableView, cellHolder, indexPath);
    }

    @Override
    public void configureCell(
            TKTableView tkTableView,
            TableCellViewHolder cell0,
            IntRange indexPath
    ) {
        // Each section holds one row, so indexPath.start is the section and also the slice index.
        PieLegendCell cell = (PieLegendCell) cell0;

        if (dataArray != null && dataArray.size() != 0) {
            int color = colors[indexPath.start % colors.length];
            cell.colorView.setBackgroundColor(color);
            cell.bind(dataArray.get(indexPath.start));
            return;
        }

        // Empty data: a grey swatch, a fixed placeholder title and "0" as the value. footerView
        // then grows to 70, which pushes the table further down.
        int color = Color.parseColor("#a3a5c1");
        cell.colorView.setBackgroundColor(color);

        BigDecimal value = BigDecimal.ZERO;
        cell.titleLabel.setText("暂无数据");
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        cell.valueLabel.setText(decimalFormat.format(value));

        boundsHelper.clone(this);
        boundsHelper.setWidthDp(footerView.getId(), 0, false);
        boundsHelper.setHeightDp(footerView.getId(), 70, false);
        boundsHelper.alignTops(footerView.getId(), 0, 30, false);
        boundsHelper.alignLeft(footerView.getId(), tkTableView.getId(), 0);
        boundsHelper.alignRight(footerView.getId(), 0, 0);
        boundsHelper.applyTo(this);
    }

    @Override
    public View viewForHeader(TKTableView tkTableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tkTableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tkTableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tkTableView, section);
    }

    public void drawChart() {
        // Leaves a margin of 37 inside the smaller side; a height of 150 on a wider bitmap gives
        // 75 - 37 = 38.
        float outterR = Math.min(estimatedChartWidth, estimatedChartHeight) * 0.5f - 37;

        Bitmap bitmap = Bitmap.createBitmap(estimatedChartWidth, estimatedChartHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);

        // Integer division runs before the float conversion. A width of 328 puts the centre at x
        // 82 and a height of 150 puts it at y 75; the legend later starts at 2 * 82 + 10 = 174.
        float cx = estimatedChartWidth / 4;
        float cy = estimatedChartHeight / 2;
        RectF rectF = new RectF(cx - outterR, cy - outterR, cx + outterR, cy + outterR);
        float start = 0;

        // An empty list draws one full grey disc, with a darker grey when the theme is "dark". Any
        // list needs setDataArray to have run first.
        if (dataArray.size() == 0) {
            String theme = ThemeManager.sharedManager().getCurrentTheme();
            String colorCode = "#a3a5c1";
            if (theme.equals("dark")) {
                colorCode = "#777b91";
            }
            int color = Color.parseColor(colorCode);
            paint.setColor(color);
            canvas.drawArc(rectF, 0, 360, true, paint);
        } else {
            // Draws up to five slices clockwise, starting from angle 0 at three o'clock. Each
            // sweep is value / total, floored to four decimals, times 360: 25 of 100 gives 90
            // degrees, and 1 of 3 gives 0.3333, or 119.988, so the slices can fall slightly short
            // of 360.
            int y = Math.min(5, dataArray.size());
            for (int i = 0; i < y; i++) {
                PieSlice data = dataArray.get(i);
                int color = colors[i % colors.length];
                float sweepAngle = data.value.divide(total, 4, RoundingMode.FLOOR).floatValue() * 360;
                paint.setColor(color);
                canvas.drawArc(rectF, start, sweepAngle, true, paint);
                start += sweepAngle;
            }

            // slices from the sixth on are merged into the sixth one
            int k = dataArray.size() - 5;
            // Sums from index 5 onward, counting down: with eight slices k starts at 3 and adds
            // indices 7, 6 and 5. The sixth entry in dataArray itself then gets a fixed label and
            // this sum, and the legend reads that entry. With exactly six slices only index 5 is
            // summed, so its value stays the same and only its label changes.
            if (k > 0) {
                BigDecimal sum = BigDecimal.ZERO;
                int color = colors[colors.length - 1];
                while (k-- > 0) {
                    sum = sum.add(dataArray.get(k + 5).value);
                }
                dataArray.get(5).label = "其他";
                dataArray.get(5).value = sum;
                float sweepAngle = sum.divide(total, 4, RoundingMode.FLOOR).floatValue() * 360;
                paint.setColor(color);
                canvas.drawArc(rectF, start, sweepAngle, true, paint);
            }
        }
        setBackground(DensityUtil.bitmapToDrawable(bitmap));

        PieCenterView centerView = new PieCenterView(getContext());
        addView(centerView);

        footerView = new TKView(getContext());
        addView(footerView);

        TKTableView table = new TKTableView(getContext());
        addView(table);

        boundsHelper.clone(this);
        // The inner view is holeRadius square with a corner radius of half that, which makes it a
        // circle. padding is still zero at this point, so the outer radius set here is replaced
        // below.
        centerView.radius = holeRadius;
        centerView.centerView.getLayer().setCornerRadius(centerView.radius / 2);
        centerView.getLayer().setCornerRadius(centerView.padding + centerView.radius / 2);

        centerView.boundsHelper.clone(centerView);
        centerView.boundsHelper.setWidthDp(centerView.centerView.getId(), (int) centerView.radius, false);
        centerView.boundsHelper.setHeightDp(centerView.centerView.getId(), (int) centerView.radius, false);
        centerView.boundsHelper.applyTo(centerView);

        // Insets the inner circle by holePadding on every side and grows the outer corner radius
        // by the same amount, so the padded edge stays round.
        centerView.padding = holePadding;
        centerView.getLayer().setCornerRadius(centerView.radius / 2 + centerView.padding);
        centerView.boundsHelper.clone(centerView);
        centerView.boundsHelper.alignLeft(centerView.centerView.getId(), 0, (int) centerView.padding);
        centerView.boundsHelper.alignRight(centerView.centerView.getId(), 0, (int) centerView.padding);
        centerView.boundsHelper.alignTops(centerView.centerView.getId(), 0, (int) centerView.padding, false);
        centerView.boundsHelper.alignBottoms(centerView.centerView.getId(), 0, (int) centerView.padding, false);
        centerView.boundsHelper.applyTo(centerView);

        boundsHelper.centerVertically(centerView.getId(), 0);
        // A left offset of cx - holeRadius / 2 - holePadding puts the hole's horizontal centre on
        // the pie centre, given a width of holeRadius plus twice holePadding.
        boundsHelper.alignLeft(centerView.getId(), 0, (int) (cx - holeRadius / 2 - holePadding));

        footerView.setBackgroundColor(Color.TRANSPARENT);
        boundsHelper.setWidthDp(footerView.getId(), 0, false);
        boundsHelper.setHeightDp(footerView.getId(), 0, false);
        boundsHelper.alignTops(footerView.getId(), 0, 30, false);
        boundsHelper.alignLeft(footerView.getId(), 0, (int) cx * 2 + 10);
        boundsHelper.alignRight(footerView.getId(), 0, 0);

        table.setDelegate(this);
        table.setSeparatorStyle(TKTableView.SeparatorStyle.None);
        table.setDataSource(this);
        // Scrolling is off, so the legend shows only what fits between the anchor and 30 from the
        // bottom.
        table.setEmptyDataImage(R.drawable.picture_empty);
        table.setNeedEmptyData(true);
        table.setScrollEnabled(false);
        boundsHelper.setWidthDp(table.getId(), 0, false);
        boundsHelper.setHeightDp(table.getId(), 0, false);
        boundsHelper.topToBottom(table.getId(), footerView.getId(), 0);
        boundsHelper.alignBottoms(table.getId(), 0, 30, false);
        boundsHelper.alignLeft(table.getId(), 0, (int) cx * 2 + 10);
        boundsHelper.alignRight(table.getId(), 0, 0);
        boundsHelper.applyTo(this);
    }

}
