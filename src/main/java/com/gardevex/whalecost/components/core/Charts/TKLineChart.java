/*
 * Draws a one-series line chart of BigDecimal values as an Android view, with a tap- or
 * drag-driven marker that shows a title and value above the chosen point. setDataArray splits
 * estimatedChartWidth into one equal slot per point, adds an x-axis label per slot and finds
 * maxValue. redrawLine then places a 6 dp dot per point and strokes the connecting path into a
 * bitmap used as the chart background. Touches go through gestureDetector, whose handlers map an x
 * position to a slot and call showMarkerAt to fill, size and move the marker, crosshair and arrow.
 * Slot width, left padding, chart size and maxValue are shared by layout, selection and drawing,
 * so setDataArray must run before redrawLine or any selection.
 */
package com.gardevex.whalecost.components.core.Charts;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.util.display.density.DensityUtil;
import app.util.ToastUtils;
import app.common.FormatUtils;
import app.ui.chart.ChartControlListener;
import layout.constraint.ControlEvent;
import layout.constraint.DpValue;
import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TKLineChart extends TKView implements View.OnTouchListener {
	/**
	 * Its value 0 is also the first data index, and selectedIndex starts at it, so showMarkerAt(0)
	 * returns at once until some other index has been selected.
	 */
	public static final int NO_SELECTION = 0;

	/**
	 * When null, the marker gets no title and a value from FormatUtils.formatDecimal, and every
	 * x-axis label gets null text.
	 */
	public ChartDelegate delegate;

	/**
	 * Returns the list the chart holds, not a copy; edits to it are not laid out until
	 * setDataArray and redrawLine run again.
	 */
	public List<DataPoint> getDataArray() {
		return dataArray;
	}

	/**
	 * value must be non-null: setDataArray passes it to BigDecimal.max and redrawLine calls
	 * floatValue on it.
	 */
	public static class DataPoint implements Serializable {
		public BigDecimal value;
	}

	public interface ChartDelegate {
		String getValueText(TKLineChart chart, int index);
		void onIndexSelected(TKLineChart chart, int index);
		String getTitleText(TKLineChart chart, int index);
		/**
		 * Called once per point on every non-empty setDataArray, after the label is added and
		 * positioned, so it can set the text and restyle the label.
		 */
		void decorateLabel(TKLineChart chart, TKLabel label, int index);
	}

	public ChartDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(ChartDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * The title is pinned to the top-left and the value to the bottom-left, both 8 from the left
	 * edge; arrowImage is created here but only attached by setArrowVisible.
	 */
	public static class MarkerView extends TKControl {
		public TKLabel titleLabel = new TKLabel(getContext());
		public TKLabel valueLabel = new TKLabel(getContext());
		public TKImageView arrowImage = new TKImageView(getContext());
		
		public MarkerView(Context context) {
			super(context, null, 0);
			
			addView(titleLabel);
			addView(valueLabel);
			
			// Every layout change in this file follows the same sequence: clone the current
			// bounds, edit them, then applyTo.
			boundsHelper.clone(this);
			{
				titleLabel.setFont(DpValue.ofPx(11));
				titleLabel.setTextColor(Color.WHITE);
				boundsHelper.alignTops(titleLabel.getId(), 0, 5, false);
				boundsHelper.alignLeft(titleLabel.getId(), 0, 8);

				valueLabel.setFont(DpValue.ofDp(15));
				valueLabel.setTextColor(Color.WHITE);
				boundsHelper.alignBottoms(valueLabel.getId(), 0, 4, false);
				boundsHelper.alignLeft(valueLabel.getId(), 0, 8);
			}
			boundsHelper.applyTo(this);
		}
	}


	/**
	 * The boolean each handler returns is what dispatchTouchEvent uses to decide whether the
	 * parent may intercept.
	 */
	public final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
		public boolean scrollIntercepted = false;
		
		// Select by tap
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Taps inside the marker select nothing here; the marker's own TouchUpInside handler
			// receives them.
			if (AppUtils.isTouchInView(markerView, e)) return false;

			float x = e.getX();
			// Slot boundaries are in dp, so the pixel coordinate is converted before lookup.
			x = DensityUtil.px2dp(x);

			float y = e.getY();
			y = DensityUtil.px2dp(y);

			selectAtX(x);

			scrollIntercepted = false;

			return false;
		}


		// Select by drag
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float x = e2.getX();
			x = DensityUtil.px2dp(x);

			float y = e2.getY();
			y = DensityUtil.px2dp(y);

			// The first scroll step where |distanceY| exceeds |distanceX| is handed back once. After
			// that the drag keeps selecting until a tap or fling clears the flag.
			if (scrollIntercepted == false && Math.abs(distanceY) > Math.abs(distanceX)) {
				scrollIntercepted = true;
				return false;
			}

			selectAtX(x);

			// Returning true makes dispatchTouchEvent block parent interception, so a drag keeps
			// moving the selection instead of scrolling the parent.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			scrollIntercepted = false;
			return false;
		}


	});


	/**
	 * Picks the first slot whose right edge lies past x, or the last slot. Example with padding 0
	 * and width 27: x = 60 fails 27 and 54 and passes 81, giving index 2; x past every slot picks
	 * the last one. With no data the call becomes showMarkerAt(-1), which returns.
	 */
	public final void selectAtX(float x) {
		for (int i = 0; i < dataArray.size(); i++) {
			if (x < xAxisLabelPaddingLeft + (i + 1) * xAxisLabelWidth) {
				showMarkerAt(i);
				return;
			}
		}
		showMarkerAt(dataArray.size() - 1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector runs on every event before normal dispatch; a true result keeps the parent
		// from intercepting, and false lets it take the gesture, e.g. a vertical scroll.
		getParent().requestDisallowInterceptTouchEvent(gestureDetector.onTouchEvent(event));
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// dispatchTouchEvent already passes every event to the gesture detector.
		return true;
	}
	
	/**
	 * Null until the first non-empty setDataArray, and redrawLine calls compareTo on it. It starts
	 * each pass at ZERO, so it never drops below zero.
	 */
	public BigDecimal maxValue;

	/**
	 * The crosshair's top is tied to the marker's bottom, so a new height also moves where the
	 * crosshair starts.
	 */
	public void setMarkerViewHeight(int markerViewHeight) {
		this.markerViewHeight = markerViewHeight;

		boundsHelper.clone(this);
		{
			boundsHelper.setHeightDp(markerView.getId(), markerViewHeight, false);
		}
		boundsHelper.applyTo(this);
	}

	/**
	 * showMarkerAt measures text with the stored font, so the field and the label's font must
	 * change together for the marker width to fit.
	 */
	public void setMarkerViewTitleFont(DpValue font) {
		this.markerTitleFont = font;
		markerView.titleLabel.setFont(font);
	}

	public void setMarkerViewValueFont(DpValue font) {
		this.markerValueFont = font;
		markerView.valueLabel.setFont(font);
	}

	public int markerViewHeight = 44;
	public DpValue markerTitleFont = DpValue.ofPx(11);
	public DpValue markerValueFont = DpValue.ofDp(15);
	/**
	 * Sizes are in dp. The width drives slot width, the marker's right clamp and the line bitmap's
	 * width; the height minus xAxisLabelHeight gives the line's baseline.
	 */
	public int estimatedChartWidth;
	public int estimatedChartHeight;
	public boolean showMarkerView;
	public int xAxisLabelPaddingLeft;
	public int xAxisLabelHeight;
	/**
	 * Width of one point's slot; every non-empty setDataArray overwrites it with
	 * estimatedChartWidth divided by the point count.
	 */
	public float xAxisLabelWidth;
	public boolean noData;

	public TKLineChart(Context context) {
		this(context, null);
	}

	public TKLineChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TKLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Screen width converted to dp, less 32; a 375 dp screen gives 343.
		estimatedChartWidth = DensityUtil.px2dp(ToastUtils.getScreenWidth()) - 32;
		estimatedChartHeight = 150;
		showMarkerView = true;
		xAxisLabelPaddingLeft = 0;
		xAxisLabelHeight = 30;
		xAxisLabelWidth = 27;

		setOnTouchListener( this );

		// View init
		labelContainer = new TKView(getContext());
		markerView = new MarkerView(getContext());
		crosshairView = new TKView(getContext());
		markerArrow = new TKImageView(getContext());
		chartBackground = new TKView(getContext());

		// labelContainer init
		addView(labelContainer);
		boundsHelper.clone(this);
		boundsHelper.setWidthDp(labelContainer.getId(), 0, false);
		// The label strip's height is fixed at 30 here and does not follow setXAxisLabelHeight.
		boundsHelper.setHeightDp(labelContainer.getId(), 30, false);

		boundsHelper.alignLeft(labelContainer.getId(), 0, 0);
		boundsHelper.alignRight(labelContainer.getId(), 0, 0);
		boundsHelper.alignBottoms(labelContainer.getId(), 0, 0,false);

		// Chart background init
		addView(chartBackground);

		// markerView init
		addView(markerView);

		// Crosshair init
		addView(crosshairView);

		// Arrow init
		addView(markerArrow);

		// chartBackground layout
		boundsHelper.setWidthDp(chartBackground.getId(), 0, false);
		// chartBackground spans all four edges and holds the line bitmap; it is added before the
		// marker, crosshair and arrow, so those draw over the line.
		boundsHelper.setHeightDp(chartBackground.getId(), 0, false);

		boundsHelper.alignLeft(chartBackground.getId(), 0, 0);
		boundsHelper.alignRight(chartBackground.getId(), 0, 0);
		boundsHelper.alignTops(chartBackground.getId(), 0, 0, false);
		boundsHelper.alignBottoms(chartBackground.getId(), 0, 0,false);
		
		// markerView layout
		markerView.getLayer().setCornerRadius(3.0F);

		markerView.setBackgroundColor(Color.parseColor("#4080f2"));

		// Taps on the marker are routed to a ChartControlListener built around this chart.
		markerView.addActionHandler(this, new ChartControlListener(TKLineChart.this), ControlEvent.TouchUpInside);

		boundsHelper.setHeightDp(markerView.getId(), markerViewHeight, false);

		boundsHelper.alignLeft(markerView.getId(), 0, 0);
		boundsHelper.alignTops(markerView.getId(), 0, 0, false);

		// arrow layout
		markerArrow.setImage(R.drawable.chart_marker_arrow_down);

		boundsHelper.setWidthDp(markerArrow.getId(), 10, false);
		boundsHelper.setHeightDp(markerArrow.getId(), 8, false);

		// Sharing the crosshair's top, which is the marker's bottom, and its center line makes the
		// arrow hang just under the marker above the chosen point.
		boundsHelper.alignTops(markerArrow.getId(), crosshairView.getId(), 0, false);
		boundsHelper.centerHorizontally(markerArrow.getId(), crosshairView.getId());


		// crosshairView layout
		crosshairView.setBackgroundColor(Color.parseColor("#4080f2"));

		boundsHelper.setWidthDp(crosshairView.getId(), 1, false);

		// The crosshair runs from the marker's bottom down to the top of the label strip.
		boundsHelper.topToBottom(crosshairView.getId(), markerView.getId(), 0);
		boundsHelper.bottomToTop(crosshairView.getId(), labelContainer.getId(), 0, false);

		// Starts at the center of the first slot: 27 / 2 = 13.5, truncated to 13.
		boundsHelper.alignLeft(crosshairView.getId(), 0, (int)(xAxisLabelWidth / 2 + 0));

		boundsHelper.applyTo(this);

		// Hide the markerview initially
		markerView.setVisibility(View.INVISIBLE);
		// All three stay hidden until a non-empty setDataArray or setShowMarkerView(true).
		crosshairView.setVisibility(View.INVISIBLE);
		markerArrow.setVisibility(INVISIBLE);
	}
	
	public List<DataPoint> dataArray = new ArrayList<>();
	/**
	 * Dots added by the last redrawLine, kept so the next call can remove them first.
	 */
	public List<TKView> pointViews = new ArrayList<>();
	public TKView labelContainer;
	/**
	 * Kept across setDataArray so the marker is refreshed for the same index in new data; if the
	 * new list is shorter, no index matches and the marker keeps its old text and place.
	 */
	public int selectedIndex = NO_SELECTION;
	public MarkerView markerView;
	public TKView crosshairView;
	public TKImageView markerArrow;
	public TKView chartBackground;

	public final void showMarkerAt(int i) {
		// Reselecting the current index does nothing, so a drag that stays in one slot does no
		// layout work.
		if ( i == selectedIndex) return;
		if (i < 0) return;

		selectedIndex = i;
		
		DataPoint dataPoint = dataArray.get(i);

		String titleDisplayText = null;
		String valueDisplayText = null;
		
		if (delegate != null) {
			titleDisplayText = delegate.getTitleText(this, selectedIndex);
			valueDisplayText = delegate.getValueText(this, selectedIndex);
		} else {
			valueDisplayText = FormatUtils.formatDecimal(dataPoint.value);
		}

		markerView.titleLabel.setText(titleDisplayText);
		markerView.valueLabel.setText(valueDisplayText);

		// Title width plus 16, or value width plus 42, whichever is larger: a 50-wide title gives
		// 66 and a 30-wide value gives 72, so the marker is 72 wide.
		int markerViewWidth = Math.max(
				FormatUtils.measureText(titleDisplayText, markerTitleFont).x + 16,
				FormatUtils.measureText(valueDisplayText, markerValueFont).x + 14 + 20 + 8);

		// Centers the marker over the slot: with width 27, i = 3 and padding 0, 13.5 + 81 - 36 =
		// 58.5, truncated to 58.
		int markerViewX = (int)(xAxisLabelWidth / 2 + (i * xAxisLabelWidth + xAxisLabelPaddingLeft) - markerViewWidth / 2);
		
		markerViewX = Math.max(markerViewX, 0);

		// The left clamp runs first and the right clamp last, so the marker keeps 5 from the
		// estimated right edge even if that pushes it below zero on a narrow chart.
		markerViewX = Math.min(markerViewX, estimatedChartWidth - markerViewWidth - 5);
		
		// Update markerView's position and width
		boundsHelper.clone(this);
		{
			// Subtracting 0.5 centers the 1-wide crosshair on the point: for i = 3, 13.5 + 81 -
			// 0.5 = 94.
			boundsHelper.alignLeft(crosshairView.getId(), 0, (int)(xAxisLabelWidth / 2 + (i * xAxisLabelWidth + xAxisLabelPaddingLeft) - 0.5));
			
			boundsHelper.alignLeft(markerView.getId(), 0, markerViewX);

			boundsHelper.setWidthDp(markerView.getId(), (int)markerViewWidth, false);
		}
		boundsHelper.applyTo(this);
	}

	/**
	 * Only read by redrawLine, where it switches the dots and line to grey; call redrawLine
	 * afterwards to see it.
	 */
	public void setNoData(boolean noData) {
		this.noData = noData;
	}
	
	/**
	 * Read by the next setDataArray, selection and redrawLine; nothing is laid out again here.
	 */
	public void setEstimatedChartWidth(int estimatedChartWidth) {
		this.estimatedChartWidth = estimatedChartWidth;
	}

	public void setEstimatedChartHeight(int estimatedChartHeight) {
		this.estimatedChartHeight = estimatedChartHeight;
	}
	
	/**
	 * setDataArray also reads this flag when it shows the marker for new data.
	 */
	public void setShowMarkerView(boolean showMarkerView) {
		this.showMarkerView = showMarkerView;
		markerView.setVisibility( showMarkerView ? VISIBLE : INVISIBLE );
		crosshairView.setVisibility( showMarkerView ? VISIBLE : INVISIBLE );
		markerArrow.setVisibility( showMarkerView ? VISIBLE : INVISIBLE );
	}

	public void setArrowVisible(boolean visible) {
		MarkerView markerView = this.markerView;
		if (visible) {
			// arrowImage is added only once; later calls just reapply its layout and visibility.
			if (markerView.arrowImage.getParent() == null) markerView.addView(markerView.arrowImage);
			markerView.boundsHelper.clone(markerView);
			markerView.arrowImage.setImage(R.drawable.chart_marker_arrow_left);
			markerView.boundsHelper.setWidthDp(markerView.arrowImage.getId(), 4, false);
			markerView.boundsHelper.setHeightDp(markerView.arrowImage.getId(), 8, false);
			markerView.boundsHelper.alignRight(markerView.arrowImage.getId(), 0, 10);
			markerView.boundsHelper.centerVertically(markerView.arrowImage.getId(), markerView.valueLabel.getId());
			markerView.boundsHelper.applyTo(markerView);
		}
		markerView.arrowImage.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public void setXAxisLabelPaddingLeft(int xAxisLabelPaddingLeft) {
		this.xAxisLabelPaddingLeft = xAxisLabelPaddingLeft;
	}

	public void setXAxisLabelHeight(int xAxisLabelHeight) {
		this.xAxisLabelHeight = xAxisLabelHeight;
	}

	/**
	 * Only lasts until the next non-empty setDataArray, which recomputes the slot width.
	 */
	public void setXAxisLabelWidth(float xAxisLabelWidth) {
		this.xAxisLabelWidth = xAxisLabelWidth;
	}

	/**
	 * Replaces the data and rebuilds the labels only; redrawLine must be called after it to draw
	 * the dots and line.
	 */
	public void setDataArray(List<DataPoint> dataArray) {
		this.dataArray = dataArray;
		
		labelContainer.removeAllViews();
		
		// An empty list hides the marker parts and returns, leaving maxValue and xAxisLabelWidth
		// as they were.
		if (dataArray.size() == 0) {
			markerView.setVisibility(INVISIBLE);
			crosshairView.setVisibility(INVISIBLE);
			markerArrow.setVisibility(INVISIBLE);
			return;
		}
		
		// One equal slot per point: a 343-wide chart with 7 points gives 49 per slot.
		xAxisLabelWidth = (float)estimatedChartWidth / dataArray.size();
		markerView.setVisibility( showMarkerView ? VISIBLE : INVISIBLE );
		crosshairView.setVisibility( showMarkerView ? VISIBLE : INVISIBLE );
		markerArrow.setVisibility( showMarkerView ? VISIBLE : INVISIBLE );

		// Update the oscale ( based on the highest value point )
		maxValue = BigDecimal.ZERO;
		
		List<TKLabel> labels = new ArrayList<>();
		
		for (int i = 0; i < dataArray.size(); i++) {
			// If the data point has higher value than the current max value, update it
			DataPoint dataPoint = dataArray.get(i);
			maxValue = maxValue.max(dataPoint.value);

			// Add a label to the label container
			{
				TKLabel label = new TKLabel(getContext());

				labelContainer.addView(label);

				labels.add(label);

				boundsHelper.clone(labelContainer);
				{
					label.setFont(DpValue.ofPx(11));

					applyThemeStyleToView(label, "components.core.lineChart.xLabel" );

					boundsHelper.alignTops(label.getId(), 0, 4, false);
					// Labels start at their slot's left edge, not its center: with width 49, label
					// 2 sits at 98.
					boundsHelper.alignLeft(label.getId(), 0, (int) (xAxisLabelPaddingLeft + i * xAxisLabelWidth));
				}
				boundsHelper.applyTo(labelContainer);

				if (delegate != null) {
					delegate.decorateLabel(this, label, i);
				} else {
					label.setText(null);
				}
			}

			// Update the markerview's value if this is being selected
			if (i == selectedIndex) {
				String titleDisplayText = null;
				String valueDisplayText = null;

				if (delegate != null) {
					titleDisplayText = delegate.getTitleText(this, selectedIndex);
					valueDisplayText = delegate.getValueText(this, selectedIndex);
				} else {
					valueDisplayText = FormatUtils.formatDecimal(dataPoint.value);
				}

				markerView.titleLabel.setText(titleDisplayText);
				markerView.valueLabel.setText(valueDisplayText);

				int markerViewWidth = Math.max(FormatUtils.measureText(titleDisplayText, markerTitleFont).x + 16,
						FormatUtils.measureText(valueDisplayText, markerValueFont).x + 14 + 20 + 8);

				int markerViewX = (int)(xAxisLabelWidth / 2 + (i * xAxisLabelWidth + xAxisLabelPaddingLeft) - markerViewWidth / 2);

				markerViewX = Math.max(markerViewX, 0);

				// Unlike showMarkerAt, this clamp keeps no 5 margin from the right edge.
				markerViewX = Math.min(markerViewX, estimatedChartWidth - markerViewWidth);

				// Update markerView's position and width
				boundsHelper.clone(this);
				{
					boundsHelper.alignLeft(crosshairView.getId(), 0, (int) (xAxisLabelWidth / 2 + (i * xAxisLabelWidth + xAxisLabelPaddingLeft) - 0.5));

					boundsHelper.alignLeft(markerView.getId(), 0, markerViewX);

					boundsHelper.setWidthDp(markerView.getId(), (int) markerViewWidth, false);
				}
				boundsHelper.applyTo(this);
			}
		}

	}
	
	/**
	 * Rebuilds the dots and the line from dataArray, maxValue and the slot layout; it needs
	 * maxValue set by an earlier non-empty setDataArray.
	 */
	public void redrawLine() {
		Path path = new Path();

		for (int i=0; i < pointViews.size(); i++) {
			removeView(pointViews.get(i));
		}

		pointViews = new ArrayList<>();
		
		// Start from the left
		float x = xAxisLabelPaddingLeft + xAxisLabelWidth / 2;

		float oscale = 0;

		if (maxValue.compareTo(BigDecimal.ZERO) == 0) {
			oscale = 0;
		} else {
			// Scales values so maxValue rises 75 above the baseline; a zero maxValue gives a scale
			// of 0 and every point sits on the baseline.
			oscale = 30 * 2.5f / maxValue.floatValue();
		}
		
		for (int i = 0; i < dataArray.size(); i++) {
			DataPoint dataPoint = dataArray.get(i);
			
			// Example: maxValue 200 and value 100 give a scale of 0.375 and y = 37.5; with a 150
			// chart and 30 labels the point's top is 120 - 37.5 = 82.5.
			float y = dataPoint.value.floatValue() * oscale;

			TKView pointView = new TKView(getContext());
			if (!noData) {
				pointView.setBackgroundColor(Color.WHITE);
				pointView.getLayer().setBorderColor(Color.parseColor("#4080f2"));
				pointView.getLayer().setBorderWidth(1.0F);
			} else {
				pointView.setBackgroundColor(Color.parseColor("#a3a5c1"));
			}
			addView(pointView);
			pointView.getLayer().setCornerRadius(3.0F);

			pointViews.add(pointView);
			
			// The first point starts the path and each later one steps one slot right before
			// drawing a segment to it.
			if (i == 0) {
				path.moveTo(x, estimatedChartHeight - xAxisLabelHeight - y);
			} else {
				x += xAxisLabelWidth;
				path.lineTo(x, estimatedChartHeight - xAxisLabelHeight - y);
			}

			boundsHelper.clone(this);
			{
				boundsHelper.setWidthDp(pointView.getId(), 6, false);
				boundsHelper.setHeightDp(pointView.getId(), 6, false);

				// Offsetting the 6x6 dot by 3 each way centers it on the path vertex.
				boundsHelper.alignLeft(pointView.getId(), 0, (int) (x - 3));
				boundsHelper.alignTops(pointView.getId(), 0, (int) (estimatedChartHeight - xAxisLabelHeight - y - 3), false);
			}
			boundsHelper.applyTo(this);
		}

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Bitmap.createBitmap throws when either size is not positive, so both estimated sizes
		// must be above zero.
		Bitmap lineBitmap = Bitmap.createBitmap(estimatedChartWidth, estimatedChartHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(lineBitmap);
		
		if (!noData) {
			paint.setColor(Color.parseColor("#4080f2"));
		} else {
			paint.setColor(Color.parseColor("#a3a5c1"));
		}
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, paint);
		
		// The stroked path becomes chartBackground's drawable, which spans the whole chart under
		// the dots and marker.
		chartBackground.setBackground(DensityUtil.toDrawable(lineBitmap));
	}

}
