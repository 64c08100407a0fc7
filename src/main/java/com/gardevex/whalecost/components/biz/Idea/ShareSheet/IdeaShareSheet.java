/*
 * Share sheet for one post. It offers five social channels plus one extra action: delete for the
 * current account's own post, and report for anyone else's. setIdeaModel fills the share message
 * from the model and picks that action, so it relies on both ActionItems having been created in
 * the constructor. The sheet registers itself as its own ShareSheetDelegate and forwards delete
 * and report events to an optional IdeaShareSheetDelegate.
 */
package com.gardevex.whalecost.components.biz.Idea.ShareSheet;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.util.AttributeSet;

import app.main.base.components.biz.idea.share.DeleteAction;
import app.main.base.components.biz.idea.share.ReportAction;
import app.common.ShareChannel;

import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;
import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.managers.account.AccountManager;

import java.util.Arrays;
import java.util.List;

/**
 * 讨论分享选项相关视图
 * **/
public class IdeaShareSheet extends TKShareSheet implements TKShareSheet.ShareSheetDelegate {
    public IdeaModel ideaModel;
    public IdeaShareSheetDelegate ideaDelegate;

    public ActionItem reportAction;
    public ActionItem deleteAction;

    public IdeaShareSheetDelegate getIdeaDelegate() {
        return ideaDelegate;
    }

    public IdeaModel getIdeaModel() {
        return ideaModel;
    }

    /**
     * 设置代理
     * **/
    public void setIdeaDelegate(IdeaShareSheetDelegate delegate) {
        ideaDelegate = delegate;
    }

    /**
     * 设置想法模型
     * **/
    public void setIdeaModel(IdeaModel ideaModel) {
        this.ideaModel = ideaModel;

        // A null model returns early, leaving the message and action options from any earlier call
        // in place.
        if(ideaModel == null) {
            return;
        }

        //分享信息
        ShareMessage message = new ShareMessage();
        message.title = ideaModel.getContent();
        // An empty nickname is replaced by a fixed fallback name inside the same sentence.
        message.text =
            "来自" + ( ideaModel.getNickname().isEmpty() ? "应用用户" : ideaModel.getNickname() ) + "的帖子";
        message.imageUrl = "https://app.example/logo.png";
        // The post id is appended as the ideaId query parameter without any encoding.
        message.url = "https://app.example/app/idea/?ideaId=" + ideaModel.getIdeaId();
        this.setMessage(message);

        //配置选项
        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        // A post counts as the user's own only when an account is signed in and its id equals the
        // model's account id. With no current account, only reportAction is offered.
        boolean isSelf = ( account != null && this.ideaModel.getAccountId().equals(account.getAccountId()) );
        // Exactly one action is shown, either deleteAction or reportAction.
        List<ActionItem> items = isSelf ? Arrays.asList(deleteAction) : Arrays.asList(reportAction);
        this.setActionOptions(items);
    }

    public IdeaShareSheet(Context context) {
        this(context, null);
    }

    public IdeaShareSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdeaShareSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //选项动作
        reportAction = new ActionItem("举报", R.drawable.icon_sheet_idea_report, new ReportAction(this));
        deleteAction = new ActionItem("删除", R.drawable.icon_sheet_idea_delete, new DeleteAction(this));

        //设置代理
        this.setDelegate(this);
        this.setPlatforms
        (
            Arrays.asList
            (
                ShareChannel.WeChatSession,
                ShareChannel.WeChatTimeLine,
                ShareChannel.QQ,
                ShareChannel.Qzone,
                ShareChannel.Sina
            )
        );
        this.getContainerView().getLayer().setCornerRadii
        (
            12.0F, 12.0F,
            0.0F, 0.0F
        );
        // Set to 5, the same as the number of platforms listed above.
        this.setDivideNumber(5);
    }

    /**
     * 通知删除
     * **/
    public void notifyDelete() {
        // Does nothing when no idea delegate is set.
        if(ideaDelegate != null) {
            ideaDelegate.onDelete(this);
        }
    }

    @Override
    public void onCancel(TKShareSheet shareSheet) {
        //通知代理
        if(ideaDelegate != null) {
            // On cancel, the idea delegate's onReport receives this sheet; nothing is called while
            // ideaDelegate is null.
            ideaDelegate.onReport(this);
        }
    }

    public interface IdeaShareSheetDelegate {
        /**
         * 问题被删除
         * **/
        void onDelete(IdeaShareSheet shareSheet);

        /**
         * 问题被举报
         * **/
        void onReport(IdeaShareSheet shareSheet);
    }
}
