/*
 * Request body extending TKReq that groups TallyModel objects into three lists, createdList,
 * deletedList and updatedList, each set and read independently. The setters keep the caller's list
 * reference, so changing that list after setting it also changes what this request holds. Any list
 * left unset is null.
 */
package com.gardevex.whalecost.http.models.Tally.TallySynchronize;

import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.http.models.TKReq;

import java.util.List;

public class TallySynchronizeReq extends TKReq {

    private List<TallyModel> createdList;

    private List<TallyModel> deletedList;

    private List<TallyModel> updatedList;

    public List<TallyModel> getCreatedList() {
        return this.createdList;
    }

    public List<TallyModel> getDeletedList() {
        return this.deletedList;
    }

    public List<TallyModel> getUpdatedList() {
        return this.updatedList;
    }

    public void setCreatedList(List<TallyModel> createdList) {
        this.createdList = createdList;
    }

    public void setDeletedList(List<TallyModel> deletedList) {
        this.deletedList = deletedList;
    }

    public void setUpdatedList(List<TallyModel> updatedList) {
        this.updatedList = updatedList;
    }
}
