/*
 * Holds a response whose project_groups array Gson reads into a list of ProjectGroupsBean; the
 * list stays null when that key is absent.
 */
package com.sytevan.app.ui.digiteSite.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelmetProjectBean {
    @SerializedName("project_groups")
    private List<ProjectGroupsBean> projectGroups;

    public List<ProjectGroupsBean> getProjectGroups() {
        return projectGroups;
    }

    public void setProjectGroups(List<ProjectGroupsBean> projectGroups) {
        this.projectGroups = projectGroups;
    }
}
