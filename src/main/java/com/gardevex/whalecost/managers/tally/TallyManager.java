/*
 * Keeps the local ledger of tally entries, mirrored as JSON in the "tally" preference, and queues
 * offline edits for a later server sync. Besides the main list, Tally holds created, updated and
 * deleted queues. With changeOnServer false, add, delete and update record the change in a queue
 * and set the TALLY_NEED_SYNCHRONIZE flag. Entries without a tally id are the exception: they only
 * edit the created queue. Each mutator ends in synchronize, which stores the ledger and posts a
 * TallyChangedEvent. synchronizeTally uploads the queues when the flag is true; otherwise it
 * reloads the whole list from the server.
 */
package com.gardevex.whalecost.managers.tally;

import com.google.gson.Gson;
import app.common.FormatUtils;
import app.idea.holder.TallyChangedEvent;
import app.core.AppRuntime;
import app.net.request.ApiClient;
import app.tally.sync.TallySynchronizeCallback;

import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.http.models.Tally.TallyList.TallyListReq;
import com.gardevex.whalecost.http.models.Tally.TallyList.TallyListRes;
import com.gardevex.whalecost.http.models.Tally.TallySynchronize.TallySynchronizeReq;
import com.gardevex.whalecost.http.models.Tally.TallySynchronize.TallySynchronizeRes;
import com.gardevex.whalecost.managers.account.AccountManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TallyManager {

    private static volatile TallyManager tallyManager;

    private Tally currentTally;

    /**
     * Set from the entry's date by addTally and updateTally, or through setChangedTallyDate;
     * deleteTally leaves it unchanged.
     */
    private String changedTallyDate;


    private TallyManager() {
        init();
    }

    private void init() {
        String json = (String) AppRuntime.getPreference("tally", String.class);

        Gson jsonBuilder = new Gson();
        // Gson returns null for a missing (null) preference string, which is handled below.
        currentTally = jsonBuilder.fromJson(json, Tally.class);

        if (currentTally == null) {
            currentTally = new Tally();
        }
    }

    /**
     * A ledger from JSON with null fields, or one built with setters given null, can hold null
     * lists. Each mutator calls this first so the add and remove calls cannot hit null.
     */
    private void initTallyListIfNeeded() {
        if (currentTally.tallyList == null) {
            currentTally.tallyList = new ArrayList<>();
        }

        if (currentTally.tallyCreatedList == null) {
            currentTally.tallyCreatedList = new ArrayList<>();
        }

        if (currentTally.tallyUpdatedList == null) {
            currentTally.tallyUpdatedList = new ArrayList<>();
        }

        if (currentTally.tallyDeletedList == null) {
            currentTally.tallyDeletedList = new ArrayList<>();
        }
    }

    private void reloadAll() {
        EventBus.getDefault().post(new TallyChangedEvent());
    }

    public static TallyManager sharedManager() {
        if (tallyManager == null) {
            synchronized (TallyManager.class) {
                if (tallyManager == null) {
                    tallyManager = new TallyManager();
                }
            }
        }

        return tallyManager;
    }


    public void addTally(TallyModel tally, boolean changeOnServer) {
        initTallyListIfNeeded();

        currentTally.tallyList.add(tally);
        changedTallyDate = tally.getDate();

        // changeOnServer true means the server already has the entry, so nothing is queued and the
        // flag is left alone.
        if (!changeOnServer) {
            currentTally.tallyCreatedList.add(tally);
            AppRuntime.putPreference("TALLY_NEED_SYNCHRONIZE", true);
        }

        synchronize();
    }

    public void deleteTally(TallyModel tally, boolean changeOnServer) {
        initTallyListIfNeeded();

        currentTally.tallyList.remove(tally);

        if (!changeOnServer) {
            // An entry with no tally id was never uploaded, so dropping it from the created queue
            // is enough and no flag is set. An entry with an id must be reported to the server as
            // deleted.
            if (FormatUtils.isNullOrEmpty(tally.getTallyId())) {
                currentTally.tallyCreatedList.remove(tally);
            } else {
                currentTally.tallyDeletedList.add(tally);
                AppRuntime.putPreference("TALLY_NEED_SYNCHRONIZE", true);
            }
        }

        synchronize();
    }


    /**
     * @return 被編輯的帳目所對應到的日期
     */
    public String getChangedTallyDate() {
        return changedTallyDate;
    }

    public Tally getCurrentTally() {
        // An account that exists but has a null token clears the ledger in memory and in
        // preferences.
        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        if (account != null && account.getToken() == null) {
            // removeCurrentTally leaves an empty ledger, which is returned.
            removeCurrentTally();
        }

        return currentTally;
    }

    public void reloadTallyList() {
        TallyListReq req = new TallyListReq();
        // Only a response with code 0 replaces the ledger. The new Tally has empty queues, so any
        // queued local changes are replaced along with the list. synchronize then stores the
        // ledger and posts the event. Other codes leave everything as it was.
        new ApiClient().get("/tally/list", false, req, TallyListRes.class, null, res -> {
            TallyListRes tallyListRes = (TallyListRes) res;
            if (tallyListRes.getCode() == 0) {
                Tally tally = new Tally();
                tally.tallyList = tallyListRes.getData().getList();
                currentTally = tally;
                synchronize();
            }
        }, null);
    }


    public void removeCurrentTally() {
        currentTally = new Tally();
        // Removes the preference instead of storing an empty ledger; init then also starts from a
        // new Tally. No event is posted.
        AppRuntime.removePreference("tally");
    }

    public void setChangedTallyDate(String changedTallyDate) {
        this.changedTallyDate = changedTallyDate;
    }

    public void setCurrentTally(Tally tally) {
        // Only swaps the in-memory ledger; nothing is stored or posted until synchronize is
        // called.
        currentTally = tally;
    }

    /**
     * Every mutator ends here: store the ledger, then post a TallyChangedEvent.
     */
    public void synchronize() {
        Gson jsonBuilder = new Gson();
        AppRuntime.putPreference("tally", jsonBuilder.toJson(currentTally));

        reloadAll();
    }

    public void synchronizeTally() {
        // The flag is unset until a change has been queued locally
        boolean doSynchronize = Boolean.TRUE.equals(AppRuntime.getPreference("TALLY_NEED_SYNCHRONIZE", Boolean.class));

        // Nothing queued locally, so pull the server's list instead of pushing.
        if (!doSynchronize) {
            reloadTallyList();
            return;
        }

        // The three queues are sent as they stand; TallySynchronizeCallback receives this manager
        // to act on the response.
        TallySynchronizeReq req = new TallySynchronizeReq();
        req.setCreatedList(currentTally.getTallyCreatedList());
        req.setUpdatedList(currentTally.getTallyUpdatedList());
        req.setDeletedList(currentTally.getTallyDeletedList());

        new ApiClient().post("/tally/synchronize", false, req, TallySynchronizeRes.class, null, new TallySynchronizeCallback(this), null);

        // Posts a change event after the request is issued; the ledger itself is not stored here.
        reloadAll();
    }

    public void updateTally(TallyModel newTally, boolean changeOnServer, int index) {
        initTallyListIfNeeded();

        // index must be a valid position in tallyList, or get throws IndexOutOfBoundsException.
        TallyModel oldTally = currentTally.tallyList.get(index);
        // replaceAll swaps every element equal to oldTally, not just the one at index, so equal
        // duplicates change too.
        Collections.replaceAll(currentTally.tallyList, oldTally, newTally);
        changedTallyDate = newTally.getDate();

        if (!changeOnServer) {
            // An entry never uploaded is edited in place in the created queue, so the upload
            // carries the new values; the flag is not touched.
            if (FormatUtils.isNullOrEmpty(oldTally.getTallyId())) {
                Collections.replaceAll(currentTally.tallyCreatedList, oldTally, newTally);
            } else {
                // Uploaded entries are queued as updates; each edit appends one more queue entry.
                currentTally.tallyUpdatedList.add(newTally);
                AppRuntime.putPreference("TALLY_NEED_SYNCHRONIZE", true);
            }
        }

        synchronize();
    }

    /**
     * 本機帳本
     */
    public static class Tally {

        private List<TallyModel> tallyList;

        private List<TallyModel> tallyCreatedList;

        private List<TallyModel> tallyUpdatedList;

        private List<TallyModel> tallyDeletedList;


        public Tally() {
            tallyList = new ArrayList<>();
            tallyCreatedList = new ArrayList<>();
            tallyUpdatedList = new ArrayList<>();
            tallyDeletedList = new ArrayList<>();
        }


        public List<TallyModel> getTallyCreatedList() {
            return tallyCreatedList;
        }

        public List<TallyModel> getTallyDeletedList() {
            return tallyDeletedList;
        }

        public List<TallyModel> getTallyList() {
            return tallyList;
        }

        public List<TallyModel> getTallyUpdatedList() {
            return tallyUpdatedList;
        }


        public void setTallyCreatedList(List<TallyModel> tallyCreatedList) {
            this.tallyCreatedList = tallyCreatedList;
        }

        public void setTallyDeletedList(List<TallyModel> tallyDeletedList) {
            this.tallyDeletedList = tallyDeletedList;
        }

        public void setTallyList(List<TallyModel> tallyList) {
            this.tallyList = tallyList;
        }

        public void setTallyUpdatedList(List<TallyModel> tallyUpdatedList) {
            this.tallyUpdatedList = tallyUpdatedList;
        }

    }

}
