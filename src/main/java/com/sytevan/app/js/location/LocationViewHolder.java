/*
 * Inflates view_holder_location_select_layout through BaseViewHolder, binds three text views and
 * fills them from a LocationBean. They show the company name, the address detail, and the first
 * contact's name and phone.
 */
package com.sytevan.app.js.location;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.lib.base.BaseViewHolder;

import java.util.List;

public class LocationViewHolder extends BaseViewHolder {

    @BindView(R.id.holder_location_name_TextView)
    TextView nameTextView;
    @BindView(R.id.holder_location_address_TextView)
    TextView addressTextView;
    @BindView(R.id.holder_contact_name_TextView)
    TextView contactNameTextView;

    public LocationViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_holder_location_select_layout);
        // Binding follows super because itemView only exists once the parent constructor has
        // inflated the layout.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public <T> void initUIData(T data) {
        // The data must be a LocationBean; any other type throws ClassCastException.
        LocationBean locationBean = (LocationBean) data;
        nameTextView.setText(locationBean.getCompanyName());
        addressTextView.setText(locationBean.getAddressDetail());
        List<LocationBean.ContactUserListBean> contactUserList = locationBean.getContactUserList();
        // Only the first contact is shown. With a null or empty list, contactNameTextView is
        // cleared.
        if (contactUserList != null && contactUserList.size() > 0){
            LocationBean.ContactUserListBean contactUserListBean = contactUserList.get(0);
            String userName = contactUserListBean.getUserName();
            String phoneNumber = contactUserListBean.getPhoneNumber();
            // Name "A" and phone "123" give "A 123"; a null part is concatenated as the text
            // "null".
            contactNameTextView.setText(userName + " " + phoneNumber);
        } else {
            contactNameTextView.setText("");
        }
    }
}
