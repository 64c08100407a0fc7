/*
 * Shows a screen for adding an income or expense category: a shadowed card with an icon preview, a
 * name field and a confirm button, above a grid of icons grouped under 15 titled sections.
 * setupLayout reads the direction flag, loads the icon list and the index-aligned section tables,
 * and builds both layouts. The grid then pulls counts, cells and headers from this page, and each
 * section and item position is mapped into the single icon list by summing earlier section sizes.
 * A tap records the chosen icon and section in public fields, and name edits are cut back whenever
 * their weighted length passes 8.
 */
package com.gardevex.whalecost.pages.TallyCategoryAdd;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import app.table.drag.IntRange;
import app.tally.category.add.TallyCategoryAddClick;
import app.tally.category.cell.TallyCategoryCell;
import app.ui.collection.LabelHolder;
import app.ui.screen.BaseActivity;
import app.ui.textfield.TextFieldCallbacks;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;

import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpPoint;
import layout.constraint.DpValue;
import layout.constraint.IntValue;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.CollectionView.TKCollectionView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TallyCategoryAddPage extends BaseActivity implements TKCollectionView.DataSource, TKCollectionView.Delegate, TKTextField.TextFieldDelegate {
    /**
     * Read from the "inOut" extra; it stays false when the intent has no extras, which selects the
     * expense title.
     */
    public boolean isIncome;
    /**
     * One flat list covering all sections in order; a cell's entry is at its section's offset, the
     * sum of earlier sectionSizes, plus its item index.
     */
    public List<String> extraIcons;
    public List<String> sectionTitles;
    /**
     * Index-aligned with sectionTitles. The sizes add up to 199, so extraIcons needs at least 199
     * entries for every cell to bind.
     */
    public List<Integer> sectionSizes;
    
    /**
     * These three are set together only in onCellClicked, and iconSelected stays false until an
     * icon is tapped.
     */
    public String selectedIcon;
    public String selectedSection;
    public boolean iconSelected;

    /**
     * Computed once when the class is initialized and shared by every instance; getCellSize
     * converts it to dp.
     */
    public static final float screenWidth = ToastUtils.getScreenWidth();
    public TKTextField categoryNameField;
    public TallyCategoryIcon categoryIcon;

    /**
     * Runs two layout passes: focusSink holds the shadowed card above the icon grid, and the card
     * holds the icon, name field and button in one row.
     */
    @Override
    public void setupLayout() {
        super.setupLayout();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isIncome = (Boolean) bundle.getSerializable("inOut");
        }

        navigationBar.setTitle(this.isIncome ?  "添加收入类别" : "添加支出类别");

        extraIcons = TallyCategoryManager.sharedManager().getExtraIcons();
        // The local list is stored in the field, which getSectionItemCount, bindCell and
        // onCellClicked read per section.
        List<Integer> sectionSizes = new ArrayList<>(Arrays.asList(31, 24, 29, 26, 7, 12, 9, 4, 22, 9, 5, 3, 4, 7, 7));
        this.sectionSizes = sectionSizes;

        List<String> sectionTitles = new ArrayList<>(Arrays.asList(
                "美食", "娱乐","购物","美妆","数码电子","交通","学习","办公","家居","生活","家庭","宠物","健身","医疗","财务"
        ));
        this.sectionTitles = sectionTitles;

        this.applyThemeStyleToView(focusSink, "pages.tallyCategoryAdd.view");
        TKView categoryView = new TKView(this);
        this.categoryIcon = new TallyCategoryIcon(this);
        this.categoryNameField = new TKTextField(this);
        TKButton categoryAddBtn = new TKButton(this);

        TKCollectionView collectionView = new TKCollectionView(this);
        TKShadowView shadowView = new TKShadowView(this, categoryView);

        // Children are added before constraintSet clones each parent, and each clone is applied
        // before the set is recloned from the next parent.
        this.focusSink.addView(shadowView);
        this.focusSink.addView(collectionView);
        categoryView.addView(this.categoryIcon);
        categoryView.addView(this.categoryNameField);
        categoryView.addView(categoryAddBtn);

        constraintSet.clone(this.focusSink);

        shadowView.setShadowColor(Color.BLACK);
        shadowView.setShadowOpacity(0.2f);
        shadowView.setShadowRadius(4);

        applyThemeStyleToView(categoryView, "pages.tallyCategoryAdd.categoryView");
        constraintSet.connectStart(shadowView.getId(), ConstraintSet.PARENT_ID, 4);
        constraintSet.connectEnd(shadowView.getId(), ConstraintSet.PARENT_ID, 4);
        constraintSet.connectTop(shadowView.getId(), ConstraintSet.PARENT_ID, 1, false);
        constraintSet.setWidth(shadowView.getId(), 0, false);
        constraintSet.setHeight(shadowView.getId(), 57, false);
        categoryView.getLayer().setCornerRadius(3.0f);

        collectionView.setDataSource(this);
        collectionView.setDelegate(this);
        collectionView.setNeedWrapContent(false);
        collectionView.setNeedHighlight(true);
        // The grid starts 10 below the card and is tied to the parent's start, end and bottom, so
        // it takes the height left under the card.
        constraintSet.connectBelow(collectionView.getId(), shadowView.getId(), 10);
        constraintSet.connectStart(collectionView.getId(), ConstraintSet.PARENT_ID, 0);
        constraintSet.connectEnd(collectionView.getId(), ConstraintSet.PARENT_ID, 0);
        constraintSet.connectBottom(collectionView.getId(), ConstraintSet.PARENT_ID, 0, false);
        constraintSet.setHeight(collectionView.getId(), 0, false);
        constraintSet.setWidth(collectionView.getId(), 0, false);
        constraintSet.applyTo(this.focusSink);

        constraintSet.clone(categoryView);

        this.categoryIcon.setEstimateWidth(36);
        constraintSet.centerVertically(this.categoryIcon.getId(), categoryView.getId());
        constraintSet.connectStart(this.categoryIcon.getId(), categoryView.getId(), 10);

        this.categoryNameField.setPlaceholder("请输入名称");
        this.categoryNameField.setPlaceholderColor(Color.parseColor("#666666"));
        this.categoryNameField.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.categoryNameField.setDelegate(this);
        applyThemeStyleToView(this.categoryNameField, "pages.tallyCategoryAdd.categoryTextField");
        constraintSet.centerVertically(this.categoryNameField.getId(), categoryView.getId());
        // The name field is bounded by the icon's end and the button's start, so its width is what
        // the 36-wide icon and 50-wide button leave.
        constraintSet.connectStartToEnd(this.categoryNameField.getId(), this.categoryIcon.getId(), 8);
        constraintSet.connectEndToStart(this.categoryNameField.getId(), categoryAddBtn.getId(), 10, false);
        constraintSet.setWidth(this.categoryNameField.getId(), 0, false);

        ControlState state = ControlState.Normal;
        categoryAddBtn.titles.put(state.getValue(), "确认");
        categoryAddBtn.updateLayout();
        categoryAddBtn.setFont(DpValue.ofPx(15.0f));
        categoryAddBtn.getLayer().setCornerRadius(3.0f);
        // A touch that ends inside the button runs TallyCategoryAddClick, which is built with this
        // page.
        categoryAddBtn.addActionHandler(this, new TallyCategoryAddClick(this), ControlEvent.TouchUpInside);
        categoryAddBtn.setBackgroundColor(Color.parseColor("#4080f2"));
        categoryAddBtn.setTitleColorForState(Color.WHITE, state);
        constraintSet.centerVertically(categoryAddBtn.getId(), categoryView.getId());
        constraintSet.connectEnd(categoryAddBtn.getId(), categoryView.getId(), 10);
        constraintSet.setWidth(categoryAddBtn.getId(), 50, false);
        constraintSet.setHeight(categoryAddBtn.getId(), 26, false);

        constraintSet.applyTo(categoryView);
    }

    @Override
    public int getSectionCount(TKCollectionView collectionView) {
        // Must equal the length of sectionSizes and sectionTitles, which is 15 for both. With no
        // extra icons stored yet there is nothing to show.
        return extraIcons.isEmpty() ? 0 : 15;
    }

    @Override
    public int getSectionItemCount(TKCollectionView collectionView, int section) {
        // section runs from 0 to 14, the indices that getSectionCount allows.
        return this.sectionSizes.get(section);
    }

    @Override
    public int getCellType(TKCollectionView collectionView, IntRange indexPath) {
        // There is a single cell type, so createCellViewHolder can ignore cellType and always
        // build a TallyCategoryCell.
        return 1;
    }

    @Override
    public void bindCell(TKCollectionView collectionView, LabelHolder cellHolder, IntRange indexPath) {
        // indexPath.start is the section and indexPath.length the item within it. For section 2,
        // item 3 the offset is 31 + 24 = 55, so the icon at index 58 is shown.
        TallyCategoryCell cell = (TallyCategoryCell) cellHolder;
        int startIndex = 0;
        if (indexPath.start > 0) {
            for (int i = 0; i < indexPath.start; i++) {
                int startCount = this.sectionSizes.get(i);
                startIndex = startIndex + startCount;
            }
        }
        startIndex = startIndex + indexPath.length;
        String itemImage = this.extraIcons.get(startIndex);
        cell.icon.setIcon(itemImage);
    }

    @NonNull
    @Override
    public LabelHolder createCellViewHolder(TKCollectionView collectionView, int cellType) {
        return new TallyCategoryCell(this);
    }

    @Override
    public void onCellClicked(TKCollectionView collectionView, LabelHolder cellView, IntRange indexPath) {
        // Repeats the index arithmetic of bindCell, so the preview shows the same icon as the
        // tapped cell. It then stores that icon, the title at the same section index and the
        // selected flag.
        int startIndex = 0;
        if (indexPath.start > 0) {
            for (int i = 0; i < indexPath.start; i++) {
                int startCount = this.sectionSizes.get(i);
                startIndex = startIndex + startCount;
            }
        }
        startIndex = startIndex + indexPath.length;
        String itemImage = this.extraIcons.get(startIndex);
        this.categoryIcon.setIcon(itemImage);

        this.selectedIcon = itemImage;
        this.selectedSection = sectionTitles.get(indexPath.start);
        this.iconSelected = true;
    }

    @Override
    public DpPoint getCellSize(TKCollectionView collectionView, IntRange indexPath) {
        // Five cells fit across the screen: if px2dp turns the width into 360, each cell is 72
        // wide and 88 high.
        float itemWidth = DensityUtil.px2dp(screenWidth) / 5.0f;
        return new DpPoint(itemWidth, 88.0f);
    }

    @Override
    public int getHeaderHeight(TKCollectionView collectionView, int section) {
        return 20;
    }

    @Override
    public View createHeaderView(TKCollectionView collectionView, int section) {
        // A new header is built on each call and labeled with the title at the same index as its
        // section.
        SectionHeaderView headerView = new SectionHeaderView(this.getApplicationContext());
        headerView.setTitle(this.sectionTitles.get(section));
        return headerView;
    }

    @Override
    public void onTextEdited(TKTextField field, IntValue cursorPosition, String replacement)  {
        // Each edit weighs at most the first 16 chars, and the field is rewritten only when that
        // weighted length passes 8.
        String enteredText = field.getTxt();
        if (enteredText.length() > 16) enteredText = enteredText.substring(0, 16);
        Integer enteredTextLen = this.textLength(enteredText);
        // Only the last one or two chars are removed per call. A fifth Chinese character raises
        // the length to 10, so it is dropped and four remain at 8; a ninth ASCII letter gives 9
        // and is dropped the same way.
        if( enteredTextLen > 8 ) {
            char addedChar = enteredText.charAt(enteredText.length() - 1);
            // a char outside the plain text ranges (such as half of an emoji) is removed together with its partner
            boolean isEmoji = addedChar != '\0' && addedChar != '\t' && addedChar != '\n' && addedChar != '\r'
                    && (addedChar < ' ' || addedChar > '\ud7ff') && (addedChar < '\ue000' || addedChar > '\ufffd');
            int removeCount = isEmoji ? 2 : 1;

            enteredText = enteredText.substring(0, enteredText.length() - removeCount);
            field.setText(enteredText);
            // Setting the text can move the cursor, so it is put back at the end of the shortened
            // text.
            field.setSelection(field.getText().length());

            ToastUtils.showToast("最多输入4个汉字或8个字符");
        }
    }

    @Override
    public void onFocusGained(TKTextField field) {
        // Focus changes are passed on to TextFieldCallbacks together with this page.
        TextFieldCallbacks.beginEditing(this, field);
    }

    @Override
    public void onFocusLost(TKTextField field) {
        TextFieldCallbacks.endEditing(this, field);
    }

    /**
     * Header for one icon section: the label is pinned to the top and bottom and centered
     * horizontally, in a 15px gray font.
     */
    public static class SectionHeaderView extends TKView {
        public String title;
        public TKLabel titleLabel;

        public SectionHeaderView(Context context) {
            // The shorter constructors pass null attributes and a zero style on to the
            // three-argument one, which builds the label.
            this(context, null);
        }

        public SectionHeaderView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SectionHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.titleLabel = new TKLabel(getContext());
            this.addView(this.titleLabel);
            constraintSet.clone(this);

            this.titleLabel.setFont(DpValue.ofPx(15.0f));
            this.titleLabel.setTextColor(Color.parseColor("#777991"));

            constraintSet.connectTop(titleLabel.getId(), ConstraintSet.PARENT_ID, 0, false);
            constraintSet.connectBottom(titleLabel.getId(), ConstraintSet.PARENT_ID, 0, false);
            constraintSet.centerHorizontally(titleLabel.getId(), ConstraintSet.PARENT_ID);

            constraintSet.applyTo(this);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            // Keeps the stored title and the label text in step.
            this.title = title;
            this.titleLabel.setText(title);
        }
    }
    // Chinese characters count as two, every other char as one
    public final Integer textLength(String value) {
        int varLength = 0;
        for(int i = 0; i < value.length(); i++){
            String temp = String.valueOf(value.charAt(i));
            value.charAt(i);
            // Only chars from U+4E00 to U+9FA5 count double, so other CJK ranges and punctuation
            // count as one; two ASCII letters plus one such character give 4.
            if (temp.matches("[\u4E00-\u9FA5]")){
                varLength += 2;
            }else{
                varLength++;
            }
        }
        return varLength;
    }
}
