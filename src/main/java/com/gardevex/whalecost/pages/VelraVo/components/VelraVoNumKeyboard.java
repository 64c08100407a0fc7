/*
 * Builds a 4×4 numeric keypad with digits, a dot, add, subtract, delete, = and a Done key, and
 * reports taps to a delegate. The constructor creates one button per entry in keys, tags each
 * button with its index, styles it by key type and chains the grid with ConstraintSet so the keys
 * share the container's space. The bottom-right two-row slot holds either Done or =, and
 * setDoneButtonType swaps which of them is attached and re-pins its neighbours. handleKeyTouch
 * maps a tap back to its KeyItem by tag, switches the slot when an operator or = is pressed, and
 * then forwards the item.
 */
package com.gardevex.whalecost.pages.VelraVo.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintSet;

import app.core.AppRuntime;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.NumberKeyboard.TKKeyboard;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;

public class VelraVoNumKeyboard extends TKKeyboard {

    public enum KeyType {
        Number,
        Dot,
        Add,
        Sub,
        Done,
        Result,
        Delete
    }

    public enum DoneButtonType {
        None,
        Done,
        Result
    }

    public static class KeyItem {
        public KeyType type;
        public String text;
    }

    public interface Delegate {
        void onKeyEvent(VelraVoNumKeyboard keyboard, KeyItem event);
    }

    /**
     * Receives each forwarded key event; while it is null, taps are ignored entirely, including
     * the slot switching in handleKeyTouch.
     */
    public Delegate delegate;
    /**
     * Key layout in row-major order; a button's tag is its index here, so keys and buttons must
     * keep the same order and length.
     */
    public KeyItem[] keys;
    /**
     * Buttons parallel to keys; setDoneButtonType relies on fixed positions: 7 is add, 10 is "3",
     * 11 is =, 14 is delete and the last one is Done.
     */
    public List<TKButton> buttons;
    public TKView container;

    /**
     * Set when add or subtract is tapped; a tap on = is dropped until this is true.
     */
    public boolean operatorPressed;

    /**
     * None only until the constructor's first setDoneButtonType call, which takes a separate path
     * that builds the initial two-row slot.
     */
    public DoneButtonType doneButtonType = DoneButtonType.None;

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public VelraVoNumKeyboard(Context context){
        this(context, null);
    }

    public VelraVoNumKeyboard(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public VelraVoNumKeyboard(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        applyThemeStyleToView(this, "pages.velraVo.keyboard");

        container = new TKView(getContext());

        addView(container);

        // Width 0 lets the start and end constraints stretch the container across the keyboard,
        // pinned to the bottom edge.
        constraintSet.clone(this);
        constraintSet.setWidth(container.getId(), 0, false);
        constraintSet.setHeight(container.getId(), 260, false);
        constraintSet.startToParentStart(container.getId(), 0, 0);
        constraintSet.endToParentEnd(container.getId(), 0, 0);
        constraintSet.bottomToParentBottom(container.getId(), 0, 0, false);

        constraintSet.applyTo(this);

        KeyItem item1 = new KeyItem();
        item1.type = KeyType.Number;
        item1.text = "7";

        KeyItem item2 = new KeyItem();
        item2.type = KeyType.Number;
        item2.text = "8";

        KeyItem item3 = new KeyItem();
        item3.type = KeyType.Number;
        item3.text = "9";

        KeyItem item4 = new KeyItem();
        item4.type = KeyType.Sub;

        KeyItem item5 = new KeyItem();
        item5.type = KeyType.Number;
        item5.text = "4";

        KeyItem item6 = new KeyItem();
        item6.type = KeyType.Number;
        item6.text = "5";

        KeyItem item7 = new KeyItem();
        item7.type = KeyType.Number;
        item7.text = "6";

        KeyItem item8 = new KeyItem();
        item8.type = KeyType.Add;

        KeyItem item9 = new KeyItem();
        item9.type = KeyType.Number;
        item9.text = "1";

        KeyItem item10 = new KeyItem();
        item10.type = KeyType.Number;
        item10.text = "2";

        KeyItem item11 = new KeyItem();
        item11.type = KeyType.Number;
        item11.text = "3";

        KeyItem item12 = new KeyItem();
        item12.type = KeyType.Result;
        item12.text = "=";

        KeyItem item13 = new KeyItem();
        item13.type = KeyType.Dot;
        item13.text = ".";

        KeyItem item14 = new KeyItem();
        item14.type = KeyType.Number;
        item14.text = "0";

        KeyItem item15 = new KeyItem();
        item15.type = KeyType.Delete;

        KeyItem item16 = new KeyItem();
        item16.type = KeyType.Done;
        item16.text = "完成";

        // Row-major grid: 7 8 9 −, 4 5 6 +, 1 2 3 =, . 0 delete Done; Sub, Add and Delete carry no
        // text, so their look comes only from the theme style.
        keys = new KeyItem[] {
            item1, item2, item3, item4,
            item5, item6, item7, item8,
            item9, item10, item11, item12,
            item13, item14, item15, item16
        };

        buttons = new ArrayList<>(16);
        for(int i=0; i< keys.length; i++){
            KeyItem item = keys[i];
            TKButton button = new TKButton(getContext());
            container.addView(button);
            // The tag is the key's index, which handleKeyTouch uses to look up the KeyItem.
            button.setTag(i);
            button.addActionHandler(this, this::handleKeyTouch, ControlEvent.TouchUpInside);

            switch (item.type){
                case Delete:{
                    applyThemeStyleToView(button, "pages.velraVo.keyboard.buttonDelete");
                    break;
                }
                case Add:{
                    applyThemeStyleToView(button, "pages.velraVo.keyboard.buttonAdd");
                    break;
                }
                case Number:{
                    button.setFont(DpValue.ofPx(23.0F));
                    button.setTitleForState(item.text, ControlState.Normal);
                    applyThemeStyleToView(button, "pages.velraVo.keyboard.buttonNumber");
                    break;
                }
                case Sub:{
                    applyThemeStyleToView(button, "pages.velraVo.keyboard.buttonSub");
                    break;
                }
                case Result:{
                    applyThemeStyleToView(button, "pages.velraVo.keyboard.buttonResult");
                    break;
                }
                case Dot:{
                    applyThemeStyleToView(button, "pages.velraVo.keyboard.buttonDot");
                    break;
                }
                case Done:{
                    button.setTitleColorForState(0xFFFFFFFF, ControlState.Normal);
                    button.setFont(DpValue.ofPx(19.0F));
                    button.setTitleForState(item.text, ControlState.Normal);
                    applyThemeStyleToView(button, "components.core.numberKeyboard.buttonDone");
                    break;
                }
            }

            buttons.add(button);
            // Cloning on each pass picks up the button just added; width and height 0 let the
            // chains below size it.
            constraintSet.clone(container);
            constraintSet.setHeight(button.getId(), 0, false);
            constraintSet.setWidth(button.getId(), 0, false);

            // Once a row of four keys is complete, chain it horizontally
            if((i+1) % 4 == 0){
                // For i = 7 this chains buttons 4 to 7; only the first carries the chain style,
                // and the inner and last keys get a start margin of 1 as the gap between keys.
                int start = i + 1 - 4;
                int end = i;
                for(int index=start; index <= end; index++){
                    TKButton other = buttons.get(index);
                    if(index == start){
                        constraintSet.setHorizontalChainStyle(other.getId(), 0);
                        constraintSet.startToParentStart(other.getId(), 0, 0);
                        constraintSet.endToStartOf(other.getId(), buttons.get(index + 1).getId(), 0, false);
                    }
                    if(index > start && index < end){
                        constraintSet.startToEndOf(other.getId(), buttons.get(index - 1).getId(), 0);
                        constraintSet.endToStartOf(other.getId(), buttons.get(index + 1).getId(), 0, false);
                        constraintSet.setMargin(other.getId(), ConstraintSet.START, 1, true);
                    }else if(index == end){
                        constraintSet.startToEndOf(other.getId(), buttons.get(index - 1).getId(), 0);
                        constraintSet.endToParentEnd(other.getId(), 0, 0);
                        constraintSet.setMargin(other.getId(), ConstraintSet.START, 1, true);
                    }
                }
            }

            // On the last row, chain each column vertically
            if(i / 4 == 3){
                // For i = 13 the column is 1, 5, 9, 13; a step of 4 moves down one row, and the
                // top key carries the chain style.
                int start = i - 3 * 4;
                int step = 4;
                int end = i;
                for(int index=start; index <= end; index += step){
                    TKButton other = buttons.get(index);
                    if(index == start){
                        constraintSet.setVerticalChainStyle(other.getId(), 0);
                        constraintSet.topToParentTop(other.getId(), 0, 0, false);
                        constraintSet.bottomToTopOf(other.getId(), buttons.get(index + step).getId(), 0, false);
                    }
                    if(index > start && index < end){
                        constraintSet.topToBottomOf(other.getId(), buttons.get(index - step).getId(), 0);
                        constraintSet.bottomToTopOf(other.getId(), buttons.get(index + step).getId(), 0, false);
                        constraintSet.setMargin(other.getId(), ConstraintSet.TOP, 1, true);
                    }else if(index == end){
                        constraintSet.topToBottomOf(other.getId(), buttons.get(index - step).getId(), 0);
                        constraintSet.bottomToParentBottom(other.getId(), 0, 0, false);
                        constraintSet.setMargin(other.getId(), ConstraintSet.TOP, 1, true);
                    }
                }
            }

            constraintSet.applyTo(container);
        }

        // Starting from None, this builds the two-row Done slot and removes the = key from the
        // grid.
        setDoneButtonType(DoneButtonType.Done);
    }

    /**
     * The delegate must be a VelraVoInputView, because it is cast to that type after the
     * switch.
     */
    private void handleKeyTouch(Object sender){
        // With no delegate, a tap changes nothing, not even the operator state or the slot.
        if(delegate == null){
            return;
        }
        TKButton button = (TKButton)sender;
        KeyItem item = keys[(int)button.getTag()];
        switch (item.type){
            case Done:{
                break;
            }
            case Add:
            case Sub:{
                // Tapping + or − shows = in place of Done; the guard keeps the = key from being
                // added again while it is already shown.
                operatorPressed = true;
                if(doneButtonType != DoneButtonType.Result){
                    setDoneButtonType(DoneButtonType.Result);
                }
                break;
            }
            case Delete:{
                break;
            }
            case Number:{
                break;
            }
            case Dot:{
                break;
            }
            case Result:{
                // A tap on = with no operator before it is dropped without telling the delegate;
                // otherwise the slot goes back to Done before the event is forwarded. Example:
                // tapping 5, +, 3, = makes + swap Done for =, and = swaps it back.
                if(!operatorPressed){
                    return;
                }
                setDoneButtonType(DoneButtonType.Done);
                break;
            }
        }
        ((VelraVoInputView) delegate).onKeyEvent(this, item);
    }

    // The Done and "=" keys share the tall bottom-right slot; only one of them is shown at a time
    private void setDoneButtonType(DoneButtonType type){
        TKButton doneButton = new TKButton(getContext());
        // Neighbours of the slot: button 7 (+) sits above it and buttons 10 ("3") and 14 (delete)
        // sit to its left, so each rebuild re-pins them to whichever key fills the slot.
        TKButton oneButton = buttons.get(7);
        TKButton twoButton = buttons.get(10);
        TKButton threeButton = buttons.get(14);
        // First call only: = is removed, and the last key gets a height of 130, half of the
        // container's 260, so it spans the last two rows; the passed type is only recorded.
        if(this.doneButtonType == DoneButtonType.None){
            container.removeView(buttons.get(11));
            TKButton youAreNotYourJobButton = buttons.get(buttons.size() - 1);
            constraintSet.clone(container);
            constraintSet.setHeight(youAreNotYourJobButton.getId(), 130, false);
            constraintSet.bottomToParentBottom(youAreNotYourJobButton.getId(), 0, 0, false);
            constraintSet.bottomToTopOf(oneButton.getId(), youAreNotYourJobButton.getId(), 1, true);
            constraintSet.endToStartOf(twoButton.getId(), youAreNotYourJobButton.getId(), 1, true);
            constraintSet.endToStartOf(threeButton.getId(), youAreNotYourJobButton.getId(), 1, true);
            constraintSet.applyTo(container);
            this.doneButtonType = type;
            return;
        }
        switch (type){
            case Done:
            case None:{
                // Coming from Result, = is removed; Done is added back only when it is detached,
                // so repeated Done calls don't add it twice.
                TKButton button = buttons.get(buttons.size() - 1);

                if(this.doneButtonType == DoneButtonType.Result){
                    container.removeView(buttons.get(11));
                }
                if(button.getParent() == null){
                    container.addView(button);
                }

                this.doneButtonType = DoneButtonType.Done;

                constraintSet.clone(container);
                // The slot is a quarter of the screen wide, e.g. 270 for a width of 1080, which
                // matches one of the four columns.
                constraintSet.setWidth(button.getId(), AppRuntime.getScreenWidth() / 4, false);
                constraintSet.setHeight(button.getId(), 130, false);
                constraintSet.endToParentEnd(button.getId(), 0, 0);
                constraintSet.bottomToParentBottom(button.getId(), 0, 0, false);
                constraintSet.bottomToTopOf(oneButton.getId(), button.getId(), 1, true);
                constraintSet.endToStartOf(twoButton.getId(), button.getId(), 1, true);
                constraintSet.endToStartOf(threeButton.getId(), button.getId(), 1, true);
                constraintSet.applyTo(container);
                break;
            }
            case Result:{
                // From Done, the Done key is removed and = takes its place at the same size; = is
                // added here without a parent check, so callers switch to Result only when it
                // isn't already shown.
                TKButton button = buttons.get(11);

                if(this.doneButtonType == DoneButtonType.Done){
                    container.removeView(buttons.get(buttons.size() - 1));
                }
                container.addView(button);

                this.doneButtonType = DoneButtonType.Result;

                constraintSet.clone(container);
                constraintSet.setWidth(button.getId(), AppRuntime.getScreenWidth() / 4, false);
                constraintSet.setHeight(button.getId(), 130, false);
                constraintSet.endToParentEnd(button.getId(), 0, 0);
                constraintSet.bottomToParentBottom(button.getId(), 0, 0, false);
                constraintSet.bottomToTopOf(oneButton.getId(), button.getId(), 1, true);
                constraintSet.endToStartOf(twoButton.getId(), button.getId(), 1, true);
                constraintSet.endToStartOf(threeButton.getId(), button.getId(), 1, true);
                constraintSet.applyTo(container);
                break;
            }
        }
    }

    /**
     * Lets outside code put Done back in the slot; from Result, = is detached first.
     */
    public void showDoneButton(){
        setDoneButtonType(DoneButtonType.Done);
    }
}
