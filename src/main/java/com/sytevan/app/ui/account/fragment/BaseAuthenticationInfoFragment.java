/*
 * Sorts the given entries in place by ascending index, then shows them through a new
 * AuthenticationAdapter set on the recycler view.
 */
package com.sytevan.app.ui.account.fragment;

import com.sytevan.app.bean.entity.CommonAuthenticationEntity;
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * 认证的已经认证填充的数据 父类
 */
public abstract class BaseAuthenticationInfoFragment extends BaseFragment {

    protected void setAdapterDataList(CustomRecyclerView recyclerView, List<CommonAuthenticationEntity> authenticationEntityList)  {
        // For example, indexes 3, 1, 2 become 1, 2, 3; equal indexes compare as 0. The caller's
        // list itself is reordered.
        Collections.sort(authenticationEntityList, (e1, e2) -> e1.getIndex() < e2.getIndex() ? -1 : (e1.getIndex() > e2.getIndex() ? 1 : 0));
        AuthenticationAdapter authenticationAdapter = new AuthenticationAdapter();
        recyclerView.setAdapter(authenticationAdapter);
        authenticationAdapter.setDataList(authenticationEntityList);
    }
}
