/*
 * One numbered amount row used by TKMultiLineInput. It has a position label on the left, then a
 * number field with a unit label, and delete, copy and add buttons on the right. Each button fires
 * its own action on touch up. The row is the number field's editing delegate. When editing ends,
 * it writes the field's text into the parent's lines at this row's position; the other editing
 * events go to NumberTextFieldActions helpers. The position, prefix and suffix setters each
 * rebuild the position label, which shows the 1-based number in bold and larger between prefix and
 * suffix.
 */
package com.gardevex.whalecost.components.biz.MultiLineInput;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import app.multiline.action.AddLineAction;
import app.multiline.action.CopyLineAction;
import app.multiline.action.DeleteLineAction;
import app.number.field.NumberTextFieldActions;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import app.main.ui.components.core.style.Fonts;

import com.gardevex.whalecost.components.biz.NumberTextField.TKNumberTextField;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKSingleLineInput extends TKView implements TKNumberTextField.EditingDelegate {
    //子组件列表
    public TKButton addButton;
    public TKButton copyButton;
    public TKButton deleteButton;
    public TKLabel unitLabel;
    public TKNumberTextField numberField;
    public TKLabel positionLabel;

    //配置
    public int position;
    public String positionPrefix;
    public String positionSuffix;
    //代理
    public SingleLineInputDelegate delegate;

    @Override
    public void onEditingBegan(TKNumberTextField field) {
        //默认处理
        NumberTextFieldActions.notifyFocusChanged(this, field);
    }

    /**
     * Writes back into the parent's data. The delegate is cast to TKMultiLineInput, so any other
     * SingleLineInputDelegate throws ClassCastException. The position must also be a valid index
     * in that list, which refreshLines ensures for the rows it manages.
     */
    @Override
    public void onEditingEnded(TKNumberTextField field) {
        //记录数据
        if(delegate != null) {
            ((TKMultiLineInput)delegate).getLines().set(this.getPosition(), this.getPlainText());
        }
    }

    @Override
    public void onMaximumExceeded(TKNumberTextField field) {
        //默认处理
        NumberTextFieldActions.notifyEditingDone(this, field);
    }

    @Override
    public void onValueChanged(TKNumberTextField field) {
        //默认处理
        NumberTextFieldActions.notifyValueChanged(this, field);
    }

    /**
     * 更新序号标签
     * **/
    public final void updatePositionLabel() {
        //空前缀
        if(positionPrefix == null) {
            // A null prefix or suffix is replaced by "" and stored back. This keeps the length
            // arithmetic below valid, and the getters then return "" instead of null.
            positionPrefix = "";
        }
        //空后缀
        if(positionSuffix == null) {
            positionSuffix = "";
        }

        //拼接
        String text = positionPrefix + (position + 1) + positionSuffix;
        //设置字符串
        SpannableString spannableString = new SpannableString(text);
        // start and end bound the number's digits. Prefix "第", suffix "行" and position 9 give
        // "第10行", with start 1 and end 4 - 1 = 3, so both spans cover "10".
        int start = positionPrefix.length();
        int end = text.length() - positionSuffix.length();
        //序号部分的字号更大一些
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.position_number_size)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //序号部分加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The displayed text is the styled spannable with the 1-based number. Prefix "No.", empty
        // suffix and position 4 show "No.5".
        positionLabel.setText(spannableString);
    }

    public SingleLineInputDelegate getDelegate() {
        return delegate;
    }

    /**
     * 获取输入文本
     * **/
    public String getPlainText() {
        // Read from the number field each time; the row keeps no copy of the text.
        return numberField.getPlainText();
    }

    public int getPosition() {
        return position;
    }

    public String getPositionPrefix() {
        return positionPrefix;
    }

    public String getPositionSuffix() {
        return positionSuffix;
    }

    public void setDelegate(SingleLineInputDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 设置输入文本
     * **/
    public void setPlainText(String plainText) {
        numberField.setPlainText(plainText);
    }

    public void setPosition(int position) {
        // setPosition, setPositionPrefix and setPositionSuffix each rebuild the label, so
        // refreshLines, which calls all three, builds it three times per row.
        this.position = position;
        //更新标签
        this.updatePositionLabel();
    }

    public void setPositionPrefix(String positionPrefix) {
        this.positionPrefix = positionPrefix;
        //更新标签
        this.updatePositionLabel();
    }

    public void setPositionSuffix(String positionSuffix) {
        this.positionSuffix = positionSuffix;
        //更新标签
        this.updatePositionLabel();
    }

    public TKSingleLineInput(Context context) {
        this(context, null);
    }

    public TKSingleLineInput(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TKSingleLineInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //主题样式
        this.applyThemeStyleToView(this, "components.biz.multiLineInput.singleLineInput");

        //按钮
        addButton = new TKButton(this.getContext());
        copyButton  = new TKButton(this.getContext());
        deleteButton = new TKButton(this.getContext());

        //标签与输入框
        unitLabel = new TKLabel(this.getContext());
        numberField = new TKNumberTextField(this.getContext());
        positionLabel = new TKLabel(this.getContext());

        this.addView(addButton);
        this.addView(copyButton);
        this.addView(deleteButton);
        this.addView(unitLabel);
        this.addView(numberField);
        this.addView(positionLabel);

        //添加按钮
        addButton.setImageForState(R.drawable.icon_line_add, ControlState.Normal);
        // Each button's action object receives this row, and the action runs on TouchUpInside.
        addButton.addActionHandler(this, new AddLineAction(this), ControlEvent.TouchUpInside);
        //复制按钮
        copyButton.setImageForState(R.drawable.icon_line_copy, ControlState.Normal);
        copyButton.addActionHandler(this, new CopyLineAction(this), ControlEvent.TouchUpInside);

        //删除按钮
        deleteButton.setImageForState(R.drawable.icon_line_delete, ControlState.Normal);
        deleteButton.addActionHandler(this, new DeleteLineAction(this), ControlEvent.TouchUpInside);

        //单位标签
        unitLabel.setFont(Fonts.ofSize(13.0F));
        unitLabel.setText("元");
        this.applyThemeStyleToView(unitLabel, "components.biz.multiLineInput.singleLineInput.unitLabel");

        // Registers this row for editing callbacks, which is how edits reach the parent's lines.
        numberField.setEditingDelegate(this);

        //序号标签
        positionLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        positionLabel.setFont(Fonts.ofSize(16.0F));
        this.applyThemeStyleToView(positionLabel, "components.biz.multiLineInput.singleLineInput.positionLabel");

        //约束视图
        constraintSet.clone(this);

        constraintSet.setWidth(addButton.getId(), 32, false);
        // Buttons are 32 by 55, the same 55 the parent gives each row. They chain leftward from
        // the right edge: add, then copy, then delete.
        constraintSet.setHeight(addButton.getId(), 55, false);
        constraintSet.rightToRight(addButton.getId(), 0, 0);
        constraintSet.centerVertically(addButton.getId(), 0);

        constraintSet.setWidth(copyButton.getId(), 32, false);
        constraintSet.setHeight(copyButton.getId(), 55, false);
        constraintSet.rightToLeft(copyButton.getId(), addButton.getId(), 0, false);
        constraintSet.centerVertically(copyButton.getId(), 0);

        constraintSet.setWidth(deleteButton.getId(), 32, false);
        constraintSet.setHeight(deleteButton.getId(), 55, false);
        constraintSet.rightToLeft(deleteButton.getId(), copyButton.getId(), 0, false);
        constraintSet.centerVertically(deleteButton.getId(), 0);

        // The unit label's right edge meets the delete button's left edge with no margin.
        constraintSet.connect(unitLabel.getId(), ConstraintSet.RIGHT, deleteButton.getId(), ConstraintSet.LEFT);
        constraintSet.centerVertically(unitLabel.getId(), 0);

        // The number field is 160 wide, ends 2 before the unit label and is held 8 from the top
        // and bottom of the row.
        constraintSet.setWidth(numberField.getId(), 160, false);
        constraintSet.setHeight(numberField.getId(), 0, false);
        constraintSet.rightToLeft(numberField.getId(), unitLabel.getId(), 2, false);
        constraintSet.topToTop(numberField.getId(), 0, 8, false);
        constraintSet.bottomToBottom(numberField.getId(), 0, 8, false);

        // The position label sits at the left edge, vertically centered, with nothing limiting it
        // on the right.
        constraintSet.leftToLeft(positionLabel.getId(), 0, 0);
        constraintSet.centerVertically(positionLabel.getId(), 0);
        constraintSet.applyTo(this);
    }

    /**
     * Empty interface that only types the delegate; onEditingEnded expects the object behind it to
     * be a TKMultiLineInput.
     */
    public interface SingleLineInputDelegate {
    }
}
