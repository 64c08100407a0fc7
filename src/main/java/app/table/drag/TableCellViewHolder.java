/*
 * Builds a table row in code: a root control holding an icon, a title, a detail label, an arrow, a
 * switch and a three-button precision selector, all laid out through one shared DpConstraintSet.
 * The constructor builds everything and hides the icon, arrow, switch and button group; callers
 * then reveal parts through the setters. Each layout change follows the same order: clone the
 * constraints from the target view, adjust them, apply them back. Taps on the precision buttons go
 * to PrecisionSelectHandler, which reads this holder's buttons list.
 */
package app.table.drag;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.support.view.helper.ResultLayoutHelper;
import app.theme.view.ThemeRegistry;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpConstraintSet;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Toggle.TKSwitch;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.theme.ThemeManager;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the delegate of its own switch and as the theme container for its own labels.
 */
public class TableCellViewHolder extends RecyclerView.ViewHolder implements TKSwitch.SwitchDelegate, ThemeManager.ThemeContainer {
    public TableCellActions listener;
    public Context context;
    public TKControl rootView;
    public DpConstraintSet constraints = new DpConstraintSet();
    // Subclasses call the context, root view and set by other names.
    public Context cellContext;
    public TKControl contentView;
    /**
     * Field initializers run in declaration order, so both names point at the same set as
     * constraints; assigning a new set to one field later does not change the others.
     */
    public DpConstraintSet constraintSet = constraints, cellConstraints = constraints;
    public TKImageView iconView;
    public TKLabel titleLabel;
    public TKLabel detailLabel;
    public TKImageView arrowImage;
    public TKSwitch switchControl;
    public TKView buttonContainer;
    /**
     * Fixed order btn1, btn2, btn3; PrecisionSelectHandler maps a button's index here onto the
     * precision list.
     */
    public List<TKButton> buttons;
    public IntRange model;
    public Class cellClass;

    /**
     * Static because it must build the item view before super() runs, when no instance fields
     * exist yet. Width matches the parent and height wraps content.
     */
    private static ViewGroup createRootView(Context context) {
        TKControl control = new TKControl(context);
        control.setFocusableInTouchMode(false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
        control.setLayoutParams(lp);
        return control;
    }

    public TableCellViewHolder(Context context) {
        super(createRootView(context));

        this.context = context;
        // itemView is the control made by createRootView, so this cast always holds.
        this.rootView = (TKControl) itemView;
        this.cellContext = context;
        // The root serves as its own content view; no separate inner container is made.
        this.contentView = this.rootView;
        this.iconView = new TKImageView(context);
        this.titleLabel = new TKLabel(context);
        this.detailLabel = new TKLabel(context);
        this.arrowImage = new TKImageView(context);
        this.switchControl = new TKSwitch(context);

        // 创建 buttonContainer 及其子按钮（精度选择按钮组）
        TKView container = new TKView(this.context);
        TKButton btn1 = new TKButton(this.context);
        TKButton btn2 = new TKButton(this.context);
        TKButton btn3 = new TKButton(this.context);

        container.addView(btn1);
        container.addView(btn2);
        container.addView(btn3);

        // The shared set is first loaded from the button container so the three buttons can be
        // constrained inside it.
        this.constraints.clone(container);

        // 第一个按钮："1" 精度选择
        btn1.setTag(0);
        btn1.getLayer().setCornerRadius(3.0F); // cornerRadius = 3
        ResultLayoutHelper.putTitle(ControlState.Normal, btn1.titles, "1", btn1);
        btn1.setTitleColorForState(-1, ControlState.Normal);
        DpValue font1 = DpValue.ofPx(15.0F);
        btn1.fonts.put(ControlState.Normal.getValue(), font1);
        btn1.updateFont();

        // 背景色和透明度
        int normalBg = Color.parseColor("#777991");
        btn1.setBackgroundColorForState(normalBg, ControlState.Normal);
        int selectedBg = Color.parseColor("#4080f2");
        btn1.setBackgroundColorForState(selectedBg, ControlState.Selected);
        // Unselected buttons are drawn at half opacity and the selected one fully opaque, on top
        // of their different background colors.
        btn1.setAlphaForState(0.5F, ControlState.Normal);
        btn1.setAlphaForState(1.0F, ControlState.Selected);

        // 点击事件
        PrecisionSelectHandler selectHandler = new PrecisionSelectHandler(this);
        // Each button gets its own handler instance, all bound to this holder, reacting to
        // TouchUpInside only.
        btn1.addActionHandler(this, selectHandler, ControlEvent.TouchUpInside);

        // 约束
        this.constraints.setWidthDp(btn1.getId(), 39, false);
        this.constraints.setHeightDp(btn1.getId(), 30, false);

        ResultLayoutHelper.layoutNextButton(btn1, this.constraints, 0, -1, btn2, 3f);

        // 第二个按钮："0.1" 精度选择
        ResultLayoutHelper.putTitle(ControlState.Normal, btn2.titles, "0.1", btn2);
        btn2.setTitleColorForState(-1, ControlState.Normal);
        DpValue font2 = DpValue.ofPx(15.0F);
        btn2.fonts.put(ControlState.Normal.getValue(), font2);
        btn2.updateFont();

        int normalBg2 = Color.parseColor("#777991");
        btn2.setBackgroundColorForState(normalBg2, ControlState.Normal);
        int selectedBg2 = Color.parseColor("#4080f2");
        btn2.setBackgroundColorForState(selectedBg2, ControlState.Selected);
        btn2.setAlphaForState(0.5F, ControlState.Normal);
        btn2.setAlphaForState(1.0F, ControlState.Selected);

        PrecisionSelectHandler selectHandler2 = new PrecisionSelectHandler(this);
        btn2.addActionHandler(this, selectHandler2, ControlEvent.TouchUpInside);

        this.constraints.setWidthDp(btn2.getId(), 39, false);
        this.constraints.setHeightDp(btn2.getId(), 30, false);
        ResultLayoutHelper.layoutNextButton(btn2, this.constraints, 0, -2, btn3, 3f);

        // 第三个按钮："0.01" 精度选择
        ResultLayoutHelper.putTitle(ControlState.Normal, btn3.titles, "0.01", btn3);
        btn3.setTitleColorForState(-1, ControlState.Normal);
        DpValue font3 = DpValue.ofPx(15.0F);
        btn3.fonts.put(ControlState.Normal.getValue(), font3);
        btn3.updateFont();

        int normalBg3 = Color.parseColor("#777991");
        btn3.setBackgroundColorForState(normalBg3, ControlState.Normal);
        int selectedBg3 = Color.parseColor("#4080f2");
        btn3.setBackgroundColorForState(selectedBg3, ControlState.Selected);
        btn3.setAlphaForState(0.5F, ControlState.Normal);
        btn3.setAlphaForState(1.0F, ControlState.Selected);

        PrecisionSelectHandler selectHandler3 = new PrecisionSelectHandler(this);
        btn3.addActionHandler(this, selectHandler3, ControlEvent.TouchUpInside);

        this.constraints.setWidthDp(btn3.getId(), 39, false);
        this.constraints.setHeightDp(btn3.getId(), 30, false);

        // 垂直居中
        this.constraints.centerVertically(btn3.getId(), 0);

        // 水平链：3个按钮等权重分配
        this.constraints.createHorizontalChain(
                0, 1,
                0, 2,
                new int[]{btn1.getId(), btn2.getId(), btn3.getId()},
                new float[]{1.0f, 1.0f, 1.0f},
                0
        );

        // Written to the container now, because the same set is reloaded from the root view
        // further down and these constraints would be lost from it.
        this.constraints.applyTo(container);

        this.buttons = Arrays.asList(btn1, btn2, btn3);
        this.buttonContainer = container;

        // All six children join the root before the root's constraints are cloned and edited
        // below.
        this.rootView.addView(this.iconView);
        this.rootView.addView(this.titleLabel);
        this.rootView.addView(this.detailLabel);
        this.rootView.addView(this.arrowImage);
        this.rootView.addView(this.switchControl);
        this.rootView.addView(this.buttonContainer);

        // Icon, switch, arrow and button group start GONE; only the two labels show until a setter
        // or caller reveals the others.
        this.iconView.setVisibility(View.GONE);
        this.switchControl.setVisibility(View.GONE);
        this.arrowImage.setVisibility(View.GONE);
        this.buttonContainer.setVisibility(View.GONE);
        this.constraints.clone(this.rootView);
        this.constraints.setWidthDp(this.iconView.getId(), 20, false);
        this.constraints.setHeightDp(this.iconView.getId(), 20, false);
        this.constraints.centerVertically(this.iconView.getId(), 0);
        this.constraints.alignLeft(this.iconView.getId(), 0, 16);
        this.titleLabel.setFont(DpValue.ofPx(16.0F));
        this.titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Registers the title label under its style key through applyThemeStyleToView, which this
        // class forwards to ThemeRegistry.
        this.applyThemeStyleToView(this.titleLabel, "components.core.tableView.tableViewCell.titleLabel");
        this.constraints.alignLeft(this.titleLabel.getId(), 0, 16);
        this.constraints.centerVertically(this.titleLabel.getId(), 0);
        this.constraints.setGoneMargin(this.titleLabel.getId(), 1, 48);
        this.switchControl.setDelegate(this);
        this.constraints.setWidthDp(this.switchControl.getId(), 55, false);
        this.constraints.setHeightDp(this.switchControl.getId(), 30, false);
        // Switch and arrow share the same right-edge spot, 16 dp in, each vertically centered.
        this.constraints.alignRight(this.switchControl.getId(), 0, 16);
        this.constraints.centerVertically(this.switchControl.getId(), 0);
        this.arrowImage.setImage(R.drawable.icon_cell_arrow);
        this.constraints.setWidthDp(this.arrowImage.getId(), 7, false);
        this.constraints.setHeightDp(this.arrowImage.getId(), 12, false);
        this.constraints.alignRight(this.arrowImage.getId(), 0, 16);
        this.constraints.centerVertically(this.arrowImage.getId(), 0);
        this.detailLabel.setFont(DpValue.ofPx(14.0F));
        this.applyThemeStyleToView(this.detailLabel, "components.core.tableView.tableViewCell.detailLabel");
        // The detail label is placed relative to the arrow, 12 dp to its left, rather than to the
        // parent edge.
        this.constraints.rightToLeft(this.detailLabel.getId(), this.arrowImage.getId(), 12, false);
        this.constraints.centerVertically(this.detailLabel.getId(), 0);
        this.constraints.setGoneMargin(this.detailLabel.getId(), 2, 10);
        this.constraints.setWidthDp(this.buttonContainer.getId(), 129, false);
        this.constraints.setHeightDp(this.buttonContainer.getId(), 0, false);
        this.constraints.alignTops(this.buttonContainer.getId(), 0, 0, false);
        this.constraints.alignBottoms(this.buttonContainer.getId(), 0, 0, false);
        this.constraints.alignRight(this.buttonContainer.getId(), 0, 12);
        // Everything configured on the root since the clone above takes effect only here.
        this.constraints.applyTo(this.rootView);
    }
    /**
     * Pass -1 for no icon. With an icon, the title moves to 12 dp right of it; without one, the
     * title returns to 16 dp from the left edge. In both branches the set is recloned from the
     * root before the edit and applied back afterwards.
     */
    public void setIconResource(int iconId) {

        if (iconId != -1) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImage(iconId);
            this.constraints.clone(this.rootView);
            this.constraints.leftToRight(this.titleLabel.getId(), this.iconView.getId(), 12);
        } else {
            this.iconView.setVisibility(View.GONE);
            this.constraints.clone(this.rootView);
            this.constraints.alignLeft(this.titleLabel.getId(), 0, 16);
        }
        this.constraints.applyTo(this.rootView);
    }

    public void setTitleText(String text) {
        this.titleLabel.setText(text);
    }

    public void setDetailText(String text) {
        this.detailLabel.setText(text);
    }

    /**
     * true shows the arrow; false sets it GONE so it takes no space in the layout.
     */
    public void setArrowVisible(boolean isHidden) {
        this.arrowImage.setVisibility(isHidden? View.VISIBLE: View.GONE);
    }

    /**
     * true shows the switch; false sets it GONE.
     */
    public void setSwitchVisible(boolean isHidden) {
        this.switchControl.setVisibility(isHidden? View.VISIBLE: View.GONE);
    }

    @Override
    public void applyThemeStyleToView(Object view, String styleKey) {
        ThemeRegistry.registerView2(this, view, styleKey);
    }


    /**
     * Type of listener; it declares no methods, so it serves only as a marker.
     */
    public interface TableCellActions {

    }
}
