/*
 * Share sheet for one saved calculation, offering five share channels and a row of calculation
 * actions. A bit mask decides which of three action items appear: recalculate, edit note and
 * delete. Setting the model builds the share message's title, sender text, image and link. The
 * sheet also acts as a text field delegate, and it cuts edited text to 20 characters.
 */
package com.gardevex.whalecost.components.biz.Calculation.ShareSheet;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.util.AttributeSet;

import app.common.ShareChannel;
import app.calculation.sharesheet.DeleteCalculationAction;
import app.calculation.sharesheet.EditRemarkAction;
import app.calculation.sharesheet.OpenCalculatorAction;
import layout.constraint.IntValue;
import ui.shareSheet.ShareSheetEvents;
import app.ui.textfield.TextFieldCallbacks;

import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.managers.account.AccountManager;

import java.util.ArrayList;
import java.util.Arrays;

public class CalculationShareSheet extends TKShareSheet implements TKShareSheet.ShareSheetDelegate, TKTextField.TextFieldDelegate {

    public CalculationDelegate calculationDelegate;
    public BaseCalculationModel calculationModel;

    /**
     * Bit mask of the shown actions. Bit 1 hides them all, and bits 2, 4 and 8 add recalculate,
     * edit note and delete.
     */
    public int action;

    public TKShareSheet.ActionItem resetAction = new TKShareSheet.ActionItem("重新计算", R.drawable.icon_sheet_calc_recalculate, new OpenCalculatorAction(this));
    public TKShareSheet.ActionItem editNoteAction = new TKShareSheet.ActionItem("修改备注", R.drawable.icon_sheet_calc_edit_note, new EditRemarkAction(this));
    public TKShareSheet.ActionItem deleteAction = new TKShareSheet.ActionItem("删除", R.drawable.icon_sheet_calc_delete, new DeleteCalculationAction(this));

    public CalculationShareSheet(Context context) {
        this(context, null);
    }
    public CalculationShareSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CalculationShareSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setPlatforms(Arrays.asList(ShareChannel.WeChatSession, ShareChannel.WeChatTimeLine, ShareChannel.QQ, ShareChannel.Qzone, ShareChannel.Sina));

        // 14 is 2 | 4 | 8, so a new sheet shows all three actions. The container gets rounded top
        // corners of 12 and square bottom corners.
        setAction(14);
        getContainerView().getLayer().setCornerRadii(12,12,0,0);
        setDivideNumber(5);
    }



    @Override
    public void onCancel(TKShareSheet tkShareSheet) {
        ShareSheetEvents.handleSheetEvent(this, tkShareSheet);
    }

    @Override
    public void onFocusGained(TKTextField tkTextField) {
        TextFieldCallbacks.beginEditing(this, tkTextField);
    }

    @Override
    public void onFocusLost(TKTextField tkTextField) {
        TextFieldCallbacks.endEditing(this, tkTextField);
    }
    @Override
    public void onTextEdited(TKTextField tkTextField, IntValue intValue, String s) {
        // Longer text is cut back to its first 20 chars, so a 25 character paste keeps 20. Length
        // counts UTF-16 units, so a surrogate pair counts as two.
        if (tkTextField.getTxt().length() > 20) {
            tkTextField.setTxt(tkTextField.getTxt().substring(0, 20));
        }
    }


    public int getAction() {
        return action;
    }

    public CalculationDelegate getCalculationDelegate() {
        return calculationDelegate;
    }

    public BaseCalculationModel getCalculationModel() {
        return calculationModel;
    }


    public void setAction(int action) {
        this.action = action;

        ArrayList<TKShareSheet.ActionItem> options = new ArrayList<>();

        // Bit 1 overrides the others: action 15, for example, gives an empty option list even
        // though bits 2, 4 and 8 are set.
        if ((action & 1) == 1) {
            setActionOptions(options);
            return;
        }

        // Each remaining bit is tested on its own and added in a fixed order, so action 6 gives
        // recalculate followed by edit note.
        if ((action & 2) == 2) {
            options.add(resetAction);
        }

        if ((action & 4) == 4) {
            options.add(editNoteAction);
        }

        if ((action & 8) == 8) {
            options.add(deleteAction);
        }

        setActionOptions(options);
    }


    public void setCalculationDelegate(CalculationDelegate calculationDelegate) {
        this.calculationDelegate = calculationDelegate;
    }
    /**
     * A null model is stored, but the message set earlier is left unchanged.
     */
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        this.calculationModel = calculationModel;
        if (calculationModel == null) return;

        TKShareSheet.ShareMessage message = new TKShareSheet.ShareMessage();
        message.title = calculationModel.getCalculator().getName() + "的计算结果";

        String name = "";
        // The sender name comes from the current account when there is one; with no account or an
        // empty nickname, the text falls back to a fixed anonymous-user label.
        if (AccountManager.sharedManager().getCurrentAccount() != null) {
            name = AccountManager.sharedManager().getCurrentAccount().getNickname();
        }
        message.text = "来自" + (name.isEmpty() ? "匿名用户" : name);
        message.imageUrl = "https://www.calc.example/logo.png";
        // The link carries the calculation id as a query parameter, so each calculation shares its
        // own address.
        message.url = "https://www.calc.example/app/calculation/?calculationId=" + calculationModel.getCalculationId();

        setMessage(message);
    }


    /**
     * Callbacks for recalculate and delete; each one receives the sheet that raised it.
     */
    public interface CalculationDelegate {
        public void onRecalculate(CalculationShareSheet view);
        public void onDelete(CalculationShareSheet view);
    }
}
