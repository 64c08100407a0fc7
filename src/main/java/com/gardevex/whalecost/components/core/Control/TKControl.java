/*
 * A touch-driven control view that keeps a ControlState, restyles itself for that state and calls
 * named handlers for each ControlEvent. It registers itself as its own touch and click listener,
 * so onTouch moves the state between Highlighted and Selected/Normal and then fires TouchDown,
 * TouchUpInside or TouchCancel through fireEvent. Per-state background colors and alphas are kept
 * in sparse arrays keyed by ControlState.getValue(). updateAppearance reads the entry for the
 * current state and falls back to the Normal entry. setEnabled and setSelected recompute the state
 * and reapply the appearance.
 */
package com.gardevex.whalecost.components.core.Control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.gardevex.whalecost.components.core.View.TKView;

import java.util.HashMap;
import java.util.Map;

import layout.constraint.ControlEvent;
import layout.constraint.ControlState;

public class TKControl extends TKView implements View.OnTouchListener,View.OnClickListener {

    // region fields
    public enum HorizontalAlignment{
        Center,
        Left,
        Right,
        Fill
    }
    public enum VerticalAlignment {
        Center,
        Top,
        Bottom,
        Fill
    }

    @FunctionalInterface
    public interface ActionHandler {
        void handle(Object sender); }

    /**
     * SparseIntArray returns 0 for a missing key, so a stored 0 counts as unset in
     * updateBackgroundColor.
     */
    public SparseIntArray backgroundColors = new SparseIntArray(); // key 是 ControlState 的 value
    public SparseArray<Float> alphas = new SparseArray<>();
    /**
     * The outer key is the ControlEvent value and the inner keys are caller-chosen names, so
     * reusing a name for the same event replaces the earlier handler.
     */
    public SparseArray<HashMap<Object,ActionHandler>> actionHandlers = new SparseArray<>();

    /**
     * Every appearance lookup and the Disabled check in onTouch read this field.
     */
    public ControlState state = ControlState.Normal;

    // endregion

    // region init

    public TKControl(Context context) {
        this(context,null);
    }

    public TKControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registering itself as the touch listener is what drives the state changes in onTouch.
        this.setOnTouchListener(this);
        this.setOnClickListener(this);
    }

    // endregion

    // region methods

    public void addActionHandler(Object name,ActionHandler handler, ControlEvent event) {
        // handlers are keyed by the event's value
        HashMap<Object,ActionHandler> handlers = actionHandlers.get(event.getValue());
        if (handlers == null) {
            handlers = new HashMap<>();
        }
        handlers.put(name,handler);
        // The map is stored again so that a newly created one is kept under the event key.
        actionHandlers.put(event.getValue(), handlers);
    }

    public final void fireEvent(ControlEvent ce) {
        HashMap<Object,ActionHandler> handlers = actionHandlers.get(ce.getValue());

        // A missing or empty map means nothing is registered for this event.
        if (handlers == null || handlers.entrySet().size() == 0) {
            return;
        }

        // HashMap iteration order is unspecified, so handlers run in no guaranteed order; an
        // exception from one handler is printed and skips the handlers after it.
        try {
            for (Map.Entry<Object,ActionHandler> kvp : handlers.entrySet()) {
                ActionHandler handler = kvp.getValue();
                handler.handle(this);
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    public void setAlphaForState(float alpha, ControlState state) {
        alphas.put(state.getValue(),alpha);
        if (this.state == state) {
            updateAlpha();
        }
    }

    public void setBackgroundColorForState(int color, ControlState state) {
        backgroundColors.put(state.getValue(),color);
        if (this.state == state) {
            updateBackgroundColor();
        }
    }

    public final void updateAlpha() {
        // Lookup order is the current state's alpha, then the Normal alpha, then fully opaque 1.0,
        // and a negative stored alpha counts as unset. Example: Highlighted unset and Normal 0.5
        // gives 0.5.
        Float alpha = alphas.get(state.getValue());
        if (alpha != null && alpha >= 0 ) {
            this.setAlpha(alpha);
            return;
        }
        alpha = alphas.get(ControlState.Normal.getValue());
        if (alpha != null && alpha >= 0) {
            this.setAlpha(alpha);
            return;
        }
        this.setAlpha(1.0f);
    }

    public final void updateBackgroundColor() {
        int color = backgroundColors.get(state.getValue());
        if (color != 0) {
            this.setBackgroundColor(color);
            return;
        }
        // If neither the current state nor Normal has a non-zero color, the background is left as
        // it is.
        color = backgroundColors.get(ControlState.Normal.getValue());
        if (color != 0 ) {
            this.setBackgroundColor(color);
        }
    }

    public void updateAppearance() {
        updateBackgroundColor();
        updateAlpha();
    }

    // endregion

    // region overrides
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false here and at the end leaves the event unconsumed, so the view's own touch
        // handling, including clicks, still runs.
        if (state == ControlState.Disabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.highlighted = true;
                state = ControlState.Highlighted;
                updateAppearance();

                fireEvent(ControlEvent.TouchDown);
                break;

            case MotionEvent.ACTION_UP:
                this.highlighted = false;
                // On release the state goes back to Selected if the control is selected, otherwise
                // to Normal.
                state = this.selected ? ControlState.Selected : ControlState.Normal;
                updateAppearance();
                // The hit test uses the view's local coordinates with exclusive upper bounds: with
                // width 100, x = 99.5 fires TouchUpInside and x = 100 does not.
                if (event.getX() >= 0 && event.getX() < getWidth()
                        && event.getY() >= 0 && event.getY() < getHeight()) {
                    fireEvent(ControlEvent.TouchUpInside);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                this.highlighted = false;
                state = this.selected ? ControlState.Selected : ControlState.Normal;
                updateAppearance();
                fireEvent(ControlEvent.TouchCancel);
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // endregion

    // region getter & setter

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Here Disabled overrides selection; when the control is enabled, Selected wins over
        // Normal.
        state = enabled ? (selected ? ControlState.Selected : ControlState.Normal) : ControlState.Disabled;
        updateAppearance();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Here selection takes precedence, so a selected control is Selected even when it is not
        // enabled.
        state = selected ? ControlState.Selected : (enabled ? ControlState.Normal : ControlState.Disabled);
        updateAppearance();
    }
    // endregion


    @Override
    public void onClick(View v) {

    }
}
