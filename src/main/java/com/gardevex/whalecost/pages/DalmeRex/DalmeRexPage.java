/*
 * Shows a picker of interest tags. The page requests /interest/list, takes any tag list passed in
 * the launching intent under "tags", and supplies that list to a tag view through the
 * TagViewDelegate methods. The tag view sits in a scroll view between a title label and a bottom
 * button. Tapping the button hands control to an InterestSaveAction built with this page. The
 * inherited constraintSet is cloned from one container, edited and applied before it is reused for
 * the next.
 */
package com.gardevex.whalecost.pages.DalmeRex;

import com.gardevex.whalecost.R;

import android.graphics.Color;
import android.os.Bundle;

import app.util.ToastUtils;
import app.net.request.api.ApiRequest;
import app.dalmerex.actions.InterestLoadCallback;
import app.dalmerex.actions.InterestLoadFailCallback;
import app.dalmerex.actions.InterestSaveAction;
import app.ui.screen.BaseActivity;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.components.core.TagView.TKTagViewCell;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.InterestModel;
import com.gardevex.whalecost.http.models.Interest.InterestList.InterestListReq;
import com.gardevex.whalecost.http.models.Interest.InterestList.InterestListRes;

import java.util.ArrayList;
import java.util.List;

public class DalmeRexPage extends BaseActivity implements TKTagView.TagViewDelegate {
    public static final int NO_SELECTION = 0;
    /**
     * Data source for the tag view. numberOfTags and titleForIndex both read it. It starts empty,
     * so no tags appear until it is replaced.
     */
    public List<InterestModel> interests = new ArrayList();
    public TKTagView tagView;


    /**
     * Builds the view tree and constraints. The server request goes out first, and both its
     * success and failure callbacks receive this page.
     */
    @Override
    public void setupLayout() {
        super.setupLayout();
        this.hideBackButton();
        this.setNavigationBarVisible(true);
        new ApiRequest().get("/interest/list", false, new InterestListReq(), InterestListRes.class, null, new InterestLoadCallback(this), new InterestLoadFailCallback(this));

        // When the intent has extras, the list stored under "tags" replaces the empty default.
        // Without extras the page keeps showing zero tags.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.interests = (List<InterestModel>) bundle.getSerializable("tags");
        }

        // The tag view sits inside a plain view inside a scroll view, so a tag list taller than
        // the gap between title and button can scroll.
        TKScrollView tKScrollView = new TKScrollView(this);
        TKView tKView = new TKView(this);
        this.tagView = new TKTagView(this);
        tKScrollView.addView(tKView);
        tKView.addView(this.tagView);
        // The shared constraintSet must be applied to the inner view before it is cloned again
        // from focusSink. Reordering these steps would mix the two containers' constraints.
        this.constraintSet.clone(tKView);
        this.tagView.setDelegate(this);
        this.tagView.setPadding(66);
        this.tagView.setCellHeight(50);
        this.tagView.setVerticalSpacing(20);
        this.tagView.setSelectMode(TKTagView.SelectMode.ForceSingle);
        this.tagView.setDisplayMode(TKTagView.DisplayMode.Block);
        this.constraintSet.setWidth(this.tagView.getId(), 0, false);
        this.constraintSet.alignTop(this.tagView.getId(), 0, 64, false);
        this.constraintSet.alignStart(this.tagView.getId(), 0, 0);
        this.constraintSet.alignEnd(this.tagView.getId(), 0, 0);
        this.constraintSet.applyTo(tKView);
        TKLabel tKLabel = new TKLabel(this);
        TKView tKView2 = new TKView(this);
        TKView tKView3 = new TKView(this);
        TKButton tKButton = new TKButton(this);
        this.focusSink.addView(tKLabel);
        this.focusSink.addView(tKView2);
        this.focusSink.addView(tKView3);
        this.focusSink.addView(tKButton);
        this.focusSink.addView(tKScrollView);
        // -1 is the ARGB int 0xFFFFFFFF, an opaque white.
        this.focusSink.setBackgroundColor(-1);
        applyThemeStyleToView(this.focusSink, "pages.DalmeRexPage.view");
        this.constraintSet.clone(this.focusSink);
        tKLabel.setText("Hi，请选择你感兴趣的领域");
        tKLabel.setFont(DpValue.ofDp(22.0f));
        applyThemeStyleToView(tKLabel, "pages.DalmeRexPage.titleLabel");
        this.constraintSet.alignStart(tKLabel.getId(), 0, 20);
        this.constraintSet.alignTop(tKLabel.getId(), 0, 56, false);
        applyThemeStyleToView(tKView2, "pages.DalmeRexPage.tagTopSeparatorView");
        // The two separators, each 1 high and full width, frame the scroll view: one just above it
        // and one just below.
        this.constraintSet.setWidth(tKView2.getId(), 0, false);
        this.constraintSet.setHeight(tKView2.getId(), 1, true);
        this.constraintSet.above(tKView2.getId(), tKScrollView.getId(), 0, false);
        this.constraintSet.alignStart(tKView2.getId(), 0, 0);
        this.constraintSet.alignEnd(tKView2.getId(), 0, 0);
        applyThemeStyleToView(tKView3, "pages.DalmeRexPage.tagBottomSeparatorView");
        this.constraintSet.setWidth(tKView3.getId(), 0, false);
        this.constraintSet.setHeight(tKView3.getId(), 1, true);
        this.constraintSet.below(tKView3.getId(), tKScrollView.getId(), 0);
        this.constraintSet.alignStart(tKView3.getId(), 0, 0);
        this.constraintSet.alignEnd(tKView3.getId(), 0, 0);
        // The radius of 25 is half of the 50 height the button is given below.
        tKButton.getLayer().setCornerRadius(25);
        tKButton.titles.put(ControlState.Normal.getValue(), "进入鲸算师");
        tKButton.updateLayout();
        tKButton.setFont(DpValue.ofDp(17.0f));
        tKButton.setTitleColorForState(-1, ControlState.Normal);
        tKButton.getLayer().setGradient();
        tKButton.addActionHandler(this, new InterestSaveAction(this), ControlEvent.TouchUpInside);
        this.constraintSet.setWidth(tKButton.getId(), 192, false);
        this.constraintSet.setHeight(tKButton.getId(), 50, false);
        this.constraintSet.centerHorizontally(tKButton.getId(), 0);
        this.constraintSet.alignBottom(tKButton.getId(), 0, 24, false);
        // The scroll view gets no fixed height. It is placed 24 below the title and 25 above the
        // button, so its height is the space left between them.
        this.constraintSet.setWidth(tKScrollView.getId(), 0, false);
        this.constraintSet.setHeight(tKScrollView.getId(), 0, false);
        this.constraintSet.alignStart(tKScrollView.getId(), 0, 0);
        this.constraintSet.alignEnd(tKScrollView.getId(), 0, 0);
        this.constraintSet.below(tKScrollView.getId(), tKLabel.getId(), 24);
        this.constraintSet.above(tKScrollView.getId(), tKButton.getId(), 25, false);
        this.constraintSet.applyTo(this.focusSink);
    }


    /**
     * Styles each cell. Selected cells get the app's primary color as background and white (-1)
     * titles. Both border colors are transparent, so the 1-wide border never shows.
     */
    @Override
    public void configureCell(TKTagView tKTagView, TKTagViewCell tagViewCell, int index) {
        tagViewCell.setFont(DpValue.ofDp(16.f));
        tagViewCell.getLayer().setBorderWidth(1);
        tagViewCell.getLayer().setCornerRadius(25);
        applyThemeStyleToView(tagViewCell, "pages.DalmeRexPage.cell");
        tagViewCell.setSelectedBackgroundColor(ToastUtils.getColor(R.color.alive_primary));
        tagViewCell.setBorderNormalColor(Color.TRANSPARENT);
        tagViewCell.setBorderSelectedColor(Color.TRANSPARENT);
        tagViewCell.setTitleSelectedColor(-1);
    }

    /**
     * The index goes straight into interests.get, so it must be between 0 and numberOfTags minus
     * one.
     */
    @Override
    public String titleForIndex(TKTagView tKTagView, int index) {
        return this.interests.get(index).getName();
    }

    /**
     * Returns the current size of interests, so an empty list yields no cells.
     */
    @Override
    public int numberOfTags(TKTagView tKTagView) {
        return this.interests.size();
    }

}
