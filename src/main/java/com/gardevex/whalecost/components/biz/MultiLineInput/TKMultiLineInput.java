/*
 * Editable list of numbered amount rows under a header that holds a title and three action labels.
 * lines holds the text of every row and is the data. inputs holds one TKSingleLineInput per line,
 * each placed inside container. refreshLines brings inputs into line with lines: it reuses rows by
 * index, creates missing ones and drops extras from the end. Rows write edits back into lines at
 * their own position, so the list given to setLines is changed in place. The list starts with the
 * single entry "0", and clear restores that state.
 */
package com.gardevex.whalecost.components.biz.MultiLineInput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import app.multiline.action.ScrollToInputRunnable;
import app.main.ui.components.core.style.Fonts;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TKMultiLineInput extends TKView implements TKSingleLineInput.SingleLineInputDelegate, TKView.Clearable {
    //数据
    public List<TKSingleLineInput> inputs = new ArrayList<>();
    //子组件列表
    public TKLabel titleLabel;
    public TKView container;

    //配置列表
    public String title;
    public int maxLineNumber;
    public String positionPrefix;
    public String positionSuffix;
    public MultiLineInputDelegate delegate;

    //记录数据
    public List<String> lines;

    /**
     * 到达输入的最大行数
     * **/
    public final boolean reachedMaxLines() {
        // Below the limit nothing is reported. At or above it, the delegate gets onLimitReached on
        // every call before true is returned. For example, maxLineNumber 5 with 5 lines gives true
        // and one callback. maxLineNumber starts at 0, so until it is set any size counts as
        // reached.
        if(this.lines.size() < maxLineNumber) {
            return false;
        }

        if(delegate != null) {
            delegate.onLimitReached(this);
        }

        return true;
    }

    /**
     * 滚动到指定的行
     * **/
    public final void scrollToLine(int line) {
        // Indexes at or past lines.size() are ignored; with 3 lines, scrollToLine(3) does nothing.
        if(lines.size() <= line) {
            return;
        }

        //滚动视图
        ViewParent view = this.getParent().getParent();
        if(!(view instanceof TKScrollView)) {
            return;
        }

        TKScrollView scrollView = (TKScrollView) view;
        //找到这一行输入
        TKSingleLineInput input = inputs.get(line);
        // Posted to the scroll view so the scroll runs later from its message queue rather than
        // inside this call.
        scrollView.post(new ScrollToInputRunnable(this, input, scrollView));
    }

    /**
     * 刷新行数
     * **/
    public final void refreshLines() {
        //更新列表
        for(int i = 0; i < lines.size(); ++i) {
            // First pass: for each line, reuse the row at the same index, or create one when
            // inputs is shorter.
            TKSingleLineInput input = null;

            if(inputs.size() > i) {
                input = inputs.get(i);
            }
            else {
                //新建对象
                input = new TKSingleLineInput(this.getContext());
                //设置代理
                input.setDelegate(this);
                // A fresh view id: the row index would give the first row id 0, which the
                // constraints below take for the parent.
                input.setId(View.generateViewId());
                //记录列表
                inputs.add(input);
                // A new row is constrained once, when it is created. It spans the width between
                // margins 16 and 5, is 55 high and sits 55 * i below the container top, so row 2
                // sits 110 down. Rows are reused by index and removed only from the end, so a row
                // never changes index and this offset stays correct.
                container.addView(input);
                //约束视图
                constraintSet.clone(container);
                constraintSet.setWidth(input.getId(), 0, false);
                constraintSet.setHeight(input.getId(), 55, false);
                constraintSet.leftToLeft(input.getId(), 0, 16);
                constraintSet.rightToRight(input.getId(), 0, 5);
                constraintSet.topToTop(input.getId(), 0, 55 * i, false);
                constraintSet.applyTo(container);
            }

            //设置位置
            input.setPosition(i);
            // Every row, old or new, gets its position, text, prefix and suffix on each refresh.
            // This is where changes to positionPrefix or positionSuffix take effect, because their
            // setters do not refresh.
            input.setPlainText(lines.get(i));
            //设置前缀与后缀
            input.setPositionPrefix(positionPrefix);
            input.setPositionSuffix(positionSuffix);
        }

        //删除多余的
        for(final ListIterator<TKSingleLineInput> iterator = inputs.listIterator(); iterator.hasNext();) {
            // nextIndex is read before next, so it is the index of the row next returns. With 3
            // lines and 5 rows, row 3 is removed. The former row 4 then also reports index 3,
            // still at or past the limit, so it is removed as well.
            final int index  = iterator.nextIndex();
            final TKSingleLineInput input = iterator.next();
            //无效就删除
            if(index >= lines.size()) {
                container.removeView(input);
                iterator.remove();
            }
        }
    }

    /**
     * Resets to one row holding "0", the same state the constructor sets up, and rebuilds the rows
     * to match.
     */
    @Override
    public void clear() {
        //空列表
        lines.clear();
        //默认初始项
        lines.add("0");
        //刷新行数
        refreshLines();
    }

    public MultiLineInputDelegate getDelegate() {
        return delegate;
    }

    /**
     * 获取所有行
     * **/
    public List<String> getLines() {
        // Returns the live list, not a copy; rows write into it when editing ends.
        return lines;
    }

    public int getMaxLineNumber() {
        return maxLineNumber;
    }

    public String getPositionPrefix() {
        return positionPrefix;
    }

    public String getPositionSuffix() {
        return positionSuffix;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onAttachedToWindow() {
        // Rows are built on attach, so the initial "0" row appears even if setLines is never
        // called.
        super.onAttachedToWindow();
        //刷新行数
        this.refreshLines();
    }

    /**
     * 设置事件代理
     * **/
    public void setDelegate(MultiLineInputDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 设置行数
     * **/
    public void setLines(List<String> lines) {
        // The list is kept by reference. It must allow set for row edits, and clear and add if
        // clear is later called.
        this.lines = lines;
        this.refreshLines();
    }

    public void setMaxLineNumber(int maxLineNumber) {
        // Only stored here. reachedMaxLines reads it, and no row is added or removed by this
        // setter.
        this.maxLineNumber = maxLineNumber;
    }

    public void setPositionPrefix(String positionPrefix) {
        // Reaches the rows at the next refreshLines, not immediately; the same holds for
        // setPositionSuffix.
        this.positionPrefix = positionPrefix;
    }

    public void setPositionSuffix(String positionSuffix) {
        this.positionSuffix = positionSuffix;
    }

    public void setTitle(String title) {
        this.title = title;
        titleLabel.setText(title);
    }

    public TKMultiLineInput(Context context) {
        this(context, null);
    }

    public TKMultiLineInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKMultiLineInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        lines = new ArrayList<>();
        // Starts with one "0" entry, so there is always a first row to show.
        lines.add("0");

        TKView headerView = new TKView(this.getContext());
        titleLabel = new TKLabel(this.getContext());
        TKLabel deleteLabel = new TKLabel(this.getContext());
        TKLabel copyLabel = new TKLabel(this.getContext());
        TKLabel addLabel = new TKLabel(this.getContext());
        headerView.addView(titleLabel);
        headerView.addView(deleteLabel);
        headerView.addView(copyLabel);
        headerView.addView(addLabel);

        //约束标题视图
        constraintSet.clone(headerView);
        titleLabel.setFont(Fonts.ofSize(13.0F));
        this.applyThemeStyleToView(titleLabel, "components.biz.multiLineInput.titleLabel");
        // The title sits 16 from the left and 8 above the header's bottom; the three action labels
        // align their baselines with it.
        constraintSet.leftToLeft(titleLabel.getId(), 0, 16);
        constraintSet.bottomToBottom(titleLabel.getId(), 0, 8, false);

        addLabel.setFont(Fonts.ofSize(10.0F));
        addLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addLabel.setText("新增");
        this.applyThemeStyleToView(addLabel, "components.biz.multiLineInput.addLabel");
        constraintSet.setWidth(addLabel.getId(), 32, false);
        // The action labels form a chain from the right edge. addLabel sits 5 from the right edge,
        // copyLabel is to its left and deleteLabel to the left of that, each 32 wide.
        constraintSet.rightToRight(addLabel.getId(), 0, 5);
        constraintSet.alignBaselines(addLabel.getId(), titleLabel.getId());

        copyLabel.setFont(Fonts.ofSize(10.0F));
        copyLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        copyLabel.setText("复制");
        this.applyThemeStyleToView(copyLabel, "components.biz.multiLineInput.copyLabel");
        constraintSet.setWidth(copyLabel.getId(), 32, false);
        constraintSet.rightToLeft(copyLabel.getId(), addLabel.getId(), 0, false);
        constraintSet.alignBaselines(copyLabel.getId(), titleLabel.getId());

        deleteLabel.setFont(Fonts.ofSize(10.0F));
        deleteLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        deleteLabel.setText("删除");
        this.applyThemeStyleToView(deleteLabel, "components.biz.multiLineInput.deleteLabel");
        constraintSet.setWidth(deleteLabel.getId(), 32, false);
        constraintSet.rightToLeft(deleteLabel.getId(), copyLabel.getId(), 0, false);
        constraintSet.alignBaselines(deleteLabel.getId(), titleLabel.getId());
        constraintSet.applyTo(headerView);

        container = new TKView(this.getContext());

        // Header and container are added before the clone so this set includes them. The shared
        // constraintSet is recloned before each layout pass, which discards what it held for
        // headerView.
        this.addView(headerView);
        this.addView(container);
        //约束视图
        constraintSet.clone(this);
        this.applyThemeStyleToView(headerView, "components.biz.multiLineInput.headerView");
        constraintSet.setWidth(headerView.getId(), 0, false);
        // The header is full width and 42 high, at the top. The container fills the width below
        // it; its height is not constrained here, while each row inside is placed at a fixed 55 *
        // i offset.
        constraintSet.setHeight(headerView.getId(), 42, false);
        constraintSet.topToTop(headerView.getId(), 0, 0, false);
        constraintSet.leftToLeft(headerView.getId(), 0, 0);
        constraintSet.rightToRight(headerView.getId(), 0, 0);

        constraintSet.setWidth(container.getId(), 0, false);
        constraintSet.topToBottom(container.getId(), headerView.getId(), 0);
        constraintSet.leftToLeft(container.getId(), 0, 0);
        constraintSet.rightToRight(container.getId(), 0, 0);
        constraintSet.applyTo(this);
    }

    /**
     * 输入框后的回调代理
     * **/
    public interface MultiLineInputDelegate {
        /**
         * 到达最大行数限制
         * **/
        void onLimitReached(TKMultiLineInput multiLineInput);
    }
}
