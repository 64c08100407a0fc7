/*
 * Builds a compose screen where the user writes text of at most 300 characters and can pick a tag
 * before publishing. Cancel and publish are navigation bar buttons whose taps go to
 * CancelIdeaAction and SubmitIdeaAction. Text edits and focus changes come back through
 * TextViewDelegate, which keeps the 300 limit, the publish button and the counter label in step.
 * Tags come from a /idea/tag/list request whose TagListCallback receives this page, and tagModels
 * feeds the tag view through TagViewDelegate.
 */
package com.gardevex.whalecost.pages.IdeaSubmit;

import com.gardevex.whalecost.R;

import android.graphics.Color;

import com.blankj.utilcode.util.KeyboardUtils;
import app.util.ToastUtils;
import app.common.FormatUtils;
import app.api.idea.IdeaApi;
import app.idea.submit.CancelIdeaAction;
import app.idea.submit.KeyboardHeightCallback;
import app.idea.submit.SubmitIdeaAction;
import app.idea.submit.TagListCallback;
import app.ui.screen.BaseActivity;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import layout.constraint.IntValue;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.components.core.TagView.TKTagViewCell;
import com.gardevex.whalecost.components.core.TextView.TKTextView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.IdeaTagModel;
import com.gardevex.whalecost.http.models.Idea.IdeaTagList.IdeaTagListReq;
import com.gardevex.whalecost.http.models.Idea.IdeaTagList.IdeaTagListRes;

import java.util.List;

public class IdeaSubmitPage extends BaseActivity implements TKTextView.TextViewDelegate, TKTagView.TagViewDelegate {
    public TKBarButtonItem confirmButton;
    public TKTextView ideaTextView;
    /**
     * Decides whether the counter shows the real text length; while false the label reads 0/300字.
     * It turns on at first focus and off when focus leaves an empty text view.
     */
    public boolean wordCountEnabled;
    public TKLabel wordsLimitLabel;
    public TKView tagContainer;
    public TKTagView tagView;
    /**
     * Not assigned in this file. numberOfTags treats null as zero tags.
     */
    public List<IdeaTagModel> tagModels;


    /**
     * Sets up the navigation bar, the text area and the bottom tag panel. Then it registers the
     * keyboard listener, draws the first counter and requests the tags.
     */
    @Override
    public void setupLayout() {
        super.setupLayout();
        this.touchDismissEnabled = false;
        this.navigationBar.setTitle("写鲸愿");
        applyThemeStyleToView(this.focusSink, "pages.ideaSubmit.view");
        this.hideBackButton();
        TKBarButtonItem tKBarButtonItem = new TKBarButtonItem(this);
        tKBarButtonItem.titles.put(ControlState.Normal.getValue(), "取消");
        tKBarButtonItem.updateLayout();
        tKBarButtonItem.setFont(DpValue.ofPx(16.0f));
        tKBarButtonItem.addActionHandler(this, new CancelIdeaAction(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(tKBarButtonItem, "pages.ideaSubmit.cancelButton");
        this.navigationBar.addLeftBarButtonItemWithOptions(tKBarButtonItem, 15, null);
        this.confirmButton = new TKBarButtonItem(this);
        this.confirmButton.titles.put(ControlState.Normal.getValue(), "发布");
        this.confirmButton.updateLayout();
        this.confirmButton.setFont(DpValue.ofPx(16.0f));
        this.confirmButton.addActionHandler(this, new SubmitIdeaAction(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(this.confirmButton, "pages.ideaSubmit.confirmButton");
        this.navigationBar.addRightBarButtonItem(this.confirmButton);
        // Publish starts disabled; onTextChanged2 enables it once the text has at least one
        // character.
        this.confirmButton.setEnabled(false);
        this.ideaTextView = new TKTextView(this);
        this.wordsLimitLabel = new TKLabel(this);
        // The tag panel holds a top separator, the heading and the tag view. It is laid out with
        // the shared constraintSet before that set is cloned again for focusSink.
        TKView tKView = new TKView(this);
        TKLabel tKLabel = new TKLabel(this);
        TKView tKView2 = new TKView(this);
        this.tagView = new TKTagView(this);
        tKView.addView(tKView2);
        tKView.addView(tKLabel);
        tKView.addView(this.tagView);
        applyThemeStyleToView(tKView2, "pages.ideaSubmit.separatorView");
        this.constraintSet.clone(tKView);
        this.constraintSet.setWidth(tKView2.getId(), 0, false);
        this.constraintSet.setHeight(tKView2.getId(), 1, true);
        this.constraintSet.alignStart(tKView2.getId(), 0, 0);
        this.constraintSet.alignEnd(tKView2.getId(), 0, 0);
        this.constraintSet.alignTop(tKView2.getId(), 0, 0, false);
        tKLabel.setText("选择标签");
        tKLabel.setFont(DpValue.ofPx(15.0f));
        applyThemeStyleToView(tKLabel, "pages.ideaSubmit.titleLabel");
        this.constraintSet.setHeight(tKLabel.getId(), 43, false);
        this.constraintSet.below(tKLabel.getId(), tKView2.getId(), 11);
        this.constraintSet.alignStart(tKLabel.getId(), 0, 15);
        this.tagView.setDelegate(this);
        this.tagView.setCellHeight(26);
        this.tagView.setPadding(11);
        this.tagView.setHorizontalSpacing(15);
        this.tagView.setSelectMode(TKTagView.SelectMode.Single);
        this.constraintSet.setWidth(this.tagView.getId(), 0, false);
        this.constraintSet.below(this.tagView.getId(), tKLabel.getId(), 9);
        this.constraintSet.alignStart(this.tagView.getId(), 0, 15);
        this.constraintSet.alignEnd(this.tagView.getId(), 0, 15);
        this.constraintSet.applyTo(tKView);
        this.tagContainer = tKView;
        this.focusSink.addView(this.ideaTextView);
        this.focusSink.addView(this.wordsLimitLabel);
        this.focusSink.addView(this.tagContainer);
        this.constraintSet.clone(this.focusSink);
        this.ideaTextView.setPlaceholder("请输入内容...");
        this.ideaTextView.setTextContainerInset(new DpRect(16, 16, 16, 16));
        this.ideaTextView.setBackgroundColor(0);
        this.ideaTextView.setFont(DpValue.ofPx(16.0f));
        this.ideaTextView.setDelegate(this);
        applyThemeStyleToView(this.ideaTextView, "pages.ideaSubmit.ideaTextView");
        // The root is laid out top to bottom. The text view runs from the top to 8 above the
        // counter, the counter sits 13 above the tag panel, and the panel is pinned to the bottom.
        // The text view therefore fills whatever height is left.
        this.constraintSet.setWidth(this.ideaTextView.getId(), 0, false);
        this.constraintSet.setHeight(this.ideaTextView.getId(), 0, false);
        this.constraintSet.alignStart(this.ideaTextView.getId(), 0, 0);
        this.constraintSet.alignEnd(this.ideaTextView.getId(), 0, 0);
        this.constraintSet.alignTop(this.ideaTextView.getId(), 0, 0, false);
        this.constraintSet.above(this.ideaTextView.getId(), this.wordsLimitLabel.getId(), 8, false);
        this.constraintSet.setWidth(this.tagContainer.getId(), 0, false);
        this.constraintSet.alignStart(this.tagContainer.getId(), 0, 0);
        this.constraintSet.alignEnd(this.tagContainer.getId(), 0, 0);
        this.constraintSet.alignBottom(this.tagContainer.getId(), 0, 0, false);
        this.wordsLimitLabel.setFont(DpValue.ofPx(14.0f));
        applyThemeStyleToView(this.wordsLimitLabel, "pages.ideaSubmit.wordsLimitLabel");
        this.constraintSet.alignEnd(this.wordsLimitLabel.getId(), 0, 16);
        this.constraintSet.above(this.wordsLimitLabel.getId(), this.tagContainer.getId(), 13, false);
        this.constraintSet.applyTo(this.focusSink);
        // The listener registered here is removed in onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardHeightCallback(this));
        // Draws 0/300字 because wordCountEnabled is still false.
        updateWordCountLabel();
        new IdeaApi().get("/idea/tag/list", false, new IdeaTagListReq(), IdeaTagListRes.class, null, new TagListCallback(this), null);
        this.ideaTextView.scheduleLayerRefresh();
    }

    /**
     * Removes the soft-input listener from this page's window after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    /**
     * Runs on each edit. Text over 300 characters is cut to its first 300; pasting 310 leaves 300.
     * Then publish is enabled for any non-empty text and the counter is redrawn.
     */
    @Override
    public void onTextChanged2(TKTextView tKTextView, IntValue intValue, String str) {
        if (tKTextView.getTxt().length() > 300) {
            tKTextView.setTxt(tKTextView.getTxt().substring(0, 300));
        }
        this.confirmButton.setEnabled(tKTextView.getTxt().length() > 0);
        updateWordCountLabel();
    }

    /**
     * Formats the label as length/300字, using 0 while counting is off; with counting on and 42
     * characters it reads 42/300字.
     */
    public final void updateWordCountLabel() {
        int length;
        TKLabel tKLabel = this.wordsLimitLabel;
        StringBuilder sb = new StringBuilder();
        if (this.wordCountEnabled) {
            length = this.ideaTextView.getTxt().length();
        } else {
            length = 0;
        }
        sb.append(length);
        sb.append("/");
        sb.append(300);
        sb.append("字");
        tKLabel.setText(sb.toString());
    }

    /**
     * On the first focus while counting is off, the text view is reset and counting switches on.
     * Later focus events change nothing until onFocusLost turns counting off.
     */
    @Override
    public void onFocusGained(TKTextView tKTextView) {
        if (!this.wordCountEnabled) {
            this.ideaTextView.reset();
            this.wordCountEnabled = true;
        }
    }

    /**
     * Counting turns off only if the text is empty, so a draft keeps its count. The label is not
     * redrawn here.
     */
    @Override
    public void onFocusLost(TKTextView tKTextView) {
        if (FormatUtils.isEmpty(this.ideaTextView.getTxt())) {
            this.wordCountEnabled = false;
        }
    }

    /**
     * Normal cells use #82869D for the title and, passed with 0.1 to colorWithAlpha, for the
     * background. Selected cells do the same with #4080F2 for the background and use the app
     * primary color for the title. Transparent borders hide the 1-wide outline.
     */
    @Override
    public void configureCell(TKTagView tagView, TKTagViewCell cell, int index) {
        cell.setFont(DpValue.ofPx(14.f));
        cell.getLayer().setBorderWidth(1);
        cell.getLayer().setCornerRadius(13);
        cell.setNormalBackgroundColor(ToastUtils.colorWithAlpha(Color.parseColor("#82869D"), 0.1f));
        cell.setSelectedBackgroundColor(ToastUtils.colorWithAlpha(Color.parseColor("#4080F2"), 0.1f));
        cell.setBorderNormalColor(Color.TRANSPARENT);
        cell.setBorderSelectedColor(Color.TRANSPARENT);
        cell.setTitleNormalColor(Color.parseColor("#82869D"));
        cell.setTitleSelectedColor(getResources().getColor(R.color.alive_primary));
    }

    /**
     * Reads tagModels directly, so this depends on the tag view asking only for indexes below
     * numberOfTags.
     */
    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        return this.tagModels.get(index).getName();
    }

    /**
     * Returns 0 while tagModels is null, so no cells appear before the list is set.
     */
    @Override
    public int numberOfTags(TKTagView tagView) {
        return this.tagModels != null ? this.tagModels.size() : 0;
    }

}
