/*
 * Builds the tab once in setupLayout, which creates the header, footer and grouped table and wires
 * every tap to an action object that receives this page. setupLayout ends with updateAccount.
 * updateAccount reads AccountManager's current account and rewrites the header fields. Only when
 * an account exists does it send the two count requests, whose callbacks also receive this page.
 * The page is its own table data source, delegate and cell listener, and it addresses rows by
 * IntRange, with start as the section and length as the row. onResume, onHiddenChanged and
 * logoutCompleted all rerun updateAccount.
 */
package app.client.main.pages.account;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.account.AccountApi;
import app.callback.AppUtils;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.ui.account.IdeaCountCallback;
import app.ui.account.LogoutDialogAction;
import app.ui.account.OpenIdeaHomeAction;
import app.ui.account.OpenProfileAction;
import app.ui.account.OpenRewardAction;
import app.ui.account.OpenSavedCalculationsAction;
import app.ui.account.SavedCalculationCountCallback;
import app.ui.account.ShareAction2;
import app.ui.screen.BaseFragment;
import app.util.ToastUtils;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Account.AccountIdeaCount.AccountIdeaCountReq;
import com.gardevex.whalecost.http.models.Account.AccountIdeaCount.AccountIdeaCountRes;
import com.gardevex.whalecost.http.models.Account.AccountSavedCalculationCount.AccountSavedCalculationCountReq;
import com.gardevex.whalecost.http.models.Account.AccountSavedCalculationCount.AccountSavedCalculationCountRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.managers.notification.NotificationManager;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.managers.theme.ThemeManager;
import com.gardevex.whalecost.pages.AboutUs.AboutUsPage;
import com.gardevex.whalecost.pages.Feedback.FeedbackPage;
import com.gardevex.whalecost.pages.PrecisionUpdate.PrecisionUpdatePage;
import com.gardevex.whalecost.pages.Settings.SettingsPage;

/**
 * Account tab: the profile header with the idea and saved-calculation counts, reward and share,
 * the theme, sound and notification switches (section 0), the rows of the other settings pages
 * (section 1) and the logout button.
 */
public class AccountPage extends BaseFragment implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, TableCellViewHolder.TableCellActions {

    /**
     * Created near the end of setupLayout. onResume reloads it so the switch rows read the theme,
     * sound and notification managers again.
     */
    public TKTableView tableView;

    /**
     * This field and the four after it are kept beyond setupLayout because updateAccount rewrites
     * the avatar, the nickname, both counts and the logout button's visibility on every refresh.
     */
    public TKImageView avatarView;

    public TKLabel nicknameLabel;

    public TKLabel ideaCountLabel;

    public TKLabel savedCalculationCountLabel;

    public TKButton logoutButton;

    @Override
    public void setupLayout() {
        // The base setup runs before this page adds its own views to contentView.
        super.setupLayout();

        this.navigationBar.setTitle("我的");

        // Header: avatar and nickname open the profile, the two counts open their lists.
        TKView headerView = new TKView(this.getContext());
        TKControl profileControl = new TKControl(this.getContext());
        this.avatarView = new TKImageView(this.getContext());
        this.nicknameLabel = new TKLabel(this.getContext());
        TKImageView arrowView = new TKImageView(this.getContext());
        TKControl ideaControl = new TKControl(this.getContext());
        this.ideaCountLabel = new TKLabel(this.getContext());
        TKLabel ideaTitleLabel = new TKLabel(this.getContext());
        TKControl savedCalculationControl = new TKControl(this.getContext());
        this.savedCalculationCountLabel = new TKLabel(this.getContext());
        TKLabel savedCalculationTitleLabel = new TKLabel(this.getContext());
        TKButton rewardButton = new TKButton(this.getContext());
        TKButton shareButton = new TKButton(this.getContext());
        // The header takes its look from the about-us page's header style key.
        this.applyThemeStyleToView(headerView, "pages.aboutUs.tableHeaderView");

        // Children are attached before the constraint blocks below, which refer to them by id.
        profileControl.addView(this.avatarView);
        profileControl.addView(this.nicknameLabel);
        profileControl.addView(arrowView);
        ideaControl.addView(this.ideaCountLabel);
        ideaControl.addView(ideaTitleLabel);
        savedCalculationControl.addView(this.savedCalculationCountLabel);
        savedCalculationControl.addView(savedCalculationTitleLabel);
        headerView.addView(profileControl);
        headerView.addView(ideaControl);
        headerView.addView(savedCalculationControl);
        headerView.addView(rewardButton);
        headerView.addView(shareButton);

        // The single constraintSet field is reused for each container. Each block clones it from a
        // parent, adds constraints for that parent's children, then applies it to the same parent,
        // so two blocks must never interleave.
        profileControl.addActionHandler(this, new OpenProfileAction(this), ControlEvent.TouchUpInside);
        this.constraintSet.clone(profileControl);
        // A radius of 30 on the 60×60 avatar, half its side, makes it a circle.
        this.avatarView.getLayer().setCornerRadius(30.0F);
        this.constraintSet.setWidthDp(this.avatarView.getId(), 60, false);
        this.constraintSet.setHeightDp(this.avatarView.getId(), 60, false);
        // Pinning the avatar to both the top and the bottom makes the profile row exactly 60 tall.
        this.constraintSet.alignTops(this.avatarView.getId(), 0, 0, false);
        this.constraintSet.alignBottoms(this.avatarView.getId(), 0, 0, false);
        this.constraintSet.alignLeft(this.avatarView.getId(), 0, 16);
        this.nicknameLabel.setSingleLine();
        this.nicknameLabel.setEllipsize(TextUtils.TruncateAt.END);
        this.nicknameLabel.setFont(DpValue.ofPx(20.0F));
        this.applyThemeStyleToView(this.nicknameLabel, "pages.settings.titleLabel");
        this.constraintSet.leftToRight(this.nicknameLabel.getId(), this.avatarView.getId(), 12);
        this.constraintSet.centerVertically(this.nicknameLabel.getId(), 0);
        arrowView.setImage(R.drawable.icon_cell_arrow);
        this.constraintSet.setWidthDp(arrowView.getId(), 7, false);
        this.constraintSet.setHeightDp(arrowView.getId(), 12, false);
        // The 7×12 arrow sits 16 in from the right edge, mirroring the avatar's inset of 16 on the
        // left.
        this.constraintSet.alignRight(arrowView.getId(), 0, 16);
        this.constraintSet.centerVertically(arrowView.getId(), 0);
        this.constraintSet.applyTo(profileControl);

        ideaControl.addActionHandler(this, new OpenIdeaHomeAction(this), ControlEvent.TouchUpInside);
        // Both count tiles go through layoutCount, which resets the number to "0". The title
        // passed in is the only difference between them.
        this.layoutCount(ideaControl, this.ideaCountLabel, ideaTitleLabel, "我的鲸愿");
        savedCalculationControl.addActionHandler(this, new OpenSavedCalculationsAction(this), ControlEvent.TouchUpInside);
        this.layoutCount(savedCalculationControl, this.savedCalculationCountLabel, savedCalculationTitleLabel, "计算结果");

        this.styleButton(rewardButton, "打赏鲸算师");
        rewardButton.addActionHandler(this, new OpenRewardAction(this), ControlEvent.TouchUpInside);
        this.styleButton(shareButton, "分享给好友");
        shareButton.addActionHandler(this, new ShareAction2(this), ControlEvent.TouchUpInside);

        this.constraintSet.clone(headerView);
        // Width 0 with both sides aligned stretches the profile row across the header. The same
        // pattern sizes the count tiles and the buttons.
        this.constraintSet.setWidthDp(profileControl.getId(), 0, false);
        this.constraintSet.alignTops(profileControl.getId(), 0, 20, false);
        this.constraintSet.alignLeft(profileControl.getId(), 0, 0);
        this.constraintSet.alignRight(profileControl.getId(), 0, 0);
        // The two counts and the two buttons each split the width in halves.
        this.constraintSet.topToBottom(ideaControl.getId(), profileControl.getId(), 20);
        this.constraintSet.alignLeft(ideaControl.getId(), 0, 0);
        // The two count tiles point at each other with width 0, so they share the width evenly: on
        // a 360-wide header each gets 180.
        this.constraintSet.rightToLeft(ideaControl.getId(), savedCalculationControl.getId(), 0, false);
        this.constraintSet.setWidthDp(ideaControl.getId(), 0, false);
        this.constraintSet.alignTops(savedCalculationControl.getId(), ideaControl.getId(), 0, false);
        this.constraintSet.leftToRight(savedCalculationControl.getId(), ideaControl.getId(), 0);
        this.constraintSet.alignRight(savedCalculationControl.getId(), 0, 0);
        this.constraintSet.setWidthDp(savedCalculationControl.getId(), 0, false);
        this.constraintSet.setWidthDp(rewardButton.getId(), 0, false);
        this.constraintSet.setHeightDp(rewardButton.getId(), 40, false);
        this.constraintSet.topToBottom(rewardButton.getId(), ideaControl.getId(), 20);
        this.constraintSet.alignLeft(rewardButton.getId(), 0, 16);
        // The buttons form the same kind of pair, with outer insets of 16 and a gap of 12. On a
        // 360-wide header each is (360 − 16 − 16 − 12) / 2 = 158 wide.
        this.constraintSet.rightToLeft(rewardButton.getId(), shareButton.getId(), 12, false);
        // Pinning the reward button 10 above the header's bottom closes the vertical chain. The
        // header height is therefore 20 + 60 + 20 + tile height + 20 + 40 + 10.
        this.constraintSet.alignBottoms(rewardButton.getId(), 0, 10, false);
        this.constraintSet.setWidthDp(shareButton.getId(), 0, false);
        this.constraintSet.setHeightDp(shareButton.getId(), 40, false);
        this.constraintSet.alignTops(shareButton.getId(), rewardButton.getId(), 0, false);
        this.constraintSet.leftToRight(shareButton.getId(), rewardButton.getId(), 12);
        this.constraintSet.alignRight(shareButton.getId(), 0, 16);
        this.constraintSet.applyTo(headerView);

        // Footer: the logout button, shown only while an account is logged in.
        TKView footerView = new TKView(this.getContext());
        this.logoutButton = new TKButton(this.getContext());
        footerView.addView(this.logoutButton);
        this.styleButton(this.logoutButton, "退出登录");
        this.logoutButton.addActionHandler(this, new LogoutDialogAction(this), ControlEvent.TouchUpInside);
        this.constraintSet.clone(footerView);
        this.constraintSet.setWidthDp(this.logoutButton.getId(), 0, false);
        this.constraintSet.setHeightDp(this.logoutButton.getId(), 44, false);
        this.constraintSet.alignTops(this.logoutButton.getId(), 0, 20, false);
        // Margins of 20 above and below a 44-tall button make the footer 84 tall.
        this.constraintSet.alignBottoms(this.logoutButton.getId(), 0, 20, false);
        this.constraintSet.alignLeft(this.logoutButton.getId(), 0, 16);
        this.constraintSet.alignRight(this.logoutButton.getId(), 0, 16);
        this.constraintSet.applyTo(footerView);

        this.tableView = new TKTableView(this.getContext());
        this.contentView.addView(this.tableView);
        // The grouped style separates the two sections, and heightForHeader sets the gap above
        // each one to 10.
        this.tableView.setStyle(TKTableView.TableViewStyle.Grouped);
        this.tableView.setSeparatorInset(new DpRect(0, 16, 0, 0));
        this.tableView.setTableHeaderView(headerView);
        this.tableView.setTableFooterView(footerView);
        this.tableView.setDelegate(this);
        this.tableView.setDataSource(this);
        this.applyThemeStyleToView(this.tableView, "pages.settings.tableView");

        this.constraintSet.clone(this.contentView);
        // The table fills contentView with no margin.
        this.constraintSet.fillParent(this.tableView.getId(), 0);
        this.constraintSet.applyTo(this.contentView);

        // Called last because it writes to avatarView, nicknameLabel, logoutButton and the count
        // labels, all of which are created above.
        this.updateAccount();
    }

    /**
     * Lays out one count tile inside control: the number sits on top, centred, and the title sits
     * 4 below it, pinned to the bottom. The tile is therefore as tall as the number plus 4 plus
     * the title. It reuses the shared constraintSet, so it must not run between another block's
     * clone and applyTo.
     */
    public final void layoutCount(TKControl control, TKLabel countLabel, TKLabel titleLabel, String title) {
        countLabel.setText("0");
        countLabel.setFont(DpValue.ofPx(20.0F));
        this.applyThemeStyleToView(countLabel, "pages.settings.titleLabel");
        titleLabel.setText(title);
        titleLabel.setFont(DpValue.ofPx(13.0F));
        // The title grey is a fixed colour, not taken from the theme style the way the number's
        // colour is.
        titleLabel.setTextColor(Color.parseColor("#777991"));
        this.constraintSet.clone(control);
        this.constraintSet.alignTops(countLabel.getId(), 0, 0, false);
        this.constraintSet.centerHorizontally(countLabel.getId(), 0);
        this.constraintSet.topToBottom(titleLabel.getId(), countLabel.getId(), 4);
        this.constraintSet.alignBottoms(titleLabel.getId(), 0, 0, false);
        this.constraintSet.centerHorizontally(titleLabel.getId(), 0);
        this.constraintSet.applyTo(control);
    }

    /**
     * Gives every header and footer button the same look: corners of radius 3, text of size 15, a
     * white title and the color_3b4585 background.
     */
    public final void styleButton(TKButton button, String title) {
        button.getLayer().setCornerRadius(3.0F);
        button.setFont(DpValue.ofPx(15.0F));
        button.setTitleForState(title, ControlState.Normal);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        button.setTitleColorForState(-1, ControlState.Normal);
        button.setBackgroundColor(ToastUtils.getColor(R.color.color_3b4585));
    }

    /**
     * Shows the logged-in account, or the logged-out state, and asks for the two counts.
     */
    public final void updateAccount() {
        // A null account means logged out, and every line below branches on that.
        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        // When logged out, null is passed as the address, with the placeholder drawable as the
        // fallback.
        this.avatarView.loadRemoteImage(account != null ? account.getAvatar() : null, R.drawable.account_avatar_placeholder);
        this.nicknameLabel.setText(account != null ? account.getNickname() : "点击登录");
        // The logout button shows only while an account is present.
        this.logoutButton.setHidden(account == null);
        // Counts go back to "0" before any request is sent. A previous account's numbers are
        // therefore never shown while new ones load, and a logged-out page shows 0.
        this.ideaCountLabel.setText("0");
        this.savedCalculationCountLabel.setText("0");
        // Logged out, no count requests are sent.
        if (account == null) {
            return;
        }

        // Every call sends a new pair of requests, so each resume or unhide asks the server again.
        new AccountApi().get("/account/idea/count", false, new AccountIdeaCountReq(), AccountIdeaCountRes.class, null, new IdeaCountCallback(this), null);
        new AccountApi().get("/account/saved-calculation/count", false, new AccountSavedCalculationCountReq(), AccountSavedCalculationCountRes.class, null, new SavedCalculationCountCallback(this), null);
    }

    /**
     * After logout, updateAccount reads the account again. With none left, it shows "点击登录", hides
     * the logout button and zeroes the counts.
     */
    public void logoutCompleted() {
        this.updateAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login, profile edits and saves happen on other pages, so the header is read again here.
        this.updateAccount();
        // Reloading makes configureCell read the switch states again, so the switches match the
        // managers' current values.
        this.tableView.reloadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tabs are shown and hidden, not resumed, and the account refresh on start may have
        // changed or removed the account since the header was read.
        if (!hidden) {
            this.updateAccount();
        }
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        // Section 0 holds the switch rows and section 1 the page links. configureCell and
        // didSelectRow branch on the same two numbers.
        return 2;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // There are 3 switch rows and 4 link rows, and these counts must match the branches in
        // configureCell and didSelectRow. Those methods end in an else that takes every row past
        // the named ones, so a fifth link row would show and open 关于我们.
        return section == 0 ? 3 : 4;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int cellType) {
        // One holder class serves both kinds of row, and configureCell decides what each one
        // shows.
        return new TableCellViewHolder(this.getContext());
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // Returning the section keeps switch holders and arrow holders apart. configureCell only
        // ever turns the switch or the arrow on, never off, so a holder reused across sections
        // could show both.
        return indexPath.start;
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // SettingSwitchClickListener reads the page back from the cell's listener.
        cell.listener = this;
        // IndexPath.start is the section and length is the row: (0, 1) is the mute switch and (1,
        // 3) is the about-us link.
        if (indexPath.start == 0) {
            cell.setSwitchVisible(true);
            if (indexPath.length == 0) {
                cell.setTitleText("深色模式");
                // The switch is on only when the current theme name is exactly "dark".
                cell.switchControl.setOn(ThemeManager.sharedManager().getCurrentTheme().equals("dark"));
            } else if (indexPath.length == 1) {
                cell.setTitleText("静音");
                cell.switchControl.setOn(SoundManager.sharedManager().isSilent());
            } else {
                cell.setTitleText("接收通知");
                cell.switchControl.setOn(NotificationManager.sharedManager().isReceiveNotification());
            }
        } else {
            cell.setArrowVisible(true);
            if (indexPath.length == 0) {
                cell.setTitleText("账户设置");
            } else if (indexPath.length == 1) {
                cell.setTitleText("计算结果精度");
            } else if (indexPath.length == 2) {
                cell.setTitleText("意见反馈");
            } else {
                cell.setTitleText("关于我们");
            }
        }
        // The theme style is applied after the title and switch are set, on the filled cell.
        this.applyThemeStyleToView(cell, "pages.settings.tableViewCell");
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // Only section 1 navigates. The switch rows do nothing on a row tap.
        if (indexPath.start != 1) {
            return;
        }
        if (indexPath.length == 0) {
            // The settings page reads the current account.
            if (!AppUtils.requireLogin()) {
                this.navigateWithExtras(SettingsPage.class, null);
            }
        } else if (indexPath.length == 1) {
            this.navigateWithExtras(PrecisionUpdatePage.class, null);
        } else if (indexPath.length == 2) {
            this.navigateWithExtras(FeedbackPage.class, null);
        } else {
            // Row 3, and any row past it, opens the about-us page.
            this.navigateWithExtras(AboutUsPage.class, null);
        }
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        // Every row, switch or link, is 55 tall.
        return 55;
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        // A header 10 tall sits above each section and forms the gap between the two groups.
        return 10;
    }
}
