/*
 * Shows a titled list of date-and-amount rows whose data lives in lines, one Pair of date and
 * amount string per row, while singleLineInputs holds the matching row views in the same order.
 * refreshLines brings the views in line with the data: it reuses views by index, creates and lays
 * out missing ones, pushes each line's date and amount into its view, and removes views past the
 * end. It runs on attach, on setLines and on clear, so direct changes to lines show only after one
 * of these. Rows write edited amounts straight back into lines through their delegate link to this
 * view.
 */
package com.gardevex.whalecost.components.biz.EvraVexInput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import layout.constraint.DpValue;
import app.util.pair.Pair;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public class TKEvraVexInput extends TKView implements TKDateSingleLineInput.SingleLineInputDelegate, TKView.Clearable {
    public interface MultiLineInputDelegate {

    }

    /**
     * Empty marker type, only stored and returned here.
     */
    public MultiLineInputDelegate delegate;
    public String title;
    /**
     * Prefix and suffix are stored and returned only; nothing in this class reads them.
     */
    public String positionPrefix;
    public String positionSuffix;

    /**
     * Only stored and returned here.
     */
    public int maxLineNumber;

    /**
     * Data model, one entry per row; rows change the pairs in place, and getLines hands out this
     * same list.
     */
    public List<Pair<Date, String>> lines = new ArrayList<>();

    public TKView linesContainer;

    /**
     * Row views, where index i shows lines.get(i); refreshLines keeps both lists the same size.
     */
    public List<TKDateSingleLineInput> singleLineInputs = new ArrayList<>();

    public TKLabel titleLabel;

    public TKEvraVexInput(Context context) {
        this(context, null);
    }

    public TKEvraVexInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKEvraVexInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // default one line
        {
            // Starts with one row dated now with amount "0"; unlike clear, the time of day is
            // kept.
            Date today = new Date();
            Pair<Date, String> pair = new Pair<>(today, "0");
            lines.add(pair);
        }

        TKView headerContainer = new TKView(getContext());
        titleLabel = new TKLabel(getContext());
        TKLabel rmLineLabel = new TKLabel(getContext());
        // 新增 and 删除 are labels set on the title's baseline; no handlers are attached to them in
        // this class.
        TKLabel addButton = new TKLabel(getContext());
        linesContainer = new TKView(getContext());

        headerContainer.addView(titleLabel);
        headerContainer.addView(rmLineLabel);
        headerContainer.addView(addButton);

        this.addView(headerContainer);
        this.addView(linesContainer);

        LayoutConstraints.clone(headerContainer);
        {
            titleLabel.setFont(DpValue.ofPx(13.0F));
            applyThemeStyleToView(titleLabel, "components.biz.evraVexInput.titleLabel");

            LayoutConstraints.alignLeft(titleLabel.getId(), 0, 16);
            LayoutConstraints.setBottomMargin(titleLabel.getId(), 0, 8, false);
        }

        {
            addButton.setFont(DpValue.ofPx(10.0F));
            addButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            addButton.setText("新增");
            applyThemeStyleToView(addButton, "components.biz.evraVexInput.addLabel");
            LayoutConstraints.setWidth(addButton.getId(), 32, false);
            LayoutConstraints.alignRight(addButton.getId(), 0, 5);
            LayoutConstraints.alignBaseline(addButton.getId(), titleLabel.getId());
        }

        {
            rmLineLabel.setFont(DpValue.ofPx(10.0F));
            rmLineLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            rmLineLabel.setText("删除");
            applyThemeStyleToView(rmLineLabel, "components.biz.evraVexInput.deleteLabel");
            LayoutConstraints.setWidth(rmLineLabel.getId(), 32, false);
            LayoutConstraints.toLeftOf(rmLineLabel.getId(), addButton.getId(), 0, false);
            LayoutConstraints.alignBaseline(rmLineLabel.getId(), titleLabel.getId());
        }
        LayoutConstraints.applyTo(headerContainer);


        LayoutConstraints.clone(this);
        {
            applyThemeStyleToView(headerContainer, "components.biz.evraVexInput.headerView");
            LayoutConstraints.setWidth(headerContainer.getId(), 0, false);
            // The header spans the full width at 42 tall, and linesContainer sits directly below
            // it.
            LayoutConstraints.setHeight(headerContainer.getId(), 42, false);
            LayoutConstraints.setTopMargin(headerContainer.getId(), 0, 0, false);
            LayoutConstraints.alignLeft(headerContainer.getId(), 0, 0);
            LayoutConstraints.alignRight(headerContainer.getId(), 0, 0);
        }
        {
            LayoutConstraints.setWidth(linesContainer.getId(), 0, false);
            LayoutConstraints.below(linesContainer.getId(), headerContainer.getId(), 0);
            LayoutConstraints.alignLeft(linesContainer.getId(), 0, 0);
            LayoutConstraints.alignRight(linesContainer.getId(), 0, 0);
        }
        LayoutConstraints.applyTo(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Row views are first built here, since the constructor fills only lines.
        refreshLines();
    }

    /**
     * With three lines and one existing view, view 0 is reused and views 1 and 2 are created with
     * top margins 55 and 110, before all three receive their date and amount.
     */
    public void refreshLines() {
        for (int i = 0; i < lines.size(); i++) {
            TKDateSingleLineInput singleLineInput;
            if (singleLineInputs.size() > i) {
                singleLineInput = singleLineInputs.get(i);
            } else {
                singleLineInput = new TKDateSingleLineInput(getContext());
                singleLineInput.setDelegate(this);
                // A fresh view id: the index would give the first row id 0, the parent's id in
                // the constraints.
                singleLineInput.setId(View.generateViewId());
                singleLineInputs.add(singleLineInput);
                linesContainer.addView(singleLineInput);

                LayoutConstraints.clone(linesContainer);
                {
                    LayoutConstraints.setWidth(singleLineInput.getId(), 0, false);
                    LayoutConstraints.setHeight(singleLineInput.getId(), 55, false);
                    LayoutConstraints.alignLeft(singleLineInput.getId(), 0, 16);
                    LayoutConstraints.alignRight(singleLineInput.getId(), 0, 5);
                    // Constraints are set once, at creation; rows stack by index at 55 apart, the
                    // same as the row height.
                    LayoutConstraints.setTopMargin(singleLineInput.getId(), 0, i * 55, false);
                }
                LayoutConstraints.applyTo(linesContainer);
            }
            int finalI = i;
            // position must equal the index, because the row writes its amount back to lines at
            // that index.
            singleLineInput.setPosition(finalI);
            singleLineInput.setSelectedDate(lines.get(finalI).first);
            singleLineInput.setPlainText(lines.get(finalI).second);
        }
        // 删除冗余的 lines
        for (ListIterator<TKDateSingleLineInput> iter = singleLineInputs.listIterator(); iter.hasNext(); ) {
            // With four views and two lines, the view at index 2 is removed; after iter.remove the
            // next view also reports index 2 and is removed as well, leaving two.
            int i = iter.nextIndex();
            TKDateSingleLineInput singleLineInput = iter.next();
            if (i >= lines.size()) {
                linesContainer.removeView(singleLineInput);
                iter.remove();
            }
        }
    }

    @Override
    public void clear() {
        // Resets to one row whose date is today truncated to the day by FormatUtils, with amount
        // "0"; refreshLines keeps the first view and drops the rest.
        lines.clear();
        Date today = FormatUtils.truncateToDay(new Date());
        Pair<Date, String> pair = new Pair<>(today, "0");
        lines.add(pair);
        refreshLines();
    }

    public MultiLineInputDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(MultiLineInputDelegate delegate) {
        this.delegate = delegate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;

        titleLabel.setText(title);
    }

    public String getPositionPrefix() {
        return positionPrefix;
    }

    public void setPositionPrefix(String positionPrefix) {
        this.positionPrefix = positionPrefix;
    }

    public String getPositionSuffix() {
        return positionSuffix;
    }

    public void setPositionSuffix(String positionSuffix) {
        this.positionSuffix = positionSuffix;
    }

    /**
     * Returns the live list that rows edit in place; changes made through it show only after
     * refreshLines.
     */
    public List<Pair<Date, String>> getLines() {
        return lines;
    }

    /**
     * Stores the caller's list itself, not a copy, so row edits land in that list; refreshLines
     * then resizes the views to match it.
     */
    public void setLines(List<Pair<Date, String>> lines) {
        this.lines = lines;
        refreshLines();
    }

    public int getMaxLineNumber() {
        return maxLineNumber;
    }

    public void setMaxLineNumber(int maxLineNumber) {
        this.maxLineNumber = maxLineNumber;
    }

    public List<TKDateSingleLineInput> getSingleLineInputs() {
        return singleLineInputs;
    }

}
