/*
 * Post text view that does not handle touches itself. Instead it offers a popup of reply, copy,
 * delete and report items, chosen by four boolean flags. scheduleLayerRefresh builds and shows
 * that popup and tints the background with a themed highlight color. It then hands item clicks and
 * dismissal to IdeaMenuItemClickListener and IdeaDismissListener, both given this view. Callbacks
 * are typed by SelectableTextDelegate and stored in delegate2, which getDelegate returns.
 * copyableText is only stored and read back here.
 */
package com.gardevex.whalecost.components.biz.Idea.SelectableTextView;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.PopupMenu;

import app.idea.menu.IdeaDismissListener;
import app.idea.menu.IdeaMenuItemClickListener;

import com.gardevex.whalecost.components.core.TextView.TKTextView;
import com.gardevex.whalecost.managers.theme.ThemeManager;

public class IdeaSelectableTextView extends TKTextView {
    public String copyableText;

    //配置列表
    public boolean reportable;
    public boolean copyable;
    public boolean replyable;
    public boolean deletable;

    //获取可复制的文本
    public String getCopyableText() {
        return copyableText;
    }

    //设置复制命令状态
    public void setCopyable(boolean copyable) {
        this.copyable = copyable;
    }

    //设置可复制的文本
    public void setCopyableText(String text) {
        copyableText = text;
    }

    //设置事件代理
    public void setDelegate(SelectableTextDelegate delegate) {
        delegate2 = delegate;
    }

    //设置是否可删除
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    //设置是否可回复
    public void setReplyable(boolean replyable) {
        this.replyable = replyable;
    }

    //设置是否可举报
    public void setReportable(boolean reportable) {
        this.reportable = reportable;
    }

    /**
     * getDelegate is overridden to return this field, typed as the narrower
     * SelectableTextDelegate.
     */
    public SelectableTextDelegate delegate2;

    @Override
    public SelectableTextDelegate getDelegate() {
        return delegate2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines every touch event, so this view never consumes one and the
        // event passes back up to its parents.
        return false;
    }

    @Override
    public void scheduleLayerRefresh() {
        //弹出菜单项
        PopupMenu popupMenu = new PopupMenu(this.getContext(), IdeaSelectableTextView.this);

        // Items are added in a fixed order (reply, copy, delete, report), and only for flags that
        // are true; with all four false the menu has no items.
        if(replyable) {
            popupMenu.getMenu().add("回复");
        }
        if(copyable) {
            popupMenu.getMenu().add("复制");
        }
        if(deletable) {
            popupMenu.getMenu().add("删除");
        }
        if(reportable) {
            popupMenu.getMenu().add("举报");
        }

        //设置文本背景
        this.setBackgroundColor(ThemeManager.sharedManager().getColor("components.biz.colors.ideaSelectableTextView"));
        //显示菜单
        popupMenu.show();
        // Listeners are attached right after show(), and both receive this view.
        popupMenu.setOnMenuItemClickListener(new IdeaMenuItemClickListener(this));
        popupMenu.setOnDismissListener(new IdeaDismissListener(this));
    }

    public IdeaSelectableTextView(Context context) {
        super(context);
        //仅链接可选
        this.setOnlyLinkSelectable(true);
    }

    public interface SelectableTextDelegate extends TKTextView.TextViewDelegate {
        /**
         * 被回复
         * **/
        void onReply(IdeaSelectableTextView textView);

        /**
         * 被删除
         * **/
        void onDelete(IdeaSelectableTextView textView);

        /**
         * 被举报
         * **/
        void onReport(IdeaSelectableTextView textView);
    }
}
