/*
 * Turns the children of one menu node into FragmentItemModel entries in their original order, one
 * entry per child. A null or empty child list yields an empty list rather than null.
 */
package com.dortefen.csworkbenchlib.manager

import com.dortefen.csbaselib.model.FragmentItemModel
import com.dortefen.csworkbenchlib.model.MenuData

object WorkbenchManager {

    fun createModels(data: MenuData.DataBean.ChildrenBean): List<FragmentItemModel> {

        val list: MutableList<FragmentItemModel> = ArrayList()

        val children = data.children

        if (children != null && children.isNotEmpty()) {
            for (model in children) {
                val itemModel = FragmentItemModel()
                // Any null field on a child becomes an empty string, so the built models never
                // carry nulls in these four properties.
                itemModel.jumpUrl = model.resourceUrl ?: ""
                itemModel.redPointCount = model.text ?: ""
                itemModel.title = model.resourceName ?: ""
                itemModel.imageUrl = model.imgUrl ?: ""
                list.add(itemModel)
            }
        }
        return list
    }
}
