/*
 * Holds one project group from JSON parsed by Gson, and gives its name as the item's text.
 */
package com.sytevan.app.ui.digiteSite.bean

import com.google.gson.annotations.SerializedName
import com.sytevan.lib.dialog.ItemChoiceDialog

class ProjectGroupsBean: ItemChoiceDialog.IGetContentTextInterface {
    @SerializedName("id")
    var id = -1

    @SerializedName("name")
    var name:String? = null

    @SerializedName("group_total")
    var groupTotal:String? = null

    /**
     * Returns name, which stays null if the JSON had no name key.
     */
    override fun getContext():String? {
        return this.name
    }
}
